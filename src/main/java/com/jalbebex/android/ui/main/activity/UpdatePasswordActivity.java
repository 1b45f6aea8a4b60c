/*
 * Resets a forgotten password in two presenter calls: sendCode asks for a code for the typed
 * e-mail, and updatePassword sends the e-mail, new password and code together. The e-mail box is
 * prefilled from the "email" intent extra. The presenter answers through the four View callbacks:
 * the success ones show a toast, and the update success also closes the screen. The two failure
 * callbacks have empty bodies, so the screen stays as it is.
 */
package com.jalbebex.android.ui.main.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.main.UpdatePasswordContract;
import com.jalbebex.android.persenter.main.UpdatePasswordPresenter;
import com.jalbebex.android.util.DataVaildUtil;

/**
 * Forgotten password: a code is sent to the account's e-mail, and the code sets a new password.
 */
public class UpdatePasswordActivity extends BaseMvpActivity<UpdatePasswordPresenter> implements UpdatePasswordContract.View {
    private EditText etEmail;
    private EditText etCode;
    private EditText etPassword;

    @Override
    protected int getContentView() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.forget_password));
        etEmail = findViewById(R.id.et_email);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_new_pwd);
        // A missing extra leaves the box empty.
        etEmail.setText(getIntent().getStringExtra("email"));
        findViewById(R.id.tv_send_code).setOnClickListener(v -> {
            String email = etEmail.getText().toString().trim();
            // All three values are trimmed before use, so leading or trailing spaces never reach
            // the presenter.
            if (DataVaildUtil.validEmail(this, email)) {
                mPresenter.sendCode(email);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String email = etEmail.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // E-mail and password are checked before the code, so a bad address or password is
            // reported even when the code box is also empty.
            if (!DataVaildUtil.vaildEmailAndPwd(this, email, password)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.enter_code));
                return;
            }
            mPresenter.updatePassword(email, password, code);
        });
    }

    @Override
    public void sendCodeSuccess() {
        // The box is read again here rather than the address that was sent, so an edit made while
        // waiting shows in the message.
        showToast(getString(R.string.code_sent_to) + " " + etEmail.getText().toString().trim());
    }

    @Override
    public void sendCodeFaild(int err) {
    }

    @Override
    public void updateFaild(int err) {
    }

    @Override
    public void updateSuccess(UserBean bean) {
        showToast(getString(R.string.password_changed));
        // Finishing returns to whichever screen opened this one.
        finish();
    }
}
