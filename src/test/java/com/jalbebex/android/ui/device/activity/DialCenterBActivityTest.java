/*
 * Tests the watch-face centre for the bound watch's model: the catalogue loaded from the backend,
 * installing a face, building one from a gallery photo, deleting one and the download history.
 * Gallery stands in for the phone's media store so the image picker has a picture to list. tap and
 * install click a control and settle until AppApplication.isRunningDialCenter clears, so each
 * transfer to the watch is finished before anything is asserted. shown finds views by id while
 * skipping those in hidden tabs, which reuse the same ids.
 */
package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.util.image.ClipImageActivity;
import com.jalbebex.android.views.gallery.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Watch faces of the stand-in's model (dial centre B): the catalogue, installing a face, a face
 * from a photo, deleting a face and the download history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DialCenterBActivityTest {
    private AppRun run;

    /** The phone's gallery: one picture per path in PICTURES. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can fill it before the provider is registered; the photo test clears it
         * first.
         */
        static final List<String> PICTURES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            PICTURES.forEach(path -> cursor.addRow(new Object[]{path}));
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    @Before
    public void setUp() {
        run = new AppRun();
        // Binds the watch and opens the device tab; the permissions are granted before the dial
        // centre opens.
        run.launch().loginAs("faces@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        run.click(R.id.llDialCenter);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The shown view with this id (hidden tabs keep theirs). */
    @SuppressWarnings("unchecked")
    private <T extends View> T shown(int id) {
        // Walks the whole window depth-first; found.get(0) throws IndexOutOfBoundsException if no
        // shown view has the id.
        List<View> found = new ArrayList<>();
        collect(run.current().getWindow().getDecorView(), id, found);
        return (T) found.get(0);
    }

    private void collect(View view, int id, List<View> found) {
        // isShown is false when the view or any ancestor is hidden, which leaves out the copies in
        // inactive tabs.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A file as the backend serves it. */
    private byte[] file(String path) throws Exception {
        // Fetches the file over HTTP from the local backend on its port so the test can compare it
        // with what the watch received.
        try (InputStream in = new URL("http://127.0.0.1:" + run.backend.port() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Taps a view and lets the app run until a transfer to the watch is over. */
    private void tap(View view) {
        view.performClick();
        run.settle();
        // At most 20 more settles while the transfer flag stays set; the assertions that follow
        // show whether it finished.
        for (int i = 0; i < 20 && AppApplication.isRunningDialCenter; i++) {
            run.settle();
        }
    }

    /** Installs the face in a row of the recommended tab. */
    private void install(int row, int index) {
        RecyclerView rows = shown(R.id.mRecyclerView);
        // Each catalogue row holds its own grid of faces.
        RecyclerView grid = rows.getChildAt(row).findViewById(R.id.mRecyclerView);
        // The progress view in a face's cell is its install control.
        tap(grid.getChildAt(index).findViewById(R.id.progress));
    }

    private static List<String> statuses(RecyclerView grid) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Reads the status label of every cell: Install, Current or Installed in these tests.
            list.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvStatus)).getText().toString());
        }
        return list;
    }

    @Test
    public void catalogueShowsTheBackendsFacesByLabel() {
        assertEquals(DialCenterBActivity.class, run.current().getClass());
        RecyclerView rows = shown(R.id.mRecyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("Simple", ((TextView) rows.getChildAt(0).findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("Sport", ((TextView) rows.getChildAt(1).findViewById(R.id.tvLabel)).getText().toString());
        // All three faces of the first row start as not installed.
        assertEquals(Arrays.asList("Install", "Install", "Install"), statuses(rows.getChildAt(0).findViewById(R.id.mRecyclerView)));
        run.click(R.id.tvMore);
        assertEquals(RecommendDetailActivity.class, run.current().getClass());
        assertEquals(3, ((RecyclerView) run.current().findViewById(R.id.mRecyclerView)).getChildCount());
    }

    @Test
    public void installedFaceArrivesWholeInOrder() throws Exception {
        // The second face of the first row is backed by 1122.bin and lands on the watch as dial
        // 22, sent in blocks 0 to 7.
        install(0, 1);
        byte[] bin = file("/files/dialA/1122.bin");
        assertArrayEquals(bin, run.watch.dials().get(22));
        assertEquals(22, run.watch.currentDial());
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), run.watch.transferBlocks());
        RecyclerView rows = shown(R.id.mRecyclerView);
        assertEquals(Arrays.asList("Install", "Current", "Install"), statuses(rows.getChildAt(0).findViewById(R.id.mRecyclerView)));
    }

    @Test
    public void photoFaceIsPickedCroppedAndSent() throws Exception {
        // A 400 x 300 red picture written as PNG into the cache becomes the only gallery entry.
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picture = new File(run.app.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.PICTURES.clear();
        Gallery.PICTURES.add(picture.getPath());
        // Registering under MediaStore's authority makes the picker's image queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        run.click(R.id.llCustom);
        run.click(R.id.dial_edit_background);
        assertEquals(ImagePickerActivity.class, run.current().getClass());
        RecyclerView pictures = run.current().findViewById(R.id.mRecyclerView);
        // The tap on the second tile opens the cropper.
        pictures.getChildAt(1).performClick();
        run.settle();
        assertEquals(ClipImageActivity.class, run.current().getClass());
        // Confirming the crop returns to the dial centre.
        run.click(R.id.base_right_text);
        assertEquals(DialCenterBActivity.class, run.current().getClass());
        tap(shown(R.id.btnSend));

        byte[] bin = file("/files/dialA/1110.bin");
        byte[] face = run.watch.dials().get(100);
        assertEquals(100, run.watch.currentDial());
        // The face file, a 72-byte header and the 240 x 240 photo in RGB565: 234 blocks, the last one short.
        assertEquals(bin.length + 72 + 240 * 240 * 2, face.length);
        List<Integer> blocks = new ArrayList<>();
        for (int i = 0; i < 234; i++) {
            blocks.add(i);
        }
        assertEquals(blocks, run.watch.transferBlocks());
        // The first 20 bytes of the face file are carried over unchanged.
        assertArrayEquals(Arrays.copyOf(bin, 20), Arrays.copyOf(face, 20));
        // Bytes 20 to 23 hold the face file's length little-endian; the two high bytes are 0, so
        // the length must be below 65536.
        assertArrayEquals(new byte[]{(byte) bin.length, (byte) (bin.length >> 8), 0, 0}, Arrays.copyOfRange(face, 20, 24));
        // Width and height, 240 each, as little-endian 16-bit values starting 8 bytes after the
        // face file.
        assertArrayEquals(new byte[]{(byte) 240, 0, (byte) 240, 0}, Arrays.copyOfRange(face, bin.length + 8, bin.length + 12));
        for (int p = bin.length + 72; p < face.length; p += 2) {
            // Each RGB565 pixel is little-endian. Red must be at least 30 of 31, green at most 2
            // of 63 and blue at most 1 of 31, close to pure red with some room for scaling.
            int pixel = (face[p] & 0xFF) | (face[p + 1] & 0xFF) << 8;
            assertTrue("pixel " + Integer.toHexString(pixel), pixel >> 11 >= 30 && (pixel >> 5 & 0x3F) <= 2 && (pixel & 0x1F) <= 1);
        }
    }

    @Test
    public void installedFaceIsDeletedFromTheWatch() {
        // The first face of the first row becomes dial 21.
        install(0, 0);
        run.click(R.id.llMine);
        run.click(R.id.tvEdit);
        RecyclerView faces = shown(R.id.mRecyclerViewSystem);
        // Three built-in faces plus the installed one; only the installed one shows a delete
        // marker.
        assertEquals(4, faces.getChildCount());
        assertEquals(View.VISIBLE, faces.getChildAt(3).findViewById(R.id.center_select).getVisibility());
        assertEquals(View.GONE, faces.getChildAt(0).findViewById(R.id.center_select).getVisibility());
        faces.getChildAt(3).findViewById(R.id.center_select).performClick();
        run.settle();
        // Still on the watch until the confirm dialog is accepted.
        assertTrue(run.watch.dials().containsKey(21));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        run.settle();
        assertFalse(run.watch.dials().containsKey(21));
        // With the current face deleted, the watch's current dial becomes 1.
        assertEquals(1, run.watch.currentDial());
        assertEquals(3, ((RecyclerView) shown(R.id.mRecyclerViewSystem)).getChildCount());
    }

    @Test
    public void downloadHistoryListsTheDownloadedFaces() {
        // Two faces installed, the second one last, so it is Current and the first only Installed.
        install(0, 2);
        install(1, 0);
        run.click(R.id.llMine);
        tap(shown(R.id.tvMore));
        assertEquals(DownLoadHistoryActivity.class, run.current().getClass());
        assertEquals("Download history", ((TextView) run.current().findViewById(R.id.title_name)).getText().toString());
        // Two faces beside the three built-in ones: the watch's list came in two packets.
        assertEquals(Arrays.asList("Installed", "Current"), statuses(run.current().findViewById(R.id.mRecyclerView)));
    }

    @Test
    public void aFailedDownloadOnTheMineTabLetsTheScreenBeLeft() {
        install(0, 2);
        install(1, 0);
        run.click(R.id.llMine);
        RecyclerView downloads = shown(R.id.mRecyclerViewDownload);
        // The face that is installed but not current.
        int installed = statuses(downloads).indexOf("Installed");
        // With the backend stopped, the download started by the click below fails.
        run.backend.stop();
        downloads.getChildAt(installed).findViewById(R.id.progress).performClick();
        // Waits up to 5 simulated seconds for the install to end, when isInstallingId goes back to
        // -1.
        for (int i = 0; i < 50 && DialCenterBActivity.isInstallingId != -1; i++) {
            run.advance(100);
        }
        assertEquals(run.app.getString(R.string.send_faild), ShadowToast.getTextOfLatestToast());
        // old: refused as still downloading
        run.back();
        // After the failure the screen can be left; back returns to the main screen.
        assertEquals(MainActivityNew.class, run.current().getClass());
    }
}
