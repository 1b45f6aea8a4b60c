/* Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; the served 1.1.7 needs the support library): pull-down refresh over its content. */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {
    private final int mTouchSlop;
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private View mRefreshHeaderView;
    private int mRefreshHeaderViewHeight;
    private boolean mIsRefreshing;
    private boolean mIsLoadingMore;
    private float mDownY;
    private boolean mDragging;
    private boolean mReleaseToRefresh;
    private boolean mLoadingMoreAsked;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** Puts the holder's header above the content, hidden until pulled or refreshing. */
    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        if (mRefreshHeaderView != null) {
            removeView(mRefreshHeaderView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mRefreshHeaderView = refreshViewHolder.getRefreshHeaderView();
        mRefreshHeaderView.measure(0, 0);
        mRefreshHeaderViewHeight = mRefreshHeaderView.getMeasuredHeight();
        addView(mRefreshHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setHeaderVisibleHeight(mIsRefreshing ? mRefreshHeaderViewHeight : 0);
    }

    private void setHeaderVisibleHeight(int visibleHeight) {
        LayoutParams lp = (LayoutParams) mRefreshHeaderView.getLayoutParams();
        lp.topMargin = visibleHeight - mRefreshHeaderViewHeight;
        mRefreshHeaderView.setLayoutParams(lp);
    }

    /** Shows the header as refreshing and tells the delegate. */
    public void beginRefreshing() {
        if (mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        if (mRefreshHeaderView != null) {
            setHeaderVisibleHeight(mRefreshHeaderViewHeight);
            mRefreshViewHolder.changeToRefreshing();
        }
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        mIsRefreshing = false;
        if (mRefreshHeaderView != null) {
            // The header closes at once in this stub; the library animates it back.
            setHeaderVisibleHeight(0);
            mRefreshViewHolder.onEndRefreshing();
        }
    }

    public void endLoadingMore() {
        mIsLoadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return checkDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no content view takes the touch.
                startGesture(event);
                return mRefreshHeaderView != null;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || checkDrag(event)) {
                    // The header follows the finger at half its speed.
                    int visibleHeight = Math.max(0, (int) ((event.getY() - mDownY) / 2));
                    setHeaderVisibleHeight(visibleHeight);
                    boolean release = visibleHeight >= mRefreshHeaderViewHeight;
                    if (release != mReleaseToRefresh) {
                        mReleaseToRefresh = release;
                        if (release) {
                            mRefreshViewHolder.changeToReleaseRefresh();
                        } else {
                            mRefreshViewHolder.changeToPullDown();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mReleaseToRefresh) {
                        beginRefreshing();
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startGesture(MotionEvent ev) {
        mDownY = ev.getY();
        mDragging = false;
        mReleaseToRefresh = false;
        mLoadingMoreAsked = false;
    }

    /** Starts a pull when the content is at its top and the finger moved down past the touch slop. */
    private boolean checkDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && !mIsRefreshing && mRefreshHeaderView != null && !canContentScroll(this, -1)) {
            mDragging = true;
            mRefreshViewHolder.changeToPullDown();
            return true;
        }
        if (dy < -mTouchSlop && !mLoadingMoreAsked && !mIsLoadingMore && mDelegate != null && mRefreshViewHolder != null
                && mRefreshViewHolder.isLoadingMoreEnabled() && !canContentScroll(this, 1)) {
            mLoadingMoreAsked = true;
            // No loading-more footer is shown in this stub, whereas the library shows the holder's
            // footer view below the content while loading more.
            mIsLoadingMore = mDelegate.onBGARefreshLayoutBeginLoadingMore(this);
        }
        return false;
    }

    /** Whether a shown view below parent, other than the header, can still scroll in direction. */
    private boolean canContentScroll(ViewGroup parent, int direction) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child == mRefreshHeaderView || child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child.canScrollVertically(direction)
                    || child instanceof ViewGroup && canContentScroll((ViewGroup) child, direction)) {
                return true;
            }
        }
        return false;
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true while it loads more; endLoadingMore() ends that. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
