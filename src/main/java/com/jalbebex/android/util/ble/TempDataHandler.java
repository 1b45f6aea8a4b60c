/*
 * Decodes body-temperature packets from the band: single live readings, a multi-packet daily
 * history, and the on/off state of temperature testing. History uses a two-step flow: init takes
 * the header packet and computes the expected packet count, and receiverHistory collects packets
 * until that count is reached. It then parses the 2-byte readings into one row per interval plus a
 * daily average, replacing that day's rows in the database. The datas and dataIndex fields carry
 * one transfer's state between those calls.
 */
package com.jalbebex.android.util.ble;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.greendao.gen.TempDayInfoDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TempDataHandler {

    /**
     * Packets of the current history transfer; index 0 is the header.
     */
    List<byte[]> datas = new ArrayList<>();
    /**
     * Expected packet count for the transfer, computed by init.
     */
    int dataIndex = 0;

    //处理实时体温数据
    public TempInfo getCurrentTemp(byte[] data) {
        TempInfo curTemp = new TempInfo();
        // Bytes 4-5 are forehead and 6-7 hand temperature in hundredths of a degree; 3620 becomes
        // 36.2 after dividing by 100 and keeping one decimal.
        byte[] TmpForehead=Arrays.copyOfRange(data, 4, 6);
        byte[] TmpHandler=Arrays.copyOfRange(data, 6, 8);
        int forehead=  ByteDataConvertUtil.bytesToInt(TmpForehead);
        int handler=  ByteDataConvertUtil.bytesToInt(TmpHandler);
        curTemp.setTmpForehead(NumUtil.formatPoint(forehead/(double)100, 1));
        curTemp.setTmpHandler(NumUtil.formatPoint(handler/(double)100, 1));
        LogUtil.d("获取到体温：" + curTemp.getTmpHandler());
        return curTemp;
    }

    //处理体温推送的历史数据
    public void init(byte[] data) {
        // Clearing drops any unfinished transfer, so this must receive the header packet before
        // receiverHistory is called.
        datas.clear();
        byte[] dataLength=Arrays.copyOfRange(data, 1, 3);
        // Payload length from bytes 1-2 plus four, rounded up to whole 20-byte packets: a length
        // of 50 gives 54 bytes, so 3 packets.
        int ll=  ByteDataConvertUtil.bytesToInt(dataLength)+4;
        if (ll % 20 == 0) {
            dataIndex = ll / 20;
        }else {
            dataIndex = ll / 20+1;
        }
        datas.add(data);
        LogUtil.d("数据长度:"+ll+",dataIndex:"+dataIndex);

    }

    //处理接收体温历史数据
    public HandlerBleDataResult receiverHistory(byte[] data) {
        datas.add(data);
        LogUtil.d("receiverHistory:"+datas.size());
        // Parsing runs once, on the packet that brings the count to dataIndex; hasNext is always
        // true and isComplete carries the result.
        if(datas.size()==dataIndex){
            handler(datas);
        }
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete=datas.size()==dataIndex;
        result.hasNext= true;
        return result;
    }

    private void handler(List<byte[]> datas) {
        List<TempInfo> tempInfos = new ArrayList<>();
        byte []tempData=datas.get(0);
        // A header shorter than 9 bytes cannot hold the date and interval, so nothing is stored.
        if (tempData == null || tempData.length < 9) {
            return;
        }
        // Each packet fills its own 20-byte slot so offsets in the joined stream stay fixed.
        byte []data_all = new byte[datas.size()*20];
        int pos = 0;
        for (int i = 0; i < datas.size(); i++) {
            byte []temp=datas.get(i);
            for (int j = 0; j < temp.length && j < 20; j++) {
                data_all[i*20+j]=temp[j];
            }
        }
        byte []dataLength=Arrays.copyOfRange(tempData, 1, 3);
        int ll=ByteDataConvertUtil.bytesToInt(dataLength);//数据长度

        byte count=tempData[3];
        // Header: year in bytes 4-5, month byte 6, day byte 7, interval in minutes byte 8;
        // readings start at byte 9.
        byte []dataYear=Arrays.copyOfRange(tempData, 4, 6);
        int year=ByteDataConvertUtil.bytesToInt(dataYear);
        byte tempMonth=tempData[6];
        byte tempDay=tempData[7];
        int month=tempMonth;
        int day=tempDay;
        pos=9;
        byte interval=(byte) tempData[8];
        // Intervals outside 1..60 are rejected because 60 / interval is used as a divisor below
        // and must be at least 1.
        if (interval <= 0 || interval > 60) {
            return;
        }

        // Also capped at the bytes actually received, so a short transfer cannot index past
        // data_all.
        int data_size = Math.min(ll + 2, datas.size()*20);
        // One reading per interval across 1440 minutes; an interval of 10 allows 144.
        int length=1440/interval;//总共的间隔

        int count_index = 0;
        Calendar calendar=Calendar.getInstance();

        TempDayInfo tempDayInfo=new TempDayInfo();
        double sumValue=0;
        int tempCount=0;
        // data_size ends at the last payload byte, so the check byte and padding are never read.
        while(pos < data_size&&count_index<length){
            byte[] toData=Arrays.copyOfRange(data_all, pos, pos+2);
            int currentValue=ByteDataConvertUtil.bytesToInt(toData);
            pos+=2;
            count_index++;
            TempInfo tempInfo=new TempInfo();
            tempInfo.setTmpHandler(NumUtil.formatPoint(currentValue/(double)100, 1));
            tempInfo.setYear(year);
            tempInfo.setMonth(month);
            tempInfo.setDay(day);
            tempInfo.setOffTime(interval);
            // With an interval of 15 there are 4 slots per hour, so the 6th reading (index 5)
            // falls at hour 5 / 4 = 1, minute (5 % 4) * 15 = 15.
            int hour=(count_index-1)/(60/interval);
            tempInfo.setHour(hour);
            int min=((count_index-1)%(60/interval))*interval;
            tempInfo.setMinute(min);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month-1);
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            calendar.set(Calendar.SECOND, 0);
            tempInfo.setDate(calendar.getTimeInMillis());
            tempInfos.add(tempInfo);

            // The day row is dated midnight of the transfer's day; it is set again on every
            // reading with the same values.
            tempDayInfo.setYear(year);
            tempDayInfo.setMonth(month);
            tempDayInfo.setDay(day);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month-1);
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            tempDayInfo.setDate(calendar.getTimeInMillis());

            // Only hand readings from 32 to 42 degrees enter the average, so zeros and
            // out-of-range values are skipped; 36.5, 37.0 and 0.0 give 73.5 / 2 = 36.75, stored to
            // one decimal. If none qualify the average is 0.0.
            if(tempInfo.getTmpHandler() >= 32&&tempInfo.getTmpHandler() <= 42){
                tempCount++;
                sumValue=sumValue+tempInfo.getTmpHandler();
            }

        }
        if(tempCount!=0){
            tempDayInfo.setAvgTemp(NumUtil.formatPoint(sumValue/tempCount,1));
        }else{
            tempDayInfo.setAvgTemp(0.0);
        }


        TempDayInfoDao tempDayInfoDao=AppApplication.getInstance().getDaoSession().getTempDayInfoDao();
        // Both tables are cleared for this date before inserting, so resending a day replaces its
        // rows instead of adding duplicates.
        tempDayInfoDao.queryBuilder()
                .where(TempDayInfoDao.Properties.Year.eq(year), TempDayInfoDao.Properties.Month.eq(month), TempDayInfoDao.Properties.Day.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        tempDayInfoDao.insertInTx(new TempDayInfo[]{tempDayInfo});

        TempInfoDao typeInfoDao=AppApplication.getInstance().getDaoSession().getTempInfoDao();
        typeInfoDao.queryBuilder()
                .where(TempInfoDao.Properties.Year.eq(year), TempInfoDao.Properties.Month.eq(month), TempInfoDao.Properties.Day.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        typeInfoDao.insertInTx(tempInfos);

    }

    public void handTempTest(byte[] data) {
        // Byte 4 equal to 1 turns temperature testing on and any other value turns it off; the
        // rest of the saved config is written back as loaded.
        int state=data[4];
        DeviceConfig  deviceConfig=SPHelper.getDeviceConfig(AppApplication.getContext());
        if (state==1){
            deviceConfig.isTempTest=true;
        }else{
            deviceConfig.isTempTest=false;
        }
        SPHelper.saveDeviceConfig(deviceConfig);

    }
}
