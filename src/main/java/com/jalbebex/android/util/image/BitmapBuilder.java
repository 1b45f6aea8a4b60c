/*
 * Builds bitmaps from files, resources or other bitmaps and resizes them to an exact size through
 * one drawing helper. The RGB_565 variant gives the format that BitmapUtil.bitmap2Bytes packs for
 * the watch, while the ARGB_8888 variants keep transparency. Missing or unreadable input ends as
 * null, never as a thrown exception.
 */
package com.jalbebex.android.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.FileInputStream;
import java.io.IOException;

public class BitmapBuilder {

    /**
     * Decodes an image file; null when it cannot be read.
     */
    public static Bitmap getBitmap(String path) {
        return decode(path, null);
    }

    /**
     * Decodes an image file, read through a plain stream; null when it cannot be read.
     */
    static Bitmap decode(String path, BitmapFactory.Options opts) {
        try (FileInputStream in = new FileInputStream(path)) {
            // decodeStream returns null for data it cannot decode, so an undecodable file and a
            // missing one both end as null.
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmap(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    /**
     * The drawable resource decoded and scaled to width x height.
     */
    public static Bitmap getBitmap(Resources res, int resId, int width, int height) {
        // A resource that fails to decode gives null here, because scale rejects a null source.
        return scale(BitmapFactory.decodeResource(res, resId), width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The bitmap scaled to exactly width x height in RGB_565, the watch's two-bytes-per-pixel
     * format; null for a null bitmap.
     */
    public static Bitmap getBitmap(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height, Bitmap.Config.RGB_565);
    }

    /**
     * A downloaded bitmap scaled to exactly width x height, keeping its transparency; null for a
     * null bitmap.
     */
    public static Bitmap getBitmapByUrl(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap scale(Bitmap source, int width, int height, Bitmap.Config config) {
        // A size of zero or less gives null before createBitmap could reject it.
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The whole source is stretched into the target with no regard for aspect ratio: a 200x100
        // source scaled to 100x100 is squeezed to half its width. The filter flag smooths the
        // resampling.
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, width, height), paint);
        return result;
    }
}
