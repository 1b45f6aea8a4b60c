/*
 * Shows the user's family members and pending family invitations, lets the user accept or decline
 * invitations, opens a QR scanner and displays the user's own QR code. initView sets up the
 * toolbar popup and pull-to-refresh, then asks the presenter for both lists. The presenter answers
 * through returnFamilyList and returnInvitedList, which install fresh adapters and count empty
 * answers in notDataCount; the empty-state layout appears only once both answers in one round are
 * empty. Every reload path resets notDataCount to 0 before requesting both lists. Scanning walks a
 * camera-then-storage permission chain that ends in ScanQrCodeActivity with type 2.
 */
package com.jalbebex.android.ui.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.main.FarmilyHealthContract;
import com.jalbebex.android.persenter.main.FarmilyHealthPresenter;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.ui.main.adapter.BGAMyRefreshViewHolder;
import com.jalbebex.android.ui.main.adapter.FamilyAdapter;
import com.jalbebex.android.ui.main.adapter.InvitedAdapter;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.RomUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.image.BitmapBuilder;
import com.jalbebex.android.views.popupwindow.SmartPopupWindow;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as click listener for both lists and as delegate for the refresh
 * layout.
 */
public class FamilyHealthActivity extends BaseMvpActivity<FarmilyHealthPresenter> implements FarmilyHealthContract.View, BaseAdapter.OnItemClickListener, BaseAdapter.OnCustomClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.layoutNotData)
    RelativeLayout layoutNotData;
    @BindView(R.id.layoutInvited)
    LinearLayout layoutInvited;
    @BindView(R.id.layoutFamily)
    LinearLayout layoutFamily;
    @BindView(R.id.invitedRecyclerView)
    RecyclerView invitedRecyclerView;
    @BindView(R.id.familyRecyclerView)
    RecyclerView familyRecyclerView;
    @BindView(R.id.layoutData)
    BGARefreshLayout layoutData;
    /**
     * Replaced by the presenter's list on each non-empty result; onCustomClick indexes into it, so
     * it must stay the list the invited adapter was built with.
     */
    private List<InvitedBean> invitedList = new ArrayList<>();
    private InvitedAdapter invitedAdapter;
    private FamilyAdapter familyAdapter;
    /**
     * Same rule as invitedList: onItemClick reads positions from it, so it must match the family
     * adapter's list.
     */
    private List<FamilyBean> familyList = new ArrayList<>();
    /**
     * Set to 1 for the inviterYes button and 2 for inviterNo, then sent with the invitation's mid.
     */
    private int replayStatus = 0;
    /**
     * Number of empty list answers in the current load round; the value 2 means both the family
     * and the invited list came back empty.
     */
    private int notDataCount;
    private SmartPopupWindow popupWindow;
    /**
     * Taken from the application once in initView; its id, header URL and name form the QR code
     * payload.
     */
    private UserBean userBean;
    /**
     * Reassigned each time the QR dialog opens; the background encoder writes its result into
     * whichever view is current when it finishes.
     */
    private ImageView qrCodeimageView;
    /**
     * Avatar used as the QR code logo, filled either by the download thread in returnBitMap or
     * from the default header resource.
     */
    private Bitmap urlBitmap;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.familyhealth_title));
        bgView.setVisibility(View.GONE);
        rightImg.setImageResource(R.mipmap.icon_family_set);
        // Runs before the click listener is set so popupWindow already exists when the toolbar
        // icon is tapped.
        initPopu();
        rightImg.setOnClickListener(view -> popupWindow.showAtAnchorView(view, 2, 4, -ScreenUtil.dp2px(15f), 0));
        invitedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        familyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userBean = AppApplication.getInstance().getUserBean();

        // With a header URL the avatar downloads on another thread, so urlBitmap can still be null
        // when the QR dialog opens; showMyQrCode falls back to the default image then.
        if (userBean.getHeaderUrl() != null) {
            returnBitMap(userBean.getHeaderUrl());
        } else {
            urlBitmap = BitmapBuilder.getBitmap(getResources(), R.mipmap.default_header);
        }

        layoutData.setDelegate(this);
        BGAMyRefreshViewHolder refreshViewHolder = new BGAMyRefreshViewHolder(this, false);
        refreshViewHolder.setPullDownRefreshText(getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshViewHolder.setReleaseRefreshText(getResources().getString(R.string.pull_to_refresh_release_label));
        refreshViewHolder.setRefreshViewBackgroundColorRes(0);
        layoutData.setRefreshViewHolder(refreshViewHolder);
        // Both requests start together; each callback adds 1 to notDataCount on an empty answer,
        // so the counter starts this round at 0.
        mPresenter.getFarmilList();
        mPresenter.getInvitedList();

    }

    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        // A message of type 1012 starts a full reload and clears the empty counter first, so stale
        // counts from the earlier round cannot trigger the empty state.
        if (message.getType() == 1012) {
            notDataCount = 0;
            mPresenter.getFarmilList();
            mPresenter.getInvitedList();
        }
    }

    @OnClick(R.id.btnScan)
    void toScan() {
        checkPermission();

    }


    private Dialog mDialog;
    private String[] permissionsCamer = new String[]{Manifest.permission.CAMERA};

    final int REQUEST_CODE_CAMER_PERMISSION = 1000;

    /**
     * Opens the scanner only when both camera and storage permissions are held; a missing storage
     * permission is requested with code 2000, which requestPermissionsSuccess handles.
     */
    private void checkPermission() {
        if (PermissionUtil.hasCameraPermissions(this)) {
            if (PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtil.goToActivity(this, ScanQrCodeActivity.class, bundle);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            }
        } else {

            // On these ROMs, when the system would not show a rationale (for example, after a
            // permanent denial), a dialog sends the user to the app's settings page instead of
            // asking again.
            if (RomUtils.isVivo() || RomUtils.isEmui() || RomUtils.isMiui() || RomUtils.isFlyme()) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(FamilyHealthActivity.this, Manifest.permission.CAMERA)) {
                    mDialog = DialogHelperNew.showRemindDialog(this,
                            getResources().getString(R.string.permisson_camera_title),
                            getResources().getString(R.string.permisson_camera_tips),
                            getResources().getString(R.string.permisson_location_open),
                            view -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                // onActivityResult ignores this request code and simply re-checks
                                // both permissions when the user returns from settings.
                                startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
                            },
                            view -> mDialog.dismiss()
                    );
                } else {
                    PermissionUtil.requestPermissions(this, REQUEST_CODE_CAMER_PERMISSION, permissionsCamer);
                }
            } else {
                PermissionUtil.requestPermissions(this, REQUEST_CODE_CAMER_PERMISSION, permissionsCamer);
            }
        }
    }

    /**
     * Inflates the popup with no parent, since the popup window supplies its own container; each
     * entry dismisses the popup before acting.
     */
    private void initPopu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View contentView = inflater.inflate(R.layout.popup_family, null);
        popupWindow = SmartPopupWindow.Builder
                .build(this, contentView)
                .setAlpha(0.8f)
                .createPopupWindow();
        TextView tvScan = contentView.findViewById(R.id.tvScan);
        TextView tvQrCode = contentView.findViewById(R.id.tvQrCode);
        TextView tvMore = contentView.findViewById(R.id.tvMore);
        tvScan.setOnClickListener(view -> {
            popupWindow.dismiss();
            checkPermission();
        });
        tvQrCode.setOnClickListener(view -> {
            popupWindow.dismiss();
            showMyQrCode();

        });
        // Opens the same web page as toShowMore.
        tvMore.setOnClickListener(view -> {
            popupWindow.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("loadType", 6);
            IntentUtil.goToActivity(this, WebViewEcgActivity.class, bundle);
        });

    }

    /**
     * Handles the tvMore view in the activity layout, wired through the view binding; loadType 6
     * selects the page WebViewEcgActivity shows.
     */
    @OnClick(R.id.tvMore)
    void toShowMore() {
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 6);
        IntentUtil.goToActivity(this, WebViewEcgActivity.class, bundle);
    }

    /**
     * Builds a new dialog on each call, encodes the QR code off the main thread and sizes the
     * dialog to 80% of the screen width.
     */
    private void showMyQrCode() {
        final Dialog dialog;
        //使用自定义的Dialog风格
        dialog = new Dialog(this, R.style.center_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_qrcode, null);
        qrCodeimageView = view.findViewById(R.id.ivQrCode);
        TextView tvCanle = view.findViewById(R.id.tvCanle);
        TextView tvShare = view.findViewById(R.id.tvShare);
        tvCanle.setOnClickListener(view1 -> dialog.dismiss());
        tvShare.setOnClickListener(view12 -> dialog.dismiss());
        // urlBitmap is overwritten with the 50dp-square version, so later calls scale the already
        // scaled bitmap rather than the downloaded original.
        if (urlBitmap == null) {
            urlBitmap = BitmapBuilder.getBitmap(getResources(), R.mipmap.default_header, ScreenUtil.dp2px(50f), ScreenUtil.dp2px(50f));

        }else {
            urlBitmap = BitmapBuilder.getBitmapByUrl(urlBitmap, ScreenUtil.dp2px(50f), ScreenUtil.dp2px(50f));
        }

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The payload is id, header URL and name joined by "|"; for example, id 42, a null
                // header URL and name Ann give "42|null|Ann". The code is 150dp square, black on
                // white, with the avatar as its logo.
                return QRCodeEncoder.syncEncodeQRCode(userBean.getUserId()+"|"+userBean.getHeaderUrl()+"|"+userBean.getUserName(), BGAQRCodeUtil.dp2px(FamilyHealthActivity.this, 150f), Color.BLACK, Color.WHITE, urlBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result means encoding failed, so a toast replaces the image.
                if (bitmap != null) {
                    qrCodeimageView.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(FamilyHealthActivity.this, "生成中文二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 1080px-wide screen gives a dialog 864px wide.
        double widthPX = (metrics.widthPixels * 0.8);
        params.width = (int) widthPX;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Starts the download and returns at once. A malformed URL sets urlBitmap to null; an
     * IOException leaves its previous value; decodeStream can also return null for data it cannot
     * decode.
     */
    private void returnBitMap(final String url) {
        Thread thread = new Thread(() -> {
            URL myFileUrl = null;
            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (myFileUrl == null) {
                urlBitmap = null;
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                urlBitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        thread.start();

    }

    /**
     * After the camera grant, it still needs storage, requested with code 2000; once code 2000 is
     * granted, it opens the scanner directly.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == REQUEST_CODE_CAMER_PERMISSION) {
            if (PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtil.goToActivity(this, ScanQrCodeActivity.class, bundle);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            }
        } else if (requestCode == 2000) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            IntentUtil.goToActivity(this, ScanQrCodeActivity.class, bundle);
        }

    }

    /**
     * Runs for any request code and result; it opens the scanner only if both permissions are now
     * held, and asks for nothing otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PermissionUtil.hasCameraPermissions(this)) {
            if (PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtil.goToActivity(this, ScanQrCodeActivity.class, bundle);
            }
        }

    }

    /**
     * Checks the rationale only for the camera, whichever request failed, and shows the
     * go-to-settings dialog when none would be shown.
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);

        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(FamilyHealthActivity.this, perms[0])) {
            mDialog = DialogHelperNew.showRemindDialog(this,
                    getResources().getString(R.string.permisson_camera_title),
                    getResources().getString(R.string.permisson_camera_tips),
                    getResources().getString(R.string.permisson_location_open),
                    view -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
                    },
                    view -> mDialog.dismiss()
            );
        }


    }

    /**
     * Only switches to the empty state; it never hides it, which the non-empty branches of both
     * callbacks do instead.
     */
    private void showData() {
        if (notDataCount == 2) {
            layoutNotData.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.GONE);
        }
    }


    /**
     * Ends the refresh animation first, since this callback closes a pull-to-refresh round whether
     * the list is empty or not.
     */
    @Override
    public void returnInvitedList(List<InvitedBean> invitedBeans) {
        layoutData.endRefreshing();
        if (invitedBeans == null || invitedBeans.size() == 0) {
            layoutInvited.setVisibility(View.GONE);
            notDataCount++;
            showData();
        } else {
            layoutNotData.setVisibility(View.GONE);
            layoutData.setVisibility(View.VISIBLE);
            layoutInvited.setVisibility(View.VISIBLE);
            invitedList = invitedBeans;
            // A new adapter is built on each result instead of updating the old one.
            invitedAdapter = new InvitedAdapter(this, invitedList);
            invitedAdapter.setCustomClickListener(this);
            invitedRecyclerView.setAdapter(invitedAdapter);

        }
    }

    @Override
    public void returnFamilyList(List<FamilyBean> familyBeans) {
        layoutData.endRefreshing();
        if (familyBeans == null || familyBeans.size() == 0) {
            layoutFamily.setVisibility(View.GONE);
            notDataCount++;
            showData();
        } else {
            layoutNotData.setVisibility(View.GONE);
            layoutData.setVisibility(View.VISIBLE);
            layoutFamily.setVisibility(View.VISIBLE);
            familyList = familyBeans;
            familyAdapter = new FamilyAdapter(this, familyList);
            familyAdapter.setOnItemClickListener(this);
            familyRecyclerView.setAdapter(familyAdapter);
        }

    }

    /**
     * The code is not inspected; any reply result triggers a full reload with the empty counter
     * reset.
     */
    @Override
    public void returnResult(int code) {

        notDataCount = 0;
        mPresenter.getFarmilList();
        mPresenter.getInvitedList();

    }

    /**
     * Passes the tapped FamilyBean as a serializable extra under "family".
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("family", familyList.get(position));
        IntentUtil.goToActivity(this, FamilyDetailActivity.class, bundle);
    }

    /**
     * Buttons other than the two listed leave replayStatus at its previous value before the reply
     * is sent.
     */
    @Override
    public void onCustomClick(View view, int position) {
        InvitedBean bean = invitedList.get(position);
        switch (view.getId()) {
            case R.id.inviterNo:
                replayStatus = 2;
                break;
            case R.id.inviterYes:
                replayStatus = 1;
                break;
        }

        mPresenter.replyInvitat(bean.getMid(), replayStatus);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        notDataCount = 0;
        mPresenter.getFarmilList();
        mPresenter.getInvitedList();
    }

    /**
     * Returning false tells the refresh layout that no load-more is started, so only pull-down
     * refresh is active.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Layout resource the base activity inflates for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_family_health;
    }
}
