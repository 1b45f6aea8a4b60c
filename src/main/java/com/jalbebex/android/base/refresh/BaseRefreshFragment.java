/*
 * Provides a reusable pull-to-refresh list screen: a subclass supplies the adapter and presenter
 * types, and this class wires the layout, list and presenter together. onCreate obtains the
 * presenter from CnWinUtil.getT and attaches this view, initView connects the refresh layout,
 * layout manager, adapter and item clicks, and initData starts the first refresh once the refresh
 * layout runs its posted task. After that the refresh layout calls onRefreshing and onLoadMore,
 * which ask the presenter for data, and the presenter answers through the BaseListView callbacks,
 * which replace or extend the adapter's items and set its footer state. onDestroy detaches the
 * presenter so it stops calling back into a dead view.
 */
package com.jalbebex.android.base.refresh;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseFragment;
import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.util.CnWinUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.views.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses give the presenter type first and the row type second; the presenter is only reached
 * through mPresenter, and every path that uses it checks for null, so a null presenter leaves the
 * list empty and ignores pulls and load-more requests.
 */
public  abstract  class BaseRefreshFragment<Presenter extends BaseListPersenter, Model>
        extends BaseFragment  implements BaseListView<Model>,IBaseView, BaseRecyclerAdapter.OnItemClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener{
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.refresh_recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    protected Presenter mPresenter;
    protected BaseRecyclerAdapter<Model> mAdapter;

    @Override
    public void goBack() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The result of getT is cast unchecked to Presenter; attaching before super.onCreate means
        // the presenter already holds this view while BaseFragment's own onCreate runs.
        mPresenter  = (Presenter) CnWinUtil.getT(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {

        // getAdapter must return a non-null adapter here, since the same instance gets the click
        // listener two lines later and is used by every data callback afterwards.
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mAdapter = getAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshLayout.setColorSchemeColors( Color.RED, Color.GREEN, Color.CYAN);

    }

    /**
     * Extra views go into the top frame above the list; calls are only safe after view binding,
     * because flTop is null before that.
     */
    protected void addView(View view){
        flTop.addView(view);
    }

    @Override
    protected void initData() {
        super.initData();
        // Posting defers the work until the refresh layout's queue runs it, so the spinner is set
        // on a live view; unlike onRefreshing, this first load calls the presenter directly and
        // does not set adapter state 5.
        mRefreshLayout.post(() -> {
            mRefreshLayout.setRefreshing(true);
            if (mPresenter == null) {
                return;
            }
            mPresenter.onRefreshing();
        });
    }



    @Override
    public void onItemClick(int position, long viewType) {

        // The adapter's position is translated into the row object; a null item makes the click a
        // no-op instead of reaching the subclass hook.
        Model item = mAdapter.getItem(position);
        if (item != null) {
            onItemClick(item, position);
        }
    }
    /**
     * Default does nothing; subclasses override this to react to a tapped row.
     */
    protected  void onItemClick(Model item,int position){}

    @Override
    public void onRefreshing() {
        if (mPresenter == null) {
            return;
        }
        // The adapter is put into state 5 before the presenter starts reloading.
        mAdapter.setState(5, true);
        mPresenter.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.onLoadMore();
        // The presenter is asked first, and the footer state 8 is set in a task posted to the
        // list, so the adapter change runs after the current callback instead of during it.
        mRecyclerView.post(() -> mAdapter.setState(8, true));

    }

    @Override
    public void onRefreshSuccess(List<Model> userList) {

        // A refresh replaces all rows, while onLoadMoreSuccess appends the next page to the
        // existing ones.
        mAdapter.resetItem(userList);
    }

    @Override
    public void onLoadMoreSuccess(List<Model> userList) {
        mAdapter.addAll(userList);
    }

    @Override
    public void showNoMore() {

        mAdapter.setState(1, true);
    }

    @Override
    public void showNetError(String msg) {

        mAdapter.setState(3, true);
    }

    @Override
    public void onComplete() {
        // Ends the refresh or load-more indicator; the presenter calls this after success or
        // error, or the spinner keeps running.
        mRefreshLayout.onComplete();
    }

    @Override
    public void showMsg(String msg) {

        // Uses the activity field held by BaseFragment, so it needs the fragment to be attached.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter!=null){
            mPresenter.detachView();
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void showLoading() {
        // showLoading and showLoadingFalse differ only in the boolean they pass to
        // buildWaitDialog.
        DialogHelperNew.buildWaitDialog(getLifecycleActivity(), true);
    }

    @Override
    public void showLoadingFalse() {
        DialogHelperNew.buildWaitDialog(getLifecycleActivity(), false);
    }

    @Override
    public void hideLoading() {
        DialogHelperNew.dismissWait();
    }

    @Override
    public void showNoData(int msg) {
        // Rows are cleared before state 1 is set, so no old rows stay visible under the empty
        // message given by msg.
        mAdapter.resetItem(new ArrayList<>());
        mAdapter.setState(1, true,msg);

    }

    /**
     * Called once from initView; the returned adapter is the one all later callbacks update.
     */
    protected abstract BaseRecyclerAdapter<Model> getAdapter();
    @Override
    public void setCanLoadmore(boolean canLoadmore) {
        // Switches load-more on or off in the refresh layout, e.g. false once the presenter sees
        // the last page.
        mRefreshLayout.setCanLoadMore(canLoadmore);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
