package com.jalbebex.android.ui.device.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

    @Test
    public void dialB() {
        run = new AppRun();
        run.launch().loginAs("dial@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
        run.screenshot(new File("/tmp/dial/device.png"));
        System.out.println("TEXTS1 " + run.texts());
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        run.click(R.id.llDialCenter);
        System.out.println("CURRENT " + run.current());
        run.screenshot(new File("/tmp/dial/b.png"));
        System.out.println("TEXTS2 " + run.texts());
        System.out.println("DIALS " + run.watch.dials() + " cur " + run.watch.currentDial());
    }
}
