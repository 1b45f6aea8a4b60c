package com.jalbebex.android.ui.main.fragment;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.LocalDateTime;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeScratchTest {
    @Test
    public void shot() {
        AppRun run = new AppRun();
        try {
            LocalDateTime day = StandInWatch.now().withHour(0).withMinute(0);
            run.watch.steps(day.withHour(9), 1200, 900, 50).steps(day.withHour(10), 3000, 2100, 120)
                    .sleep(day.withHour(1), day.withHour(3), 3).sleep(day.withHour(3), day.withHour(6), 1)
                    .heart(day.withHour(8), 72, 78, 121, 97).heart(day.withHour(9), 80, 80, 125, 98)
                    .temperature(day.withHour(8), 36.4, 36.8);
            run.launch();
            run.loginAs("ann@example.com", "secret1");
            System.out.println("CURRENT " + run.current());
            run.bindWatch();
            System.out.println("BOUND " + run.current() + " " + run.watch.isConnected());
            run.screenshot(new File("/tmp/home-shots/bound.png"));
            System.out.println("TEXTS\n" + run.texts());
            run.advance(40000);
            run.screenshot(new File("/tmp/home-shots/synced.png"));
            System.out.println("TEXTS2\n" + run.texts());
            for (com.jalbebex.android.greendao.bean.HealthSleepItem it : com.jalbebex.android.app.AppApplication.getInstance().getDaoSession().getHealthSleepItemDao().loadAll()) {
                if (it.getSleepStatus() > 0) System.out.println("SLEEP " + it.getYear() + "-" + it.getMonth() + "-" + it.getDay() + " " + it.getHour() + ":" + it.getMinuter() + " " + it.getSleepStatus());
            }
            System.out.println("UPLOADED step " + run.backend.uploaded("ann@example.com", "step"));
        } finally {
            run.stop();
        }
    }
}
