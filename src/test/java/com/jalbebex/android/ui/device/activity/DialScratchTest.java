package com.jalbebex.android.ui.device.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DialScratchTest {
    private AppRun run;

    @After
    public void tearDown() {
        if (run != null) {
            run.stop();
        }
    }

    private void grant() {
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void dialA() {
        run = new AppRun();
        run.watch.setModel("JW-02", "JW-02");
        run.launch().loginAs("diala@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
        System.out.println("A-UPDATE " + GsonUtil.toJson(SPHelper.getDeviceUpdate()) + " dev " + SPHelper.getBindBLEDevice());
        System.out.println("A-MODEL " + GsonUtil.toJson(SPHelper.getDeviceModel(run.app)));
        System.out.println("A-DIALOG " + ShadowDialog.getLatestDialog() + " " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        run.screenshot(new File("/tmp/dial/a-device.png"));
        grant();
        run.click(R.id.llDialCenter);
        System.out.println("A-CURRENT " + run.current());
        run.screenshot(new File("/tmp/dial/a.png"));
        System.out.println("A-TEXTS " + run.texts().replace('\n', '|'));
    }

    @Test
    public void dialB() {
        run = new AppRun();
        run.launch().loginAs("dial@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
        System.out.println("B-UPDATE " + GsonUtil.toJson(SPHelper.getDeviceUpdate()) + " dev " + SPHelper.getBindBLEDevice());
        grant();
        run.click(R.id.llDialCenter);
        run.screenshot(new File("/tmp/dial/b-rec.png"));
        android.view.ViewGroup rows = run.current().findViewById(R.id.mRecyclerView);
        android.view.ViewGroup grid = rows.getChildAt(0).findViewById(R.id.mRecyclerView);
        long t0 = System.currentTimeMillis();
        grid.getChildAt(0).findViewById(R.id.progress).performClick();
        run.settle();
        System.out.println("B-SENT " + (System.currentTimeMillis() - t0) + "ms dials " + run.watch.dials().keySet() + " cur " + run.watch.currentDial() + " blocks " + run.watch.transferBlocks());
        run.screenshot(new File("/tmp/dial/b-rec2.png"));
        run.click(R.id.llMine);
        run.screenshot(new File("/tmp/dial/b-mine.png"));
        System.out.println("B-TEXTS " + run.texts().replace('\n', '|'));
        run.click(R.id.llCustom);
        run.screenshot(new File("/tmp/dial/b-custom.png"));
    }
}
