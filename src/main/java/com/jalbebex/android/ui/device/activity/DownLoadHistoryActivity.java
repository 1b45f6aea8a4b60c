/*
 * Shows downloaded watch faces in a three-column grid. On a tap, it downloads the chosen face's
 * file over HTTP and sends it to the watch over Bluetooth LE. A background thread writes the file
 * to disk and posts progress to mHandler, whose completion message starts sendDialToDevice: a
 * header command, then the file in 512-byte pieces, each started from the previous piece's write
 * callback. After the last piece, notifyDial reads the watch's face information and handleData
 * parses it into DialCenterBActivity.dialInfo. Progress and the installing id live in static
 * DialCenterBActivity fields that are updated before each cell refresh, and isSending allows only
 * one transfer at a time.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.greendao.gen.DialDetailBDao;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.ui.device.adapter.RecommendItemAdapter;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.EventBusHelper;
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
import java.util.Map;

/**
 * <p>
 * desc -表盘中心下载记录
 */
public class DownLoadHistoryActivity extends BaseActivity implements BaseAdapter.OnCustomClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private BluetoothLe bluetoothLe;

    private final DialDetailBDao dialDetailBDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();
    private RecommendItemAdapter itemAdapter;
    /**
     * Adapter position of the face being sent; every progress, success and failure refresh in this
     * class targets this one cell.
     */
    private int changePosition;
    private ArrayList<DialDetailB> showList = new ArrayList<>();
    /**
     * Set on a tap and cleared only when the download fails, a Bluetooth write fails, or the last
     * piece succeeds; while it is set, further taps only show a busy toast.
     */
    private boolean isSending = false;
    private DialDetailB sendDial;
    /**
     * Download folder; each file is named by the current time in milliseconds with a .bin suffix,
     * so every download writes a new file.
     */
    private String saveFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SDKDemo/DialCenter/";
    private String fileName;
    private File dialFile;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_FAILD = 0;
    /**
     * Runs on the thread that created the activity, so results from the download thread can touch
     * the adapter. DOWN_UPDATE carries bytes so far in arg1 and the total in arg2; DOWN_FAILD
     * resets the sending state.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // Reaching the total means the file is complete, so the Bluetooth transfer
                    // starts; otherwise the two values become a percentage, e.g. 51200 of 102400
                    // bytes gives 50.
                    if (msg.arg1 >= msg.arg2) {
                        sendDialToDevice();
                    } else {
                        DialCenterBActivity.currentProgress = (int) (msg.arg1 * 100 / msg.arg2);
                        itemAdapter.notifyItemChanged(changePosition);
                    }
                    break;
                case DOWN_FAILD:
                    LogUtil.d("升级文件下载失败");
                    showToast(getResources().getString(R.string.send_faild));
                    isSending = false;
                    // -1 is the value this class uses for no face being installed.
                    DialCenterBActivity.isInstallingId = -1;
                    DialCenterBActivity.currentProgress = 0;
                    itemAdapter.notifyItemChanged(changePosition);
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
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The caller must pass the faces as a Serializable extra named list; getExtras must not be
        // null here.
        showList = (ArrayList<DialDetailB>) getIntent().getExtras().getSerializable("list");
        itemAdapter = new RecommendItemAdapter(this, showList, DialCenterBActivity.dialWight, DialCenterBActivity.dialHeight);
        itemAdapter.setCustomClickListener(this);
        mRecyclerView.setAdapter(itemAdapter);
        titleName.setText(getResources().getString(R.string.dial_title_download_record));
        bgView.setVisibility(View.GONE);
    }


    @Override
    public void onCustomClick(View view, int position) {
        // Only one transfer at a time: a tap during a download or a send only shows a toast.
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }
        changePosition = position;
        sendDial = showList.get(position);
        isSending = true;
        // Marks the tapped face as installing and redraws its cell before the download begins.
        DialCenterBActivity.isInstallingId = sendDial.getCustomId();
        itemAdapter.notifyItemChanged(changePosition);
        downLoadFile(sendDial.getFileUrl());
    }


    /**
     * 下载文件
     *
     * @param fileUrl 文件url
     */
    private void downLoadFile(final String fileUrl) {
        final File saveDir = new File(saveFileName);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        fileName = System.currentTimeMillis() + ".bin";
        dialFile = new File(saveFileName + fileName);
        if (dialFile.exists()) {
            dialFile.delete();
        }
        // Network I/O is not allowed on the main thread, so the download runs on a plain thread
        // and reaches the UI only through mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadUpdateFile(fileUrl, dialFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 下载文件，返回已下载的字节数
     *
     * @param downloadUrl 文件url
     * @param saveFile    保存的文件
     */
    private long downloadUpdateFile(String downloadUrl, File saveFile) throws IOException {
        int downloadCount = 0;
        int totalSize = 0;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // This is -1 when the server sends no length; the loop then posts no progress, and the
            // check after it reports completion instead.
            int updateTotalSize = httpConnection.getContentLength();
            if (httpConnection.getResponseCode() == 404) {
                mHandler.sendEmptyMessage(DOWN_FAILD);
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // Passing false truncates any existing file of this name rather than appending to it.
            fos = new FileOutputStream(saveFile, false);

            byte[] buffer = new byte[2048];
            int readsize = 0;
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // Limits progress to about one message per percent. The first chunk always
                // reports; after that, a message goes out only when the percentage minus one
                // exceeds the number of messages already sent. With 100000 bytes, the first
                // 2048-byte chunk reports and sets the count to 1, and the next report waits for 3
                // percent. The chunk that completes the file is at 100 percent, so it reports with
                // arg1 equal to arg2.
                if (updateTotalSize > 0 && (downloadCount == 0 || totalSize * 100 / updateTotalSize - 1 > downloadCount)) {
                    downloadCount += 1;

                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWN_UPDATE;
                    msg.arg1 = totalSize;
                    msg.arg2 = updateTotalSize;
                    mHandler.sendMessage(msg);
                }
            }
            // Without a known length, a single message with both arguments set to the byte count
            // signals completion; an empty body sends nothing.
            if (updateTotalSize <= 0 && totalSize > 0) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWN_UPDATE;
                msg.arg1 = totalSize;
                msg.arg2 = totalSize;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(DOWN_FAILD);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }

            if (fos != null) {
                fos.close();
            }
        }
        return totalSize;
    }

    /**
     * Called on the handler's thread once the download completes. It reads the whole file, then
     * writes a header with the face id and byte length; the pieces follow only if that write
     * succeeds.
     */
    private void sendDialToDevice() {
        DialCenterBActivity.currentProgress = 0;
        // While this flag is set, onBackPressed refuses to leave; it is cleared on any write
        // failure or after the last piece.
        AppApplication.isRunningDialCenter = true;
        isSending = true;
        byte[] bytes = FileUtil.readFile2Bytes(dialFile);
        bluetoothLe.writeDataToCharacteristic(CmdHelper.setDialInfo(sendDial.getCustomId(), bytes.length), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                sendDialBin(bytes, 0);
            }

            @Override
            public void onFailed(WriteBleException exception) {
                // The reset and toast are posted to the main thread because they touch views from
                // a write callback.
                ThreadUtil.runOnMainThread(() -> {
                    AppApplication.isRunningDialCenter = false;
                    isSending = false;
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                    DialCenterBActivity.isInstallingId = -1;
                    DialCenterBActivity.currentProgress = 0;
                    itemAdapter.notifyItemChanged(changePosition);
                });
            }
        });

    }

    /**
     * Sends piece number index of the file. sumSize is the piece count rounded up: 1300 bytes is 2
     * times 512 with 276 left over, so 3 pieces, indices 0 to 2. CmdHelper.setDialBin returns the
     * packets for this piece. All but the last are written without a listener, and the last one's
     * success starts the next piece, so pieces always go in order.
     */
    private void sendDialBin(byte[] bytes, int index) {
        int sumSize = bytes.length % 512 == 0 ? bytes.length / 512 : bytes.length / 512 + 1;
        List<byte[]> write = CmdHelper.setDialBin(bytes, index);
        for (int i = 0; i < write.size(); i++) {
            if (i == write.size() - 1) {
                BluetoothLe.getDefault().writeDataToCharacteristic(write.get(i), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        ThreadUtil.runOnMainThread(() -> {
                            // Progress is set after each piece except the last: with 3 pieces,
                            // finishing index 0 shows 0 and index 1 shows 33. After the last piece
                            // the value is reset to 0 rather than shown as 100.
                            if (index < sumSize - 1) {
                                DialCenterBActivity.currentProgress = index * 100 / sumSize;
                                itemAdapter.notifyItemChanged(changePosition);
                                sendDialBin(bytes, index + 1);
                            } else {
                                notifyDial();
                                ToastUtil.showToast(getResources().getString(R.string.send_success));
                                isSending = false;
                                AppApplication.isRunningDialCenter = false;
                                // deleteAll followed by save leaves the sent face as the only
                                // stored DialDetailB row.
                                dialDetailBDao.deleteAll();
                                dialDetailBDao.save(sendDial);
                                DialCenterBActivity.isInstallingId = -1;
                                DialCenterBActivity.currentDialId = sendDial.getCustomId();
                                DialCenterBActivity.currentProgress = 0;
                                // Refreshes the whole list because currentDialId changed as well
                                // as the sent cell.
                                itemAdapter.notifyDataSetChanged();

                            }

                        });
                    }

                    @Override
                    public void onFailed(WriteBleException exception) {
                        ThreadUtil.runOnMainThread(() -> {
                            AppApplication.isRunningDialCenter = false;
                            isSending = false;
                            ToastUtil.showToast(getResources().getString(R.string.send_faild));
                            DialCenterBActivity.isInstallingId = -1;
                            DialCenterBActivity.currentProgress = 0;
                            itemAdapter.notifyItemChanged(changePosition);

                        });
                    }
                });
            } else {
                BluetoothLe.getDefault().writeDataToCharacteristic(write.get(i));
            }
        }
    }

    /**
     * Asks the watch for its face information. The reply can span several 20-byte packets, which
     * are gathered in dataList until the announced count has arrived.
     */
    private void notifyDial() {
        bluetoothLe.writeDataToCharacteristic(CmdHelper.getDialInfo(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                int dailLength;
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                // A first byte of 0xC4 starts a new reply: the list is cleared, bytes 1 and 2 give
                // a length to which 4 is added, and bytes 4 and 5 give the current face id.
                int tag = (data[0] & 0xFF);
                if (tag == 0xC4) {
                    dataList.clear();
                    dailLength = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 1, 3)) + 4;
                    DialCenterBActivity.currentDialId = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 4, 6));
                    // Packet count rounded up: a length of 30 becomes 34 bytes, which needs 2
                    // packets.
                    if (dailLength % 20 == 0) {
                        dataLengh = dailLength / 20;
                    } else {
                        dataLengh = dailLength / 20 + 1;
                    }
                }
                dataList.add(data);
                if (dataList.size() == dataLengh) {
                    handleData();
                }
            }

            @Override
            public void onFailed(WriteBleException exception) {

            }
        });
    }

    /**
     * Packets of the reply being assembled; dataLengh is how many are expected, as set by the
     * opening packet.
     */
    List<byte[]> dataList = new ArrayList<>();
    private int dataLengh;

    /**
     * Joins the packets into one array, rebuilds DialCenterBActivity.dialInfo from it, then posts
     * event 1013.
     */
    private void handleData() {
        byte[] content = new byte[dataList.size() * 20];
        DialCenterBActivity.dialInfo.clear();
        for (int i = 0; i < dataList.size(); i++) {
            byte[] bytes = dataList.get(i);
            System.arraycopy(bytes, 0, content, i * 20, bytes.length);
        }

        int length = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(content, 1, 3));

        // Entries start at offset 7 and take 3 bytes each: a two-byte key and a one-byte value.
        // With a length of 11, the loop reads offsets 7, 10 and 13, since 13 is not above 13. The
        // content-length check stops the loop before it reads past the array.
        for (int index = 7; index <= length + 2 && index + 2 < content.length; index += 3) {
            Map<Integer, Integer> dialInfo = DialCenterBActivity.dialInfo;
            dialInfo.put(ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(content, index, index + 2)), (content[index + 2] & 0xff));
        }
        EventBusHelper.post(1013);
    }

    @Override
    public void onBackPressed() {
        // Back is refused from the header write until the last piece succeeds or a write fails.
        if (AppApplication.isRunningDialCenter) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            super.onBackPressed();
        }
    }
}
