/*
 * Turns raw touch events on a RecyclerView into item tap and long-press callbacks. Both touch
 * hooks feed every event into one gesture detector. Its listener finds the child view under the
 * touch point and passes that child's ViewHolder to the abstract onItemClick or onItemLongClick.
 * The listener never consumes events, so scrolling and child clicks keep working.
 */
package com.jalbebex.android.ui.main.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：RecyclerView 点击监听
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    /**
     * Built once in the constructor with the RecyclerView's context, and shared by both touch
     * hooks so it sees the whole gesture.
     */
    private GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector =
                new GestureDetectorCompat(
                        recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false lets the RecyclerView and its children keep handling the gesture, while
        // the detector only watches it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    /** item的点击回调 */
    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    /** item的长按回调 */
    public abstract void onItemLongClick(RecyclerView.ViewHolder viewHolder);

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {}

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A touch on a gap between items finds no child, so no callback fires.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                onItemClick(viewHolder);
            }
            // Reports the tap as handled to the detector whether or not a child was found.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                onItemLongClick(viewHolder);
            }
        }
    }
}
