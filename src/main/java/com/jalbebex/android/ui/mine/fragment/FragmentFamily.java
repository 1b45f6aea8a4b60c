/*
 * Shows the family screen: pending guardian invitations, the guardian list and the ward list, each
 * in its own RecyclerView, filled by MemberPresenter callbacks. initView, pull-to-refresh and
 * every action result request both invitations and the member list, and the presenter answers
 * through returnInvitedList and returnFamilyList, which rebuild the adapters and toggle each
 * section's visibility. Taps come back through the adapters' listeners to reply to an invitation,
 * switch the active account, or open a popup that removes a member, removes a guardian or leaves
 * the family. Inviting a guardian runs a camera-then-storage permission chain before opening the
 * QR scanner.
 */
package com.jalbebex.android.ui.mine.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.model.bean.MemberList;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.mine.MemberContract;
import com.jalbebex.android.persenter.mine.MemberPresenter;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.main.activity.ScanQrCodeActivity;
import com.jalbebex.android.ui.main.adapter.BGAMyRefreshViewHolder;
import com.jalbebex.android.ui.mine.activity.AddMemberActivity;
import com.jalbebex.android.ui.mine.adapter.InvitedGuarDianAdapter;
import com.jalbebex.android.ui.mine.adapter.MemberAdapter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.popupwindow.SmartPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FragmentFamily extends BaseMvpFragment<MemberPresenter> implements MemberContract.View, BaseAdapter.OnItemClickListener,
        BaseAdapter.OnCustomClickListener, MemberAdapter.OnStatusClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recyclerViewInvitation)
    RecyclerView recyclerViewInvitation;
    @BindView(R.id.recyclerViewGuardian)
    RecyclerView recyclerViewGuardian;
    @BindView(R.id.recyclerViewMember)
    RecyclerView recyclerViewMember;
    @BindView(R.id.layoutData)
    BGARefreshLayout layoutData;
    @BindView(R.id.btnAddMember)
    Button btnAddMember;
    @BindView(R.id.btnInviteGuardian)
    Button btnInviteGuardian;
    @BindView(R.id.layoutInvitation)
    LinearLayout layoutInvitation;
    @BindView(R.id.layoutGuardian)
    LinearLayout layoutGuardian;
    @BindView(R.id.layoutMember)
    LinearLayout layoutMember;

    /**
     * The three lists below are replaced wholesale by presenter results and a new adapter is built
     * around each new list, so a position passed to a click handler indexes the list from the
     * latest result.
     */
    private InvitedGuarDianAdapter invitedAdapter;
    private MemberAdapter guardianAdapter;
    private MemberAdapter memberAdapter;
    private List<InvitedBean> invitedList = new ArrayList<>();
    private List<UserBean> guardianList = new ArrayList<>();
    private List<UserBean> membersList = new ArrayList<>();
    /**
     * Holds the popup created by showSetDialog so its option listeners can dismiss it; each call
     * to showSetDialog overwrites it.
     */
    private SmartPopupWindow popupWindow;
    /**
     * Set from the return value of showRemindDialog and dismissed by both of that dialog's button
     * listeners.
     */
    private Dialog mDialog;

    /**
     * Requested together when the camera explanation dialog is confirmed, under request code 2.
     */
    private String[] permissionsCamer = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Doubled to 2000 to form the storage-only request code that requestPermissionsSuccess matches
     * before opening the scanner.
     */
    final int REQUEST_CODE_CAMER_PERMISSION = 1000;

    @Override
    protected void initView() {
        super.initView();
        // Each list gets its own vertical layout manager here; adapters are attached only later,
        // when data arrives.
        recyclerViewInvitation.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerViewGuardian.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerViewMember.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        // A pull-down calls onBGARefreshLayoutBeginRefreshing, which reloads both lists.
        layoutData.setDelegate(this);
        BGAMyRefreshViewHolder bgaRefreshViewHolder = new BGAMyRefreshViewHolder(getLifecycleActivity(), false);
        bgaRefreshViewHolder.setPullDownRefreshText(getResources().getString(R.string.pull_to_refresh_pull_label));
        bgaRefreshViewHolder.setReleaseRefreshText(getResources().getString(R.string.pull_to_refresh_release_label));
        bgaRefreshViewHolder.setRefreshViewBackgroundColorRes(0);
        layoutData.setRefreshViewHolder(bgaRefreshViewHolder);
        // Both lists are requested at once without waiting for a pull, and each result callback
        // ends the refresh indicator.
        mPresenter.getInviteGuardian();
        mPresenter.getMemberList();

    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPresenter.getInviteGuardian();
        mPresenter.getMemberList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so the whole family comes from the two full requests
        // and only pull-down refresh reloads them.
        return false;
    }

    @Override
    public void onCustomClick(View view, int position) {

        // position indexes invitedList, the same list the current invitedAdapter was built with in
        // returnInvitedList.
        InvitedBean bean = invitedList.get(position);
        int type;
        // Maps the tapped button to a reply type: accept sends 1, reject sends 2, and any other
        // view sends 0, which still reaches the presenter.
        switch (view.getId()) {
            case R.id.inviterYes://同意
                type = 1;
                break;
            case R.id.inviterNo://拒绝
                type = 2;
                break;
            default:
                type = 0;
        }
        mPresenter.replyInviteGuardian(bean.getMid(), type);
    }

    @Override
    public void onStatusClick(View view, int position, UserBean bean) {
        // A row tap acts only when the row is not the current user and carries a token; tapping
        // your own row or a row without a token does nothing.
        switch (view.getId()) {
            case R.id.layoutItem:
                UserBean oldUser = AppApplication.getInstance().getUserBean();
                String old_id = oldUser.getUserId();
                if (!oldUser.getUserId().equals(bean.getUserId())) {
                    if (bean.getToken() != null) {
                        // The current user's id is switched to the tapped row before the dialog,
                        // and the adapters are redrawn against it; old_id keeps the previous id so
                        // that cancelling can restore it.
                        oldUser.setUserId(bean.getUserId());
                        AppApplication.getInstance().setUserBean(oldUser);
                        if (memberAdapter != null) {
                            memberAdapter.notifyDataSetChanged();
                        }
                        guardianAdapter.notifyDataSetChanged();
                        // 切换账户
                        DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.switch_account),
                                "",
                                getResources().getString(R.string.dialog_sure),
                                v -> {
                                    // Confirm path: the tapped member becomes the logged-in user.
                                    // Height is converted to inches and the unit is copied from
                                    // the previous user.
                                    Log.d("FF4325", "weight切换:" + bean.getWeight());
                                    bean.setHeightLb(UnitUtil.cm2inchs(bean.getHeight()));
                                    bean.setUnit(oldUser.getUnit());
                                    // The weight is divided by 10 before the pound conversion runs
                                    // on it, e.g. a stored 655 becomes 65.5 kg and kg2lb then
                                    // converts 65.5, so these two lines must stay in this order.
                                    bean.setWeight((float) bean.getWeight() / 10.00f);
                                    bean.setWeightLb(UnitUtil.kg2lb(bean.getWeight()));
                                    // The login flag, token and user bean are all stored before
                                    // setDatabase runs, so it runs with the new user already in
                                    // place.
                                    SharePreferenceUtils.putBool("IS_LOGIN_STATE", true);
                                    SharePreferenceUtils.putString("USER_TOKEN", bean.getToken());
                                    AppApplication.getInstance().setUserBean(bean);
                                    SPHelper.saveUserBean(bean);
                                    AppApplication.getInstance().setDatabase();
                                    // The saved BLE device follows the new user: it is kept only
                                    // when it has a non-empty device name and is cleared
                                    // otherwise.
                                    if (bean.getDevice() != null && !TextUtils.isEmpty(bean.getDevice().mDeviceName)) {
                                        SPHelper.saveBLEDevice(bean.getDevice());
                                    } else {
                                        SPHelper.saveBLEDevice(null);
                                    }
                                    // Cached device model, update and notice data and the main
                                    // menu table are cleared so that none of them carries over
                                    // from the previous account.
                                    SPHelper.saveDeviceModel(null, getContext());
                                    SPHelper.saveDeviceUpdate(null);
                                    SPHelper.saveAppNotice(null);
                                    AppApplication.getInstance().getDaoSession().getMainMenuSetDao().deleteAll();
                                    // The current Bluetooth link is torn down (notifications off,
                                    // scan stopped, connection closed) and reconnected only when
                                    // the new user has a named device.
                                    BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, (new UUID[]{BluetoothUUID.READ}));
                                    BluetoothLe.getDefault().stopScan();
                                    BluetoothLe.getDefault().close();
                                    if (bean.getDevice() != null && !TextUtils.isEmpty(bean.getDevice().mDeviceName)) {
                                        BluetoothLe.getDefault().reconnect();
                                    }
                                    // Resetting the last sync time to 0 and then opening
                                    // MainActivityNew through goToActivityAndFinish makes the main
                                    // screen start over for the new account.
                                    SharePreferenceUtils.putLong(getLifecycleActivity(), "LAST_SYNCH_TIME", 0L);
                                    IntentUtil.goToActivityAndFinish(getLifecycleActivity(), MainActivityNew.class);
                                }, v -> {
                                    // Cancel path: restores the previous id and redraws both
                                    // lists, undoing the tentative switch made before the dialog.
                                    oldUser.setUserId(old_id);
                                    AppApplication.getInstance().setUserBean(oldUser);
                                    if (memberAdapter != null) {
                                        memberAdapter.notifyDataSetChanged();
                                    }
                                    guardianAdapter.notifyDataSetChanged();
                                });
                    }
                }
                break;
            case R.id.ivSet:
                showSetDialog(view, bean);
                break;
            default:
                break;
        }
    }

    private void showSetDialog(View view, UserBean bean) {
        LayoutInflater inflater = (LayoutInflater) getLifecycleActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup's root view takes no layout params from a
        // container.
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.popup_family_set, null);
        popupWindow = SmartPopupWindow.Builder
                .build(getLifecycleActivity(), customView)
                .setAlpha(0.8f)
                .createPopupWindow();
        TextView tvSet = (TextView) customView.findViewById(R.id.tvSet);
        // The option depends on familyUserType: 3 offers removing the member, and 2 offers leaving
        // the family when the row's token equals the stored base token, otherwise removing the
        // guardian. Any other type keeps the inflated text with no click handler, though the popup
        // is still shown.
        if (bean.getFamilyUserType() == 3) {//member
            tvSet.setText(getResources().getString(R.string.remove_member));
            tvSet.setOnClickListener(v -> {
                popupWindow.dismiss();
                // Each option dismisses the popup first and then asks for confirmation; only the
                // confirm button calls the presenter, and the cancel listener does nothing.
                DialogHelperNew.showRemindDialog(getLifecycleActivity(),
                        getResources().getString(R.string.remove_member_ask),
                        "",
                        getResources().getString(R.string.dialog_sure),
                        v12 -> mPresenter.removeMember(bean.getUserId()),
                        v1 -> {

                        });
            });
        } else if (bean.getFamilyUserType() == 2) {//guardian
            String user_family_0 = SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN_BASE", "");
            if (bean.getToken() != null && bean.getToken().equals(user_family_0)) {//如果本机则离开该组
                tvSet.setText(getResources().getString(R.string.leave_family));
                tvSet.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    DialogHelperNew.showRemindDialog(getLifecycleActivity(),
                            getResources().getString(R.string.leave_family_ask),
                            getResources().getString(R.string.leave_family_tips),
                            getResources().getString(R.string.dialog_sure),
                            v13 -> mPresenter.leaveFamily(),
                            v12 -> {

                            });
                });
            } else {
                tvSet.setText(getResources().getString(R.string.remove_guardian));
                tvSet.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    DialogHelperNew.showRemindDialog(getLifecycleActivity(),
                            getResources().getString(R.string.remove_guardian_ask),
                            getResources().getString(R.string.remove_guardian_tips),
                            getResources().getString(R.string.dialog_sure),
                            v1 -> mPresenter.removeGuardian(bean.getUserId()),
                            v13 -> {

                            });
                });
            }
        }
        // Shown for every family user type, shifted left by 15 dp converted to pixels relative to
        // the tapped view.
        popupWindow.showAtAnchorView(view, 2, 4,
                -ScreenUtil.dp2px(15.0f), 0);
    }

    @OnClick({R.id.tvShowMore})
    void toShowMore() {
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 9);
        IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);
    }

    @Override
    public void returnInvitedList(List<InvitedBean> list) {
        // Ends the refresh indicator first, so it stops on whichever of the two requests returns.
        layoutData.endRefreshing();
        // A null or empty result hides the section and keeps the previous list and adapter.
        // Otherwise a new adapter is built so that positions in onCustomClick match the new list.
        if (list != null && list.size() != 0) {
            layoutInvitation.setVisibility(View.VISIBLE);
            invitedList = list;
            invitedAdapter = new InvitedGuarDianAdapter(getLifecycleActivity(), invitedList);
            invitedAdapter.setCustomClickListener(this);
            recyclerViewInvitation.setAdapter(invitedAdapter);
        } else {
            layoutInvitation.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnFamilyList(MemberList familyList) {
        layoutData.endRefreshing();
        // Wards may be null; the loop and the visibility check below treat null as an empty list.
        guardianList = familyList.getGuardians();
        membersList = familyList.getWards();
        UserBean oldUser = AppApplication.getInstance().getUserBean();
        Log.d("gfr43", "oldUser:" + new Gson().toJson(oldUser) + "  user_id:" + oldUser.getUserId());
        Log.d("gfr43", "membersList:" + new Gson().toJson(membersList));
        // checkUser becomes true only if the current user's id appears among the guardians or the
        // wards. If it is absent, for example after this account was removed from the family, the
        // user is sent to login with a removal message instead of having the lists shown.
        boolean checkUser = false;
        for (UserBean userBean : guardianList) {
            if (userBean.getUserId().equals(oldUser.getUserId())) {
                checkUser = true;
                break;
            }
        }
        for (UserBean userBean : membersList != null ? membersList : new ArrayList<UserBean>()) {
            if (userBean.getUserId().equals(oldUser.getUserId())) {
                checkUser = true;
                break;
            }
        }
        LogUtil.d("checkUser:" + checkUser);
        if (!checkUser) {
            AppApplication.toLogin(getResources().getString(R.string.member_remove_login));
        } else {
            // The guardian section is always shown once the user is found; the member section is
            // shown only when the wards are non-empty.
            layoutGuardian.setVisibility(View.VISIBLE);
            guardianAdapter = new MemberAdapter(getLifecycleActivity(), guardianList);
            guardianAdapter.setmClickListener(this);
            recyclerViewGuardian.setAdapter(guardianAdapter);
            if (membersList != null && membersList.size() != 0) {
                layoutMember.setVisibility(View.VISIBLE);
                memberAdapter = new MemberAdapter(getLifecycleActivity(), membersList);
                memberAdapter.setmClickListener(this);
                recyclerViewMember.setAdapter(memberAdapter);
            } else {
                layoutMember.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void returnResult(int code) {
        Log.d("hgtd3e", "code_2:" + code);
        // Codes 17, 18 and 20 each show their own message and any other code shows nothing, yet
        // both lists are reloaded in every case so the screen reflects the change.
        if (code == 17) {
            showToast(getResources().getString(R.string.failed_expired_17));
        } else if (code == 18) {
            showToast(getResources().getString(R.string.failed_expired_18));
        } else if (code == 20) {
            showToast(getResources().getString(R.string.member_removed));
        }
        mPresenter.getInviteGuardian();
        mPresenter.getMemberList();
    }

    @OnClick({R.id.btnAddMember})
    void addMember() {
        IntentUtil.goToActivity(getLifecycleActivity(), AddMemberActivity.class);
    }

    @OnClick({R.id.btnInviteGuardian})
    void inviteGuardian() {
        // Fast repeated taps are ignored so that the permission flow starts only once per tap
        // burst.
        if (!ButtonUtils.isFastDoubleClick(R.id.btnInviteGuardian)) {
            checkPermission();
        }
    }

    private void checkPermission() {
        // Without camera permission, a dialog explains the need and, on confirm, requests camera
        // plus storage under code 2. With camera but no read storage, only read storage is
        // requested under code 2000. With both, the QR scanner opens with type 1.
        if (!PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {//相机
            if (!PermissionUtil.hasCameraPermissions(getContext())) {
                mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), "",
                        getResources().getString(R.string.permisson_ios_12),
                        getResources().getString(R.string.dialog_sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtil.requestPermissions(FragmentFamily.this, 2, permissionsCamer);
                                mDialog.dismiss();
                            }
                        }, v -> {
                            mDialog.dismiss();
                        });
            }
        } else {
            if (!PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_CAMER_PERMISSION * 2);//相册
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtil.goToActivity(getLifecycleActivity(), ScanQrCodeActivity.class, bundle);
            }
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Code 2 (camera plus storage) opens the scanner if read storage is granted and otherwise
        // asks for it under 2000. Code 2000 opens the scanner directly, so both paths end at
        // ScanQrCodeActivity with type 1.
        if (requestCode == 2) {//region 相机
            if (PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtil.goToActivity(getLifecycleActivity(), ScanQrCodeActivity.class, bundle);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_CAMER_PERMISSION * 2);//相册
            }
        } else if (requestCode == REQUEST_CODE_CAMER_PERMISSION * 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            IntentUtil.goToActivity(getLifecycleActivity(), ScanQrCodeActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a non-null result for request code 2, and opens the scanner only when both
        // camera and read storage are granted; any other case does nothing.
        if (data != null) {
            if (requestCode == 2) {//region 相机
                if (PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
                    if (PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {//region 相册
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        IntentUtil.goToActivity(getLifecycleActivity(), ScanQrCodeActivity.class, bundle);
                    }
                }
            }
        }
    }
}
