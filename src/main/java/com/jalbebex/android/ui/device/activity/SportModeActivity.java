/*
 * Lets the user choose which sport types a bound BLE watch shows. It reads the device's on/off
 * switches and writes the edited set back. initView registers a write listener, wires the save
 * button, and then sends the read request. The fristCmd flag decides whether a 0xaf reply is
 * parsed into the shown and hidden lists or treated as the answer to a save. The device's model
 * string, tested against the MODE lists, picks which sport types are built and how many may be
 * shown. statusMap, keyed by sport type number, carries each switch from the parsed reply through
 * the taps in onStatusClick into the save packet.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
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
 * Serves as the click listener for both adapters, so onStatusClick receives taps from the shown
 * list and the hidden list alike.
 */
public class SportModeActivity extends BaseActivity implements SportModeAdapter.OnStatusClickListener {
    @BindView(R.id.mRecyclerViewShow)
    RecyclerView mRecyclerViewShow;
    @BindView(R.id.mRecyclerViewHide)
    RecyclerView mRecyclerViewHide;
    /**
     * Adapter over openSport. It is created only when a device reply is parsed, so it is null
     * before the first 0xaf reply.
     */
    private SportModeAdapter showAdapter;
    /**
     * Adapter over closeSport. It stays null when the reply leaves nothing hidden, and
     * onStatusClick then builds it on the first hide.
     */
    private SportModeAdapter hideAdapter;
    /**
     * Beans whose switch is on, in the order the parse blocks build them; this is the upper, shown
     * list.
     */
    private List<SportModeBean> openSport = new ArrayList<>();
    /**
     * Beans whose switch is off or which the user has hidden. They feed the lower list.
     */
    private List<SportModeBean> closeSport = new ArrayList<>();
    /**
     * Switch state per sport type number. Keys 0, 1 and 3 to 25 are pre-filled in initView; type 2
     * has no entry and no bean.
     */
    private Map<Integer, Boolean> statusMap = new HashMap<>();

    // 按设备型号分组，决定显示哪些运动类型
    private String MODE1 = "T02NS5T7,T03NS5T7,T04NS5T7,T05NS5T7,T07NS5T7,T09NS5T7,T01S90N7,T01S90T7,T02S90N2,T01S50T7,T02S50T7";
    /**
     * Model lists are tested with String.contains, so a product matches when its text appears
     * anywhere in the comma-joined string, not only as a whole entry.
     */
    private final String MODE2 = "T01W12T7,T01Q18T7,T02W12T7,T03W12T7,T04W12T2,T01C60N7,T01C60T7";
    private final String MODE3 = "T01C7QT7,T02C7QT7,T03C7QT7";
    private final String MODE4 = "T04S90N7";

    /**
     * Model string of the bound device. It is read once in initView and then tested against the
     * MODE lists by every model-dependent block.
     */
    private String mProduct;
    /**
     * Upper limit on shown types, checked in onStatusClick. It is 4 unless the model matches MODE2
     * or MODE3, in which case it is raised to the full bean count.
     */
    private int maxShow = 4;

    /**
     * True while the next 0xaf write reply should be parsed as the device's current settings.
     * False once it should be taken as the answer to a save.
     */
    private boolean fristCmd;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.sport_mode));
        mRecyclerViewShow.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHide.setLayoutManager(new LinearLayoutManager(this));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        mProduct = SPHelper.getBindBLEDevice().mDeviceProduct;

        // 不属于其他分组的型号都归入 MODE1
        if (!MODE3.contains(mProduct) && !MODE2.contains(mProduct) && !MODE4.contains(mProduct)) {
            // After this assignment, MODE1.contains(mProduct) is true for each model outside
            // MODE2, MODE3 and MODE4. The MODE1 checks in the parser therefore admit every such
            // model, not only those in the original MODE1 text.
            MODE1 = mProduct;
        }

        // Set so that the 0xaf reply to the read request sent at the end of initView goes to the
        // parse branch.
        fristCmd = true;

        // Every key the save handler reads is pre-filled with false, because statusMap.get is
        // unboxed there and a missing key would yield null. Types that a model never builds keep
        // false and are sent as off.
        statusMap.put(0, false);
        statusMap.put(1, false);
        statusMap.put(3, false);
        statusMap.put(4, false);
        statusMap.put(5, false);


        statusMap.put(6, false);
        statusMap.put(7, false);
        statusMap.put(8, false);
        statusMap.put(9, false);
        statusMap.put(11, false);

        statusMap.put(10, false);
        statusMap.put(12, false);
        statusMap.put(13, false);
        statusMap.put(14, false);
        statusMap.put(15, false);

        statusMap.put(16, false);
        statusMap.put(17, false);
        statusMap.put(18, false);
        statusMap.put(19, false);
        statusMap.put(20, false);

        statusMap.put(21, false);
        statusMap.put(22, false);
        statusMap.put(23, false);
        statusMap.put(24, false);
        statusMap.put(25, false);

        // Registered under TAG before the read request at the end of initView, so the listener is
        // in place when the first reply comes. onDestroy uses the same TAG.
        BluetoothLe.getDefault().setOnWriteCharacteristicListener(TAG, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // fristCmd is tested on the callback thread, but it is only cleared inside the
                // posted block, once a 0xaf reply has actually been parsed.
                if (fristCmd) {
                    // 首次读取：按设备返回的开关位生成显示/隐藏列表
                    runOnUiThread(() -> {
                        // The reply is copied into a buffer of fixed size 20, so indexes 0 to 7
                        // are read from a known-length array.
                        byte[] data = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), data);
                        // Masking with 0xff turns the signed byte into 0 to 255. For example, 0xaf
                        // is -81 as a Java byte and 175 after masking, which equals the constant
                        // 0xaf.
                        int cmdKey = data[0] & 0xff;
                        // Any other reply leaves fristCmd true, so parsing waits for a later
                        // callback.
                        if (cmdKey == 0xaf) {
                            fristCmd = false;
                            // Both lists are emptied first, so a repeated 0xaf reply rebuilds them
                            // instead of appending duplicate beans.
                            openSport.clear();
                            closeSport.clear();
                            // Bytes 4 to 7 each hold eight switches, split by Int2Bit8 into
                            // eight-element arrays. Type k reads cmd1[k] for 0 to 7, cmd2[k-8] for
                            // 8 to 15, cmd3[k-16] for 16 to 23, and cmd4[k-24] for 24 and 25.
                            byte[] cmd1 = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[4]));
                            byte[] cmd2 = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[5]));
                            byte[] cmd3 = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[6]));
                            byte[] cmd4 = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[7]));

                            // Each block below builds one bean, files it in openSport or
                            // closeSport by its switch, and mirrors that switch into statusMap.
                            // The order of the blocks is the order rows appear in each list.
                            SportModeBean walkBean = new SportModeBean();
                            walkBean.setSportName(getResources().getString(R.string.sport_type0_walk));
                            walkBean.setSportRes(R.mipmap.sport_type_walk);
                            // The type number becomes the statusMap key and selects which bit the
                            // save handler writes for this bean.
                            walkBean.setSportType(0);
                            if (cmd1[0] == 1) {
                                walkBean.setSportStaus(true);
                                openSport.add(walkBean);
                                statusMap.put(0, true);
                            } else {
                                walkBean.setSportStaus(false);
                                closeSport.add(walkBean);
                                statusMap.put(0, false);
                            }

                            SportModeBean runBean = new SportModeBean();
                            runBean.setSportName(getResources().getString(R.string.sport_type0_run));
                            runBean.setSportRes(R.mipmap.sport_run);
                            runBean.setSportType(1);
                            if (cmd1[1] == 1) {
                                runBean.setSportStaus(true);
                                openSport.add(runBean);
                                statusMap.put(1, true);
                            } else {
                                runBean.setSportStaus(false);
                                closeSport.add(runBean);
                                statusMap.put(1, false);
                            }

                            // Type 3 follows type 1 directly. cmd1[2] is not read, matching the
                            // missing type 2.
                            SportModeBean byCleBean = new SportModeBean();
                            byCleBean.setSportName(getResources().getString(R.string.sport_type0_by_bike));
                            byCleBean.setSportRes(R.mipmap.sport_bycle);
                            byCleBean.setSportType(3);
                            if (cmd1[3] == 1) {
                                byCleBean.setSportStaus(true);
                                openSport.add(byCleBean);
                                statusMap.put(3, true);
                            } else {
                                byCleBean.setSportStaus(false);
                                closeSport.add(byCleBean);
                                statusMap.put(3, false);
                            }

                            // Built for models matched by MODE2 or MODE4, and, through the MODE1
                            // reassignment in initView, for any model matched by none of MODE2,
                            // MODE3 and MODE4. A model matched only by MODE3 skips it. The
                            // fitness, dynamic bicycle, weightlifting and on-foot blocks use the
                            // same test.
                            if (MODE2.contains(mProduct) || MODE1.contains(mProduct) || MODE4.contains(mProduct)) {
                                SportModeBean indoorBean = new SportModeBean();
                                indoorBean.setSportName(getResources().getString(R.string.sport_type_run_in_door));
                                indoorBean.setSportRes(R.mipmap.sport_type_run_indoor);
                                indoorBean.setSportType(4);
                                if (cmd1[4] == 1) {
                                    indoorBean.setSportStaus(true);
                                    openSport.add(indoorBean);
                                    statusMap.put(4, true);

                                } else {
                                    indoorBean.setSportStaus(false);
                                    closeSport.add(indoorBean);
                                    statusMap.put(4, false);

                                }


                            }

                            // Training is built for MODE2 models only. For any other model, type 5
                            // keeps its pre-filled false and is saved as off.
                            if (MODE2.contains(mProduct)) {
                                SportModeBean trainBean = new SportModeBean();
                                trainBean.setSportRes(R.mipmap.sport_train);
                                trainBean.setSportName(getResources().getString(R.string.sport_type_train));
                                trainBean.setSportType(5);
                                if (cmd1[5] == 1) {
                                    trainBean.setSportStaus(true);
                                    openSport.add(trainBean);
                                    statusMap.put(5, true);
                                } else {
                                    trainBean.setSportStaus(false);
                                    closeSport.add(trainBean);
                                    statusMap.put(5, false);
                                }
                            }

                            SportModeBean soccerBean = new SportModeBean();
                            soccerBean.setSportRes(R.mipmap.sport_type_socker);
                            soccerBean.setSportName(getResources().getString(R.string.sport_type2_footballl));
                            soccerBean.setSportType(6);
                            if (cmd1[6] == 1) {
                                soccerBean.setSportStaus(true);
                                openSport.add(soccerBean);
                                statusMap.put(6, true);
                            } else {
                                soccerBean.setSportStaus(false);
                                closeSport.add(soccerBean);
                                statusMap.put(6, false);
                            }
                            SportModeBean basketballBean = new SportModeBean();
                            basketballBean.setSportRes(R.mipmap.sport_type_basketball);
                            basketballBean.setSportName(getResources().getString(R.string.sport_type2_basketball));
                            basketballBean.setSportType(7);
                            if (cmd1[7] == 1) {
                                basketballBean.setSportStaus(true);
                                openSport.add(basketballBean);
                                statusMap.put(7, true);
                            } else {
                                basketballBean.setSportStaus(false);
                                closeSport.add(basketballBean);
                                statusMap.put(7, false);
                            }
                            SportModeBean badmintonBean = new SportModeBean();
                            badmintonBean.setSportRes(R.mipmap.sport_type_badminton);
                            badmintonBean.setSportName(getResources().getString(R.string.sport_type0_badminton));
                            badmintonBean.setSportType(8);
                            if (cmd2[0] == 1) {
                                badmintonBean.setSportStaus(true);
                                openSport.add(badmintonBean);
                                statusMap.put(8, true);
                            } else {
                                badmintonBean.setSportStaus(false);
                                closeSport.add(badmintonBean);
                                statusMap.put(8, false);
                            }

                            // Rope skipping is limited to MODE2 and MODE4. The MODE1 test is
                            // absent here, so models admitted through the reassigned MODE1 do not
                            // get it.
                            if (MODE2.contains(mProduct) || MODE4.contains(mProduct)) {
                                SportModeBean ropeBean = new SportModeBean();
                                ropeBean.setSportRes(R.mipmap.sport_type_rope);
                                ropeBean.setSportName(getResources().getString(R.string.sport_type2_rope_skipping));
                                ropeBean.setSportType(9);
                                if (cmd2[1] == 1) {
                                    ropeBean.setSportStaus(true);
                                    openSport.add(ropeBean);
                                    statusMap.put(9, true);
                                } else {
                                    ropeBean.setSportStaus(false);
                                    closeSport.add(ropeBean);
                                    statusMap.put(9, false);
                                }
                            }

                            // Push-ups, and below them sit-ups, high intensity, indoor cycling,
                            // rugby, golf and indoor walk, are MODE2-only.
                            if (MODE2.contains(mProduct)) {
                                SportModeBean pushUpsBean = new SportModeBean();
                                pushUpsBean.setSportRes(R.mipmap.sport_push_ups);
                                pushUpsBean.setSportName(getResources().getString(R.string.sport_type1_push_up));
                                pushUpsBean.setSportType(10);
                                if (cmd2[2] == 1) {
                                    pushUpsBean.setSportStaus(true);
                                    openSport.add(pushUpsBean);
                                    statusMap.put(10, true);
                                } else {
                                    pushUpsBean.setSportStaus(false);
                                    closeSport.add(pushUpsBean);
                                    statusMap.put(10, false);
                                }
                            }

                            if (MODE2.contains(mProduct)) {
                                SportModeBean situpsBean = new SportModeBean();
                                situpsBean.setSportRes(R.mipmap.sport_sit_ups);
                                situpsBean.setSportName(getResources().getString(R.string.sport_type1_sit_up));
                                situpsBean.setSportType(11);
                                if (cmd2[3] == 1) {
                                    situpsBean.setSportStaus(true);
                                    openSport.add(situpsBean);
                                    statusMap.put(11, true);
                                } else {
                                    situpsBean.setSportStaus(false);
                                    closeSport.add(situpsBean);
                                    statusMap.put(11, false);
                                }
                            }

                            // Climbing is the one type gated by exclusion. It is built for every
                            // model not matched by MODE4.
                            if (!MODE4.contains(mProduct)) {
                                SportModeBean cliBean = new SportModeBean();
                                cliBean.setSportRes(R.mipmap.sport_cli);
                                cliBean.setSportName(getResources().getString(R.string.sport_type0_mountain_climbing));
                                cliBean.setSportType(12);
                                if (cmd2[4] == 1) {
                                    cliBean.setSportStaus(true);
                                    openSport.add(cliBean);
                                    statusMap.put(12, true);
                                } else {
                                    cliBean.setSportStaus(false);
                                    closeSport.add(cliBean);
                                    statusMap.put(12, false);
                                }

                            }

                            SportModeBean tenneBean = new SportModeBean();
                            tenneBean.setSportRes(R.mipmap.sport_type_tenne);
                            tenneBean.setSportName(getResources().getString(R.string.sport_type2_tennis));
                            tenneBean.setSportType(13);
                            if (cmd2[5] == 1) {
                                tenneBean.setSportStaus(true);
                                openSport.add(tenneBean);
                                statusMap.put(13, true);
                            } else {
                                tenneBean.setSportStaus(false);
                                closeSport.add(tenneBean);
                                statusMap.put(13, false);
                            }
                            if (MODE2.contains(mProduct)) {
                                SportModeBean highBean = new SportModeBean();
                                highBean.setSportRes(R.mipmap.sport_type_high_intensity);
                                highBean.setSportName(getResources().getString(R.string.sport_type1_high_intensity));
                                highBean.setSportType(14);
                                if (cmd2[6] == 1) {
                                    highBean.setSportStaus(true);
                                    openSport.add(highBean);
                                    statusMap.put(14, true);
                                } else {
                                    highBean.setSportStaus(false);
                                    closeSport.add(highBean);
                                    statusMap.put(14, false);
                                }
                            }
                            if (MODE2.contains(mProduct)) {
                                SportModeBean indoorCycling = new SportModeBean();
                                indoorCycling.setSportRes(R.mipmap.sport_type_indoor_cycling);
                                indoorCycling.setSportName(getResources().getString(R.string.sport_type1_indoor_cycling));
                                indoorCycling.setSportType(15);
                                if (cmd2[7] == 1) {
                                    indoorCycling.setSportStaus(true);
                                    openSport.add(indoorCycling);
                                    statusMap.put(15, true);
                                } else {
                                    indoorCycling.setSportStaus(false);
                                    closeSport.add(indoorCycling);
                                    statusMap.put(15, false);
                                }
                            }
                            if (MODE2.contains(mProduct) || MODE1.contains(mProduct) || MODE4.contains(mProduct)) {
                                SportModeBean fitnessBean = new SportModeBean();
                                fitnessBean.setSportRes(R.mipmap.sport_type_fitness);
                                fitnessBean.setSportName(getResources().getString(R.string.sport_type1_fitness));
                                fitnessBean.setSportType(16);
                                if (cmd3[0] == 1) {
                                    fitnessBean.setSportStaus(true);
                                    openSport.add(fitnessBean);
                                    statusMap.put(16, true);
                                } else {
                                    fitnessBean.setSportStaus(false);
                                    closeSport.add(fitnessBean);
                                    statusMap.put(16, false);
                                }

                            }
                            if (MODE2.contains(mProduct)) {
                                SportModeBean rugbyBean = new SportModeBean();
                                rugbyBean.setSportRes(R.mipmap.sport_type_rugby);
                                rugbyBean.setSportName(getResources().getString(R.string.sport_type1_rugby));
                                rugbyBean.setSportType(17);
                                if (cmd3[1] == 1) {
                                    rugbyBean.setSportStaus(true);
                                    openSport.add(rugbyBean);
                                    statusMap.put(17, true);
                                } else {
                                    rugbyBean.setSportStaus(false);
                                    closeSport.add(rugbyBean);
                                    statusMap.put(17, false);
                                }
                            }
                            if (MODE2.contains(mProduct)) {
                                SportModeBean golfBean = new SportModeBean();
                                golfBean.setSportRes(R.mipmap.sport_type_golf);
                                golfBean.setSportName(getResources().getString(R.string.sport_type1_golf));
                                golfBean.setSportType(18);
                                if (cmd3[2] == 1) {
                                    golfBean.setSportStaus(true);
                                    openSport.add(golfBean);
                                    statusMap.put(18, true);
                                } else {
                                    golfBean.setSportStaus(false);
                                    closeSport.add(golfBean);
                                    statusMap.put(18, false);
                                }

                            }
                            if (MODE2.contains(mProduct) || MODE1.contains(mProduct) || MODE4.contains(mProduct)) {
                                SportModeBean dynamicBean = new SportModeBean();
                                dynamicBean.setSportRes(R.mipmap.sport_type_dynamic_bicycle);
                                dynamicBean.setSportName(getResources().getString(R.string.sport_type1_dynamic_bicycle));
                                dynamicBean.setSportType(19);
                                if (cmd3[3] == 1) {
                                    dynamicBean.setSportStaus(true);
                                    openSport.add(dynamicBean);
                                    statusMap.put(19, true);
                                } else {
                                    dynamicBean.setSportStaus(false);
                                    closeSport.add(dynamicBean);
                                    statusMap.put(19, false);
                                }
                            }
                            if (MODE2.contains(mProduct) || MODE1.contains(mProduct) || MODE4.contains(mProduct)) {
                                SportModeBean weightBean = new SportModeBean();
                                weightBean.setSportRes(R.mipmap.sport_type_weightlifting);
                                weightBean.setSportName(getResources().getString(R.string.sport_type1_weightlifting));
                                weightBean.setSportType(20);
                                if (cmd3[4] == 1) {
                                    weightBean.setSportStaus(true);
                                    openSport.add(weightBean);
                                    statusMap.put(20, true);
                                } else {
                                    weightBean.setSportStaus(false);
                                    closeSport.add(weightBean);
                                    statusMap.put(20, false);
                                }

                            }
                            SportModeBean rollerBean = new SportModeBean();
                            rollerBean.setSportRes(R.mipmap.sport_type_roller);
                            rollerBean.setSportName(getResources().getString(R.string.sport_type1_roller));
                            rollerBean.setSportType(21);
                            if (cmd3[5] == 1) {
                                rollerBean.setSportStaus(true);
                                openSport.add(rollerBean);
                                statusMap.put(21, true);
                            } else {
                                rollerBean.setSportStaus(false);
                                closeSport.add(rollerBean);
                                statusMap.put(21, false);
                            }
                            SportModeBean dancingBean = new SportModeBean();
                            dancingBean.setSportRes(R.mipmap.sport_type_dancing);
                            dancingBean.setSportName(getResources().getString(R.string.sport_type1_dancing));
                            dancingBean.setSportType(22);
                            if (cmd3[6] == 1) {
                                dancingBean.setSportStaus(true);
                                openSport.add(dancingBean);
                                statusMap.put(22, true);
                            } else {
                                dancingBean.setSportStaus(false);
                                closeSport.add(dancingBean);
                                statusMap.put(22, false);
                            }
                            SportModeBean yogaBean = new SportModeBean();
                            yogaBean.setSportRes(R.mipmap.sport_type_yoga);
                            yogaBean.setSportName(getResources().getString(R.string.sport_type1_yoga));
                            yogaBean.setSportType(23);
                            if (cmd3[7] == 1) {
                                yogaBean.setSportStaus(true);
                                openSport.add(yogaBean);
                                statusMap.put(23, true);
                            } else {
                                yogaBean.setSportStaus(false);
                                closeSport.add(yogaBean);
                                statusMap.put(23, false);
                            }

                            // Indoor walk reads slot 0 of byte 7. Slots 2 to 7 of cmd4 are not
                            // read by any block.
                            if (MODE2.contains(mProduct)) {
                                SportModeBean indoorWalkBean = new SportModeBean();
                                indoorWalkBean.setSportRes(R.mipmap.sport_type_indoor_walk);
                                indoorWalkBean.setSportName(getResources().getString(R.string.sport_type1_indoor_walk));
                                indoorWalkBean.setSportType(24);
                                if (cmd4[0] == 1) {
                                    indoorWalkBean.setSportStaus(true);
                                    openSport.add(indoorWalkBean);
                                    statusMap.put(24, true);
                                } else {
                                    indoorWalkBean.setSportStaus(false);
                                    closeSport.add(indoorWalkBean);
                                    statusMap.put(24, false);
                                }

                            }
                            if (MODE2.contains(mProduct) || MODE1.contains(mProduct)
                                    || MODE4.contains(mProduct)) {
                                SportModeBean onFootBean = new SportModeBean();
                                onFootBean.setSportRes(R.mipmap.sport_type_on_foot);
                                onFootBean.setSportName(getResources().getString(R.string.sport_type1_on_foot));
                                onFootBean.setSportType(25);
                                if (cmd4[1] == 1) {
                                    onFootBean.setSportStaus(true);
                                    openSport.add(onFootBean);
                                    statusMap.put(25, true);
                                } else {
                                    onFootBean.setSportStaus(false);
                                    closeSport.add(onFootBean);
                                    statusMap.put(25, false);
                                }
                            }

                            // MODE2/MODE3 可全部显示，其他型号最多显示 4 项
                            if (MODE2.contains(mProduct) || MODE3.contains(mProduct)) {
                                // Example: a MODE2 model builds all 25 beans, so maxShow is 25. A
                                // MODE3 model builds 11 (walk, run, bike, soccer, basketball,
                                // badminton, climbing, tennis, roller, dancing, yoga), so maxShow
                                // is 11.
                                maxShow = openSport.size() + closeSport.size();
                            } else {
                                // The limit is only checked in onStatusClick when showing another
                                // type. It does not trim a reply that already has more than 4
                                // switched on.
                                maxShow = 4;
                            }

                            // The show adapter is rebuilt on every parse, and onStatusClick uses
                            // it without a null check.
                            showAdapter = new SportModeAdapter(SportModeActivity.this, openSport);
                            showAdapter.setmClickListener(SportModeActivity.this);
                            mRecyclerViewShow.setAdapter(showAdapter);

                            // With nothing hidden, the lower list is set to GONE and hideAdapter
                            // stays null. onStatusClick makes the list visible again and builds
                            // the adapter on the first hide.
                            if (closeSport.size() == 0) {
                                mRecyclerViewHide.setVisibility(View.GONE);
                            } else {
                                hideAdapter = new SportModeAdapter(SportModeActivity.this, closeSport);
                                hideAdapter.setmClickListener(SportModeActivity.this);
                                mRecyclerViewHide.setAdapter(hideAdapter);
                            }
                        }
                    });
                } else {
                    // 保存后的设备应答
                    byte[] data = new byte[20];
                    BaseCmdUtil.copy(characteristic.getValue(), data);
                    // This branch is reached after the save button has cleared fristCmd. A 0xaf
                    // reply reports success and closes the screen; any other reply is ignored.
                    int key = data[0] & 0xff;
                    if (key == 0xaf) {
                        // Returns the flag to its read state before finishing.
                        fristCmd = true;
                        showToast(getResources().getString(R.string.save_success));
                        finish();
                    }

                }

            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });

        // Packs statusMap into the same byte layout the reply is parsed from and writes it. The
        // screen closes only when the 0xaf answer reaches the listener's save branch.
        rightText.setOnClickListener(v -> {
            // Dropping fast repeated taps keeps a double tap from sending two save packets.
            if (ButtonUtils.isFastDoubleClick(v.getId())) {
                return;
            }
            if (statusMap.isEmpty()) {
                finish();
            } else {

                // 组装设置运动模式的指令，每个字节按位存放开关状态
                byte[] data = new byte[20];
                // Bytes 0 to 3 are a fixed header, bytes 4 to 7 carry the switches, and byte 19
                // carries the check code.
                data[0] = 0x2f;
                data[1] = 0x10;
                data[2] = 0x00;
                data[3] = 0x02;

                // Each eight-element array is packed into one byte by Bit8Array2Int. Type k goes
                // at index 7 minus its parse slot: for example, type 0 at data1[7], type 3 at
                // data1[4] and type 7 at data1[0]. This mirrors the cmd1 indexes used when
                // parsing.
                byte[] data1 = new byte[8];
                data1[7] = (byte) (statusMap.get(0) ? 1 : 0);
                data1[6] = (byte) (statusMap.get(1) ? 1 : 0);
                // The slot for type 2 is always sent as off, since statusMap has no entry for it.
                data1[5] = (byte) (0);
                data1[4] = (byte) (statusMap.get(3) ? 1 : 0);

                data1[3] = (byte) (statusMap.get(4) ? 1 : 0);
                data1[2] = (byte) (statusMap.get(5) ? 1 : 0);
                data1[1] = (byte) (statusMap.get(6) ? 1 : 0);
                data1[0] = (byte) (statusMap.get(7) ? 1 : 0);

                // Types 8 to 15 use the same mirrored order, from type 8 at index 7 down to type
                // 15 at index 0.
                byte[] data1_2 = new byte[8];
                data1_2[7] = (byte) (statusMap.get(8) ? 1 : 0);
                data1_2[6] = (byte) (statusMap.get(9) ? 1 : 0);
                data1_2[5] = (byte) (statusMap.get(10) ? 1 : 0);
                data1_2[4] = (byte) (statusMap.get(11) ? 1 : 0);
                data1_2[3] = (byte) (statusMap.get(12) ? 1 : 0);
                data1_2[2] = (byte) (statusMap.get(13) ? 1 : 0);
                data1_2[1] = (byte) (statusMap.get(14) ? 1 : 0);
                data1_2[0] = (byte) (statusMap.get(15) ? 1 : 0);

                // Types 16 to 23 follow the same pattern, from type 16 at index 7 down to type 23
                // at index 0.
                byte[] data1_3 = new byte[8];
                data1_3[7] = (byte) (statusMap.get(16) ? 1 : 0);
                data1_3[6] = (byte) (statusMap.get(17) ? 1 : 0);
                data1_3[5] = (byte) (statusMap.get(18) ? 1 : 0);
                data1_3[4] = (byte) (statusMap.get(19) ? 1 : 0);
                data1_3[3] = (byte) (statusMap.get(20) ? 1 : 0);
                data1_3[2] = (byte) (statusMap.get(21) ? 1 : 0);
                data1_3[1] = (byte) (statusMap.get(22) ? 1 : 0);
                data1_3[0] = (byte) (statusMap.get(23) ? 1 : 0);

                byte[] data1_4 = new byte[8];
                // Only types 24 and 25 use byte 7; the remaining six slots are explicitly set to
                // off.
                data1_4[7] = (byte) (statusMap.get(24) ? 1 : 0);
                data1_4[6] = (byte) (statusMap.get(25) ? 1 : 0);
                data1_4[5] = (byte) 0;
                data1_4[4] = (byte) 0;
                data1_4[3] = (byte) 0;
                data1_4[2] = (byte) 0;
                data1_4[1] = (byte) 0;
                data1_4[0] = (byte) 0;

                data[4] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1);
                data[5] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_2);
                data[6] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_3);
                data[7] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_4);


                // These arrays for bytes 8 to 18 are never filled, so each keeps eight zero
                // entries and carries no switch.
                byte[] data1_5 = new byte[8];
                byte[] data1_6 = new byte[8];
                byte[] data1_7 = new byte[8];
                byte[] data1_8 = new byte[8];
                byte[] data1_9 = new byte[8];
                byte[] data1_10 = new byte[8];
                byte[] data1_11 = new byte[8];
                byte[] data1_12 = new byte[8];
                byte[] data1_13 = new byte[8];
                byte[] data1_14 = new byte[8];
                byte[] data1_15 = new byte[8];


                data[8] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_5);
                data[9] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_6);
                data[10] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_7);
                data[11] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_8);
                data[12] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_9);
                data[13] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_10);
                data[14] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_11);
                data[15] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_12);
                data[16] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_13);
                data[17] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_14);
                data[18] = (byte) ByteDataConvertUtil.Bit8Array2Int(data1_15);

                // The check code is computed over the filled buffer, so it must be set after every
                // other byte.
                data[19] = CmdHelper.completeCheckCode(data);
                // Cleared before the write so that the device's 0xaf answer is handled by the save
                // branch and not parsed again as settings.
                fristCmd = false;
                BluetoothLe.getDefault().writeDataToCharacteristic(data);
            }
        });
        // The read request is sent last, after the listener and the save button are in place. Its
        // reply drives the first parse.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getSportMode());
    }

    @Override
    protected int getContentView() {
        // Layout holding the two RecyclerViews bound through @BindView.
        return R.layout.activity_sport_mode;
    }

    @Override
    public void onStatusClick(View view, int postion, boolean is) {
        if (is) {

            // The lower list may be GONE when the reply had nothing hidden, so it is made visible
            // before an item can move into it.
            mRecyclerViewHide.setVisibility(View.VISIBLE);

            // 至少保留一项显示
            if (openSport.size() <= 1) {
                showToast(getResources().getString(R.string.sport_mode_tips_less));
            } else {
                //获取该 bean
                SportModeBean mBean = openSport.get(postion);
                //更改它的状态
                mBean.setSportStaus(false);
                // The bean is taken before it is removed by position, and then the whole shown
                // list is redrawn.
                openSport.remove(postion);
                showAdapter.notifyDataSetChanged();
                // hideAdapter is null only when the parse found nothing hidden and no hide has
                // happened since. In that case the bean goes into closeSport directly and the
                // adapter is built over it; otherwise the adapter's addItem puts it at position 0.
                if (hideAdapter == null) {
                    closeSport.add(0, mBean);
                    hideAdapter = new SportModeAdapter(this, closeSport);
                    hideAdapter.setmClickListener(this);
                    mRecyclerViewHide.setAdapter(hideAdapter);
                } else {
                    hideAdapter.addItem(0, mBean);
                }
                // Example: hiding yoga sets key 23 to false, and the save handler then writes 0 at
                // data1_3[0].
                statusMap.put(mBean.getSportType(), false);
            }
        } else {
            // Example: a model limited to 4 that already shows 4 gets the tip, and nothing moves.
            if (openSport.size() >= maxShow) {
                showToast(getResources().getString(R.string.sport_mode_tips_more));
            } else {
                SportModeBean mBean = closeSport.get(postion);
                mBean.setSportStaus(true);
                closeSport.remove(postion);
                hideAdapter.notifyDataSetChanged();
                // The bean is added at index openSport.size(), so a newly shown type lands at the
                // bottom of the shown list.
                showAdapter.addItem(openSport.size(), mBean);
                showAdapter.notifyDataSetChanged();
                // Keeps the save packet in step with the move, for example setting key 0 to true
                // when walking is shown again.
                statusMap.put(mBean.getSportType(), true);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases, under the same TAG, what initView registered with BluetoothLe.
        BluetoothLe.getDefault().destroy(TAG);
    }
}
