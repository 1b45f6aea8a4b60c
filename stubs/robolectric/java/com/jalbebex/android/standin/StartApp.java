package com.jalbebex.android.standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: `mvn -B test -Dtest=StartApp` runs the app in Robolectric with the backend
 * and watch stand-ins, launches the manifest's launcher intent, prints the resumed activity and
 * the texts on screen and saves a screenshot to target/start/. Not part of the default test run
 * (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        AppRun run = new AppRun().launch();
        try {
            run.advance(Long.getLong("start.millis", 3000L));
            System.out.println("[start] resumed: " + run.current().getClass().getName());
            System.out.println("[start] texts on screen:\n" + run.texts());
            File shot = run.screenshot(new File(System.getProperty("start.out", "target/start"), "screen.png"));
            System.out.println("[start] screenshot: " + shot.getAbsolutePath());
        } finally {
            run.stop();
        }
    }
}
