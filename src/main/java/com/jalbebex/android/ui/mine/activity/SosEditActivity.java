/*
 * Edits the single emergency contact kept on the app's current user bean. Its name and number
 * appear in two rows, and each row opens an input dialog. initView loads the first stored contact,
 * or a new blank one, and fills any empty field with the "please enter" prompt. It also wires the
 * confirm button, which writes the contact back. With a saved USER_TOKEN the bean is sent through
 * the presenter; without one it is stored locally and the screen closes. Opening the screen also
 * asks for CALL_PHONE, and a refusal leads to a reminder dialog that loops through the app
 * settings page.
 */
package com.jalbebex.android.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.SosInfo;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.mine.SosContract;
import com.jalbebex.android.persenter.mine.SosPresenter;
import com.jalbebex.android.util.DataVaildUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SosEditActivity extends BaseMvpActivity<SosPresenter> implements SosContract.View {

    @BindView(R.id.rlUserName)
    RelativeLayout rlUserName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    /**
     * Bean read from AppApplication in initView. Its SOS list is replaced on confirm, and it is
     * published back to AppApplication after a save.
     */
    private UserBean userBean;
    /**
     * The one contact being edited: the first stored entry, or a new one when none exists. Unset
     * fields hold the prompt text so the rows never look blank.
     */
    private SosInfo sosInfo;
    /**
     * The bean's contact list, or a fresh list when the bean had none. A fresh list only reaches
     * the bean on confirm.
     */
    private List<SosInfo> sosInfos;

    /**
     * Request code for the app-settings page opened from the reminder dialog. onActivityResult
     * matches it to re-check the permission.
     */
    private static final int REQUEST_CON_PERMISSION = 20;

    /**
     * Kept so the reminder's second button can dismiss it before closing the screen.
     */
    private Dialog mDialog;


    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.sos_contact));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.dialog_sure));
        // The lambda runs on tap, after the rest of initView has assigned sosInfo and sosInfos.
        rightText.setOnClickListener(view -> {


            // Clearing before adding keeps the list at exactly one contact, even when the stored
            // list held more.
            // Fields still holding the "please enter" prompt are saved as empty.
            String prompt = getResources().getString(R.string.please_enter);
            if (prompt.equals(sosInfo.getPhonePerson())) {
                sosInfo.setPhonePerson("");
            }
            if (prompt.equals(sosInfo.getPhoneNum())) {
                sosInfo.setPhoneNum("");
            }
            sosInfos.clear();
            sosInfos.add(sosInfo);
            userBean.setSos(sosInfos);
            // With a saved token the save goes through the presenter and this handler does not
            // close the screen. Without one the bean is only kept in AppApplication and the screen
            // closes at once.
            String token = SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "");
            if (!TextUtils.isEmpty(token)) {
                mPresenter.updateUser(userBean);
            } else {
                AppApplication.getInstance().setUserBean(userBean);
                finish();
            }
        });
        userBean = AppApplication.getInstance().getUserBean();
        //获取联系人
        sosInfos = userBean.getSos();
        // Null and empty lists get the same treatment: a new list and a contact whose two fields
        // both show the prompt.
        if (sosInfos == null || sosInfos.size() == 0) {
            sosInfos = new ArrayList<>();
            sosInfo = new SosInfo();
            sosInfo.setPhonePerson(getResources().getString(R.string.please_enter));
            sosInfo.setPhoneNum(getResources().getString(R.string.please_enter));
        } else {
            // Only the first entry is shown and edited. Empty fields are swapped for the prompt so
            // the TextViews have something to display.
            sosInfo = sosInfos.get(0);
            if (TextUtils.isEmpty(sosInfo.getPhonePerson())) {
                sosInfo.setPhonePerson(getResources().getString(R.string.please_enter));
            }

            if (TextUtils.isEmpty(sosInfo.getPhoneNum())) {
                sosInfo.setPhoneNum(getResources().getString(R.string.please_enter));
            }
        }
        tvUserName.setText(sosInfo.getPhonePerson());
        tvPhone.setText(sosInfo.getPhoneNum());


        //判断是否拥有拨打电话权限
        boolean isPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        LogUtil.d("isPermissions:" + isPermissions);
        // Only a missing CALL_PHONE grant triggers the request. requestPermissionsFail reacts just
        // to CALL_PHONE_CODE.
        if (!isPermissions) {
            requestPermissions(CALL_PHONE_CODE, new String[]{Manifest.permission.CALL_PHONE});
        }
    }

    /**
     * Request code passed with the CALL_PHONE request and matched in requestPermissionsFail.
     */
    private int CALL_PHONE_CODE = 1000002;


    @OnClick(R.id.rlUserName)
    void editUserName() {
        editUserNameDialog();
    }

    @OnClick(R.id.rlPhone)
    void editPhone() {
        editUserPhoneDialog();
    }


    /**
     * The current name, or the prompt, is only a hint, so confirming an untouched field submits an
     * empty string to the check. vaildUserName returning true means invalid: a toast appears and
     * sosInfo keeps its old name. The dialog is dismissed before the check, so after an error the
     * row must be tapped again.
     */
    private void editUserNameDialog() {

        Dialog dialog = new Dialog(this, R.style.center_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_username, null);
        TextView title = contentView.findViewById(R.id.dialogTitle);
        title.setText(getResources().getString(R.string.please_enter));
        EditText etInput = contentView.findViewById(R.id.etInput);
        etInput.setHint(sosInfo.getPhonePerson());

        View tvCanle = contentView.findViewById(R.id.tvCanle);
        tvCanle.setOnClickListener(view -> {
            dialog.dismiss();
        });

        View tvSure = contentView.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(view -> {
            dialog.dismiss();
            boolean isError = DataVaildUtil.vaildUserName(etInput.getText().toString());
            if (isError) {
                ToastUtil.showToast(getResources().getString(R.string.input_error));
            } else {
                sosInfo.setPhonePerson(etInput.getText().toString());
                tvUserName.setText(sosInfo.getPhonePerson());
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the screen, truncated to int: a 1080-pixel-wide display gives 864.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        dialog.show();


    }


    /**
     * Reuses the name dialog's layout, but input is limited to digits and at most 20 characters.
     * setFilters replaces any filters the layout declared. Confirm stores whatever was typed
     * without further checks, so an empty field saves an empty number and the row goes blank.
     */
    private void editUserPhoneDialog() {

        Dialog dialog = new Dialog(this, R.style.center_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_username, null);
        TextView title = contentView.findViewById(R.id.dialogTitle);
        title.setText(getResources().getString(R.string.please_enter));
        EditText etInput = contentView.findViewById(R.id.etInput);
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etInput.setHint(sosInfo.getPhoneNum());

        View tvCanle = contentView.findViewById(R.id.tvCanle);
        tvCanle.setOnClickListener(view -> {
            dialog.dismiss();
        });

        View tvSure = contentView.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(view -> {
            dialog.dismiss();
            sosInfo.setPhoneNum(etInput.getText().toString());
            tvPhone.setText(sosInfo.getPhoneNum());
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        dialog.show();


    }


    /**
     * Publishes the edited bean to AppApplication and closes the screen.
     */
    @Override
    public void updateSuccess() {
        AppApplication.getInstance().setUserBean(userBean);
        finish();
    }

    /**
     * On failure the screen stays open with the edits still in sosInfo, so the user can confirm
     * again.
     */
    @Override
    public void updateFaild() {
        showToast(getResources().getString(R.string.set_fail));
    }

    /**
     * Only the CALL_PHONE request leads to the reminder dialog; other codes get just the base
     * handling.
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (requestCode == CALL_PHONE_CODE)
            showDialog();
    }

    /**
     * The confirm button opens this app's system details page with REQUEST_CON_PERMISSION. The
     * other button closes both the dialog and the screen.
     */
    private void showDialog() {
        mDialog = DialogHelperNew.showRemindDialog(SosEditActivity.this,
                getResources().getString(R.string.permisson_phone_title),
                getResources().getString(R.string.permisson_phone_tips),
                getResources().getString(R.string.permisson_location_open),
                view -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", SosEditActivity.this.getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_CON_PERMISSION);
                }, view -> {
                    mDialog.dismiss();
                    finish();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings page re-checks the grant and shows the reminder again while
        // the grant is still missing.
        if (requestCode == REQUEST_CON_PERMISSION) {
            boolean isPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;


            if (!isPermissions)
                showDialog();

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sos_edit;
    }
}
