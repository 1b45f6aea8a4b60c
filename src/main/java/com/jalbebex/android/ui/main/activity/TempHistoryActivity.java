/*
 * Shows a temperature history screen that opens on the day passed in the intent extras and lets
 * the user step one day at a time, pick a day from a calendar dialog, or switch to one-month,
 * six-month and one-year ranges. Each action updates the shared search year, month and day fields
 * or the range type, then asks the presenter for data. Day data comes back through reBackDayData
 * and range data through reBackMonthData; both fill the labels and the chart. Values are treated
 * as Celsius and shown as 32 + C × 1.8 when the user's temperature unit is Fahrenheit.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.persenter.main.TempHistoryContract;
import com.jalbebex.android.persenter.main.TempHistoryPresenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.views.TempChart;
import com.jalbebex.android.views.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 体温历史
 */
public class TempHistoryActivity extends BaseMvpActivity<TempHistoryPresenter> implements TempHistoryContract.View {
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvHrValue)
    TextView tvHrValue;
    @BindView(R.id.tvAvHrValue)
    TextView tvAvHrValue;
    @BindView(R.id.tvMaxHrValue)
    TextView tvMaxHrValue;
    @BindView(R.id.heartRateChart)
    TempChart heartRateChart;
    /**
     * Created on the first date tap and reused afterwards; it is only opened while the range is
     * DAY.
     */
    protected CalendarDialog clendarDialog;
    /**
     * Mirrors the search fields so the dialog opens on the day on screen; it is created in
     * initView, and both arrow handlers write into it, so initView must run first.
     */
    protected CalendarDate selecetCalendarDate;
    /**
     * Current range: it gates the calendar dialog and is passed to the chart by reBackMonthData.
     */
    private DetailTimeType detailTimeType = DetailTimeType.DAY;

    /**
     * Month is 1-based, unlike java.util.Calendar; the arrow handlers add 1 to Calendar.MONTH and
     * changeDateUpdateUI compares against MONTH + 1 to keep this.
     */
    private int mSeachYear, mSeachMonth, mSeachDay;

    /**
     * Puts the start day under the keys YEAR, MONTH and DAY, which initView reads back; month
     * should follow the 1-based convention used throughout.
     */
    public static void startActivity(Activity activity, int year, int month, int day) {
        Intent intent = new Intent(activity, TempHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("YEAR", year);
        bundle.putInt("MONTH", month);
        bundle.putInt("DAY", day);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_temp_history;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.main_tmp_title));
        // Expects the extras bundle set by startActivity; a missing key reads as 0 from
        // Bundle.getInt.
        mSeachYear = getIntent().getExtras().getInt("YEAR");
        mSeachMonth = getIntent().getExtras().getInt("MONTH");
        mSeachDay = getIntent().getExtras().getInt("DAY");
        selecetCalendarDate = new CalendarDate();
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        // The first load is a day query, which matches the DAY default of detailTimeType.
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);

    }

    /**
     * The date label and the calendar icon share one path; the four radio ids switch the range.
     */
    @OnClick({R.id.tvDate, R.id.rbDay, R.id.rbOneMonth, R.id.rbSixMonth, R.id.rbYear, R.id.ivSelectedDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDate:
            case R.id.ivSelectedDate:
                // In month, six-month and year modes a date tap does nothing, since the label then
                // shows a range.
                if (detailTimeType == DetailTimeType.DAY) {
                    if (clendarDialog == null) {
                        clendarDialog = new CalendarDialog(this);
                    }
                    // Reassigned on every open so picks always reach this activity's listener.
                    clendarDialog.mOnSelectDateListener = onSelectDateListener;
                    if (selecetCalendarDate == null) {
                        clendarDialog.showDialog();
                    } else {
                        clendarDialog.showDialog(selecetCalendarDate);
                    }
                }
                break;
            case R.id.rbDay:
                // Going back to DAY restores the arrows and reloads the last searched day, which
                // the range modes leave unchanged.
                detailTimeType = DetailTimeType.DAY;
                heartRateChart.setType(DetailTimeType.DAY);
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
                break;
            case R.id.rbOneMonth:
                detailTimeType = DetailTimeType.ONE_MONTH;
                // GONE hides the arrows and frees their space, because ranged views cannot be
                // stepped.
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getMonthData();
                break;
            case R.id.rbSixMonth:
                detailTimeType = DetailTimeType.SIX_MONTH;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getSixMonthData();
                break;
            case R.id.rbYear:
                detailTimeType = DetailTimeType.YEAR;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getOneYearData();
                break;
        }
    }

    /**
     * A pick replaces both the dialog selection and the search fields before reloading; month
     * paging inside the dialog is ignored.
     */
    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {
            selecetCalendarDate = date;
            mSeachYear = date.year;
            mSeachMonth = date.month;
            mSeachDay = date.day;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }

        @Override
        public void onSelectOtherMonth(int offset) {

        }
    };

    /**
     * 切换前一天
     */
    @OnClick({R.id.ivPreDate})
    void changePreDay() {
        // Returns without changing the date when ButtonUtils.isFastDoubleClick is true for this
        // arrow with the 500 argument.
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            return;
        }
        // The date string is built from unpadded year, month and day numbers joined by "-";
        // DateUtil returns the day before as a Date.
        Date date = DateUtil.getSpecifiedDayBeforeDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
        Calendar c = Calendar.getInstance();
        // Calendar splits the Date back into fields, and a step across a month or year boundary
        // comes back as the new month and year.
        c.setTime(date);
        mSeachYear = c.get(Calendar.YEAR);
        mSeachMonth = c.get(Calendar.MONTH) + 1;
        mSeachDay = c.get(Calendar.DATE);
        // Keeps the calendar selection in step so the dialog opens on the new day.
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    /**
     * 切换后一天
     */
    @OnClick({R.id.ivNextDate})
    void changeNextDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            return;
        }
        // Mirror of changePreDay, one day forward; once the new day is today, changeDateUpdateUI
        // hides this arrow on the data callback.
        Date date = DateUtil.getSpecifiedDayAfterDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        mSeachYear = c.get(Calendar.YEAR);
        mSeachMonth = c.get(Calendar.MONTH) + 1;
        mSeachDay = c.get(Calendar.DATE);
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }


    /**
     * 刷新日期
     */
    private void changeDateUpdateUI() {
        // Runs from reBackDayData, so the label and the arrow follow the day whose data has just
        // arrived.
        Calendar cal = Calendar.getInstance();
        String date = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        // When the search day equals today's date, the label shows the "today" string and the next
        // arrow becomes INVISIBLE, which keeps its layout space, unlike the GONE used for ranges.
        if (mSeachYear == cal.get(Calendar.YEAR) && mSeachMonth == cal.get(Calendar.MONTH) + 1
                && mSeachDay == cal.get(Calendar.DATE)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(date);
        }
    }

    @Override
    public void reBackDayData(List<TempInfo> detailTempInfos, double avgTem, double minTem, double maxTem) {
        // Five fixed axis labels spread over one day.
        List<String> xValues = Arrays.asList("00:00", "06:00", "12:00", "18:00", "23:59");
        changeDateUpdateUI();
        // A unit of 0 selects Celsius in the labels below; any other value takes the Fahrenheit
        // branches.
        int tempUnit = AppApplication.getInstance().getUserBean().getTemperatureUnit();

        // A value of 0 marks no data and shows "--" with the unit; tvHrValue carries the minimum.
        if (minTem == 0) {
            if (tempUnit == 0) {
                tvHrValue.setText("--" + getResources().getString(R.string.unit_temp_c));
            } else {
                tvHrValue.setText("--" + getResources().getString(R.string.unit_temp_f));
            }
        } else {
            if (tempUnit == 0) {
                tvHrValue.setText(minTem + getResources().getString(R.string.unit_temp_c));
            } else {
                // Example: 36.5 becomes 32 + 65.7 = 97.7, kept to one decimal; the Celsius branch
                // prints the double as it is.
                tvHrValue.setText(NumUtil.formatPoint(32 + minTem * 1.8, 1) + getResources().getString(R.string.unit_temp_f));

            }
        }

        if (avgTem == 0) {
            if (tempUnit == 0) {
                tvAvHrValue.setText("--" + getResources().getString(R.string.unit_temp_c));
            } else {
                tvAvHrValue.setText("--" + getResources().getString(R.string.unit_temp_f));
            }
        } else {
            if (tempUnit == 0) {
                tvAvHrValue.setText(avgTem + getResources().getString(R.string.unit_temp_c));
            } else {
                tvAvHrValue.setText(NumUtil.formatPoint(32 + avgTem * 1.8, 1) + getResources().getString(R.string.unit_temp_f));

            }
        }

        if (maxTem == 0) {
            if (tempUnit == 0) {
                tvMaxHrValue.setText("--" + getResources().getString(R.string.unit_temp_c));
            } else {
                tvMaxHrValue.setText("--" + getResources().getString(R.string.unit_temp_f));
            }
        } else {
            if (tempUnit == 0) {
                tvMaxHrValue.setText(maxTem + getResources().getString(R.string.unit_temp_c));
            } else {
                tvMaxHrValue.setText(NumUtil.formatPoint(32 + maxTem * 1.8, 1) + getResources().getString(R.string.unit_temp_f));
            }
        }

        // A null list leaves the chart unchanged while the labels above are still refreshed.
        if (detailTempInfos != null) {
            if (tempUnit == 1) {
                for (TempInfo info : detailTempInfos) {
                    // Converts each point in place, so the TempInfo objects passed in are changed;
                    // 37.0 becomes 98.6.
                    info.setTmpHandler(NumUtil.formatPoint(32 + (info.getTmpHandler() * 1.8), 1));
                }
            }

            // This callback only carries day readings, so the chart is set to DAY whatever the
            // current range.
            heartRateChart.setType(DetailTimeType.DAY);
            heartRateChart.setDatas(detailTempInfos, xValues);
        }


    }

    @Override
    public void reBackMonthData(List<TempDayInfo> detailTempInfos, Date startDate, Date endDate, double maxTem, double minTem, double avgTem) {
        List<String> xValues = new ArrayList<>();
        // endDate is printed first and startDate second, joined by "～"; changeDateUpdateUI is not
        // called here, so the arrows stay as the range buttons left them.
        tvDate.setText(DateUtil.formatYMD.format(endDate) + "～" + DateUtil.formatYMD.format(startDate));
        int tempUnit = AppApplication.getInstance().getUserBean().getTemperatureUnit();

        // minTem is received, but this method does not update tvHrValue, so that label keeps its
        // earlier text.
        if (avgTem == 0) {
            if (tempUnit == 0) {
                tvAvHrValue.setText("--" + getResources().getString(R.string.unit_temp_c));
            } else {
                tvAvHrValue.setText("--" + getResources().getString(R.string.unit_temp_f));

            }
        } else {
            if (tempUnit == 0) {
                tvAvHrValue.setText(avgTem + getResources().getString(R.string.unit_temp_c));
            } else {
                tvAvHrValue.setText(NumUtil.formatPoint(32 + avgTem * 1.8, 1) + getResources().getString(R.string.unit_temp_f));

            }
        }

        if (maxTem == 0) {
            if (tempUnit == 0) {
                tvMaxHrValue.setText("--" + getResources().getString(R.string.unit_temp_c));
            } else {
                tvMaxHrValue.setText("--" + getResources().getString(R.string.unit_temp_f));

            }
        } else {
            if (tempUnit == 0) {
                tvMaxHrValue.setText(maxTem + getResources().getString(R.string.unit_temp_c));
            } else {
                tvMaxHrValue.setText(NumUtil.formatPoint(32 + maxTem * 1.8, 1) + getResources().getString(R.string.unit_temp_f));
            }
        }

        // Turns each day into a TempInfo carrying its remark, its average and a spacing value for
        // the chart.
        if (detailTempInfos != null) {
            heartRateChart.setType(detailTimeType);
            List<TempInfo> infos = new ArrayList<>();
            for (int i = 0; i < detailTempInfos.size(); i++) {
                TempDayInfo info = detailTempInfos.get(i);
                // Every sixth day's remark becomes an axis label; 30 days give labels at indices
                // 0, 6, 12, 18 and 24, five in all.
                if (i % 6 == 0) {
                    xValues.add(info.getRemark());
                }
                TempInfo tempInfo = new TempInfo();
                // With n ≥ 4 days the first point gets 10 and the others 1440 / (n − 1); for 31
                // days that is 1440 / 30 = 48.
                if (detailTempInfos.size() >= 4) {

                    if (i == 0) {
                        tempInfo.setOffTime(10);
                    } else {
                        tempInfo.setOffTime(1440 / (detailTempInfos.size() - 1));
                    }
                } else {
                    /**
                     * 当只有少于4个数据的时候，采用隔天为一格的显示效果
                     */
                    tempInfo.setOffTime(1440 / (detailTempInfos.size() + 1));
                    // These run inside the loop, so each day adds a blank label at both ends; 3
                    // days give 1440 / 4 = 360 spacing, and the one remark ends up framed by 3
                    // blanks on each side.
                    xValues.add(0, "");//在lables前后各加个占位
                    xValues.add(xValues.size(), "");//在lables前后各加个占位
                }
                tempInfo.setRemark(info.getRemark());

                // A unit of exactly 1 converts the daily average; any other unit stores it
                // unchanged.
                if (tempUnit == 1) {
                    tempInfo.setTmpHandler(NumUtil.formatPoint(32 + (info.getAvgTemp() * 1.8), 1));
                } else {
                    tempInfo.setTmpHandler(info.getAvgTemp());
                }

                infos.add(tempInfo);

            }
            // Also runs with an empty list, which passes empty points and empty labels to the
            // chart.
            heartRateChart.setDatas(infos, xValues);
        }
    }
}
