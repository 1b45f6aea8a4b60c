/*
 * Lets the user set step, distance and calorie goals kept in the stored device config. initView
 * loads the config, fills the three rows and builds the step picker, so it must run before any
 * click. Each accepted choice first records the old value, then updates the in-memory config and
 * the row at once, and asks the presenter to save it under a command code. On saveSuccess the
 * whole config is written back to storage; on saveFaild the value saved for that code is put back
 * in both config and row.
 */
package com.jalbebex.android.ui.device.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.CardBean;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.persenter.device.GoalSetContract;
import com.jalbebex.android.persenter.device.GoalSetPersenter;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.views.ItemLableValue;

import java.util.ArrayList;

public class GoalSetActivity extends BaseMvpActivity<GoalSetPersenter> implements Constants, GoalSetContract.View {
    @BindView(R.id.ilStep)
    ItemLableValue ilStep;
    @BindView(R.id.ilDistance)
    ItemLableValue ilDistance;
    @BindView(R.id.ilCal)
    ItemLableValue ilCal;
    private DeviceConfig config;
/**
 * The hisValue and hisState fields hold the value from just before an edit, so saveFaild can roll
 * it back. They are set only inside the accepted-choice callbacks, never in initView.
 */
private  int hisValueStep;
private  int hisStateStep;
private  int hisValueDistace;
private  int  hisValueCal;
    private OptionsPickerView pvCustomCycle;

    /**
     * These codes go to saveGold and come back in saveSuccess and saveFaild, where the switch uses
     * them to know which goal to restore.
     */
    private final int   CMD_DISTANCE = 0x00;
    private final  int   CMD_CAL = 0x01;
    private final  int   CMD_STEP = 0x02;


    @Override
    protected int getContentView() {
        return R.layout.activity_goal_set;
    }

    @Override
    public void initView() {
        titleName.setText(getResources().getString(R.string.mine_target_set));
        config = SPHelper.getDeviceConfig(this);
        ilDistance.setValue(config.goal.goalDistanceKm + " " + UnitUtil.getUnitStr());
        ilCal.setValue(config.goal.goalCal + " " + getResources().getString(R.string.unit_calorie));
        // A step goal counts as unset when either the flag or the count is 0, and the picker then
        // opens on row 0, the "not set" row.
        if (config.goal.stepstate == 0|| config.goal.goalStep==0){
            position=0;
            ilStep.setValue(getResources().getString(R.string.goal_not_set));
        }else {
            // The picker row is steps divided by 1000 with integer division, e.g. 8000 gives row 8
            // and 8500 also gives row 8.
            position = config.goal.goalStep / 1000;
            ilStep.setValue(config.goal.goalStep + " " + getResources().getString(R.string.unit_step));
        }

        // This must follow the position assignment above, because the picker's initial row is
        // taken from position when it is built.
        initCustomCyclePicker();
    }

    @OnClick({R.id.ilStep, R.id.ilDistance, R.id.ilCal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ilStep:
                pvCustomCycle.show();
                break;
            case R.id.ilDistance:
                // hourId is the chosen value. If it equals the stored distance, the callback
                // returns and no save is sent.
                DialogHelperNew.showWheelDialog(this, config.goal.goalDistanceKm, 2, 20, (hourId, hourLabel, m) -> {

                    // The old value is captured only when a choice is accepted, just before it is
                    // overwritten, so saveFaild restores the right number.
                    hisValueDistace=config.goal.goalDistanceKm;
                    if(hisValueDistace==hourId){
                        return;
                    }
                   // The flag is set to 1 so the goal counts as set. saveFaild does not reset this
                   // flag, only the value.
                   config.goal.distancestate=1;
                    config.goal.goalDistanceKm=hourId;
                    ilDistance.setValue(hourId + " " + UnitUtil.getUnitStr());
                    mPresenter.saveGold(CMD_DISTANCE,config.goal);

                });
                break;
            case R.id.ilCal:
                // The dialog starts from a tenth of the stored calories, e.g. 300 passes 30, but
                // the chosen hourId is stored as goalCal unchanged.
                DialogHelperNew.showWheelDialog(this, config.goal.goalCal / 10, 10, 1000, 10, (hourId, hourLabel, m) -> {

                    hisValueCal=config.goal.goalCal ;
                    if(hisValueCal==hourId){
                        return;
                    }
                   config.goal.calstate=1;
                    config.goal.goalCal=hourId;
                    ilCal.setValue(config.goal.goalCal + " " + getResources().getString(R.string.unit_calorie));
                    mPresenter.saveGold(CMD_CAL,config.goal);

                });
                break;
        }
    }

/**
 * position is the row the step picker opens on. initView sets it before the picker is built.
 */
private  int  position=0;
    /**
     * cardItemCycle holds the picker rows. They are appended each time initCustomCyclePicker runs.
     */
    private ArrayList<CardBean>      cardItemCycle=new ArrayList<>();
    /**
     * 步数目标选择器
     */
    private void initCustomCyclePicker() {
        // This builds 21 rows. Row 0 is "not set", and row i shows i*1000, so row 20 shows 20000.
        // A row's index always equals goalStep / 1000.
        for (int i = 0; i <=20 ; i++) {
            if (i==0){
                cardItemCycle.add(new CardBean(i,getResources().getString(R.string.goal_not_set)));
            }else {
                cardItemCycle.add(new CardBean(i,""+ (i*1000)));
            }

        }
        pvCustomCycle = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {

            // Unlike distance and calories there is no same-value check here, so picking the
            // current row again still sends a save.
            hisValueStep = config.goal.goalStep;
            hisStateStep = config.goal.stepstate;
            if (options1==0){
                config.goal.goalStep = 0;
                config.goal.stepstate = 0;
                ilStep.setValue(getResources().getString(R.string.goal_not_set));
                mPresenter.saveGold(CMD_STEP,config.goal);
            }else {
                // The row index is scaled back to steps, e.g. row 5 stores 5000 with the flag set
                // to 1.
                config.goal.goalStep = options1 * 1000;
                config.goal.stepstate = 1;
                ilStep.setValue(config.goal.goalStep + " " + getResources().getString(R.string.unit_step));
                mPresenter.saveGold(CMD_STEP,config.goal);

            }


        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);

            tvFinish.setOnClickListener(v1 -> {
                // returnData fires the selection callback above with the current row. Cancel only
                // dismisses, so the config is left untouched.
                pvCustomCycle.returnData();
                pvCustomCycle.dismiss();
            });

            tvCancel.setOnClickListener(v12 -> pvCustomCycle.dismiss());
        }).setLineSpacingMultiplier(2.0f).isDialog(true).setOutSideCancelable(true).setDividerColor(Color.LTGRAY).setSelectOptions(position).build();
            pvCustomCycle.setPicker(cardItemCycle);

    }

    @Override
    public void saveSuccess(int type) {
        // The whole in-memory config is persisted whatever type succeeded. The type argument is
        // not used.
        SPHelper.saveDeviceConfig(config);

    }

    /**
     * Only the field that matches type is restored. For steps, goalStep and stepstate are restored.
     */
    @Override
    public void saveFaild(int type) {
        switch (type) {
            case CMD_DISTANCE:
                config.goal.goalDistanceKm=hisValueDistace;
                ilDistance.setValue(hisValueDistace + " " + UnitUtil.getUnitStr());
                break;
            case CMD_CAL:
                config.goal.goalCal=hisValueCal;
                ilCal.setValue(hisValueCal + " " + getResources().getString(R.string.unit_calorie));
                break;
            case CMD_STEP:
                config.goal.goalStep=hisValueStep;
                config.goal.stepstate=hisStateStep;
                // The same unset rule as initView decides whether to show "not set" or the step
                // count.
                if (hisStateStep == 0 || hisValueStep == 0) {
                    ilStep.setValue(getResources().getString(R.string.goal_not_set));
                } else {
                    ilStep.setValue(hisValueStep + " " + getResources().getString(R.string.unit_step));
                }
                break;
        }
    }
}
