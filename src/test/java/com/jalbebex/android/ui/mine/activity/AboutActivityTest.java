/*
 * Robolectric tests of the About screen, reached through the profile tab that setUp opens after
 * logging in. openFromProfileTab clicks a row inside MineFragmentNew's view, since the rows live
 * in that fragment. One test compares the app's versionCode with the newest version run.backend
 * offers; the other checks which page type and title the privacy and agreement rows open in
 * WebViewEcgActivity.
 */
package com.jalbebex.android.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch();
        run.loginAs("ann@example.com", "secret1");
        run.click(R.id.rb_tab_user);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Clicks the row only in MineFragmentNew's view, then settles so the started activity becomes
     * current.
     */
    private void openFromProfileTab(int row) {
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(row).performClick();
            }
        }
        run.settle();
    }

    @Test
    public void versionCheckOffersTheBackendsNewerVersionOnly() {
        openFromProfileTab(R.id.ilAbout);
        assertEquals("Version:V1.0", ((TextView) run.current().findViewById(R.id.tvVersion)).getText().toString());
        // The backend's newest version is 2; this build is 1.
        run.click(R.id.tvAppUpdate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(run.app.getString(R.string.update_title), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvUpdate).performClick();
        // The update button starts an activity whose data is an https URL.
        assertTrue(shadowOf(run.app).getNextStartedActivity().getDataString().startsWith("https://"));
        dialog.findViewById(R.id.tvCanle).performClick();
        run.back();

        // Setting versionCode to 2 matches the backend's newest version, so no update dialog is
        // offered.
        shadowOf(run.app.getPackageManager()).getInternalMutablePackageInfo(run.app.getPackageName()).versionCode = 2;
        openFromProfileTab(R.id.ilAbout);
        run.click(R.id.tvAppUpdate);
        // The latest dialog is still the one from before, so no new dialog was shown; a toast
        // appears instead.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(run.app.getString(R.string.last_version_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyAndAgreementOpenTheirPages() {
        openFromProfileTab(R.id.ilAbout);
        run.click(R.id.privacy);
        assertEquals(WebViewEcgActivity.class, run.current().getClass());
        // The privacy row opens WebViewEcgActivity with loadType 7 and the agreement row with 8; 0
        // would mean the extra is missing.
        assertEquals(7, run.current().getIntent().getIntExtra("loadType", 0));
        assertEquals(run.app.getString(R.string.privacy_policy), ((TextView) run.current().findViewById(R.id.title_name)).getText().toString());
        run.back().click(R.id.agreement);
        assertEquals(8, run.current().getIntent().getIntExtra("loadType", 0));
        assertEquals(run.app.getString(R.string.user_agreement), ((TextView) run.current().findViewById(R.id.title_name)).getText().toString());
    }
}
