package com.jalbebex.android.ui.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;
import com.jalbebex.android.util.image.ClipImageActivity;
import com.jalbebex.android.views.gallery.ImagePickerActivity;
import com.jalbebex.android.views.wheel.NewWheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {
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

    /**
     * Opens the profile by clicking rlLayout inside the MineFragmentNew view. It then asserts that
     * MineInfoActivity is in front, so later clicks land on that screen.
     */
    private void openProfile() {
        run.click(R.id.rb_tab_user);
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(R.id.rlLayout).performClick();
            }
        }
        run.settle();
        assertEquals(MineInfoActivity.class, run.current().getClass());
    }

    /** Turns the wheels of the open wheel dialog to the given items and confirms. */
    private void wheels(int... items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The items fill wheels in order, wv_1 to wv_3; passing more than three items would run
        // past this array.
        int[] ids = {R.id.wv_1, R.id.wv_2, R.id.wv_3};
        for (int i = 0; i < items.length; i++) {
            ((NewWheelView) dialog.findViewById(ids[i])).setCurrentItem(items[i]);
        }
        dialog.findViewById(R.id.set).performClick();
        run.settle();
    }

    @Test
    public void editedFieldsReachBackendAndWatchAndShowAfterRestart() {
        run.bindWatch();
        openProfile();
        run.click(R.id.rlUserName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("Annie");
        dialog.findViewById(R.id.tvSure).performClick();
        // Settling after the name dialog lets its save finish before the sex row is clicked.
        run.settle().click(R.id.rlSex);
        wheels(1);
        run.click(R.id.rlBirthDay);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year wheel starts 100 years back from the current year, so index 1985 - (year - 100)
        // picks 1985. Month index 4 and day index 6 are zero-based, giving 1985-05-07.
        wheels(1985 - (year - 100), 4, 6);
        run.click(R.id.rlHeight);
        // The height wheel starts at 40, so index 142 picks 182; the weight wheel below starts at
        // 20, so index 57 picks 77.
        wheels(182 - 40);
        run.click(R.id.rlWeight);
        wheels(77 - 20);
        run.click(R.id.rlCountry);
        RecyclerView countries = run.current().findViewById(R.id.mRecyclerView);
        // The country list is measured and laid out by hand at 1080 by 1920 so that it has a bound
        // first row to click; before a layout pass it has no children.
        countries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        countries.layout(0, 0, 1080, 1920);
        countries.getChildAt(0).performClick();
        run.settle();
        String country = ((TextView) run.current().findViewById(R.id.tvCountry)).getText().toString();
        // A country was chosen only if the row no longer shows the to_select placeholder.
        assertNotEquals(run.app.getString(R.string.to_select), country);

        JsonObject user = run.backend.user("ann@example.com");
        assertEquals("Annie", user.get("userName").getAsString());
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals("1985-05-07", user.get("birthday").getAsString());
        assertEquals(182, user.get("height").getAsInt());
        // Weight is stored in tenths of a kilogram: 77 kg on the wheel becomes 770 here and on the
        // watch, but shows as 77 KG on screen.
        assertEquals(770, user.get("weight").getAsInt());
        assertTrue(user.get("countryCode").getAsString().length() > 0);
        byte[] info = run.watch.lastFrame(0x03);
        // The watch's 0x03 frame carries height and weight as little-endian 16-bit values at
        // offsets 5 and 7; for example, 182 arrives as bytes 0xB6, 0x00.
        assertEquals(182, (info[5] & 0xFF) | (info[6] & 0xFF) << 8);
        assertEquals(770, (info[7] & 0xFF) | (info[8] & 0xFF) << 8);

        run.relaunch();
        openProfile();
        String texts = run.texts();
        // After the relaunch the screen shows the birthday without zero padding (1985-5-7), unlike
        // the backend's 1985-05-07.
        for (String shown : new String[]{"Annie", "Female", "1985-5-7", "182 CM", "77 KG", country}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /** The phone's gallery: one picture in the media store. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query returns this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The single row holds only the path, so a query must ask for exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarFromTheGalleryIsClippedAndUploaded() throws Exception {
        File picture = new File(run.app.getCacheDir(), "beach.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picture.getAbsolutePath();
        // Registering under the "media" authority routes the app's media-store queries to Gallery
        // instead of the real provider.
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        // Camera and media-read permissions are granted up front, so the photo chooser opens
        // without a permission prompt.
        Shadows.shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        openProfile();
        run.click(R.id.ivHeader);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        run.settle();
        assertEquals(ImagePickerActivity.class, run.current().getClass());
        RecyclerView grid = run.current().findViewById(R.id.mRecyclerView);
        // Plain pixel counts passed as measure specs carry the UNSPECIFIED mode bits; the explicit
        // layout call then sizes the grid to 1080 by 1920 so it has children.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // Clicks the grid's second laid-out child, which must open ClipImageActivity with the
        // picture.
        grid.getChildAt(1).performClick();
        run.settle();
        assertEquals(ClipImageActivity.class, run.current().getClass());
        // The clip screen's right title button finishes clipping and returns to the profile in one
        // step.
        run.click(R.id.base_right_text);
        assertEquals(MineInfoActivity.class, run.current().getClass());

        String url = run.backend.user("ann@example.com").get("headerUrl").getAsString();
        // The logged-in user bean must hold the same avatar URL that the backend stored.
        assertEquals(url, AppApplication.getInstance().getUserBean().getHeaderUrl());
        try (InputStream in = new URL(url).openStream()) {
            byte[] stored = in.readAllBytes();
            // The stored bytes must begin like a PNG (0x89) or a JPEG (0xFF) and be longer than
            // 100 bytes, so a real image was uploaded.
            assertTrue(stored.length > 100 && (stored[0] == (byte) 0x89 || stored[0] == (byte) 0xFF));
        }
    }
}
