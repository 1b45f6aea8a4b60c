/*
 * Collects the e-mail, a password unless verifying, and the code sent by e-mail, asks
 * LoginPresenter to send or check that code, and reacts to its callbacks. initView reads the
 * extras; a non-empty "yanzheng" switches to verify mode, with no password field and a skip
 * option. textChanged controls the submit button, while sendCode and resiestAccount pick the
 * verify or the register request. registerSuccess hands the credentials to LoginNewActivity for
 * the automatic login.
 */
package com.jalbebex.android.ui.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.persenter.main.LoginContract;
import com.jalbebex.android.persenter.main.LoginPresenter;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;

/**
 * Second registration step: the code sent to the e-mail confirms it. With title "login" it creates
 * the account and logs in, with title "main" it binds the e-mail to the current account, and with
 * "yanzheng" it verifies the account's e-mail.
 */
public class RegisterNewActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.btnRegiest)
    Button btnRegiest;
    @BindView(R.id.tvSmsCode)
    TextView tvSmsCode;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.imgClean)
    ImageView imgClean;
    @BindView(R.id.tv_no_get_yan)
    TextView tv_no_get_yan;
    @BindView(R.id.tv_send_email)
    TextView tv_send_email;
    @BindView(R.id.skip_yanzheng)
    TextView skip_yanzheng;

    /**
     * Taken from the "title" extra and passed unchanged to regiestAccount.
     */
    private String title;
    private String countryCode;
    /**
     * True when the "yanzheng" extra is non-empty. It selects verification instead of registration
     * in every step.
     */
    private boolean verify;
    private boolean isShowPwd;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_new;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("title");
        countryCode = getIntent().getStringExtra("countryCode");
        verify = !TextUtils.isEmpty(getIntent().getStringExtra("yanzheng"));
        etUsername.setText(getIntent().getStringExtra("email"));
        etPwd.setText(getIntent().getStringExtra("psd"));
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        titleName.setText(getString(verify ? R.string.to_verify : R.string.user_register));
        if (verify) {
            etPwd.setVisibility(View.GONE);
            imgStatus.setVisibility(View.GONE);
            skip_yanzheng.setVisibility(View.VISIBLE);
        } else {
            skip_yanzheng.setVisibility(View.GONE);
        }
        // Runs once so the button and the clear icon match the prefilled text.
        textChanged();
    }

    void textChanged() {
        imgClean.setVisibility(TextUtils.isEmpty(etUsername.getText().toString()) ? View.GONE : View.VISIBLE);
        // Ready means the e-mail and code are non-empty and, outside verify mode, the trimmed
        // password has at least 6 characters. For example, "abc12" keeps it off and "abc123" turns
        // it on.
        boolean ready = !TextUtils.isEmpty(etUsername.getText().toString().trim())
                && !TextUtils.isEmpty(etSmsCode.getText().toString().trim())
                && (verify || etPwd.getText().toString().trim().length() >= 6);
        // Readiness is shown through clickability and the background, not through setEnabled.
        btnRegiest.setClickable(ready);
        btnRegiest.setBackgroundResource(ready ? R.drawable.btn_submit_bg : R.drawable.btn_submit_normle);
    }

    void sendCode() {
        String email = etUsername.getText().toString().trim();
        // An empty e-mail sends nothing and shows nothing.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        // Only the verify request raises the loading indicator.
        if (verify) {
            showLoadingFalse();
            mPresenter.sendEmailVerifyCode(email);
        } else {
            mPresenter.sendCode(email);
        }
    }

    void resiestAccount() {
        String email = etUsername.getText().toString().trim();
        String code = etSmsCode.getText().toString().trim();
        if (verify) {
            showLoadingFalse();
            mPresenter.verifityEmail(email, code);
        } else {
            // Password and code are trimmed like the e-mail before they go to the presenter.
            mPresenter.regiestAccount(title, email, etPwd.getText().toString().trim(), code, countryCode);
        }
    }

    void updatePwdStatus() {
        isShowPwd = !isShowPwd;
        etPwd.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        imgStatus.setImageResource(isShowPwd ? R.mipmap.pwd_visible : R.mipmap.pwd_invisible);
    }

    void cleanUserName() {
        etUsername.setText("");
    }

    /**
     * "No code received?": the tips, and the code sent again.
     */
    void get_no_yzn() {
        // Resending reuses sendCode, so an empty e-mail again sends nothing; the second action
        // does nothing.
        DialogHelperNew.showNoReceiveDialog(this, getString(R.string.no_code_title), getString(R.string.no_code_tips1),
                getString(R.string.no_code_tips2), getString(R.string.no_code_tips3), "",
                getString(R.string.send_again), v -> sendCode(), v -> {
                });
    }

    void skipYanzheng() {
        finish();
    }

    @Override
    public void sendCodeSuccess() {
        // The hint names the trimmed e-mail the code went to.
        tv_send_email.setText(getString(R.string.code_sent_to) + " " + etUsername.getText().toString().trim());
    }

    @Override
    public void sendCodeFaild(int code) {
        showToast(getString(R.string.send_faild));
    }

    @Override
    public void registerSuccess() {
        // Closes the first registration screen and passes the e-mail, password and register flag
        // to LoginNewActivity, which then logs in by itself.
        AppApplication.finishActivity(RegisterFirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("email", etUsername.getText().toString().trim());
        bundle.putString("psd", etPwd.getText().toString().trim());
        bundle.putBoolean("register", true);
        IntentUtil.goToActivityAndFinish(this, LoginNewActivity.class, bundle);
    }

    @Override
    public void registerFaild(int code) {
    }

    @Override
    public void bindingSuccess() {
        // A successful binding closes both registration screens.
        AppApplication.finishActivity(RegisterFirstActivity.class);
        finish();
    }

    @Override
    public void bindingFaild(int code, String msg) {
    }

    @Override
    public void verifyCodeSuccess() {
        finish();
    }

    @Override
    public void verifyCodeFail(int code) {
    }

    /**
     * The login callbacks of the shared contract are not used here.
     */
    @Override
    public void LoginSuccess(int type, BaseBean bean) {
    }

    @Override
    public void loginFaild(int type) {
    }
}
