/*
 * Switches Google Fit on from the system settings screen and checks that the preference flag is
 * stored and that watch data reaches Fit's history client. setUp signs a Google account in and
 * clears the previously inserted data sets, and tearDown signs it out again, so each test starts
 * with nothing inserted. inserted collects the recorded values of one data type, which the first
 * test compares after its inserts, which run side by side.
 */
package com.jalbebex.android.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;
import com.jalbebex.android.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch();
        run.loginAs("ann@example.com", "secret1");
        // The inserted data sets are kept statically on HistoryClient, so sets left by an earlier
        // test would otherwise be counted here.
        HistoryClient.clearInsertedDataSets();
        GoogleSignIn.signInForRun("ann@gmail.com");
    }

    @After
    public void tearDown() {
        GoogleSignIn.signInForRun(null);
        run.stop();
    }

    private void openSettings() {
        run.click(R.id.rb_tab_user);
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(R.id.ilSystemSet).performClick();
            }
        }
        run.settle();
    }

    /** The values of the inserted points of one type. */
    private static List<Float> inserted(DataType type, Field field) {
        List<Float> values = new ArrayList<>();
        for (DataSet set : HistoryClient.getInsertedDataSets()) {
            if (set.getDataType() == type) {
                for (DataPoint point : set.getDataPoints()) {
                    // Step counts are read as ints and widened to float, and other types are read
                    // as floats, so every value compares against float literals.
                    values.add(type == DataType.TYPE_STEP_COUNT_DELTA ? point.getValue(field).asInt() : point.getValue(field).asFloat());
                }
            }
        }
        return values;
    }

    @Test
    public void fitOnHandsTheDaysStepsAndHeartRateToFit() throws InterruptedException {
        LocalDateTime midnight = StandInWatch.now().toLocalDate().atStartOfDay();
        // Skipped before 01:00, because the step windows seeded at 00:10 and 00:40 would then lie
        // in the future.
        assumeTrue(StandInWatch.now().isAfter(midnight.plusHours(1)));
        shadowOf(run.app).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.BODY_SENSORS_BACKGROUND);
        openSettings();
        run.click(R.id.ilGoogleFit);
        // The sign-in screen (Google's) answers with the run's account.
        Activity fit = run.current();
        // The Fit row inside the settings activity starts sign-in for a result; answering with
        // RESULT_OK and a copy of the request intent completes it without any real sign-in screen.
        fit.findViewById(R.id.ilGoogleFit).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(fit).getNextStartedActivityForResult();
        shadowOf(fit).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent(signIn.intent));
        run.settle().back().back();
        // A stored value of 1 under googlefit is what marks Fit as switched on.
        assertEquals(1, SharePreferenceUtils.getInt(run.app, "googlefit", 0));

        // The home tab takes up Fit when the app starts.
        run.relaunch();
        // Two step windows 30 minutes apart and one heart reading, all on today's date.
        run.watch.steps(midnight.plusMinutes(10), 3000, 2100, 120).steps(midnight.plusMinutes(40), 2000, 1400, 80)
                .heart(midnight.plusMinutes(10), 72, 80, 120, 97);
        run.bindWatch();
        // Polls up to 50 times at 100 ms each, about five seconds, until four data sets have
        // arrived; if fewer arrive, the assertions still run and fail on the missing values.
        for (int i = 0; i < 50 && HistoryClient.getInsertedDataSets().size() < 4; i++) {
            Thread.sleep(100);
        }
        // The windows are inserted by tasks running side by side, in any order.
        assertEquals(Set.of(3000f, 2000f), Set.copyOf(inserted(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS)));
        // Compared as a list, so exactly one 72 bpm point may be inserted.
        assertEquals(List.of(72f), inserted(DataType.TYPE_HEART_RATE_BPM, Field.FIELD_BPM));
    }

    @Test
    public void fitStaysOnWhenTheSensorsAreGrantedOnOpening() {
        openSettings();
        run.click(R.id.ilGoogleFit);
        shadowOf(run.app).grantPermissions(Manifest.permission.BODY_SENSORS);
        // Calls the permission callback directly with request code 100 and a granted result, as if
        // the system dialog had answered; googlefit must then still read 1 after leaving the
        // screen.
        run.current().onRequestPermissionsResult(100, new String[]{Manifest.permission.BODY_SENSORS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        run.settle().back();
        assertEquals(1, SharePreferenceUtils.getInt(run.app, "googlefit", 0));
    }
}
