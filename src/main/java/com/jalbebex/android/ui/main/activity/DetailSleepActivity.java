/*
 * Shows a sleep report either for one day or summed up over one month, six months or a year. The
 * day to show arrives as a Date extra put by startActivity. initView reads it, copies it into
 * selecetCalendarDate and draws the first report. Each tab switch, arrow press or calendar pick
 * asks the presenter for a SleepDetailVO and passes it to updateData, which fills the hour and
 * minute texts, both charts and the total or average line. mSearchDate, timeType and
 * selecetCalendarDate are shared state the handlers keep in step, because updateData picks the
 * header text from timeType.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseCalendarActivity;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.SleepDetailVO;
import com.jalbebex.android.persenter.main.DetailSleep2Presenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.views.SleepBarChart;
import com.jalbebex.android.views.SleepBarDetailChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @desc 睡眠详情
 */
public class DetailSleepActivity extends BaseCalendarActivity<DetailSleep2Presenter> {

    @BindView(R.id.tvStartSleepH)
    TextView tvStartSleepH;
    @BindView(R.id.tvStartSleepM)
    TextView tvStartSleepM;
    @BindView(R.id.tvDeepSleepH)
    TextView tvDeepSleepH;
    @BindView(R.id.tvDeepSleepM)
    TextView tvDeepSleepM;
    @BindView(R.id.tvLightSleepH)
    TextView tvLightSleepH;
    @BindView(R.id.tvLightSleepM)
    TextView tvLightSleepM;
    @BindView(R.id.tvWakeSleepH)
    TextView tvWakeSleepH;
    @BindView(R.id.tvWakeSleepM)
    TextView tvWakeSleepM;
    /**
     * Receives data on every updateData call but is set GONE there each time; the chart that is
     * made visible is sleepdetailbar.
     */
    @BindView(R.id.sleep_BarChart)
    SleepBarChart sleep_BarChart;
    @BindView(R.id.sleepdetailbar)
    SleepBarDetailChart sleepdetailbar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    private List<HealthSleep> sportDatas = new ArrayList<>();
    /**
     * Axis labels rebuilt by updateWeekView, updateMonthView and updateYearView; each one clears
     * the list first, so labels do not pile up across mode switches.
     */
    private List<String> lableList = new ArrayList<>();

    /**
     * Day-first pattern used for the week and year header texts and tags.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");


    /**
     * Captured when the activity is constructed; the month and year label builders read its year
     * and month, so they describe the period current at creation.
     */
    private Calendar calendar = Calendar.getInstance();

    SleepDetailVO sleepDetailVO;

    /**
     * Decides the header text and whether the calendar dialog opens; every tab branch sets it
     * together with showType.
     */
    DetailTimeType timeType;
    Activity activity;
    int showType;//0,日、1，一个月，2，六个月，3，年

    /**
     * Holds a 1-based month, the form the calendar dialog returns and ProDbUtils.getDate receives;
     * it is kept in step with mSearchDate so the dialog opens on the day being shown.
     */
    protected CalendarDate selecetCalendarDate;

    /**
     * Ids listed in the annotation that have no branch below do nothing when tapped.
     */
    @OnClick({R.id.tvWeek,R.id.tvMonth,R.id.tvYear,R.id.rbDay,R.id.rbOneMonth,R.id.rbSixMonth,R.id.rbYear,R.id.ivSelectedDate,R.id.tvDate})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ivSelectedDate || i == R.id.tvDate) {
            // The picker only opens in DAY mode; in the summed modes a tap on the date does
            // nothing.
            if (timeType==DetailTimeType.DAY){
                // A pick stores the chosen date for the next dialog open and sets mSearchDate, so
                // the arrows and later Day tab switches continue from that day.
                clendarDialog.mOnSelectDateListener=new OnSelectDateListener() {
                    @Override
                    public void onSelectDate(CalendarDate date) {
                        selecetCalendarDate=date;
                        mSearchDate=ProDbUtils.getDate(date.year,date.month,date.day);
                        updateData(mPresenter.getDetailCurrent(DetailTimeType.DAY,ProDbUtils.getDate(date.year,date.month,date.day)),0);

                    }

                    @Override
                    public void onSelectOtherMonth(int offset) {

                    }
                };
                clendarDialog.showDialog(selecetCalendarDate);
            }

        } else if (i == R.id.rbDay) {
            // The header text set by this call is replaced by updateData, which in DAY mode shows
            // mSearchDate or the today string.
            updateWeekView();
            showType=0;
            timeType=DetailTimeType.DAY;
            // Both arrows are shown first, and updateData then hides the next arrow again if
            // mSearchDate is today, so this order must stay.
            ivPreDate.setVisibility(View.VISIBLE);
            ivNextDate.setVisibility(View.VISIBLE);
            updateData(mPresenter.getDetailCurrent(DetailTimeType.DAY,mSearchDate),0);


        } else if (i == R.id.rbOneMonth) {
            showType=1;
            timeType=DetailTimeType.ONE_MONTH;
            ivPreDate.setVisibility(View.GONE);
            ivNextDate.setVisibility(View.GONE);
            // The summed modes take no date from mSearchDate, and the arrows are hidden because
            // there is no single day to step.
            updateData(mPresenter.getOneMonth(),1);
        } else if (i == R.id.rbSixMonth) {
            showType=2;
            ivPreDate.setVisibility(View.GONE);
            ivNextDate.setVisibility(View.GONE);
            timeType=DetailTimeType.SIX_MONTH;
            updateData(mPresenter.getSixMonth(),2);
        } else if (i == R.id.rbYear) {
            // The year labels are rebuilt here, but the header text set in that call is replaced
            // by mainVO.date in updateData.
            updateYearView();
            ivPreDate.setVisibility(View.GONE);
            ivNextDate.setVisibility(View.GONE);
            timeType=DetailTimeType.YEAR;
            showType=3;
            updateData(mPresenter.getYearMonth(),3);

        }
    }

    /**
     * The parameter shadows the field, so reports loaded after initView are used only for this
     * call. showType chooses the detail-chart layout; timeType chooses the header and whether a
     * total or an average is shown.
     */
    private void updateData(SleepDetailVO sleepDetailVO,int showType) {
        //显示的日期
        if (timeType==DetailTimeType.DAY){
            changeDateUpdateUI(mSearchDate);
        }else {
            // The summed modes take the header string ready-made from the presenter's result.
            tvDate.setText(sleepDetailVO.mainVO.date);
        }
         sleep_BarChart.setVisibility(View.GONE);

        HealthSleep healthSleep=sleepDetailVO.mainVO.healthSleep;
        // A missing main record is replaced by a new HealthSleep, so the getters below still have
        // an object to read.
        if (healthSleep==null){
            healthSleep=new HealthSleep();
        }
        sleep_BarChart.setDatas(healthSleep, sleepDetailVO.sleepItemList);

        //开始睡眠时间
        tvStartSleepH.setText(String.valueOf(healthSleep.getSleepstartedTimeM()/60));
        // Each value is a minute count split by integer division and remainder, e.g. 425 shows 7
        // in the H view and 5 in the M view.
        tvStartSleepM.setText(String.valueOf(healthSleep.getSleepstartedTimeM()%60));
        //深睡
        tvDeepSleepH.setText(String.valueOf(healthSleep.getDeepSleepMinutes()/60));
        tvDeepSleepM.setText(String.valueOf(healthSleep.getDeepSleepMinutes()%60));
        //浅睡
        tvLightSleepH.setText(String.valueOf(healthSleep.getLightSleepMinutes()/60));
        tvLightSleepM.setText(String.valueOf(healthSleep.getLightSleepMinutes()%60));
        //觉醒
        tvWakeSleepH.setText(String.valueOf(healthSleep.getWakeMunutes()/60));
        tvWakeSleepM.setText(String.valueOf(healthSleep.getWakeMunutes()%60));

        sleepdetailbar.setVisibility(View.VISIBLE);
        if (showType==0){

            // Day mode draws the segment list with fixed start and end labels; the other modes
            // draw one HealthSleep per period from sleepList.
            sleepdetailbar.setDatas(sleepDetailVO.sleepItemList,"00:23","23:34",sleepDetailVO.dates);
        }else {
            sleepdetailbar.setData(showType,sleepDetailVO.sleepList,sleepDetailVO.dates);
        }
        if (timeType==DetailTimeType.DAY){
            // Day mode shows that night's total, e.g. 455 minutes reads as 7 and 35 with the
            // localized hour and minute units.
            tvTotal.setText(getResources().getString(R.string.detail_totalSleep)+" "+(healthSleep.getTotalSleepMinutes()/60)+" "+getResources().getString(R.string.unit_hour)
                    +" "+(healthSleep.getTotalSleepMinutes()%60)+" "+getResources().getString(R.string.unit_minute));
        }else{
            int totalSleep=0;
            int nums=0;
            // Only periods with a positive total are counted, so empty nights do not lower the
            // average: 420, 0 and 480 give 900 / 2 = 450, shown as 7 and 30.
            for (HealthSleep  item:sleepDetailVO.sleepList){
                if (item.getTotalSleepMinutes()>0){
                    totalSleep=totalSleep+item.getTotalSleepMinutes();
                    nums++;
                }
            }
            // With no recorded period the divisor becomes 1, which gives an average of 0 instead
            // of a division by zero.
            totalSleep=totalSleep/(nums==0?1:nums);
            tvTotal.setText(getResources().getString(R.string.avg_sleep)+" "+(totalSleep/60)+" "+getResources().getString(R.string.unit_hour)
                    +" "+(totalSleep % 60)+" "+getResources().getString(R.string.unit_minute));
        }
    }

    /**
     * 周视图标签刷新
     */
    private void updateWeekView() {
        // The labels are seven consecutive day-of-month numbers starting at the week start
        // returned here, and they wrap at month end, e.g. 29, 30, 31, 1, 2, 3, 4.
        Date mdate=DateUtil.getStartdayThisWeek(0,1);
        Calendar cat=Calendar.getInstance();
        cat.setTime(mdate);
        lableList.clear();
        for (int i=0;i<7;i++){
            if (i==0){
                lableList.add(cat.get(Calendar.DATE)+"");
            }else{
                // The first pass records the start day without advancing, so cat ends six days
                // after mdate, and that day becomes the range end.
                cat.add(Calendar.DATE,1);
                lableList.add(cat.get(Calendar.DATE)+"");
            }
        }
        String starDate = simpleDateFormat.format(mdate);
        String endDate = simpleDateFormat.format(cat.getTime());
        tvDate.setText(starDate + "～" + endDate);
        // The tag holds the week's end date in dd-MM-yyyy form.
        tvDate.setTag(endDate);
    }

    /**
     * 月视图标签刷新
     */
    private void updateMonthView() {
        // The labels run from the month's first to its last actual day, so a leap-year February
        // gets 29 labels.
        int startDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        lableList.clear();
        for (int i = startDay; i <= lastDay; i++) {
            lableList.add(i + "");
        }
        String startDate = String.format("%02d", calendar.getActualMinimum(Calendar.DAY_OF_MONTH)) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
        String endDate = String.format("%02d", calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
        tvDate.setText(startDate + "～" + endDate);
        // Unlike the header text, the tag uses slashes (dd/MM/yyyy) and holds only the month's
        // last day.
        tvDate.setTag(String.format("%02d", calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) + "/" + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
    }

    /**
     * 年视图标签刷新
     */
    private void updateYearView() {
        lableList.clear();
        for (int i = 1; i <= 12; i++) {
            lableList.add(i + "");
        }

        tvDate.setText(calendar.get(Calendar.YEAR) + getResources().getString(R.string.year));
        // The tag is calendar's full date in dd-MM-yyyy form, not just the year.
        tvDate.setTag(simpleDateFormat.format(calendar.getTime()));
    }

    /**
     * The date travels as a Serializable extra under the key initView reads; a null date would
     * make initView throw at c.setTime.
     */
    public static void startActivity(Activity activity, Date date) {
        Intent intent = new Intent(activity, DetailSleepActivity.class);
        intent.putExtra("DETAIL_DATE_KEY", date);
        activity.startActivity(intent);

    }

    private Date mSearchDate;

    @Override
    protected int getContentView() {
        return R.layout.activity_detail_sleep;
    }
    @Override
    public void initView() {
        titleName.setText(getResources().getString(R.string.detail_sleep));

        activity = this;
        showType=0;
        timeType=DetailTimeType.DAY;
        mSearchDate = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        selecetCalendarDate=new CalendarDate();

        // c is an instance field, so it is already set up here even though it is declared further
        // down.
        c.setTime(mSearchDate);
        selecetCalendarDate.year= c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month the dialog uses.
        selecetCalendarDate.month= c.get(Calendar.MONTH) + 1;
        selecetCalendarDate.day= c.get(Calendar.DATE);

        // Only this first report is kept in the field.
        sleepDetailVO= mPresenter.getDetailCurrent(timeType,mSearchDate);
        updateData(sleepDetailVO,showType);
     }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        // When ButtonUtils reports a repeat press of this id within the 500 ms window, the press
        // is skipped.
        if (!ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500L)) {
            // The date is formatted with formatYMD, and the next day is obtained from that string.
            mSearchDate= DateUtil.getSpecifiedDayAfterDate(DateUtil.formatYMD.format(mSearchDate));
            // selecetCalendarDate is refreshed so the picker opens on the new day; updateData then
            // hides this arrow once today is reached.
            c.setTime(mSearchDate);
            selecetCalendarDate.year= c.get(Calendar.YEAR);
            selecetCalendarDate.month= c.get(Calendar.MONTH) + 1;
            selecetCalendarDate.day= c.get(Calendar.DATE);
            updateData(mPresenter.getDetailCurrent(DetailTimeType.DAY,mSearchDate),0);

        }
    }

    Calendar c=Calendar.getInstance();
    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500L)) {
            // Same steps as changeNextDay in the other direction; no earliest date is enforced
            // here.
            mSearchDate=DateUtil.getSpecifiedDayBeforeDate(DateUtil.formatYMD.format(mSearchDate));
            c.setTime(mSearchDate);
            selecetCalendarDate.year= c.get(Calendar.YEAR);
            selecetCalendarDate.month= c.get(Calendar.MONTH) + 1;
            selecetCalendarDate.day= c.get(Calendar.DATE);
            updateData(mPresenter.getDetailCurrent(DetailTimeType.DAY,mSearchDate),0);

        }
    }

    /**
     * Days are compared by their formatYMD strings rather than as Date instants. The next arrow is
     * made INVISIBLE rather than GONE, so it keeps its space in the header while today is shown.
     */
    private void changeDateUpdateUI(Date mDate) {
        Calendar c = Calendar.getInstance();
        if (DateUtil.formatYMD.format(mDate).equals(DateUtil.formatYMD.format(c.getTime()))){
            tvDate.setText(getResources().getString(R.string.today));
            ivNextDate.setVisibility(View.INVISIBLE);
        }else{
            tvDate.setText(DateUtil.formatYMD.format(mDate));
            ivNextDate.setVisibility(View.VISIBLE);
        }
    }
}
