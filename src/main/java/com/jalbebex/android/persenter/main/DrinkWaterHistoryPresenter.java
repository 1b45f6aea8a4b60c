/*
 * Builds drinking-water chart data from the local greenDAO tables and hands it to the view. The
 * day query folds per-drink DrinkWaterDayItem rows into 24 hourly buckets. The month, six-month
 * and year queries walk a date window one day at a time and look up each date's DrinkWaterDayBean.
 * They emit one entry per day, per seven-day block or per calendar month. Those three first set
 * the inherited startDate (the later bound) and endDate (the earlier bound), then pass both to
 * reBackMonthData with the list, total and average.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.gen.DrinkWaterDayBeanDao;
import com.jalbebex.android.greendao.gen.DrinkWaterDayItemDao;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DrinkWaterHistoryPresenter extends BaseTimePresenter<DrinkWaterHistoryContract.View>
        implements DrinkWaterHistoryContract.Presenter {

    /**
     * Reads every entry stored for the date, earliest Data first, plus that day's
     * DrinkWaterDayBean. The range queries match the same Month column with Calendar.MONTH + 1, so
     * month here must be 1-based.
     */
    @Override
    public void getHistoryData(int year, int month, int day) {
        DrinkWaterDayItemDao drinkWaterDayItemDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao();
        List<DrinkWaterDayItem> drinkWaterDayItems = drinkWaterDayItemDao.queryBuilder()
                .where(DrinkWaterDayItemDao.Properties.Year.eq(year), DrinkWaterDayItemDao.Properties.Month.eq(month), DrinkWaterDayItemDao.Properties.Day.eq(day))
                .orderAsc(DrinkWaterDayItemDao.Properties.Data)
                .list();

        // With at least one entry, the reported water comes from the day bean and is not
        // recomputed from the entries; it is 0 if no bean exists.
        if(drinkWaterDayItems.size()>0){
            DrinkWaterDayBean  drinkWaterDayBean= AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao().queryBuilder()
                    .where(DrinkWaterDayBeanDao.Properties.Year.eq(year), DrinkWaterDayBeanDao.Properties.Month.eq(month), DrinkWaterDayBeanDao.Properties.Day.eq(day))
                    .unique();
            int water=0;
            if(drinkWaterDayBean!=null){
                water=drinkWaterDayBean.getWater();
            }

            List<DrinkWaterDayItem> reallyList=new ArrayList<>();
            // Hours 0 to 23 each get a bucket summing every entry with that hour. For example, 200
            // at 8:10 and 150 at 8:45 give the hour-8 bucket 350. Entries with any other hour land
            // in no bucket.
            for(int i=0;i<24;i++){
                DrinkWaterDayItem temp=new DrinkWaterDayItem();
                temp.setYear(year);
                temp.setMonth(month);
                temp.setDay(day);
                temp.setHour(i);
                temp.setMinuter(0);
                for(DrinkWaterDayItem t:drinkWaterDayItems){
                    if(t.getHour()==temp.getHour()){
                        temp.setWater(temp.getWater()+t.getWater());
                    }
                }
                reallyList.add(temp);
            }
            mView.reBackDayData(drinkWaterDayItems,reallyList,water);
        }else{
            List<DrinkWaterDayItem> reallyList=new ArrayList<>();
            for(int i=0;i<24;i++){
                DrinkWaterDayItem temp=new DrinkWaterDayItem();
                temp.setYear(year);
                temp.setMonth(month);
                temp.setDay(day);
                temp.setHour(i);
                temp.setMinuter(0);
                temp.setWater(0);
                reallyList.add(temp);
            }
            // With no entries the view still gets 24 zeroed buckets for a full hour axis, but the
            // raw list is null rather than empty.
            mView.reBackDayData(null,reallyList,0);

        }

    }

    /**
     * The window covers one calendar month back to today, both ends included, so a call on the
     * 15th starts on the 15th of the previous month. Each day is probed at 23:59:59 until that
     * passes startDate.
     */
    @Override
    public void getMonthData() {
        Calendar now = Calendar.getInstance();
        this.setCalendarZero(now);
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);

        startDate=now.getTime();

        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        //当前日期前一个月
        now.add(Calendar.MONTH, -1);
        endDate=now.getTime();

        DrinkWaterDayBeanDao  dao= AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
        Calendar temp = Calendar.getInstance();
        temp.setTime(endDate);
        temp.set(Calendar.HOUR_OF_DAY, 23);
        temp.set(Calendar.MINUTE, 59);
        temp.set(Calendar.SECOND, 59);

        int countCount=0,count=0;
        List<DrinkWaterDayBean> list=new ArrayList();
        while(temp.getTimeInMillis()<=startDate.getTime()){
            DrinkWaterDayBean drinkWaterDayBean= dao.queryBuilder()
                    .where(DrinkWaterDayBeanDao.Properties.Year.eq(temp.get(Calendar.YEAR)), DrinkWaterDayBeanDao.Properties.Month.eq(temp.get(Calendar.MONTH)+1),DrinkWaterDayBeanDao.Properties.Day.eq(temp.get(Calendar.DAY_OF_MONTH)))
                    .unique();
            // A stored day counts toward the total and the recorded-day count even when its water
            // is 0. A missing day gets a zero placeholder with the same MM-DD label, so the list
            // holds one entry per day.
            if(drinkWaterDayBean!=null){
                drinkWaterDayBean.setReMark(StringUtils.format("%02d",drinkWaterDayBean.getMonth())+"-"+StringUtils.format("%02d",drinkWaterDayBean.getDay()));
                list.add(drinkWaterDayBean);
                count+=drinkWaterDayBean.getWater();
                countCount++;
            }else{
                DrinkWaterDayBean s=new DrinkWaterDayBean();
                s.setYear(temp.get(Calendar.YEAR));
                s.setMonth(temp.get(Calendar.MONTH)+1);
                s.setDay(temp.get(Calendar.DAY_OF_MONTH));
                s.setWater(0);
                s.setReMark(StringUtils.format("%02d",s.getMonth())+"-"+StringUtils.format("%02d",s.getDay()));
                list.add(s);
            }
            temp.add(Calendar.DATE,1);
        }
        // Integer average over days with a stored bean only: beans of 500, 700 and 0 give 1200 / 3
        // = 400. It stays 0 when there are no beans.
        int avage=0;
        if(countCount!=0){
            avage=count/countCount;
        }
        mView.reBackMonthData(list,count,avage,startDate,endDate);


    }

    /**
     * The window runs from the date ProDbUtils.getWeekStartDate(23, day) returns to 23:59:59 of
     * getWeekEndDate(0, day). Here day is the WEEK_START_DAY_INDEX preference, default 0. Daily
     * water is summed into seven-day buckets labelled by getWeekStr2.
     */
    @Override
    public void getSixMonthData() {
        Calendar now = Calendar.getInstance();
        int day = (int) SharePreferenceUtils.get(AppApplication.getInstance(), "WEEK_START_DAY_INDEX", 0);
        now.setTime(ProDbUtils.getWeekEndDate(0, day));
        this.setCalendarZero(now);
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);

        startDate = now.getTime();
        now.setTime(ProDbUtils.getWeekStartDate(23, day));
        this.setCalendarZero(now);
        endDate = now.getTime();

        DrinkWaterDayBeanDao  dao= AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
        List<DrinkWaterDayBean> list=new ArrayList<>();
        Calendar temp = Calendar.getInstance();
        temp.setTime(endDate);
        temp.set(Calendar.HOUR_OF_DAY, 23);
        temp.set(Calendar.MINUTE, 59);
        temp.set(Calendar.SECOND, 59);
        int count=0,aveCount=0,amout=0,singleCounts=0;
        while(temp.getTimeInMillis()<=startDate.getTime()) {
            DrinkWaterDayBean s=dao.queryBuilder()
                    .where(DrinkWaterDayBeanDao.Properties.Year.eq(temp.get(Calendar.YEAR)), DrinkWaterDayBeanDao.Properties.Month.eq(temp.get(Calendar.MONTH)+1),DrinkWaterDayBeanDao.Properties.Day.eq(temp.get(Calendar.DAY_OF_MONTH)))
                    .unique();
            if(s!=null){
                amout+=s.getWater();
                aveCount+=s.getWater();
            }

            // A bucket closes on each seventh day counted from endDate, or on the day matching
            // startDate so that a short final block is still emitted. After that, amout restarts
            // at 0.
            if (isWeeks(count, temp)) {
                if(amout!=0){
                    singleCounts++;
                }
                DrinkWaterDayBean drinkWaterDayBean = new DrinkWaterDayBean();
                String week = getWeekStr2(temp);
                drinkWaterDayBean.setReMark(week);
                drinkWaterDayBean.setWater(amout);
                list.add(drinkWaterDayBean);
                amout=0;
            }
            count++;
            temp.add(Calendar.DATE,1);
        }
        // The divisor counts buckets with a non-zero sum, so a block whose beans all hold 0 is
        // left out, unlike the recorded-day count in getMonthData.
        int avage=0;
        if(singleCounts!=0){
            avage=aveCount/singleCounts;
        }

        mView.reBackMonthData(list,aveCount,avage,startDate,endDate);
    }
    /**
     * The window opens eleven months before today, after setCalendarZero, and ends at 23:59:59
     * today. That covers the current month plus eleven earlier ones, and the first may be partial.
     * The average is the total divided by the number of months with a non-zero sum.
     */
    @Override
    public void getOneYearData() {
        Calendar now = Calendar.getInstance();

        dates.clear();
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);

        startDate = now.getTime();
        now.add(Calendar.MONTH, -11);
        setCalendarZero(now);
        endDate = now.getTime();

        DrinkWaterDayBeanDao  dao= AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
        List<DrinkWaterDayBean> list=new ArrayList<>();

        Calendar temp = Calendar.getInstance();
        temp.setTime(endDate);
        temp.set(Calendar.HOUR_OF_DAY, 23);
        temp.set(Calendar.MINUTE, 59);
        temp.set(Calendar.SECOND, 59);
        int count=0,aveCount=0,amount=0,singleCun=0;
        while(temp.getTimeInMillis()<=startDate.getTime()) {
            DrinkWaterDayBean s=dao.queryBuilder()
                    .where(DrinkWaterDayBeanDao.Properties.Year.eq(temp.get(Calendar.YEAR)), DrinkWaterDayBeanDao.Properties.Month.eq(temp.get(Calendar.MONTH)+1),DrinkWaterDayBeanDao.Properties.Day.eq(temp.get(Calendar.DAY_OF_MONTH)))
                    .unique();

            if(s!=null){
                amount+=s.getWater();
                aveCount+=s.getWater();
            }

            // isEndMonth receives Calendar's 0-based month, while the label adds 1, so Calendar
            // month 2 is labelled YYYY-03. The startDate test closes the still-running current
            // month.
            if (isEndMonth(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH))||temp.getTime().getTime() == startDate.getTime()) {
                if(amount!=0){
                    singleCun++;
                }
                DrinkWaterDayBean drinkWaterDayBean = new DrinkWaterDayBean();
                String month = temp.get(Calendar.YEAR) + "-" + StringUtils.format("%02d",temp.get(Calendar.MONTH)+1);
                drinkWaterDayBean.setReMark(month);
                drinkWaterDayBean.setWater(amount);
                list.add(drinkWaterDayBean);
                amount=0;
            }
            temp.add(Calendar.DATE,1);
        }
        int avage=0;
        if(singleCun!=0){
            avage=aveCount/singleCun;
        }

        mView.reBackMonthData(list,aveCount,avage,startDate,endDate);
    }






    /**
     * True for i = 6, 13, 20 and so on, where (i + 1) % 7 == 0 marks a block's seventh day, or
     * when the day's time equals startDate.
     */
    private boolean isWeeks(int i, Calendar calendar) {
        return (i + 1) % 7 == 0 || calendar.getTime().getTime() == startDate.getTime();
    }

}
