/*
 * Shows heart-rate detail for the Date passed in through startActivity. initView reads that Date,
 * copies it into a CalendarDate for the picker, asks the presenter for that day's data, and hands
 * the result to updateByDate. updateByDate fills the min, max and average texts and the chart. The
 * range buttons switch detailTimeType and load one-month, six-month or year data. In day mode, the
 * arrows and the date picker move mSearchDate and reload the day. mSearchDate,
 * selecetCalendarDate, detailTimeType and the shared Calendar c are kept in step by every path
 * that changes the date.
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
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseCalendarActivity;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.HeartRateDetailVO;
import com.jalbebex.android.persenter.main.DetailHrPresenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.views.HeartRateChart;

import java.util.Calendar;
import java.util.Date;

public class DetailHeartRateActivity extends BaseCalendarActivity<DetailHrPresenter> implements Constants {
    public static final String DETAILTYPE_KEY = "DETAILTYPE_KEY";
    /**
     * The extra key under which startActivity stores the Date and initView reads it back; both
     * sides must use this same key.
     */
    public static final String DETAIL_DATE_KEY = "DETAIL_DATE_KEY";
    @BindView(R.id.heartRateChart)
    HeartRateChart heartRateChart;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    /**
     * The day shown in day mode. It is changed by the arrows and the picker, and stays null if the
     * intent carried no date.
     */
    private Date mSearchDate;
    /**
     * The same day as mSearchDate, held as a calendar date with a 1-based month. It is passed to
     * the picker so the picker opens on that day.
     */
    protected CalendarDate selecetCalendarDate;
    @BindView(R.id.tvAvHrValue)
    TextView tvAvHrValue;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvHrValue)
    TextView tvHrValue;
    @BindView(R.id.tvMaxHrValue)
    TextView tvMaxHrValue;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvYear)
    TextView tvYear;
    /**
     * Starts in day mode, so initView loads day data and the arrows stay visible.
     */
    DetailTimeType detailTimeType = DetailTimeType.DAY;
    /**
     * One Calendar reused by initView and both arrow handlers to split mSearchDate into year,
     * month and day.
     */
    Calendar c = Calendar.getInstance();

    @Override
    protected int getContentView() {
        return R.layout.activity_detail_heart_rate;
    }

    @Override
    public void initView() {
        this.titleName.setText(getResources().getString(R.string.heart_rate));
        // getSerializableExtra gives null when the extra is absent. In that case initView returns
        // before selecetCalendarDate is created, and no data is loaded.
        Date date = (Date) getIntent().getSerializableExtra(DETAIL_DATE_KEY);
        this.mSearchDate = date;
        if (date == null) {
            return;
        }
        this.selecetCalendarDate = new CalendarDate();
        this.c.setTime(this.mSearchDate);
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so a
        // March date gives 2, which is stored as month 3.
        this.selecetCalendarDate.year = this.c.get(1);
        this.selecetCalendarDate.month = this.c.get(2) + 1;
        this.selecetCalendarDate.day = this.c.get(5);
        updateByType();
        updateByDate(this.mPresenter.getDetailCurrent(this.detailTimeType, this.mSearchDate));
        updateByTimeType();
        Calendar.getInstance().get(Calendar.YEAR);
        AppApplication.getInstance().getUserBean().getYear();
    }

    /**
     * Puts the Date under DETAIL_DATE_KEY (Date is Serializable) so that initView can read it
     * back.
     */
    public static void startActivity(Activity activity, Date date) {
        Intent intent = new Intent(activity, DetailHeartRateActivity.class);
        intent.putExtra(DETAIL_DATE_KEY, date);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tvYear, R.id.tvSixMonth, R.id.tvMonth, R.id.tvDay, R.id.rbDay, R.id.rbYear, R.id.rbOneMonth, R.id.rbSixMonth, R.id.ivSelectedDate, R.id.tvDate})
    public void onClick(View view) {
        int id = view.getId();
        // The date ids are handled first. The four rb ids switch the range, and any other listed
        // id reaches default and returns with no change.
        if (id == R.id.ivSelectedDate || id == R.id.tvDate) {
            // The date picker is only offered in day mode
            if (this.detailTimeType == DetailTimeType.DAY) {
                // The listener is replaced before each showDialog. A picked date updates both
                // stored date forms and reloads day data, while paging to another month in the
                // dialog is ignored.
                this.clendarDialog.mOnSelectDateListener = new OnSelectDateListener() {
                    @Override
                    public void onSelectOtherMonth(int offset) {
                    }

                    @Override
                    public void onSelectDate(CalendarDate date) {
                        DetailHeartRateActivity.this.selecetCalendarDate = date;
                        DetailHeartRateActivity.this.mSearchDate = ProDbUtils.getDate(date.year, date.month, date.day);
                        DetailHeartRateActivity detailHeartRateActivity = DetailHeartRateActivity.this;
                        detailHeartRateActivity.updateByDate(((DetailHrPresenter) detailHeartRateActivity.mPresenter).getDetailCurrent(DetailTimeType.DAY, ProDbUtils.getDate(date.year, date.month, date.day)));
                    }
                };
                // Preselects the day currently shown.
                this.clendarDialog.showDialog(this.selecetCalendarDate);
                return;
            }
            return;
        }
        switch (id) {
            case R.id.rbDay:
                this.detailTimeType = DetailTimeType.DAY;
                this.heartRateChart.setType(DetailTimeType.DAY);
                // The arrows are shown before updateByDate runs, because changeDateUpdateUI may
                // then hide the next arrow again when the day is today.
                this.ivPreDate.setVisibility(View.VISIBLE);
                this.ivNextDate.setVisibility(View.VISIBLE);
                updateByDate(this.mPresenter.getDetailCurrent(this.detailTimeType, this.mSearchDate));
                return;
            case R.id.rbOneMonth:
                // The range modes do not step day by day, so both arrows are hidden. The data
                // comes from the presenter without any date being passed.
                this.detailTimeType = DetailTimeType.ONE_MONTH;
                this.ivPreDate.setVisibility(View.GONE);
                this.ivNextDate.setVisibility(View.GONE);
                updateByDate(this.mPresenter.getOneMonth());
                return;
            case R.id.rbSixMonth:
                this.detailTimeType = DetailTimeType.SIX_MONTH;
                this.ivPreDate.setVisibility(View.GONE);
                this.ivNextDate.setVisibility(View.GONE);
                updateByDate(this.mPresenter.getSixMonth());
                return;
            case R.id.rbYear:
                this.detailTimeType = DetailTimeType.YEAR;
                this.ivPreDate.setVisibility(View.GONE);
                this.ivNextDate.setVisibility(View.GONE);
                updateByDate(this.mPresenter.getYearMonth());
                updateByTimeType();
                return;
            default:
                return;
        }
    }

    /**
     * Reads detailTimeType, so callers must set the mode before calling. In day mode the header
     * comes from mSearchDate; otherwise it comes from vo.mainVO.date.
     */
    private void updateByDate(HeartRateDetailVO vo) {
        if (this.detailTimeType == DetailTimeType.DAY) {
            changeDateUpdateUI(this.mSearchDate);
        } else {
            this.tvDate.setText(vo.mainVO.date);
        }
        // A value of 0 is treated as "no reading" and shown as "--". For example, minValue 0 shows
        // "--", and 62 shows "62". The same rule applies to the max and the average.
        if (vo.minValue == 0) {
            this.tvHrValue.setText("--");
        } else {
            this.tvHrValue.setText(vo.minValue + "");
        }
        if (vo.maxValue == 0) {
            this.tvMaxHrValue.setText("--");
        } else {
            this.tvMaxHrValue.setText(vo.maxValue + "");
        }
        if (vo.avgValue == 0) {
            this.tvAvHrValue.setText("--");
        } else {
            this.tvAvHrValue.setText(vo.avgValue + "");
        }
        // Sets the chart type to the current mode before passing in the data, so the chart lays
        // out the items for that range.
        this.heartRateChart.setType(this.detailTimeType);
        this.heartRateChart.setDatas(vo.items, vo.mainVO.healthHeartRate, false, vo.dates);
    }

    @OnClick({R.id.ivNextDate})
    void changeNextDay() {
        // Taps that ButtonUtils.isFastDoubleClick flags for this id, with 500L, are dropped before
        // the date moves.
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500L)) {
            return;
        }
        // Formats the date as a YMD string and asks DateUtil for the following day. The calendar
        // copy is then updated so the picker opens on the new day; this step relies on initView
        // having created selecetCalendarDate.
        this.mSearchDate = DateUtil.getSpecifiedDayAfterDate(DateUtil.formatYMD.format(this.mSearchDate));
        this.c.setTime(this.mSearchDate);
        this.selecetCalendarDate.year = this.c.get(1);
        this.selecetCalendarDate.month = this.c.get(2) + 1;
        this.selecetCalendarDate.day = this.c.get(5);
        // Always requests DAY data, because the arrows are only visible in day mode.
        updateByDate(this.mPresenter.getDetailCurrent(DetailTimeType.DAY, this.mSearchDate));
    }

    @OnClick({R.id.ivPreDate})
    void changePreDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500L)) {
            return;
        }
        // Works the same way as changeNextDay, but moves one day back. There is no check to stop
        // stepping into the past.
        this.mSearchDate = DateUtil.getSpecifiedDayBeforeDate(DateUtil.formatYMD.format(this.mSearchDate));
        this.c.setTime(this.mSearchDate);
        this.selecetCalendarDate.year = this.c.get(1);
        this.selecetCalendarDate.month = this.c.get(2) + 1;
        this.selecetCalendarDate.day = this.c.get(5);
        updateByDate(this.mPresenter.getDetailCurrent(DetailTimeType.DAY, this.mSearchDate));
    }

    private void changeDateUpdateUI(Date mDate) {
        Calendar cd = Calendar.getInstance();
        // Compares the YMD strings, so the time of day is ignored. For today, the next arrow
        // becomes INVISIBLE, which keeps its space, and the header reads "today", so the arrows
        // cannot step past today.
        if (DateUtil.formatYMD.format(mDate).equals(DateUtil.formatYMD.format(cd.getTime()))) {
            this.ivNextDate.setVisibility(View.INVISIBLE);
            this.tvDate.setText(getResources().getString(R.string.today));
            return;
        }
        this.ivNextDate.setVisibility(View.VISIBLE);
        this.tvDate.setText(DateUtil.formatYMD.format(mDate));
    }

    private void updateByTimeType() {
    }

    public void updateByType() {
    }
}
