package com.jalbebex.android.ui.device;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceScratchTest {
    AppRun run;

    void step(String name) {
        System.out.println("[s] " + name + " " + run.current() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\n" + run.texts().replace('\n', '|'));
    }

    void flow() {
        run = new AppRun().launch();
        try {
            step("launch");
            run.loginAs("dev@example.com", "secret1");
            step("login");
            run.bindWatch();
            step("bound");
        } catch (Throwable t) {
            step("FAIL " + t);
        } finally {
            run.stop();
        }
    }

    @Test
    public void a() {
        flow();
    }

    @Test
    public void b() {
        flow();
    }
}
