/*
 * Covers following another user through the family feature: showing a QR code, scanning it,
 * inviting, accepting, viewing the followed user's day, changing a sharing permission and removing
 * the follow. Several users share one run by logging out through the account screen and logging
 * back in. The QR bitmap captured in Bob's session is fed to the scanner view in Ann's session.
 * row forces a layout on a RecyclerView so its children exist to be clicked. show encodes any text
 * as a code and hands it to the scanner, which lets the second test probe which codes are refused.
 */
package com.jalbebex.android.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.main.activity.FamilyDetailActivity;
import com.jalbebex.android.ui.main.activity.FamilyPermissonActivity;
import com.jalbebex.android.ui.main.activity.ScanQrCodeActivity;
import com.jalbebex.android.ui.main.activity.ScanResultActivity;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;
import com.jalbebex.android.views.CustomToggleButton;
import com.jalbebex.android.views.ItemLableValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch();
        // Granted before any step so that the camera scanner and image access never stop the flow
        // on a permission prompt.
        Shadows.shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The home tab's family card. */
    private void openFamily() {
        // Starts at position 1 and scrolls to each card in turn, because only bound holders can be
        // read; the first card whose tvMenu text equals the family title is clicked, and if none
        // matches, the final assertion fails.
        run.click(R.id.rb_tab_mainpage);
        RecyclerView cards = run.current().findViewById(R.id.mRecyclerViewShow);
        String family = run.app.getString(R.string.family_title);
        for (int p = 1; p < cards.getAdapter().getItemCount(); p++) {
            cards.scrollToPosition(p);
            run.settle();
            // A holder is null until its position has been laid out, hence the null check after
            // scrolling and settling.
            RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(p);
            if (holder != null && family.equals(((TextView) holder.itemView.findViewById(R.id.tvMenu)).getText().toString())) {
                holder.itemView.performClick();
                break;
            }
        }
        run.settle();
        assertEquals(FamilyActivity.class, run.current().getClass());
    }

    /**
     * Leaves the login screen showing, which is the state that logIn expects to find.
     */
    private void logOut() {
        run.click(R.id.rb_tab_user);
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(R.id.ilAccount).performClick();
            }
        }
        run.settle().click(R.id.ilLoginOut);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        run.settle();
    }

    private static View row(RecyclerView list, int index) {
        // Lays the list out 1080 wide and at most 1920 tall, starting from the top, so child index
        // 0 is the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(index);
    }

    private void logIn(String email) {
        // Unlike loginAs, this types into the login fields that are already showing and clicks
        // btnCheck before btnlogin.
        run.type(R.id.et_username, email).type(R.id.et_pwd, "secret1").click(R.id.btnCheck).click(R.id.btnlogin);
    }

    @Test
    public void followByQrCodeAcceptSeeTheDayChangeAPermissionAndRemove() {
        // Ann's day reaches the backend from her watch.
        run.loginAs("ann@example.com", "secret1");
        LocalDateTime morning = StandInWatch.now().withHour(8).withMinute(0);
        run.watch.steps(morning, 3000, 2100, 120).heart(morning, 70, 80, 120, 97);
        run.bindWatch();
        run.watch.setInRange(false);
        logOut();

        // Bob shows his QR code.
        run.loginAs("bob@example.com", "secret1");
        openFamily();
        run.click(R.id.ivQrCode).advance(500);
        Dialog qr = ShadowDialog.getLatestDialog();
        // The bitmap is read from the dialog's image and kept after the dialog is dismissed, so it
        // can be scanned later in Ann's session.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        qr.dismiss();
        run.back();
        logOut();

        // Ann scans it and asks to follow.
        logIn("ann@example.com");
        openFamily();
        run.click(R.id.rlFollow).click(R.id.btnScan);
        assertEquals(ScanQrCodeActivity.class, run.current().getClass());
        ((QRCodeView) run.current().findViewById(R.id.zxingview)).onPreviewFrame(code);
        run.settle();
        assertEquals(ScanResultActivity.class, run.current().getClass());
        // Bob's code names him as bob on the result screen.
        assertEquals("bob", ((TextView) run.current().findViewById(R.id.tvName)).getText().toString());
        run.click(R.id.btnInvite);
        assertEquals(run.app.getString(R.string.family_is_send), ShadowToast.getTextOfLatestToast());
        run.back();
        logOut();

        // Bob accepts, sees Ann's day, stops sharing his sleep with her and removes her.
        logIn("bob@example.com");
        openFamily();
        run.click(R.id.rlFollow);
        // Ann's request is the only row in Bob's invitation list; accepting it makes her row 0 of
        // the family list.
        row(run.current().findViewById(R.id.invitedRecyclerView), 0).findViewById(R.id.inviterYes).performClick();
        run.settle();
        row(run.current().findViewById(R.id.familyRecyclerView), 0).performClick();
        run.settle();
        assertEquals(FamilyDetailActivity.class, run.current().getClass());
        // The detail screen shows Ann's seeded 3000 steps with the step unit appended and her
        // heart rate as "70-70bpm", both read from the backend.
        assertTrue(run.texts().contains("3000" + run.app.getString(R.string.unit_step)));
        assertTrue(run.texts().contains("70-70bpm"));

        run.click(R.id.right_img);
        assertEquals(FamilyPermissonActivity.class, run.current().getClass());
        // Toggling ctSleep turns sleep sharing off, and going back twice returns to
        // FamilyActivity.
        run.click(R.id.ctSleep).back().back();
        // The list comes from the backend again.
        row(run.current().findViewById(R.id.familyRecyclerView), 0).performClick();
        // Reopening the detail and permission screens reads the states again, which must show
        // sleep off and sport still on.
        run.settle().click(R.id.right_img);
        assertFalse(((CustomToggleButton) run.current().findViewById(R.id.ctSleep)).getSwitchState());
        assertTrue(((CustomToggleButton) run.current().findViewById(R.id.ctSport)).getSwitchState());
        // Removing the only followed user returns to FamilyActivity with the family layout hidden.
        run.click(R.id.btnRemove);
        assertEquals(FamilyActivity.class, run.current().getClass());
        assertEquals(View.GONE, run.current().findViewById(R.id.layoutFamily).getVisibility());
    }

    /**
     * Encodes the text as a 400-pixel black-on-white QR bitmap and passes it to the scanner as a
     * preview frame, the same callback that a camera frame goes through.
     */
    private void show(String text) {
        ((QRCodeView) run.current().findViewById(R.id.zxingview))
                .onPreviewFrame(QRCodeEncoder.syncEncodeQRCode(text, 400, Color.BLACK, Color.WHITE, null));
        run.settle();
    }

    @Test
    public void theScannerTakesOnlyAnotherUsersFamilyCode() {
        run.loginAs("ann@example.com", "secret1");
        openFamily();
        run.click(R.id.rlFollow).click(R.id.btnScan);
        String invalid = run.app.getString(R.string.family_invalid_code);
        // A plain link is refused with the invalid-code toast.
        show("https://example.org/ann");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        // A code with the user's own id in the first field is refused as well, and the scanner
        // stays open.
        show(AppApplication.getInstance().getUserBean().getUserId() + "|null|ann");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        assertEquals(ScanQrCodeActivity.class, run.current().getClass());

        // A code of nobody the backend knows, with no name after the last bar.
        show("99999|null|");
        // Accepted even though the backend knows no such user; the empty name part shows as
        // "null", and only the invite fails, with the not-exist toast, leaving the result screen
        // open.
        assertEquals(ScanResultActivity.class, run.current().getClass());
        assertEquals("null", ((TextView) run.current().findViewById(R.id.tvName)).getText().toString());
        run.click(R.id.btnInvite);
        assertEquals(run.app.getString(R.string.family_not_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(ScanResultActivity.class, run.current().getClass());
    }
}
