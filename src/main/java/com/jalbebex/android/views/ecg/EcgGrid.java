/*
 * Draws an ECG paper background: a light square grid with every fifth line redrawn darker and
 * thicker, plus a line along the top. The cell size comes from xWITH. setxWITH changes it for the
 * next draw, but nothing here triggers that draw.
 */
package com.jalbebex.android.views.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.util.ScreenUtil;

public class EcgGrid extends View {
    public Paint mPaint;
    private int mGridColor = Color.parseColor("#bcbcbc");
    private int mSGridColor = Color.parseColor("#e5e5e5");

    // 最小格的边长
    private float xWITH = ScreenUtil.dp2px(1.0f * 5, AppApplication.getContext());

    public EcgGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRect(canvas);

    }

    public void setxWITH(float xWITH) {
        this.xWITH = xWITH;
    }

    private void drawRect(Canvas canvas) {

        // Counts the columns that fit; the loop below runs to the floor of this, inclusive. With
        // width 1000 and a 15 px cell, maxWidth is 66.7, giving 67 lines, with major lines at i =
        // 0, 5, ..., 65.
        float maxWidth = (float) getWidth() / xWITH;

        for (int i = 0; i <= maxWidth; i++) {
            mPaint.setColor(mSGridColor);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(getLeft() + xWITH * i, getTop(), getLeft() + xWITH * i, getHeight(), mPaint);

            if (i % 5 == 0) {
                mPaint.setColor(mGridColor);
                mPaint.setStrokeWidth(1.5f);
                canvas.drawLine(getLeft() + xWITH * i, getTop(), getLeft() + xWITH * i, getHeight(), mPaint);

            }
        }

        // The row count is a fixed 10001 lines, not derived from the view height; lines below the
        // view fall outside the canvas.
        for (int i = 0; i <= 10000; i++) {
            mPaint.setColor(mSGridColor);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(getLeft(), getTop() + i * xWITH, getRight(), getTop() + i * xWITH, mPaint);

            if (i % 5 == 0) {
                mPaint.setColor(mGridColor);
                mPaint.setStrokeWidth(1.5f);
                canvas.drawLine(getLeft(), getTop() + i * xWITH, getRight(), getTop() + i * xWITH, mPaint);
            }

        }

        // Draws the top border in the major colour and width, 1.5 px down so the thicker stroke is
        // not cut by the top edge.
        mPaint.setColor(mGridColor);
        mPaint.setStrokeWidth(1.5f);
        canvas.drawLine(getLeft(), 0 + 1.5f, getRight(), 0 + 1.5f, mPaint);


    }
}
