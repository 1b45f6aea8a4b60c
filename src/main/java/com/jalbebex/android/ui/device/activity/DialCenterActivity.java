/*
 * Lists the watch faces offered for the bound device's product and sends the chosen one over
 * Bluetooth LE. The presenter's getDialCenterDetail callback fills the grid and fixes the face
 * size. Tapping send either writes a single theme command (type 0) or downloads the face image on
 * a background thread. The image is then handed to the main-thread handler and scaled, the theme
 * command is written, and the pixels are streamed in 512-byte blocks, each started after the last
 * packet of the previous one is acknowledged. isSending and AppApplication.isRunningDialCenter
 * stay set during a transfer and block item changes, the edit icon and back.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.DicalDataBean;
import com.jalbebex.android.model.bean.DicalDetail;
import com.jalbebex.android.persenter.device.DialCenterContract;
import com.jalbebex.android.persenter.device.DialCenterPresenter;
import com.jalbebex.android.ui.device.adapter.DialCenterAdapter;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ThreadUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.image.BitmapBuilder;
import com.jalbebex.android.util.image.BitmapUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DialCenterActivity extends BaseMvpActivity<DialCenterPresenter>
        implements BaseAdapter.OnItemClickListener, DialCenterContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnSend)
    Button btnSend;

    /**
     * Replaced by the presenter's details list; its indices match the adapter positions used in
     * onItemClick.
     */
    private List<DicalDetail> dialCenterBeans = new ArrayList<>();
    private DialCenterAdapter adapter;

    private Bitmap urlBitmap;
    private DicalDetail selectDialCenterBean;
    /**
     * Face size in pixels parsed from the dial size string; the theme command is given width *
     * height * 2 bytes, two bytes per pixel.
     */
    private int imgWidth, imgHeight;
    private boolean isSending;

    private DicalDataBean mDicalDataBean;

    /**
     * Created on the main thread, so beginSend runs there; message 1 is the only one handled and
     * is posted once the downloaded bitmap is stored in urlBitmap.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtil.d("开始发送");
                beginSend();
            }
        }

    };


    @Override
    protected int getContentView() {
        return R.layout.activity_dial_canter;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.watch_face));
        rightImg.setImageResource(R.mipmap.dial_edit);

        // The edit screen receives the whole DicalDataBean; the tap does nothing until the
        // presenter has delivered it.
        rightImg.setOnClickListener(view -> {
            if (isSending) {
                showToast(getResources().getString(R.string.send_ing));
            } else {
                if (null != mDicalDataBean) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mDicalDataBean);
                    IntentUtil.goToActivity(this, DialCenterEditActivity.class, bundle);
                }
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        BLEDevice device = SPHelper.getBindBLEDevice();
        // Loading is asynchronous; the grid is filled only when getDialCenterDetail is called
        // back.
        mPresenter.getDialCebter(device.mDeviceProduct);
    }



    @Override
    public void onItemClick(View view, int position) {
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            // Selection changes are refused while sending, so the face being transferred cannot
            // change midway.
            adapter.setSelectPosition(position);
            selectDialCenterBean = dialCenterBeans.get(position);
        }
    }

    @OnClick(R.id.btnSend)
    void sendDialToDevice() {
        // The flags and the disabled button are set before the selection is checked, so every
        // branch below has to reach a path that clears them again.
        isSending = true;
        AppApplication.isRunningDialCenter = true;
        btnSend.setEnabled(false);
        if (selectDialCenterBean!=null&&!selectDialCenterBean.equals("")&&!TextUtils.isEmpty(""+selectDialCenterBean.getType())) {
            // Type 0 needs no image data: one theme command with the face code is the whole
            // transfer, and its success or failure resets the button.
            if (selectDialCenterBean.getType() == 0) {
                BluetoothLe.getDefault()
                        .writeDataToCharacteristic(
                                CmdHelper.setTheme(selectDialCenterBean.getCode(),
                                        selectDialCenterBean.getType(), imgWidth * imgHeight * 2),
                                new OnLeWriteCharacteristicListener() {
                                    @Override
                                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                                        ThreadUtil.runOnMainThread(() -> {
                                            ToastUtil.showToast(
                                                    getResources().getString(R.string.send_success));
                                            isSending = false;
                                            AppApplication.isRunningDialCenter = false;
                                            btnSend.setEnabled(true);
                                        });
                                    }


                                    @Override
                                    public void onFailed(WriteBleException e) {
                                        ThreadUtil.runOnMainThread(() -> {
                                            // A failed write tears down the Bluetooth connection
                                            // before the UI is reset.
                                            BluetoothLe.getDefault().destroy();
                                            isSending = false;
                                            AppApplication.isRunningDialCenter = false;
                                            btnSend.setEnabled(true);
                                            btnSend.setText(
                                                    getResources().getString(R.string.dial_center_use));
                                            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                                            ToastUtil.showToast(
                                                    getResources().getString(R.string.send_faild));
                                        });
                                    }
                                });
            } else {
                btnSend.setBackgroundResource(R.drawable.btn_submit_normle);
                LogUtil.d("下载图片");
                returnBitMap(selectDialCenterBean.getImageUrl());
            }
        } else if (selectDialCenterBean == null) {
            // With nothing selected the send ends at once as a failure, which restores the button.
            endSendFailed();
        } else {
            btnSend.setBackgroundResource(R.drawable.btn_submit_normle);
            LogUtil.d("下载图片");
            returnBitMap(selectDialCenterBean.getImageUrl());
        }


    }


    /**
     * Runs the download off the main thread; urlBitmap is written here and read in beginSend,
     * which runs only after the message posted below. A malformed URL or an I/O error ends the
     * send as failed.
     */
    private void returnBitMap(String url) {

        new Thread(() -> {
            URL imageUrl = null;
            try {
                imageUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                endSendFailed();
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                urlBitmap = BitmapFactory.decodeStream(is);

                handler.sendEmptyMessage(1);
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
                endSendFailed();

            }

        }).start();
    }

    /**
     * Posts to the main thread because it is called from the download thread as well as from the
     * UI.
     */
    private void endSendFailed() {
        ThreadUtil.runOnMainThread(() -> {
            isSending = false;
            AppApplication.isRunningDialCenter = false;
            btnSend.setEnabled(true);
            btnSend.setText(getResources().getString(R.string.dial_center_use));
            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
            ToastUtil.showToast(getResources().getString(R.string.send_faild));
        });
    }

    private void beginSend() {
        // Scales the downloaded image to the face size; a null result ends the send as failed
        // without any Bluetooth write.
        Bitmap bitmapByUrl = BitmapBuilder.getBitmapByUrl(urlBitmap, imgWidth, imgHeight);
        if (bitmapByUrl == null) {
            isSending = false;
            AppApplication.isRunningDialCenter = false;
            btnSend.setEnabled(true);
            btnSend.setText(getResources().getString(R.string.dial_center_use));
            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
            ToastUtil.showToast(getResources().getString(R.string.send_faild));
        } else {
            LogUtil.d(
                    "压缩前图片的大小:"
                            + bitmapByUrl.getByteCount()
                            + "M宽度为"
                            + bitmapByUrl.getWidth()
                            + "高度为"
                            + bitmapByUrl.getHeight()
                            + ","
                            + bitmapByUrl.getConfig().name());


            // These pixel bytes are captured by the listener below and streamed by sendBack only
            // after the device acknowledges the theme command.
            byte[] bytes = BitmapUtil.bitmap2Bytes(bitmapByUrl);


            byte[] backgroudCmd = CmdHelper.setTheme(
                    selectDialCenterBean.getCode(),
                    selectDialCenterBean.getType(),
                    imgWidth * imgHeight * 2);
            BluetoothLe.getDefault().writeDataToCharacteristic(backgroudCmd, new OnLeWriteCharacteristicListener() {
                        @Override
                        public void onSuccess(BluetoothGattCharacteristic characteristic) {
                            // Starts the block chain at index 0.
                            sendBack(bytes, 0);
                        }

                        @Override
                        public void onFailed(WriteBleException e) {
                            ThreadUtil.runOnMainThread(() -> {
                                BluetoothLe.getDefault().destroy();
                                isSending = false;
                                AppApplication.isRunningDialCenter = false;
                                btnSend.setEnabled(true);
                                btnSend.setText(getResources().getString(R.string.dial_center_use));
                                btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                                ToastUtil.showToast(getResources().getString(R.string.send_faild));
                            });
                        }
                    }
            );


        }


    }

    /**
     * Sends block i of bytes, and when the last packet of that block is acknowledged, calls itself
     * with i + 1 until all blocks are done. For a 1000-byte image, 1000 % 512 is 488, so total is
     * 1000 / 512 + 1 = 2: block 0 is sent, then block 1, which completes the send.
     */
    private void sendBack(byte[] bytes, int i) {

        // number of 512-byte blocks in the image data
        int total = bytes.length % 512 == 0 ? bytes.length / 512 : bytes.length / 512 + 1;

        // CmdHelper splits block i into write packets; only the final packet carries a listener,
        // so the chain advances on that packet alone.
        List<byte[]> resets = CmdHelper.setBackgroud(bytes, i);


        for (int j = 0; j < resets.size(); j++) {
            if (j == resets.size() - 1) {
                BluetoothLe.getDefault().writeDataToCharacteristic(resets.get(j), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        ThreadUtil.runOnMainThread(() -> {
                            if (i < total - 1) {
                                // Shows the share of blocks already confirmed: with total 4,
                                // finishing block 1 shows 1 * 100 / 4 = 25% before block 2 is
                                // sent.
                                btnSend.setText(i * 100 / total + "%");
                                sendBack(bytes, i + 1);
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
                            BluetoothLe.getDefault().destroy();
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
                // Earlier packets are written without a callback, so their failures are not
                // reported here.
                BluetoothLe.getDefault().writeDataToCharacteristic(resets.get(j));
            }

        }


    }

    @Override
    public void onBackPressed() {
        // Back is refused while a transfer is running, so the activity is not closed mid-send.
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            // Message types 301 and 302 end a running transfer as failed; they are ignored when
            // nothing is being sent.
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Bluetooth resources registered under this activity's TAG.
        BluetoothLe.getDefault().destroy(TAG);
    }

    @Override
    public void getDialCenterDetail(DicalDataBean dicalDataBean) {
        // A null or empty list closes the screen, so the code below can assume at least one face.
        if (dicalDataBean == null || dicalDataBean.getDetails() == null
                || dicalDataBean.getDetails().isEmpty()) {
            finish();
        } else {
            mDicalDataBean = dicalDataBean;
            dialCenterBeans = dicalDataBean.getDetails();
            // The size string is split on a literal asterisk; for "240*240", imgWidth and
            // imgHeight are both 240 and the theme command size becomes 240 * 240 * 2 = 115200.
            String[] split = dicalDataBean.getDialSizeString().split("\\*");
            imgWidth = Integer.parseInt(split[0]);
            imgHeight = Integer.parseInt(split[1]);
            adapter = new DialCenterAdapter(
                    this, dialCenterBeans, imgWidth, imgHeight);
            // The first face is preselected so send has a target without any tap.
            adapter.setSelectPosition(0);
            selectDialCenterBean = dialCenterBeans.get(0);
            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);

        }
    }
}
