/*
 * A RadioButton draws a small badge dot at the upper right of its top compound drawable after
 * notify(true) and draws nothing extra after notify(false). Each notify call stores the flag and
 * invalidates, so the next onDraw reflects it.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.jalbebex.android.R;

public class NotifyRadioButton extends AppCompatRadioButton {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean notify;
    float radius;
    private Context context;

    public NotifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With COMPLEX_UNIT_PX the value comes back unchanged, so the radius is 10 pixels on every
        // screen density.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 10, context.getResources().getDisplayMetrics());
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (notify) {
            paint.setColor(context.getResources().getColor(R.color.theme_tittle_bg));

            // Index 1 is the top compound drawable, which must be set whenever notify is true.
            Drawable drawable = getCompoundDrawables()[1];
            Rect rect = drawable.getBounds();
            // The x position is the view center plus half the drawable width, which is the
            // drawable's right edge. The y position is one fifth down from the top padding. For
            // example, width 120, a 40×40 drawable and padding 8 give (80, 16).
            canvas.drawCircle(getMeasuredWidth() / 2 + rect.width() / 2, getPaddingTop() + rect.height() / 5, radius, paint);
        } else {
            paint.setColor(Color.TRANSPARENT);
            // A transparent zero-length line leaves nothing visible, so only the button itself
            // appears.
            canvas.drawLine(0, 0, 0, 0, paint);
        }
    }

    public void notify(boolean notify) {
        this.notify = notify;
        // Schedules a redraw so onDraw picks up the new flag.
        invalidate();
    }
}
