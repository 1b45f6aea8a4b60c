/*
 * Opens the women's health card from the home screen and checks what its cycle settings and day
 * marks leave in the greenDAO tables. setUp waits for the first sync, moves the card into the
 * shown menus through the editor, opens it, then picks and sends the cycle settings. Tests read
 * PreMenstrual for the settings and WomenHealthBean rows by date through day and inDays. A
 * calendar day is tapped by computing its cell position from the month layout.
 */
package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.gen.WomenHealthBeanDao;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.views.calendarview.bean.PreMenstrual;
import com.jalbebex.android.views.calendarview.bean.WomenHealthBean;
import com.jalbebex.android.views.calendarview.utils.CalendarUtil;
import com.jalbebex.android.views.calendarview.weiget.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Women's health from its home-screen card: the cycle settings predict the periods, and the marks
 * of a day (mood, sex, symptoms) are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class WomenHealthActivityTest {
    private AppRun run;

    /**
     * Looks only at the list's direct children; children without a textId label are skipped, and
     * no match fails the test.
     */
    private static View child(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && label.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Shows the card in the home screen's editor, opens it and keeps the cycle settings. */
    @Before
    public void setUp() {
        run = new AppRun();
        run.launch().loginAs("dev@example.com", "secret1").bindWatch();
        // Polls at most 60 simulated seconds, one second at a time, until neither the app's sync
        // flag nor a "Syncing" text remains.
        for (int i = 0; i < 60 && (AppApplication.getInstance().isSysndata() || run.texts().contains("Syncing")); i++) {
            run.advance(1000);
        }
        run.click(R.id.btnEdit);
        // The card starts in the hidden list; clicking its ivDelete icon is what makes it appear
        // in the shown list searched below.
        child(run.current().findViewById(R.id.mRecyclerViewHide), R.id.tvMenu, "Women's health").findViewById(R.id.ivDelete).performClick();
        HealthReminderActivityTest.aSecondLater(run);
        run.click(R.id.btnEdit);
        child(run.current().findViewById(R.id.mRecyclerViewShow), R.id.tvMenu, "Women's health").performClick();
        run.settle();
        // Wheel positions 2 and 13 are what cycleSettingsPredictTheNextPeriod later finds as a
        // 5-day period and a 30-day cycle. btnSend stores them along with the predicted day rows.
        pick(R.id.tvSelectCycle, 2);
        pick(R.id.tvSelectPerimeter, 13);
        run.click(R.id.btnSend);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void pick(int id, int item) {
        run.click(id);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((com.contrarywind.view.WheelView) picker.findViewById(R.id.options1)).setCurrentItem(item);
        picker.findViewById(R.id.tv_finish).performClick();
        run.settle();
    }

    private WomenHealthBean day(Calendar c) {
        // Beans store months 1 to 12 while Calendar counts from 0, hence the +1. unique() returns
        // null when no row exists for that date, and the tests read null as an unmarked day.
        return AppApplication.getInstance().getDaoSession().getWomenHealthBeanDao().queryBuilder().where(
                WomenHealthBeanDao.Properties.Year.eq(c.get(Calendar.YEAR)), WomenHealthBeanDao.Properties.Month.eq(c.get(Calendar.MONTH) + 1),
                WomenHealthBeanDao.Properties.Day.eq(c.get(Calendar.DAY_OF_MONTH))).unique();
    }

    private static Calendar inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    @Test
    public void cycleSettingsPredictTheNextPeriod() {
        assertEquals(WomenHealthActivity.class, run.current().getClass());
        PreMenstrual settings = AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
        assertEquals(5, settings.getMenstrualDuration());
        assertEquals(30, settings.getMenstrualCycle());
        // With today as the start, a 5-day period covers offsets 0 to 4. Offset 5 therefore has no
        // row, and the next start falls at offset 30.
        assertEquals(1, day(inDays(0)).getIsStartData());
        assertEquals(1, day(inDays(4)).getIsMenstrual());
        assertNull(day(inDays(5)));
        assertEquals(1, day(inDays(30)).getIsStartData());
    }

    @Test
    public void aTappedDayWithoutARecordIsKeptOnLeaving() {
        // Goes three days back after the 3rd of the month, otherwise six days ahead, so the day
        // stays in the current month and outside the predicted 0 to 4 span. Example: on the 2nd it
        // picks the 8th.
        Calendar c = inDays(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 3 ? -3 : 6);
        assertNull(day(c));
        CalendarView calendar = run.current().findViewById(R.id.calendar);
        int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH) + 1;
        // Cells are numbered row by row after the first-weekday offset. With an offset of 3, the
        // 10th is cell 12, which is column 5 of row 1; x and y aim at that cell's centre, below a
        // 28 dp band at the top.
        int cell = CalendarUtil.getFirstWeekOfMonth(year, month) + c.get(Calendar.DAY_OF_MONTH) - 1;
        float top = calendar.getPaddingTop() + 28 * calendar.getResources().getDisplayMetrics().density;
        float x = calendar.getPaddingLeft() + (calendar.getWidth() - calendar.getPaddingLeft() - calendar.getPaddingRight()) / 7f * (cell % 7 + 0.5f);
        float y = top + (calendar.getHeight() - calendar.getPaddingBottom() - top) / CalendarUtil.getMonthRows(year, month) * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at one point make a tap, and leaving the page afterwards is
        // what stores the tapped day.
        calendar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run.settle().back();
        assertNotNull(day(c));
    }

    @Test
    public void dayMarksAreKept() {
        // Mood icon 3, the third love entry and symptom rows 1 and 4 come back stored as 3, 2 and
        // "1,4".
        run.click(R.id.imgMood3).click(R.id.ilMakeLove);
        ((ViewGroup) run.current().findViewById(R.id.mRecyclerView)).getChildAt(2).performClick();
        run.settle().click(R.id.base_right_text).click(R.id.itSymptom);
        ViewGroup symptoms = run.current().findViewById(R.id.mRecyclerView);
        symptoms.getChildAt(1).performClick();
        symptoms.getChildAt(4).performClick();
        run.settle();
        HealthReminderActivityTest.aSecondLater(run);
        run.click(R.id.base_right_text);
        assertEquals(WomenHealthActivity.class, run.current().getClass());
        run.back();
        WomenHealthBean today = day(inDays(0));
        assertEquals(3, today.getMood());
        assertEquals(2, today.getMakeLove());
        assertEquals("1,4", today.getSymptom());
    }
}
