/*
 * Parses ECG packets from a BLE device into samples, heart rates and result codes, and stores a
 * finished measurement. Control packets start with 0xA2, and their byte 4 selects start, end,
 * error, no-history or history-start. Any other packet is a numbered data packet. A group's data
 * packets must arrive with consecutive indexes 0 to 0x0f and fill the shared data list. The final
 * packet of a group publishes it and queues its samples in saveItem. An end packet writes saveItem
 * to the database with a summary record.
 */
package com.jalbebex.android.util.ble;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.ECGItemInfo;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.ui.ecg.bean.EcgData;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EcgDataHandler {
    /**
     * Index of the last accepted data packet in the current group. A value of -1 means only index
     * 0 can be accepted next.
     */
    private int currentIndex = -1;
    /**
     * Samples from every completed group since the last start packet, written together by
     * saveData.
     */
    List<ECGItemInfo> saveItem = new ArrayList<>();
    private final List<Integer> hrList = new ArrayList<>();
    /**
     * A set, so a result code repeated across groups is kept once.
     */
    private final Set<Integer> resultList = new HashSet<>();
    private final Calendar measureCalendar = Calendar.getInstance();
    int hr;
    /**
     * Heart rate and result from the latest final packet. The local result in handler shadows this
     * field, hence this.result there.
     */
    int result;

    /**
     * History replay goes through the same parsing and shared state as live packets.
     */
    public HandlerBleDataResult receiverHistory(byte[] bytes) {
        return handler(bytes);
    }

    /**
     * Returns null for a duplicate data packet. Otherwise it returns a result whose flags stay
     * false unless a control branch sets them.
     */
    public HandlerBleDataResult handler(byte[] bytes) {
        HandlerBleDataResult result = new HandlerBleDataResult();

        //测量开始
        if (bytes[0] == (byte) 0xA2 && bytes[2] == 0x00 && bytes[4] == 0x00) {
            // A start packet resets all per-measurement state, then reads the start time: a
            // two-byte year at bytes 5 to 6 and one byte each for month through second.
            AppApplication.isRunningEcg = true;
            saveItem.clear();
            resultList.clear();
            hrList.clear();
            currentIndex = -1;

            int year = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, 5, 7));
            int month = bytes[7];
            int day = bytes[8];
            int hour = bytes[9];
            int minute = bytes[10];
            int second = bytes[11];
            measureCalendar.set(Calendar.YEAR, year);
            // Calendar months are zero-based, so a device month of 3 becomes index 2, March.
            measureCalendar.set(Calendar.MONTH, month - 1);
            measureCalendar.set(Calendar.DAY_OF_MONTH, day);
            measureCalendar.set(Calendar.HOUR_OF_DAY, hour);
            measureCalendar.set(Calendar.MINUTE, minute);
            measureCalendar.set(Calendar.SECOND, second);
            LogUtil.d("心电开始头:" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second);
            AppApplication.isRunningEcg = true;
            EventBusHelper.post(new BaseMessage(801, measureCalendar));
            result.isComplete = false;
            result.hasNext = true;
        }
        //测量结束
        else if (bytes[0] == (byte) 0xA2 && bytes[4] == 0x01) {
            LogUtil.d("心电结束");
            currentIndex = -1;
            AppApplication.isRunningEcg = false;
            result.isComplete = true;
            result.hasNext = true;
            // A byte 3 of zero only posts 802 and saves nothing. The lists are not cleared here;
            // the next start packet clears them.
            if (bytes[3]==0) {
                EventBusHelper.post(802);
            }else {
                saveData();
                LogUtil.d("心电结束:saveData()");
            }
        }
        //测量手机端出错
        else if (bytes[0] == (byte) 0xA2 && bytes[4] == 0x03) {
            currentIndex = -1;
            AppApplication.isRunningEcg = false;
            // An error discards all collected samples and codes and reports that no further
            // packets follow.
            saveItem.clear();
            resultList.clear();
            hrList.clear();
            EventBusHelper.post(805);
            result.isComplete = true;
            result.hasNext = false;
        }

        //没有历史数据
        else if (bytes[0] == (byte) 0xA2 && bytes[4] == 0x04) {
            saveItem.clear();
            resultList.clear();
            hrList.clear();
            AppApplication.isRunningEcg = false;
            LogUtil.d("没有历史数据了..");
            result.isComplete = true;
            result.hasNext = false;
        }
        //获取到历史数据第一包广播
        else if (bytes[0] == (byte) 0xA2 && bytes[4] == 0x05) {
            AppApplication.isRunningEcg = true;
        }

        else {
            // Byte 0 is the packet's sequence index.
            int index = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, 0, 1));
            // Only the index right after the last accepted one is taken; starting from -1 that is
            // index 0.
            if (currentIndex == index - 1) {
                //解析最后一条数据
                if (index == 0x0f) {
                    currentIndex = -1;

                    // The final packet holds six samples in bytes 2 to 13, heart rate at 14 to 15
                    // and result at 16 to 17, so it needs at least 18 bytes.
                    for (int start = 2, end = 4 ; 14 >= end ; start += 2, end += 2) {
                        int hex = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, start, end));
                        data.add(hex);
                    }

                   hr = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, 14, 16));
                   this.result = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, 16, 18));
                   EcgData ecgData = new EcgData();
                   ecgData.setData(data);
                   ecgData.setHr(hr);
                   ecgData.setResult(this.result);

                    // Each sample becomes one row stamped with the measurement start time, with
                    // the sample value stored in the hr field.
                    for ( double b : data){
                        ECGItemInfo ecgItem = new ECGItemInfo();
                        ecgItem.setDate(measureCalendar.getTimeInMillis());
                        ecgItem.setYear(measureCalendar.get(Calendar.YEAR));
                        ecgItem.setMonth(measureCalendar.get(Calendar.MONTH) + 1);
                        ecgItem.setDay(measureCalendar.get(Calendar.DAY_OF_MONTH));
                        ecgItem.setHr((float) b);
                        saveItem.add(ecgItem);
                    }

                    // A zero heart rate is kept out of the average computed in saveData.
                    if (ecgData.getHr() != 0) {
                        hrList.add(ecgData.getHr());
                    }
                    resultList.add(ecgData.getResult());
                    EventBusHelper.post(new BaseMessage(804, ecgData));
                } else {
                    currentIndex = index;
                    // Index 0 starts a new group and drops earlier samples. Packets 0 to 14 each
                    // add nine samples from bytes 2 to 19, so a full group holds 15 × 9 + 6 = 141
                    // samples.
                    if (index == 0) {
                        data.clear();
                    }
                    for (int start = 2, end = 4; 20 >= end; start += 2, end += 2) {
                        int hex = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(bytes, start, end));
                        data.add(hex);
                    }
                }
            } else if (currentIndex == index) {
                //重复的包，不处理
                return null;
            } else {
                // Any other index discards the partial group. Because currentIndex becomes -1, the
                // rest of that group is ignored until a new index 0 arrives.
                data.clear();
                currentIndex = -1;
            }
        }
        return result;
    }

    /**
     * Samples of the group being assembled; it is handed to the EcgData posted with event 804.
     */
    List<Integer> data = new ArrayList<>();

    /**
     * 保存心电数据及记录
     */
    private void saveData() {
        //批量
       AppApplication.getInstance().getDaoSession().getECGItemInfoDao().saveInTx(saveItem);
        //保存记录列表
        EcgRecordInfo ecgRecord = new EcgRecordInfo();
        // The record carries the same start date as the sample rows saved with it.
        ecgRecord.setDate(measureCalendar.getTimeInMillis());
        ecgRecord.setYear(measureCalendar.get(Calendar.YEAR));
        ecgRecord.setMonth(measureCalendar.get(Calendar.MONTH) + 1);
        ecgRecord.setDay(measureCalendar.get(Calendar.DAY_OF_MONTH));
        StringBuilder resultString = new StringBuilder();
        // With no result codes at all, the record gets state 0 and description 22.
        if (resultList.size() == 0) {
            ecgRecord.setDesc("22");
            ecgRecord.setState(0);
        } else {
            for (int result : resultList) {
                // Only codes 3, 6, 7, 8, 9, 10, 11 and 16 are listed. For example, results {1, 3,
                // 8} give the description 3,8 in the set's iteration order, with the trailing
                // comma cut off.
                if (result == 8 || result == 9 || result == 10 || result == 11 || result == 16 || result == 7 || result == 6 || result == 3) {
                    resultString.append(result).append(",");
                }
            }
            // If no code qualifies, the record falls back to state 0 and 22, as for an empty set.
            if (resultString.length() == 0) {
                ecgRecord.setState(0);
                ecgRecord.setDesc("22");
            } else {
                ecgRecord.setState(1);
                ecgRecord.setDesc(resultString.toString().substring(0, resultString.length() - 1));
            }
        }
        if (hrList.size() > 0) {
            int sum = 0;
            for (int hr : hrList) {
                sum += hr;
            }
            // Integer division truncates, so heart rates 70 and 71 average to 70. With no nonzero
            // rates the average is left unset.
            sum = sum / hrList.size();
            ecgRecord.setAvgHeart(sum);
        }

        AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().insert(ecgRecord);
    }

}
