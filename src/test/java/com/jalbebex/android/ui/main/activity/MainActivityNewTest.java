/*
 * Checks the main screen's bottom tabs: which fragment page is visible after each tap, which radio
 * button is checked, and that the ECG tab appears only after run.bindWatch. shownTabs reads the
 * activity's fragment manager and keeps only fragments whose views are really on screen, so pages
 * that are kept but hidden do not count.
 */
package com.jalbebex.android.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.device.fragment.DeviceFragmentNew;
import com.jalbebex.android.ui.ecg.fragment.EcgFragment;
import com.jalbebex.android.ui.main.fragment.MainFragmentNew;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;
import com.jalbebex.android.ui.sport.fragment.SportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's five tabs, the ECG one shown once a watch that measures ECG is bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityNewTest {
    /**
     * Created inside the test, with no setUp, and stopped by tearDown.
     */
    private AppRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    private List<Class<?>> shownTabs() {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : ((MainActivityNew) run.current()).getSupportFragmentManager().getFragments()) {
            // isShown also requires every ancestor to be visible, so a hidden container leaves its
            // fragment out.
            if (f.isVisible() && f.getView() != null && f.getView().isShown()) {
                shown.add(f.getClass());
            }
        }
        return shown;
    }

    @Test
    public void eachTabOpensItsPage() {
        run = new AppRun().launch().loginAs("tabs@example.com", "secret1");
        assertEquals(List.of(MainFragmentNew.class), shownTabs());
        // The ECG tab is hidden before a watch is bound.
        assertEquals(View.GONE, run.current().findViewById(R.id.rb_tab_ecg).getVisibility());

        run.bindWatch();
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.rb_tab_ecg).getVisibility());
        int[] tabs = {R.id.rb_tab_sport, R.id.rb_tab_ecg, R.id.rb_tab_device, R.id.rb_tab_user, R.id.rb_tab_mainpage};
        Class<?>[] pages = {SportFragment.class, EcgFragment.class, DeviceFragmentNew.class, MineFragmentNew.class, MainFragmentNew.class};
        // Each tap must leave exactly one page shown and only its own radio checked; the last tab
        // returns to the home page.
        for (int i = 0; i < tabs.length; i++) {
            run.click(tabs[i]);
            assertEquals(List.of(pages[i]), shownTabs());
            for (int tab : tabs) {
                assertEquals(tab == tabs[i], ((RadioButton) run.current().findViewById(tab)).isChecked());
            }
        }
        // The edit label belongs to the home page, which is shown again after the loop.
        assertTrue(run.texts().contains(run.app.getString(R.string.main_meau_edit)));

        // a rotation brings back the shown tab alone, not two pages over each other
        run.click(R.id.rb_tab_device).recreate();
        // After recreation the fragment manager may hold more fragments, but only one may be on
        // screen.
        assertEquals(1, shownTabs().size());
    }
}
