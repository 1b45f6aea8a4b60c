/*
 * Shows the recommended watch dials for one label in a three-column grid and installs the tapped
 * dial on the connected watch. A tap downloads the dial's file on a background thread. Download
 * progress goes through mHandler, which starts the Bluetooth transfer once the whole file is
 * saved. The transfer sends an info command, then the file bank by bank, each bank only after the
 * last one's write succeeds. Afterwards the watch's dial list is read back and parsed. Install
 * state is shared through static fields of DialCenterBActivity and the isSending flag, and every
 * failure path resets them.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.gen.DialDetailBDao;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.persenter.device.DialRecommendDetailContract;
import com.jalbebex.android.persenter.device.DialRecommendDetailPresenter;
import com.jalbebex.android.ui.device.adapter.RecommendItemAdapter;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ThreadUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.file.FileUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecommendDetailActivity extends BaseMvpActivity<DialRecommendDetailPresenter> implements DialRecommendDetailContract.View, BaseAdapter.OnCustomClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Category id read from the launching intent; it picks the title string and is sent with every
     * presenter request.
     */
    private int labelId;

    /**
     * Local store in which the last dial installed from here is saved as the only row.
     */
    private final DialDetailBDao dialDetailBDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();
    private List<DialDetailB> showList = new ArrayList<>();
    private RecommendItemAdapter itemAdapter;
    private DialDetailB sendDial;
    /**
     * Adapter position of the dial being installed, so progress redraws only that grid cell.
     */
    private int changePosition;
    /**
     * Guards against starting a second install while one is running; onCustomClick checks it and
     * every end path clears it.
     */
    private boolean isSending = false;
    private BluetoothLe bluetoothLe;
    /**
     * What values of mHandler messages: DOWN_UPDATE carries bytes received in arg1 and total size
     * in arg2.
     */
    private final static int DOWN_UPDATE = 1;
    private final static int DOWN_FAILD = 0;
    private File dialFile;
    private String fileName;

    /**
     * Dial files are saved in this public documents folder and deleted once the watch has the
     * whole file.
     */
    private String saveFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            + "/SDKDemo/DialCenter/";

    /**
     * Created with the activity, so its messages run on the main thread; the download thread posts
     * here instead of touching views itself.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // A report with received >= total means the file is complete, so the Bluetooth
                    // transfer starts.
                    if (msg.arg1 >= msg.arg2) {
                        sendDialToDevice();
                    } else {
                        // For example, 4096 of 10000 bytes gives 40, which the adapter shows on
                        // the changePosition cell.
                        int progress = msg.arg1 * 100 / msg.arg2;
                        DialCenterBActivity.currentProgress = progress;
                        itemAdapter.notifyItemChanged(changePosition);
                    }
                    break;
                // Download failure undoes the install state set in onCustomClick and redraws the
                // whole grid so no cell still shows progress.
                case DOWN_FAILD:
                    LogUtil.d("升级文件下载失败");
                    AppApplication.isRunningDialCenter = false;
                    isSending = false;
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                    DialCenterBActivity.isInstallingId = -1;
                    DialCenterBActivity.currentProgress = 0;
                    itemAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_recommend_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        bluetoothLe = BluetoothLe.getDefault();
        // Clears install state left in the shared statics, so a new screen starts with no dial
        // shown as installing.
        AppApplication.isRunningDialCenter = false;
        isSending = false;
        DialCenterBActivity.isInstallingId = -1;
        DialCenterBActivity.currentProgress = 0;
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Needs an intent with a "labelId" extra; the title comes from the string resource named
        // "dial_type_" plus that id.
        labelId = getIntent().getExtras().getInt("labelId");
        int resId = getResources().getIdentifier("dial_type_" + labelId, "string", getPackageName());
        titleName.setText(getResources().getString(resId));
        bgView.setVisibility(View.GONE);
        // The list arrives later in getSuccess; until then itemAdapter is null and no grid cell
        // can be tapped.
        mPresenter.getRecommendDialDetail(DialCenterBActivity.dialAdapterId, labelId);
    }

    @Override
    public void getSuccess(List<DialDetailB> showDialList) {
        // The adapter is built only here, each time the presenter delivers a list.
        showList = showDialList;
        itemAdapter = new RecommendItemAdapter(this, showList, DialCenterBActivity.dialWight, DialCenterBActivity.dialHeight);
        itemAdapter.setCustomClickListener(this);
        mRecyclerView.setAdapter(itemAdapter);
    }

    @Override
    public void getFail() {

    }

    @Override
    public void onCustomClick(View v, int position) {
        // One install at a time: a tap during a send only shows a toast.
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }

        changePosition = position;
        final DialDetailB currentDial = showList.get(changePosition);
        sendDial = currentDial;
        isSending = true;

        // Marking the dial as installing before the download starts makes its cell change look at
        // once.
        DialCenterBActivity.isInstallingId = currentDial.getCustomId();
        itemAdapter.notifyItemChanged(changePosition);

        String token = SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "");
        // The presenter call is made only for a logged-in user, but the file download starts
        // either way.
        if (!TextUtils.isEmpty(token)) {
            mPresenter.downLoadDial(DialCenterBActivity.dialAdapterId, sendDial.getId(), labelId);

        }
        downLoadFile(currentDial.getFileUrl());
    }

    /**
     * Runs on the main thread; it sets the back-press block and creates the folder and target
     * file, then hands the network work to a new thread.
     */
    private void downLoadFile(final String downURL) {
        AppApplication.isRunningDialCenter = true;
        File file = new File(saveFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A timestamp name gives each download a new file; sendDialToDevice and the clean-up later
        // use dialFile and fileName.
        fileName = System.currentTimeMillis() + ".bin";
        dialFile = new File(saveFileName + fileName);
        if (dialFile.exists()) {
            FileUtil.deleteFile(dialFile);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadUpdateFile(downURL, dialFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs on the download thread and reports to mHandler: DOWN_FAILD on a 404 or any error,
     * DOWN_UPDATE for progress. Its return value is the number of bytes received.
     */
    private long downloadUpdateFile(String downloadUrl, File saveFile) throws IOException {
        int downLoadFileSize = 0;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream outStream = null;

        try {
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // -1 when the server sends no length; progress is then reported only once, after the
            // loop.
            int fileSize = conn.getContentLength();
            if (conn.getResponseCode() == 404) {
                mHandler.sendEmptyMessage(DOWN_FAILD);
                throw new Exception("fail!");
            }
            is = conn.getInputStream();
            outStream = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[2048];
            int readCount = 0;
            int times = 0;
            try {
                while ((readCount = is.read(buffer)) > 0) {
                    outStream.write(buffer, 0, readCount);
                    downLoadFileSize += readCount;
                    // Throttles reports: the first chunk always reports, later ones only when the
                    // percent minus one is above the report count. For example, with 10000 bytes,
                    // 2048 gives 20% (report, count 1), then 4096 gives 40% (39 > 1, report, count
                    // 2).
                    if (fileSize > 0 && (times == 0 || (downLoadFileSize * 100 / fileSize) - 1 > times)) {
                        times++;
                        Message msg = mHandler.obtainMessage();
                        msg.what = DOWN_UPDATE;
                        msg.arg1 = downLoadFileSize;
                        msg.arg2 = fileSize;
                        mHandler.sendMessage(msg);
                    }
                }
                // With no known length, one report with equal values marks the file complete so
                // the send still starts.
                if (fileSize <= 0 && downLoadFileSize > 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWN_UPDATE;
                    msg.arg1 = downLoadFileSize;
                    msg.arg2 = downLoadFileSize;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(DOWN_FAILD);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(DOWN_FAILD);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        }
        return downLoadFileSize;
    }

    /**
     * Reads the whole file into memory. The info command tells the watch the dial's custom id and
     * byte length, and bank 0 is sent only after that write succeeds.
     */
    private void sendDialToDevice() {
        DialCenterBActivity.currentProgress = 0;
        isSending = true;
        final byte[] bytes = FileUtil.readFile2Bytes(dialFile);
        bluetoothLe.writeDataToCharacteristic(CmdHelper.setDialInfo(sendDial.getCustomId(), bytes.length), new OnLeWriteCharacteristicListener() {
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                sendDialBin(bytes, 0);
            }

            @Override
            public void onFailed(WriteBleException e) {
                // Callbacks may arrive off the main thread, so state and grid changes are posted
                // to it.
                ThreadUtil.runOnMainThread(() -> {
                    AppApplication.isRunningDialCenter = false;
                    isSending = false;
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                    DialCenterBActivity.isInstallingId = -1;
                    DialCenterBActivity.currentProgress = 0;
                    itemAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    private void sendDialBin(byte[] bytes, int index) {
        // The file is counted in 512-byte banks, rounded up; for example, 1300 bytes gives 3 banks
        // (0, 1, 2).
        int bankCount = (bytes.length % 512 == 0) ? bytes.length / 512 : bytes.length / 512 + 1;
        // Packets for bank number index. All but the last are written with no listener, and only
        // the last one's callback goes on, so banks always leave in order.
        List<byte[]> bankList = CmdHelper.setDialBin(bytes, index);
        for (int i = 0; i < bankList.size(); i++) {
            if (i == bankList.size() - 1) {
                final int finalBankCount = bankCount;
                BluetoothLe.getDefault().writeDataToCharacteristic(bankList.get(i), new OnLeWriteCharacteristicListener() {
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        ThreadUtil.runOnMainThread(() -> {
                            // After bank 0 of 3 the cell shows 0%, after bank 1 it shows 33%; the
                            // last bank's success ends the install instead.
                            if (index < finalBankCount - 1) {
                                int progress = index * 100 / finalBankCount;
                                DialCenterBActivity.currentProgress = progress;
                                itemAdapter.notifyItemChanged(changePosition);
                                sendDialBin(bytes, index + 1);
                            } else {
                                // On success the downloaded file is removed, the watch's dial list
                                // is read again, and sendDial becomes the only stored dial and the
                                // current one.
                                FileUtil.deleteFile(saveFileName + fileName);
                                notifyDial();
                                ToastUtil.showToast(getResources().getString(R.string.send_success));
                                isSending = false;
                                AppApplication.isRunningDialCenter = false;
                                dialDetailBDao.deleteAll();
                                dialDetailBDao.save(sendDial);
                                DialCenterBActivity.isInstallingId = -1;
                                DialCenterBActivity.currentDialId = sendDial.getCustomId();
                                DialCenterBActivity.currentProgress = 0;
                                itemAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFailed(final WriteBleException e) {
                        ThreadUtil.runOnMainThread(() -> {
                            AppApplication.isRunningDialCenter = false;
                            isSending = false;
                            ToastUtil.showToast(getResources().getString(R.string.send_faild));
                            DialCenterBActivity.isInstallingId = -1;
                            DialCenterBActivity.currentProgress = 0;
                            itemAdapter.notifyDataSetChanged();
                        });
                    }
                });
            } else {
                BluetoothLe.getDefault().writeDataToCharacteristic(bankList.get(i));
            }
        }
    }

    /**
     * Asks the watch for its dial info and gathers the 20-byte reply packets in dataList until
     * dataLengh have arrived, then parses them.
     */
    private void notifyDial() {
        bluetoothLe.writeDataToCharacteristic(CmdHelper.getDialInfo(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] databytes = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), databytes);
                //表盘内容
                if ((databytes[0] & 0xFF) == 0xc4) {
                    dataList.clear();
                    int dialLength = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(databytes, 1, 3));
                    // Adding 4 to the length before rounding up to 20-byte packets gives the
                    // count; for example, a length of 40 gives 44 bytes, so 3 packets.
                    dialLength += 4;
                    DialCenterBActivity.currentDialId = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(databytes, 4, 6));
                    if (dialLength % 20 == 0) {
                        dataLengh = dialLength / 20;
                    } else {
                        dataLengh = dialLength / 20 + 1;
                    }
                }
                dataList.add(databytes);
                // Every packet, the header included, counts toward dataLengh; parsing runs when
                // the count is exactly reached.
                if (dataList.size() == dataLengh) {
                    handleData();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });
    }

    private int dataLengh;
    List<byte[]> dataList = new ArrayList<>();

    /**
     * Joins the packets into one array and rebuilds the shared dialInfo map, then posts event 1013
     * so other screens can refresh.
     */
    private void handleData() {
        byte[] data = new byte[dataList.size() * 20];
        DialCenterBActivity.dialInfo.clear();
        for (int j = 0; j < dataList.size(); j++) {
            byte[] temp = dataList.get(j);
            System.arraycopy(temp, 0, data, j * 20, temp.length);
        }
        //表盘内容
        int contentLength = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 1, 3));
        // From offset 7 each entry is 3 bytes: a 2-byte dial id, then one unsigned byte stored as
        // its value. For example, a content length of 13 reads entries at 7, 10 and 13, and the
        // loop also stops at the array end.
        for (int i = 7; i <= contentLength + 2 && i + 2 < data.length; i += 3) {
            int dialID = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, i, i + 2));
            int setId = data[i + 2] & 0xFF;
            DialCenterBActivity.dialInfo.put(dialID, setId);
        }
        EventBusHelper.post(1013);
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked from the start of the download until the transfer ends or fails.
        if (AppApplication.isRunningDialCenter) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 301:
            case 302:
                // Messages 301 and 302 abort a running install and reset the shared state; they
                // are ignored when nothing is being sent.
                if (isSending) {
                    isSending = false;
                    AppApplication.isRunningDialCenter = false;
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                    DialCenterBActivity.isInstallingId = -1;
                    itemAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
