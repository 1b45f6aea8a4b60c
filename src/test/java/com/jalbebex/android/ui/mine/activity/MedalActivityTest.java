/*
 * Checks that a run synced from the watch earns a medal and that the medal shows up everywhere it
 * should. A seeded watch workout reaches the app when the watch is bound, which raises a medal
 * dialog. Confirming the dialog sends the medal to the backend. The profile tab's medal list and
 * MedalActivity must then both show that medal.
 */
package com.jalbebex.android.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
public class MedalActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch();
        run.loginAs("ann@example.com", "secret1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aMedalEarnedByASyncedRunShowsInTheMedalList() {
        // A 4 km run: the first single-run medal (3 km, id 36).
        run.watch.workout(StandInWatch.now().withHour(7).withMinute(0), 1, 1800, 4200, 140, 450, 260, 4000, 25,
                new int[]{130, 140, 150}, new int[]{1400, 1400, 1400});
        run.bindWatch();
        // The latest dialog is the medal popup raised by the sync during bindWatch; its name field
        // must hold medal 36's title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(run.app.getString(R.string.medal_title_36), ((TextView) dialog.findViewById(R.id.txtMedalName)).getText().toString());
        dialog.findViewById(R.id.btnSure).performClick();
        // Settling after confirming lets the app report the medal; only then does the backend's
        // medals array hold an entry.
        run.settle();
        assertEquals(36, run.backend.user("ann@example.com").getAsJsonArray("medals").get(0).getAsJsonObject().get("medalNum").getAsInt());

        run.click(R.id.rb_tab_user);
        View mine = null;
        // Keeps the view of the last MineFragmentNew found; if none is attached, mine stays null
        // and the next line fails.
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                mine = f.getView();
            }
        }
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.medalRecycle)).getAdapter().getItemCount());
        mine.findViewById(R.id.layoutMedal).performClick();
        run.settle();
        assertEquals(MedalActivity.class, run.current().getClass());
        assertEquals(run.app.getString(R.string.medal_title_36), ((TextView) run.current().findViewById(R.id.txtMedalName)).getText().toString());
        // The detail screen must also show the medal's type label, entry 6 of the medal_types
        // array.
        assertTrue(run.texts().contains(run.app.getResources().getStringArray(R.array.medal_types)[6]));
    }
}
