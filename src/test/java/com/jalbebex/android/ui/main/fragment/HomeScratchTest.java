package com.jalbebex.android.ui.main.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScratchTest {
    @Test
    public void shot() {
        AppRun run = new AppRun();
        try {
            run.launch();
            run.loginAs("ann@example.com", "secret1");
            System.out.println("CURRENT " + run.current() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            run.bindWatch();
            for (int k = 0; k < 30; k++) {
                for (int j = 0; j < 10; j++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); try { Thread.sleep(3); } catch (Exception e) {} }
                run.settle();
                String t = run.texts();
                System.out.println("T" + k + " sysn=" + com.jalbebex.android.app.AppApplication.getInstance().isSysndata() + " " + t.substring(0, Math.min(t.length(), 140)).replace('\n', '|') + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            run.watch.setAnswering(false);
            View list = run.current().findViewById(R.id.mRecyclerViewShow);
            View rl = run.current().findViewById(R.id.refreshLayout);
            int[] at = new int[2];
            list.getLocationInWindow(at);
            System.out.println("LIST " + at[0] + "," + at[1] + " " + list.getWidth() + "x" + list.getHeight() + " rl " + rl.getWidth() + "x" + rl.getHeight()
                + " decor " + run.current().getWindow().getDecorView().getWidth() + "x" + run.current().getWindow().getDecorView().getHeight());
            View p = list;
            while (p.getParent() instanceof View) { p = (View) p.getParent(); System.out.println("  parent " + p.getClass().getSimpleName() + " " + p.getHeight() + " scrollY " + p.getScrollY()); }
            long down = SystemClock.uptimeMillis();
            float x = at[0] + 300, y = at[1] + 100;
            run.current().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                boolean r = run.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + 80 * i, 0));
                System.out.println("MOVE " + i + " " + r + " texts " + run.texts().replace('\n', '|').substring(60, 140));
            }
            run.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 800, 0));
            run.settle();
            for (int k = 0; k < 40; k++) {
                for (int j = 0; j < 10; j++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); try { Thread.sleep(3); } catch (Exception e) {} }
                run.settle();
                String t = run.texts();
                System.out.println("U" + k + " sysn=" + com.jalbebex.android.app.AppApplication.getInstance().isSysndata() + " " + t.substring(0, Math.min(t.length(), 140)).replace('\n', '|') + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " conn " + run.watch.isConnected());
            }
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            System.out.println("AFTER " + com.jalbebex.android.app.AppApplication.getInstance().isSysndata() + " " + run.texts().replace('\n', '|'));
        } finally {
            run.stop();
        }
    }
}
