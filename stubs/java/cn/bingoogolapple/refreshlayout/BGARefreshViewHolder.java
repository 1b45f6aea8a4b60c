/* Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; the served 1.1.7 needs the support library): the refresh header and its states. */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {
    protected Context mContext;
    private final boolean mIsLoadingMoreEnabled;
    private View mRefreshHeaderView;
    private int mRefreshViewBackgroundColorRes;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    /** 0 leaves the header without background. */
    public void setRefreshViewBackgroundColorRes(int colorRes) {
        mRefreshViewBackgroundColorRes = colorRes;
        if (mRefreshHeaderView != null) {
            mRefreshHeaderView.setBackgroundResource(colorRes);
        }
    }

    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = createRefreshHeaderView();
            mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);
        }
        return mRefreshHeaderView;
    }

    protected abstract View createRefreshHeaderView();

    /** The header is being pulled but not yet far enough. */
    public abstract void changeToPullDown();

    /** Letting go now starts a refresh. */
    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();
}
