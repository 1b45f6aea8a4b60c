/*
 * Sets a fragment up in lifecycle order: keeps the context and activity on attach, builds the
 * permission helper and joins the event bus on create, inflates and binds the layout on view
 * creation, then runs initView and initData. Resume, pause and hide changes are folded into a
 * single visible or not-visible signal. The event-bus registration lasts from onCreate to
 * onDestroy, so it survives the view being rebuilt.
 */
package com.jalbebex.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the tab and page fragments: inflates getLayoutId(), binds the views, calls onVisiable
 * when the page comes into view (resumed and not hidden) and oninVisiable when it leaves it.
 */
public abstract class BaseFragment extends Fragment implements PermissionUtil.RequsetResult {
    protected Context mContext;
    protected Activity activity;
    private PermissionUtil permissionUtil;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Read at attach time and not refreshed, so it holds the activity of the last attach.
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionUtil = new PermissionUtil();
        permissionUtil.setRequsetResult(this);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before data is loaded into them.
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void onVisiable() {
    }

    protected void oninVisiable() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is not reported visible on resume; onHiddenChanged reports it when it
        // is shown.
        if (!isHidden()) {
            onVisiable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so a hidden fragment gets no invisible call on pause.
        if (!isHidden()) {
            oninVisiable();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes while paused are dropped; the next onResume reports the current
        // state. Example: shown while paused gives one onVisiable, from onResume.
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            oninVisiable();
        } else {
            onVisiable();
        }
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage message) {
        handleMessage(message);
    }

    protected void handleMessage(BaseMessage message) {
    }

    public boolean checkSelfPermission(String... permissions) {
        return PermissionUtil.checkSelfPermission(permissions);
    }

    public void requestPermissions(int requestCode, String... permissions) {
        // Passes the fragment, not its activity, to the helper.
        PermissionUtil.requestPermissions(this, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the helper, which holds this fragment as its listener.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showLoading() {
        // Built on the host activity, which getActivity returns only while attached.
        DialogHelperNew.buildWaitDialog(getActivity(), true);
    }

    public void showLoadingFalse() {
        DialogHelperNew.buildWaitDialog(getActivity(), false);
    }

    public void hideLoading() {
        DialogHelperNew.dismissWait();
    }

    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        // Leaves the event bus before the base teardown so no message arrives during it.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
