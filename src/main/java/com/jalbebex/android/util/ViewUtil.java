/*
 * Measures text, draws dashed lines and proportional rounded bars on a Canvas, and enlarges touch
 * targets. getTextHeight works from font metrics, so it is the same for any text in that paint.
 * The Rect-based methods measure the glyph bounds of one particular string. drawRect sizes its bar
 * through calculateRectW.
 */
package com.jalbebex.android.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Drawing helpers for the chart views.
 */
public class ViewUtil {

    /**
     * Line height of the paint's font (descent minus ascent).
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    public static float getTextRectWidth(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Glyph bounds fit tightly around the ink, so this can be narrower than the advance width
        // from measureText.
        return rect.width();
    }

    public static float getTextRectHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * A dashed horizontal line at y from startX to stopX; dash and gap are dashWidth long.
     */
    public static void drawLine(Canvas canvas, float startX, float y, int dashWidth, float stopX, Paint paint) {
        if (dashWidth <= 0) {
            // A non-positive dash width would never advance the loop below, so a solid line is
            // drawn instead.
            canvas.drawLine(startX, y, stopX, y, paint);
            return;
        }
        // Each step covers one dash and one gap, and the last dash is cut at stopX. Example: from
        // 0 to 25 with width 5, it draws 0-5, 10-15 and 20-25.
        for (float x = startX; x < stopX; x += dashWidth * 2) {
            canvas.drawLine(x, y, Math.min(x + dashWidth, stopX), y, paint);
        }
    }

    /**
     * Bar width for value out of max: at max the bar takes proportion of the width.
     */
    public static float calculateRectW(int value, int max, int width, float proportion) {
        if (max <= 0) {
            return 0;
        }
        // Example: value 30 of max 60, width 200 and proportion 0.8 give 0.5 * 200 * 0.8 = 80. A
        // max of 0 or below gives 0 instead of dividing by it.
        return value / (float) max * width * proportion;
    }

    /**
     * Draws the bar for value out of max from (left, top) down to bottom, with rounded corners of
     * the given radius.
     */
    public static void drawRect(Canvas canvas, int left, int top, int bottom, int value, int max, int width,
                                float proportion, int radius, Paint paint) {
        float rectW = calculateRectW(value, max, width, proportion);
        // Only the right edge depends on the value, so the bar grows rightward from left.
        canvas.drawRoundRect(new RectF(left, top, left + rectW, bottom), radius, radius, paint);
    }

    /**
     * Widens the view's touch area by the given dp on each side, through its parent.
     */
    public static void addDefaultScreenArea(View view, int top, int bottom, int left, int right) {
        // The TouchDelegate is set on the parent, so a view with no parent is left as it is.
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting waits until the parent has laid out, because getHitRect is empty before layout.
        // The dp values use ScreenUtil's shared density.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.top -= ScreenUtil.dp2px(top);
            bounds.bottom += ScreenUtil.dp2px(bottom);
            bounds.left -= ScreenUtil.dp2px(left);
            bounds.right += ScreenUtil.dp2px(right);
            // A parent holds only one TouchDelegate, so calling this for another child of the same
            // parent replaces the earlier enlarged area.
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
