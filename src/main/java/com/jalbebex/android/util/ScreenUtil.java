/*
 * Converts dp to pixels and measures the screen, the status bar and text. screenWidth,
 * screenHeight and density are shared static state. density starts from the system display
 * metrics, and initScreen overwrites all three from an activity. The Context-free dp2px therefore
 * uses whatever was last recorded, and the screen size fields stay 0 until initScreen runs.
 * takeScreenShot draws the window into a bitmap and crops off the area above the visible frame.
 */
package com.jalbebex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The platform's status_bar_height dimen is looked up by name; if it is not found (id 0),
        // 24 dp is used instead.
        return id > 0 ? resources.getDimensionPixelSize(id) : dp2px(24, context);
    }

    public static int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Records the screen size and density of the activity's display for the calls without a
     * Context.
     */
    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    /**
     * Whether the screen diagonal is at least 6 inches.
     */
    public static boolean isOver6Inch(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by physical dots per inch give inches. Example: 1080 x 2340 px at 400 dpi
        // is 2.7 x 5.85 in, a diagonal of about 6.44, so the result is true.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height) >= 6.0;
    }

    /**
     * The activity's window as drawn, without the status bar.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        // A decor view not yet laid out has size 0, which createBitmap rejects, so the display
        // size is used instead.
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(full));
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        // frame.top is where the visible window starts below the status bar. Clamping keeps the
        // crop at least one row high, and top 0 means nothing lies above, so the full bitmap is
        // returned.
        int top = Math.max(0, Math.min(frame.top, height - 1));
        if (top == 0) {
            return full;
        }
        Bitmap shot = Bitmap.createBitmap(full, 0, top, width, height - top);
        // Only the crop is handed back; the full-size bitmap is recycled here rather than left for
        // the caller.
        full.recycle();
        return shot;
    }
}
