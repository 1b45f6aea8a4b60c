/*
 * Hosts three dial tabs (recommended, custom, mine) as fragments in one frame, and on start asks
 * the watch over BLE for its dial information. initView resets the shared static state, sends the
 * query, removes fragments restored into the frame and shows tab 0. The write callback gathers
 * 20-byte reply packets until the count announced by the header packet is reached. handleData then
 * parses them into dialInfo and refreshes the recommend tab. Bus messages and activity results are
 * passed on to the fragments. Tab switching is refused while isRunningDialCenter is set, and back
 * navigation also while isDownloading is set.
 */
package com.jalbebex.android.ui.device.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.ui.device.fragment.CustomFragment;
import com.jalbebex.android.ui.device.fragment.MineDialFragment;
import com.jalbebex.android.ui.device.fragment.RecommendFragment;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.image.ClipImageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialCenterBActivity extends BaseActivity {
    /**
     * Indexed by tab: 0 recommend, 1 custom, 2 mine, as filled in initView and used by
     * showFragment and the three click handlers.
     */
    private final Fragment[] fragments = new Fragment[3];
    @BindView(R.id.llRecommend)
    LinearLayout llRecommend;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.recommendLine)
    View recommendLine;
    @BindView(R.id.llCustom)
    LinearLayout llCustom;
    @BindView(R.id.tvCustom)
    TextView tvCustom;
    @BindView(R.id.customLine)
    View customLine;
    @BindView(R.id.llMine)
    LinearLayout llMine;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.mineLine)
    View mineLine;
    @BindView(R.id.activity_frame)
    FrameLayout flFrame;
    /**
     * Index of the tab currently shown, or -1 before the first showFragment call so that nothing
     * is hidden.
     */
    private int currentIndex;
    private CustomFragment customFragment;
    private RecommendFragment recommendFragment;
    private MineDialFragment mineDialFragment;
    private Dialog mDialog;
    private BluetoothLe bluetoothLe;

    /**
     * Static fields outlive the activity instance, so initView resets most of these to their
     * defaults each time the screen opens.
     */
    public static int isInstallingId = -1;
    public static int currentDialId = -1;
    public static int currentProgress = 0;
    public static int dialAdapterId;
    public static boolean isDownloading = false;
    /**
     * Filled by handleData from the watch reply, mapping a 2-byte key to an unsigned byte value;
     * it is cleared and rebuilt on each complete reply.
     */
    public static Map<Integer, Integer> dialInfo = new HashMap<>();
    public static String shape;
    public static int dialWight;
    public static int dialHeight;

    public static final int REQUEST_CODE_CAMER_PERMISSION = 1;
    public static final int REQUEST_CROP_CODE = 1001;


    @Override
    protected int getContentView() {
        return R.layout.activity_dial_center_b;
    }

    @Override
    protected void initView() {
        super.initView();
        dialAdapterId = -1;
        currentDialId = -1;
        isInstallingId = -1;
        currentProgress = 0;
        isDownloading = false;
        AppApplication.isRunningDialCenter = false;
        bluetoothLe = BluetoothLe.getDefault();
        // The reply may span several 20-byte notifications. Each one arrives in onSuccess and is
        // buffered in dataList until dataLengh packets are present.
        bluetoothLe.writeDataToCharacteristic(CmdHelper.getDialInfo(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // A fixed 20-byte buffer per packet lets handleData place packet i at offset i *
                // 20.
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                // A first byte of 0xc4 marks the header packet: it restarts collection and sets
                // how many packets to expect.
                if ((data[0] & 0xff) == 0xc4) {
                    dataList.clear();
                    int lengh = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 1, 3));
                    // Adding 4 to the length read from bytes 1..2 gives the total bytes to
                    // receive, which is rounded up to whole 20-byte packets below. For example,
                    // length 30 gives 34; 34 / 20 = 1 with remainder 14, so dataLengh = 2.
                    lengh += 2 + 2;
                    currentDialId = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 4, 6));
                    if (lengh % 20 == 0) {
                        dataLengh = lengh / 20;
                    } else {
                        dataLengh = lengh / 20 + 1;
                    }
                }
                // The header packet is stored too, so it becomes the first 20 bytes of the buffer
                // that handleData parses.
                dataList.add(data);
                // Parsing runs when the list reaches the count set by the latest header packet.
                if (dataList.size() == dataLengh) {
                    handleData();
                }
            }

            @Override
            public void onFailed(WriteBleException exception) {

            }
        });
        titleName.setText(getResources().getString(R.string.watch_face));
        bgView.setVisibility(View.GONE);

        // Reset to -1 so that showFragment(0) below neither returns early nor tries to hide a
        // fragment.
        currentIndex = -1;
        // After the activity is recreated, the fragment manager may still hold fragments in
        // activity_frame. Removing them keeps them from staying under the new instances created
        // next.
        FragmentManager restoredManager = getSupportFragmentManager();
        FragmentTransaction restoredTransaction = restoredManager.beginTransaction();
        for (Fragment restored : restoredManager.getFragments()) {
            if (restored.getId() == R.id.activity_frame) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commit();
        customFragment = new CustomFragment();
        recommendFragment = new RecommendFragment();
        mineDialFragment = new MineDialFragment();
        fragments[0] = recommendFragment;
        fragments[1] = customFragment;
        fragments[2] = mineDialFragment;
        showFragment(0);
    }

    /**
     * Number of 20-byte packets expected for the current reply, set from the header packet.
     */
    private int dataLengh;
    List<byte[]> dataList = new ArrayList<>();

    private void handleData() {
        // Joins the packets in arrival order into one buffer of count * 20 bytes.
        byte[] dialInfo1 = new byte[dataList.size() * 20];
        dialInfo.clear();
        for (int i = 0; i < dataList.size(); i++) {
            byte[] bytes = dataList.get(i);
            System.arraycopy(bytes, 0, dialInfo1, i * 20, bytes.length);
        }
        int lengh = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(dialInfo1, 1, 3));

        // Entries are 3 bytes each, starting at offset 7: a 2-byte key, then an unsigned byte
        // value, read while the offset is at most lengh + 2. For example, lengh 9 reads entries at
        // offsets 7 and 10 (bytes 7..9 and 10..12).
        for (int i = 7; i <= lengh + 2; i += 3) {
            dialInfo.put(ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(dialInfo1, i, i + 2)), dialInfo1[i + 2] & 0xff);
        }
        // The recommend tab is refreshed once dialInfo holds the new values.
        recommendFragment.updateAdapter();
    }

    @Override
    protected void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            // Types 301 and 302 are acted on only while a dial transfer is marked running; each of
            // the three fragments is then told the send failed.
            case 301:
            case 302:
                if (AppApplication.isRunningDialCenter) {
                    customFragment.sendFail();
                    recommendFragment.sendFail();
                    mineDialFragment.sendFail();
                }
                break;
            // Type 1013 refreshes both the recommend list and the mine tab.
            case 1013:
                //更新界面
               recommendFragment.updateAdapter();
               mineDialFragment.onDialChange();
                break;
        }
    }


    /**
     * 显示内容fragment
     *
     * @param sidebar 侧边栏索引
     */
    private void showFragment(final int sidebar) {
        // Selecting the tab already shown does nothing.
        if (currentIndex == sidebar) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The previous tab is hidden rather than removed.
        if (currentIndex != -1) {
            transaction.hide(fragments[currentIndex]);
        }
        currentIndex = sidebar;
        // Fragments are added on first use and afterwards only shown or hidden, so each keeps its
        // state across tab switches.
        if (!fragments[sidebar].isAdded()) {
            transaction.add(R.id.activity_frame, fragments[sidebar]);
        } else {
            transaction.show(fragments[sidebar]);
        }
        transaction.commit();
    }


    /**
     * While isRunningDialCenter is set, a tab click only shows a toast. Otherwise it switches the
     * fragment, highlights its own label and underline, and dims the other two.
     */
    @OnClick(R.id.llRecommend)
    void checkRecommend() {
        if (AppApplication.isRunningDialCenter) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            showFragment(0);
            tvRecommend.setTextColor(getResources().getColor(R.color.colorHome));
            recommendLine.setVisibility(View.VISIBLE);
            tvCustom.setTextColor(getResources().getColor(R.color.normal_font_color));
            customLine.setVisibility(View.GONE);
            tvMine.setTextColor(getResources().getColor(R.color.normal_font_color));
            mineLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as checkRecommend, for tab 1.
     */
    @OnClick(R.id.llCustom)
    void checkCustom() {
        if (AppApplication.isRunningDialCenter) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            showFragment(1);
            tvRecommend.setTextColor(getResources().getColor(R.color.normal_font_color));
            recommendLine.setVisibility(View.GONE);
            tvCustom.setTextColor(getResources().getColor(R.color.colorHome));
            customLine.setVisibility(View.VISIBLE);
            tvMine.setTextColor(getResources().getColor(R.color.normal_font_color));
            mineLine.setVisibility(View.GONE);
        }

    }

    /**
     * Same pattern, for tab 2.
     */
    @OnClick(R.id.llMine)
    void checkMine() {
        if (AppApplication.isRunningDialCenter) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            showFragment(2);
            tvRecommend.setTextColor(getResources().getColor(R.color.normal_font_color));
            recommendLine.setVisibility(View.GONE);
            tvCustom.setTextColor(getResources().getColor(R.color.normal_font_color));
            customLine.setVisibility(View.GONE);
            tvMine.setTextColor(getResources().getColor(R.color.colorHome));
            mineLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the BLE helper obtained in initView.
        bluetoothLe.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop screen returns its options in the result Intent, and the output image
                // path is handed to the custom tab.
                ClipImageActivity.ClipOptions clipOptions = ClipImageActivity.ClipOptions.createFromBundle(data);
                String imagePath = clipOptions.getOutputPath();
                customFragment.savePath(imagePath);
            }
        } else if (requestCode == REQUEST_CODE_CAMER_PERMISSION) {
            // Only a successful result lets the custom tab ask for the permission again.
            if (resultCode == Activity.RESULT_OK) {
                customFragment.requestPer();
            }
        } else if (requestCode == 2) {
            // Request code 2 marks a return from the app's system settings page. If camera
            // permission is still missing, the dialog can open settings again with the same code,
            // so this branch repeats until permission is granted or the dialog is dismissed.
            if (!PermissionUtil.hasCameraPermissions(this)) {
                mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_camera_title),
                        getResources().getString(R.string.permisson_camera_tips),
                        getResources().getString(R.string.permisson_location_open), view -> {
                            mDialog.dismiss();
                            // 跳转到设置界面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                            startActivityForResult(intent, 2);
                        }, view -> {
                            mDialog.dismiss();
                        });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is refused while a send is running or a download is in progress.
        if (!AppApplication.isRunningDialCenter&& !isDownloading) {
            super.onBackPressed();
        } else {
            showToast(getResources().getString(R.string.send_ing));
        }
    }
}
