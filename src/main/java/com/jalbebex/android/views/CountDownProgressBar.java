/*
 * Draws a disc with a square stop mark and a progress ring, all sized from the smaller side of the
 * view. One ValueAnimator at a time drives progress from 0 to 1: each frame stores the value and
 * redraws, and the end callback fires the listener only if the run was not canceled. setDuration
 * and reset both cancel a running animator first, and detaching from the window does the same.
 */
package com.jalbebex.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round hold-to-stop button: a disc with a stop mark, circled by a ring that fills over the given
 * duration. The callback runs when the ring is full; reset stops it and empties the ring.
 */
public class CountDownProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float density;
    /**
     * colorArray[0] fills the disc; with more than one colour, the ring uses all of them as a
     * sweep gradient.
     */
    private int[] colorArray = {Color.RED, Color.RED};
    /**
     * Runs from 0 to 1; at 0 no ring is drawn.
     */
    private float progress;
    private ValueAnimator animator;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }

    /**
     * Starts filling the ring from empty; the listener runs once after duration milliseconds unless
     * reset comes first.
     */
    public void setDuration(int duration, OnFinishListener listener) {
        // Cancels any earlier run so that its listener can't fire.
        reset();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-run flag, needed because cancel is followed by onAnimationEnd; without it, a
            // reset would still call onFinish.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            // Dropped so that a later reset only clears the progress.
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator when the view leaves the window, so onFinish doesn't fire for a
        // detached view.
        reset();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 72 dp when the parent leaves the size open; resolveSize lets an exact or smaller limit
        // win.
        int size = (int) (72 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 4 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring radius leaves one stroke width to the edge, and the disc is one stroke smaller
        // again, leaving a gap. A 144 px view at density 2 gives cx 72, stroke 8, ring radius 64,
        // disc radius 56 and a 32 px stop mark.
        float radius = Math.min(cx, cy) - stroke;
        if (radius <= 0) {
            return;
        }
        // Clears the ring's shader from the last draw so the disc and mark are solid.
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorArray[0]);
        canvas.drawCircle(cx, cy, radius - stroke, paint);
        paint.setColor(Color.WHITE);
        float half = radius / 4;
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
        if (progress > 0) {
            ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(colorArray[0]);
            if (colorArray.length > 1) {
                paint.setShader(new SweepGradient(cx, cy, colorArray, null));
            }
            // The arc starts at the top (-90 degrees) and runs clockwise; progress 0.25 draws 90
            // degrees.
            canvas.drawArc(ring, -90, 360 * progress, false, paint);
            paint.setShader(null);
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
