/*
 * Shows the dials a connected watch can use and installs new ones over Bluetooth LE. The grid of
 * dials on the watch is the presenter's built-in list plus at most one custom dial stored in
 * greenDAO, and that custom dial is shown only if the watch reports its id. The second grid shows
 * the first three downloaded dials. Tapping one of those downloads its file over HTTP on a worker
 * thread and reports through mHandler. It then writes a header and the file in numbered blocks,
 * and finally re-reads the watch's dial table through notifyDial and handleData. The fragment's
 * isSending flag and the static fields of DialCenterBActivity and AppApplication hold the shared
 * progress, selection and busy state.
 */
package com.jalbebex.android.ui.device.fragment;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.greendao.gen.DialDetailBDao;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.persenter.device.DialMineDetailContract;
import com.jalbebex.android.persenter.device.DialMineDetailPresenter;
import com.jalbebex.android.ui.device.activity.DialCenterBActivity;
import com.jalbebex.android.ui.device.activity.DownLoadHistoryActivity;
import com.jalbebex.android.ui.device.adapter.MineDialAdapter;
import com.jalbebex.android.ui.device.adapter.RecommendItemAdapter;
import com.jalbebex.android.ui.main.adapter.BGAMyRefreshViewHolder;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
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
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Acts as the presenter's view, the click target of both adapters and the delegate of the
 * pull-down refresh layout.
 */
public class MineDialFragment extends BaseMvpFragment<DialMineDetailPresenter> implements DialMineDetailContract.View, BaseAdapter.OnCustomClickListener,
        BaseAdapter.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.mRecyclerViewSystem)
    RecyclerView mRecyclerViewSystem;
    @BindView(R.id.mRecyclerViewDownload)
    RecyclerView mRecyclerViewDownload;

    @BindView(R.id.llDownLoad)
    LinearLayout llDownLoad;

    private MineDialAdapter mineDialAdapter;
    private RecommendItemAdapter itemAdapterAdapter;
    /**
     * Backing list of mineDialAdapter; it is cleared and refilled in place rather than replaced,
     * so an adapter built on it sees every later change after a notify.
     */
    private final List<DialDetailB> dialDetailBS = new ArrayList<>();
    /**
     * Keeps the presenter's built-in dial list so onDialChange can rebuild dialDetailBS without a
     * new request.
     */
    private List<DialDetailB> buildInDial = new ArrayList<>();
    /**
     * Items shown in the download grid; positions passed to onCustomClick index this list.
     */
    private List<DialDetailB> showDownLoad = new ArrayList<>();
    /**
     * Full downloaded list from the presenter; the history screen receives all of it, not only the
     * three shown.
     */
    private List<DialDetailB> allDownLoad = new ArrayList<>();
    /**
     * While true, taps on center_select offer deletion and taps on a download's progress view are
     * refused.
     */
    private boolean isChange;// 是否是删除
    @BindView(R.id.tvEdit)
    TextView tvEdit;

    @BindView(R.id.layoutData)
    BGARefreshLayout layoutData;//刷新布局
    private BluetoothLe bluetoothLe;

    /**
     * Code here always deletes every row before saving one, and reads only the first row, so it
     * acts as the single "last installed custom dial" slot.
     */
    private final DialDetailBDao dialDetailBDao = AppApplication.getInstance().getDaoSession().getDialDetailBDao();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_dial;
    }

    @Override
    protected void initView() {
        super.initView();
        bluetoothLe = BluetoothLe.getDefault();
        mRecyclerViewSystem.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3));

        ((SimpleItemAnimator) mRecyclerViewDownload.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerViewDownload.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3));
        layoutData.setDelegate(this);
        BGAMyRefreshViewHolder bgaRefreshViewHolder = new BGAMyRefreshViewHolder(getLifecycleActivity(), false);
        bgaRefreshViewHolder.setPullDownRefreshText(getResources().getString(R.string.pull_to_refresh_pull_label));
        bgaRefreshViewHolder.setReleaseRefreshText(getResources().getString(R.string.pull_to_refresh_release_label));
        bgaRefreshViewHolder.setRefreshViewBackgroundColorRes(0);
        layoutData.setRefreshViewHolder(bgaRefreshViewHolder);
        showLoading();

    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        // The result arrives in getMineSuccess or getMineFail, and both of them end any running
        // pull-down refresh.
        mPresenter.getRecommendDialDetail(DialCenterBActivity.dialAdapterId, 7);


        // The download section is hidden in both branches. It only becomes visible in
        // getSuccessDownLoad when a non-empty list comes back, and that list is only requested
        // when a saved token exists.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN", ""))) {
            llDownLoad.setVisibility(View.GONE);
            mRecyclerViewDownload.setVisibility(View.GONE);
            mPresenter.getDownLoadInfo(DialCenterBActivity.dialAdapterId);
        } else {
            llDownLoad.setVisibility(View.GONE);
            mRecyclerViewDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMineSuccess(List<DialDetailB> data) {
        layoutData.endRefreshing();
        // Kept so onDialChange can rebuild the list later.
        buildInDial = data;
        dialDetailBS.clear();
        dialDetailBS.addAll(buildInDial);
        // The stored custom dial is appended only when its customId is a key of
        // DialCenterBActivity.dialInfo, that is, when the last table read by handleData listed it.
        // A stored type of 0 is turned into 1 first; other types are kept.
        List<DialDetailB> dialDetailB = dialDetailBDao.queryBuilder().build().list();
        if (dialDetailB != null && dialDetailB.size() > 0) {
            Set<Integer> dialInfoKey = DialCenterBActivity.dialInfo.keySet();
            for (int key : dialInfoKey) {
                if (key == dialDetailB.get(0).getCustomId()) {
                    if (dialDetailB.get(0).getType() == 0) {
                        dialDetailB.get(0).setType(1);
                    }
                    dialDetailBS.add(dialDetailB.get(0));
                    break;
                }
            }
        }


        // The first result creates the adapter over dialDetailBS. Later results only move the
        // selection and notify, which works because the adapter already holds that same list
        // object, refilled above.
        if (mineDialAdapter == null) {
            mineDialAdapter = new MineDialAdapter(getLifecycleActivity(), dialDetailBS, DialCenterBActivity.dialWight, DialCenterBActivity.dialHeight);
            //找到当前选中
            for (int i = 0; i < dialDetailBS.size(); i++) {
                if (dialDetailBS.get(i).getCustomId() == DialCenterBActivity.currentDialId) {
                    mineDialAdapter.setSelectPosition(i);
                    break;
                }
            }
            mineDialAdapter.setOnItemClickListener(this);
            mineDialAdapter.setCustomClickListener(this);
            mRecyclerViewSystem.setAdapter(mineDialAdapter);
        } else {
            for (int i = 0; i < dialDetailBS.size(); i++) {
                if (dialDetailBS.get(i).getCustomId() == DialCenterBActivity.currentDialId) {
                    mineDialAdapter.setSelectPosition(i);
                    break;
                }
            }
            mineDialAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void getMineFail() {
        layoutData.endRefreshing();
    }

    @Override
    public void getSuccessDownLoad(List<DialDetailB> successDownLoad) {
        // A null or empty result hides the section and returns, leaving the earlier lists and
        // adapter as they were.
        if (successDownLoad == null || successDownLoad.size() == 0) {
            llDownLoad.setVisibility(View.GONE);
            mRecyclerViewDownload.setVisibility(View.GONE);
            return;
        } else {
            llDownLoad.setVisibility(View.VISIBLE);
            mRecyclerViewDownload.setVisibility(View.VISIBLE);
        }

        showDownLoad.clear();
        allDownLoad = successDownLoad;
        // With 5 items the first 3 are copied into showDownLoad. With 2 items showDownLoad becomes
        // the very same list object as allDownLoad and successDownLoad.
        if (successDownLoad.size() >= 3) {
            showDownLoad.add(allDownLoad.get(0));
            showDownLoad.add(allDownLoad.get(1));
            showDownLoad.add(allDownLoad.get(2));
        } else {
            showDownLoad = successDownLoad;
        }

        // A new adapter is built on each result; its progress-view taps come back to onCustomClick
        // with a position into showDownLoad.
        itemAdapterAdapter = new RecommendItemAdapter(getLifecycleActivity(), showDownLoad, DialCenterBActivity.dialWight, DialCenterBActivity.dialHeight);
        itemAdapterAdapter.setCustomClickListener(this);
        mRecyclerViewDownload.setAdapter(itemAdapterAdapter);
    }

    /**
     * Returns at once when no send is running, so repeated calls do nothing. Otherwise it clears
     * the busy flags, the downloading flag and the installing id, then redraws both grids.
     */
    public void sendFail() {
        if (!isSending) {
            return;
        }
        isSending = false;
        AppApplication.isRunningDialCenter = false;
        ToastUtil.showToast(getResources().getString(R.string.send_faild));
        DialCenterBActivity.isDownloading = false;
        DialCenterBActivity.isInstallingId = -1;
        mineDialAdapter.notifyDataSetChanged();
        if (itemAdapterAdapter != null) {
            itemAdapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCustomClick(View view, int position) {
        switch (view.getId()) {
            // A download item's progress view starts the download-then-install flow: downLoadFile,
            // then mHandler, sendDialToDevice and sendDialBin.
            case R.id.progress:

                if (isSending) {
                    showToast(getResources().getString(R.string.send_ing));
                    return;
                }
                if (isChange) {
                    showToast(getResources().getString(R.string.dial_status_installing));
                    return;
                }

                // The position indexes showDownLoad, not dialDetailBS.
                changePosition = position;
                sendDial = showDownLoad.get(position);
                // The stored custom dial is dropped before the new one downloads; sendDialBin
                // saves the new dial only after its last block is written.
                dialDetailBDao.deleteAll();
                isSending = true;
                // Set here, and reset to -1 on each failure path of this flow and when the install
                // completes.
                DialCenterBActivity.isInstallingId = sendDial.getCustomId();
                if (itemAdapterAdapter != null) {
                    itemAdapterAdapter.notifyDataSetChanged();
                }
                downLoadFile(sendDial.getFileUrl());
                break;
            // Outside edit mode this tap does nothing.
            case R.id.center_select:
                if (isChange) {
                    DialogHelperNew.showRemindDialog(getLifecycleActivity(), "", getResources().getString(R.string.dial_delete_tips), getResources().getString(R.string.dialog_sure),
                            view1 -> bluetoothLe.writeDataToCharacteristic(CmdHelper.deleteDial(dialDetailBS.get(position).getCustomId()), new OnLeWriteCharacteristicListener() {
                                @Override
                                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                                    // The write callback is not assumed to be on the UI thread, so
                                    // the list change, the DAO clear and the refresh are posted
                                    // there.
                                    requireActivity().runOnUiThread(() -> {

                                        dialDetailBS.remove(position);
                                        dialDetailBDao.deleteAll();
                                        // Re-reads the watch's dial table so dialInfo and the
                                        // selection match what the watch now holds.
                                        notifyDial();
                                    });
                                }

                                @Override
                                public void onFailed(WriteBleException e) {

                                }
                            }), view1 -> {
                    });
                }
                break;
        }
    }

    /**
     * Asks the watch for its dial table. The reply comes back as 20-byte frames, one per onSuccess
     * call; they are collected in dataList until the count announced by the first frame is
     * reached, and then handleData parses them.
     */
    private void notifyDial() {
        bluetoothLe.writeDataToCharacteristic(CmdHelper.getDialInfo(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] value = new byte[20];
                // Every frame is handled as a fixed 20-byte array, so the later offset arithmetic
                // always works on multiples of 20.
                BaseCmdUtil.copy(characteristic.getValue(), value);
                int cmdId = value[0] & 0xFF;

                // A frame starting with 0xC4 opens a new reply. It drops any partial frames, takes
                // the length field in bytes 1–2 plus 4 as the reply's byte size, and stores bytes
                // 4–5 as the watch's current dial id.
                if (cmdId == 0xC4) {
                    dataList.clear();
                    int dialLength = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 1, 3)) + 4;
                    int currentId = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(value, 4, 6));
                    DialCenterBActivity.currentDialId = currentId;
                    // Frame count is the byte size rounded up to whole 20-byte frames. For
                    // example, a length field of 30 gives 34 bytes, which needs 2 frames; a field
                    // of 36 gives exactly 40 bytes, which is also 2 frames.
                    if (dialLength % 20 == 0) {
                        dataLengh = dialLength / 20;
                    } else {
                        dataLengh = (dialLength / 20) + 1;
                    }
                }

                // The opening frame is itself appended, so a one-frame reply is parsed at once.
                // Frames that arrive before any 0xC4 frame are added to whatever list already
                // exists.
                dataList.add(value);
                if (dataList.size() == dataLengh) {
                    handleData();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });
    }

    /**
     * Shared across notifyDial callbacks: the frames received so far and the number expected for
     * the reply in progress.
     */
    List<byte[]> dataList = new ArrayList<>();
    private int dataLengh;

    /**
     * Joins the collected frames and rebuilds DialCenterBActivity.dialInfo as a map from dial id
     * to a one-byte status. The current dial id has already been set by notifyDial.
     */
    private void handleData() {
        byte[] acceptData = new byte[dataList.size() * 20];
        // Cleared before refilling, so dials the watch no longer lists drop out of the map.
        DialCenterBActivity.dialInfo.clear();
        for (int i = 0; i < dataList.size(); i++) {
            byte[] data = dataList.get(i);
            System.arraycopy(data, 0, acceptData, i * 20, data.length);
        }

        // The same bytes 1–2 that notifyDial read as the length field also bound the entry loop
        // below.
        byte[] dialCountD = Arrays.copyOfRange(acceptData, 1, 3);
        int dialCount = ByteDataConvertUtil.bytesToInt(dialCountD);
        // 每个表盘占3字节：2字节id + 1字节状态
        for (int start = 7; start <= dialCount + 2 && start + 2 < acceptData.length; start += 3) {
            DialCenterBActivity.dialInfo.put(
                    ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(acceptData, start, start + 2)),
                    acceptData[start + 2] & 0xFF);
        }
        // The frames arrive on the Bluetooth callback, so the adapter work is posted to the UI
        // thread.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < dialDetailBS.size(); i++) {
                    if (dialDetailBS.get(i).getCustomId() == DialCenterBActivity.currentDialId) {
                        mineDialAdapter.setSelectPosition(i);
                        break;
                    }
                }
                // The adapter gets the refreshed list in its non-edit display.
                mineDialAdapter.sendChange(false, dialDetailBS);
                if (itemAdapterAdapter != null) {
                    itemAdapterAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private int changePosition = -1;

    /**
     * Switches the watch to a dial it already has by sending only the dial's customId; no file
     * transfer is involved.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only one send at a time; the flag is set below and cleared by either write callback.
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }
        sendDial = dialDetailBS.get(position);
        changePosition = position;
        // The highlight moves at tap time. DialCenterBActivity.currentDialId is updated only when
        // the write succeeds.
        mineDialAdapter.setSelectPosition(position);
        isSending = true;
        AppApplication.isRunningDialCenter = true;
        bluetoothLe.writeDataToCharacteristic(CmdHelper.sendDownLoadDial(sendDial.getCustomId()), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                ThreadUtil.runOnMainThread(() -> {
                    ToastUtil.showToast(getResources().getString(R.string.send_success));
                    isSending = false;
                    DialCenterBActivity.isDownloading = false;
                    AppApplication.isRunningDialCenter = false;
                    DialCenterBActivity.currentDialId = sendDial.getCustomId();
                    mineDialAdapter.notifyDataSetChanged();
                });

            }

            @Override
            public void onFailed(WriteBleException e) {
                ThreadUtil.runOnMainThread(() -> {
                    isSending = false;
                    DialCenterBActivity.isDownloading = false;
                    AppApplication.isRunningDialCenter = false;
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                    mineDialAdapter.notifyDataSetChanged();
                });
            }
        });
    }


    /**
     * Message codes that the download thread posts to mHandler.
     */
    private static final int DOWN_FAILD = 0;
    private static final int DOWN_UPDATE = 1;


    private File dialFile;
    /**
     * Downloaded dial files are written under the public Downloads directory in this subfolder.
     */
    private String saveFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SDKDemo/DialCenter/"; //保存路径
    private String fileName;

    /**
     * Creates the folder if needed and names the file after the current time in milliseconds, so
     * each download gets its own .bin file. It then runs the transfer on a new thread, because the
     * network must not block the UI thread.
     */
    private void downLoadFile(String fileUrl) {
        DialCenterBActivity.isDownloading = true;
        File new_file = new File(saveFileName);
        if (!new_file.exists()) {
            new_file.mkdirs();
        }

        fileName = System.currentTimeMillis() + ".bin";
        dialFile = new File(saveFileName + fileName);
        if (dialFile.exists()) {
            FileUtil.deleteFile(dialFile);
        }
        Thread downLoadThread = new Thread() {
            @Override
            public void run() {
                try {
                    downloadUpdateFile(fileUrl, dialFile);
                } catch (Exception e) {
                    // Transfer failures are posted to mHandler inside downloadUpdateFile; this
                    // catch only logs what escapes it, such as an IOException from closing a
                    // stream.
                    e.printStackTrace();
                }
            }
        };
        downLoadThread.start();
    }

    /**
     * Streams the response into the file in 2048-byte reads and posts DOWN_UPDATE with arg1 =
     * bytes so far and arg2 = total bytes. Any exception during the transfer posts DOWN_FAILD
     * instead.
     */
    private long downloadUpdateFile(String down_url, File file) throws IOException {
        int down_step = 1;// 提示step
        int totalSize;// 文件总大小
        int downloadCount = 0;// 已经下载好的大小
        int updateCount = 0;// 已发出的进度次数
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(down_url);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(10 * 1000);
            httpURLConnection.setReadTimeout(20 * 1000);
            // HttpURLConnection returns -1 here when the server sends no length; the checks below
            // handle that case.
            totalSize = httpURLConnection.getContentLength();
            // Only 404 is checked by status code. Other error codes make getInputStream throw, and
            // the outer catch posts DOWN_FAILD.
            if (httpURLConnection.getResponseCode() == 404) {
                mHandler.sendEmptyMessage(DOWN_FAILD);
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();
            fileOutputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[2048];
            int readsize;
            try {
                while ((readsize = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, readsize);
                    downloadCount += readsize;
                    // Posts on the first read and then whenever the percent done, minus 1, is
                    // ahead of the post counter, which grows by one per post. For a 10000-byte
                    // file, the first read of 2048 posts and the counter becomes 1; at 4096 bytes,
                    // 40 - 1 > 1, so it posts again.
                    if (totalSize > 0 && (updateCount == 0 || (downloadCount * 100 / totalSize - 1) > updateCount)) {
                        updateCount += down_step;
                        Message msg = mHandler.obtainMessage();
                        msg.what = DOWN_UPDATE;
                        msg.arg1 = downloadCount;
                        msg.arg2 = totalSize;
                        mHandler.sendMessage(msg);
                    }
                }
                // With an unknown length no progress was posted in the loop, so a single message
                // with arg1 equal to arg2 is sent; the handler reads that as finished and starts
                // the install.
                if (totalSize <= 0 && downloadCount > 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWN_UPDATE;
                    msg.arg1 = downloadCount;
                    msg.arg2 = downloadCount;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // 下载中断，返回已下载的大小
                mHandler.sendEmptyMessage(DOWN_FAILD);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(DOWN_FAILD);
        } finally {

            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }

            if (inputStream != null) {
                inputStream.close();
            }

            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }

        // The thread in downLoadFile ignores this count.
        return downloadCount;
    }

    /**
     * Created with the no-argument constructor, so it runs its messages on the looper of the
     * thread that builds the fragment; that is how the download thread's reports reach the UI.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The download thread may report after the fragment has left its activity.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case DOWN_UPDATE:
                    int len = msg.arg1;
                    int maxFile = msg.arg2;
                    // Reaching the total means the file is complete, and the install over
                    // Bluetooth starts.
                    if (len >= maxFile) {
                        sendDialToDevice();
                    } else {
                        // For example, 4096 of 10000 bytes stores 40 as the shared progress
                        // percent and redraws the download grid.
                        DialCenterBActivity.currentProgress = len * 100 / maxFile;
                        if (itemAdapterAdapter != null) {
                            itemAdapterAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Resets every flag set by onCustomClick and downLoadFile, so another download can
                // start.
                case DOWN_FAILD:
                    LogUtil.d("升级文件下载失败");
                    showToast(getResources().getString(R.string.send_faild));
                    isSending = false;
                    DialCenterBActivity.isDownloading = false;
                    DialCenterBActivity.isInstallingId = -1;
                    DialCenterBActivity.currentProgress = 0;
                    if (itemAdapterAdapter != null) {
                        itemAdapterAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    };

    /**
     * The dial being sent, shared by the switch path in onItemClick and the install path; the
     * completion code saves it and reads its customId.
     */
    private DialDetailB sendDial;
    private boolean isSending;//是否在发送表盘

    /**
     * Starts the install: it clears the download state, marks the Bluetooth transfer busy, and
     * writes a header with the dial id and file size. The blocks are sent only after the watch
     * takes that header.
     */
    private void sendDialToDevice() {
        DialCenterBActivity.isDownloading = false;
        DialCenterBActivity.currentProgress = 0;
        AppApplication.isRunningDialCenter = true;
        isSending = true;

        // The whole file is read into memory, and its length goes into the header.
        byte[] bytes = FileUtil.readFile2Bytes(dialFile);
        bluetoothLe.writeDataToCharacteristic(CmdHelper.setDialInfo(sendDial.getCustomId(), bytes.length), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // Block 0 starts only after the header write succeeds.
                sendDialBin(bytes, 0);
            }

            @Override
            public void onFailed(WriteBleException e) {
                ThreadUtil.runOnMainThread(() -> {
                    AppApplication.isRunningDialCenter = false;
                    isSending = false;
                    ToastUtil.showToast(getResources().getString(R.string.send_faild));
                    DialCenterBActivity.isDownloading = false;
                    DialCenterBActivity.isInstallingId = -1;
                    DialCenterBActivity.currentProgress = 0;
                    mineDialAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    /**
     * Writes block index of the file, then calls itself for the next block from the success
     * callback of that block's last packet. The blocks therefore go out one after another, never
     * overlapping.
     */
    private void sendDialBin(byte[] bytes, int index) {
        // Number of 512-byte blocks, rounded up; for example, 1300 bytes gives 2 full blocks plus
        // 1 partial, so 3.
        final int dataSize = bytes.length % 512 == 0 ?
                bytes.length / 512 : bytes.length / 512 + 1;
        List<byte[]> list = CmdHelper.setDialBin(bytes, index);
        // Only the last packet of a block has a listener; the earlier packets are written without
        // one, and the block's outcome is judged by the last packet alone.
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                bluetoothLe.writeDataToCharacteristic(list.get(i), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        ThreadUtil.runOnMainThread(() -> {
                            // More blocks remain while index is below dataSize - 1. With 3 blocks
                            // the shown progress is 0% after block 0 and 33% after block 1; the
                            // last block ends the install instead.
                            if (index < dataSize - 1) {
                                requireActivity().runOnUiThread(() -> {
                                    DialCenterBActivity.currentProgress = index * 100 / dataSize;
                                    if (itemAdapterAdapter != null) {
                                        itemAdapterAdapter.notifyDataSetChanged();
                                    }
                                });
                                sendDialBin(bytes, index + 1);
                            } else {
                                ToastUtil.showToast(getResources().getString(R.string.send_success));
                                isSending = false;
                                AppApplication.isRunningDialCenter = false;
                                // The stored custom-dial slot now holds the installed dial, so the
                                // next getMineSuccess or onDialChange can show it once the watch
                                // lists its id.
                                dialDetailBDao.deleteAll();
                                dialDetailBDao.save(sendDial);
                                DialCenterBActivity.isDownloading = false;
                                DialCenterBActivity.isInstallingId = -1;
                                DialCenterBActivity.currentDialId = sendDial.getCustomId();
                                DialCenterBActivity.currentProgress = 0;
                                if (itemAdapterAdapter != null) {
                                    itemAdapterAdapter.notifyDataSetChanged();
                                }
                                // Reloads the built-in list and re-reads the watch's table, so the
                                // new dial and the current selection appear.
                                mPresenter.getRecommendDialDetail(DialCenterBActivity.dialAdapterId, 7);
                                notifyDial();
                            }
                        });

                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        ThreadUtil.runOnMainThread(() -> {
                            AppApplication.isRunningDialCenter = false;
                            isSending = false;
                            ToastUtil.showToast(getResources().getString(R.string.send_faild));
                            DialCenterBActivity.isDownloading = false;
                            DialCenterBActivity.isInstallingId = -1;
                            DialCenterBActivity.currentProgress = 0;
                            mineDialAdapter.notifyDataSetChanged();
                        });
                    }
                });
            } else {
                BluetoothLe.getDefault().writeDataToCharacteristic(list.get(i));
            }
        }
    }

    /**
     * Pull-down refresh reloads the built-in list, the watch's dial table and, when a token is
     * saved, the downloaded list.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            // Nothing else would end this refresh, because no presenter call is made.
            layoutData.endRefreshing();
            return;
        }
        mPresenter.getRecommendDialDetail(DialCenterBActivity.dialAdapterId, 7);
        notifyDial();
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            mPresenter.getDownLoadInfo(DialCenterBActivity.dialAdapterId);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so only pull-down refresh is used.
        return false;
    }

    @OnClick(R.id.tvHistory)
    void toDownLoadHistory() {
        Bundle bundle = new Bundle();
        // Passes the full downloaded list, not the three-item slice shown here.
        bundle.putSerializable("list", (Serializable) allDownLoad);
        IntentUtil.goToActivity(getLifecycleActivity(), DownLoadHistoryActivity.class, bundle);
    }

    /**
     * Toggles edit mode, which changes what center_select taps and download taps do, and tells the
     * adapter to show or hide its edit display. It is refused while a send is running.
     */
    @OnClick(R.id.tvEdit)
    void toEdit() {
        if (isSending) {
            showToast(getResources().getString(R.string.send_ing));
            return;
        }
        if (isChange) {
            tvEdit.setText(getResources().getString(R.string.main_meau_edit));
            isChange = false;
            mineDialAdapter.sendChange(false, dialDetailBS);
        } else {
            tvEdit.setText(getResources().getString(R.string.finished));
            isChange = true;
            mineDialAdapter.sendChange(true, dialDetailBS);
        }


    }

    /**
     * Rebuilds the dial grid from the saved built-in list and the stored custom dial, using the
     * current dialInfo. It does the same as getMineSuccess, except that the stored dial's type is
     * always set to 1 and a new adapter is always built.
     */
    public void onDialChange() {
        // Does nothing until getMineSuccess has supplied a non-empty built-in list.
        if (buildInDial == null || buildInDial.size() <= 0) return;
        dialDetailBS.clear();
        dialDetailBS.addAll(buildInDial);
        List<DialDetailB> dialDetailB = dialDetailBDao.queryBuilder().build().list();
        if (dialDetailB != null && dialDetailB.size() > 0) {
            Set<Integer> dialInfoKey = DialCenterBActivity.dialInfo.keySet();
            for (int key : dialInfoKey) {
                if (key == dialDetailB.get(0).getCustomId()) {
                    dialDetailB.get(0).setType(1);
                    dialDetailBS.add(dialDetailB.get(0));
                    break;
                }
            }
        }


        // A new adapter over the same list replaces the old one, so its click listeners must be
        // set again below.
        mineDialAdapter = new MineDialAdapter(getLifecycleActivity(), dialDetailBS, DialCenterBActivity.dialWight, DialCenterBActivity.dialHeight);
        //找到当前选中
        for (int i = 0; i < dialDetailBS.size(); i++) {
            if (dialDetailBS.get(i).getCustomId() == DialCenterBActivity.currentDialId) {
                mineDialAdapter.setSelectPosition(i);
                break;
            }
        }
        mineDialAdapter.setOnItemClickListener(this);
        mineDialAdapter.setCustomClickListener(this);
        mRecyclerViewSystem.setAdapter(mineDialAdapter);
    }
}
