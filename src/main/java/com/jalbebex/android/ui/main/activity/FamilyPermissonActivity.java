/*
 * Shows one family member's avatar, nickname and six health-data sharing switches, and lets the
 * user change them, rename the member or remove them. Each switch listener and the rename dialog
 * record which position changed and its old value, write the new value into familyBean, and send
 * the whole bean through the presenter's UpdateFamily. returnUpdateFamily then marks success in
 * isUpdate or restores the saved value. Removal goes through removeFamily and returnRemoveFamily.
 * The activity finishes with status 1 after a removal; on back press it returns status 2 with the
 * edited bean, but only if some update succeeded.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.bean.FamilyPermisson;
import com.jalbebex.android.persenter.main.FamilyPermissonContreact;
import com.jalbebex.android.persenter.main.FamilyPermissonPresenter;
import com.jalbebex.android.util.DataVaildUtil;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.views.CustomToggleButton;

/**
 * 家庭成员 权限管理界面
 */
public class FamilyPermissonActivity extends BaseMvpActivity<FamilyPermissonPresenter> implements FamilyPermissonContreact.View {
    /**
     * Filled in by FamilyPermissonActivity_ViewBinding, which also sets it back to null on unbind;
     * the same holds for the other bound views below.
     */
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.ctSport)
    CustomToggleButton ctSport;
    @BindView(R.id.ctSleep)
    CustomToggleButton ctSleep;
    @BindView(R.id.ctHeart)
    CustomToggleButton ctHeart;
    @BindView(R.id.ctBlood)
    CustomToggleButton ctBlood;
    @BindView(R.id.ctOxygen)
    CustomToggleButton ctOxygen;
    @BindView(R.id.ctTemp)
    CustomToggleButton ctTemp;

    /**
     * Read from the "family" extra in initView. Edits change this bean in place, and the whole
     * bean is sent with every update and handed back on back press.
     */
    private FamilyBean familyBean;

    /**
     * Set by the first update that returns code 0 and never cleared again; onBackPressed uses it
     * to decide whether the caller gets the edited bean.
     */
    private boolean isUpdate = false;


    /**
     * Values 1 to 6 stand for sport, sleep, heart rate, blood pressure, blood oxygen and
     * temperature, and 7 for the nickname, matching the cases in returnUpdateFamily. Zero means
     * nothing has been changed yet.
     */
    private int updatePosition;//需要更新的位置
    /**
     * Only read for positions 1 to 6.
     */
    private boolean updateVaule;//更新失败时恢复的原值
    /**
     * Only read for position 7.
     */
    private String updateName;//改名失败时恢复的原昵称

    @Override
    protected int getContentView() {
        return R.layout.activity_family_permisson;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.family_permission));
        // The starting intent must carry extras with a FamilyBean under "family"; otherwise
        // getExtras() is null or the cast fails, and the activity cannot start.
        familyBean = (FamilyBean) getIntent().getExtras().getSerializable("family");
        // The default header image is used both while loading and when the avatar URL fails.
        getImageLoader().setError(R.mipmap.default_header)
                .setPlaceholder(R.mipmap.default_header)
                .loadRectImage(this, ivHeader, familyBean.getAvatarUrl());

        tvName.setText(familyBean.getNickName());

        // The switches start from the permission object inside the bean, so what is shown and what
        // would be sent agree before any listener fires.
        FamilyPermisson familyPermisson = familyBean.getMyHealthInfoPower();

        ctSport.setSwitchState(familyPermisson.isSport());
        ctSleep.setSwitchState(familyPermisson.isSleep());
        ctHeart.setSwitchState(familyPermisson.isHeartRate());
        ctBlood.setSwitchState(familyPermisson.isBloodPressure());
        ctOxygen.setSwitchState(familyPermisson.isBloodOxygen());
        ctTemp.setSwitchState(familyPermisson.isTemperature());

        // The old flag is saved before it is overwritten so returnUpdateFamily can put it back.
        // For example, turning sport on from off stores position 1 and false, sets sport to true
        // in the bean, and sends the bean.
        ctSport.setOnSwitchListener(newState -> {
            updatePosition = 1;
            updateVaule= familyBean.getMyHealthInfoPower().isSport();
            familyBean.getMyHealthInfoPower().setSport(newState);
            mPresenter.UpdateFamily(familyBean);
        });

        ctSleep.setOnSwitchListener(newState -> {
            updatePosition = 2;
            updateVaule= familyBean.getMyHealthInfoPower().isSleep();
            familyBean.getMyHealthInfoPower().setSleep(newState);
            mPresenter.UpdateFamily(familyBean);


        });

        ctHeart.setOnSwitchListener(newState -> {
            updatePosition = 3;
            updateVaule= familyBean.getMyHealthInfoPower().isHeartRate();
            familyBean.getMyHealthInfoPower().setHeartRate(newState);
            mPresenter.UpdateFamily(familyBean);


        });

        ctBlood.setOnSwitchListener(newState -> {
            updatePosition = 4;
            updateVaule= familyBean.getMyHealthInfoPower().isBloodPressure();
            familyBean.getMyHealthInfoPower().setBloodPressure(newState);
            mPresenter.UpdateFamily(familyBean);

        });

        ctOxygen.setOnSwitchListener(newState -> {
            updatePosition = 5;
            updateVaule= familyBean.getMyHealthInfoPower().isBloodOxygen();
            familyBean.getMyHealthInfoPower().setBloodOxygen(newState);
            mPresenter.UpdateFamily(familyBean);

        });

        ctTemp.setOnSwitchListener(newState -> {
            updatePosition = 6;
            updateVaule= familyBean.getMyHealthInfoPower().isTemperature();
            familyBean.getMyHealthInfoPower().setTemperature(newState);
            mPresenter.UpdateFamily(familyBean);

        });
    }


    @OnClick(R.id.btnRemove)
    void removeFamily() {
        // Only the member id is sent; the outcome arrives in returnRemoveFamily.
        mPresenter.removeFamily(familyBean.getMid());

    }


    @Override
    public void onBackPressed() {
        // Without a successful update the caller gets no result at all, so it keeps its own copy
        // of the member.
        if (isUpdate) {
            // The same sticky event 1012 is posted here and after a successful removal.
            EventBusHelper.postSticky(1012);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Status 2 tells the caller that the bean in "family" replaces its entry; removal uses
            // status 1 instead.
            bundle.putInt("status", 2);
            bundle.putSerializable("family", familyBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void returnRemoveFamily(int code) {
        // Code 0 is success. The result carries status 1 and no bean, since the member no longer
        // exists.
        if (code == 0) {
            EventBusHelper.postSticky(1012);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 1);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // On failure the screen stays open with the member unchanged.
            showToast(getResources().getString(R.string.delete_fail));
        }
    }

    /**
     * On any nonzero code, both the bean and the switch or name label go back to the value saved
     * before the request. Only the most recent change can be reverted, because updatePosition
     * holds a single position.
     */
    @Override
    public void returnUpdateFamily(int code) {
        if (code == 0) {
            // Nothing is reverted here, because the bean and the views already hold the new value.
            isUpdate = true;
        } else {
            showToast(getResources().getString(R.string.update_fail));
            // Trace: a failed attempt to turn sport on has position 1 and saved value false, so
            // sport is set back to false and the switch shows off. Position 0 matches no case, and
            // nothing is restored.
            switch (updatePosition){
                case 1:
                    familyBean.getMyHealthInfoPower().setSport(updateVaule);
                    ctSport.setSwitchState(updateVaule);
                    break;
                case 2:
                    familyBean.getMyHealthInfoPower().setSleep(updateVaule);
                    ctSleep.setSwitchState(updateVaule);
                    break;
                case 3:
                    familyBean.getMyHealthInfoPower().setHeartRate(updateVaule);
                    ctHeart.setSwitchState(updateVaule);
                    break;
                case 4:
                    familyBean.getMyHealthInfoPower().setBloodPressure(updateVaule);
                    ctBlood.setSwitchState(updateVaule);
                    break;
                case 5:
                    familyBean.getMyHealthInfoPower().setBloodOxygen(updateVaule);
                    ctOxygen.setSwitchState(updateVaule);
                    break;
                case 6:
                    familyBean.getMyHealthInfoPower().setTemperature(updateVaule);
                    ctTemp.setSwitchState(updateVaule);
                    break;
                case 7:
                    familyBean.setNickName(updateName);
                    tvName.setText(familyBean.getNickName());
                    break;
            }



        }
    }


    @OnClick(R.id.layoutEditName)
    void editName(){
        // Opens the rename dialog; the update itself is sent only from the dialog's confirm
        // button.
        editUserName();
    }

    private void editUserName() {
        final Dialog dialog = new Dialog(this, R.style.center_dialog);
        // Inflated with a null parent because the view becomes the dialog's content below.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_username, null);
        ((TextView) contentView.findViewById(R.id.dialogTitle)).setText(getResources().getString(R.string.input_username));
        final EditText etInput = (EditText) contentView.findViewById(R.id.etInput);
        // The current nickname is shown only as a hint, so the field starts empty and must be
        // typed in full.
        etInput.setHint(familyBean.getNickName());
        contentView.findViewById(R.id.tvCanle).setOnClickListener(v -> dialog.dismiss());
        contentView.findViewById(R.id.tvSure).setOnClickListener(v -> {
            // The dialog closes before the checks, so an empty or rejected name means reopening
            // the dialog and typing it again.
            dialog.dismiss();
            if (TextUtils.isEmpty(etInput.getText().toString())) {
                ToastUtil.showToast(getResources().getString(R.string.input_username));
            } else if (DataVaildUtil.vaildUserName(etInput.getText().toString())) {
                ToastUtil.showToast(getResources().getString(R.string.input_error));
            } else {
                // The old name is saved and the label is updated at once, before the server
                // replies. Case 7 of returnUpdateFamily restores both if the update fails.
                updatePosition = 7;
                updateName = familyBean.getNickName();
                familyBean.setNickName(etInput.getText().toString());
                tvName.setText(familyBean.getNickName());
                mPresenter.UpdateFamily(familyBean);
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 80 percent of the screen width, for example 864 pixels on a
        // 1080-pixel-wide display.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(lp);
        dialog.show();

    }
}
