/*
 * Decodes a band's alarm list into a fixed 40-byte buffer and saves the alarms through SPHelper.
 * initData copies the first packet and records its length. receiverData copies a following packet
 * after it and decodes the whole buffer, so initData must come first. Every decode reports
 * complete with nothing next.
 */
package com.jalbebex.android.util.ble;

import com.jalbebex.android.model.bean.Alarm;
import com.jalbebex.android.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmDataHandler {
    /**
     * Bytes past the 40th are dropped by both copy methods.
     */
    private byte[] dataByte=new byte[40];
    private int dataIndex;

    public void initData(byte[] samples){
        for(int i=0;i<samples.length && i<dataByte.length;i++){
            dataByte[i]=samples[i];
        }
        // Set to the full packet length even when that exceeds 40; receiverData writes from this
        // offset.
        dataIndex=samples.length;
    }

    public HandlerBleDataResult receiverData(byte[] data){
        // dataIndex is not advanced, so each call writes at the same offset after the first
        // packet.
        for(int i=0;i<data.length && dataIndex+i<dataByte.length;i++){
            dataByte[dataIndex+i]=data[i];
        }
        return  handlerAlarmData(dataByte);
    }
    public HandlerBleDataResult handlerAlarmData(byte[] rawBytes) {
        List<Alarm> alarms = new ArrayList<>();
        // Byte 1 is the payload length, and each alarm takes 4 bytes (flags, hour, minute, type at
        // index+3 to index+6). For example, a length of 12 gives 3 alarms at offsets 3, 7 and 11.
        int len = ByteDataConvertUtil.Byte2Int(rawBytes[1]);
        int alarmCount = len / 4;
        for (int i = 0; i < alarmCount; i++) {
            int index = i * 4;
            // With the 40-byte buffer this stops at i = 9 (36 + 6 >= 40), so at most nine alarms
            // are decoded.
            if (index + 6 >= rawBytes.length) {
                break;
            }
            // A slot of four 0xFF bytes ends the list.
            if (ByteDataConvertUtil.Byte2Int(rawBytes[index + 3]) == 0xff &&
                    ByteDataConvertUtil.Byte2Int(rawBytes[index + 4]) == 0xff &&
                    ByteDataConvertUtil.Byte2Int(rawBytes[index + 5]) == 0xff &&
                    ByteDataConvertUtil.Byte2Int(rawBytes[index + 6]) == 0xff) {
                break;
            }
            Alarm alarm = new Alarm();
            alarm.setAlarmType(ByteDataConvertUtil.Byte2Int(rawBytes[index + 6]));
            alarm.setAlarmHour(ByteDataConvertUtil.Byte2Int(rawBytes[index + 4]));
            alarm.setAlarmMinute(ByteDataConvertUtil.Byte2Int(rawBytes[index + 5]));

            // 0x01 means on with no repeat days set, and 0x0C means on every day; any other value
            // is split into eight bit values.
            if (rawBytes[index + 3] == (byte) 0x01) {
                alarm.setOn_off(true);
            } else if (rawBytes[index + 3] == (byte) 0x0C) {
                alarm.setOn_off(true);
                alarm.setWeekRepeat(new boolean[]{true, true, true, true, true, true, true});
            } else {
                boolean[] repeat = new boolean[7];
                byte[] bytes = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(rawBytes[index + 3]));
                // The first bit value gives on/off; the remaining seven fill repeat[0] to
                // repeat[6] in order.
                if (bytes[0] == 0x01) {
                    alarm.setOn_off(true);
                } else {
                    alarm.setOn_off(false);
                }
                for (int j = 1; j < bytes.length; j++) {
                    if (bytes[j] == 0x00) {
                        repeat[j - 1] = false;
                    } else {
                        repeat[j - 1] = true;
                    }
                }
                alarm.setWeekRepeat(repeat);
            }
            alarms.add(alarm);
        }
        // The list is saved even when empty.
        SPHelper.saveAlarms(alarms);
       HandlerBleDataResult handlerBleDataResult=new HandlerBleDataResult();
        handlerBleDataResult.isComplete=true;
        handlerBleDataResult.hasNext=false;
        return  handlerBleDataResult;
    }
}
