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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        run = new AppRun().launch();
        run.loginAs("ann@example.com", "secret1");
        System.out.println("[tour] after login " + run.current() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        if (System.getProperty("tour.stop") != null) return;
        step("mine", () -> run.click(R.id.rb_tab_user));
        String[] ids = System.getProperty("tour.ids", "rlLayout,ilSystemSet,ilAccount,ilFeedBack,ilAbout,layoutMedal").split(",");
        for (String id : ids) {
            int rid = run.app.getResources().getIdentifier(id, "id", run.app.getPackageName());
            step(id, () -> { mine().findViewById(rid).performClick(); run.settle(); });
            try { if (!run.current().getClass().getSimpleName().equals("MainActivityNew")) run.back(); } catch (Throwable t) { t.printStackTrace(System.out); }
        }
        run.stop();
    }
}
