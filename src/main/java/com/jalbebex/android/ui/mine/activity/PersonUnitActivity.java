/*
 * First profile step: the user picks the distance unit and birthday, and the save button writes
 * them to the UserBean and opens PersonInfoActivity. The unit is tracked both on the bean and on a
 * DeviceState loaded from preferences. Back presses do nothing and the title back button is
 * hidden, so saving is the only way on.
 */
package com.jalbebex.android.ui.mine.activity;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;

public class PersonUnitActivity extends BaseActivity {
    @BindView(R.id.btnSave)
    Button       btnSave;
    //选公里
    @BindView(R.id.tvKm)
    TextView     tvKm;
    //选英里
    @BindView(R.id.tvFt)
    TextView     tvFt;
    //出生年月日
    @BindView(R.id.tvBrithday)
    TextView     tvBrithday;
    UserBean     userBean;
    /**
     * Loaded in initView. toNext copies its unit to the bean, so a user who taps neither unit
     * keeps the stored state's unit.
     */
    private DeviceState deviceState;

    @Override
    protected void initView() {
        super.initView();
        titleBack.setVisibility(View.GONE);
        deviceState = SPHelper.getDeviceState();
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        bgView.setVisibility(View.GONE);
        userBean = AppApplication.getInstance().getUserBean();
        // Parts are joined without zero padding, e.g. 1990-3-7.
        tvBrithday.setText(userBean.getYear() + "-" + userBean.getMonth() + "-" + userBean.getDay());

    }

    @OnClick(R.id.btnSave)
    void toNext() {

        userBean.setUnit(deviceState.unit);
        // The bean is saved and set on AppApplication before PersonInfoActivity opens, since that
        // screen reads it from AppApplication.
        SPHelper.saveUserBean(userBean);
        AppApplication.getInstance().setUserBean(userBean);
        IntentUtil.goToActivity(PersonUnitActivity.this, PersonInfoActivity.class);
    }

    @OnClick(R.id.tvKm)
    void setUserUnitKm() {
        // 0 selects kilometres and highlights tvKm; setUserUnitFt mirrors this with 1.
        userBean.setUnit(0);
        deviceState.unit = 0;
        tvKm.setBackgroundResource(R.drawable.unit_select_bg);
        tvKm.setTextColor(getResources().getColor(R.color.white));
        tvFt.setBackgroundResource(R.drawable.unit_nolmrl_bg);
        tvFt.setTextColor(getResources().getColor(R.color.unit_select_color));
    }

    @OnClick(R.id.tvFt)
    void setUserUnitFt() {
        userBean.setUnit(1);
        deviceState.unit = 1;
        tvFt.setBackgroundResource(R.drawable.unit_select_bg);
        tvFt.setTextColor(getResources().getColor(R.color.white));
        tvKm.setBackgroundResource(R.drawable.unit_nolmrl_bg);
        tvKm.setTextColor(getResources().getColor(R.color.unit_select_color));
    }

    @OnClick(R.id.tvBrithday)
    void selectBrithday() {
        DialogHelperNew.showWheelBirthDayDialog(PersonUnitActivity.this,
                new int[]{userBean.getYear(), userBean.getMonth(), userBean.getDay()},
                (birthYear, birthMonth, birthDay) -> {
                    userBean.setYear(birthYear);
                    userBean.setMonth(birthMonth);
                    userBean.setDay(birthDay);
                    // The birthday string uses the same unpadded year-month-day form as the label.
                    userBean.setBirthday(birthYear + "-" + birthMonth + "-" + birthDay);
                    tvBrithday.setText(userBean.getYear() + "-" + userBean.getMonth() + "-" +
                            userBean.getDay());
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_person_unit;
    }

    /**
     * Empty and without a super call, so the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {
    }
}
