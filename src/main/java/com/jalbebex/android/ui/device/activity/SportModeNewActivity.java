/*
 * Lets the user choose which sport modes the bound BLE device shows, within a minimum and maximum
 * count. The presenter's result reaches getSuccess, which sets those counts, seeds statusMap with
 * the allowed sport numbers, and writes a query to the device. The listener registered in
 * invalidateListener turns the device's reply bytes into two lists: openSport, bound to
 * mRecyclerViewShow, and closeSport, bound to mRecyclerViewHide. Taps move a sport between the
 * lists and record its new state in statusMap. Save packs statusMap into a 20-byte frame and
 * writes it. The fristCmd flag tells the shared listener whether an incoming frame is the query
 * reply or the save acknowledgement, and the acknowledgement closes the screen.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.SportModel;
import com.jalbebex.android.persenter.device.SportModelContract;
import com.jalbebex.android.persenter.device.SportModelPresenter;
import com.jalbebex.android.ui.device.adapter.SportModeAdapter;
import com.jalbebex.android.ui.device.bean.SportModeBean;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动模式设置
 */
public class SportModeNewActivity extends BaseMvpActivity<SportModelPresenter> implements SportModeAdapter.OnStatusClickListener, SportModelContract.View {

    /**
     * Product value of the bound device, read once in initView and passed to the presenter
     * request; nothing else in this class uses it.
     */
    private String mProduct;

    /**
     * List of sports whose bit is 1 in the device reply; its adapter is only created when that
     * reply is parsed, so the list is empty until then.
     */
    @BindView(R.id.mRecyclerViewShow)
    RecyclerView mRecyclerViewShow;
    /**
     * List of sports whose bit is 0; it is set to GONE when the parsed reply has none, and made
     * visible again by the first tap in the shown list.
     */
    @BindView(R.id.mRecyclerViewHide)
    RecyclerView mRecyclerViewHide;
    /**
     * Shown sports, appended in ascending sport-number order during parsing; a hide tap removes by
     * position and a show tap appends at the end, so its size is what minShow and maxShow are
     * checked against.
     */
    private List<SportModeBean> openSport = new ArrayList<>();
    /**
     * Hidden sports; parsing appends them in sport-number order, while a hide tap inserts the
     * moved sport at index 0 so it appears on top.
     */
    private List<SportModeBean> closeSport = new ArrayList<>();
    /**
     * showAdapter is built on every parse of the query reply. hideAdapter is only built there when
     * closeSport is non-empty, so it can be null until the first hide tap creates it.
     */
    private SportModeAdapter showAdapter, hideAdapter;
    /**
     * Default bounds used until getSuccess replaces them with the model's values; onStatusClick
     * refuses to hide when openSport.size() <= minShow and refuses to show when openSport.size()
     * >= maxShow.
     */
    private int maxShow = 4, minShow = 0;
    /**
     * Sport number to shown flag. Keys come only from the model in getSuccess; parsing and taps
     * only overwrite them. A sport is turned into a list entry only if its number is a key here,
     * and save encodes only keys 0 to 25.
     */
    private Map<Integer, Boolean> statusMap = new HashMap<>();
    /**
     * Routes frames in the shared listener: true means the next 0xAF frame is the query reply to
     * parse, false means it is the save acknowledgement. Parsing and save both set it false; the
     * acknowledgement sets it back to true.
     */
    private boolean fristCmd = true;


    @Override
    protected int getContentView() {
        return R.layout.activity_sport_mode;
    }

    /**
     * Order matters here: the listener is registered before the presenter call, whose success path
     * writes the query, so the device reply always finds a listener under TAG.
     */
    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.sport_mode));
        mRecyclerViewShow.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHide.setLayoutManager(new LinearLayoutManager(this));

        // The title bar's right text becomes the save button; its click handler is attached at the
        // end of this method.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        // SPHelper is read for the currently bound device; its product value selects which sport
        // model the presenter loads.
        mProduct = SPHelper.getBindBLEDevice().mDeviceProduct;
        // Reset so the first 0xAF frame after the query is parsed into the lists rather than
        // treated as a save acknowledgement.
        fristCmd = true;
        invalidateListener();
        // The presenter answers through getSuccess (which writes the device query) or getFail
        // (which closes the screen).
        mPresenter.getSportMode(mProduct);
        rightText.setOnClickListener(v -> {
            // Taps repeated on the same view id within ButtonUtils' short window are ignored, so a
            // quick double tap does not write two frames.
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {

                // An empty map means getSuccess has not filled it yet or the model listed no
                // sports; with nothing to encode, save just closes the screen.
                if (statusMap.isEmpty()) {
                    finish();
                } else {
                    // Frame layout: bytes 0 to 3 are fixed header values, bytes 4 to 7 carry one
                    // flag per sport number 0 to 25, bytes 8 to 18 are zero, and byte 19 is the
                    // check code.
                    byte[] data = new byte[20];
                    data[0] = 47;
                    data[1] = 16;
                    data[2] = (byte) 0;
                    data[3] = 0x02;

                    // Flags for sports 0 to 7, stored in reverse: sport n goes to index 7 - n, so
                    // sport 0 lands in myBit[7] and sport 7 in myBit[0]. A number absent from
                    // statusMap is sent as 0.
                    byte[] myBit = new byte[8];
                    if (statusMap.containsKey(0)) {
                        // get follows a containsKey check, and every value put into statusMap is a
                        // boolean, so the unboxing here always has a value to read.
                        myBit[7] = (byte) (statusMap.get(0) ? 1 : 0);
                    } else {
                        myBit[7] = 0;
                    }
                    if (statusMap.containsKey(1)) {
                        myBit[6] = (byte) (statusMap.get(1) ? 1 : 0);
                    } else {
                        myBit[6] = 0;
                    }
                    if (statusMap.containsKey(2)) {
                        myBit[5] = (byte) (statusMap.get(2) ? 1 : 0);
                    } else {
                        myBit[5] = 0;
                    }
                    if (statusMap.containsKey(3)) {
                        myBit[4] = (byte) (statusMap.get(3) ? 1 : 0);
                    } else {
                        myBit[4] = 0;
                    }
                    if (statusMap.containsKey(4)) {
                        myBit[3] = (byte) (statusMap.get(4) ? 1 : 0);
                    } else {
                        myBit[3] = 0;
                    }
                    if (statusMap.containsKey(5)) {
                        myBit[2] = (byte) (statusMap.get(5) ? 1 : 0);
                    } else {
                        myBit[2] = 0;
                    }
                    if (statusMap.containsKey(6)) {
                        myBit[1] = (byte) (statusMap.get(6) ? 1 : 0);
                    } else {
                        myBit[1] = 0;
                    }
                    if (statusMap.containsKey(7)) {
                        myBit[0] = (byte) (statusMap.get(7) ? 1 : 0);
                    } else {
                        myBit[0] = 0;
                    }

                    // Flags for sports 8 to 15, again reversed: sport n goes to index 15 - n. For
                    // example, sport 13 goes to myBit1[2], and sport 8 goes to myBit1[7].
                    byte[] myBit1 = new byte[8];
                    if (statusMap.containsKey(8)) {
                        myBit1[7] = (byte) (statusMap.get(8) ? 1 : 0);
                    } else {
                        myBit1[7] = 0;
                    }
                    if (statusMap.containsKey(9)) {
                        myBit1[6] = (byte) (statusMap.get(9) ? 1 : 0);
                    } else {
                        myBit1[6] = 0;
                    }
                    if (statusMap.containsKey(10)) {
                        myBit1[5] = (byte) (statusMap.get(10) ? 1 : 0);
                    } else {
                        myBit1[5] = 0;
                    }
                    if (statusMap.containsKey(11)) {
                        myBit1[4] = (byte) (statusMap.get(11) ? 1 : 0);
                    } else {
                        myBit1[4] = 0;
                    }
                    if (statusMap.containsKey(12)) {
                        myBit1[3] = (byte) (statusMap.get(12) ? 1 : 0);
                    } else {
                        myBit1[3] = 0;
                    }
                    if (statusMap.containsKey(13)) {
                        myBit1[2] = (byte) (statusMap.get(13) ? 1 : 0);
                    } else {
                        myBit1[2] = 0;
                    }
                    if (statusMap.containsKey(14)) {
                        myBit1[1] = (byte) (statusMap.get(14) ? 1 : 0);
                    } else {
                        myBit1[1] = 0;
                    }
                    if (statusMap.containsKey(15)) {
                        myBit1[0] = (byte) (statusMap.get(15) ? 1 : 0);
                    } else {
                        myBit1[0] = 0;
                    }

                    // Flags for sports 16 to 23, with sport n at index 23 - n. For example, sport
                    // 20 goes to myBit2[3].
                    byte[] myBit2 = new byte[8];
                    if (statusMap.containsKey(16)) {
                        myBit2[7] = (byte) (statusMap.get(16) ? 1 : 0);
                    } else {
                        myBit2[7] = 0;
                    }
                    if (statusMap.containsKey(17)) {
                        myBit2[6] = (byte) (statusMap.get(17) ? 1 : 0);
                    } else {
                        myBit2[6] = 0;
                    }
                    if (statusMap.containsKey(18)) {
                        myBit2[5] = (byte) (statusMap.get(18) ? 1 : 0);
                    } else {
                        myBit2[5] = 0;
                    }
                    if (statusMap.containsKey(19)) {
                        myBit2[4] = (byte) (statusMap.get(19) ? 1 : 0);
                    } else {
                        myBit2[4] = 0;
                    }
                    if (statusMap.containsKey(20)) {
                        myBit2[3] = (byte) (statusMap.get(20) ? 1 : 0);
                    } else {
                        myBit2[3] = 0;
                    }
                    if (statusMap.containsKey(21)) {
                        myBit2[2] = (byte) (statusMap.get(21) ? 1 : 0);
                    } else {
                        myBit2[2] = 0;
                    }
                    if (statusMap.containsKey(22)) {
                        myBit2[1] = (byte) (statusMap.get(22) ? 1 : 0);
                    } else {
                        myBit2[1] = 0;
                    }
                    if (statusMap.containsKey(23)) {
                        myBit2[0] = (byte) (statusMap.get(23) ? 1 : 0);
                    } else {
                        myBit2[0] = 0;
                    }

                    // Only sports 24 and 25 use this byte, at indexes 7 and 6; the other six
                    // entries are zero.
                    byte[] myBit3 = new byte[8];

                    if (statusMap.containsKey(24)) {
                        myBit3[7] = (byte) (statusMap.get(24) ? 1 : 0);
                    } else {
                        myBit3[7] = 0;
                    }
                    if (statusMap.containsKey(25)) {
                        myBit3[6] = (byte) (statusMap.get(25) ? 1 : 0);
                    } else {
                        myBit3[6] = 0;
                    }
                    // These assignments repeat the zero a new byte array already holds; the frame
                    // would be the same without them.
                    myBit3[5] = 0;
                    myBit3[4] = 0;
                    myBit3[3] = 0;
                    myBit3[2] = 0;
                    myBit3[1] = 0;
                    myBit3[0] = 0;

                    // Each 8-entry flag array is collapsed into one value by Bit8Array2Int, and
                    // the cast keeps its low 8 bits for the frame byte.
                    data[4] = (byte) ByteDataConvertUtil.Bit8Array2Int(myBit);
                    data[5] = (byte) ByteDataConvertUtil.Bit8Array2Int(myBit1);
                    data[6] = (byte) ByteDataConvertUtil.Bit8Array2Int(myBit2);
                    data[7] = (byte) ByteDataConvertUtil.Bit8Array2Int(myBit3);

                    // Bytes 8 to 18 are built from all-zero flag arrays, which gives the same
                    // content the fresh 20-byte array already had.
                    data[8] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[9] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[10] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[11] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[12] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[13] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[14] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[15] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[16] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[17] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    data[18] = (byte) ByteDataConvertUtil.Bit8Array2Int(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});

                    // The check code is computed over the whole frame while data[19] is still 0,
                    // so it must be the last byte written. Any later change to bytes 0 to 18 would
                    // have to come before this call.
                    data[19] = CmdHelper.completeCheckCode(data);
                    // Cleared before the write, so even a callback that arrives at once is handled
                    // as the save acknowledgement and not parsed as a query reply.
                    fristCmd = false;
                    // The result arrives only through the listener from invalidateListener; this
                    // handler does not wait for it.
                    BluetoothLe.getDefault().writeDataToCharacteristic(data);
                }
            }
        });
    }

    /**
     * status is the tapped item's current shown flag: true means the tap came from the shown list
     * and position indexes openSport; false means it came from the hidden list and position
     * indexes closeSport.
     */
    @Override
    public void onStatusClick(View view, int position, boolean status) {
        if (status) {//已经打开
            // Made visible first because parsing may have set the hidden list to GONE when it had
            // no entries.
            mRecyclerViewHide.setVisibility(View.VISIBLE);
            // Lower bound: with minShow 1 and one sport shown, the tap only shows a toast and
            // nothing moves.
            if (openSport.size() <= minShow) {
                showToast(getResources().getString(R.string.sport_mode_tips_less));
            } else {
                // The bean is read before it is removed, so the same object can be reinserted into
                // the hidden list with its flag already set to false.
                SportModeBean bean = openSport.get(position);
                bean.setSportStaus(false);
                openSport.remove(position);
                showAdapter.notifyDataSetChanged();
                // A null adapter means parsing found no hidden sports, so closeSport is empty. The
                // bean is added straight to the list and the new adapter is built over it.
                if (hideAdapter == null) {
                    closeSport.add(0, bean);
                    hideAdapter = new SportModeAdapter(SportModeNewActivity.this, closeSport);
                    hideAdapter.setmClickListener(SportModeNewActivity.this);
                    mRecyclerViewHide.setAdapter(hideAdapter);
                } else {
                    // Otherwise the adapter inserts the sport at position 0, so the most recently
                    // hidden sport is listed first.
                    hideAdapter.addItem(0, bean);
                }
                // Recorded so the next save sends 0 for this sport number.
                statusMap.put(bean.getSportNo(), false);
            }
        } else {//隐藏
            // Upper bound: with maxShow 4 and four sports shown, the tap only shows a toast and
            // the hidden list is unchanged.
            if (openSport.size() >= maxShow) {
                showToast(getResources().getString(R.string.sport_mode_tips_more));
            } else {
                // position indexes closeSport here; the bean is captured before removal and its
                // flag set to true before it moves.
                SportModeBean bean = closeSport.get(position);
                bean.setSportStaus(true);
                closeSport.remove(position);
                hideAdapter.notifyDataSetChanged();
                // Inserting at openSport.size() places the sport at the end of the shown list,
                // after the sports already shown.
                showAdapter.addItem(openSport.size(), bean);
                showAdapter.notifyDataSetChanged();
                // Recorded so the next save sends 1 for this sport number.
                statusMap.put(bean.getSportNo(), true);
            }

        }
    }

    /**
     * The same TAG key was used to register the listener in invalidateListener, so this releases
     * what BluetoothLe holds for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothLe.getDefault().destroy(TAG);
    }

    /**
     * The model sets the bounds and which sport numbers this screen may list. For example, a model
     * with min 1, max 4 and sports 0, 1 and 3 gives statusMap {0=false, 1=false, 3=false}, and
     * only those three can appear after parsing.
     */
    @Override
    public void getSuccess(SportModel model) {
        // A null model leaves nothing to configure, so the screen closes instead of sending the
        // query.
        if (model == null) {
            finish();
            return;
        }
        maxShow = model.getMax();
        minShow = model.getMin();
        // Every allowed number starts as false; the device reply then overwrites each flag, so a
        // save with no taps sends back the device's current state.
        for (SportModeBean bean : model.getSportmodels()) {
            statusMap.put(bean.getSportNo(), false);
        }
        // This query write is what produces the reply that the listener parses while fristCmd is
        // still true.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getSportMode());
    }

    /**
     * Without a model there are no bounds or allowed sports, so the screen closes.
     */
    @Override
    public void getFail() {
        finish();
    }

    /**
     * 监听指令回调
     */
    private void invalidateListener() {
        // One listener handles both the query reply and the save acknowledgement; fristCmd decides
        // which branch a frame takes, and both branches only act when the first byte is 0xAF.
        BluetoothLe.getDefault().setOnWriteCharacteristicListener(TAG, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(final BluetoothGattCharacteristic characteristic) {
                // Called on every successful callback, before the frame type is checked.
                hideLoading();
                if (fristCmd) {
                    // Parsing runs on the UI thread because it rebuilds the lists, the adapters
                    // and the views' visibility.
                    runOnUiThread(() -> {
                        byte[] data = new byte[20];
                        // The characteristic value is copied into a fixed 20-byte buffer, so
                        // indexes 0 to 7 can be read the same way whatever the value's length.
                        BaseCmdUtil.copy(characteristic.getValue(), data);
                        // The mask turns the signed byte into 0 to 255: 0xAF as a Java byte is
                        // -81, and only after & 0xff does it equal 175, the value compared below.
                        int cmdType = data[0] & 0xff;
                        if (cmdType == 0x00AF) {
                            // The flag is cleared so that later 0xAF frames go to the
                            // acknowledgement branch. Both lists are cleared so that parsing again
                            // does not duplicate entries.
                            fristCmd = false;
                            openSport.clear();
                            closeSport.clear();
                            // Bytes 4 to 7 are each expanded into 8 flags. Sport n is read from
                            // group n / 8 at index n % 8. For example, sport 13 is read from
                            // data[5] through myBit1[5], and sport 24 from data[7] through
                            // myBit3[0].
                            byte[] myBit = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[4]));
                            byte[] myBit1 = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[5]));
                            byte[] myBit2 = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[6]));
                            byte[] myBit3 = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[7]));
                            // Each block builds one sport with a name, icon and number. It is kept
                            // only if statusMap already holds that number; a flag of 1 sends it to
                            // openSport with true, any other value to closeSport with false. The
                            // order of the blocks sets the order of both lists.
                            SportModeBean bean = new SportModeBean();
                            bean.setSportName(getResources().getString(R.string.sport_type0_walk));
                            bean.setSportRes(R.mipmap.sport_type_walk);
                            bean.setSportNo(0);
                            // Numbers missing from the model are skipped even when the device sets
                            // their flag.
                            if (statusMap.containsKey(0)) {
                                if (myBit[0] == (byte) 1) {
                                    bean.setSportStaus(true);
                                    openSport.add(bean);
                                    statusMap.put(0, true);
                                } else {
                                    bean.setSportStaus(false);
                                    closeSport.add(bean);
                                    statusMap.put(0, false);
                                }
                            }

                            SportModeBean bean1 = new SportModeBean();
                            bean1.setSportName(getResources().getString(R.string.sport_type0_run));
                            bean1.setSportRes(R.mipmap.sport_run);
                            bean1.setSportNo(1);
                            if (statusMap.containsKey(1)) {
                                if (myBit[1] == (byte) 1) {
                                    bean1.setSportStaus(true);
                                    openSport.add(bean1);
                                    statusMap.put(1, true);
                                } else {
                                    bean1.setSportStaus(false);
                                    closeSport.add(bean1);
                                    statusMap.put(1, false);
                                }
                            }

                            // This block reads myBit[3] for sport 3; no block reads myBit[2].
                            SportModeBean bean2 = new SportModeBean();
                            bean2.setSportName(getResources().getString(R.string.sport_type0_by_bike));
                            bean2.setSportRes(R.mipmap.sport_bycle);
                            bean2.setSportNo(3);
                            if (statusMap.containsKey(3)) {
                                if (myBit[3] == (byte) 1) {
                                    bean2.setSportStaus(true);
                                    openSport.add(bean2);
                                    statusMap.put(3, true);
                                } else {
                                    bean2.setSportStaus(false);
                                    closeSport.add(bean2);
                                    statusMap.put(3, false);
                                }
                            }

                            SportModeBean bean3 = new SportModeBean();
                            bean3.setSportName(getResources().getString(R.string.sport_type_run_in_door));
                            bean3.setSportRes(R.mipmap.sport_type_run_indoor);
                            bean3.setSportNo(4);
                            if (statusMap.containsKey(4)) {
                                if (myBit[4] == (byte) 1) {
                                    bean3.setSportStaus(true);
                                    openSport.add(bean3);
                                    statusMap.put(4, true);
                                } else {
                                    bean3.setSportStaus(false);
                                    closeSport.add(bean3);
                                    statusMap.put(4, false);
                                }
                            }

                            SportModeBean bean4 = new SportModeBean();
                            bean4.setSportRes(R.mipmap.sport_train);
                            bean4.setSportName(getResources().getString(R.string.sport_type_train));
                            bean4.setSportNo(5);
                            if (statusMap.containsKey(5)) {
                                if (myBit[5] == (byte) 1) {
                                    bean4.setSportStaus(true);
                                    openSport.add(bean4);
                                    statusMap.put(5, true);
                                } else {
                                    bean4.setSportStaus(false);
                                    closeSport.add(bean4);
                                    statusMap.put(5, false);
                                }
                            }

                            SportModeBean bean5 = new SportModeBean();
                            bean5.setSportRes(R.mipmap.sport_type_socker);
                            bean5.setSportName(getResources().getString(R.string.sport_type2_footballl));
                            bean5.setSportNo(6);
                            if (statusMap.containsKey(6)) {
                                if (myBit[6] == (byte) 1) {
                                    bean5.setSportStaus(true);
                                    openSport.add(bean5);
                                    statusMap.put(6, true);
                                } else {
                                    bean5.setSportStaus(false);
                                    closeSport.add(bean5);
                                    statusMap.put(6, false);
                                }
                            }

                            SportModeBean bean6 = new SportModeBean();
                            bean6.setSportRes(R.mipmap.sport_type_basketball);
                            bean6.setSportName(getResources().getString(R.string.sport_type2_basketball));
                            bean6.setSportNo(7);
                            if (statusMap.containsKey(7)) {
                                if (myBit[7] == (byte) 1) {
                                    bean6.setSportStaus(true);
                                    openSport.add(bean6);
                                    statusMap.put(7, true);
                                } else {
                                    bean6.setSportStaus(false);
                                    closeSport.add(bean6);
                                    statusMap.put(7, false);
                                }
                            }

                            // Sport 8 starts the second byte: its flag comes from data[5] through
                            // myBit1[0].
                            SportModeBean bean7 = new SportModeBean();
                            bean7.setSportRes(R.mipmap.sport_type_badminton);
                            bean7.setSportName(getResources().getString(R.string.sport_type0_badminton));
                            bean7.setSportNo(8);
                            if (statusMap.containsKey(8)) {
                                if (myBit1[0] == (byte) 1) {
                                    bean7.setSportStaus(true);
                                    openSport.add(bean7);
                                    statusMap.put(8, true);
                                } else {
                                    bean7.setSportStaus(false);
                                    closeSport.add(bean7);
                                    statusMap.put(8, false);
                                }
                            }

                            SportModeBean bean8 = new SportModeBean();
                            bean8.setSportRes(R.mipmap.sport_type_rope);
                            bean8.setSportName(getResources().getString(R.string.sport_type2_rope_skipping));
                            bean8.setSportNo(9);
                            if (statusMap.containsKey(9)) {
                                if (myBit1[1] == (byte) 1) {
                                    bean8.setSportStaus(true);
                                    openSport.add(bean8);
                                    statusMap.put(9, true);
                                } else {
                                    bean8.setSportStaus(false);
                                    closeSport.add(bean8);
                                    statusMap.put(9, false);
                                }
                            }

                            SportModeBean bean9 = new SportModeBean();
                            bean9.setSportRes(R.mipmap.sport_push_ups);
                            bean9.setSportName(getResources().getString(R.string.sport_type1_push_up));
                            bean9.setSportNo(10);
                            if (statusMap.containsKey(10)) {
                                if (myBit1[2] == (byte) 1) {
                                    bean9.setSportStaus(true);
                                    openSport.add(bean9);
                                    statusMap.put(10, true);
                                } else {
                                    bean9.setSportStaus(false);
                                    closeSport.add(bean9);
                                    statusMap.put(10, false);
                                }
                            }

                            SportModeBean bean10 = new SportModeBean();
                            bean10.setSportRes(R.mipmap.sport_sit_ups);
                            bean10.setSportName(getResources().getString(R.string.sport_type1_sit_up));
                            bean10.setSportNo(11);
                            if (statusMap.containsKey(11)) {
                                if (myBit1[3] == (byte) 1) {
                                    bean10.setSportStaus(true);
                                    openSport.add(bean10);
                                    statusMap.put(11, true);
                                } else {
                                    bean10.setSportStaus(false);
                                    closeSport.add(bean10);
                                    statusMap.put(11, false);
                                }
                            }

                            SportModeBean bean11 = new SportModeBean();
                            bean11.setSportRes(R.mipmap.sport_cli);
                            bean11.setSportName(getResources().getString(R.string.sport_type0_mountain_climbing));
                            bean11.setSportNo(12);
                            if (statusMap.containsKey(12)) {
                                if (myBit1[4] == (byte) 1) {
                                    bean11.setSportStaus(true);
                                    openSport.add(bean11);
                                    statusMap.put(12, true);
                                } else {
                                    bean11.setSportStaus(false);
                                    closeSport.add(bean11);
                                    statusMap.put(12, false);
                                }
                            }

                            SportModeBean bean12 = new SportModeBean();
                            bean12.setSportRes(R.mipmap.sport_type_tenne);
                            bean12.setSportName(getResources().getString(R.string.sport_type2_tennis));
                            bean12.setSportNo(13);
                            if (statusMap.containsKey(13)) {
                                if (myBit1[5] == (byte) 1) {
                                    bean12.setSportStaus(true);
                                    openSport.add(bean12);
                                    statusMap.put(13, true);
                                } else {
                                    bean12.setSportStaus(false);
                                    closeSport.add(bean12);
                                    statusMap.put(13, false);
                                }
                            }

                            SportModeBean bean13 = new SportModeBean();
                            bean13.setSportRes(R.mipmap.sport_type_high_intensity);
                            bean13.setSportName(getResources().getString(R.string.sport_type1_high_intensity));
                            bean13.setSportNo(14);
                            if (statusMap.containsKey(14)) {
                                if (myBit1[6] == (byte) 1) {
                                    bean13.setSportStaus(true);
                                    openSport.add(bean13);
                                    statusMap.put(14, true);
                                } else {
                                    bean13.setSportStaus(false);
                                    closeSport.add(bean13);
                                    statusMap.put(14, false);
                                }
                            }

                            SportModeBean bean14 = new SportModeBean();
                            bean14.setSportRes(R.mipmap.sport_type_indoor_cycling);
                            bean14.setSportName(getResources().getString(R.string.sport_type1_indoor_cycling));
                            bean14.setSportNo(15);
                            if (statusMap.containsKey(15)) {
                                if (myBit1[7] == (byte) 1) {
                                    bean14.setSportStaus(true);
                                    openSport.add(bean14);
                                    statusMap.put(15, true);
                                } else {
                                    bean14.setSportStaus(false);
                                    closeSport.add(bean14);
                                    statusMap.put(15, false);
                                }
                            }

                            // Sport 16 starts the third byte: its flag comes from data[6] through
                            // myBit2[0].
                            SportModeBean bean15 = new SportModeBean();
                            bean15.setSportRes(R.mipmap.sport_type_fitness);
                            bean15.setSportName(getResources().getString(R.string.sport_type1_fitness));
                            bean15.setSportNo(16);
                            if (statusMap.containsKey(16)) {
                                if (myBit2[0] == (byte) 1) {
                                    bean15.setSportStaus(true);
                                    openSport.add(bean15);
                                    statusMap.put(16, true);
                                } else {
                                    bean15.setSportStaus(false);
                                    closeSport.add(bean15);
                                    statusMap.put(16, false);
                                }
                            }

                            SportModeBean bean16 = new SportModeBean();
                            bean16.setSportRes(R.mipmap.sport_type_rugby);
                            bean16.setSportName(getResources().getString(R.string.sport_type1_rugby));
                            bean16.setSportNo(17);
                            if (statusMap.containsKey(17)) {
                                if (myBit2[1] == (byte) 1) {
                                    bean16.setSportStaus(true);
                                    openSport.add(bean16);
                                    statusMap.put(17, true);
                                } else {
                                    bean16.setSportStaus(false);
                                    closeSport.add(bean16);
                                    statusMap.put(17, false);
                                }
                            }

                            SportModeBean bean17 = new SportModeBean();
                            bean17.setSportRes(R.mipmap.sport_type_golf);
                            bean17.setSportName(getResources().getString(R.string.sport_type1_golf));
                            bean17.setSportNo(18);
                            if (statusMap.containsKey(18)) {
                                if (myBit2[2] == (byte) 1) {
                                    bean17.setSportStaus(true);
                                    openSport.add(bean17);
                                    statusMap.put(18, true);
                                } else {
                                    bean17.setSportStaus(false);
                                    closeSport.add(bean17);
                                    statusMap.put(18, false);
                                }
                            }

                            SportModeBean bean18 = new SportModeBean();
                            bean18.setSportRes(R.mipmap.sport_type_dynamic_bicycle);
                            bean18.setSportName(getResources().getString(R.string.sport_type1_dynamic_bicycle));
                            bean18.setSportNo(19);
                            if (statusMap.containsKey(19)) {
                                if (myBit2[3] == (byte) 1) {
                                    bean18.setSportStaus(true);
                                    openSport.add(bean18);
                                    statusMap.put(19, true);
                                } else {
                                    bean18.setSportStaus(false);
                                    closeSport.add(bean18);
                                    statusMap.put(19, false);
                                }
                            }

                            SportModeBean bean19 = new SportModeBean();
                            bean19.setSportRes(R.mipmap.sport_type_weightlifting);
                            bean19.setSportName(getResources().getString(R.string.sport_type1_weightlifting));
                            bean19.setSportNo(20);
                            if (statusMap.containsKey(20)) {
                                if (myBit2[4] == (byte) 1) {
                                    bean19.setSportStaus(true);
                                    openSport.add(bean19);
                                    statusMap.put(20, true);
                                } else {
                                    bean19.setSportStaus(false);
                                    closeSport.add(bean19);
                                    statusMap.put(20, false);
                                }
                            }

                            SportModeBean bean20 = new SportModeBean();
                            bean20.setSportRes(R.mipmap.sport_type_roller);
                            bean20.setSportName(getResources().getString(R.string.sport_type1_roller));
                            bean20.setSportNo(21);
                            if (statusMap.containsKey(21)) {
                                if (myBit2[5] == (byte) 1) {
                                    bean20.setSportStaus(true);
                                    openSport.add(bean20);
                                    statusMap.put(21, true);
                                } else {
                                    bean20.setSportStaus(false);
                                    closeSport.add(bean20);
                                    statusMap.put(21, false);
                                }
                            }

                            SportModeBean bean21 = new SportModeBean();
                            bean21.setSportRes(R.mipmap.sport_type_dancing);
                            bean21.setSportName(getResources().getString(R.string.sport_type1_dancing));
                            bean21.setSportNo(22);
                            if (statusMap.containsKey(22)) {
                                if (myBit2[6] == (byte) 1) {
                                    bean21.setSportStaus(true);
                                    openSport.add(bean21);
                                    statusMap.put(22, true);
                                } else {
                                    bean21.setSportStaus(false);
                                    closeSport.add(bean21);
                                    statusMap.put(22, false);
                                }
                            }
                            SportModeBean bean22 = new SportModeBean();
                            bean22.setSportRes(R.mipmap.sport_type_yoga);
                            bean22.setSportName(getResources().getString(R.string.sport_type1_yoga));
                            bean22.setSportNo(23);
                            if (statusMap.containsKey(23)) {
                                if (myBit2[7] == (byte) 1) {
                                    bean22.setSportStaus(true);
                                    openSport.add(bean22);
                                    statusMap.put(23, true);
                                } else {
                                    bean22.setSportStaus(false);
                                    closeSport.add(bean22);
                                    statusMap.put(23, false);
                                }
                            }

                            // Sport 24 starts the fourth byte; only myBit3[0] and myBit3[1] are
                            // read, for sports 24 and 25.
                            SportModeBean bean23 = new SportModeBean();
                            bean23.setSportRes(R.mipmap.sport_type_indoor_walk);
                            bean23.setSportName(getResources().getString(R.string.sport_type1_indoor_walk));
                            bean23.setSportNo(24);
                            if (statusMap.containsKey(24)) {
                                if (myBit3[0] == (byte) 1) {
                                    bean23.setSportStaus(true);
                                    openSport.add(bean23);
                                    statusMap.put(24, true);
                                } else {
                                    bean23.setSportStaus(false);
                                    closeSport.add(bean23);
                                    statusMap.put(24, false);
                                }
                            }

                            SportModeBean bean24 = new SportModeBean();
                            bean24.setSportRes(R.mipmap.sport_type_on_foot);
                            bean24.setSportName(getResources().getString(R.string.sport_type1_on_foot));
                            bean24.setSportNo(25);
                            if (statusMap.containsKey(25)) {
                                if (myBit3[1] == (byte) 1) {
                                    bean24.setSportStaus(true);
                                    openSport.add(bean24);
                                    statusMap.put(25, true);
                                } else {
                                    bean24.setSportStaus(false);
                                    closeSport.add(bean24);
                                    statusMap.put(25, false);
                                }
                            }

                            // The shown adapter is rebuilt over openSport on each parse, and the
                            // activity handles its taps through onStatusClick.
                            showAdapter = new SportModeAdapter(SportModeNewActivity.this, openSport);
                            showAdapter.setmClickListener(SportModeNewActivity.this);
                            mRecyclerViewShow.setAdapter(showAdapter);
                            // With no hidden sports the list is set to GONE and hideAdapter is
                            // left as it was; the first hide tap makes the list visible and
                            // creates the adapter when it is null.
                            if (closeSport.size() == 0) {
                                mRecyclerViewHide.setVisibility(View.GONE);
                            } else {
                                hideAdapter = new SportModeAdapter(SportModeNewActivity.this, closeSport);
                                hideAdapter.setmClickListener(SportModeNewActivity.this);
                                mRecyclerViewHide.setAdapter(hideAdapter);
                            }
                        }
                    });
                } else {
                    // After parsing or a save write, this branch runs on the callback thread
                    // itself and only reacts to a 0xAF frame, which it takes as the save
                    // acknowledgement.
                    byte[] data = new byte[20];
                    BaseCmdUtil.copy(characteristic.getValue(), data);
                    int cmdType = data[0] & 0xff;
                    if (cmdType == 0x00AF) {
                        // The flag is set back to true before the screen closes, then the toast
                        // confirms the save.
                        fristCmd = true;
                        showToast(getResources().getString(R.string.save_success));
                        finish();
                    }
                }

            }

            // A failed write is not handled here: flags, lists and the screen stay as they were.
            @Override
            public void onFailed(WriteBleException e) {

            }
        });
    }
}
