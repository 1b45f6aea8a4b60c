/*
 * Shows recommended watch-face (dial) labels in a pull-to-refresh list and installs a tapped dial
 * on the bound Bluetooth device. The presenter delivers the catalogue to getSuccess, which filters
 * it into showList for the adapter. A tapped dial is either set with one theme command or
 * downloaded on a background thread, whose progress messages reach mHandler; completion then leads
 * to sendDialToDevice and sendDialBin, which stream the file block by block, each block started by
 * the success of the previous block's last write. Install state is shared through static fields on
 * DialCenterBActivity and AppApplication, and isSending blocks a second install or a refresh while
 * one runs. A refresh also asks the watch for its installed-dial list, which notifyDial collects
 * and handleData parses.
 */
package com.jalbebex.android.ui.device.fragment;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.greendao.gen.DialDetailBDao;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DialCenterB;
import com.jalbebex.android.model.bean.DialCenterClass;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.persenter.device.DialRecommendContract;
import com.jalbebex.android.persenter.device.DialRecommendPresenter;
import com.jalbebex.android.ui.device.activity.DialCenterBActivity;
import com.jalbebex.android.ui.device.activity.RecommendDetailActivity;
import com.jalbebex.android.ui.device.adapter.RecommedAdapter;
import com.jalbebex.android.ui.main.adapter.BGAMyRefreshViewHolder;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the presenter's view, the refresh delegate and the click target for both label rows and
 * the dials inside them.
 */
public class RecommendFragment extends BaseMvpFragment<DialRecommendPresenter> implements DialRecommendContract.View,
    BGARefreshLayout.BGARefreshLayoutDelegate, BaseAdapter.OnCustomClickListener, RecommedAdapter.OnChildClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layoutData)
    BGARefreshLayout layoutData;
    /**
     * Dial size parsed from the catalogue's size string; "240*280" gives 240 and 280, which go to
     * the adapter and to DialCenterBActivity.
     */
    private int wight, height;
    private BLEDevice bleDevice;
    private BluetoothLe bluetoothLe;
    /**
     * Row index of the last tapped dial, used only to redraw that row when a block write fails.
     */
    private int changePosition;
    /**
     * True from a dial tap until its install succeeds or fails; while set, further taps and
     * refreshes only show a toast.
     */
    private boolean isSending = false;
    private List<DialCenterClass> showList = new ArrayList<>();
    private RecommedAdapter adapter;
    private final DialDetailBDao dialDetailBDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();
    private String fileName;
    /**
     * Download target, written by the download thread and read back whole by sendDialToDevice.
     */
    private File dialFile;
    // 表盘文件下载目录
    private String saveFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+"/SDKDemo/DialCenter/";
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_FAILD = 0;
    // 表盘信息回包的分包数
    private int dataLengh;

    /**
     * Dial being installed, kept so the BLE callbacks can read its custom id and store it once
     * sending finishes.
     */
    private DialDetailB sendDial;
    // 下载进度与下载失败处理
    private Handler mHandler = new Handler() {
        // arg1 is the byte count downloaded and arg2 the total; for example 2048 of 10240 bytes
        // draws 20%, while a message with arg1 >= arg2 starts the Bluetooth transfer.
        public void handleMessage(android.os.Message msg) {
            // The download thread may report after the fragment has left its activity.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case DOWN_UPDATE:
                    if (msg.arg1 >= msg.arg2) {
                        //下载完成，开始发送
                        sendDialToDevice();
                    } else {
                        // Integer percent, so 5000 of 10240 bytes gives 500000 / 10240 = 48.
                        DialCenterBActivity.currentProgress = msg.arg1 * 100 / msg.arg2;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // A failed download clears every shared install flag so the list stops showing the
                // dial as installing and a new tap is accepted.
                case DOWN_FAILD:
                    LogUtil.d("升级文件下载失败");
                    AppApplication.isRunningDialCenter = false;
                    isSending = false;
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                    DialCenterBActivity.isInstallingId = -1;
                    DialCenterBActivity.currentProgress = 0;
                    DialCenterBActivity.isDownloading = false;
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {
        super.initView();
        bleDevice = SPHelper.getBindBLEDevice();
        bluetoothLe = BluetoothLe.getDefault();
        ((SimpleItemAnimator) Objects.requireNonNull(mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        layoutData.setDelegate(this);
        BGAMyRefreshViewHolder refreshViewHolder = new BGAMyRefreshViewHolder(getLifecycleActivity(), false);
        refreshViewHolder.setPullDownRefreshText(getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshViewHolder.setReleaseRefreshText(getResources().getString(R.string.pull_to_refresh_release_label));
        refreshViewHolder.setRefreshViewBackgroundColorRes(0);
        layoutData.setRefreshViewHolder(refreshViewHolder);
        showLoading();
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        // Reloads the catalogue each time the fragment becomes visible; bleDevice comes from
        // initView, so initView has to run first.
        mPresenter.getRecommendDial(bleDevice.mDeviceProduct);
    }

    /**
     * 20-byte reply packets of the dial-info query in arrival order; a header packet clears it.
     */
    List<byte[]> dataList = new ArrayList<>();

    /**
     * Stops the refresh spinner before any early return, so a null reply or one without labels
     * still ends the pull-down.
     */
    @Override
    public void getSuccess(DialCenterB data) {
        layoutData.endRefreshing();
        showList.clear();
        if (data == null) {
            return;
        }
        if(data.getDialALables()==null){
            return;
        }

        // The size string has the form width*height; the star is escaped because split takes a
        // regex.
        String[] split = data.getDialSizeString().split("\\*");
        wight = Integer.parseInt(split[0]);
        height = Integer.parseInt(split[1]);

        // Stored statically because the install path reads them: dialAdapterId goes into the
        // download request and width times height sizes the theme command.
        DialCenterBActivity.dialAdapterId = data.getAdapterId();
        DialCenterBActivity.dialWight = wight;
        DialCenterBActivity.dialHeight = height;
        DialCenterBActivity.shape = data.getShape();

        Iterator<DialCenterClass> iterator = data.getDialALables().iterator();
        while (iterator.hasNext()) {
            DialCenterClass next = iterator.next();
            // Labels with id 10 or 7 are skipped, as is any label that has no dials.
            if (next.getId() == 10) {
                continue;
            }
            if (next.getId() == 7) {
                continue;
            }
            if (next.getDialAs() == null || next.getDialAs().size() <= 0) {
                continue;
            }
            showList.add(next);
        }
        // 判断recycleview是否需要加载
        if (showList.size() > 0) {
            // The adapter is created once around showList; later replies refill that same list and
            // only notify.
            if (adapter == null) {
                adapter = new RecommedAdapter(getLifecycleActivity(), showList, wight, height);
                adapter.setCustomClickListener(this);
                adapter.setmClickListener(this);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getFail() {
        layoutData.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns off load-more, so only pull-down refresh is used.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh re-queries both the watch and the server, but not during an install, where the
        // spinner is ended at once.
        if (!isSending) {
            //请求手表使用中的表盘列表
            notifyDial();
            mPresenter.getRecommendDial(bleDevice.mDeviceProduct);
        } else {
            showToast(getResources().getString(R.string.send_ing));
            layoutData.endRefreshing();
        }
    }

    @Override
    public void onCustomClick(View v, int position) {
        if (v.getId() == R.id.tvMore) {
            Bundle bundle = new Bundle();
            // The tapped label's id is handed to the detail screen under the key "labelId".
            bundle.putInt("labelId", showList.get(position).getId());
            IntentUtil.goToActivity(getLifecycleActivity(), RecommendDetailActivity.class, bundle);
        }
    }

    /**
     * position picks the label row in showList and childposition the dial within that label's
     * list.
     */
    @Override
    public void onStatusClick(View v, int position, int childposition) {
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            changePosition = position;
            sendDial = (DialDetailB) showList.get(position).getDialAs().get(childposition);
            LogUtil.d("currentDialId:"+sendDial.getCustomId());
            isSending = true;
            // The installing id is set before the redraw so the list reflects the pending install.
            DialCenterBActivity.isInstallingId = sendDial.getCustomId();
            adapter.notifyDataSetChanged();

            String userToken = SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "");
            // The server download request goes through the presenter only when a user token is
            // stored; the file download below runs either way.
            if (!TextUtils.isEmpty(userToken)) {
                mPresenter.downLoadDial(DialCenterBActivity.dialAdapterId, sendDial.getId(),
                    showList.get(position).getId());
            }

            // For label id 7 no file is fetched; a single theme command carries the custom id and
            // a size of width*height*2, for example 240*280*2 = 134400, and both callbacks reset
            // the shared flags on the main thread.
            if (showList.get(position).getId() == 7) {
                bluetoothLe.writeDataToCharacteristic(
                    CmdHelper.setTheme(sendDial.getCustomId(), 0, DialCenterBActivity.dialWight * DialCenterBActivity.dialHeight * 2),
                    new OnLeWriteCharacteristicListener() {
                        @Override
                        public void onSuccess(BluetoothGattCharacteristic characteristic) {
                            ThreadUtil.runOnMainThread(() -> {
                                ToastUtil.showToast(getResources().getString(R.string.send_success));
                                isSending = false;
                                AppApplication.isRunningDialCenter = false;
                                DialCenterBActivity.isDownloading = false;
                                DialCenterBActivity.isInstallingId = -1;
                                DialCenterBActivity.currentDialId = sendDial.getCustomId();
                                DialCenterBActivity.currentProgress = 0;
                                adapter.notifyDataSetChanged();
                            });
                        }

                        @Override
                        public void onFailed(WriteBleException exception) {
                            ThreadUtil.runOnMainThread(() -> {
                                isSending = false;
                                AppApplication.isRunningDialCenter = false;
                                ToastUtil.showToast(getResources().getString(R.string.send_faild));
                                DialCenterBActivity.isInstallingId = -1;
                                DialCenterBActivity.currentProgress = 0;
                                DialCenterBActivity.isDownloading = false;
                                adapter.notifyDataSetChanged();
                            });
                        }
                    });
            } else {//下载
                downLoadFile(sendDial.getFileUrl());
            }
        }
    }


    /**
     * Deletes the whole download folder first, so each install keeps only its own file, and names
     * it by the current time in milliseconds to avoid clashes. Network I/O runs on a new thread
     * because Android rejects it on the main thread; failures reach the UI through DOWN_FAILD sent
     * by downloadUpdateFile.
     */
    private void downLoadFile(final String fileUrl) {
        DialCenterBActivity.isDownloading = true;
        AppApplication.isRunningDialCenter = true;
        File pathFile = new File(saveFileName);
        if (pathFile.exists()) {
            FileUtil.deleteDir(pathFile);
        }
        FileUtil.createOrExistsDir(saveFileName);
        //保存时防重名
        fileName = System.currentTimeMillis()+".bin";

        dialFile = new File(saveFileName+fileName);
        if (dialFile.exists()) {
            FileUtil.deleteFile(dialFile);
        }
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
     * Streams the response into the file in 2048-byte reads and returns the bytes written. A
     * progress message goes out on the first chunk and then whenever the percent minus one exceeds
     * the messages already sent; with a total of 10000, chunks ending at 2048 and 4096 both send,
     * raising the count to 1 and 2.
     */
    private long downloadUpdateFile(String down_url, File file) throws IOException {
        int totalSize;// 文件总大小
        int downloadCount = 0;// 已经下载好的大小
        int updateCount = 0;// 已发送的进度更新次数
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(down_url);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Ten seconds to connect and twenty seconds per read before the read fails into the
            // catch below.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(20000);
            totalSize = httpURLConnection.getContentLength();
            // A 404 is reported as a failed download; any other status goes on to read the body.
            if (httpURLConnection.getResponseCode() == 404) {
                mHandler.sendEmptyMessage(DOWN_FAILD);
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();
            // Opening with append false truncates any existing content.
            outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉
            byte[] buffer = new byte[2048];
            int readsize = 0;
            while ((readsize = inputStream.read(buffer)) > 0) {                // 写入到文件中
                outputStream.write(buffer, 0, readsize);
                // 统计文件大小
                downloadCount += readsize;
                if (totalSize > 0 && (updateCount == 0 || downloadCount * 100 / totalSize - 1 > updateCount)) {
                    updateCount++;
                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWN_UPDATE;
                    msg.arg1 = downloadCount;
                    msg.arg2 = totalSize;
                    mHandler.sendMessage(msg);
                }
            }
            // When the server gives no length, getContentLength returns -1, so no progress is sent
            // during reading; one final message with arg1 equal to arg2 makes the handler start
            // sending.
            if (totalSize <= 0) {
                // 文件大小未知时，读取结束后再通知下载完成
                Message msg = mHandler.obtainMessage();
                msg.what = DOWN_UPDATE;
                msg.arg1 = downloadCount;
                msg.arg2 = downloadCount;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            LogUtil.d(e.toString());
            // Any I/O or parse error ends the download as a failure on the handler.
            mHandler.sendEmptyMessage(DOWN_FAILD);
        } finally {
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
        return downloadCount;
    }

    /**
     * Asks the watch for its installed dials and collects the reply packets from each callback's
     * characteristic value, copied into 20 bytes. A packet whose first byte is 0xC4 is a header:
     * bytes 1-2 give a length to which 4 is added for the packet count, and bytes 4-5 give the
     * current dial id.
     */
    private void notifyDial() {
        bluetoothLe.writeDataToCharacteristic(CmdHelper.getDialInfo(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // 按20字节一包保存回包数据
                byte[] value = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), value);
                if ((value[0] & 0xFF) == 0xC4) {
                    dataList.clear();
                    byte[] data = Arrays.copyOfRange(value, 1, 3);
                    int len = ByteDataConvertUtil.bytesToInt(data) + 4;
                    DialCenterBActivity.currentDialId = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 4, 6));
                    // Rounds up to whole 20-byte packets; a length of 30 gives 34 bytes and 2
                    // packets, and 36 gives 40 bytes and exactly 2.
                    if (len % 20 == 0) {
                        dataLengh = len / 20;
                    } else {
                        dataLengh = len / 20 + 1;
                    }
                }
                dataList.add(value);

                // The exact count of packets triggers parsing once; packets beyond it are only
                // added to the list.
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
     * Joins the packets into one buffer and reads 3-byte entries from offset 7, each a 2-byte dial
     * id and a 1-byte level, into dialInfo. The loop stops at the header length plus 2 or at the
     * buffer end; a length of 30 reads entries at offsets 7, 10 through 31, nine in all. It then
     * posts event code 1013 through EventBusHelper.
     */
    private void handleData() {
        byte[] bytes = new byte[20 * dataList.size()];
        // Cleared first so ids from an earlier reply do not stay in the map.
        DialCenterBActivity.dialInfo.clear();
        for (int i = 0; i < dataList.size(); i++) {
            byte[] temp = dataList.get(i);
            System.arraycopy(temp, 0, bytes, i * 20, temp.length);
        }
        int dataLen = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, 1, 3));
        for (int i = 7; i <= dataLen + 2 && i + 2 < bytes.length; ) {
            int id = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, i, i + 2));
            int level = bytes[i + 2] & 0xFF;
            DialCenterBActivity.dialInfo.put(id, level);
            i = i + 3;
        }
        EventBusHelper.post(1013);
    }

    /**
     * Runs once the download completes. Reads the whole file, announces its custom id and byte
     * length with setDialInfo, and starts the block stream at block 0 only after that write
     * succeeds.
     */
    private void sendDialToDevice() {
        DialCenterBActivity.isDownloading = false;
        DialCenterBActivity.currentProgress = 0;
        AppApplication.isRunningDialCenter = true;
        isSending = true;
        byte[] data = FileUtil.readFile2Bytes(dialFile);
        bluetoothLe.writeDataToCharacteristic(CmdHelper.setDialInfo(sendDial.getCustomId(), data.length), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                sendDialBin(data, 0);
            }

            @Override
            public void onFailed(WriteBleException exception) {
                isSending = false;
                AppApplication.isRunningDialCenter = false;
                ToastUtil.showToast(getResources().getString(R.string.send_faild));
                DialCenterBActivity.isInstallingId = -1;
                DialCenterBActivity.currentProgress = 0;
                DialCenterBActivity.isDownloading = false;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends block start of the file, counting blocks of 512 bytes rounded up, so 1300 bytes give 3
     * blocks. CmdHelper.setDialBin returns that block's packets; all but the last are written
     * without a listener, and the last one's success sends the next block until block num-1
     * finishes the install.
     */
    private void sendDialBin(byte[] data,int start) {
        int dataLen = data.length;
        int num = dataLen % 512 == 0 ? dataLen / 512 : dataLen / 512 + 1;
        List<byte[]> list = CmdHelper.setDialBin(data, start);
        for (int j = 0; j < list.size(); j++) {
            int i =j;
            if (i == list.size() - 1) {
                bluetoothLe.writeDataToCharacteristic(list.get(i), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        ThreadUtil.runOnMainThread(() -> {
                            // Blocks remain; progress is start*100/num, so finishing block 1 of 3
                            // shows 33%, and the list redraws only when that percent changes.
                            if (start < num-1) {
                                Objects.requireNonNull(getLifecycleActivity()).runOnUiThread(() -> {
                                    int pr = start*100/num;
                                    if(pr!=DialCenterBActivity.currentProgress){
                                        DialCenterBActivity.currentProgress =pr;
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                                sendDialBin(data,start + 1);
                            } else {
                                // Last block done: the file is removed, the watch is asked for its
                                // dial list again, and the installed dial becomes the current one.
                                FileUtil.deleteFile(saveFileName+fileName);
                                //请求手表使用中的表盘列表，并刷新列表
                                notifyDial();
                                ToastUtil.showToast(getResources().getString(R.string.send_success));
                                isSending = false;
                                AppApplication.isRunningDialCenter = false;
                                DialCenterBActivity.isDownloading = false;
                                // Clearing the table before saving leaves the installed dial as
                                // its only record.
                                dialDetailBDao.deleteAll();
                                dialDetailBDao.save(sendDial);
                                DialCenterBActivity.isInstallingId = -1;
                                DialCenterBActivity.currentDialId = sendDial.getCustomId();
                                DialCenterBActivity.currentProgress = 0;

                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFailed(WriteBleException exception) {
                        ThreadUtil.runOnMainThread(() -> {
                            AppApplication.isRunningDialCenter = false;
                            isSending = false;
                            ToastUtil.showToast(getResources().getString(R.string.send_faild));
                            DialCenterBActivity.isDownloading = false;
                            DialCenterBActivity.isInstallingId = -1;
                            DialCenterBActivity.currentProgress = 0;
                            // Only the tapped label's row is redrawn on a block failure.
                            adapter.notifyItemChanged(changePosition);
                        });
                    }
                });
            } else {
                final int number = i;
                // Intermediate packets of a block are queued without a callback; only the final
                // packet's result moves the transfer on.
                BluetoothLe.getDefault().writeDataToCharacteristic(list.get(number));
            }
        }
    }

    /**
     * Called from outside to abort an install; does nothing unless a send is running, and clears
     * the same flags as the other failure paths.
     */
    public void sendFail() {
        if (isSending) {
            isSending = false;
            AppApplication.isRunningDialCenter = false;
            ToastUtil.showToast(getResources().getString(R.string.send_faild));
            DialCenterBActivity.isInstallingId = -1;
            DialCenterBActivity.isDownloading = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the redraw to the UI thread; the adapter exists only after the first reply with at
     * least one label, hence the null check, and requireNonNull throws if the fragment is no
     * longer attached to an activity.
     */
    public void updateAdapter() {
        Objects.requireNonNull(getLifecycleActivity()).runOnUiThread(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
