/*
 * Shows the followed family members and pending invitations in two lists inside one
 * pull-to-refresh layout, and lets the user answer invitations or open a QR scanner. Loading goes
 * as a pair: getFarmilList and getInvitedList go to the presenter, and the replies arrive in
 * returnFamilyList and returnInvitedList. Each reply ends the refresh and either fills or hides
 * its section. notDataCount links the two replies, counting empty ones so showData can tell when
 * both came back empty. Scanning is gated on camera and storage permission, with a detour to app
 * settings when camera access is missing.
 */
package com.jalbebex.android.ui.mine.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.persenter.main.FarmilyHealthContract;
import com.jalbebex.android.persenter.main.FarmilyHealthPresenter;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.ui.main.activity.FamilyDetailActivity;
import com.jalbebex.android.ui.main.activity.ScanQrCodeActivity;
import com.jalbebex.android.ui.main.adapter.BGAMyRefreshViewHolder;
import com.jalbebex.android.ui.main.adapter.FamilyAdapter;
import com.jalbebex.android.ui.mine.adapter.InvitedAdapter;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener for the refresh layout and for clicks from
 * both adapters.
 */
public class FragmentFollow extends BaseMvpFragment<FarmilyHealthPresenter> implements FarmilyHealthContract.View, BaseAdapter.OnItemClickListener, BaseAdapter.OnCustomClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {

    @BindView(R.id.invitedRecyclerView)
    RecyclerView invitedRecyclerView;
    @BindView(R.id.familyRecyclerView)
    RecyclerView familyRecyclerView;
    @BindView(R.id.layoutData)
    BGARefreshLayout layoutData;
    @BindView(R.id.layoutInvited)
    LinearLayout layoutInvited;
    @BindView(R.id.layoutFamily)
    LinearLayout layoutFamily;
    @BindView(R.id.layoutNotData)
    RelativeLayout layoutNotData;
    @BindView(R.id.layoutTips)
    LinearLayout layoutTips;
    /**
     * Replaced by the list from each non-empty invitation reply; click positions index into
     * whichever list was stored last.
     */
    private List<InvitedBean> invitedList = new ArrayList<>();
    private List<FamilyBean> familyList = new ArrayList<>();
    private InvitedAdapter invitedAdapter;
    private FamilyAdapter familyAdapter;
    /**
     * Number of empty list replies since the last reset; 2 means both the family and the
     * invitation requests returned nothing.
     */
    private int notDataCount;
    /**
     * Reply value sent with an invitation answer: 1 for inviterYes, 2 for inviterNo.
     */
    private int replayStatus = 0;
    private String[] permissionsCamer = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * Holds the last settings dialog so its cancel button can dismiss it.
     */
    private Dialog mDialog;
    /**
     * Request code used when opening app settings; requestPermissionsSuccess also checks for it.
     */
    final int REQUEST_CODE_CAMER_PERMISSION = 1000;

    @Override
    protected void initView() {
        super.initView();
        invitedRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        familyRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        layoutData.setDelegate(this);
        // The custom header replaces the library's default pull and release labels with the app's
        // string resources.
        BGAMyRefreshViewHolder myRefreshViewHolder = new BGAMyRefreshViewHolder(getLifecycleActivity(), false);
        myRefreshViewHolder.setPullDownRefreshText(getResources().getString(R.string.pull_to_refresh_pull_label));
        myRefreshViewHolder.setReleaseRefreshText(getResources().getString(R.string.pull_to_refresh_release_label));
        myRefreshViewHolder.setRefreshViewBackgroundColorRes(0);
        layoutData.setRefreshViewHolder(myRefreshViewHolder);
        // The invitation adapter is created once here and later only gets new data; the family
        // adapter is instead built in returnFamilyList.
        invitedAdapter = new InvitedAdapter(invitedRecyclerView);
        invitedAdapter.setOnItemChildClickListener(this);
        invitedAdapter.setData(invitedList);
        invitedRecyclerView.setAdapter(invitedAdapter);
        // First load of both lists; notDataCount still holds its initial zero, so no reset is
        // needed here.
        mPresenter.getFarmilList();
        mPresenter.getInvitedList();
    }

    /**
     * Public reload entry: resets the empty-reply counter before requesting both lists so showData
     * starts from a fresh count.
     */
    public void updateList() {
        notDataCount = 0;
        mPresenter.getFarmilList();
        mPresenter.getInvitedList();
    }

    @OnClick(R.id.btnScan)
    void toScan() {
        checkPermission();
    }

    /**
     * With camera and storage both granted, opens ScanQrCodeActivity with type 2. With camera
     * granted but storage missing, asks for storage under code 2000. With camera missing, shows a
     * dialog whose confirm button opens this app's settings page, started for result under
     * REQUEST_CODE_CAMER_PERMISSION.
     */
    private void checkPermission() {
        if (PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
            if (PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtil.goToActivity(getLifecycleActivity(), ScanQrCodeActivity.class, bundle);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            }
            return;
        }
        mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title), getResources().getString(R.string.permisson_camera_tips), getResources().getString(R.string.permisson_location_open), v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the settings screen at this app's own details page.
            Uri uri = Uri.fromParts("package", getLifecycleActivity().getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
        }, view -> mDialog.dismiss());
    }

    @OnClick({R.id.tvMore, R.id.tvMore3})
    void toShowMore() {
        // Both tvMore and tvMore3 are routed here by the binding; WebViewEcgActivity receives
        // loadType 6 in its extras.
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 6);
        IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == REQUEST_CODE_CAMER_PERMISSION) {
            if (PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtil.goToActivity(getLifecycleActivity(), ScanQrCodeActivity.class, bundle);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            }
        } else if (requestCode == 2000) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            IntentUtil.goToActivity(getLifecycleActivity(), ScanQrCodeActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code, including the return from the settings page; the scanner
        // opens only if both camera and storage are granted by then, otherwise nothing happens.
        if (PermissionUtil.hasCameraPermissions(getLifecycleActivity()) && PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            IntentUtil.goToActivity(getLifecycleActivity(), ScanQrCodeActivity.class, bundle);
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // shouldShowRequestPermissionRationale is false when the user chose not to be asked again
        // for camera, so the settings dialog from checkPermission is offered as the way forward.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), permissions[0])) {
            mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title), getResources().getString(R.string.permisson_camera_tips), getResources().getString(R.string.permisson_location_open), v -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getLifecycleActivity().getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
            }, view -> mDialog.dismiss());
        }
    }

    /**
     * Example: the family reply is empty (count 1) and the invitation reply is empty too (count
     * 2), so layoutNotData shows and the tips hide. If either reply has data, the count stays
     * below 2 and the empty-state view stays hidden.
     */
    private void showData() {
        if (notDataCount == 2) {
            layoutNotData.setVisibility(View.VISIBLE);
            layoutTips.setVisibility(View.GONE);
        } else {
            layoutNotData.setVisibility(View.GONE);
            layoutTips.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void returnInvitedList(List<InvitedBean> list) {
        // Ends the pull-down animation whether or not the reply is empty, since either list reply
        // may be the one that completes a refresh.
        layoutData.endRefreshing();

        // A null list is treated like an empty one: the section hides and the reply counts toward
        // the empty state.
        if (list == null || list.size() == 0) {
            layoutInvited.setVisibility(View.GONE);
            notDataCount++;
            showData();
        } else {
            layoutNotData.setVisibility(View.GONE);
            layoutInvited.setVisibility(View.VISIBLE);
            // Stores the reply itself so later click positions index into the same list the
            // adapter shows.
            invitedList = list;
            invitedAdapter.setData(invitedList);
            layoutTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void returnFamilyList(List<FamilyBean> list) {

        layoutData.endRefreshing();

        if (list == null || list.size() == 0) {
            layoutFamily.setVisibility(View.GONE);
            notDataCount++;
            showData();
        } else {
            layoutNotData.setVisibility(View.GONE);
            layoutFamily.setVisibility(View.VISIBLE);
            familyList = list;
            // A new adapter and item-click listener are attached on each non-empty reply rather
            // than updating data in place.
            familyAdapter = new FamilyAdapter(getLifecycleActivity(), familyList);
            familyAdapter.setOnItemClickListener(this);
            familyRecyclerView.setAdapter(familyAdapter);
            layoutTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void returnResult(int code) {
        // Code 16 adds a family-limit toast. Whatever the code, both lists are then reloaded with
        // the counter reset, so the screen reflects the reply.
        if (code == 16) {
            showToast(getResources().getString(R.string.family_limit_other));
        }
        notDataCount = 0;
        mPresenter.getFarmilList();
        mPresenter.getInvitedList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes familyList, the same list handed to the current FamilyAdapter; the
        // whole bean travels as a Serializable extra under key family.
        FamilyBean familyBean = familyList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("family", familyBean);
        IntentUtil.goToActivity(getLifecycleActivity(), FamilyDetailActivity.class, bundle);
    }

    @Override
    public void onCustomClick(View view, int position) {
        // Maps the clicked button to a reply status, inviterNo to 2 and inviterYes to 1, and sends
        // it with the invitation's mid.
        InvitedBean invitedBean = invitedList.get(position);
        switch (view.getId()) {
            case R.id.inviterNo:
                replayStatus = 2;
                break;
            case R.id.inviterYes:
                replayStatus = 1;
                break;
            default:
                break;
        }
        mPresenter.replyInvitat(invitedBean.getMid(), replayStatus);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh reloads both lists; the counter reset is needed because each empty
        // reply adds to it.
        notDataCount = 0;
        mPresenter.getFarmilList();
        mPresenter.getInvitedList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so only
        // pull-down refresh is active.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_health;
    }


    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Uses the same mapping as onCustomClick, for child clicks from InvitedAdapter, which
        // registered this fragment in initView.
        InvitedBean invitedBean = invitedList.get(position);
        switch (childView.getId()) {
            case R.id.inviterNo:
                replayStatus = 2;
                break;
            case R.id.inviterYes:
                replayStatus = 1;
                break;
            default:
                break;
        }
        mPresenter.replyInvitat(invitedBean.getMid(), replayStatus);
    }
}
