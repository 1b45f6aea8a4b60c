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

    @Test
    public void rebindTour() {
        run = new AppRun().launch();
        run.loginAs("bob@example.com", "secret1");
        run.click(R.id.rb_tab_user);
        mine().findViewById(R.id.ilAccount).performClick();
        run.settle().click(R.id.ilLoginOut);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        run.settle();
        run.loginAs("ann@example.com", "secret1");
        try { run.bindWatch(); } catch (Throwable t) { t.printStackTrace(System.out); }
        step("rebind", () -> {});
        run.stop();
    }

    /** The home tab's family card. */
    private void openFamily() {
        run.click(R.id.rb_tab_mainpage);
        androidx.recyclerview.widget.RecyclerView cards = run.current().findViewById(R.id.mRecyclerViewShow);
        String family = run.app.getString(R.string.family_title);
        for (int p = 1; p < cards.getAdapter().getItemCount(); p++) {
            cards.scrollToPosition(p);
            run.settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(p);
            if (holder != null && family.equals(((android.widget.TextView) holder.itemView.findViewById(R.id.tvMenu)).getText().toString())) {
                holder.itemView.performClick();
                break;
            }
        }
        run.settle();
    }

    private void logOut() {
        run.click(R.id.rb_tab_user);
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jalbebex.android.ui.mine.fragment.MineFragmentNew) {
                f.getView().findViewById(R.id.ilAccount).performClick();
            }
        }
        run.settle().click(R.id.ilLoginOut);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        run.settle();
    }

    private static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int index) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(index);
    }

    private void logIn(String email) {
        run.type(R.id.et_username, email).type(R.id.et_pwd, "secret1").click(R.id.btnCheck).click(R.id.btnlogin);
    }

    @Test
    public void familyTour() {
        run = new AppRun().launch();
        org.robolectric.Shadows.shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_VIDEO);
        // Ann's day reaches the backend from her watch.
        run.loginAs("ann@example.com", "secret1");
        java.time.LocalDateTime morning = com.jalbebex.android.standin.StandInWatch.now().withHour(8).withMinute(0);
        run.watch.steps(morning, 3000, 2100, 120).heart(morning, 70, 80, 120, 97);
        run.bindWatch();
        run.watch.setInRange(false);
        logOut();

        // Bob shows his QR code.
        run.loginAs("bob@example.com", "secret1");
        openFamily();
        run.click(R.id.ivQrCode).advance(500);
        shot("f-qr");
        android.app.Dialog qr = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        qr.dismiss();
        run.back();
        logOut();

        // Ann scans it and asks to follow.
        logIn("ann@example.com");
        openFamily();
        shot("f-family0");
        run.click(R.id.rlFollow);
        shot("f-follow0");
        run.click(R.id.btnScan);
        shot("f-scan");
        ((cn.bingoogolapple.qrcode.core.QRCodeView) run.current().findViewById(R.id.zxingview)).onPreviewFrame(code);
        run.settle();
        shot("f-result");
        run.click(R.id.btnInvite);
        run.back();
        logOut();

        // Bob accepts, sees Ann's day, stops sharing his sleep with her and removes her.
        logIn("bob@example.com");
        openFamily();
        run.click(R.id.rlFollow);
        shot("f-invited");
        row(run.current().findViewById(R.id.invitedRecyclerView), 0).findViewById(R.id.inviterYes).performClick();
        run.settle();
        row(run.current().findViewById(R.id.familyRecyclerView), 0).performClick();
        run.settle();
        shot("f-detail");

        run.click(R.id.right_img);
        shot("f-perm");
        run.click(R.id.ctSleep).back().back();
        // The list comes from the backend again.
        row(run.current().findViewById(R.id.familyRecyclerView), 0).performClick();
        run.settle().click(R.id.right_img);
        run.click(R.id.btnRemove);
        shot("f-after");
        run.click(R.id.rlFamily);
        shot("f-family");
        run.stop();
    }
}
