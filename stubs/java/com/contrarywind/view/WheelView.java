/* Stand-in for Android-PickerView's wheelview (com.contrarywind, not served): a column of items moved by drag or tap. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final int touchSlop;

    private final List<String> items = new ArrayList<>();
    private int currentItem;
    /** Drag distance of the column from its rest position, in px. */
    private float offset;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private String label;
    private boolean centerLabel = true;
    private OnItemSelectedListener onItemSelectedListener;

    private float downY;
    private float lastY;
    private int downItem;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    /** Each item shows as its toString(). */
    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object item : list) {
                items.add(String.valueOf(item));
            }
        }
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        // An odd count keeps the selected row in the middle.
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private float itemHeight() {
        return paintCenter.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintDivider);
        boolean labelled = label != null && !label.isEmpty();
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * h + offset;
            Paint paint = Math.abs(y - centerY) < h / 2 ? paintCenter : paintOuter;
            String text = labelled && !centerLabel ? items.get(index) + label : items.get(index);
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (labelled && centerLabel && !items.isEmpty()) {
            float x = centerX + paintCenter.measureText(items.get(currentItem)) / 2 + paintCenter.measureText(label) / 2 + h / 8;
            canvas.drawText(label, x, centerY - (paintCenter.descent() + paintCenter.ascent()) / 2, paintCenter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                downItem = currentItem;
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                drag(event.getY() - lastY);
                lastY = event.getY();
                return true;
            // On release the wheel jumps straight to the nearest row, with no fling or settle
            // animation, and the listener runs at once. The library's wheel keeps moving after a
            // fling, animates onto the row, and reports the selection only after it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap on a row above or below the middle one turns the wheel to it.
                    currentItem += Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                setCurrentItem(currentItem);
                if (currentItem != downItem && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return true;
        }
    }

    private void drag(float dy) {
        float h = itemHeight();
        offset += dy;
        // Dragging stops at the first and last item. The library's wheel can also wrap round when
        // it is set cyclic.
        while (offset > h / 2 && currentItem > 0) {
            currentItem--;
            offset -= h;
        }
        while (offset < -h / 2 && currentItem < items.size() - 1) {
            currentItem++;
            offset += h;
        }
        offset = Math.max(-h / 2, Math.min(h / 2, offset));
        invalidate();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
