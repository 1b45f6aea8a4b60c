/*
 * Runs the app under Robolectric on a fixed 360x640dp xxhdpi screen, logs in, finds the family
 * card on the home list, opens the family page's QR code dialog and taps share, then checks the
 * share sheet and what its single target does. Each test gets a fresh AppRun from setUp, and
 * tearDown stops it even when an assertion fails, so no run carries over into the next. Saving
 * must close the sheet, leave exactly one insert in the content resolver's record and show the
 * saved-picture toast.
 */
package com.jalbebex.android.views.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.mine.activity.FamilyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Sharing from a screen that offers it (the family page's QR code): the picture is taken, the
 * share sheet lists its one target, and "save to gallery" puts the picture in the media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShareFlowTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch().loginAs("ann@example.com", "secret1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void sharedPictureIsSavedToTheGallery() {
        RecyclerView cards = run.current().findViewById(R.id.mRecyclerViewShow);
        String family = run.app.getString(R.string.family_title);
        // Position 0 is skipped. Each card is scrolled to and settled before its holder is looked
        // up, because findViewHolderForAdapterPosition gives null for a position with no laid-out
        // view.
        for (int p = 1; p < cards.getAdapter().getItemCount(); p++) {
            cards.scrollToPosition(p);
            run.settle();
            RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(p);
            // If no card's title matches, nothing is clicked and the class check below fails.
            if (holder != null && family.equals(((TextView) holder.itemView.findViewById(R.id.tvMenu)).getText().toString())) {
                holder.itemView.performClick();
                break;
            }
        }
        run.settle();
        assertEquals(FamilyActivity.class, run.current().getClass());
        run.click(R.id.ivQrCode).advance(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShare).performClick();
        run.settle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        RecyclerView targets = sheet.findViewById(R.id.mRecyclerView);
        // getChildCount counts laid-out rows, so this checks that exactly one share target was
        // bound.
        assertEquals(1, targets.getChildCount());
        assertEquals(run.app.getString(R.string.save_down),
                ((TextView) targets.getChildAt(0).findViewById(R.id.tvShareName)).getText().toString());
        targets.getChildAt(0).performClick();
        run.settle();

        assertFalse(sheet.isShowing());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(run.app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        String name = inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        // Pattern.quote keeps the characters of APP_ROOT_PATH literal, so a passing name is that
        // path, then /zhihuiju_, digits and .png, as in root + "/zhihuiju_42.png"; the name also
        // serves as the failure message.
        assertTrue(name, name.matches(Pattern.quote(Constants.APP_ROOT_PATH) + "/zhihuiju_[0-9]+\\.png"));
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(run.app.getString(R.string.save_pic), ShadowToast.getTextOfLatestToast());
    }
}
