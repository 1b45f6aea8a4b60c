package com.jalbebex.android.ui.main.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeScratchTest {
    AppRun run;
    View card(String title) {
        RecyclerView list = run.current().findViewById(R.id.mRecyclerViewShow);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvMenu);
            if (tv != null && tv.getText().toString().equals(title)) return list.getChildAt(i);
        }
        return null;
    }
    void ev(int a, float x, float y, long down) {
        boolean r = run.current().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), a, x, y, 0));
        System.out.println("EV " + a + " " + x + "," + y + " -> " + r);
    }
    @Test
    public void shot() {
        run = new AppRun();
        try {
            run.launch();
            run.loginAs("ann@example.com", "secret1");
            run.click(R.id.btnEdit);
            card("Temperature").findViewById(R.id.ivDelete).performClick();
            for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); }
            run.settle();
            View h = card("Heart rate"), w = card("Workouts");
            int[] a = new int[2], b = new int[2];
            h.getLocationInWindow(a); w.getLocationInWindow(b);
            System.out.println("HEART " + a[0] + "," + a[1] + " " + h.getWidth() + "x" + h.getHeight() + " WORK " + b[0] + "," + b[1]);
            long down = SystemClock.uptimeMillis();
            float x = a[0] + h.getWidth() / 2f, y = a[1] + h.getHeight() / 2f, tx = b[0] + w.getWidth() / 2f;
            ev(MotionEvent.ACTION_DOWN, x, y, down);
            System.out.println("LP timeout " + ViewConfiguration.getLongPressTimeout());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            System.out.println("EDIT tag " + run.current().findViewById(R.id.btnEdit).getTag());
            Vibrator v = (Vibrator) run.app.getSystemService(Context.VIBRATOR_SERVICE);
            System.out.println("VIBRATING " + shadowOf(v).isVibrating() + " ms " + shadowOf(v).getMilliseconds());
            for (int i = 1; i <= 10; i++) {
                ev(MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y, down);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            ev(MotionEvent.ACTION_UP, tx, y, down);
            run.settle();
            RecyclerView list = run.current().findViewById(R.id.mRecyclerViewShow);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(R.id.tvMenu);
                System.out.println("CHILD " + i + " " + (tv == null ? "-" : tv.getText()) + " pos " + list.getChildAdapterPosition(list.getChildAt(i)));
            }
        } finally {
            run.stop();
        }
    }
}
