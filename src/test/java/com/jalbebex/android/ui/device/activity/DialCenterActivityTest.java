package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.util.image.ClipImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


/**
 * Watch faces of a dial-centre A model (JW-02): the backend's faces, a theme face and an image
 * face streamed to the watch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DialCenterActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        // The model is set before launch and binding, so the dial centre that opens below is the
        // one for this model.
        run.watch.setModel("JW-02", "JW-02");
        run.launch().loginAs("facesa@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
        // The permissions are granted before the dial centre opens, so no runtime permission
        // request stands between the taps and the screens under test.
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        run.click(R.id.llDialCenter);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Taps send, then lets the app run while AppApplication.isRunningDialCenter stays true. The
     * cap of 20 settles keeps a flag that never clears from hanging the test; if the transfer is
     * still unfinished, the block assertions that follow fail.
     */
    private void send() {
        run.click(R.id.btnSend);
        for (int i = 0; i < 20 && AppApplication.isRunningDialCenter; i++) {
            run.settle();
        }
    }

    /** The watch's image as RGB565 is all red. */
    private void assertRedImage() {
        // A 240 x 280 image at two bytes per pixel is 134400 bytes.
        byte[] image = run.watch.transferData();
        assertEquals(240 * 280 * 2, image.length);
        for (int p = 0; p < image.length; p += 2) {
            // The pixels are little-endian, low byte first: pure red 0xF800 arrives as 0x00, 0xF8
            // and reassembles to 0xF800.
            int pixel = (image[p] & 0xFF) | (image[p + 1] & 0xFF) << 8;
            // The check allows some rounding from scaling: red (top 5 bits) must be at least 30 of
            // 31, green (6 bits) at most 2, and blue (5 bits) at most 1.
            assertTrue("pixel " + Integer.toHexString(pixel), pixel >> 11 >= 30 && (pixel >> 5 & 0x3F) <= 2 && (pixel & 0x1F) <= 1);
        }
    }

    /**
     * The watch must have received exactly blocks 0 to count - 1, each once and in ascending
     * order, with no gap, repeat or extra block.
     */
    private void assertBlocksInOrder(int count) {
        assertEquals(count, run.watch.transferBlocks().size());
        for (int i = 0; i < count; i++) {
            assertEquals(Integer.valueOf(i), run.watch.transferBlocks().get(i));
        }
    }

    @Test
    public void themeAndImageFacesReachTheWatch() {
        assertEquals(DialCenterActivity.class, run.current().getClass());
        RecyclerView faces = run.current().findViewById(R.id.mRecyclerView);
        assertEquals(3, faces.getChildCount());

        // The first face (code 1, type 0) is chosen: the theme command alone.
        send();
        assertArrayEquals(new byte[]{1, 0, 0, 0x00, 0x0D, 0x02, 0}, run.watch.setting(0x2D02));
        // The theme face sends only the setting frame and starts no image transfer.
        assertEquals(0, run.watch.transferBlocks().size());

        // The third (code 3, type 1): its 240 x 280 image in RGB565, 262.5 blocks of 512 bytes.
        faces.getChildAt(2).performClick();
        send();
        assertArrayEquals(new byte[]{3, 1, 0, 0x00, 0x0D, 0x02, 0}, run.watch.setting(0x2D02));
        assertEquals(240 * 280 * 2, run.watch.transferData().length);
        // 134400 / 512 = 262.5, so the half block becomes a 263rd block of 256 bytes.
        assertBlocksInOrder(263);
        // Once the transfer is over, the send button reads "Use".
        assertEquals("Use", ((TextView) run.current().findViewById(R.id.btnSend)).getText().toString());
    }

    @Test
    public void templateWithACroppedPhotoReachesTheWatch() throws Exception {
        // A 300 x 500 picture with a different aspect from the watch's 240 x 280, so
        // assertRedImage shows it was cropped and scaled to the screen size.
        Bitmap red = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picture = new File(run.app.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // PICTURES is static and shared between test classes, so it is emptied before this test's
        // picture is added.
        DialCenterBActivityTest.Gallery.PICTURES.clear();
        DialCenterBActivityTest.Gallery.PICTURES.add(picture.getPath());
        // Registering the provider under MediaStore.AUTHORITY sends the app's media queries to
        // this gallery.
        Robolectric.setupContentProvider(DialCenterBActivityTest.Gallery.class, MediaStore.AUTHORITY);

        run.click(R.id.right_img);
        assertEquals(DialCenterEditActivity.class, run.current().getClass());
        // Without a photo nothing is sent.
        run.click(R.id.btnSend);
        // No frame with a first byte of 0x2D has reached the watch.
        assertEquals(0, run.watch.frames().stream().filter(f -> f[0] == 0x2D).count());
        ((RecyclerView) run.current().findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
        run.click(R.id.dial_edit_background);
        ((RecyclerView) run.current().findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
        // Lets the crop screen start before its class is checked.
        run.settle();
        assertEquals(ClipImageActivity.class, run.current().getClass());
        // Confirms the crop, which returns to the edit screen with the photo set.
        run.click(R.id.base_right_text);
        assertEquals(DialCenterEditActivity.class, run.current().getClass());
        send();
        // Template 12, type 1, then the photo at 240 x 280.
        assertArrayEquals(new byte[]{12, 1, 0, 0x00, 0x0D, 0x02, 0}, run.watch.setting(0x2D02));
        assertBlocksInOrder(263);
        assertRedImage();
    }
}
