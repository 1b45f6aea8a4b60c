/*
 * Abstract list screen that ties a RecyclerRefreshLayout and RecyclerView to a presenter.
 * onViewCreate obtains and attaches the presenter, and initView builds the adapter, registers this
 * class as every listener and starts the first refresh. The presenter then reports back through
 * the BaseListView callbacks, which reset, extend or change the state of the adapter. Subclasses
 * supply the adapter and may override the layout manager and the typed click hooks. The presenter
 * is detached in onDestroy.
 */
package com.jalbebex.android.base.refresh;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.util.CnWinUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.views.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshActivity<Presenter extends BaseListPersenter, Model> extends BaseActivity implements BaseListView<Model>, IBaseView,
        BaseRecyclerAdapter.OnItemClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnCustomClickListener, BaseRecyclerAdapter.RetryOnClickListener {

    @BindView(R.id.fl_top)
    protected FrameLayout flTop;
    @BindView(R.id.fl_bottom)
    protected FrameLayout  flBottom;
    @BindView(R.id.refresh_recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    protected Presenter mPresenter;
    protected BaseRecyclerAdapter<Model> mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected void onViewCreate() {
        super.onViewCreate();
        // The presenter comes from CnWinUtil.getT with index 0 and may be null, so every presenter
        // call in this class is guarded by a null check.
        mPresenter = (Presenter) CnWinUtil.getT(this,0);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void initView() {
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        // getAdapter is called once per initView and must return a non-null adapter, since the
        // listener setters below are called on it directly.
        mAdapter = getAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setCustomClickListener(this);
        mAdapter.setRetryOnClickListener(this);
        mRefreshLayout.setColorSchemeColors(
                Color.RED,
                Color.GREEN,
                Color.BLUE,
                Color.CYAN);
        // Posting defers the spinner and the first presenter refresh to the refresh layout's
        // message queue, so they run after initView returns.
        mRefreshLayout.post(() -> {
            mRefreshLayout.setRefreshing(true);
            if (mPresenter == null) {
                return;
            }
            mPresenter.onRefreshing();
        });
    }

    protected abstract BaseRecyclerAdapter<Model> getAdapter();

    protected void addView(View view){
        flTop.addView(view);
    }
    protected void addBottomView(View view){
        flBottom.addView(view);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Empty hook for subclasses; it is reached only when the adapter has a non-null item at the
     * clicked position.
     */
    protected void onCustomClick(Model item, int position) {
    }

    protected void onItemClick(Model item, int position) {
    }

    @Override
    public void onItemClick(int position, long id) {
        // Positions where getItem returns null are dropped, so the typed hooks never receive a
        // null item.
        Model item = mAdapter.getItem(position);
        if (item != null) {
            onItemClick(item, position);
        }
    }

    @Override
    public void onCustomClick(View view, int position) {
        Model item = mAdapter.getItem(position);
        if (item != null) {
            onCustomClick(item, position);
        }
    }

    @Override
    public void onRefreshing() {
        // Same posted sequence as the first load; retryClick also enters here, so a retry shows
        // the spinner and refreshes again.
        mRefreshLayout.post(() -> {
            mRefreshLayout.setRefreshing(true);
            if (mPresenter == null) {
                return;
            }
            mPresenter.onRefreshing();
        });
    }

    @Override
    public void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.onLoadMore();
        }
        // The adapter state 8 is set on the RecyclerView's queue whether or not a presenter
        // exists.
        mRecyclerView.post(() -> mAdapter.setState(8, true));
    }

    @Override
    public void onRefreshSuccess(List<Model> list) {
        mAdapter.resetItem(list);
    }

    @Override
    public void onLoadMoreSuccess(List<Model> list) {
        mAdapter.addAll(list);
    }

    @Override
    public void showNoData(int noDataRes) {
        // The list is emptied first so that state 1, with the given resource, is shown over no
        // items.
        mAdapter.resetItem(new ArrayList<>());
        mAdapter.setState(1, true, noDataRes);
    }

    @Override
    public void showNoMore() {
        mAdapter.setState(1, true);
    }

    @Override
    public void showNetError(String msg) {
        showToast("网络异常");
        mAdapter.setState(3, true);
    }

    @Override
    public void onComplete() {
        mRefreshLayout.onComplete();
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // showLoading and showLoadingFalse build the same wait dialog and differ only in the
        // boolean passed; hideLoading dismisses it.
        DialogHelperNew.buildWaitDialog(this, true);
    }

    @Override
    public void showLoadingFalse() {
        DialogHelperNew.buildWaitDialog(this, false);
    }
    @Override
    public void hideLoading() {

        DialogHelperNew.dismissWait();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops the presenter from holding this destroyed activity
        // as its view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void retryClick() {
        onRefreshing();
    }
    /**
     * Default is a vertical linear list; subclasses override this for other layouts, and initView
     * uses the result once.
     */
    protected  RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void setCanLoadmore(boolean flag) {
        // Lets the presenter turn load-more on or off on the refresh layout.
        mRefreshLayout.setCanLoadMore(flag);
    }
}
