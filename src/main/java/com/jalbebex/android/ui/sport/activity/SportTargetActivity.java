/*
 * Lets the user choose a workout target (distance, calories or minutes) for the sport type in the
 * incoming HealthActivity, then either starts the tracking screen or hands the choice back.
 * initView reads that HealthActivity, fills the two-column picker data and embeds an
 * OptionsPickerView in layoutTarget. Every wheel change rewrites goldType and goldVaule and calls
 * setData to refresh the tip, value and button text. startSport bundles the HealthActivity, the
 * last known location and the target, and opens one of two map activities chosen by locale and
 * Google Play services availability. Back returns goldType and goldVaule with result code 200.
 */
package com.jalbebex.android.ui.sport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * bgView and titleName, used in initView without being declared here, come from BaseActivity.
 */
public class SportTargetActivity extends BaseActivity {
    /**
     * The container the picker is added to, through both setDecorView and show; the generated view
     * binding assigns it.
     */
    @BindView(R.id.fragmen_fragment)
    FrameLayout    layoutTarget;
    private        OptionsPickerView pvCustomPerimeter;
    /**
     * First picker column labels, in the order distance, calories, time; the selected index is
     * what ends up in goldType.
     */
    private        List<String>      options1Items = new ArrayList<>();
    /**
     * Second-column lists, one per first-column index in the same order, so options2Items.get(i)
     * holds the choices for options1Items.get(i).
     */
    private        List<ArrayList<String>> options2Items = new ArrayList<>();
    private        TextView               txtVaule, txtTips;
    /**
     * Selected first-column index: 0 is distance, 1 is calories and 2 is time; setData and the
     * outgoing bundles rely on this numbering.
     */
    private        int goldType;
    /**
     * Current target in display units: km or miles for distance, depending on isDistUnitKm,
     * otherwise the calorie or minute count.
     */
    private double    goldVaule;
    /**
     * Sport record received under "saveHearth" and passed on unchanged to the next screen; its
     * getType picks the distance list and the labels.
     */
    private        HealthActivity saveHealth;
    @BindView(R.id.btnStart)
    Button btnStart;

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_target;
    }

    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.mine_target_set));
        // Must run before initPickerViewData and before the picker layout callback, since both
        // switch on saveHealth.getType(); the intent must carry extras with a Serializable
        // HealthActivity under this exact key.
        saveHealth = (HealthActivity) getIntent().getExtras().getSerializable("saveHearth");
        initPickerViewData();
        // These defaults match setSelectOptions(0, 2), which is the distance column's third entry,
        // 3 km; in miles 3 * 0.6213712 = 1.864..., shown as "1.86", the same as that entry's
        // label.
        goldType = 0;
        goldVaule = 3;
        if (!AppApplication.getInstance().isDistUnitKm())
            goldVaule = goldVaule * 0.6213712;
        // The confirm callback does nothing; the target is kept current by the select-change
        // listener instead.
        pvCustomPerimeter = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {

        }).setLayoutRes(R.layout.picker_sport_target, view -> {
            // Runs when the picker inflates its custom layout, so txtVaule and txtTips exist
            // before this first setData and before any later listener call.
            txtVaule = (TextView) view.findViewById(R.id.txtVaule);
            txtTips = (TextView) view.findViewById(R.id.txtTips);
            setData();
        }).setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 2)
                .setItemVisibleCount(5)//显示个数
                .setDecorView(layoutTarget)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setContentTextSize(25)
                .setDividerColor(0)
                .setTextColorCenter(getResources().getColor(R.color.unit_select_color))
                .setOptionsSelectChangeListener((options1, options2, options3) -> {
                    // The second-column index maps to a value by its position in the lists built
                    // in initPickerViewData; for distance the km value is set first and then
                    // converted.
                    goldType = options1;
                    switch (options1) {
                        case 0:
                            // Cycling list: indices 0 to 19 are 1 to 20 km, and 20 to 24 are 30,
                            // 40, 80, 120 and 180 km. For example, index 22 gives 80 km, or 80 *
                            // 0.6213712 = 49.71 mi in miles mode, matching its label.
                            if (saveHealth.getType() == 3) {
                                if (options2 <= 19) {
                                    goldVaule = options2 + 1;
                                } else if (options2 == 20) {
                                    goldVaule = 30;
                                } else if (options2 == 21) {
                                    goldVaule = 40;
                                } else if (options2 == 22) {
                                    goldVaule = 80;
                                } else if (options2 == 23) {
                                    goldVaule = 120;
                                } else if (options2 == 24) {
                                    goldVaule = 180;
                                }
                                if (!AppApplication.getInstance().isDistUnitKm())
                                    goldVaule = goldVaule * 0.6213712;

                            } else {
                                // Walk and run list: indices 0 to 19 are 1 to 20 km, and 20 and 21
                                // are the half and full marathon distances in km. For example,
                                // index 21 gives 42.195 km, or about 26.22 mi after conversion.
                                if (options2 <= 19) {
                                    goldVaule = options2 + 1;
                                } else if (options2 == 20) {
                                    goldVaule = 21.0975;

                                } else if (options2 == 21) {
                                    goldVaule = 42.195;
                                }
                                if (!AppApplication.getInstance().isDistUnitKm())
                                    goldVaule = goldVaule * 0.6213712;
                            }
                            break;
                        case 1:
                            // The calorie list runs from 100 to 1000 in steps of 100, so index 4
                            // gives 500.
                            goldVaule = (options2 + 1) * 100;
                            break;
                        case 2:
                            // The minute list runs from 10 to 180 in steps of 10, so index 5 gives
                            // 60.
                            goldVaule = (options2 + 1) * 10;
                            break;
                    }

                    // Refreshes the labels after every change so the displayed text follows
                    // goldType and goldVaule.
                    setData();
                }).build();
        // Both lists must be filled before this call; initPickerViewData ran above.
        pvCustomPerimeter.setPicker(options1Items, options2Items);
        pvCustomPerimeter.show(layoutTarget, false);
        // The back key does not dismiss the embedded picker; back is handled by onBackPressed and
        // onKeyDown instead.
        pvCustomPerimeter.setKeyBackCancelable(false);
    }

    /**
     * Rewrites the button text, tip and value from saveHealth.getType(), goldType and goldVaule.
     * Sport types 0, 1 and 3 each have their own strings; any other type leaves the views
     * unchanged.
     */
    private void setData() {
        switch (saveHealth.getType()) {
            case 0:
                btnStart.setText(getResources().getString(R.string.sport_gold_start_walk));
                switch (goldType) {
                    case 0:
                        if (AppApplication.getInstance().isDistUnitKm())
                            txtTips.setText(getResources().getString(R.string.sport_gold_walk_dis_km));
                        else
                            txtTips.setText(getResources().getString(R.string.sport_gold_walk_dis_mi));
                        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                        // locale, so 1.8641136 becomes "1.86".
                        txtVaule.setText(String.format(Locale.ENGLISH, "%.2f", goldVaule));
                        break;
                    case 1:
                        txtTips.setText(getResources().getString(R.string.sport_gold_walk_cal));
                        // Calorie and minute targets are whole numbers, so the cast only drops the
                        // ".0" of the double.
                        txtVaule.setText((int) goldVaule + "");
                        break;
                    case 2:
                        txtTips.setText(getResources().getString(R.string.sport_gold_walk_time));
                        txtVaule.setText((int) goldVaule + "");
                        break;
                }

                break;
            case 1:
                // Type 1 follows the same pattern as type 0, using the run strings.
                btnStart.setText(getResources().getString(R.string.sport_gold_start_run));
                switch (goldType) {
                    case 0:
                        if (AppApplication.getInstance().isDistUnitKm())
                            txtTips.setText(getResources().getString(R.string.sport_gold_run_dis_km));
                        else
                            txtTips.setText(getResources().getString(R.string.sport_gold_run_dis_mi));
                        txtVaule.setText(String.format(Locale.ENGLISH, "%.2f", goldVaule));
                        break;
                    case 1:
                        txtTips.setText(getResources().getString(R.string.sport_gold_run_cal));
                        txtVaule.setText((int) goldVaule + "");
                        break;
                    case 2:
                        txtTips.setText(getResources().getString(R.string.sport_gold_run_time));
                        txtVaule.setText((int) goldVaule + "");
                        break;
                }
                break;
            case 3:
                // Type 3 uses the cycle strings; its distance list is longer, but the value
                // formatting is the same.
                btnStart.setText(getResources().getString(R.string.sport_gold_start_cycle));
                switch (goldType) {
                    case 0:
                        if (AppApplication.getInstance().isDistUnitKm())
                            txtTips.setText(getResources().getString(R.string.sport_gold_cycle_dis_km));
                        else
                            txtTips.setText(getResources().getString(R.string.sport_gold_cycle_dis_mi));

                        txtVaule.setText(String.format(Locale.ENGLISH, "%.2f", goldVaule));
                        break;
                    case 1:
                        txtTips.setText(getResources().getString(R.string.sport_gold_cycle_cal));
                        txtVaule.setText((int) goldVaule + "");
                        break;
                    case 2:
                        txtTips.setText(getResources().getString(R.string.sport_gold_cycle_time));
                        txtVaule.setText((int) goldVaule + "");
                        break;
                }
                break;
        }
    }

    /**
     * Fills the picker columns: distance, calorie and time targets for the current sport type.
     */
    private void initPickerViewData() {

        // The order of these three adds fixes the goldType numbering used by the listener, setData
        // and the result bundles.
        options1Items.add(getResources().getString(R.string.distance_str));
        options1Items.add(getResources().getString(R.string.sport_gold_type_2));
        options1Items.add(getResources().getString(R.string.record_time_unit));
        ArrayList<String> Comm = new ArrayList<>();
        ArrayList<String> cal = new ArrayList<>();
        ArrayList<String> time = new ArrayList<>();

        // Types 0 and 1 share one distance list and type 3 has its own; any other type leaves Comm
        // empty, so the distance column has no entries.
        switch (saveHealth.getType()) {
            case 0:
            case 1:
                if (AppApplication.getInstance().isDistUnitKm()) {
                    // The entry count and order must match the index mapping in the select-change
                    // listener: 22 entries in this list and 25 in the cycling list.
                    Comm.add(1 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(2 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(3 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(4 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(5 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(6 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(7 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(8 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(9 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(10 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(11 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(12 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(13 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(14 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(15 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(16 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(17 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(18 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(19 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(20 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(getResources().getString(R.string.sport_gold_marathon_1));
                    Comm.add(getResources().getString(R.string.sport_gold_marathon_2));
                } else {
                    // The first twenty mile labels are the km values times 0.6213712, rounded to
                    // two places. A double concatenated with a String prints its shortest form, so
                    // 8.70 and 13.10 are written as String literals to keep the trailing zero.
                    Comm.add(0.62 + getResources().getString(R.string.unit_mi));
                    Comm.add(1.24 + getResources().getString(R.string.unit_mi));
                    Comm.add(1.86 + getResources().getString(R.string.unit_mi));
                    Comm.add(2.49 + getResources().getString(R.string.unit_mi));
                    Comm.add(3.11 + getResources().getString(R.string.unit_mi));
                    Comm.add(3.73 + getResources().getString(R.string.unit_mi));
                    Comm.add(4.35 + getResources().getString(R.string.unit_mi));
                    Comm.add(4.97 + getResources().getString(R.string.unit_mi));
                    Comm.add(5.59 + getResources().getString(R.string.unit_mi));
                    Comm.add(6.21 + getResources().getString(R.string.unit_mi));
                    Comm.add(6.84 + getResources().getString(R.string.unit_mi));
                    Comm.add(7.46 + getResources().getString(R.string.unit_mi));
                    Comm.add(8.08 + getResources().getString(R.string.unit_mi));
                    Comm.add("8.70" + getResources().getString(R.string.unit_mi));
                    Comm.add(9.32 + getResources().getString(R.string.unit_mi));
                    Comm.add(9.94 + getResources().getString(R.string.unit_mi));
                    Comm.add(10.56 + getResources().getString(R.string.unit_mi));
                    Comm.add(11.18 + getResources().getString(R.string.unit_mi));
                    Comm.add(11.81 + getResources().getString(R.string.unit_mi));
                    Comm.add(12.43 + getResources().getString(R.string.unit_mi));
                    Comm.add("13.10" + getResources().getString(R.string.unit_mi));
                    Comm.add(26.22 + getResources().getString(R.string.unit_mi));
                }
                break;
            case 3:
                if (AppApplication.getInstance().isDistUnitKm()) {
                    Comm.add(1 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(2 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(3 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(4 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(5 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(6 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(7 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(8 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(9 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(10 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(11 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(12 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(13 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(14 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(15 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(16 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(17 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(18 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(19 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(20 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(30 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(40 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(80 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(120 + getResources().getString(R.string.unit_kilometer));
                    Comm.add(180 + getResources().getString(R.string.unit_kilometer));
                } else {
                    // The cycling mile labels continue with the converted 30, 40, 80, 120 and 180
                    // km values; for example, 180 * 0.6213712 = 111.85.
                    Comm.add(0.62 + getResources().getString(R.string.unit_mi));
                    Comm.add(1.24 + getResources().getString(R.string.unit_mi));
                    Comm.add(1.86 + getResources().getString(R.string.unit_mi));
                    Comm.add(2.49 + getResources().getString(R.string.unit_mi));
                    Comm.add(3.11 + getResources().getString(R.string.unit_mi));
                    Comm.add(3.73 + getResources().getString(R.string.unit_mi));
                    Comm.add(4.35 + getResources().getString(R.string.unit_mi));
                    Comm.add(4.97 + getResources().getString(R.string.unit_mi));
                    Comm.add(5.59 + getResources().getString(R.string.unit_mi));
                    Comm.add(6.21 + getResources().getString(R.string.unit_mi));
                    Comm.add(6.84 + getResources().getString(R.string.unit_mi));
                    Comm.add(7.46 + getResources().getString(R.string.unit_mi));
                    Comm.add(8.08 + getResources().getString(R.string.unit_mi));
                    Comm.add("8.70" + getResources().getString(R.string.unit_mi));
                    Comm.add(9.32 + getResources().getString(R.string.unit_mi));
                    Comm.add(9.94 + getResources().getString(R.string.unit_mi));
                    Comm.add(10.56 + getResources().getString(R.string.unit_mi));
                    Comm.add(11.18 + getResources().getString(R.string.unit_mi));
                    Comm.add(11.81 + getResources().getString(R.string.unit_mi));
                    Comm.add(12.43 + getResources().getString(R.string.unit_mi));
                    Comm.add(18.64 + getResources().getString(R.string.unit_mi));
                    Comm.add(24.85 + getResources().getString(R.string.unit_mi));
                    Comm.add(49.71 + getResources().getString(R.string.unit_mi));
                    Comm.add(74.56 + getResources().getString(R.string.unit_mi));
                    Comm.add(111.85 + getResources().getString(R.string.unit_mi));
                }
                break;
        }
        // Ten calorie entries, where index i means (i + 1) * 100.
        cal.add(100 + getResources().getString(R.string.unit_calorie));
        cal.add(200 + getResources().getString(R.string.unit_calorie));
        cal.add(300 + getResources().getString(R.string.unit_calorie));
        cal.add(400 + getResources().getString(R.string.unit_calorie));
        cal.add(500 + getResources().getString(R.string.unit_calorie));
        cal.add(600 + getResources().getString(R.string.unit_calorie));
        cal.add(700 + getResources().getString(R.string.unit_calorie));
        cal.add(800 + getResources().getString(R.string.unit_calorie));
        cal.add(900 + getResources().getString(R.string.unit_calorie));
        cal.add(1000 + getResources().getString(R.string.unit_calorie));

        // Eighteen minute entries, where index i means (i + 1) * 10.
        time.add(10 + getResources().getString(R.string.longsit_unit_min));
        time.add(20 + getResources().getString(R.string.longsit_unit_min));
        time.add(30 + getResources().getString(R.string.longsit_unit_min));
        time.add(40 + getResources().getString(R.string.longsit_unit_min));
        time.add(50 + getResources().getString(R.string.longsit_unit_min));
        time.add(60 + getResources().getString(R.string.longsit_unit_min));
        time.add(70 + getResources().getString(R.string.longsit_unit_min));
        time.add(80 + getResources().getString(R.string.longsit_unit_min));
        time.add(90 + getResources().getString(R.string.longsit_unit_min));
        time.add(100 + getResources().getString(R.string.longsit_unit_min));
        time.add(110 + getResources().getString(R.string.longsit_unit_min));
        time.add(120 + getResources().getString(R.string.longsit_unit_min));
        time.add(130 + getResources().getString(R.string.longsit_unit_min));
        time.add(140 + getResources().getString(R.string.longsit_unit_min));
        time.add(150 + getResources().getString(R.string.longsit_unit_min));
        time.add(160 + getResources().getString(R.string.longsit_unit_min));
        time.add(170 + getResources().getString(R.string.longsit_unit_min));
        time.add(180 + getResources().getString(R.string.longsit_unit_min));

        // Added in the same order as options1Items so each first-column index selects its own
        // list.
        options2Items.add(Comm);
        options2Items.add(cal);
        options2Items.add(time);
    }

    /**
     * The generated view binding calls this on a debounced click of btnStart.
     */
    @OnClick(R.id.btnStart)
    void startSport() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("saveHearth", saveHealth);
        // Without a known location, the start point is sent as 0, 0.
        if (AppApplication.getInstance().getaMapLocation() != null) {
            bundle.putDouble("pointLat", AppApplication.getInstance().getaMapLocation().getLatitude());
            bundle.putDouble("pointLon", AppApplication.getInstance().getaMapLocation().getLongitude());
        } else {
            bundle.putDouble("pointLat", 0);
            bundle.putDouble("pointLon", 0);
        }
        // Carries the target to the tracking screen under the same keys the back handlers use in
        // the result bundle.
        bundle.putInt("goldType", goldType);
        bundle.putDouble("goldVaule", goldVaule);
        //google服务失效或者国内  使用高德地图
        Locale locale = Build.VERSION.SDK_INT >= 24 ?
                getResources().getConfiguration().getLocales().get(0) : getResources().getConfiguration().locale;
        // Any language code containing "zh" goes to SportGaodeActivity before Play services are
        // checked; otherwise SportActivity is used only when Google Play services report SUCCESS.
        if (locale.getLanguage().contains("zh")) {
            IntentUtil.goToActivityAndFinish(this, SportGaodeActivity.class, bundle);
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
                == ConnectionResult.SUCCESS) {
            IntentUtil.goToActivityAndFinish(this, SportActivity.class, bundle);
        } else {
            IntentUtil.goToActivityAndFinish(this, SportGaodeActivity.class, bundle);
        }

    }

    @Override
    public void onBackPressed() {
        // Returns the current target to the caller with result code 200 and finishes; the caller
        // reads goldType and goldVaule from the extras.
        Bundle bundle = new Bundle();
        bundle.putInt("goldType", goldType);
        bundle.putDouble("goldVaule", goldVaule);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(200, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Handles the back key the same way as onBackPressed; the method returns true for
            // every key code, so no key event reaches the default handling.
            if(keyCode == KeyEvent.KEYCODE_BACK){
                Bundle bundle = new Bundle();
                bundle.putInt("goldType", goldType);
                bundle.putDouble("goldVaule",goldVaule);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(200, intent);
                finish();
            }
        return true;
    }
}
