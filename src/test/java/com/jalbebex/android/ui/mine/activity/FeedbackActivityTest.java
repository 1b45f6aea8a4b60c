/*
 * Sends feedback from the profile tab's feedback screen. A save with only an email filled in is
 * refused with a toast and stays on FeedbackActivity. After a one-second wait, a save with content
 * returns to MainActivityNew, and the backend's feedback list holds exactly that one entry with
 * its content and email.
 */
package com.jalbebex.android.ui.mine.activity;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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
    public void feedbackIsSentAndAnEmptyTextIsRefused() throws InterruptedException {
        run.click(R.id.rb_tab_user);
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(R.id.ilFeedBack).performClick();
            }
        }
        // settle lets the feedback screen open before typing, since type and click act on the
        // current activity.
        run.settle().type(R.id.et_email, "ann@example.com").click(R.id.btnSave);
        assertEquals(run.app.getString(R.string.feed_content_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(FeedbackActivity.class, run.current().getClass());

        // The button takes a second tap only after a second.
        Thread.sleep(1000);
        run.type(R.id.et_feed_content, "The step chart\nstops at midnight").click(R.id.btnSave);
        assertEquals(MainActivityNew.class, run.current().getClass());
        List<JsonObject> sent = run.backend.feedback();
        assertEquals(1, sent.size());
        // The newline typed into the content is absent from what the backend receives, so the two
        // lines arrive joined.
        assertEquals("The step chartstops at midnight", sent.get(0).get("content").getAsString());
        assertEquals("ann@example.com", sent.get(0).get("email").getAsString());
    }
}
