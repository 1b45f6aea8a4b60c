package com.jalbebex.android.ui.mine;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTour {
    AppRun run;

    void shot(String name) {
        System.out.println("[tour] " + name + " on " + run.current().getClass().getSimpleName() + "\n" + run.texts());
        run.screenshot(new File("/tmp/tour/" + name + ".png"));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            android.view.View v = d.getWindow().getDecorView();
            v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1800, android.view.View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getMeasuredWidth(), Math.max(1, v.getMeasuredHeight()), android.graphics.Bitmap.Config.ARGB_8888);
            v.draw(new android.graphics.Canvas(b));
            try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/tour/" + name + "-dialog.png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); } catch (Exception e) { }
            d.dismiss();
        }
    }

    void step(String name, Runnable r) {
        try {
            r.run();
            shot(name);
        } catch (Throwable t) {
            System.out.println("[tour] FAIL " + name);
            t.printStackTrace(System.out);
        }
    }

    android.view.View mine() {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) run.current()).getSupportFragmentManager().getFragments())
            if (f instanceof com.jalbebex.android.ui.mine.fragment.MineFragmentNew) return f.getView();
        throw new IllegalStateException();
    }

    @Test
    public void tour() {
                run = new AppRun().launch();
        run.loginAs("ann@example.com", "secret1");
        System.out.println("[tour] after login " + run.current() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        if (System.getProperty("tour.stop") != null) return;
        step("mine", () -> run.click(R.id.rb_tab_user));
        String[] ids = System.getProperty("tour.ids", "rlLayout,ilSystemSet,ilAccount,ilFeedBack,ilAbout,layoutMedal").split(",");
        for (String id : ids) {
            int rid = run.app.getResources().getIdentifier(id, "id", run.app.getPackageName());
            step(id, () -> { mine().findViewById(rid).performClick(); run.settle(); });
            if (id.equals("ilSystemSet")) {
                step("unit", () -> run.click(R.id.ilUnit)); run.back();
                step("gfit", () -> run.click(R.id.ilGoogleFit)); run.back();
            }
            if (id.equals("ilAbout")) {
                step("update", () -> run.click(R.id.tvAppUpdate));
                step("revoke", () -> run.click(R.id.revoke));
            }
            if (id.equals("rlLayout")) {
                step("wheel", () -> run.click(R.id.rlBirthDay));
            }
            try { if (!run.current().getClass().getSimpleName().equals("MainActivityNew")) run.back(); } catch (Throwable t) { t.printStackTrace(System.out); }
        }
        run.stop();
    }

    @Test
    public void medalTour() {
        run = new AppRun().launch();
        run.loginAs("ann@example.com", "secret1");
        run.watch.workout(com.jalbebex.android.standin.StandInWatch.now().withHour(7).withMinute(0), 1, 1800, 4200, 140, 450, 260, 4000, 25,
                new int[]{130, 140, 150}, new int[]{1400, 1400, 1400});
        run.bindWatch();
        step("medaldialog", () -> {});
        run.click(R.id.rb_tab_user);
        step("minemedal", () -> {});
        step("medals", () -> { mine().findViewById(R.id.layoutMedal).performClick(); run.settle(); });
        step("medaldetail", () -> {
            androidx.recyclerview.widget.RecyclerView rv = run.current().findViewById(R.id.mRecyclerView);
            android.view.ViewGroup row = (android.view.ViewGroup) rv.getChildAt(0);
            androidx.recyclerview.widget.RecyclerView grid = row.findViewById(R.id.mRecyclerView);
            grid.getChildAt(0).performClick(); run.settle(); });
        run.stop();
    }
}
