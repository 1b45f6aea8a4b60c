package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.main.bean.MainMenuSet;
import com.jalbebex.android.util.ble.HealthDataHandler;
import com.jalbebex.android.util.ble.HealthHrDataHandler;
import com.jalbebex.android.util.ble.TempDataHandler;
import com.jalbebex.android.ui.main.adapter.MainMenuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryScratchTest {

    static void feed(Consumer<byte[]> init, Consumer<byte[]> next, Calendar day, int slotBytes, byte[] slots) {
        int length = 6 + slots.length;
        byte[] all = new byte[9 + slots.length];
        all[1] = (byte) length;
        all[2] = (byte) (length >> 8);
        all[3] = (byte) (slots.length / slotBytes);
        int y = day.get(Calendar.YEAR);
        all[4] = (byte) y;
        all[5] = (byte) (y >> 8);
        all[6] = (byte) (day.get(Calendar.MONTH) + 1);
        all[7] = (byte) day.get(Calendar.DAY_OF_MONTH);
        all[8] = 10;
        System.arraycopy(slots, 0, all, 9, slots.length);
        for (int i = 0; i < all.length; i += 20) {
            byte[] f = Arrays.copyOfRange(all, i, i + 20);
            (i == 0 ? init : next).accept(f);
        }
    }

    static void seedWeek() {
        HealthDataHandler steps = new HealthDataHandler();
        HealthHrDataHandler hr = new HealthHrDataHandler();
        TempDataHandler temp = new TempDataHandler();
        for (int d = 0; d < 7; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, d - 6);
            byte[] s = new byte[144 * 6];
            for (int i = 48; i < 58; i++) {
                int st = 100 * (d + 1);
                s[i * 6] = (byte) st; s[i * 6 + 1] = (byte) (st >> 8);
                int dist = 70 * (d + 1);
                s[i * 6 + 2] = (byte) dist; s[i * 6 + 3] = (byte) (dist >> 8);
                s[i * 6 + 4] = (byte) (4 * (d + 1));
            }
            for (int i = 0; i < 12; i++) s[i * 6 + 5] = 3;
            for (int i = 12; i < 36; i++) s[i * 6 + 5] = 2;
            s[36 * 6 + 5] = 4;
            for (int i = 132; i < 144; i++) s[i * 6 + 5] = 1;
            feed(steps::init, steps::receiverHistory, day, 6, s);
            byte[] h = new byte[144 * 4];
            for (int i = 48; i < 54; i++) {
                h[i * 4] = (byte) (60 + 10 * (i % 3) + d);
                h[i * 4 + 1] = (byte) (75 + d);
                h[i * 4 + 2] = (byte) (118 + d);
                h[i * 4 + 3] = (byte) (96 + d % 3);
            }
            feed(hr::init, hr::receiverHistory, day, 4, h);
            byte[] t = new byte[144 * 2];
            for (int i = 48; i < 54; i++) {
                int v = 3650 + 10 * d;
                t[i * 2] = (byte) v; t[i * 2 + 1] = (byte) (v >> 8);
            }
            feed(temp::init, temp::receiverHistory, day, 2, t);
        }
    }

    static void openCard(AppRun run, long id) {
        RecyclerView rv = run.current().findViewById(R.id.mRecyclerViewShow);
        MainMenuAdapter adapter = null;
        int pos = -1;
        // find position of card id in adapter data
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
        }
        System.out.println("[h] adapter " + rv.getAdapter());
    }

    void shot(AppRun run, String name) {
        try {
            System.out.println("[h] " + name + " " + run.current().getClass().getSimpleName() + "\n" + run.texts().replace('\n', '|'));
            run.screenshot(new File("/tmp/hist/" + name + ".png"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    static void shotView(View v, String name) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/hist/" + name + ".png")) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void scratch() {
        AppRun run = new AppRun().launch();
        try {
            run.loginAs("h@example.com", "secret1");
            seedWeek();
            Activity main = run.current();
            Calendar now = Calendar.getInstance();
            DetailHeartRateActivity2.startActivity(main, com.jalbebex.android.util.ProDbUtils.getDate(now.get(1), now.get(2) + 1, now.get(5)));
            run.settle().advance(300);
            shot(run, "hr");
            run.click(R.id.right_img);
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            shotView(d.getWindow().getDecorView(), "calendar");
            d.dismiss();
            run.back();
            DrinkWaterHistoryActivity2.startActivity(main, now.get(1), now.get(2) + 1, now.get(5));
            run.settle().advance(300);
            run.click(R.id.btnAddWater);
            shot(run, "wadd");
            run.click(R.id.rlQukAdd1).click(R.id.base_right_text).advance(300);
            run.click(R.id.btnAddWater).click(R.id.rlQukAdd2).click(R.id.base_right_text).advance(300);
            shot(run, "water");
            run.back();
            main.startActivity(new android.content.Intent(main, WeightDetailActivity.class));
            run.settle().advance(300);
            run.click(R.id.btnRecord);
            android.app.Dialog p = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            shotView(p.getWindow().getDecorView(), "picker");
            ((com.contrarywind.view.WheelView) p.findViewById(R.id.options1)).setCurrentItem(45);
            p.findViewById(R.id.tv_finish).performClick();
            run.settle().advance(300);
            run.click(R.id.tvSetWeightTarget);
            p = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((com.contrarywind.view.WheelView) p.findViewById(R.id.options1)).setCurrentItem(40);
            p.findViewById(R.id.tv_finish).performClick();
            run.settle().advance(300);
            shot(run, "weight");
            run.click(R.id.base_right_text);
            shot(run, "wrecord");
            run.back().back();
            shot(run, "home");
        } finally {
            run.stop();
        }
    }
}
