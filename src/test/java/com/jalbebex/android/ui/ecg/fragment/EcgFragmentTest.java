/*
 * Robolectric tests that drive the whole app through an AppRun: setUp launches a fresh run and
 * tearDown stops it, so each test starts logged out with an empty watch and backend. The first
 * test seeds run.watch with three ECG records, logs in, binds the watch and follows the records
 * from the ECG tab to the month-grouped list, then into one record's trace, its drag-linked seek
 * bar and its share screen, while also checking what run.backend received. The second test walks
 * help entries on four tabs and hands each loaded WebView to assertPage, which compares the URL
 * with its string resource and fetches that path from run.backend. withText finds the family card
 * by its title.
 */
package com.jalbebex.android.ui.ecg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.ecg.activity.EcgDataDetailActivity;
import com.jalbebex.android.ui.ecg.activity.EcgMeasureFinishActivity;
import com.jalbebex.android.ui.ecg.activity.EcgRecordActivity;
import com.jalbebex.android.ui.mine.fragment.FragmentFollow;
import com.jalbebex.android.views.ecg.MyEcgAllViews;
import com.jalbebex.android.views.ecg.MyEcgScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;

/**
 * The ECG tab's records (measured earlier on the watch, brought in by the history sync) and the
 * help pages. Robolectric's WebView loads nothing: a page's URL (api.example in the app) is
 * checked, and its path is fetched from the backend stand-in that plays that host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcgFragmentTest {
    /**
     * Created anew in setUp and stopped in tearDown; every step and helper reads the current
     * activity, the watch, the backend and the app context from it.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void theWatchsRecordsShowByMonthAndOpenToTheirTrace() {
        // Midnight of the watch's own day, so the records at +10 and +40 minutes share today's
        // month group and minusMonths(1) lands in the previous month's group.
        LocalDateTime today = StandInWatch.now().toLocalDate().atStartOfDay();
        // Kept in a variable so the same samples can be compared with the upload, the trace view
        // and the share view; 110 matches the heart rate given to its record.
        int[] fast = StandInWatch.ecgTrace(110, 60);
        // Only the record given 3 is the one whose result text is ecg_result_3_n in the checks
        // below.
        run.watch.ecg(today.minusMonths(1), 70, 0, StandInWatch.ecgTrace(70, 60))
                .ecg(today.plusMinutes(10), 66, 0, StandInWatch.ecgTrace(66, 60))
                .ecg(today.plusMinutes(40), 110, 3, fast);
        run.loginAs("ecg@example.com", "secret1").bindWatch().click(R.id.rb_tab_ecg);
        String tab = run.texts();
        String fastText = run.app.getString(R.string.ecg_result_3_n);
        assertTrue(tab, tab.indexOf(fastText) < tab.indexOf(run.app.getString(R.string.ecg_state_1)));
        // Both of today's heart rates appear on the tab but last month's 70 does not, so the tab
        // lists only today's records.
        assertTrue(tab, tab.contains(":110bpm") && tab.contains(":66bpm") && !tab.contains(":70bpm"));
        // the two records of today reach the backend each with its own trace only
        JsonObject fastRecord = run.backend.uploaded("ecg@example.com", "ecg").stream()
                .filter(r -> r.get("hr").getAsInt() == 110).findFirst().get();
        // ecgValues arrives as one comma-joined string, so its piece count must equal the sample
        // count, with no samples from the other record mixed in.
        assertEquals(fast.length, fastRecord.get("ecgValues").getAsString().split(",").length);

        run.click(R.id.layoutMeasureTitle);
        ExpandableListView list = run.current().findViewById(R.id.mRecyclerView);
        // One group for this month and one for last month.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        LocalDateTime before = today.minusMonths(1);
        String records = run.texts();
        // The month header is year-month with no zero padding (getMonthValue gives 3, not 03), and
        // the fast record, the newest, comes first under it.
        assertTrue(records, records.startsWith(run.app.getString(R.string.ecg_record) + "\n" + today.getYear() + "-" + today.getMonthValue() + "\n"
                + fastText + "\n"));
        // The 66 bpm record ends this month's group and is followed directly by last month's
        // header.
        assertTrue(records, records.contains(":66bpm\n" + before.getYear() + "-" + before.getMonthValue() + "\n"));

        // Flat position 1 is the first record row, because position 0 is the month header of group
        // 0.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        run.settle();
        assertTrue(run.current() instanceof EcgMeasureFinishActivity);
        assertTrue(run.texts().contains(run.app.getString(R.string.ecg_result_3).trim()));
        List<Float> shown = ((MyEcgScrollView) run.current().findViewById(R.id.ecg_measure_heart_view)).data_source;
        assertEquals(fast.length, shown.size());
        // A delta of 0 means each shown float must equal its int sample exactly.
        for (int i = 0; i < fast.length; i++) {
            assertEquals(fast[i], shown.get(i), 0);
        }
        // dragging the trace moves the seek bar along: two equal moves, twice the first step
        MyEcgScrollView trace = run.current().findViewById(R.id.ecg_measure_heart_view);
        SeekBar seekBar = run.current().findViewById(R.id.mSeekBar);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 600 and then moves left 40 px twice, so both moves are equal.
        trace.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0));
        trace.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 560, 100, 0));
        int step = seekBar.getProgress();
        trace.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 520, 100, 0));
        assertTrue(step > 0);
        // A tolerance of 1 absorbs rounding; for example, a first step of 5 accepts 9 to 11 after
        // the second move.
        assertEquals(2 * step, seekBar.getProgress(), 1);

        // The share entry opens the detail screen, whose MyEcgAllViews holds the full trace.
        run.click(R.id.tvShare);
        assertTrue(run.current() instanceof EcgDataDetailActivity);
        assertTrue(run.texts().contains("110BPM"));
        assertEquals(fast.length, ((MyEcgAllViews) run.current().findViewById(R.id.mAllViews)).data_source.size());
        // The first back leaves the detail screen and the second leaves the record screen,
        // returning to the record list.
        run.back().back();
        assertTrue(run.current() instanceof EcgRecordActivity);
    }

    /** The page the help screen loads: its URL is the string resource, the stand-in serves its path. */
    private void assertPage(int urlRes, String title) throws Exception {
        // Robolectric's WebView only records the last URL it was given, so that URL is the one
        // compared with the resource.
        String url = shadowOf((WebView) run.current().findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertEquals(run.app.getString(urlRes), url);
        // Only the path of the URL is reused, against run.backend's local port; a failed
        // connection or a missing heading fails the test.
        try (InputStream in = new URL("http://127.0.0.1:" + run.backend.port() + Uri.parse(url).getPath()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
        }
    }

    /**
     * Depth-first search returning the first shown TextView whose text equals the given text, or
     * null if none does; contentEquals compares characters, so styled text still matches.
     */
    private View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // For a view that is not a ViewGroup the loop condition is false at once, so leaves end
        // the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eachHelpPageLoadsItsPageFromTheBackend() throws Exception {
        run.loginAs("ecg@example.com", "secret1");
        // Before a watch is bound, the ECG tab is not shown.
        assertFalse(run.current().findViewById(R.id.rb_tab_ecg).isShown());
        run.bindWatch().click(R.id.rb_tab_ecg);
        run.click(R.id.noun);
        assertPage(R.string.noun_h5, "Terms");
        run.back().click(R.id.imgTop);
        assertPage(R.string.health_h5, "Health data");
        // after another help entry: instructions keeps its double-tap guard under noun's id
        run.back().click(R.id.instructions);
        assertPage(R.string.instructions_h5, "Instructions");

        run.back().click(R.id.rb_tab_user).click(R.id.ilFAQ);
        assertPage(R.string.faq_h5, "FAQ");

        run.back().click(R.id.rb_tab_device).click(R.id.ilBackPermission);
        assertPage(R.string.backrun_h5_other, "Running in the background");
        run.click(R.id.layoutPhotoManufacturers);
        // The brand picker is the newest dialog; item 1 selects its second brand and tv_finish
        // confirms it, after which the page changes to that brand's.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(1);
        picker.findViewById(R.id.tv_finish).performClick();
        run.settle();
        assertEquals("XIAOMI", ((TextView) run.current().findViewById(R.id.tvBrandName)).getText().toString());
        assertPage(R.string.backrun_h5_xiaomi, "Running in the background");

        run.back().click(R.id.rb_tab_mainpage);
        RecyclerView menus = run.current().findViewById(R.id.mRecyclerViewShow);
        // Scrolling to the last item makes the family card get laid out, since RecyclerView only
        // has views for laid-out positions.
        menus.scrollToPosition(menus.getAdapter().getItemCount() - 1);
        run.settle();
        View family = withText(menus, run.app.getString(R.string.family_title));
        // The title view itself has no click listener, so the search climbs to the ancestor that
        // handles the card's tap.
        while (!family.hasOnClickListeners()) {
            family = (View) family.getParent();
        }
        family.performClick();
        run.settle().click(R.id.rlFollow);
        // tvMore is looked up inside FragmentFollow's own view, so only that fragment's button is
        // clicked.
        for (Fragment fragment : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentFollow) {
                fragment.requireView().findViewById(R.id.tvMore).performClick();
            }
        }
        run.settle();
        assertPage(R.string.family_h5, "Family");
    }
}
