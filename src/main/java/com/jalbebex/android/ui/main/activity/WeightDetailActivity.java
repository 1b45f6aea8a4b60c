/*
 * Shows stored weight history as a horizontally scrollable line chart with a dashed target line,
 * and lets the user inspect a point, record a weight or change the target through a two-wheel
 * picker. initView requests history; returnWeightList builds entries carrying their WeightData,
 * sets the zoom and, after 200 ms, highlights the last point, which runs onValueSelected to fill
 * the header and, once, initData for the target panel. selectType decides whether confirming the
 * picker inserts a greenDAO record and reloads history or rewrites the user's target. Shared state
 * is the userBean, persisted through SPHelper, and the static AppApplication.recordWeight.
 */
package com.jalbebex.android.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.gen.WeightDataDao;
import com.jalbebex.android.model.bean.CardBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.main.WeightDetailContract;
import com.jalbebex.android.persenter.main.WeightDetailPresenter;
import com.jalbebex.android.ui.main.bean.WeightData;
import com.jalbebex.android.ui.main.bean.WeightRecordShowList;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.UnitUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the MVP view for WeightDetailPresenter and as the chart's own selection listener, so
 * taps, drags and the programmatic highlight all arrive in onValueSelected. Views are bound by
 * ButterKnife; titleName, rightText, bgView and mPresenter come from BaseMvpActivity.
 */
public class WeightDetailActivity extends BaseMvpActivity<WeightDetailPresenter> implements OnChartValueSelectedListener, WeightDetailContract.View {

    /**
     * X values on this chart are list indices into showWeightData, and y values are kg or lb
     * depending on the unit setting at the time returnWeightList ran.
     */
    @BindView(R.id.weightChart)
    LineChart weightChart;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvDate1)
    TextView tvDate1;
    @BindView(R.id.tvDate2)
    TextView tvDate2;
    @BindView(R.id.tvBmi)
    TextView tvBmi;
    @BindView(R.id.tvWeightTarget)
    TextView tvWeightTarget;
    @BindView(R.id.tvNeed)
    TextView tvNeed;
    /**
     * Made visible only when the target and the current weight compare exactly equal as floats;
     * every other branch hides it.
     */
    @BindView(R.id.tvTragetComplete)
    TextView tvTragetComplete;
    @BindView(R.id.btnRecord)
    Button btnRecord;
    @BindView(R.id.tvWeightNeed)
    TextView tvWeightNeed;
    /**
     * Outer container of the target section; hidden whenever the kg target field of the user bean
     * is zero, even when pounds are displayed.
     */
    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;
    /**
     * Holds the gain or lose label and the remaining amount; hidden when there is no target or the
     * target has been reached.
     */
    @BindView(R.id.rlTarget)
    RelativeLayout rlTarget;
    /**
     * Vertical marker under the selected point; onValueSelected moves it by setting its left
     * margin to the point's pixel x.
     */
    @BindView(R.id.barLine)
    View barLine;
    /**
     * Dot over the selected point; onValueSelected places it 11 px left and 12 px above the
     * point's pixel position and sizes it to 26 by 26 px.
     */
    @BindView(R.id.img_index_dian)
    ImageView img_index_dian;

    /**
     * One-shot guard for initData: its body runs only while this is 0 and increments it, so the
     * target panel and limit line are built once per activity instance, on the first point
     * selection or the first empty-history result. Later target changes are handled inside the
     * picker callback instead.
     */
    private int aid;

    @Override
    protected int getContentView() {
        return R.layout.activity_weight_detail;
    }

    /**
     * Request code used when opening WeightRecordActivity; onActivityResult reloads history only
     * for this code together with RESULT_OK.
     */
    private final int recordCode = 11110;

    /**
     * Starts at -1. Both click handlers assign it after initCustomCyclePicker has already run, so
     * the picker's preselected row is chosen from the value left by the previous opening, while
     * onOptionsSelect reads the new one.
     */
    private int selectType = -1;//1表示修改体重目标 0表示记录体重
    private UserBean userBean;
    /**
     * Replaced by the presenter's list in returnWeightList; each chart entry's x is an index into
     * this list, and an empty or null result resets it to a new empty list.
     */
    private List<WeightData> showWeightData = new ArrayList<>();//用于绘制的数据
    /**
     * Latest reading in the display unit, taken from the last list element; in the lb branch it is
     * rounded to one decimal through NumUtil, in the kg branch it is not. Used to preselect the
     * picker when selectType is not 0.
     */
    private float selectWeight;
    /**
     * X scale applied on the previous load. returnWeightList zooms by 1/zoom first, so a scale of
     * 4 is undone back to 1 before the new factor is applied and repeated reloads do not multiply
     * together.
     */
    private float zoom = 1f;
    /**
     * Weight whose text form is split at the decimal point to choose the picker's starting rows,
     * e.g. 65.5 gives the integer row for "65" and decimal row "5".
     */
    private float option1;
    /**
     * String labels of the integer wheel, searched for the integer part of option1 to find
     * optionInt.
     */
    private ArrayList<String> option1List = new ArrayList<>();
    /**
     * Starting rows of the integer and decimal wheels. They are fields, so when no label matches
     * they keep the row found on an earlier opening, or 0 the first time.
     */
    private int optionInt, optionInt2;

    /**
     * Holds "0" to "9", the digits matched against the fractional part of option1 to find
     * optionInt2.
     */
    private ArrayList<String> option2List = new ArrayList<>();

    //周期选择
    private OptionsPickerView pvCustomCycle;

    /**
     * Contract callback left empty; this screen draws only from returnWeightList.
     */
    @Override
    public void returnRecordInfos(List<WeightRecordShowList> list) {

    }

    /**
     * Fills the header from the stored user weight, configures the title bar and chart behaviour,
     * then requests history from the presenter; the chart is filled later by returnWeightList.
     */
    @Override
    protected void initView() {
        super.initView();
        // The user bean is kept in this field and mutated in place by several handlers, then
        // written back to AppApplication and SPHelper where a rescaled value has to be kept.
        userBean = AppApplication.getInstance().getUserBean();
        if (AppApplication.getInstance().isDistUnitKm()) {
            // A stored kg weight above 301 is read as tenths: 655 becomes 655/10 = 65 through int
            // division, so any decimal is dropped. The rescaled value is written to the bean and
            // saved, so the next launch takes the else branch.
            if ((int) userBean.getWeight() > 301) {
                tvWeight.setText(setTextLink((int) userBean.getWeight() / 10 + " kg", "kg"));
                userBean.setWeight(Float.parseFloat("" + ((int) userBean.getWeight() / 10)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
            } else {
                // The int cast truncates here too, so 70.8 is shown as "70 kg".
                tvWeight.setText(setTextLink((int) userBean.getWeight() + " kg", " kg"));
            }
        } else {
            // Same rescaling for pounds with a threshold of 440, e.g. 1500 becomes 150 and is
            // saved.
            if ((int) userBean.getWeightLb() > 440) {
                tvWeight.setText(setTextLink((int) userBean.getWeightLb() / 10 + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                userBean.setWeightLb(Float.parseFloat("" + ((int) userBean.getWeightLb() / 10)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
            } else {
                tvWeight.setText(setTextLink((int) userBean.getWeightLb() + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
            }

        }

        // titleName, rightText and bgView belong to the base activity's title bar layout.
        titleName.setText(getResources().getString(R.string.weight_title));

        // The right-hand title text becomes a plain statistics link: its background is removed and
        // its colour and 13 sp size set here.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.statistics));
        rightText.setBackground(null);
        rightText.setTextColor(getResources().getColor(R.color.color_text_darkgray));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        bgView.setVisibility(View.GONE);

        // Opens the record list for a result; a RESULT_OK return makes onActivityResult reload
        // history so deleted or edited records disappear from the chart.
        rightText.setOnClickListener(view -> {
            IntentUtil.goToActivityForResult(WeightDetailActivity.this, WeightRecordActivity.class, recordCode);
        });

        // Gesture scaling is turned off below, so the only x zoom is the one returnWeightList
        // applies; with that zoom the user can drag sideways, and dragging moves the highlight,
        // which keeps calling onValueSelected.
        weightChart.getDescription().setEnabled(false);
        // enable touch gestures
        weightChart.setTouchEnabled(true);
        weightChart.setDragDecelerationFrictionCoef(0.9f);
        weightChart.setDrawGridBackground(false);
        weightChart.setHighlightPerDragEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        weightChart.setPinchZoom(false);
        weightChart.setDoubleTapToZoomEnabled(false);
        weightChart.setBackgroundColor(Color.WHITE);
        weightChart.setScaleEnabled(false);
        weightChart.setOnChartValueSelectedListener(this);
        weightChart.setHorizontalScrollBarEnabled(true);
        weightChart.setMaxVisibleValueCount(7);
        weightChart.setScaleXEnabled(false);
        // Keeps at least 30 dp around the plot area; the pixel positions used for the marker and
        // dot come from the chart transformer, so they already include this padding.
        weightChart.setMinOffset(30);
        // Asynchronous request; the result arrives in returnWeightList.
        mPresenter.getWeightHistory();

        // Fake bold affects the whole paint, so the small unit span added by setTextLink is drawn
        // bold too.
        tvWeight.getPaint().setFakeBoldText(true);
        tvWeightTarget.getPaint().setFakeBoldText(true);
        tvWeightNeed.getPaint().setFakeBoldText(true);
    }

    /**
     * Sets up both y axes and replaces the dashed target line on the right axis with one at
     * number, labelled with one decimal. The data set is bound to the disabled left axis, so
     * visible scale labels and grid lines come from the right axis. Called from initData and from
     * the target branch of the picker callback.
     */
    private void setLimit(float number) {
        // The right axis shows labels and grid lines but no axis line; grid lines are drawn on top
        // of the data.
        YAxis rightAxis = weightChart.getAxisRight();
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4));
        rightAxis.setDrawGridLinesBehindData(false);
        weightChart.getLegend().setEnabled(false);
        // The left axis is disabled completely, so its grid and dash settings here have no visible
        // effect while it stays off.
        YAxis leftAxis = weightChart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(Color.parseColor("#E1E1E1"));
        leftAxis.enableGridDashedLine(10, 10, 0);
        leftAxis.setEnabled(false);

        float value = number;
        // The label is the same value formatted with one decimal, e.g. 60.5f gives "60.5".
        LimitLine limitLine = new LimitLine(value, NumUtil.float2String(value, 1));
        limitLine.setLineWidth(0.5f);
        limitLine.setLineColor(Color.parseColor("#A9A9FF"));//虚线的颜色
        limitLine.enableDashedLine(10, 10, 0);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP); // 显示线条的位置
        limitLine.setTextSize(13f);
        limitLine.setTextColor(Color.parseColor("#333333"));

        rightAxis.setDrawLimitLinesBehindData(false);
        // Removing existing lines before adding keeps exactly one target line however often
        // setLimit is called.
        rightAxis.removeAllLimitLines();
        rightAxis.addLimitLine(limitLine);
    }

    //点击一个点
    @Override
    public void onValueSelected(Entry e, Highlight highlight) {
        // Every entry built in returnWeightList carries its WeightData as payload, so this cast
        // holds for points of this chart; it runs for taps, drags and the delayed highlight after
        // each load.
        WeightData weightData = (WeightData) e.getData();
        if (AppApplication.getInstance().isDistUnitKm()) {
            // The selected weight, rounded to one decimal, becomes the shared current weight that
            // initData and the picker callback compare with the target.
            AppApplication.recordWeight = Float.parseFloat(NumUtil.float2String(weightData.getWeight(), 1));
            // Values above the threshold are divided by 10 and the bean is updated and saved, e.g.
            // 655.0 shows "65.5 kg" and stores 65.5.
            if ((int) weightData.getWeight() > 301) {
                tvWeight.setText(setTextLink(NumUtil.float2String(weightData.getWeight() / 10, 1) + " kg", "kg"));
                userBean.setWeight(Float.parseFloat("" + NumUtil.float2String(weightData.getWeight() / 10, 1)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
            } else {
                tvWeight.setText(setTextLink(NumUtil.float2String(weightData.getWeight(), 1) + " kg", " kg"));
            }
        } else {
            AppApplication.recordWeight = Float.parseFloat(NumUtil.float2String(weightData.getWeightLb(), 1));
            if ((int) weightData.getWeightLb() > 440) {
                tvWeight.setText(setTextLink(NumUtil.float2String(weightData.getWeightLb() / 10, 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                userBean.setWeightLb(Float.parseFloat("" + NumUtil.float2String(weightData.getWeightLb() / 10, 1)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
            } else {
                tvWeight.setText(setTextLink(NumUtil.float2String(weightData.getWeightLb(), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
            }

        }
        // Has an effect only on the first selection after the activity starts; later selections
        // update the header but not the target panel.
        initData();
        // The stored BMI string is multiplied by 10 before banding and display, e.g. "2.0" gives
        // 20.0, which is above 18.4 and at most 23.9, so the standard label is shown. The string
        // is parsed again for every comparison.
        if (Double.parseDouble(weightData.getBmi()) * 10 <= 18.4) {
            tvBmi.setText("BMI " + Double.parseDouble(weightData.getBmi()) * 10 + " " + getResources().getString(R.string.too_light));
        } else if (Double.parseDouble(weightData.getBmi()) * 10 <= 23.9) {
            tvBmi.setText("BMI " + Double.parseDouble(weightData.getBmi()) * 10 + " " + getResources().getString(R.string.standard));
        } else if (Double.parseDouble(weightData.getBmi()) * 10 <= 27.9) {
            tvBmi.setText("BMI " + Double.parseDouble(weightData.getBmi()) * 10 + " " + getResources().getString(R.string.obesity));
        } else {
            tvBmi.setText("BMI " + Double.parseDouble(weightData.getBmi()) * 10 + " " + getResources().getString(R.string.very_obese));
        }
        // Year plus the "MM-dd" string and the "HH:mm" string built when a record is inserted by
        // the picker callback.
        tvDate1.setText(weightData.getYear() + "-" + weightData.getMongthDay());
        tvDate2.setText(weightData.getHoutMinter());

        // Index 0 is the single data set created in returnWeightList; getLineData is non-null here
        // because a selection only happens after data was set.
        LineDataSet set1 = (LineDataSet) weightChart.getLineData().getDataSetByIndex(0);
        // Converts the entry's value coordinates to screen pixels with the left-axis transformer,
        // which includes the current zoom and scroll offset.
        MPPointD po = weightChart.getTransformer(set1.getAxisDependency()).getPixelForValues(e.getX(), e.getY());

        // The bar's left margin is the point's pixel x and its top is the chart's y inside the
        // parent, so it starts at the top edge of the chart.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        params.setMargins((int) po.x, (int) weightChart.getY(), 0, 0);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(params);
        // Stops 25 dp above the chart's bottom edge; the width is 5 raw pixels, not dp.
        params1.height = weightChart.getHeight() - ScreenUtil.dp2px(25);
        params1.width = 5;
        barLine.setLayoutParams(params1);

        img_index_dian.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(img_index_dian.getLayoutParams());
        // Offsets of 11 and 12 px shift the 26 px dot so it sits around the point rather than
        // hanging below and to the right of it.
        params2.setMargins((int) po.x - 11, (int) po.y - 12, 0, 0);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(params2);
        params3.height = 26;
        params3.width = 26;
        img_index_dian.setLayoutParams(params3);

    }

    /**
     * Fills the target text, draws the limit line, then shows gain, lose or complete by comparing
     * the target with AppApplication.recordWeight. It must run after recordWeight holds the
     * current reading: on the first selection that is true, while in the empty-history path it
     * runs before recordWeight is reset to 0, so it compares with whatever value was there.
     */
    private void initData() {
        // The guard means nothing below runs a second time, even after a new target or record.
        if (aid == 0) {
            aid++;
            if (AppApplication.getInstance().isDistUnitKm()) {
                // A kg target above 301 is read as tenths for both the label and the limit line,
                // e.g. 605 becomes 60.5.
                if ((int) userBean.getWeightTarger() > 301) {
                    tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTarger() / 10, 1) + " kg", "kg"));
                    setLimit(userBean.getWeightTarger() / 10);
                } else {
                    tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTarger(), 1) + " kg", " kg"));
                    setLimit(userBean.getWeightTarger());
                }
            } else {
                if ((int) userBean.getWeightTargerLb() > 440) {
                    tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    // The pound target passes through one-decimal formatting before it reaches
                    // setLimit, e.g. 150.37 becomes 150.4.
                    setLimit(Float.parseFloat(NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1)));
                } else {
                    tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTargerLb(), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    setLimit(Float.parseFloat(NumUtil.float2String(userBean.getWeightTargerLb(), 1)));
                }
            }
            Log.d("FF3334", "==UnitUtil.kg2lb(userBean.getWeightTarger())=:" + NumUtil.float2String(Float.parseFloat("" + userBean.getWeightTargerLb()), 1));
            // Both comparisons test the kg target against zero; a zero target hides the whole
            // target section even in pound mode.
            if (userBean.getWeightTarger() == 0f || userBean.getWeightTarger() == 0) {
                tvTragetComplete.setVisibility(View.GONE);
                rlTarget.setVisibility(View.GONE);
                rlLayout.setVisibility(View.GONE);
            } else {
                // The target text set here is the same as the one set above, so the following
                // parse reads the scaled value.
                rlLayout.setVisibility(View.VISIBLE);
                if (AppApplication.getInstance().isDistUnitKm()) {
                    if ((int) userBean.getWeightTarger() > 301) {
                        tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTarger() / 10, 1) + " kg", "kg"));
                    } else {
                        tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTarger(), 1) + " kg", " kg"));
                    }
                } else {
                    if ((int) userBean.getWeightTargerLb() > 440) {
                        tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    } else {
                        tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTargerLb(), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    }
                }

                if (AppApplication.getInstance().isDistUnitKm()) {
                    // The target is read back from the label by removing "kg", e.g. "60.5 kg"
                    // gives "60.5"; because the label is already scaled, the >301 test only
                    // divides when the displayed value itself exceeds 301.
                    weightTarget = tvWeightTarget.getText().toString().replace("kg", "").trim();
                    if (Float.parseFloat(weightTarget) > 301) {
                        weightTarget = "" + Float.valueOf(weightTarget) / 10;
                    } else {
                        weightTarget = "" + Float.valueOf(weightTarget);
                    }

                    // recordWeight above 440 is divided by 10 and written back to the shared
                    // static, so every later reader sees the scaled value, e.g. 655.0 becomes
                    // 65.5.
                    if (Float.parseFloat("" + AppApplication.recordWeight) > 440) {
                        AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                    } else {
                        AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                    }

                    Log.d("FF33", "" + userBean.getWeightTarger() + "===" + AppApplication.recordWeight);
                    // A target above the current weight shows the gain label. The difference is
                    // made positive by deleting the minus sign from its text and formatted to one
                    // decimal, e.g. target 65.0 and current 62.4 give "2.6 kg".
                    if (Float.parseFloat(weightTarget) > AppApplication.recordWeight) {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.VISIBLE);
                        tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));
                        String diff = ("" + (Float.parseFloat("" + weightTarget) - AppApplication.recordWeight)).replace("-", "");
                        tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + " kg", " kg"));
                    } else if (Float.parseFloat(weightTarget) == AppApplication.recordWeight) {
                        tvTragetComplete.setVisibility(View.VISIBLE);
                        rlTarget.setVisibility(View.GONE);
                    } else {
                        // Target below the current weight: lose label, and the difference is
                        // current minus target, e.g. 70.2 and 65.0 give "5.2 kg"; a long toast
                        // also shows both values.
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.VISIBLE);
                        tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));
                        float minus = AppApplication.recordWeight - Float.parseFloat("" + weightTarget);
                        Toast.makeText(this, "" + AppApplication.recordWeight + "---" + Float.parseFloat("" + weightTarget), Toast.LENGTH_LONG).show();
                        String diff = ("" + minus).replace("-", "");
                        tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + " kg", " kg"));
                    }
                    Log.d("FF3334", "userBean.getWeightTarger()_kg:" + userBean.getWeightTarger() + "    AppApplication.recordWeight:" + AppApplication.recordWeight);
                } else {
                    // The unit string from resources is removed from the label the same way "kg"
                    // is in the other branch; pound differences below are appended to the unit
                    // with no space.
                    weightTarget = tvWeightTarget.getText().toString().replace(getResources().getString(R.string.unit_lbs), "").trim();
                    if (Float.parseFloat(weightTarget) > 440) {
                        weightTarget = "" + Float.parseFloat(weightTarget) / 10;
                    } else {
                        weightTarget = "" + Float.parseFloat(weightTarget);
                    }

                    if (Float.parseFloat("" + AppApplication.recordWeight) > 440) {
                        AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                    } else {
                        AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                    }
                    // The pound comparison follows the same three-way split as the kg branch.
                    if (Float.parseFloat(weightTarget) > AppApplication.recordWeight) {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.VISIBLE);
                        tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));
                        // The subtraction order differs from the kg branch, but the minus sign is
                        // removed from the text, so the shown amount is the same absolute
                        // difference.
                        String diff = "" + (AppApplication.recordWeight - Float.parseFloat("" + weightTarget));
                        diff = diff.replace("-", "");
                        tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                    } else if (Float.parseFloat(weightTarget) == AppApplication.recordWeight) {
                        tvTragetComplete.setVisibility(View.VISIBLE);
                        rlTarget.setVisibility(View.GONE);
                    } else {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.VISIBLE);
                        tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));
                        String diff = "" + (Float.parseFloat("" + weightTarget) - AppApplication.recordWeight);
                        diff = diff.replace("-", "");
                        tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));

                    }
                    Log.d("FF3334", "userBean.getWeightTarger()" + ":" + userBean.getWeightTargerLb() + "    AppApplication.recordWeight:" + AppApplication.recordWeight);
                }
            }
        }

    }

    //获取到显示的体重数据
    @Override
    public void returnWeightList(final List<WeightData> listMonths) {
        // Presenter callback with the history to draw; the last element is treated as the latest
        // reading, shown in the header and highlighted after 200 ms. A null or empty list clears
        // the chart and header instead.
        showWeightData = listMonths;
        // Both null and empty lead to the reset below, and the method returns before any entry is
        // built.
        if (listMonths == null || listMonths.size() == 0) {
            tvTragetComplete.setVisibility(View.GONE);
            showWeightData = new ArrayList<>();
            // Runs before recordWeight is set to 0 a few lines down, so the target panel compares
            // the target with the previous recordWeight value.
            initData();
            if (AppApplication.getInstance().isDistUnitKm()) {
                tvWeight.setText(setTextLink("0.0  kg", " kg"));
            } else {
                tvWeight.setText(setTextLink("0.0  " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
            }
            // Current weight and picker seed both become 0.0, so the next record-mode picker
            // preselects from the target and other modes from zero.
            AppApplication.recordWeight = Float.parseFloat("0.0");
            selectWeight = Float.parseFloat("0.0");
            Log.d("FF3334", "onValueSelected_000:" + selectWeight);
            tvBmi.setText("BMI 0.0");
            weightChart.clear();
            // An empty no-data text makes the cleared chart draw nothing at all, not the library's
            // default message.
            weightChart.setNoDataText("");
            weightChart.setData(null);
            weightChart.invalidate();
            img_index_dian.setVisibility(View.GONE);
            barLine.setVisibility(View.GONE);
            return;
        }

        // Markers were hidden by an earlier empty result; shown again before the data and
        // highlight are applied.
        img_index_dian.setVisibility(View.VISIBLE);
        barLine.setVisibility(View.VISIBLE);
        if (AppApplication.getInstance().isDistUnitKm()) {
            // Same tenths rule as initView, but with one decimal kept: a last weight of 655.0
            // shows "65.5 kg" and saves 65.5 to the bean.
            if ((int) listMonths.get(listMonths.size() - 1).getWeight() > 301) {
                tvWeight.setText(setTextLink(NumUtil.float2String(listMonths.get(listMonths.size() - 1).getWeight() / 10, 1) + " kg", "kg"));
                userBean.setWeight(Float.parseFloat("" + NumUtil.float2String(listMonths.get(listMonths.size() - 1).getWeight() / 10, 1)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
                // In kg this value is not rounded through NumUtil, unlike the pound branch below.
                selectWeight = Float.parseFloat("" + listMonths.get(listMonths.size() - 1).getWeight() / 10);
            } else {
                tvWeight.setText(setTextLink(NumUtil.float2String(listMonths.get(listMonths.size() - 1).getWeight(), 1) + " kg", " kg"));
                selectWeight = Float.parseFloat("" + listMonths.get(listMonths.size() - 1).getWeight());
            }
        } else {
            if ((int) listMonths.get(listMonths.size() - 1).getWeightLb() > 440) {
                tvWeight.setText(setTextLink(NumUtil.float2String(listMonths.get(listMonths.size() - 1).getWeightLb() / 10, 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                userBean.setWeightLb(Float.parseFloat("" + NumUtil.float2String(listMonths.get(listMonths.size() - 1).getWeightLb() / 10, 1)));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
                // Rounded to one decimal so the picker's split at the decimal point yields a
                // single decimal digit.
                selectWeight = Float.parseFloat(NumUtil.float2String(listMonths.get(listMonths.size() - 1).getWeightLb() / 10, 1));
            } else {
                tvWeight.setText(setTextLink(NumUtil.float2String(listMonths.get(listMonths.size() - 1).getWeightLb(), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                selectWeight = Float.parseFloat(NumUtil.float2String(listMonths.get(listMonths.size() - 1).getWeightLb(), 1));
            }
        }
        // Seeds option1, though initCustomCyclePicker assigns option1 again in both of its
        // branches before reading it.
        option1 = selectWeight;
        // Shows the stored BMI string as it is, without the ×10 scaling and category used in
        // onValueSelected.
        tvBmi.setText("BMI " + listMonths.get(listMonths.size() - 1).getBmi());
        // Built as final locals because the axis formatter and the delayed highlight runnable
        // capture them.
        final List<Entry> values = new ArrayList<>();
        final List<String> stXaxis = new ArrayList<>();
        if (AppApplication.getInstance().isDistUnitKm()) {
            for (int i = 0; i < showWeightData.size(); i++) {
                WeightData weightData = showWeightData.get(i);
                // X is the list position, so points are evenly spaced whatever the time between
                // records; y is the raw stored weight, without the tenths rescaling.
                Entry entry = new Entry(i, weightData.getWeight());
                values.add(entry);
                // Attaching the record lets onValueSelected read the date, BMI and both units of
                // the tapped point.
                entry.setData(weightData);
                stXaxis.add(weightData.getMongthDay());
            }
        } else {
            for (int i = 0; i < showWeightData.size(); i++) {
                WeightData weightData = showWeightData.get(i);
                Entry entry = new Entry(i, weightData.getWeightLb());
                values.add(entry);
                entry.setData(weightData);
                stXaxis.add(weightData.getMongthDay());
            }
        }


        // The formatter below turns an x position into the matching "MM-dd" label from stXaxis.
        XAxis xAxis = weightChart.getXAxis();
        xAxis.setAxisMaxLabels(7);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.GRAY);
        xAxis.setTextColor(Color.parseColor("#999999"));//设置字的颜色
        xAxis.setTextSize(ScreenUtil.dp2px(4));//设置字的大小
        xAxis.setValueFormatter(new ValueFormatter() {


            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value into the list, e.g. -0.5 becomes index 0 and 12.3 with
                // five labels becomes 4; the list has at least one element here, so the index is
                // always valid.
                int position = Math.min(Math.max((int) value, 0), stXaxis.size() - 1);
                return stXaxis.get(position);
            }
        });


        // Granularity 1 keeps labels on whole indices, so two labels never map to the same record.
        xAxis.setGranularity(1);
        xAxis.setEnabled(true);
        xAxis.setLabelCount(8);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);

        LineDataSet set1;
        set1 = new LineDataSet(values, "DataSet 1");

        // The marker position in onValueSelected uses this axis's transformer, so changing the
        // dependency means changing it there too.
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.parseColor("#6F6FFF"));//折线颜色
        set1.setLineWidth(2f);//线的宽度
        set1.setFillDrawable(getResources().getDrawable(R.drawable.weight_fill));
        set1.setDrawFilled(true);
        // The library's own highlight lines are fully transparent; barLine and the dot act as the
        // visible marker.
        set1.setHighLightColor(Color.parseColor("#00000000"));//点击后的交叉虚线颜色

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);

        set1.setDrawValues(false);
        // Horizontal bezier smoothing is drawn over the points without circles or value labels.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawHorizontalHighlightIndicator(true);
        set1.setHighlightEnabled(true);

        LineData data = new LineData(set1);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // zoom multiplies the current scale, so multiplying by the inverse of the last factor
        // returns the x scale to 1 before the new factor is applied.
        weightChart.zoom(1 / zoom, 1f, 0, 0);
        weightChart.invalidate();

        // The factor grows with the record count so about eight or fewer points fit on screen,
        // e.g. 30 records give 30*0.6/6+1 = 4.0 (about 7.5 visible), 10 give 10*0.5/6+1 ≈ 1.83,
        // 100 give 100/6+1 ≈ 17.7, and up to 6 records stay unzoomed.
        if (showWeightData.size() >= 80) {
            zoom = (float) (showWeightData.size() / 6.0 + 1);
        } else if (showWeightData.size() > 60) {
            zoom = (float) (showWeightData.size() * 0.8 / 6 + 1);
        } else if (showWeightData.size() > 40) {
            zoom = (float) (showWeightData.size() * 0.7 / 6 + 1);
        } else if (showWeightData.size() > 20) {
            zoom = (float) (showWeightData.size() * 0.6 / 6 + 1);
        } else if (showWeightData.size() > 6) {
            zoom = (float) (showWeightData.size() * 0.5 / 6 + 1);
        } else {
            zoom = 1f;
        }

        // Zooms only the x axis, centred on the top-left pixel.
        weightChart.zoom(zoom, 1f, 0, 0);

        // A value far beyond any index asks the chart to scroll as far right as its viewport
        // allows, so the newest records are on screen.
        weightChart.moveViewToX(50000);
        weightChart.setData(data);
        weightChart.invalidate();

        // Posted 200 ms after setData and invalidate; highlighting the last entry also calls
        // onValueSelected, which places the marker and fills the header for the newest record.
        weightChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                // The x passed is the last index, which equals the last entry's x because x values
                // are list positions.
                weightChart.highlightValue(values.size() - 1, 0);
            }
        }, 200);


    }

    /**
     * Opens the picker in record mode; the confirmed value becomes a new history entry.
     */
    @OnClick(R.id.btnRecord)
    void addWeightRecord() {
        initCustomCyclePicker();
        selectType = 0;
        pvCustomCycle.show();
    }

    /**
     * Wheel items: the first list holds integer weights, the second holds tenths from 0.0 to 0.9.
     */
    private ArrayList<CardBean> cardItemCycle1 = new ArrayList<>();
    private ArrayList<CardBean> cardItemCycle2 = new ArrayList<>();

    /**
     * Rebuilds the wheel data for the current unit and builds a new dialog picker whose confirm
     * callback records or sets the target according to selectType. The integer wheel's row r means
     * 20+r kg or 44+r lb, so the kg wheel has 281 rows (20 to 300) and the pound wheel 618 rows
     * (44 to 661).
     */
    private void initCustomCyclePicker() {
        // Both lists are created at declaration and never reassigned here, so the null checks
        // always pass and the lists are simply cleared.
        if (option1List != null) {
            option1List.clear();
        }
        if (option2List != null) {
            option2List.clear();
        }
        cardItemCycle1.clear();
        cardItemCycle2.clear();
        if (AppApplication.getInstance().isDistUnitKm()) {
            // Row i is labelled i+20 kg, e.g. row 45 is "65 kg".
            for (int i = 0; i <= 280; i++) {
                cardItemCycle1.add(new CardBean(i, (i + 20) + " kg"));
                this.option1List.add("" + (i + 20));
            }
            // selectType still holds the previous opening's mode here, so the first opening (-1)
            // preselects from selectWeight.
            if (selectType == 0) {
                option1 = userBean.getWeightTarger();
            } else {
                option1 = selectWeight;
            }
            Log.d("FF5433", "selectType1:" + selectType + "  option1:" + option1);
        } else {
            // Rows hold whole pounds only; Math.round of an integer string leaves it unchanged, so
            // the CardBean id equals the label number.
            for (int i = 44; i <= 661; i++) {
                this.option1List.add("" + i);
                cardItemCycle1.add(new CardBean(Math.round(Float.parseFloat("" + (i))), Math.round(Float.parseFloat("" + i)) + getResources().getString(R.string.unit_lbs)));
            }
            if (selectType == 0) {
                option1 = userBean.getWeightTargerLb();
            } else {
                option1 = selectWeight;
            }
            Log.d("FF5433", "selectType2:" + selectType + "  option1:" + option1);
        }
        Log.d("FF33", "option1:" + option1);
        // Float.toString puts a decimal point in every finite value, e.g. 65.0f gives "65.0", so
        // both substring calls find it; the split yields "65" and ".0".
        String floatStr = "" + Float.parseFloat("" + option1);
        String leftOption = floatStr.substring(0, floatStr.indexOf("."));
        String rightOption = floatStr.substring(floatStr.indexOf("."));
        Log.d("FF33", "leftOption:" + leftOption);
        Log.d("FF33", "rightOption:" + rightOption.replace(".", ""));
        Log.d("FF33", "size1:" + this.option1List.size());

        // Finds the row whose label equals the integer part. With no match, such as a zero target
        // that is below 20 kg, optionInt keeps its earlier value.
        if (this.option1List != null && !this.option1List.equals("") && this.option1List.size() > 0) {
            for (int i = 0; i < this.option1List.size(); i++) {
                if (this.option1List.get(i).equals(leftOption)) {
                    optionInt = i;
                }
            }
        }
        Log.d("FF33", "optionInt:" + optionInt);
        Log.d("FF33", "optionInt2:" + optionInt2);
        // The decimal wheel shows i/10.0, e.g. "0.3", while option2List keeps the bare digit "3"
        // that is matched against the fractional text.
        for (int i = 0; i < 10; i++) {
            cardItemCycle2.add(new CardBean(i, String.valueOf(i / 10.0)));

            this.option2List.add("" + i);

        }
        // A fraction with more than one digit, e.g. "25" from 65.25, matches no digit, so
        // optionInt2 keeps its earlier value.
        if (this.option2List != null && !this.option2List.equals("") && this.option2List.size() > 0) {
            for (int i = 0; i < this.option2List.size(); i++) {
                if (this.option2List.get(i).equals(rightOption.replace(".", ""))) {
                    optionInt2 = i;
                }
            }
        }
        // The old instance is dropped and a new picker is built on every opening.
        if (pvCustomCycle != null) {
            pvCustomCycle = null;
        }

        // Built as a dialog that closes on an outside tap, with rows optionInt and optionInt2
        // preselected and a custom layout whose buttons are wired below. onOptionsSelect receives
        // the chosen row of each wheel.
        pvCustomCycle = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Record mode: a new WeightData is stamped with the current time, both units and a
                // BMI, inserted, and then the history reloads.
                if (selectType == 0) {
                    WeightDataDao dao = AppApplication.getInstance().getDaoSession().getWeightDataDao();
                    WeightData weightData = new WeightData();
                    // Calendar.MONTH counts from 0, so one is added before storing and formatting
                    // the month.
                    Calendar calendar = Calendar.getInstance();
                    weightData.setYear(calendar.get(Calendar.YEAR));
                    weightData.setMonth(calendar.get(Calendar.MONTH) + 1);
                    weightData.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    weightData.setMongthDay(StringUtils.format("%02d", weightData.getMonth()) + "-" + StringUtils.format("%02d", weightData.getDay()));
                    weightData.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    weightData.setMinuter(calendar.get(Calendar.MINUTE));
                    weightData.setHoutMinter(StringUtils.format("%02d", weightData.getHour()) + ":" + StringUtils.format("%02d", weightData.getMinuter()));
                    weightData.setData(calendar.getTimeInMillis());
                    float weight_f = 0;
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        // Rows 45 and 5 give 20+45+0.5 = 65.5 kg; the sum is built in double and
                        // cast to float.
                        weight_f = Float.parseFloat("" + (float) (20 + options1 + options2 * 0.1));
                        AppApplication.recordWeight = weight_f;
                        // BMI is weight×10000/10 divided by height squared, e.g. 64 kg with
                        // getHeight() 160 gives 640000/10/25600 = 2.5, stored as "2.5".
                        weightData.setBmi(NumUtil.float2String((float) (weight_f * 100 * 100 / 10.0 / (userBean.getHeight() * userBean.getHeight())), 1));
                        // Here the stored string is banded as it is, without the ×10 factor used
                        // in onValueSelected.
                        if (Double.parseDouble(weightData.getBmi()) <= 18.4) {
                            tvBmi.setText("BMI " + weightData.getBmi() + " " + getResources().getString(R.string.too_light));
                        } else if (Double.parseDouble(weightData.getBmi()) <= 23.9) {
                            tvBmi.setText("BMI " + weightData.getBmi() + " " + getResources().getString(R.string.standard));
                        } else if (Double.parseDouble(weightData.getBmi()) <= 27.9) {
                            tvBmi.setText("BMI " + weightData.getBmi() + " " + getResources().getString(R.string.obesity));
                        } else {
                            tvBmi.setText("BMI " + weightData.getBmi() + " " + getResources().getString(R.string.very_obese));
                        }
                        Log.d("FF3232", "weight_f:" + weight_f);
                        // Both units are stored for each record, with the pound value converted
                        // from the chosen kg value.
                        weightData.setWeight(weight_f);
                        weightData.setWeightLb(UnitUtil.kg2lb(weight_f));
                    } else {
                        // Rows 106 and 0 give 44+106 = 150.0 lb.
                        weight_f = Float.parseFloat("" + (float) (44 + options1 + options2 * 0.1));
                        AppApplication.recordWeight = weight_f;
                        // The pound weight is converted to kg before the same BMI formula is
                        // applied.
                        weightData.setBmi(NumUtil.float2String((float) (UnitUtil.lb2kg(weight_f) * 100 * 100 / 10.0 / (userBean.getHeight() * userBean.getHeight())), 1));
                        if (Double.parseDouble(weightData.getBmi()) <= 18.4) {
                            tvBmi.setText("BMI " + weightData.getBmi() + " " + getResources().getString(R.string.too_light));
                        } else if (Double.parseDouble(weightData.getBmi()) <= 23.9) {
                            tvBmi.setText("BMI " + weightData.getBmi() + " " + getResources().getString(R.string.standard));
                        } else if (Double.parseDouble(weightData.getBmi()) <= 27.9) {
                            tvBmi.setText("BMI " + weightData.getBmi() + " " + getResources().getString(R.string.obesity));
                        } else {
                            tvBmi.setText("BMI " + weightData.getBmi() + " " + getResources().getString(R.string.very_obese));
                        }
                        weightData.setWeight(UnitUtil.lb2kg(weight_f));
                        weightData.setWeightLb(weight_f);
                    }
                    Log.d("FF33", " --record-- " + weight_f);
                    // Single synchronous insert on the calling thread; the reload at the end of
                    // this branch reads it back.
                    dao.insertInTx(weightData);
                    // Same gain, lose or complete logic as initData, but the target comes straight
                    // from the bean instead of from the label.
                    if (userBean.getWeightTarger() == 0f || userBean.getWeightTarger() == 0) {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.GONE);
                        rlLayout.setVisibility(View.GONE);
                    } else {
                        rlLayout.setVisibility(View.VISIBLE);
                        if (AppApplication.getInstance().isDistUnitKm()) {
                            // A kg target above 301 is read as tenths, e.g. 605 becomes 60.5.
                            weigetTar = userBean.getWeightTarger();
                            if (Float.parseFloat("" + weigetTar) > 301) {
                                weigetTar = Float.parseFloat("" + (weigetTar) / 10);
                            } else {
                                weigetTar = Float.parseFloat("" + (weigetTar));
                            }

                            // Overwrites the shared static; a just-picked value is at most 300.9
                            // kg or 661.9 lb, so only pound values above 440 are divided here.
                            if (Float.parseFloat("" + AppApplication.recordWeight) > 440) {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                            } else {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                            }
                            // The gain case is target minus current; the minus sign is removed
                            // from the text either way.
                            if (Float.parseFloat("" + weigetTar) > AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));
                                String diff = ("" + (Float.parseFloat("" + weigetTar) - AppApplication.recordWeight)).replace("-", "");
                                tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + " kg", " kg"));
                            } else if (Float.parseFloat("" + weigetTar) == AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.VISIBLE);
                                rlTarget.setVisibility(View.GONE);
                            } else {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));
                                // Lose case: target minus current is negative and its minus sign
                                // is removed, giving the absolute difference.
                                String diff = ("" + (Float.parseFloat("" + weigetTar) - AppApplication.recordWeight)).replace("-", "");
                                tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + " kg", " kg"));
                            }

                        } else {
                            // The pound target passes through the same 440 threshold as
                            // recordWeight.
                            weigetTar = userBean.getWeightTargerLb();
                            if (Float.parseFloat("" + weigetTar) > 440) {
                                weigetTar = Float.parseFloat("" + (weigetTar) / 10);
                            } else {
                                weigetTar = Float.parseFloat("" + (weigetTar));
                            }

                            if (Float.parseFloat("" + AppApplication.recordWeight) > 440) {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                            } else {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                            }
                            if (Float.parseFloat("" + weigetTar) > AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));
                                // The subtraction order differs from the kg gain case, but
                                // deleting the minus sign gives the same absolute difference.
                                String diff = "" + (AppApplication.recordWeight - Float.parseFloat("" + weigetTar));
                                diff = diff.replace("-", "");
                                tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            } else if (Float.parseFloat("" + weigetTar) == AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.VISIBLE);
                                rlTarget.setVisibility(View.GONE);
                            } else {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));
                                String diff = "" + (Float.parseFloat("" + weigetTar) - AppApplication.recordWeight);
                                diff = diff.replace("-", "");
                                tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            }
                        }
                    }
                    // Reloading redraws the chart and re-highlights the newest point through
                    // returnWeightList.
                    mPresenter.getWeightHistory();
                    // Posts the event code 1011 on the app's event bus so other subscribers can
                    // react to the new record.
                    EventBusHelper.post(1011);

                } else if (selectType == 1) {
                    // Target mode: both target fields of the bean are set, the limit line moves,
                    // and the target panel and label are refreshed.
                    float weight_f = 0;
                    // The kg target is converted to pounds and both are kept on the bean; in pound
                    // mode the conversion goes the other way.
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        weight_f = Float.parseFloat("" + (float) (20 + options1 + options2 * 0.1));
                        // The bean is changed in place; among the target writes in this file, only
                        // the pound branch further down also passes it to SPHelper.
                        userBean.setWeightTarger(weight_f);
                        userBean.setWeightTargerLb(UnitUtil.kg2lb(weight_f));
                        if (weight_f > 301) {
                            setLimit(weight_f / 10);
                        } else {
                            setLimit(weight_f);
                        }
                    } else {
                        weight_f = Float.parseFloat("" + (float) (44 + options1 + options2 * 0.1));
                        userBean.setWeightTarger(UnitUtil.lb2kg(weight_f));
                        userBean.setWeightTargerLb(weight_f);
                        if (weight_f > 440) {
                            setLimit(weight_f / 10);
                        } else {
                            setLimit(weight_f);
                        }
                    }
                    Log.d("FF33", "" + (options1 + 44) + " --target-- " + options2 + "--target-- " + options3);
                    Log.d("FF33", "weight:" + weight_f);

                    // A target cannot be zero when it comes from the wheels, since the lowest row
                    // is 20 kg or 44 lb.
                    if (userBean.getWeightTarger() == 0f || userBean.getWeightTarger() == 0) {
                        tvTragetComplete.setVisibility(View.GONE);
                        rlTarget.setVisibility(View.GONE);
                        rlLayout.setVisibility(View.GONE);
                    } else {
                        rlLayout.setVisibility(View.VISIBLE);
                        if (AppApplication.getInstance().isDistUnitKm()) {
                            // Same comparison as the record branch, now against the last recorded
                            // weight kept in recordWeight.
                            weigetTar = userBean.getWeightTarger();
                            if (weigetTar > 301) {
                                weigetTar = Float.valueOf("" + (weigetTar) / 10);
                            } else {
                                weigetTar = Float.valueOf("" + (weigetTar));
                            }
                            // recordWeight keeps the weight of the selected point, the last record
                            // or 0.0 after an empty load; 0.0 makes every positive target show the
                            // gain label.
                            if (AppApplication.recordWeight > 440) {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                            } else {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                            }
                            if (Float.parseFloat("" + weigetTar) > AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));
                                String diff = ("" + (Float.parseFloat("" + weigetTar) - AppApplication.recordWeight)).replace("-", "");
                                tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + " kg", " kg"));
                            } else if (Float.parseFloat("" + weigetTar) == AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.VISIBLE);
                                rlTarget.setVisibility(View.GONE);
                            } else {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));
                                String diff = ("" + (AppApplication.recordWeight - Float.parseFloat("" + weigetTar))).replace("-", "");
                                tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + " kg", " kg"));
                            }
                        } else {
                            weigetTar = userBean.getWeightTargerLb();
                            if (weigetTar > 440) {
                                weigetTar = Float.valueOf("" + (weigetTar) / 10);
                            } else {
                                weigetTar = Float.valueOf("" + (weigetTar));
                            }
                            if (AppApplication.recordWeight > 440) {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight) / 10;
                            } else {
                                AppApplication.recordWeight = Float.valueOf(AppApplication.recordWeight);
                            }
                            if (Float.parseFloat("" + weigetTar) > AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_gain_weight));
                                String diff = "" + (AppApplication.recordWeight - Float.parseFloat("" + weigetTar));
                                diff = diff.replace("-", "");
                                tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            } else if (Float.parseFloat("" + weigetTar) == AppApplication.recordWeight) {
                                tvTragetComplete.setVisibility(View.VISIBLE);
                                rlTarget.setVisibility(View.GONE);
                            } else {
                                tvTragetComplete.setVisibility(View.GONE);
                                rlTarget.setVisibility(View.VISIBLE);
                                tvNeed.setText(getResources().getString(R.string.need_to_lose_weight));
                                String diff = "" + (Float.parseFloat("" + weigetTar) - AppApplication.recordWeight);
                                diff = diff.replace("-", "");
                                tvWeightNeed.setText(setTextLink(NumUtil.float2String(Float.parseFloat(diff), 1) + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            }
                        }
                    }
                    // Refreshes the target label and limit line after the change; setLimit is
                    // called again here with the same value as above.
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        if ((int) userBean.getWeightTarger() > 301) {
                            tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTarger() / 10, 1) + " kg", "kg"));
                            setLimit(userBean.getWeightTarger() / 10);
                        } else {
                            tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTarger(), 1) + " kg", " kg"));
                            setLimit(userBean.getWeightTarger());
                        }

                    } else {
                        // A pound target above 440 is stored as a tenth and saved, so the label,
                        // bean and limit line all use the reduced value.
                        if ((int) userBean.getWeightTargerLb() > 440) {
                            tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            userBean.setWeightTargerLb(Float.parseFloat(NumUtil.float2String(userBean.getWeightTargerLb() / 10, 1)));
                            AppApplication.getInstance().setUserBean(userBean);
                            SPHelper.saveUserBean(userBean);
                            setLimit(userBean.getWeightTargerLb());
                        } else {
                            tvWeightTarget.setText(setTextLink(NumUtil.float2String(userBean.getWeightTargerLb(), 1) + " " + getResources().getString(R.string.unit_lbs), getResources().getString(R.string.unit_lbs)));
                            setLimit(Float.parseFloat(NumUtil.float2String(userBean.getWeightTargerLb(), 1)));
                        }
                    }
                    // Redraw so the moved limit line appears without waiting for the next reload.
                    weightChart.invalidate();
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            // Finish calls returnData, which calls onOptionsSelect with the current rows, and only
            // then dismisses; cancel dismisses without a callback. Both drop the field so the next
            // opening builds a new picker.
            final TextView tvFinish = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                // Must run before the field is cleared to null two lines below.
                pvCustomCycle.returnData();
                pvCustomCycle.dismiss();
                pvCustomCycle = null;
            });

            // Cancelling leaves selectType as it is; it is reassigned on the next opening.
            tvCancel.setOnClickListener(v12 -> {
                pvCustomCycle.dismiss();
                pvCustomCycle = null;
            });
        })
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .setOutSideCancelable(true)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(optionInt, optionInt2)
                .build();
        // Independent wheels: the decimal wheel does not depend on the integer row, and the third
        // wheel is absent.
        pvCustomCycle.setNPicker(cardItemCycle1, cardItemCycle2, null);
    }

    /**
     * Reloads history after the statistics screen returns RESULT_OK, so changes made there show up
     * in the chart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes or cancelled results leave the chart as it is.
        if (requestCode == recordCode && resultCode == RESULT_OK) {
            mPresenter.getWeightHistory();
        }
    }

    /**
     * Target parsed from the label in initData, kept as a string with the unit removed.
     */
    private String weightTarget;
    /**
     * Package-private scratch value for the target comparisons in the picker callback.
     */
    float weigetTar;

    /**
     * Opens the picker in target mode; the confirmed value replaces the user's target and moves
     * the limit line.
     */
    @OnClick(R.id.tvWeightTarget)
    void setWeightTarger() {
        initCustomCyclePicker();
        selectType = 1;
        pvCustomCycle.show();
    }

    /**
     * Nothing is cleared when the selection is lost, so the marker and header keep the last
     * selected point.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * Styles the first occurrence of link inside text with a 14 dp size, the normal font colour
     * and no underline, e.g. "65 kg" with "kg" styles from index 3. If link is absent (-1) or
     * starts at index 0, the text is returned unstyled.
     */
    public SpannableStringBuilder setTextLink(String text, String link) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // Built as an array so more than one span string could be handled, but only link is ever
        // in it.
        String[] spanStrs = new String[]{link};
        for (int j = 0; j < spanStrs.length; j++) {
            String spanStr = spanStrs[j];
            int start = text.indexOf(spanStr);
            // Requiring start above 0 also skips a link placed at the very start of the text.
            if (start > 0) {
                spannableString.setSpan(new ClickableSpan() {
                                            @Override
                                            public void updateDrawState(TextPaint ds) {
                                                super.updateDrawState(ds);
                                                // The size is set in raw pixels from dp2px, because
                                                // TextPaint sizes are pixels.
                                                ds.setTextSize(ScreenUtil.dp2px(14));
                                                ds.setColor(getResources().getColor(R.color.normal_font_color));
                                                ds.setUnderlineText(false);//没有下划线
                                            }

                                            @Override
                                            public void onClick(View view) {

                                            }
                                        }, start, start + spanStr.length(),
                        0);
            }
        }
        // Returns a new builder copied from the styled one, spans included.
        return new SpannableStringBuilder(spannableString);
    }

    /**
     * Only the reference is dropped; an open picker is not dismissed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pvCustomCycle != null) {
            pvCustomCycle = null;
        }
    }
}
