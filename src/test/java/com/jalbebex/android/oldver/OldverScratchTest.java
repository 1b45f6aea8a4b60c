package com.jalbebex.android.oldver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.device.activity.*;
import com.jalbebex.android.ui.device.fragment.DeviceFragment;
import com.jalbebex.android.ui.main.activity.*;
import com.jalbebex.android.ui.main.fragment.MainFragmentNewOld;
import com.jalbebex.android.ui.mine.activity.SosEditActivity;
import com.jalbebex.android.ui.mine.activity.WebViewFaqActivity;
import com.jalbebex.android.ui.mine.fragment.MineFragment;
import com.jalbebex.android.ui.sport.activity.SportOutActivity;
import com.jalbebex.android.ui.sport.activity.SportOutGaodeActivity;
import com.jalbebex.android.model.bean.DetailType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldverScratchTest {
    AppRun run;

    void open(Class<? extends Activity> c, Bundle extras) {
        String name = c.getSimpleName();
        Activity before = run.current();
        try {
            Intent i = new Intent(before, c);
            if (extras != null) i.putExtras(extras);
            before.startActivity(i);
            run.settle();
            System.out.println("[ov] " + name + " -> " + run.current().getClass().getSimpleName() + " | " + run.texts().replace('\n', '|'));
            run.screenshot(new File("/tmp/oldver/shots/" + name + ".png"));
            if (run.current() != before) run.back();
            if (run.current() != before) run.back();
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            String s = sw.toString();
            System.out.println("[ov] " + name + " CRASH " + s.substring(0, Math.min(9000, s.length())));
        }
    }

    void frag(Fragment f) {
        String name = f.getClass().getSimpleName();
        try {
            FragmentActivity a = run.current();
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            run.settle();
            System.out.println("[ov] " + name + " shown " + f.isAdded() + " | " + f.getClass());
            run.screenshot(new File("/tmp/oldver/shots/" + name + ".png"));
            a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            run.settle();
        } catch (Throwable t) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            String s = sw.toString();
            System.out.println("[ov] " + name + " CRASH " + s.substring(0, Math.min(9000, s.length())));
        }
    }

    void login() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        run = new AppRun().launch();
        run.loginAs("old@example.com", "secret1");
    }

    @Test
    public void fragDevice() {
        login();
        try { frag(new DeviceFragment()); } finally { run.stop(); }
    }

    @Test
    public void fragMine() {
        login();
        try { frag(new MineFragment()); } finally { run.stop(); }
    }

    @Test
    public void fragNewOld() {
        login();
        try { frag(new MainFragmentNewOld()); } finally { run.stop(); }
    }

    @Test
    public void bound() {
        login();
        try {
            run.bindWatch();
            System.out.println("[ov] bound " + run.current().getClass().getSimpleName() + " connected " + com.jalbebex.android.util.ble.bluetooth.BluetoothLe.getDefault().getConnected());
            open(SportModeActivity.class, null);
            open(DetailActivity.class, null);
            frag(new DeviceFragment());
        } finally { run.stop(); }
    }

    @Test
    public void scratch() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.CAMERA",
                "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        run = new AppRun().launch();
        try {
            run.loginAs("old@example.com", "secret1");
            System.out.println("[ov] home " + run.current().getClass());
            Bundle from = new Bundle(); from.putString("from", "MainActivity");
            open(ScanDeviceActivityOld.class, from);
            open(ScanDeviceActivityTwoOld.class, from);
            open(SportOutActivity.class, null);
            open(SportOutGaodeActivity.class, null);
            open(SportModeActivity.class, null);
            open(MusicControlActivity.class, null);
            open(DeviceSetActivity.class, null);
            open(SosEditActivity.class, null);
            Bundle faq = new Bundle(); faq.putInt("loadType", 1);
            open(WebViewFaqActivity.class, faq);
            open(FamilyHealthActivity.class, null);
            Bundle d = new Bundle(); d.putSerializable("DETAIL_DATE_KEY", new Date()); d.putSerializable("DETAILTYPE_KEY", DetailType.values()[0]);
            open(DetailActivity.class, d);
            open(DetailHeartRateActivity.class, d);
            open(DetailSleepActivity.class, d);
            java.util.Calendar c = java.util.Calendar.getInstance();
            Bundle ymd = new Bundle(); ymd.putInt("YEAR", c.get(1)); ymd.putInt("MONTH", c.get(2) + 1); ymd.putInt("DAY", c.get(5));
            open(DetailBloodPressActivity.class, ymd);
            open(DetailBloodOxygenActivity.class, ymd);
            open(DrinkWaterHistoryActivity.class, ymd);
            open(TempHistoryActivity.class, ymd);
            open(MainMenuSetActivity.class, null);
        } finally {
            run.stop();
        }
    }
}
