package com.jalbebex.android.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * First-run guide laid over the activity: the screen is dimmed except for each highlighted view,
 * and below each view the bubble picture carries its tip. A tap anywhere removes the guide.
 */
public class InnerGuideView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Builder builder;

    private InnerGuideView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setOnClickListener(v -> dismiss());
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(builder.color);
        int[] self = new int[2];
        getLocationOnScreen(self);
        int[] loc = new int[2];
        float density = getResources().getDisplayMetrics().density;
        for (Map.Entry<View, String> entry : builder.viewsMap.entrySet()) {
            View target = entry.getKey();
            target.getLocationOnScreen(loc);
            rect.set(loc[0] - self[0] - builder.padding, loc[1] - self[1] - builder.padding,
                    loc[0] - self[0] + target.getWidth() + builder.padding, loc[1] - self[1] + target.getHeight() + builder.padding);

            // Cut the highlighted area out of the dim layer.
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawBorder(canvas);
            paint.setXfermode(null);
            if (builder.dash) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(Color.WHITE);
                paint.setPathEffect(new DashPathEffect(new float[]{8 * density, 4 * density}, 0));
                drawBorder(canvas);
                paint.setPathEffect(null);
            }

            // The bubble sits centred under the view, or above it when there is no room below.
            float bubbleW = Math.min(getWidth() * 0.8f, 280 * density);
            textPaint.setColor(builder.tipTextColor);
            textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            int pad = (int) (12 * density);
            StaticLayout text = new StaticLayout(entry.getValue(), textPaint, (int) bubbleW - 2 * pad,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            float bubbleH = text.getHeight() + 2 * pad + 8 * density;
            float left = rect.centerX() - bubbleW / 2;
            left = Math.max(0, Math.min(getWidth() - bubbleW, left));
            float top = rect.bottom + 4 * density;
            if (top + bubbleH > getHeight()) {
                top = rect.top - 4 * density - bubbleH;
            }
            RectF bubble = new RectF(left, top, left + bubbleW, top + bubbleH);
            if (builder.bitmap != null) {
                canvas.drawBitmap(builder.bitmap, null, bubble, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawRoundRect(bubble, 8 * density, 8 * density, paint);
            }
            canvas.save();
            canvas.translate(left + pad, top + pad + 8 * density);
            text.draw(canvas);
            canvas.restore();
        }
    }

    private void drawBorder(Canvas canvas) {
        if (builder.borderType == 0) {
            canvas.drawRoundRect(rect, builder.roundRadius, builder.roundRadius, paint);
        } else {
            canvas.drawOval(rect, paint);
        }
    }

    public enum BubbleLegOrientation {
        CENTER
    }

    public static class Builder {
        private Context context;
        private int color = Color.argb(180, 0, 0, 0);
        private int padding;
        private Map<View, String> viewsMap = new LinkedHashMap<>();
        private int borderType;
        private int roundRadius;
        private Bitmap bitmap;
        private int tipTextColor = Color.BLACK;
        private boolean dash;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * CENTER is the only orientation: the bubble is centred on each highlighted view.
         */
        public Builder setOrientation(BubbleLegOrientation orientation) {
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setViewsMap(Map<View, String> viewsMap) {
            this.viewsMap = viewsMap;
            return this;
        }

        /**
         * 0 draws the highlight as a rounded rectangle, anything else as an oval.
         */
        public Builder setBorderType(int borderType) {
            this.borderType = borderType;
            return this;
        }

        public Builder setRoundRadius(int roundRadius) {
            this.roundRadius = roundRadius;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setTipTextColor(int tipTextColor) {
            this.tipTextColor = tipTextColor;
            return this;
        }

        /**
         * Draws a dashed white line around each highlight.
         */
        public Builder setDash(boolean dash) {
            this.dash = dash;
            return this;
        }

        public InnerGuideView build() {
            InnerGuideView view = new InnerGuideView(context);
            view.builder = this;
            return view;
        }
    }
}
