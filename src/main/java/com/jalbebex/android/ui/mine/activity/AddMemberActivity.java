/*
 * Builds a new member's profile in a local UserBean that starts with defaults and is changed by a
 * wheel or input dialog for each row, then posts it through FamilyHttp.addMember. Height and
 * weight are always stored in both units, and the app's km setting chooses which one is shown. A
 * picked portrait is cropped to a circle by ClipImageActivity and its file path is kept. On
 * success switchToMember adapts the returned user, makes it the current one with device state
 * reset, closes the Bluetooth link and opens ScanDeviceActivity.
 */
package com.jalbebex.android.ui.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constant;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.FamilyHttp;
import com.jalbebex.android.persenter.mine.MinePresenter;
import com.jalbebex.android.ui.device.activity.ScanDeviceActivity;
import com.jalbebex.android.util.DataVaildUtil;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.image.ClipImageActivity;
import com.jalbebex.android.views.gallery.ImagePickerActivity;
import com.jalbebex.android.views.gallery.SelectOptions;

import java.util.UUID;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Adds a family member (a ward) with the same profile form as MineInfoActivity. The new member's
 * account then becomes the active one and the member's watch is bound next.
 */
public class AddMemberActivity extends BaseActivity {

    /**
     * Only a result that carries this code together with RESULT_OK sets the portrait.
     */
    private static final int REQUEST_CROP_CODE = 100;
    @BindView(R.id.rlSex)
    RelativeLayout rlSex;
    @BindView(R.id.rlBirthDay)
    RelativeLayout rlBirthDay;
    @BindView(R.id.rlHeight)
    RelativeLayout rlHeight;
    @BindView(R.id.rlWeight)
    RelativeLayout rlWeight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvUserName2)
    TextView tvUserName2;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.btnAddMember)
    Button btnAddMember;

    /**
     * Filled in as the dialogs return; only the user name is checked before sending, and every
     * other field keeps its default if never edited.
     */
    private final UserBean member = new UserBean();
    /**
     * Null until a crop succeeds, then the local path of the cropped file.
     */
    private String headerPath;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.add_member));
        // The same defaults as a new local user.
        int[] today = DateUtil.todayYearMonthDay();
        // If the current year is Y, the default birthday is Y-20, month 1, day 1.
        member.setYear(today[0] - 20);
        member.setMonth(1);
        member.setDay(1);
        member.setBirthday(member.getYear() + "-1-1");
        // Both units of height and weight are given as literals here, not derived through
        // UnitUtil.
        member.setHeight(170);
        member.setHeightLb(68.0F);
        member.setWeight(60.0F);
        member.setWeightLb(132.0F);
        // Copied from the current user, so the member starts in the same units.
        member.setUnit(AppApplication.getInstance().getUserBean().getUnit());
        tvUserName2.setText(getResources().getString(R.string.nosetting));
        tvSex.setText(R.string.person_sex_boy);
        tvBirthday.setText(DateUtil.format(member.getYear(), member.getMonth(), member.getDay(), "-"));
        showHeight();
        showWeight();
    }

    private void showHeight() {
        // heightLb holds total inches; 68 shows as 68 / 12 = 5 feet and round(68 % 12) = 8 inches,
        // and the int cast applies before the division, so feet are whole.
        tvHeight.setText(AppApplication.getInstance().isDistUnitKm() ? member.getHeight() + " CM"
                : (int) member.getHeightLb() / 12 + " " + getResources().getString(R.string.unit_feet) + " "
                + Math.round(member.getHeightLb() % 12) + " " + getResources().getString(R.string.unit_inch));
    }

    private void showWeight() {
        // Both units are cut to whole numbers for display, so 60.7 kg shows as 60.
        tvWeight.setText(AppApplication.getInstance().isDistUnitKm() ? (int) member.getWeight() + " " + getResources().getString(R.string.unit_kg)
                : (int) member.getWeightLb() + " " + getResources().getString(R.string.unit_lbs));
    }

    @OnClick({R.id.rlSex, R.id.rlBirthDay, R.id.rlHeight, R.id.rlWeight, R.id.ivHeader, R.id.layoutHeard, R.id.rlUserName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSex:
                // The wheel's first choice, 0, shows as boy; any other value shows girl.
                DialogHelperNew.showWheelSexDialog(this, member.getGender(), (t1, t2, t3) -> {
                    member.setGender(t1);
                    tvSex.setText(t1 == 0 ? R.string.person_sex_boy : R.string.person_sex_girl);
                });
                break;
            case R.id.rlBirthDay:
                DialogHelperNew.showWheelBirthDayDialog(this, new int[]{member.getYear(), member.getMonth(), member.getDay()}, (year, month, day) -> {
                    member.setYear(year);
                    member.setMonth(month);
                    member.setDay(day);
                    // No zero padding in the stored text, so year Y, month 3 and day 7 give
                    // "Y-3-7".
                    member.setBirthday(year + "-" + month + "-" + day);
                    tvBirthday.setText(DateUtil.format(year, month, day, "-"));
                });
                break;
            case R.id.rlHeight:
                if (AppApplication.getInstance().isDistUnitKm()) {
                    // Inches are derived from the chosen centimetres, so the pair stays matched.
                    DialogHelperNew.showWheelHeightDialog(this, member.getHeight(), (height, t2, t3) -> {
                        member.setHeight(height);
                        member.setHeightLb(UnitUtil.cm2inchs(height));
                        showHeight();
                    });
                } else {
                    // As in MineInfoActivity, the first wheel starts one foot lower than shown.
                    DialogHelperNew.showWheelHeightMileDialog(this, (int) member.getHeightLb(), (feet, inch, t3) -> {
                        // Picks of 4 on the first wheel and 8 on the second give 4 * 12 + 8 + 12 =
                        // 68 inches, shown as 5 feet 8 inches.
                        int heightLb = feet * 12 + inch + 12;
                        member.setHeightLb(heightLb);
                        member.setHeight(UnitUtil.inch2cm(heightLb));
                        showHeight();
                    });
                }
                break;
            case R.id.rlWeight:
                boolean isKm = AppApplication.getInstance().isDistUnitKm();
                // The wheel opens at the whole-number weight in the unit currently shown.
                DialogHelperNew.showWheelWeightDialog(this, isKm ? (int) member.getWeight() : (int) member.getWeightLb(), (t1, t2, t3) -> {
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        // t1 is a whole number in the unit shown; the other unit is derived from
                        // it, so kg and lb stay paired.
                        member.setWeight((float) t1);
                        member.setWeightLb(UnitUtil.kg2lb((float) t1));
                    } else {
                        member.setWeight(UnitUtil.lb2kg((float) t1));
                        member.setWeightLb((float) t1);
                    }
                    showWeight();
                });
                break;
            case R.id.ivHeader:
            case R.id.layoutHeard:
                // The file name carries the current time in milliseconds, so repeated crops write
                // to different files.
                String cropFilePath = Constant.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg";
                // One picture, camera allowed; the pick goes straight into a 3:3 circular crop
                // whose result comes back through onActivityResult with REQUEST_CROP_CODE.
                ImagePickerActivity.show(this, new SelectOptions.Builder()
                        .setHasCam(true)
                        .setSelectCount(1)
                        .setCallback(images -> ClipImageActivity.prepare()
                                .aspectX(3)
                                .aspectY(3)
                                .inputPath(images[0])
                                .outputPath(cropFilePath)
                                .isCircle(true)
                                .startForResult(AddMemberActivity.this, REQUEST_CROP_CODE))
                        .build());
                break;
            case R.id.rlUserName:
                editUserName();
                break;
        }
    }

    private void editUserName() {
        Dialog dialog = new Dialog(this, R.style.center_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_username, null);
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(getResources().getString(R.string.input_username));
        EditText editText = view.findViewById(R.id.etInput);
        view.findViewById(R.id.tvCanle).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            dialog.dismiss();
            // The name is not trimmed, so a name made only of spaces passes the empty check.
            String name = editText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showToast(getResources().getString(R.string.input_username));
            } else if (DataVaildUtil.vaildUserName(name)) {
                showToast(getResources().getString(R.string.input_error));
            } else {
                member.setUserName(name);
                tvUserName2.setText(name);
            }
        });
        dialog.setContentView(view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the screen width, so 864 px on a screen 1080 px wide.
        lp.width = (int) (dm.widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP_CODE && resultCode == RESULT_OK) {
            // The output path is read back from the crop result's options; it is the path built in
            // onClick.
            headerPath = ClipImageActivity.ClipOptions.createFromBundle(data).getOutputPath();
            getImageLoader().setPlaceholder(R.mipmap.default_header).setError(R.mipmap.default_header).loadPortrait(this, ivHeader, headerPath);
        }
    }

    @OnClick(R.id.btnAddMember)
    void btnAddMember() {
        // The name is the only required field, because every other field has a default.
        if (TextUtils.isEmpty(member.getUserName())) {
            showToast(getResources().getString(R.string.input_username));
            return;
        }
        showLoadingFalse();
        // The server keeps the weight in tenths of a kilogram.
        String body = MinePresenter.userJson(member, (int) member.getWeight() * 10, false);
        FamilyHttp.addMember(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body), new ApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onSuccess(BaseBean<UserBean> model) {
                // Success goes straight to switchToMember; a failure only shows a toast and leaves
                // the form as it is.
                switchToMember(model.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(getResources().getString(R.string.add_member_fail));
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * The member's account becomes the active one, as a switch on FragmentFamily does, and the
     * member's watch is bound next.
     */
    private void switchToMember(UserBean bean) {
        // The inch height is derived from the server's centimetres, and the unit is the one the
        // member was given on this form.
        bean.setHeightLb(UnitUtil.cm2inchs(bean.getHeight()));
        bean.setUnit(member.getUnit());
        bean.setWeight(bean.getWeight() / 10.00f);
        // This must come after the line above, so the lb value is taken from kg and not from
        // tenths: 600 first becomes 60.0 kg.
        bean.setWeightLb(UnitUtil.kg2lb(bean.getWeight()));
        // The picked picture stays on this phone, as MineInfoActivity keeps it for a local user.
        if (headerPath != null) {
            bean.setHeaderUrl(headerPath);
        }
        // Login flag and token are written before the user is set, so the member appears logged in
        // with the member's own token from here on.
        SharePreferenceUtils.putBool("IS_LOGIN_STATE", true);
        SharePreferenceUtils.putString("USER_TOKEN", bean.getToken());
        AppApplication.getInstance().setUserBean(bean);
        SPHelper.saveUserBean(bean);
        // setDatabase runs after the new user is set, the same order used on launch and on
        // log-out.
        AppApplication.getInstance().setDatabase();
        // The previous user's device, model, update and notice records are dropped, and the
        // main-menu entries below are cleared, so none of them carry over to the member.
        SPHelper.saveBLEDevice(null);
        SPHelper.saveDeviceModel(null, this);
        SPHelper.saveDeviceUpdate(null);
        SPHelper.saveAppNotice(null);
        AppApplication.getInstance().getDaoSession().getMainMenuSetDao().deleteAll();
        // Notifications are turned off, scanning stops and the link closes, in that order, before
        // the member's watch is scanned for.
        BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
        BluetoothLe.getDefault().stopScan();
        BluetoothLe.getDefault().close();
        // The member starts with a last sync time of 0.
        SharePreferenceUtils.putLong(this, "LAST_SYNCH_TIME", 0L);
        Bundle bundle = new Bundle();
        bundle.putString("from", "AddMemberActivity");
        // This screen finishes, so going back from the scan screen does not return to the form.
        IntentUtil.goToActivityAndFinish(this, ScanDeviceActivity.class, bundle);
    }
}
