/*
 * A FrameLayout that paints its own bubble background and keeps its children, through padding,
 * clear of the shadow edge and the leg.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame drawn as a white speech bubble, a rounded box with a small leg at the bottom centre,
 * casting a coloured shadow.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float density;
    private int shadowColor = Color.GRAY;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // FrameLayout skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
        // Software layer so that the shadow layer set in onDraw is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int pad = (int) (8 * density);
        // 8 dp of padding on every side, plus 6 dp more at the bottom for the leg.
        setPadding(pad, pad, pad, pad + (int) (6 * density));
        paint.setColor(Color.WHITE);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float shadow = 3 * density;
        float leg = 6 * density;
        float radius = 6 * density;
        // The box is inset by the shadow radius on every side and by the leg height at the bottom,
        // so shadow and leg stay inside the view. A 200x100 dp view gives a box from 3 to 197
        // across and from 3 to 91 down.
        rect.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow - leg);
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Triangle leg 12 dp wide and 6 dp deep, below the box's bottom centre.
        path.moveTo(rect.centerX() - leg, rect.bottom);
        path.lineTo(rect.centerX(), rect.bottom + leg);
        path.lineTo(rect.centerX() + leg, rect.bottom);
        path.close();
        paint.setShadowLayer(shadow, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        // Children are drawn after onDraw, so they sit over the bubble.
        super.onDraw(canvas);
    }
}
