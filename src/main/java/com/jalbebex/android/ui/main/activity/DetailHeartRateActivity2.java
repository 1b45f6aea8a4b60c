/*
 * Shows a heart-rate detail screen: a smoothed line chart with range, average and newest readings
 * for a day, one month, six months or a year. initView configures the chart for a date passed in
 * the Intent. Each later change (tab tap, previous/next arrow, calendar pick) updates the shared
 * search fields mSeachYear/mSeachMonth/mSeachDay and timeType, then passes the presenter's result
 * to updateByDate. updateByDate rebuilds the chart and header texts, then highlights the last
 * point. onValueSelected then moves the vertical bar and the dot image to the chosen point.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.google.gson.Gson;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.HeartRateDetailVO;
import com.jalbebex.android.persenter.main.DetailHrPresenter;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @description: HeartRate图表展示
 */
public class DetailHeartRateActivity2 extends BaseMvpActivity<DetailHrPresenter> implements OnChartValueSelectedListener {

    /**
     * Drawn by updateByDate; its value-selected callbacks go to this activity, which positions
     * barLine and img_index_dian over it.
     */
    @BindView(R.id.mBarChart)
    LineChart bloodDayChart;//LineChart

    @BindView(R.id.tvRange)
    TextView tvRange;
    @BindView(R.id.tvAvg)
    TextView tvAvg;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    TextView tvSixMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.barLine)
    ImageView barLine;

    @BindView(R.id.llLenger)
    LinearLayout llLenger;
    @BindView(R.id.showData)
    LinearLayout showData;

    @BindView(R.id.tvNewValue)
    TextView tvNewValue;
    @BindView(R.id.tvTagNew)
    TextView tvTagNew;
    @BindView(R.id.tvTagAvg)
    TextView tvTagAvg;
    @BindView(R.id.rlAvg)
    RelativeLayout rlAvg;

    @BindView(R.id.img_index_dian)
    ImageView img_index_dian;
    /**
     * Items behind the latest chart; onValueSelected reads it to decide whether the dot marker is
     * shown. It is reassigned only when the presenter returned items or the range is DAY;
     * otherwise it keeps the list from the previous update.
     */
    private List<HealthHeartRateItem> itemsDay;

    /**
     * Current range; set before each updateByDate call, because updateByDate and onValueSelected
     * branch on it.
     */
    private DetailTimeType timeType;
    /**
     * Kept in step with the three mSeach fields so the calendar dialog opens on the day being
     * shown; the arrow handlers change it in place, so they need initView to have created it.
     */
    protected CalendarDate selecetCalendarDate;//日历控件选中日期
    /**
     * Created on the first calendar tap and reused after that, with the listener re-attached each
     * time.
     */
    protected CalendarDialog clendarDialog;
    /**
     * True only until the first updateByDate finishes, so the newest-value header is filled from
     * the first load only.
     */
    private boolean showNewValue;//首次时显示最新值

    //查询哪个年
    private int mSeachYear;
    //查询哪个月
    private int mSeachMonth;

    //查询哪一天
    private int mSeachDay;

    /**
     * @param activity
     * @param detailDate 要显示的日期
     */
    public static void startActivity(Activity activity, Date detailDate) {
        // The Date is Serializable, so initView reads it back with getSerializableExtra under the
        // same key.
        Intent intent = new Intent(activity, DetailHeartRateActivity2.class);
        intent.putExtra("DETAIL_DATE_KEY", detailDate);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_detail_blood_press_2;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title text is set before the null check, so it shows even when no date was passed.
        bgView.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.heart_rate));
        Date detailDate = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        // With no date, the chart is neither configured nor loaded and no calendar listener is
        // attached.
        if (detailDate == null) {
            return;
        }
        barLine.setImageResource(R.mipmap.line_heart);
        llLenger.setVisibility(View.GONE); //气泡上面的数值
        selecetCalendarDate = new CalendarDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(detailDate);

        selecetCalendarDate.year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based; the search fields and CalendarDate use one-based months,
        // hence the +1 here and in every later conversion.
        selecetCalendarDate.month = calendar.get(Calendar.MONTH) + 1;
        selecetCalendarDate.day = calendar.get(Calendar.DATE);

        mSeachYear = calendar.get(Calendar.YEAR);
        mSeachMonth = calendar.get(Calendar.MONTH) + 1;
        mSeachDay = calendar.get(Calendar.DATE);

        // The screen always opens on the single-day range; showNewValue lets that first load fill
        // the newest-value header.
        timeType = DetailTimeType.DAY;
        showNewValue = true;
        rightImg.setImageResource(R.mipmap.image_calendar);
        // The calendar opens only on the day range; the other ranges also hide this icon in
        // setTitleBack.
        rightImg.setOnClickListener(v -> {
            if (timeType == DetailTimeType.DAY) {
                if (clendarDialog == null) {
                    clendarDialog = new CalendarDialog(this);
                }
                clendarDialog.mOnSelectDateListener = onSelectDateListener;
                if (selecetCalendarDate != null) {
                    clendarDialog.showDialog(selecetCalendarDate);
                } else {
                    clendarDialog.showDialog();
                }
            }
        });
        bloodDayChart.getDescription().setEnabled(false);

        bloodDayChart.setTouchEnabled(true);

        bloodDayChart.setDragDecelerationFrictionCoef(0.9f);

        bloodDayChart.setDrawGridBackground(false);//是否绘制图表的网格背景
        bloodDayChart.setHighlightPerDragEnabled(true);

        bloodDayChart.setPinchZoom(false);
        bloodDayChart.setDoubleTapToZoomEnabled(false);//关闭双击屏幕放大功能
        bloodDayChart.setBackgroundColor(Color.WHITE);  //折线图背景颜色

        bloodDayChart.setScaleEnabled(false);//无缩放的效果 can scale setScaleYEnabled(enabled);
        bloodDayChart.setOnChartValueSelectedListener(this);//点击监听事件
        Legend l = bloodDayChart.getLegend();//右下角对应显示文字或者颜色的控制

        l.setEnabled(false);

        YAxis leftAxis = bloodDayChart.getAxisLeft();//设置左侧y轴值
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // Both axes are fixed at 0–200 bpm, so readings above 200 are drawn outside the visible
        // range.
        leftAxis.setAxisMaximum(200f);//定义左侧y轴最大值，准确显示
        leftAxis.setAxisMinimum(0f);//设置最小值
        leftAxis.setLabelCount(4);//设置 y轴要显示的放个标签个数
        leftAxis.setDrawGridLines(false);//是否画出图表的横向线条
        leftAxis.setGranularityEnabled(true);//设置false 不绘制间隔
        leftAxis.setGridColor(Color.rgb(221, 221, 221));
        // The left axis stays hidden, while the data set in updateByDate still depends on it for
        // scaling and pixel conversion in onValueSelected.
        leftAxis.setEnabled(false);
        YAxis rightAxis = bloodDayChart.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4));
        rightAxis.setAxisMaximum(200f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setLabelCount(4);//设置右侧要显示的放个标签个数
        rightAxis.setDrawGridLines(true);//是否画出图表的横向线条
        rightAxis.setDrawAxisLine(false);//是否绘制图表的左右边线
        rightAxis.setGranularityEnabled(false);//设置false 不绘制间隔
        rightAxis.setDrawGridLinesBehindData(true);//设置图表是在数据的下面还是上面
        rightAxis.setEnabled(true);

        // First load, for the passed-in day.
        updateByDate(mPresenter.getDetailCurrent(timeType, ProDbUtils.getDate(mSeachYear, mSeachMonth, mSeachDay)));

        tvValue.getPaint().setFakeBoldText(true);
        tvRange.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);
    }

    /**
     * Called by CalendarDialog; a picked date replaces both the search fields and
     * selecetCalendarDate, then reloads the day view.
     */
    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {

        @Override
        public void onSelectOtherMonth(int offset) {
            //点击上个月、下个月
        }

        @Override
        public void onSelectDate(CalendarDate date) {
            selecetCalendarDate = date;
            //点击日期
            mSeachYear = date.year;
            mSeachMonth = date.month;
            mSeachDay = date.day;
            updateByDate(mPresenter.getDetailCurrent(timeType, ProDbUtils.getDate(mSeachYear, mSeachMonth, mSeachDay)));
        }
    };


    /**
     * Switches the range tab. It returns early when the tab is already active, so tapping it again
     * does not reload. timeType is assigned first because updateByDate reads it. DAY restores the
     * arrows and calendar icon and reloads the stored search day; the other ranges hide them and
     * load presenter data that does not take the search date. Each case then styles its own button
     * as selected and the other three as unselected.
     */
    private void setTitleBack(DetailTimeType _timeType) {
        if (this.timeType == _timeType) {
            return;
        }
        this.timeType = _timeType;
        switch (_timeType) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                updateByDate(mPresenter.getDetailCurrent(timeType, ProDbUtils.getDate(mSeachYear, mSeachMonth, mSeachDay)));
                tvDay.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            case ONE_MONTH:
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                // Only logs the stored day; the month query below does not use it.
                LogUtil.d(mSeachYear+"-"+mSeachMonth+"-"+mSeachDay);
                updateByDate(mPresenter.getOneMonth());
                tvDay.setBackground(null);
                tvMonth.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvSixMonth.setBackground(null);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            case SIX_MONTH:
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                updateByDate(mPresenter.getSixMonth());
                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            case YEAR:
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                updateByDate(mPresenter.getYearMonth());
                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.normal_font_color));
                break;
            default:
                break;
        }
    }

    /**
     * Butter Knife routes all four range buttons here; each maps to one DetailTimeType.
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDay:
                setTitleBack(DetailTimeType.DAY);
                break;
            case R.id.tvMonth:
                setTitleBack(DetailTimeType.ONE_MONTH);
                break;
            case R.id.tvSixMonth:
                setTitleBack(DetailTimeType.SIX_MONTH);
                break;
            case R.id.tvYear:
                setTitleBack(DetailTimeType.YEAR);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            return;
        }
        // DateUtil handles month and year rollover, so the last day of a month becomes the first
        // of the next.
        Date temp = DateUtil.getSpecifiedDayAfterDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
        Calendar c = Calendar.getInstance();
        c.setTime(temp);
        mSeachYear = c.get(Calendar.YEAR);
        mSeachMonth = c.get(Calendar.MONTH) + 1;
        mSeachDay = c.get(Calendar.DATE);
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;

        // timeType is always DAY here, because the arrows are hidden for every other range.
        updateByDate(mPresenter.getDetailCurrent(timeType, ProDbUtils.getDate(mSeachYear, mSeachMonth, mSeachDay)));
    }

    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)
        ) {
            return;
        }
        Date s = DateUtil.getSpecifiedDayBeforeDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
        Calendar c = Calendar.getInstance();
        c.setTime(s);
        mSeachYear = c.get(Calendar.YEAR);
        mSeachMonth = c.get(Calendar.MONTH) + 1;
        mSeachDay = c.get(Calendar.DATE);
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        updateByDate(mPresenter.getDetailCurrent(timeType, ProDbUtils.getDate(mSeachYear, mSeachMonth, mSeachDay)));
    }

    //设置时间显示
    private void changeDateUpdateUI() {
        Calendar calendar = Calendar.getInstance();
        String humanToday = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        if (mSeachYear == calendar.get(Calendar.YEAR) && mSeachMonth == (calendar.get(Calendar.MONTH) + 1) && mSeachDay == calendar.get(Calendar.DATE)) {
            ivNextDate.setVisibility(View.INVISIBLE);//不可以点击下一天
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(humanToday);
        }
    }

    /**
     * 设置连接
     *
     * @param wholeStr
     * @param linkStr
     * @return
     */
    public SpannableStringBuilder setTextLink(String wholeStr, String linkStr) {

        SpannableStringBuilder textSpan = new SpannableStringBuilder(wholeStr);

        // A one-element array, so the loop runs once and styles only the first occurrence of
        // linkStr.
        String[] linkStrs = {linkStr};
        for (String str : linkStrs) {
            int startIndex = wholeStr.indexOf(str);
            // The test is > 0, not >= 0, so a wholeStr that starts with linkStr is returned
            // unstyled. For "72 bpm", "bpm" is found at index 3 and gets styled.
            if (startIndex > 0) {
                textSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 设置字体大小、颜色，去掉下划线
                        ds.setTextSize(ScreenUtil.dp2px(14));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);
                    }

                }, startIndex, startIndex + str.length(), 0);
            }
        }
        // Copies the styled text, spans included, into a fresh builder before returning it.
        SpannableStringBuilder addSpanText = new SpannableStringBuilder(textSpan);
        return addSpanText;
    }

    /**
     * Rebuilds the whole chart from one presenter result. It first writes the date, range and
     * average texts. When there are no items, it pads the list with zero-value placeholders so the
     * axis still has labels, and it makes the line transparent. It then turns each item into an
     * Entry at x = index, with display text and time attached, builds the x labels, styles one
     * data set, and finally highlights the last point after a short delay.
     */
    public void updateByDate(HeartRateDetailVO detailVO) {
        List<Entry> values = new ArrayList<Entry>();
        final List<String> xAxisValues = new ArrayList<>();
        if (timeType == DetailTimeType.DAY) {
            changeDateUpdateUI();
        } else {
            // Non-day ranges show the presenter's own date label instead of the search day.
            tvDate.setText(detailVO.mainVO.date);
        }
        // An average of 0 is read as "no data", and every summary text becomes "-- bpm".
        if (detailVO.avgValue != 0) {
            tvRange.setText(setTextLink(detailVO.minValue + " - " + detailVO.maxValue + " bpm", "bpm"));
            tvAvg.setText(setTextLink(detailVO.avgValue + " bpm", "bpm"));
        } else {
            tvRange.setText(setTextLink("-- bpm", "bpm"));
            tvAvg.setText(setTextLink("-- bpm", "bpm"));
            // Only the first load also blanks the newest-value header, since showNewValue is
            // cleared at the end of this method.
            if (showNewValue) {
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(setTextLink("-- bpm", "bpm"));
            }
        }

        // Line colour for real data; replaced below by a fully transparent ARGB value when only
        // placeholders are drawn.
        int color = Color.parseColor("#FF3C00");

        if (detailVO.items.size() == 0) {
            tvValue.setText(setTextLink("-- bpm", "bpm"), TextView.BufferType.SPANNABLE);//bpm

            if (timeType == DetailTimeType.DAY) {
                // itemsDay points to the same list that then gets the 24 placeholders, so in
                // onValueSelected its size is 24 and the "--" text hides the dot.
                itemsDay = detailVO.items;
                // One zero entry per hour, labelled "00:00" through "23:00", so an empty day still
                // has a full 24-point axis.
                for (int i = 0; i < 24; i++) {
                    HealthHeartRateItem list = new HealthHeartRateItem();
                    list.setHeartRaveValue(0);
                    list.setRemark(String.format(Locale.ENGLISH, "%02d", i) + ":00");
                    detailVO.items.add(list);
                }
            } else if (timeType == DetailTimeType.YEAR) {
                HealthHeartRateItem list = new HealthHeartRateItem();
                list.setHeartRaveValue(0);
                list.setRemark(BaseTimePresenter.dateFormat4.format(BaseTimePresenter.endDate));
                HealthHeartRateItem list2 = new HealthHeartRateItem();
                list2.setHeartRaveValue(0);
                list2.setRemark(BaseTimePresenter.dateFormat4.format(BaseTimePresenter.startDate));
                detailVO.items.add(list);
                detailVO.items.add(list2);
            } else {
                HealthHeartRateItem list = new HealthHeartRateItem();
                list.setHeartRaveValue(0);
                list.setRemark(BaseTimePresenter.dateFormat2.format(BaseTimePresenter.endDate));
                HealthHeartRateItem list2 = new HealthHeartRateItem();
                list2.setHeartRaveValue(0);
                list2.setRemark(BaseTimePresenter.dateFormat2.format(BaseTimePresenter.startDate));
                detailVO.items.add(list);
                detailVO.items.add(list2);
            }
            color = Color.parseColor("#00000000");
        } else {
            // Non-empty results always replace itemsDay, so marker checks follow the newest data.
            itemsDay = detailVO.items;
        }

        for (int i = 0; i < detailVO.items.size(); i++) {
            HealthHeartRateItem vo = detailVO.items.get(i);
            Entry s = new Entry((float) i, vo.getHeartRaveValue());
            s.setData(vo);
            // A zero reading is treated as missing: it plots at 0 but displays "-- bpm", and
            // onValueSelected hides the dot for it.
            if (vo.getHeartRaveValue() == 0) {
                s.setShowData("-- bpm");//数据
            } else {
                s.setShowData(vo.getHeartRaveValue() + " bpm");
            }
            // showNewValue stays true for the whole loop, so each item overwrites the header and
            // the last item wins. With values [72, 0], the header ends as "-- bpm".
            if (showNewValue) {
                if (vo.getHeartRaveValue() == 0) {
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(setTextLink("-- bpm", "bpm"));
                } else {
                    Calendar calendar = Calendar.getInstance();
                    String date = "  " + vo.getMonth() + "-" + vo.getDay() + " ";
                    // Both branches write the same "newest  month-day HH:mm" text; the branch for
                    // a day other than today adds one extra space before the time.
                    if (mSeachYear == calendar.get(Calendar.YEAR) && mSeachMonth == (calendar.get(Calendar.MONTH) + 1) && mSeachDay == calendar.get(Calendar.DATE)) {
                        tvTagNew.setText(getResources().getString(R.string.newest) + date + StringUtils.format("%02d", vo.getHour()) + ":" + StringUtils.format("%02d", vo.getMinuter()));
                    } else {
                        tvTagNew.setText(getResources().getString(R.string.newest) + date + " " + StringUtils.format("%02d", vo.getHour()) + ":" + StringUtils.format("%02d", vo.getMinuter()));
                    }
                    tvNewValue.setText(setTextLink(vo.getHeartRaveValue() + " bpm", "bpm"));
                }
            }
            values.add(s);
            // Year labels use characters 5–6 of the remark as the month. The first point and each
            // "01" month get the four-digit year on a line above, so "YYYY-01" becomes "YYYY\n01".
            // The other months get a leading line break, so all labels keep two lines. Remarks
            // shorter than 7 characters are used unchanged.
            if (timeType == DetailTimeType.YEAR) {
                if (vo.getRemark().length() >= 7) {
                    if (vo.getRemark().substring(5, 7).equals("01") || i == 0) {
                        xAxisValues.add(vo.getRemark().substring(0, 4) + "\n" + vo.getRemark().substring(5, 7));
                    } else {
                        xAxisValues.add("\n" + vo.getRemark().substring(5, 7));
                    }
                } else {
                    xAxisValues.add(vo.getRemark());
                }
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // Six-month labels keep only the first five characters of the remark, so the
                // remark must be at least that long.
                xAxisValues.add(vo.getRemark().substring(0, 5));
            } else {
                xAxisValues.add(vo.getRemark());
            }
            s.setShowTime(vo.getRemark());
        }
        // Cleared after the first build, so arrow and calendar reloads leave the newest-value
        // header untouched.
        showNewValue = false;

        XAxis xAxis = bloodDayChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//定义轴线位置
        xAxis.setTextSize(10f);//定义标签大小
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        // 自定义X轴标签，索引限制在列表范围内
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value into the list. With 24 labels, -1 maps to index 0 and 30
                // maps to 23. The padding above ensures the list is never empty here.
                return xAxisValues.get(Math.min(Math.max((int) value, 0), xAxisValues.size() - 1));
            }
        });

        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        // The year range asks for 12 labels and the others for 5, each then passed through
        // setAxisMaxLabels(5).
        if (timeType == DetailTimeType.YEAR) {
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }
        xAxis.setAxisMaxLabels(5);

        xAxis.setDrawAxisLine(true);//绘制X轴的线
        LineDataSet set1;
        set1 = new LineDataSet(values, "DataSet 1");

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(color);
        //设置折线的颜色
        //设置折线宽度
        set1.setLineWidth(2f);//折线宽度
        //    设置折线图填充
        set1.setFillAlpha(66);       //设置填充颜色的透明度
        // The fill drawable sits under the line; with placeholder data all values are 0, so the
        // filled area has no height.
        set1.setFillDrawable(getResources().getDrawable(R.drawable.heart_fill));
        set1.setDrawFilled(true);//设置为是否填充曲线

        //十字准线显示的坐标线
        set1.setHighLightColor(Color.parseColor("#00000000"));//设置点击交点后十字交叉线颜色 不可见
        set1.setDrawCircleHole(true);//是否在节点依然一个小圆点

        set1.setDrawValues(false);//是否显示数值
        //设置曲线展示为圆滑曲线（如果不设置则直线way曲线就变成直线）
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawHorizontalHighlightIndicator(false); //隐藏水平线
        set1.setDrawCircles(false); // 设置不显示数据点
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets


        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // Value text is off through setDrawValues(false), so these text settings do not show up in
        // the current drawing.
        data.setValueTextColor(-1);
        data.setValueTextSize(9f);

        // The renderer is replaced on every update and uses the left-axis transformer, the same
        // axis the data set depends on.
        bloodDayChart.setXAxisRenderer(new CustomXAxisRenderer(bloodDayChart.getViewPortHandler(), bloodDayChart.getXAxis(), bloodDayChart.getTransformer(YAxis.AxisDependency.LEFT)));
        // set data
        bloodDayChart.setData(data);
        bloodDayChart.invalidate();
        //保证刚进界面高亮在最后一个点上
        bloodDayChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                // This branch is only a guard; after the padding, values always has at least two
                // entries.
                if (values.size() == 0) {
                    bloodDayChart.highlightValue(0f, 0);
                } else {
                    bloodDayChart.highlightValue((float) values.size() - 1, 0);
                }
            }
        }, 200);
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        tvTime.setText(e.getShowTime());//时间
        tvValue.setText(setTextLink(e.getShowData(), "bpm"), TextView.BufferType.SPANNABLE);

        ILineDataSet set = bloodDayChart.getLineData().getDataSetByIndex(0);//第一个数据集
        // The transformer must come from the same axis the data set depends on, or the pixel
        // position will not match the drawn line.
        Transformer trans = bloodDayChart.getTransformer(set.getAxisDependency());
        //转换为点的坐标
        MPPointD pos = trans.getPixelForValues(e.getX(), e.getY());//转为像素 指定x y在Barline中的位置
        ViewGroup.MarginLayoutParams barParams = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        // The bar starts at the chart's top edge and is 15dp shorter than the chart, likely to
        // stay above the x-axis labels; its width is 5 pixels.
        barParams.setMargins((int) pos.x, (int) bloodDayChart.getY(), 0, 0);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(barParams);
        layoutParams2.height = (int) bloodDayChart.getHeight() - ScreenUtil.dp2px(15);
        layoutParams2.width = 5;
        barLine.setLayoutParams(layoutParams2);

        img_index_dian.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams barParams23 = new ViewGroup.MarginLayoutParams(img_index_dian.getLayoutParams());
        // The 26-pixel dot is offset by -11/-12 pixels so it sits over the point; these are raw
        // pixels, not dp.
        barParams23.setMargins((int) pos.x - 11, (int) pos.y - 12, 0, 0);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(barParams23);
        layoutParams3.height = 26;
        layoutParams3.width = 26;
        img_index_dian.setLayoutParams(layoutParams3);

        // Serializes the whole item list to JSON on each selection, only for logging.
        Log.d("FG43", "itemsDay:" + new Gson().toJson(itemsDay));

        // All four ranges apply the same rule: the dot is hidden when itemsDay is null or empty,
        // or when the entry's display text contains "--", meaning a zero reading. Otherwise the
        // dot stays visible.
        if (timeType == DetailTimeType.DAY) {
            if (itemsDay == null) {
                img_index_dian.setVisibility(View.GONE);
            } else {
                if (itemsDay.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian.setVisibility(View.GONE);
                    } else {
                        img_index_dian.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian.setVisibility(View.GONE);
                }
            }
        } else if (timeType == DetailTimeType.ONE_MONTH) {
            if (itemsDay == null) {
                img_index_dian.setVisibility(View.GONE);
            } else {
                Log.d("GG33", "infoMon:" + new Gson().toJson(itemsDay));
                if (itemsDay.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian.setVisibility(View.GONE);
                    } else {
                        img_index_dian.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian.setVisibility(View.GONE);
                }
            }
        } else if (timeType == DetailTimeType.SIX_MONTH) {
            if (itemsDay == null) {
                img_index_dian.setVisibility(View.GONE);
            } else {
                if (itemsDay.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian.setVisibility(View.GONE);
                    } else {
                        img_index_dian.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian.setVisibility(View.GONE);
                }
            }

        } else if (timeType == DetailTimeType.YEAR) {
            if (itemsDay == null) {
                img_index_dian.setVisibility(View.GONE);
            } else {
                if (itemsDay.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian.setVisibility(View.GONE);
                    } else {
                        img_index_dian.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onNothingSelected() {

    }


}
