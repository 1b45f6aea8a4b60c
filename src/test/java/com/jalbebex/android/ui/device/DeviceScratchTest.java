package com.jalbebex.android.ui.device;

import com.jalbebex.android.R;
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
public class DeviceScratchTest {
    AppRun run;

    void shot(String name) {
        run.screenshot(new File("/tmp/dev-shots/" + name + ".png"));
    }

    void dialogShot(String name) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        android.view.View v = d.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/dev-shots/" + name + ".png")) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        d.dismiss();
        run.settle();
    }

    void later() {
        try { Thread.sleep(1100); } catch (InterruptedException e) { }
        run.advance(1100);
    }

    @Test
    public void look() {
        run = new AppRun().launch();
        try {
            run.loginAs("dev@example.com", "secret1");
            run.bindWatch();
            run.click(R.id.rb_tab_device);
            shot("tab");
            run.click(R.id.rlAlarm);
            later();
            run.click(R.id.base_right_text);
            shot("alarm_add");
            run.click(R.id.rlAlarmRepeat);
            shot("weekday");
            run.back();
            run.click(R.id.rlAlarmRemind);
            shot("remind");
            run.back();
            later();
            run.click(R.id.base_right_text);
            shot("alarm_list");
            run.back();
            later();
            run.click(R.id.rlHealthMonitoring).click(R.id.ilBloodPressureCalibration);
            shot("calibration");
            run.back().back();
            later();
            run.click(R.id.rlHealthReminder);
            shot("reminder");
            run.click(R.id.ilLongSit).click(R.id.remind_sport_switch);
            shot("longsit");
            run.click(R.id.rlRemindStartTime);
            dialogShot("timepicker");
            run.back();
            later();
            run.click(R.id.ilWater);
            shot("water");
            run.back();
            later();
            run.click(R.id.ilHeartWarn).click(R.id.ilHeatWarning);
            shot("heartzone");
            run.back().back();
            later();
            run.click(R.id.ilMoreSet).click(R.id.ilGoalSet);
            shot("goal");
            run.click(R.id.ilStep);
            dialogShot("steppicker");
            run.back();
            run.click(R.id.ilDisturb);
            shot("disturb");
            run.back();
            run.click(R.id.ilTimeSystem);
            shot("timesystem");
            run.back().back();
            later();
            run.click(R.id.ilAudioBluetooth);
            shot("audio");
            run.back();
            run.click(R.id.rb_tab_mainpage);
            later();
            run.click(R.id.btnEdit);
            shot("home_edit");
        } finally {
            run.stop();
        }
    }
}
