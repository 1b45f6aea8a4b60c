/*
 * Checks the distance-unit setting: switching to miles must change the home and sport tabs and the
 * backend's unit field, and each account must keep its own unit. The settings screen is reached
 * from the user tab's system-settings row. Unit choices are saved with the title bar's right
 * button.
 */
package com.jalbebex.android.ui.mine.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        // No login here; each test logs in the account it needs.
        run = new AppRun().launch();
    }

    @After
    public void tearDown() {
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

    /**
     * Switches to the home tab and returns its distance value and unit label joined by a space,
     * for example "3.20 km".
     */
    private String homeDistance() {
        run.click(R.id.rb_tab_mainpage);
        return ((TextView) run.current().findViewById(R.id.tvDisVaule)).getText() + " "
                + ((TextView) run.current().findViewById(R.id.tvTagUnitDis)).getText();
    }

    @Test
    public void milesSwitchChangesTheHomeTabsDistance() {
        run.loginAs("ann@example.com", "secret1");
        run.watch.steps(StandInWatch.now().withMinute(0), 4000, 3200, 150);
        run.bindWatch();
        // The synced steps put 3.20 km on the home tab while the unit is still kilometres.
        assertEquals("3.20 km", homeDistance());
        run.click(R.id.rb_tab_sport);

        openSettings();
        run.click(R.id.ilUnit).click(R.id.rlFt).click(R.id.base_right_text);
        assertEquals(SystemSetActivity.class, run.current().getClass());
        // Saving the unit returns to SystemSetActivity; back then leaves settings for the main
        // screen.
        run.back();
        assertEquals(1, run.backend.user("ann@example.com").get("unit").getAsInt());
        // 3.20 km divided by 1.609344 is 1.988, which is shown rounded to two places as 1.99 mi.
        assertEquals("1.99 mi", homeDistance());
        run.click(R.id.rb_tab_sport);
        assertEquals(run.app.getString(R.string.unit_mi), ((TextView) run.current().findViewById(R.id.txtUnit)).getText().toString());
    }

    @Test
    public void theNextAccountKeepsItsOwnDistanceUnit() {
        run.loginAs("ann@example.com", "secret1");
        openSettings();
        // Ann is switched to miles first, so bob's save below must send bob's own choice, not
        // carry over ann's.
        run.click(R.id.ilUnit).click(R.id.rlFt).click(R.id.base_right_text).back();
        run.click(R.id.rb_tab_user);
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(R.id.ilAccount).performClick();
            }
        }
        // Logging out goes through the account screen and a confirmation dialog before bob logs
        // in.
        run.settle().click(R.id.ilLoginOut);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        run.settle().loginAs("bob@example.com", "secret1");
        openSettings();
        run.click(R.id.ilUnit).click(R.id.rlHs).click(R.id.base_right_text);
        // Choosing rlHs and saving must store unit 0 for bob.
        assertEquals(0, run.backend.user("bob@example.com").get("unit").getAsInt());
    }
}
