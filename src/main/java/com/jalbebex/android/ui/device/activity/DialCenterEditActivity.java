/*
 * Lets the user pick a watch-face template from a horizontal list, choose and crop a background
 * image, and send both to the Bluetooth LE device. initView reads a DicalDataBean from the intent,
 * sizes the two stacked preview images and fills the adapter. Picking a background goes through
 * the image picker and crop screen, and onActivityResult stores the cropped image in
 * currentBitmap. sendDialToDevice writes a theme header, then sendBack sends the image block by
 * block, starting each block from the previous block's success callback. isSending and
 * AppApplication.isRunningDialCenter are set and cleared together; while set, back navigation,
 * template changes and new picks are refused.
 */
package com.jalbebex.android.ui.device.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constant;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.DicalDataBean;
import com.jalbebex.android.model.bean.DicalDetail;
import com.jalbebex.android.ui.device.adapter.DialCenterEditAdapter;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.RomUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ThreadUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.image.BitmapBuilder;
import com.jalbebex.android.util.image.BitmapUtil;
import com.jalbebex.android.util.image.ClipImageActivity;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.gallery.ImagePickerActivity;
import com.jalbebex.android.views.gallery.SelectOptions;

import java.util.ArrayList;
import java.util.List;

public class DialCenterEditActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    /**
     * Request code shared by the runtime permission request and the app-settings screen;
     * onActivityResult and requestPermissionsSuccess both reopen the picker under this code.
     */
    static final int REQUEST_CODE_CAMER_PERMISSION = 1;
    @BindView(R.id.dialBackgroud)
    ImageView dialBackgroud;
    @BindView(R.id.dialTheme)
    ImageView dialTheme;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private Dialog mDialog;
    /**
     * Dial size in pixels, parsed from the "W*H" size string; used as the crop aspect ratio, the
     * scaling target and the declared payload size.
     */
    private int imgWidth, imgHeight;
    /**
     * Code of the selected template, sent in the theme header; starts as the first template's
     * code.
     */
    private int currentTheme;
    /**
     * Passed as the type argument of CmdHelper.setTheme; every shown path sets it to 1.
     */
    private int currentType = 1;
    /**
     * Cropped background decoded in onActivityResult; sendDialToDevice refuses to send while it is
     * null.
     */
    private Bitmap currentBitmap = null;
    private DialCenterEditAdapter adapter;
    private final int REQUEST_CROP_CODE = 100;
    private String[] permissionsCamer = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * True from the start of a send until the last block succeeds, a write fails, or a 301/302
     * message arrives.
     */
    private boolean isSending = false;
    private DicalDataBean mDicalDataBean;
    private List<DicalDetail> dialCenterBeans = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.dial_edit_title));
        // Without template data the screen cannot be built, so it closes at once.
        mDicalDataBean = (DicalDataBean) getIntent().getExtras().getSerializable("data");
        if (mDicalDataBean == null) {
            finish();
            return;
        }

        dialCenterBeans = mDicalDataBean.getTemplates();
        // split takes a regex, so the '*' separator must be escaped; "240*280" gives imgWidth 240
        // and imgHeight 280.
        String[] strArray = mDicalDataBean.getDialSizeString().split("\\*");
        imgWidth = Integer.parseInt(strArray[0]);
        imgHeight = Integer.parseInt(strArray[1]);
        // Preselects the first template, so the template list must not be empty.
        currentTheme = dialCenterBeans.get(0).getCode();
        currentType = 1;

        // Preview size is the dial size in dp, capped at half the screen width with the aspect
        // ratio kept. Example: 240*280 at density 3 gives 720x840 px; on a 1080 px screen the cap
        // is 540, so height becomes 540*280/240 = 630.
        int width = ScreenUtil.dp2px(imgWidth, DialCenterEditActivity.this);
        int height = ScreenUtil.dp2px(imgHeight, DialCenterEditActivity.this);
        int maxWidth = ScreenUtil.getScreenWidth(DialCenterEditActivity.this) / 2;
        if (width > maxWidth) {
            width = maxWidth;
            height = (int) (width * (1.0 * Integer.parseInt(strArray[1]) / Integer.parseInt(strArray[0])));
        }

        // Both views get identical size so the theme image lines up over the background.
        RelativeLayout.LayoutParams imgViewParams = (RelativeLayout.LayoutParams) dialTheme.getLayoutParams();
        imgViewParams.width = width;
        imgViewParams.height = height;
        dialTheme.setLayoutParams(imgViewParams);

        RelativeLayout.LayoutParams bgViewParams = (RelativeLayout.LayoutParams) dialBackgroud.getLayoutParams();
        bgViewParams.width = width;
        bgViewParams.height = height;
        dialBackgroud.setLayoutParams(bgViewParams);

        getImageLoader().setPlaceholder(R.drawable.placeholder).setError(R.drawable.placeholder).loadRectImage(DialCenterEditActivity.this, dialTheme, dialCenterBeans.get(0).getTemplateUrl());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets the dial size along with the templates; clicks come back through
        // onItemClick.
        adapter = new DialCenterEditAdapter(this, dialCenterBeans, imgWidth, imgHeight);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.dial_edit_background)
    void selectBackground() {
        // Refused during a send so the image being transmitted cannot change.
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }
        // With all three permissions granted: pick one image, crop it to the dial's aspect ratio,
        // and save it under a timestamped name so earlier crops are not overwritten.
        if (PermissionUtil.checkSelfPermission(permissionsCamer)) {
            ImagePickerActivity.show(this, new SelectOptions.Builder()
                    .setHasCam(true) //可以打开相机
                    .setSelectCount(1)
                    .setCallback(new SelectOptions.Callback() {
                        @Override
                        public void doSelected(String[] paths) {
                            ClipImageActivity.prepare().aspectX(imgWidth).aspectY(imgHeight).inputPath(paths[0]).outputPath(Constant.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg").isCircle(false).startForResult(DialCenterEditActivity.this, REQUEST_CROP_CODE);
                        }
                    }).build());
        } else {
            // On these ROMs, when Android says no rationale is needed, a dialog offers the
            // app-settings screen instead of the system prompt; when a rationale is needed,
            // nothing happens on these ROMs.
            if (RomUtils.isVivo() || RomUtils.isEmui() || RomUtils.isMiui() || RomUtils.isFlyme()) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(DialCenterEditActivity.this, Manifest.permission.CAMERA)) {
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_camera_title), getResources().getString(R.string.permisson_camera_tips), getResources().getString(R.string.permisson_location_open),
                            view -> {
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                // The settings screen reports back under the permission request
                                // code, which onActivityResult uses to reopen the picker.
                                startActivityForResult(localIntent, REQUEST_CODE_CAMER_PERMISSION);
                            },
                            view -> {
                                mDialog.dismiss();
                            });
                }
            } else {
                PermissionUtil.requestPermissions(DialCenterEditActivity.this, REQUEST_CODE_CAMER_PERMISSION, permissionsCamer);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop screen returns its output path in the result bundle; the decoded bitmap is what
        // gets sent, and the preview loads the same file.
        if (requestCode == REQUEST_CROP_CODE) {
            if (resultCode == RESULT_OK) {
                ClipImageActivity.ClipOptions options = ClipImageActivity.ClipOptions.createFromBundle(data);
                String path = options.getOutputPath();
                currentBitmap = BitmapBuilder.getBitmap(path);
                getImageLoader().setPlaceholder(R.drawable.placeholder).setError(R.drawable.placeholder).loadRectImage(DialCenterEditActivity.this, dialBackgroud, path);
            }
        } else if (requestCode == REQUEST_CODE_CAMER_PERMISSION && resultCode == RESULT_OK) {
            ImagePickerActivity.show(this, new SelectOptions.Builder()
                    .setHasCam(true) //可以打开相机
                    .setSelectCount(1)
                    .setCallback(new SelectOptions.Callback() {
                        @Override
                        public void doSelected(String[] paths) {
                            ClipImageActivity.prepare().aspectX(imgWidth).aspectY(imgHeight).inputPath(paths[0]).outputPath(Constant.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg").isCircle(false).startForResult(DialCenterEditActivity.this, REQUEST_CROP_CODE);
                        }
                    }).build());
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == REQUEST_CODE_CAMER_PERMISSION) {
            ImagePickerActivity.show(this, new SelectOptions.Builder()
                    .setHasCam(true) //可以打开相机
                    .setSelectCount(1)
                    .setCallback(new SelectOptions.Callback() {
                        @Override
                        public void doSelected(String[] paths) {
                            ClipImageActivity.prepare().aspectX(imgWidth).aspectY(imgHeight).inputPath(paths[0]).outputPath(Constant.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg").isCircle(false).startForResult(DialCenterEditActivity.this, REQUEST_CROP_CODE);
                        }
                    }).build());
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (permissionsCamer.length > 0) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(DialCenterEditActivity.this, permissionsCamer[0])) {
                mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_camera_title), getResources().getString(R.string.permisson_camera_tips), getResources().getString(R.string.permisson_location_open),
                        view -> {
                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                            startActivityForResult(localIntent, REQUEST_CODE_CAMER_PERMISSION);
                        },
                        view -> {
                            mDialog.dismiss();
                        });
            }
        }
    }

    @OnClick(R.id.btnSend)
    void sendDialToDevice() {
        // Nothing is sent until a background has been cropped.
        if (currentBitmap == null) {
            showToast(getResources().getString(R.string.dial_edit_select_background));
            return;
        }

        // Flags are set before the first write so every other handler sees the send as running.
        isSending = true;
        AppApplication.isRunningDialCenter = true;
        btnSend.setEnabled(false);
        btnSend.setBackgroundResource(R.drawable.btn_submit_normle);
        // Scales the cropped image to the exact dial pixel size so the byte count matches the
        // header.
        Bitmap bitmap = BitmapBuilder.getBitmap(currentBitmap, imgWidth, imgHeight);

        LogUtil.d("压缩前图片的大小:" + bitmap.getByteCount() + "M" + "宽度为" + bitmap.getWidth() + "高度为" + bitmap.getHeight() + "," + bitmap.getConfig().name());
        final byte[] bytes = BitmapUtil.bitmap2Bytes(bitmap);
        // The header carries the theme code, type and payload length 2 * imgWidth * imgHeight,
        // i.e. two bytes per pixel; 240*280 gives 134400.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setTheme(currentTheme, currentType, 2 * imgWidth * imgHeight), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // Image blocks start only after the header write succeeds, beginning at block 0.
                sendBack(bytes, 0);
            }

            @Override
            public void onFailed(WriteBleException e) {
                // Callbacks may arrive off the main thread, so the button reset runs on the main
                // thread.
                ThreadUtil.runOnMainThread(() -> {
                    isSending = false;
                    AppApplication.isRunningDialCenter = false;
                    btnSend.setEnabled(true);
                    btnSend.setText(getResources().getString(R.string.dial_center_use));
                    btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                });
            }
        });
    }

    /**
     * Sends one block: index selects the 512-byte block, packCount is the ceiling of length/512,
     * and CmdHelper.setBackgroud splits the block into writes. Example: 134400 bytes gives 262.5,
     * so 263 blocks with indices 0 to 262.
     */
    private void sendBack(final byte[] bytes, final int index) {
        int packCount = 0;
        if (bytes.length % 512 == 0) {
            packCount = bytes.length / 512;
        } else {
            packCount = bytes.length / 512 + 1;
        }
        final int dataSize = packCount;

        List<byte[]> datas = CmdHelper.setBackgroud(bytes, index);
        for (int i = 0; i < datas.size(); i++) {
            // Only the block's last write has a listener, so the next block starts only after that
            // write is confirmed.
            if (i == (datas.size() - 1)) {
                BluetoothLe.getDefault().writeDataToCharacteristic(datas.get(i), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        ThreadUtil.runOnMainThread(() -> {
                            if (index < dataSize - 1) {
                                // Progress uses the block just finished, before the increment;
                                // index 131 of 263 shows 49%.
                                btnSend.setText((100 * index / dataSize) + "%");
                                sendBack(bytes, index + 1);
                            } else {
                                ToastUtil.showToast(getResources().getString(R.string.send_success));
                                isSending = false;
                                AppApplication.isRunningDialCenter = false;
                                btnSend.setEnabled(true);
                                btnSend.setText(getResources().getString(R.string.dial_center_use));
                                btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                            }
                        });
                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        ThreadUtil.runOnMainThread(() -> {
                            isSending = false;
                            AppApplication.isRunningDialCenter = false;
                            btnSend.setEnabled(true);
                            btnSend.setText(getResources().getString(R.string.dial_center_use));
                            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                            ToastUtil.showToast(getResources().getString(R.string.send_faild));
                        });
                    }
                });
            } else {
                // Earlier writes in the block are queued without a callback; a failure there is
                // not reported here.
                BluetoothLe.getDefault().writeDataToCharacteristic(datas.get(i));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused while a send runs.
        if (isSending)
            showToast(getResources().getString(R.string.send_ing));
        else
            super.onBackPressed();
    }

    @Override
    protected void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            // Message types 301 and 302 end a running send as a failure and restore the button;
            // outside a send they are ignored.
            case 301:
            case 302:
                if (isSending) {
                    isSending = false;
                    AppApplication.isRunningDialCenter = false;
                    btnSend.setEnabled(true);
                    btnSend.setText(getResources().getString(R.string.dial_center_use));
                    btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this screen's registration with the BLE helper, keyed by TAG.
        BluetoothLe.getDefault().destroy(TAG);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dial_edit;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Template changes are refused during a send so the header and image stay consistent.
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }

        currentTheme = dialCenterBeans.get(position).getCode();
        currentType = 1;
        getImageLoader().setPlaceholder(R.drawable.placeholder).setError(R.drawable.placeholder).loadRectImage(DialCenterEditActivity.this, dialTheme, dialCenterBeans.get(position).getTemplateUrl());
        // The adapter marks the chosen position so the list shows the selection.
        adapter.setSelectPosition(position);
    }
}
