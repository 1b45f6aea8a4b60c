/*
 * Lets the user pick a recommended dial from a horizontal list, choose and crop a custom
 * background photo, and push the combined dial to a Bluetooth LE watch. The presenter delivers
 * dial details to getSuccess, which sizes the previews and fills the list; item clicks and
 * savePath set sendDial and currentBitmap. Pressing send downloads the dial's bin file on a worker
 * thread, whose progress messages reach mHandler. Once a message reports the full size,
 * sendDialIdToDevice appends a 72-byte header and the background pixels, writes a dial info
 * command, and then sendBack streams the data in indexed 512-byte rounds. isSending,
 * DialCenterBActivity.isDownloading and AppApplication.isRunningDialCenter are cleared together by
 * the failure and finish handlers.
 */
package com.jalbebex.android.ui.device.fragment;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.greendao.gen.DialDetailBDao;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.persenter.device.DialRecommendDetailContract;
import com.jalbebex.android.persenter.device.DialRecommendDetailPresenter;
import com.jalbebex.android.ui.device.activity.DialCenterBActivity;
import com.jalbebex.android.ui.device.adapter.CustomAdapter;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.FileUtils;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ThreadUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.file.FileUtil;
import com.jalbebex.android.util.image.BitmapBuilder;
import com.jalbebex.android.util.image.BitmapUtil;
import com.jalbebex.android.util.image.ClipImageActivity;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.gallery.ImagePickerActivity;
import com.jalbebex.android.views.gallery.SelectOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CustomFragment extends BaseMvpFragment<DialRecommendDetailPresenter> implements DialRecommendDetailContract.View, BaseAdapter.OnItemClickListener {



    private BluetoothLe bluetoothLe;
    private int currentType = 1;
    /**
     * Requested when SDK_INT is at or below S_V2, where camera access plus the external-storage
     * permissions cover the gallery.
     */
    private String[] permissionsCamer = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Requested instead when SDK_INT is above S_V2, where images are read through the granular
     * media permissions.
     */
    private String[] permissionsLocation = {Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dialTheme)
    ImageView dialTheme;
    @BindView(R.id.dialBackgroud)
    ImageView dialBackgroud;
    @BindView(R.id.btnSend)
    Button btnSend;
    private CustomAdapter customAdapter;

    private Dialog mDialog;
    private Dialog mDialog2;
    private int currentTheme;

    /**
     * Dial that a send uses: the first result from getSuccess, replaced on each item click.
     * savePath and sendDialToDevice dereference it, so they need a non-empty result first.
     */
    private DialDetailB sendDial;
    /**
     * Blocks item clicks and background picking while a transfer runs; set in sendDialToDevice and
     * cleared by each failure or completion handler.
     */
    private boolean isSending = false;
    /**
     * Background decoded in savePath; sendDialToDevice refuses to start while it is null.
     */
    private Bitmap currentBitmap = null;
    /**
     * Downloaded dial bin file, written by the worker thread and read back in sendDialIdToDevice
     * once the handler sees the download complete.
     */
    private File dialFile;
    private List<DialDetailB> dialDetailBS = new ArrayList<>();
    /**
     * Download folder, deleted with its contents and recreated before each download, so this code
     * leaves only the current bin file in it.
     */
    private String saveFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/SDKDemo/DialCenter/";
    /**
     * Message codes for mHandler: DOWN_UPDATE carries the bytes downloaded in arg1 and the
     * expected total in arg2, and DOWN_FAILD carries no arguments.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_FAILD = 0;
    /**
     * Built with no looper argument, so it handles messages on the thread that constructs the
     * fragment; this is how the download thread hands its results to UI code.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // The download thread may report after the fragment has left its activity.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case DOWN_UPDATE:
                    // Starts the transfer only when a message reports the whole file. With a total
                    // of 50000, arg1 50000 qualifies and 30000 is ignored. When the server gave no
                    // length, the downloader ends with arg1 equal to arg2, so any non-empty
                    // download passes.
                    if (msg.arg2 > 0 && msg.arg1 >= msg.arg2) {
                        sendDialIdToDevice();
                    }
                    break;
                case DOWN_FAILD:
                    //下载失败
                    LogUtil.d("升级文件下载失败");
                    // Resets the same state as the success and write-failure paths, so the user
                    // can press send again.
                    isSending = false;
                    DialCenterBActivity.isDownloading = false;
                    AppApplication.isRunningDialCenter = false;
                    if (btnSend != null) {
                        btnSend.setEnabled(true);
                        btnSend.setText(getResources().getString(R.string.dial_center_use));
                        btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                    }
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                    break;
            }

        }
    };
    /**
     * Taken once in the constructor from the application's DaoSession; sendBack replaces its
     * contents with the dial last sent successfully.
     */
    private final DialDetailBDao dialDetailBDao;

    public CustomFragment() {
        dialDetailBDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();
    }


    @Override
    protected void initView() {
        super.initView();
        bluetoothLe = BluetoothLe.getDefault();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getLifecycleActivity());
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Asks the presenter for the recommended dials; the list arrives through the contract's
        // getSuccess.
        mPresenter.getRecommendDialDetail(DialCenterBActivity.dialAdapterId,10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_dial;
    }

    @Override
    public void getSuccess(List<DialDetailB> result) {
        this.dialDetailBS = result;
        //TODO 根据dialWight和dialHeight按比例组合其他视图的大小;最大宽度应该为屏幕宽度的1/3
        int width = ScreenUtil.dp2px(DialCenterBActivity.dialWight, getLifecycleActivity());
        int height = ScreenUtil.dp2px(DialCenterBActivity.dialHeight, getLifecycleActivity());
        int maxWidth = ScreenUtil.getScreenWidth(getLifecycleActivity()) / 3;
        if (width > maxWidth) {
            width = maxWidth;
            height = (int) (width * (DialCenterBActivity.dialHeight * 1.0 / DialCenterBActivity.dialWight));
        }

        // Theme and background previews get identical sizes so the two images line up.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialTheme.getLayoutParams();
        //取控件dialTheme当前的布局参数
        layoutParams.width = width;
        layoutParams.height = height;
        dialTheme.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) dialBackgroud.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = height;
        dialBackgroud.setLayoutParams(layoutParams1);
        Log.d("GGF4332","44443");

        // Preselects the first dial so a send works without an item click. Shape "2" loads both
        // previews through loadPortrait, and any other shape uses loadRectImage.
        if(dialDetailBS.size() > 0){
            sendDial = dialDetailBS.get(0);
            boolean isCircle = DialCenterBActivity.shape.equals("2");
            if(isCircle){
                ((BaseActivity) mContext).getImageLoader()
                        .setPlaceholder(R.drawable.placeholder)
                        .setError(R.drawable.placeholder)
                        .loadPortrait(getLifecycleActivity(), dialTheme, sendDial.getPicUrl());
                ((BaseActivity) mContext).getImageLoader()
                        .setPlaceholder(R.drawable.placeholder)
                        .setError(R.drawable.placeholder)
                        .loadPortrait(getLifecycleActivity(), dialBackgroud, R.drawable.bg_black_round);
            }else{
                ((BaseActivity) mContext).getImageLoader()
                        .setPlaceholder(R.drawable.placeholder)
                        .setError(R.drawable.placeholder)
                        .loadRectImage(getLifecycleActivity(), dialTheme, sendDial.getPicUrl());
                ((BaseActivity) mContext).getImageLoader()
                        .setPlaceholder(R.drawable.placeholder)
                        .setError(R.drawable.placeholder)
                        .loadRectImage(getLifecycleActivity(), dialBackgroud, R.drawable.bg_black_round);
            }
        }
        // The adapter gets the dial size for drawing its items and reports taps to onItemClick.
        customAdapter = new CustomAdapter(getLifecycleActivity(), result,DialCenterBActivity.dialWight,DialCenterBActivity.dialHeight);
        customAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(customAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignored while a transfer runs, so sendDial cannot change under the packet being built.
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }
        sendDial = dialDetailBS.get(position);
        currentTheme = dialDetailBS.get(position).getId();
        currentType = 1;
        ((BaseActivity) mContext).getImageLoader()
                .setPlaceholder(R.drawable.placeholder)
                .setError(R.drawable.placeholder)
                .loadRectImage(getLifecycleActivity(), dialTheme, dialDetailBS.get(position).getPicUrl());
        customAdapter.setSelectPosition(position);
    }

    @OnClick({R.id.dialBackgroud})
    void selectBackground() {
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }
        // With camera permission held, opens a single-photo picker with a camera option. The
        // chosen path goes to the cropper at the dial's aspect ratio (circular when shape is "2"),
        // written to a timestamped jpg under Constants.PIC_PATH and started with request code
        // 1001.
        if (PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
            //TODO 调起相册栅格选择图片
            ImagePickerActivity.show(getLifecycleActivity(),
                    new SelectOptions.Builder()
                            .setHasCam(true).setSelectCount(1)
                            .setCallback(paths -> {
                                        //TODO 根据dialWight和dialHeight按比例裁剪图片
                                        boolean isCircle = DialCenterBActivity.shape.equals("2");
                                        ClipImageActivity
                                                .prepare()
                                                .aspectX(DialCenterBActivity.dialWight)
                                                .aspectY(DialCenterBActivity.dialHeight)
                                                .inputPath(paths[0])
                                                .outputPath(Constants.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg")
                                                .isCircle(isCircle)
                                                .startForResult(getLifecycleActivity(), 1001);
                                    }
                            )
                            .build()
            );
        } else {
            // Without permission, it explains first and asks only when the user confirms; the
            // permission set depends on the SDK level, and the request code passed is 6.
            mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), "", getResources().getString(R.string.permisson_ios_1), getResources().getString(R.string.dialog_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        PermissionUtil.requestPermissions(this, 6, permissionsLocation);
                    } else {
                        PermissionUtil.requestPermissions(this, 6, permissionsCamer);
                    }
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            }, v -> {
                mDialog.dismiss();
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the return from the app-details settings screen opened below. While
        // the camera permission is still missing, it offers to open settings again.
        if (requestCode == 2) {
            if (!PermissionUtil.hasCameraPermissions(getContext())) {
                mDialog2 = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title), getResources().getString(R.string.permisson_camera_tips), getResources().getString(R.string.permisson_location_open), view -> {
                    mDialog2.dismiss();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getContext().getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 2);
                    mDialog2.dismiss();
                }, view -> {
                    mDialog2.dismiss();
                });
            }
        }
    }

    @OnClick({R.id.btnSend})
    void sendDialToDevice() {
        //判断是否选择了背景，没有选择提示选择自定义背景
        if (currentBitmap == null) {
            showToast(getResources().getString(R.string.dial_edit_select_background));
            return;
        }
        //标记正在传输表盘文件，发送按钮设为不可点击
        isSending = true;
        AppApplication.isRunningDialCenter = true;
        btnSend.setEnabled(false);
        btnSend.setBackgroundResource(R.drawable.btn_submit_normle);
        //下载表盘文件，下载成功之后再组合数据发送
        downLoadFile(sendDial.getFileUrl());

        // Runs right after the download thread starts, without waiting for it, and empties a
        // picture cache folder under external storage.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/zhihuiju/pic/";
        if (new File(filePath).exists()) {//如果图片存在
            //清理缓存
            if (!TextUtils.isEmpty(filePath)) {
                FileUtils.delAllFile(filePath);
            }
        }
    }

    /**
     * 下载图盘bin并保存
     */
    private void downLoadFile(String binUrl) {
        //首先需要的确定app的存储路径
        //判断本地路径是否存在,如果存在，删除下面的所有文件
        File file = new File(saveFileName);
        // Clears earlier downloads before writing, so sendDialIdToDevice reads only the file named
        // below.
        if (file.exists()) {
            FileUtil.deleteDir(file);
        }
        FileUtil.createOrExistsDir(saveFileName);
        //创建文件名称（判断名称是否重复（低概率））
        String fileName = System.currentTimeMillis() + ".bin";

        // Kept in a field because sendDialIdToDevice, triggered later by the handler, reads this
        // same file.
        dialFile = new File(saveFileName + fileName);
        if (dialFile.exists()) {
            FileUtil.deleteFile(dialFile);
        }
        //开启线程下载文件，更新handler的进度
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadUpdateFile(binUrl, dialFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }


    /**
     * Streams the URL into the file in 2048-byte reads and returns the byte count written. On an
     * exception it posts DOWN_FAILD and returns the count reached so far instead of throwing.
     */
    private long downloadUpdateFile(String down_url, File file)
            throws IOException {

        int down_step = 1;// 提示step
        int totalSize = 0;// 总大小
        int downloadCount = 0;// 已经下载好的大小
        int updateCount = 0;// 已经发送的进度次数

        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            httpURLConnection = (HttpURLConnection) new URL(down_url)
                    .openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(20000);
            // -1 when the server sends no Content-Length; the check after the loop handles that
            // case.
            totalSize = httpURLConnection.getContentLength();
            //判断连接是否404错误
            if (httpURLConnection.getResponseCode() == 404) {
                mHandler.sendEmptyMessage(DOWN_FAILD);
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();
            // false makes the stream overwrite the file instead of appending to it.
            outputStream = new FileOutputStream(file, false);

            byte[] buffer = new byte[2048];
            int readsize = 0;

            while ((readsize = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readsize);
                downloadCount += readsize;
                // Throttles progress messages. The first read always posts; after that, a message
                // goes out when the whole percentage minus one exceeds updateCount, which then
                // grows by one. With totalSize 100000, the first 2048 bytes post and set
                // updateCount to 1, and the next post waits until the percentage reaches 3.
                if (updateCount == 0
                        || (downloadCount * 100 / totalSize - down_step) > updateCount) {
                    updateCount += down_step;
                    // 给Handler发消息,更新UI
                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWN_UPDATE;
                    msg.arg1 = downloadCount;
                    msg.arg2 = totalSize;
                    mHandler.sendMessage(msg);
                }
            }
            // With no known length, the loop's messages never pass the handler's completion check
            // (arg2 is not positive). This final message therefore reports the byte count as both
            // progress and total.
            if (totalSize <= 0) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWN_UPDATE;
                msg.arg1 = downloadCount;
                msg.arg2 = downloadCount;
                mHandler.sendMessage(msg);
            }
            return downloadCount;

        } catch (Exception e) {
            LogUtil.d(e.toString());
            mHandler.sendEmptyMessage(DOWN_FAILD);
            return downloadCount;
        } finally {
            // Cleanup runs on success and failure alike; an IOException from close propagates to
            // the thread's catch in downLoadFile.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }

    }

    /**
     * Builds the full payload and starts the BLE transfer; mHandler calls it on its own thread
     * once the download is complete.
     */
    private void sendDialIdToDevice() {
        AppApplication.isRunningDialCenter = true;
        isSending = true;
        //组合需要发送的文件
        //从获取的本地的bitmap转为对应size的bytes数据(背景设置)

        byte[] bgBytes = BitmapUtil.bitmap2Bytes(BitmapBuilder.getBitmap(currentBitmap, DialCenterBActivity.dialWight, DialCenterBActivity.dialHeight));
        byte[] fileBytes = FileUtil.readFile2Bytes(dialFile);

        //20-23:更新为文件的实际长度
        byte[] redByte = ByteDataConvertUtil.IntToBinReverseArray(fileBytes.length, 4);
        fileBytes[20] = redByte[0];
        fileBytes[21] = redByte[1];
        fileBytes[22] = redByte[2];
        fileBytes[23] = redByte[3];
        //根据顺序组合最终的数据;
        //组合方式为fileBytes + 72字节头 + 背景数据
        //（1）0-7：一共8个字节，

        //补充0以及偏移量: 1 0 0 0-0-0-0-0
        //（2）8-9:当前图片宽; 10-11:当前图片高;12-15:文件长度+64
        //16-19：补0
        //20-23：背景数据长度
        //24:像素格式;25:行格式;后面补齐0xFF
        //64-71：再次写入宽、高和背景数据长度
        int totalLength = fileBytes.length + 72 + bgBytes.length;
        byte[] sendBytes = new byte[totalLength];
        System.arraycopy(fileBytes, 0, sendBytes, 0, fileBytes.length);
        // Header bytes 0-7 are a 1 followed by seven zeros.
        sendBytes[fileBytes.length] = 1;
        sendBytes[fileBytes.length + 1] = 0;
        sendBytes[fileBytes.length + 2] = 0;
        sendBytes[fileBytes.length + 3] = 0;
        sendBytes[fileBytes.length + 4] = 0;
        sendBytes[fileBytes.length + 5] = 0;
        sendBytes[fileBytes.length + 6] = 0;
        sendBytes[fileBytes.length + 7] = 0;

        // Width and height take two bytes each here and are written again at header offsets 64-67.
        byte[] widtharr = ByteDataConvertUtil.IntToBinReverseArray(DialCenterBActivity.dialWight, 2);
        sendBytes[fileBytes.length + 8] = widtharr[0];
        sendBytes[fileBytes.length + 9] = widtharr[1];
        byte[] heightarr = ByteDataConvertUtil.IntToBinReverseArray(DialCenterBActivity.dialHeight, 2);
        sendBytes[fileBytes.length + 10] = heightarr[0];
        sendBytes[fileBytes.length + 11] = heightarr[1];

        // Header offsets 12-15 hold the file length plus 64, which is 10064 for a 10000-byte file.
        byte[] piclen = ByteDataConvertUtil.IntToBinReverseArray(fileBytes.length + 64, 4);
        sendBytes[fileBytes.length + 12] = piclen[0];
        sendBytes[fileBytes.length + 13] = piclen[1];
        sendBytes[fileBytes.length + 14] = piclen[2];
        sendBytes[fileBytes.length + 15] = piclen[3];

        sendBytes[fileBytes.length + 16] = 0;
        sendBytes[fileBytes.length + 17] = 0;
        sendBytes[fileBytes.length + 18] = 0;
        sendBytes[fileBytes.length + 19] = 0;

        // Offsets 20-23 hold the background length, repeated at 68-71.
        byte[] burarr = ByteDataConvertUtil.IntToBinReverseArray(bgBytes.length, 4);
        sendBytes[fileBytes.length + 20] = burarr[0];
        sendBytes[fileBytes.length + 21] = burarr[1];
        sendBytes[fileBytes.length + 22] = burarr[2];
        sendBytes[fileBytes.length + 23] = burarr[3];

        //像素格式;行格式;后面补齐0xFF
        sendBytes[fileBytes.length + 24] = 1;
        sendBytes[fileBytes.length + 25] = 0;

        // Fills offsets 26 through 63 with 0xFF, leaving 64-71 for the repeated width, height and
        // length.
        for (int i = 26; i < 64; i++) {
            sendBytes[fileBytes.length + i] = (byte) 0xFF;
        }
        sendBytes[fileBytes.length + 64] = widtharr[0];
        sendBytes[fileBytes.length + 65] = widtharr[1];
        sendBytes[fileBytes.length + 66] = heightarr[0];
        sendBytes[fileBytes.length + 67] = heightarr[1];

        byte[] buarr = ByteDataConvertUtil.IntToBinReverseArray(bgBytes.length, 4);
        sendBytes[fileBytes.length + 68] = buarr[0];
        sendBytes[fileBytes.length + 69] = buarr[1];
        sendBytes[fileBytes.length + 70] = buarr[2];
        sendBytes[fileBytes.length + 71] = buarr[3];

        //发送背景数据
        for (int i = 0; i < bgBytes.length; i++) {
            sendBytes[fileBytes.length + 72 + i] = bgBytes[i];
        }

        //写到蓝牙（1：setDialInfo：表盘id,总长度；2:拆包（每包512字节）setDialBin发送）
        bluetoothLe.writeDataToCharacteristic(CmdHelper.setDialInfo(sendDial.getCustomId(), totalLength), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                sendBack(sendBytes, 0);
            }

            @Override
            public void onFailed(WriteBleException e) {
                // The reset is posted to the main thread because it touches views.
                ThreadUtil.runOnMainThread(() -> {
                    isSending = false;
                    DialCenterBActivity.isDownloading = false;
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
     * 连续发送
     *
     * @param sendBytes 需要发送的全部数据
     * @param index     当前发送的512字节分包序号
     */
    private void sendBack(byte[] sendBytes, int index) {
        // ret is the number of 512-byte rounds, rounded up. For example, 30072 bytes give 58 full
        // rounds plus 376 bytes, so ret is 59 and indexes run 0 to 58.
        int dial_v_max_fire_proof_data_len=512;
        int ret = sendBytes.length % dial_v_max_fire_proof_data_len == 0 ? sendBytes.length / dial_v_max_fire_proof_data_len : (sendBytes.length / dial_v_max_fire_proof_data_len) + 1;
        // setDialBin turns round index into one or more packets. Each packet but the last is
        // written without a listener, and only the last one's callback advances to the next round.
        List<byte[]> dialBinBytes = CmdHelper.setDialBin(sendBytes, index);
        for (int i = 0; i < dialBinBytes.size(); i++) {
            if (i == dialBinBytes.size() - 1) {
                int finalRet = ret;
                BluetoothLe.getDefault().writeDataToCharacteristic(dialBinBytes.get(i), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        ThreadUtil.runOnMainThread(() -> {
                            // Before the last round, shows progress as index*100/ret and recurses
                            // with the next index; with 59 rounds, index 30 shows 50%.
                            if (index < finalRet - 1) {
                                //界面更新进度
                                if (btnSend != null) {
                                    btnSend.setText((index * 100 / finalRet) + "%");
                                }
                                sendBack(sendBytes, index + 1);
                            } else {
                                //保存数据到本地
                                ToastUtil.showToast(getResources().getString(R.string.send_success));
                                // On the final round the table is emptied before saving, so it
                                // keeps only the dial sent most recently.
                                if (dialDetailBDao != null) {
                                    dialDetailBDao.deleteAll();
                                    if (sendDial != null) {
                                        dialDetailBDao.save(sendDial);
                                    }
                                }
                                isSending = false;
                                DialCenterBActivity.isDownloading = false;
                                AppApplication.isRunningDialCenter = false;
                                if (btnSend != null) {
                                    btnSend.setEnabled(true);
                                    btnSend.setText(getResources().getString(R.string.dial_center_use));
                                    btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                                }

                            }
                        });


                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        // A failed write stops the chain of rounds and restores the send button so
                        // the user can retry.
                        ThreadUtil.runOnMainThread(() -> {
                            isSending = false;
                            DialCenterBActivity.isDownloading = false;
                            AppApplication.isRunningDialCenter = false;
                            btnSend.setEnabled(true);
                            btnSend.setText(getResources().getString(R.string.dial_center_use));
                            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                            ToastUtil.showToast(getResources().getString(R.string.send_faild));
                        });
                    }
                });
            } else {
                BluetoothLe.getDefault().writeDataToCharacteristic(dialBinBytes.get(i));
            }
        }

    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        //TODO 调起相册栅格选择图片
        if (requestCode == 1) {
            ImagePickerActivity.show(getLifecycleActivity(),
                    new SelectOptions.Builder()
                            .setHasCam(true).setSelectCount(1)
                            .setCallback(paths -> {
                                        //TODO 根据dialWight和dialHeight按比例裁剪图片
                                        boolean isCircle = DialCenterBActivity.shape.equals("2");
                                        ClipImageActivity
                                                .prepare()
                                                .aspectX(DialCenterBActivity.dialWight)
                                                .aspectY(DialCenterBActivity.dialHeight)
                                                .inputPath(paths[0])
                                                .outputPath(Constants.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg")
                                                .isCircle(isCircle)
                                                .startForResult(getLifecycleActivity(), 1001);
                                    }
                            )
                            .build()
            );
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        //TODO 申请相机失败，提示开启摄像头；
        if (permissionsCamer.length > 0) {
            // Checks the rationale for CAMERA only. When the system would not show one, the dialog
            // offers the app-details settings screen, opened with request code 1.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), permissionsCamer[0])) {
                mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title), getResources().getString(R.string.permisson_camera_tips), getResources().getString(R.string.permisson_location_open), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳设置界面
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getLifecycleActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 1);
                    }
                }, view -> {
                    mDialog.dismiss();
                });
            }
        }
    }

    @Override
    public void getFail() {

    }

    /**
     * Public entry for a failure reported from outside this fragment. It does nothing unless a
     * transfer is running; otherwise it restores the send button, redraws the list and shows the
     * failure toast.
     */
    public void sendFail() {
        if (isSending) {
            isSending = false;
            AppApplication.isRunningDialCenter = false;
            DialCenterBActivity.isDownloading = false;
            btnSend.setEnabled(true);
            btnSend.setText(getResources().getString(R.string.dial_center_use));
            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
            customAdapter.notifyDataSetChanged();
            ToastUtil.showToast(getResources().getString(R.string.send_faild));
        }
    }

    /**
     * Takes the cropped background path, marks sendDial as type 2 with that background URL, and
     * decodes the image into currentBitmap, which sendDialToDevice requires. sendDial must already
     * be set by getSuccess or an item click.
     */
    public void savePath(String path) {
        sendDial.setType(2);
        sendDial.setBgUrl(path);
        currentBitmap = BitmapBuilder.getBitmap(path);
        Log.d("FF433","DialCenterBActivity.shape:"+DialCenterBActivity.shape);
        // Shape "2" previews through loadPortrait and any other shape through loadRectImage,
        // matching getSuccess.
        boolean isCircle = DialCenterBActivity.shape.equals("2");
        if(isCircle){
            ((BaseActivity) mContext).getImageLoader()
                    .setPlaceholder(R.drawable.placeholder)
                    .setError(R.drawable.placeholder)
                    .loadPortrait(getLifecycleActivity(), dialBackgroud, path);
        }else{
            ((BaseActivity) mContext).getImageLoader()
                    .setPlaceholder(R.drawable.placeholder)
                    .setError(R.drawable.placeholder)
                    .loadRectImage(getLifecycleActivity(), dialBackgroud, path);
        }
    }

    /**
     * Opens the picker and crop flow directly, without the permission check selectBackground
     * makes.
     */
    public void requestPer(){
        //TODO 调起相册栅格选择图片
        ImagePickerActivity.show(getLifecycleActivity(),
                new SelectOptions.Builder()
                        .setHasCam(true).setSelectCount(1)
                        .setCallback(paths -> {
                                    //TODO 根据dialWight和dialHeight按比例裁剪图片
                                    boolean isCircle = DialCenterBActivity.shape.equals("2");
                                    ClipImageActivity
                                            .prepare()
                                            .aspectX(DialCenterBActivity.dialWight)
                                            .aspectY(DialCenterBActivity.dialHeight)
                                            .inputPath(paths[0])
                                            .outputPath(Constants.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg")
                                            .isCircle(isCircle)
                                            .startForResult(getLifecycleActivity(), 1001);
                                }
                        )
                        .build()
        );
    }



}
