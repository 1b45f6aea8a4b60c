/*
 * Wraps its children in a frame that takes over downward drags when no child can scroll up. It
 * turns the drag distance into a pull amount and draws a progress ring over the children in
 * dispatchDraw. onInterceptTouchEvent records the down position and decides when a drag begins.
 * onTouchEvent then updates pull and, on release, compares it with a 64 dp threshold. Load-more
 * runs separately, through a scroll listener added to each RecyclerView child. refreshing blocks
 * both new pulls and load-more, while loadingMore only blocks further load-more calls; both stay
 * set until onComplete.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh frame around a list. Pulling down past the threshold while the list is at its
 * top shows the refresh ring and calls onRefreshing; scrolling a child RecyclerView to its end
 * calls onLoadMore while loading more is allowed. onComplete ends both.
 */
public class RecyclerRefreshLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float density;
    private final int touchSlop;
    private SuperRefreshLayoutListener listener;
    /**
     * Defaults to one grey arc; the ring is split evenly among however many colours are set.
     */
    private int[] colors = {Color.GRAY};
    private boolean refreshing;
    private boolean loadingMore;
    private boolean canLoadMore = true;
    private float downY;
    private float pull;
    private boolean pulling;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeColors(int... colors) {
        // Null or empty input is ignored, which keeps colors non-empty so dispatchDraw never
        // divides by a zero length.
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            invalidate();
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Clearing pull makes the next draw show either the fixed refreshing ring or nothing.
        pull = 0;
        invalidate();
    }

    /**
     * Ends a refresh or a load-more run.
     */
    public void onComplete() {
        loadingMore = false;
        setRefreshing(false);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 keeps this to downward scrolls, and canScrollVertically(1) being
                    // false means the list has reached its end. With no listener, loadingMore is
                    // never set.
                    if (dy > 0 && canLoadMore && !refreshing && !loadingMore && listener != null
                            && !recyclerView.canScrollVertically(1)) {
                        // Set before the call so repeated scroll events at the end do not report
                        // again until onComplete clears it.
                        loadingMore = true;
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    private boolean canChildScrollUp() {
        // Any child that can still scroll up blocks the pull, so a list that is not at its top
        // keeps its own gesture.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or while a child can scroll up, no event is intercepted and the child
        // keeps the whole stream.
        if (refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel past the system touch slop counts. Once pulling is true,
                // returning it takes the rest of the gesture, and later events go to onTouchEvent.
                if (ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here when no child consumed it, for example over an empty area,
                // so the start point is recorded here as well.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Pull is half the finger travel and never negative, so the 64 dp threshold needs
                // 128 dp of travel; at density 2 that is 256 px.
                pull = Math.max(0, (event.getY() - downY) / 2);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Decided before pull is reset to 0 below.
                boolean start = pull >= threshold();
                pull = 0;
                pulling = false;
                if (start) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefreshing();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                pulling = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private float threshold() {
        return 64 * density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && pull <= 0) {
            return;
        }
        float radius = 12 * density;
        // While pulling, the centre sits one radius above the pull line, so the ring's lower edge
        // follows the finger up to the threshold. While refreshing, the centre is fixed at half
        // the threshold: at density 2 that is 64 px down with a 24 px radius.
        float cy = refreshing ? threshold() / 2 : Math.min(pull, threshold()) - radius;
        float cx = getWidth() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        // While pulling the ring grows with the pull; once refreshing it is drawn whole, one arc per
        // scheme colour.
        float sweep = refreshing ? 360 : 360 * Math.min(1, pull / threshold());
        // Arcs start at -90 degrees, the top. With three colours and a full 360 sweep each arc
        // spans 120 degrees; at half the threshold the sweep is 180, so each spans 60.
        float part = sweep / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(ring, -90 + i * part, part, false, paint);
        }
    }

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }
}
