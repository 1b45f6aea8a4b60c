/*
 * A view that draws a switch and handles its own taps. The constructor installs a click listener
 * that flips the state through setSwitchState and then tells onSwitchListener. setSwitchState
 * itself only stores the state and redraws, so changes made in code report nothing.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;

/**
 * On/off switch: a round track with a white knob, at the right and coloured when on. A tap flips
 * it and reports the new state; setSwitchState changes it without a report.
 */
public class CustomToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    private boolean switchState;
    private OnSwitchListener onSwitchListener;

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setClickable(true);
        // A later setOnClickListener call replaces this listener, and taps would then stop
        // toggling.
        super.setOnClickListener(v -> {
            setSwitchState(!switchState);
            if (onSwitchListener != null) {
                onSwitchListener.onSwitch(switchState);
            }
        });
    }

    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
        invalidate();
    }

    public boolean getSwitchState() {
        return switchState;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 52x32 dp when the parent doesn't fix the size.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = 28 * density;
        float w = 48 * density;
        // The 48x28 dp track sits against the right padding and is centred vertically. Left
        // padding is not used, so any extra width ends up on the left.
        float left = getWidth() - getPaddingRight() - w;
        float top = (getHeight() - h) / 2;
        track.set(left, top, left + w, top + h);
        // The on colour comes from R.color.colorHome; off is light grey.
        paint.setColor(switchState ? ContextCompat.getColor(getContext(), R.color.colorHome) : Color.LTGRAY);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        // The knob is 2 dp smaller than the track's half-height, and its centre sits one
        // half-height in from the track's end. At density 2 the track is 56 px tall, so r is 24
        // and the centre is 28 px from the end.
        float r = h / 2 - 2 * density;
        float cx = switchState ? track.right - h / 2 : track.left + h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), r, paint);
    }

    public interface OnSwitchListener {
        void onSwitch(boolean isSwitchOn);
    }
}
