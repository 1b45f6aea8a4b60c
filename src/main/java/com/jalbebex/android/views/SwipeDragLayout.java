/*
 * Drags the content child horizontally with a ViewDragHelper, between the left padding (closed)
 * and the left padding minus the menu width (open), while onLayout pins the menu to the right
 * edge. All settling goes through settleTo. It sets isOpen at once, then either animates through
 * computeScroll or finishes at once. The opened or closed report waits until settling ends and is
 * sent only if the state changed. With fewer than two children, or a menu of zero width, dragging
 * is off and touches fall through to FrameLayout.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row that slides open to the left. The last child is the content; the first child, when there
 * are two or more, is the menu lying under the content at the right edge. Dragging the content
 * left reveals the menu; on release it settles open or closed, and onOpened/onClosed report a
 * changed state. Only the newest listener is kept, so a recycled row reports to the item it shows.
 */
public class SwipeDragLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private SwipeListener swipeListener;
    /**
     * The target state; it changes when a settle begins, not when the content arrives.
     */
    private boolean isOpen;
    /**
     * True during a settle animation; it stops onLayout from repositioning the content and tells
     * computeScroll to report once at the end.
     */
    private boolean settling;
    /**
     * Records whether the running settle changes isOpen, so computeScroll reports only real
     * changes.
     */
    private boolean stateChanged;
    /**
     * Set whenever the content moves during a gesture; a lift with no movement counts as a click.
     */
    private boolean dragged;

    public SwipeDragLayout(Context context) {
        this(context, null);
    }

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addListener(SwipeListener listener) {
        // Replaces any earlier listener; passing null silences all callbacks.
        swipeListener = listener;
    }

    private View content() {
        // The last child is drawn on top in a FrameLayout, so the content covers the menu.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /**
     * With smooth false the row jumps open at once and reports nothing.
     */
    public void smoothOpen(boolean smooth) {
        slide(true, smooth);
    }

    public void smoothClose(boolean smooth) {
        slide(false, smooth);
    }

    private void slide(boolean open, boolean smooth) {
        View content = content();
        // Instant moves, or nothing to slide, only set the state and let onLayout place the
        // content; no start or end callbacks are sent.
        if (!smooth || content == null || menuWidth() == 0) {
            isOpen = open;
            requestLayout();
            return;
        }
        if (swipeListener != null) {
            if (open) {
                swipeListener.onStartOpen(this);
            } else {
                swipeListener.onStartClose(this);
            }
        }
        settleTo(content, open, false);
    }

    private void settleTo(View content, boolean open, boolean released) {
        settling = true;
        boolean changed = open != isOpen;
        isOpen = open;
        // Closed means the left padding; open moves left by the menu width: with 16 px padding and
        // a 120 px menu, the open left is -104.
        int left = getPaddingLeft() + (open ? -menuWidth() : 0);
        // settleCapturedViewAt may only be used from onViewReleased and carries the release
        // velocity. Programmatic slides use smoothSlideViewTo instead. Either returns false when
        // the content is already at the target.
        boolean moving = released
                ? dragHelper.settleCapturedViewAt(left, content.getTop())
                : dragHelper.smoothSlideViewTo(content, left, content.getTop());
        if (moving) {
            stateChanged = changed;
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            settling = false;
            // Already at the target, so the change is reported at once instead of from
            // computeScroll.
            if (changed) {
                report();
            }
        }
    }

    private void report() {
        if (swipeListener == null) {
            return;
        }
        if (isOpen) {
            swipeListener.onOpened(this);
        } else {
            swipeListener.onClosed(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(0);
            int w = menu.getMeasuredWidth();
            // Keeps the menu flush against the right padding, with the vertical position
            // FrameLayout gave it.
            menu.layout(getWidth() - getPaddingRight() - w, menu.getTop(), getWidth() - getPaddingRight(), menu.getBottom());
        }
        View content = content();
        // FrameLayout's pass puts the content back at its closed position, so this shifts it open
        // again when isOpen is set. It is skipped mid-drag or mid-settle so a layout pass does not
        // make the content jump.
        if (content != null && !settling && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            int target = getPaddingLeft() + (isOpen ? -menuWidth() : 0);
            content.offsetLeftAndRight(target - content.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a menu nothing is intercepted, so the children get every touch.
        return menuWidth() > 0 && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuWidth() == 0) {
            return super.onTouchEvent(event);
        }
        // Reset on each down so only movement in this gesture cancels the click.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragged = false;
        }
        dragHelper.processTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && !dragged && swipeListener != null) {
            swipeListener.onClick(this);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each true return moved the content a step and schedules the next frame; the first false
        // after a settle clears settling, so the report is sent once.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (settling) {
            settling = false;
            if (stateChanged) {
                report();
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the content is draggable, and only when there is a menu to reveal.
            return child == content() && menuWidth() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A positive range lets the helper recognise horizontal drags on the content.
            return menuWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the content between fully open and closed: with padding 0 and a 120 px menu,
            // -150 becomes -120 and 30 becomes 0.
            return Math.max(getPaddingLeft() - menuWidth(), Math.min(getPaddingLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Locks the vertical position so the drag is horizontal only.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dragged = true;
            if (swipeListener != null) {
                // 0 means closed and 1 fully open: content at -60 with a 120 px menu gives 0.5.
                // menuWidth is non-zero here because capture requires it.
                swipeListener.onUpdate(SwipeDragLayout.this, (getPaddingLeft() - left) / (float) menuWidth());
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int shift = getPaddingLeft() - releasedChild.getLeft();
            // Any leftward fling opens and any rightward fling closes. With no velocity, more than
            // half the menu must be uncovered: with a 120 px menu, a 61 px shift opens and 60 px
            // closes.
            boolean open = xvel < 0 || (xvel == 0 && shift > menuWidth() / 2);
            // A release that lands in the same state reports onCancel, and the content still
            // settles back.
            if (open == isOpen && swipeListener != null) {
                swipeListener.onCancel(SwipeDragLayout.this);
            }
            settleTo(releasedChild, open, true);
        }
    }

    public interface SwipeListener {
        void onUpdate(SwipeDragLayout layout, float offset);

        void onStartOpen(SwipeDragLayout layout);

        void onStartClose(SwipeDragLayout layout);

        void onOpened(SwipeDragLayout layout);

        void onClosed(SwipeDragLayout layout);

        void onClick(SwipeDragLayout layout);

        void onCancel(SwipeDragLayout layout);
    }
}
