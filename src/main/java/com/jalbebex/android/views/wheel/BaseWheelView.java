/*
 * A vertical wheel picker view that draws up to visibleItems entries from a WheelAdapter around a
 * centre band. offset holds the sub-item drag position, and currentItem changes whenever offset
 * passes half an item. Touch moves feed scrollBy directly. On release, a Scroller either flings or
 * settles the offset back to 0. computeScroll drives both animations, and the justify flag tells
 * the settle phase apart from the fling phase. Subclasses receive each currentItem change through
 * itemChanged.
 */
package com.jalbebex.android.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;

/**
 * The drawing and scrolling shared by WheelView and NewWheelView: the current item sits between
 * two lines in the middle with its neighbours above and below; a drag moves the items, a fling
 * keeps them running and they settle on the nearest item. Every change of the current item, by
 * scrolling or by setCurrentItem, is reported through itemChanged.
 */
abstract class BaseWheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final float density;
    /**
     * This is the platform minimum fling speed in pixels per second. A release slower than this
     * settles instead of flinging.
     */
    private final int minFling;
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    private boolean addZero;
    // Pixels the items are shifted from their rest position; positive moves them down.
    private float offset;
    private float lastY;
    /**
     * This is the Scroller Y value already applied. computeScroll feeds only the difference since
     * the last frame into scrollBy.
     */
    private int lastScrollY;
    /**
     * This is true while the running Scroller animation is the short settle to offset 0 rather
     * than a fling.
     */
    private boolean justify;
    private VelocityTracker velocityTracker;

    BaseWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        scroller = new Scroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    abstract void itemChanged(int oldValue, int newValue);

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = itemsCount();
        // If the new adapter is shorter, the index is pulled back to its last item (or 0 when it
        // is empty). This happens without calling itemChanged.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scroller.forceFinished(true);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo wraps negative indexes too. For example, with 5 items, -1 becomes
            // ((-1 % 5) + 5) % 5 = 4, and 7 becomes 2.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index == currentItem) {
            return;
        }
        // Any running fling or settle is stopped and the offset cleared so the jump lands exactly
        // on the item.
        scroller.forceFinished(true);
        offset = 0;
        changeItem(index);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
        invalidate();
    }

    void setZeroPadding(boolean addZero) {
        this.addZero = addZero;
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeItem(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            itemChanged(old, index);
        }
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0. A fixed 40dp row is used then, which matches the row
        // height onMeasure asks for.
        return h > 0 ? h / (float) visibleItems : 40 * density;
    }

    private String itemText(int index) {
        String text = adapter.getItem(index);
        if (text == null) {
            return "";
        }
        // Only a single digit character is padded. For example "5" becomes "05", while "12" and
        // "a" are left as they are.
        if (addZero && text.length() == 1 && Character.isDigit(text.charAt(0))) {
            return "0" + text;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        // At least two character widths are reserved, so a one-digit padded item like "05" still
        // fits.
        int length = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
        // The width is the digit width times the character count plus 32dp of margin and the
        // padding. For example, a 10px "0" and length 4 at density 2 give 40 + 64 = 104px.
        int width = (int) (paint.measureText("0") * length + 32 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (visibleItems * 40 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        paint.setColor(ContextCompat.getColor(getContext(), R.color.small_font_color));
        paint.setStrokeWidth(Math.max(1, density / 2));
        canvas.drawLine(getPaddingLeft(), centerY - itemH / 2, getWidth() - getPaddingRight(), centerY - itemH / 2, paint);
        canvas.drawLine(getPaddingLeft(), centerY + itemH / 2, getWidth() - getPaddingRight(), centerY + itemH / 2, paint);

        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float textSize = Math.min(itemH * 0.55f, 18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // One extra row is drawn on each side. For example, with 5 visible items, half is 3 and
        // rows -3 to 3 are drawn, so rows sliding in during a drag are already painted.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Each row sits i item heights from the centre, shifted by the live drag offset.
            float y = centerY + i * itemH + offset;
            float distance = Math.abs(y - centerY) / itemH;
            boolean center = distance < 0.5f;
            paint.setTextSize(center ? textSize : textSize * 0.85f);
            paint.setColor(ContextCompat.getColor(getContext(), center ? R.color.normal_font_color : R.color.small_font_color));
            // Opacity falls 30% per item of distance and is floored at 25%. A row 1 item away
            // draws at 70%, and one 3 away would reach 10% but is clamped to 25%.
            paint.setAlpha((int) (255 * Math.max(0.25f, 1 - distance * 0.3f)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(itemText(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
        // The alpha is restored because the same Paint draws the divider lines on the next frame.
        paint.setAlpha(255);
    }

    /**
     * Moves the items by dy pixels, stepping the current item each time one crosses the middle.
     */
    private void scrollBy(float dy) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float itemH = itemHeight();
        offset += dy;
        // Each half item of downward drift steps to the previous item and pulls offset back by one
        // item. For example, with itemH 100 and offset 130, the item decreases by one and offset
        // becomes 30.
        while (offset > itemH / 2) {
            // At the first item of a non-cyclic wheel the drag is capped at half an item and no
            // further items are stepped.
            if (!cyclic && currentItem == 0) {
                offset = Math.min(offset, itemH / 2);
                break;
            }
            offset -= itemH;
            changeItem(cyclic ? (currentItem - 1 + count) % count : currentItem - 1);
        }
        while (offset < -itemH / 2) {
            if (!cyclic && currentItem == count - 1) {
                offset = Math.max(offset, -itemH / 2);
                break;
            }
            offset += itemH;
            changeItem(cyclic ? (currentItem + 1) % count : currentItem + 1);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // The parent, such as a scroll view, is asked not to steal the gesture once it
                    // starts on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is computed in pixels per second so it can be compared with minFling.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                // The tracker is released at the end of each gesture and obtained again on the
                // next event.
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    lastScrollY = 0;
                    justify = false;
                    // The ±100000 bounds effectively leave the fling unbounded. A non-cyclic wheel
                    // is stopped at its ends by scrollBy, not by the Scroller.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -100000, 100000);
                    postInvalidateOnAnimation();
                } else {
                    startJustify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startJustify() {
        justify = true;
        lastScrollY = 0;
        // The settle scrolls by minus the current offset over 200 ms, bringing the centred item
        // back to rest.
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        scrollBy(y - lastScrollY);
        lastScrollY = y;
        if (scroller.isFinished()) {
            if (justify) {
                // Rounding in startScroll can leave a fraction of a pixel. Zeroing offset makes
                // the rest position exact.
                offset = 0;
                invalidate();
            } else {
                // When a fling ends, a settle always follows, so the wheel never stops between
                // items.
                startJustify();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }
}
