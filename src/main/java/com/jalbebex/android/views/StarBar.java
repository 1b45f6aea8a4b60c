/*
 * Draws five stars in a row. Each star is a ten-point path rebuilt for it in onDraw, filled grey
 * and then overdrawn in the red colour, clipped to the filled fraction. Star size follows the
 * content height, capped at 28 dp, and stars are spaced by size plus 10 dp. onTouchEvent divides x
 * by the same spacing, so drawing and hit testing agree. Every mark, whether set or touched,
 * passes through toMark, which holds the range and rounding rules.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;

/**
 * Five-star rating. The mark (0 to 5) fills stars from the left, in whole stars when integer marks
 * are set. While rating is enabled a touch picks the mark under the finger; the listener gets it
 * when the finger lifts. setStarMark does not report.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float density;
    /**
     * Kept within 0 to STAR_COUNT by toMark.
     */
    private float starMark;
    /**
     * False by default, so fractional marks are kept.
     */
    private boolean integerMark;
    private boolean enableSelectRating = true;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setStarMark(float mark) {
        starMark = toMark(mark);
        invalidate();
    }

    public void setIntegerMark(boolean integerMark) {
        // Affects only marks set afterwards; the current starMark is not rounded again.
        this.integerMark = integerMark;
    }

    public void setEnableSelectRating(boolean enableSelectRating) {
        this.enableSelectRating = enableSelectRating;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    private float toMark(float mark) {
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        // Clamps first, then rounds up: with integer marks, 2.1 becomes 3 and 0 stays 0, while -1
        // gives 0 and 7 gives 5.
        return integerMark ? (float) Math.ceil(mark) : mark;
    }

    private float starSize() {
        // A taller view never enlarges the stars beyond 28 dp, and a shorter one shrinks them to
        // fit.
        return Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), 28 * density);
    }

    private float starSpace() {
        return starSize() + 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (28 * density);
        // The wanted size is 5 times (28 + 10) dp, which is 190 dp wide, by 28 dp tall, plus
        // padding; at density 2 that is 380 px wide. resolveSize lets exact or at-most limits from
        // the parent win.
        setMeasuredDimension(resolveSize((int) (STAR_COUNT * (size + 10 * density)) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // With zero or negative content height nothing is drawn.
        if (size <= 0) {
            return;
        }
        int on = ContextCompat.getColor(getContext(), R.color.red);
        // Centres the stars vertically in the content area when it is taller than the star size.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * starSpace();
            buildStar(left, top, size);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // Star i gets mark minus i, clamped to 0 to 1: with a mark of 2.5, stars 0 and 1 are
            // full, star 2 is half filled and stars 3 and 4 stay grey.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star box fills a partial star from the left.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(on);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // The inner points lie at 40% of the outer radius.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees; even indices are
            // outer points and odd indices inner ones.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSelectRating) {
            return false;
        }
        // x is measured from the left padding in star spacings: at density 1 with full-size stars
        // the spacing is 38 px, so a touch 57 px in gives 1.5. Touches left of the padding go
        // negative and toMark clamps them to 0.
        float mark = (event.getX() - getPaddingLeft()) / starSpace();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                starMark = toMark(mark);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                starMark = toMark(mark);
                invalidate();
                if (onStarChangeListener != null) {
                    // Reported only on lift. Other actions, including cancel, take the default
                    // branch, so a cancelled gesture keeps the last mark it set without reporting
                    // it.
                    onStarChangeListener.onStarChange(starMark);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
