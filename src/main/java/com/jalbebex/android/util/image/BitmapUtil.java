/*
 * Converts between bitmaps, drawables, views and raw pixel bytes, saves bitmaps as PNG files and
 * composes screenshots that include a map. bitmap2Bytes gives the pixel stream sent to the watch.
 * view2Bitmap and getMapAndViewScreenShot paint white first, so transparent areas come out white.
 * saveBitmap writes the file and then hands it to the media scanner.
 */
package com.jalbebex.android.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BitmapUtil {

    /**
     * The pixels as RGB565, two bytes per pixel row by row (the watch's dial format; the byte
     * order is the bitmap's own, low byte first). Width x height x 2 bytes.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        // Bitmaps in other configs are copied to RGB_565, which drops alpha and leaves the
        // caller's bitmap unchanged. For a 240x240 dial the buffer is 240*240*2 = 115200 bytes.
        Bitmap rgb565 = bitmap.getConfig() == Bitmap.Config.RGB_565 ? bitmap : bitmap.copy(Bitmap.Config.RGB_565, false);
        ByteBuffer buffer = ByteBuffer.allocate(rgb565.getWidth() * rgb565.getHeight() * 2);
        // The pixels are copied in the bitmap's own memory layout, and array() returns the
        // buffer's backing array itself.
        rgb565.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable's bitmap is returned as it is, not copied, so drawing on the result
        // changes the drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a plain color, reports -1, so each side is
        // clamped to at least 1 to keep createBitmap from failing.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The view as it draws itself, at its laid-out size.
     */
    public static Bitmap view2Bitmap(View view) {
        // A view that has not been laid out yet has a width and height of 0; the clamp gives a 1x1
        // image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG file at path (making its folder) and has the media scanner
     * index it, so the gallery lists it while it exists.
     */
    public static boolean saveBitmap(Activity activity, Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // The mkdirs result is not checked; if the folder is still missing, opening the stream
        // throws and false is returned.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The scan runs in the background with no completion callback, so true only means the file
        // was written.
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getPath()}, new String[]{"image/png"}, null);
        return true;
    }

    /**
     * One image of the map and the views over it. A map view draws nothing into a canvas, so its
     * content comes from mapBitmap (the map's own snapshot), placed where the map view sits. With
     * isScreen the image covers the whole of topView (drawn first, under the map); otherwise only
     * the map's area. The views are then drawn in order at their places on screen.
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap mapBitmap, ViewGroup topView, View mapView, boolean isScreen, View... views) {
        // The origin view sets both the output size and the reference point: everything is placed
        // relative to its top-left corner in the window.
        View origin = isScreen ? topView : mapView;
        Bitmap result = Bitmap.createBitmap(Math.max(1, origin.getWidth()), Math.max(1, origin.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int[] originLocation = new int[2];
        origin.getLocationInWindow(originLocation);
        if (isScreen) {
            // topView is drawn before the map bitmap, so the snapshot covers the blank area the
            // map view leaves.
            topView.draw(canvas);
        }
        if (mapBitmap != null) {
            int[] mapLocation = new int[2];
            mapView.getLocationInWindow(mapLocation);
            // Window positions become canvas positions: a map at (0,300) under a topView at
            // (0,100) lands at top 200.
            int left = mapLocation[0] - originLocation[0];
            int top = mapLocation[1] - originLocation[1];
            // The snapshot is stretched to the map view's bounds, so a snapshot of a different
            // size is scaled to fit.
            canvas.drawBitmap(mapBitmap, null, new Rect(left, top, left + mapView.getWidth(), top + mapView.getHeight()), null);
        }
        if (views != null) {
            int[] location = new int[2];
            for (View view : views) {
                // Views that are not VISIBLE are skipped, including INVISIBLE ones that still take
                // up space.
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    continue;
                }
                view.getLocationInWindow(location);
                // save and restore keep one view's translation from adding to the next one's.
                canvas.save();
                canvas.translate(location[0] - originLocation[0], location[1] - originLocation[1]);
                view.draw(canvas);
                canvas.restore();
            }
        }
        return result;
    }
}
