package com.jalbebex.android.ui.device.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.standin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindScratchTest {
    private void show(AppRun run, String name) {
        System.out.println("[s] " + name + " " + run.current() + "\n" + run.texts());
        run.screenshot(new File("/tmp/bind-shots/" + name + ".png"));
    }

    private void dialog(String name) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        for (android.app.Dialog x : ShadowDialog.getShownDialogs()) {
            System.out.println("[s] shown dialog " + x + " " + x.isShowing() + " " + x.findViewById(android.R.id.content));
        }
        android.view.View v = d.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/bind-shots/" + name + ".png")) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("[s] dialog " + name + " showing " + d.isShowing());
    }

    @Test
    public void look() {
        AppRun run = new AppRun().launch();
        try {
            run.loginAs("bind@example.com", "secret1");
            run.watch.requirePairingCode(2, 2, 2, 2);
            run.watch.setLatency(300);
            shadowOf(run.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            run.click(R.id.rb_tab_device);
            run.click(R.id.rlUnBindDevice);
            run.advance(500);
            show(run, "2scan");
            androidx.recyclerview.widget.RecyclerView list = run.current().findViewById(R.id.mRecyclerView);
            list.getChildAt(0).performClick();
            for (int i = 0; i < 20; i++) {
                run.advance(100);
                if (run.watch.lastFrame(0x0C) != null) {
                    break;
                }
            }
            dialog("3pairing");
            run.advance(2000);
            show(run, "3refused");
            dialog("3refusedDialog");
            run.watch.setLatency(0);
            run.watch.requirePairingCode();
            run.advance(3000);
            show(run, "3rescan");
            list = run.current().findViewById(R.id.mRecyclerView);
            list.getChildAt(0).performClick();
            run.settle();
            for (int i = 0; i < 8; i++) {
                show(run, "5next" + i);
                if (run.current().getClass().getSimpleName().equals("MainActivityNew")) {
                    break;
                }
                if (run.current().getClass().getSimpleName().equals("SetPhoneWenActivity")) {
                    run.back();
                } else {
                    run.click(R.id.btnNext);
                }
            }
            System.out.println("[s] sync " + AppApplication.getInstance().isSysndata());
            run.advance(5000);
            System.out.println("[s] sync " + AppApplication.getInstance().isSysndata());
            show(run, "9main");
        } finally {
            run.stop();
        }
    }
}
