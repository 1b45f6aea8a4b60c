/*
 * Gives every screen one setup order in onCreate: join AppApplication's activity list, inflate the
 * subclass layout, look up the optional title-bar views, bind annotated views, hook up permission
 * results and the event bus, then run onViewCreate and initView. onDestroy undoes the event-bus
 * and activity-list registration in reverse order. Subclasses reuse the toast, wait-dialog and
 * image-loader helpers instead of calling the utilities directly.
 */
package com.jalbebex.android.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.ImageLoadUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: sets the content view, finds the shared title bar, binds the views,
 * receives EventBus messages in handleMessage and permission results in
 * requestPermissionsSuccess/Fail, and keeps the screen in AppApplication's activity list.
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionUtil.RequsetResult {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Each title-bar view is null when the subclass layout lacks that id; only titleBack is
     * checked here, so subclasses must check the rest.
     */
    protected View layoutTitle;
    protected View bgView;
    protected View bar_bg;
    protected View base_rela;
    protected View titleBg;
    protected ImageView titleBack;
    protected TextView titleName;
    protected TextView rightText;
    protected ImageView rightImg;

    private PermissionUtil permissionUtil;
    private ImageLoadUtil imageLoadUtil;

    protected abstract int getContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.addActivity(this);
        setContentView(getContentView());
        layoutTitle = findViewById(R.id.layout_title);
        bgView = findViewById(R.id.bg_view);
        bar_bg = findViewById(R.id.bar_bg);
        base_rela = findViewById(R.id.base_rela);
        titleBg = findViewById(R.id.title_bg);
        titleBack = findViewById(R.id.title_back);
        titleName = findViewById(R.id.title_name);
        rightText = findViewById(R.id.base_right_text);
        rightImg = findViewById(R.id.right_img);
        if (titleBack != null) {
            titleBack.setOnClickListener(v -> onBackPressed());
        }
        // Must follow setContentView, since binding looks views up in the inflated layout.
        ButterKnife.bind(this);
        // The permission helper exists before any hook runs, so onViewCreate and initView may
        // already request permissions.
        permissionUtil = new PermissionUtil();
        permissionUtil.setRequsetResult(this);
        EventBusHelper.register(this);
        // onViewCreate runs before initView so a subclass such as BaseMvpActivity can create its
        // presenter for initView to use.
        onViewCreate();
        initView();
    }

    protected void onViewCreate() {
    }

    protected void initView() {
    }

    /**
     * Event-bus entry point, delivered on the main thread so handlers may touch views; it only
     * forwards to the overridable handleMessage.
     */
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
        PermissionUtil.requestPermissions(this, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to permissionUtil, whose listener was set to this screen in
        // onCreate.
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

    /**
     * Created on first use and then reused for the life of the screen.
     */
    public ImageLoadUtil getImageLoader() {
        if (imageLoadUtil == null) {
            imageLoadUtil = new ImageLoadUtil();
        }
        return imageLoadUtil;
    }

    public void showLoading() {
        // Differs from showLoadingFalse only in the second argument passed to the dialog helper.
        DialogHelperNew.buildWaitDialog(this, true);
    }

    public void showLoadingFalse() {
        DialogHelperNew.buildWaitDialog(this, false);
    }

    public void hideLoading() {
        DialogHelperNew.dismissWait();
    }

    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Unregister first so no message reaches a screen that is being torn down.
        EventBusHelper.unregister(this);
        AppApplication.removeActivity(this);
        super.onDestroy();
    }
}
