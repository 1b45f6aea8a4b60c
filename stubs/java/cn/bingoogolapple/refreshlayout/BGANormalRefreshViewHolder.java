/* Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; the served 1.1.7 needs the support library): a header with a status text and a spinner. */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    private String mPullDownRefreshText = "Pull down to refresh";
    private String mReleaseRefreshText = "Release to refresh";
    private String mRefreshingText = "Refreshing...";
    private TextView mHeaderStatusTv;
    private ProgressBar mHeaderProgressBar;
    private boolean mRefreshing;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setPullDownRefreshText(String pullDownRefreshText) {
        mPullDownRefreshText = pullDownRefreshText;
    }

    public void setReleaseRefreshText(String releaseRefreshText) {
        mReleaseRefreshText = releaseRefreshText;
    }

    /** Also replaces the text shown while a refresh runs. */
    public void setRefreshingText(String refreshingText) {
        mRefreshingText = refreshingText;
        if (mRefreshing && mHeaderStatusTv != null) {
            mHeaderStatusTv.setText(refreshingText);
        }
    }

    @Override
    protected View createRefreshHeaderView() {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        LinearLayout header = new LinearLayout(mContext);
        header.setGravity(Gravity.CENTER);
        header.setPadding(padding, padding, padding, padding);
        mHeaderProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgressBar.setVisibility(View.GONE);
        header.addView(mHeaderProgressBar);
        mHeaderStatusTv = new TextView(mContext);
        mHeaderStatusTv.setPadding(padding, 0, 0, 0);
        mHeaderStatusTv.setText(mPullDownRefreshText);
        header.addView(mHeaderStatusTv);
        return header;
    }

    @Override
    public void changeToPullDown() {
        mHeaderStatusTv.setText(mPullDownRefreshText);
    }

    @Override
    public void changeToReleaseRefresh() {
        mHeaderStatusTv.setText(mReleaseRefreshText);
    }

    @Override
    public void changeToRefreshing() {
        mRefreshing = true;
        mHeaderStatusTv.setText(mRefreshingText);
        mHeaderProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEndRefreshing() {
        mRefreshing = false;
        mHeaderStatusTv.setText(mPullDownRefreshText);
        mHeaderProgressBar.setVisibility(View.GONE);
    }
}
