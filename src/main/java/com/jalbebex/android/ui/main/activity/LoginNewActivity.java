/*
 * Logs a user in with an e-mail and password, or through a WeChat or Facebook authorization from
 * ShareSDK, and stores the result. Both login paths first require the agreement check box (agree).
 * They then hand the credentials to LoginPresenter, which answers through LoginSuccess or
 * loginFaild. LoginSuccess converts the user's units, writes the token, the JSON user and the
 * login flag to preferences, sets the application user and database, and then chooses the next
 * screen by fromRegister. The other LoginContract.View callbacks do nothing on this screen.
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
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.main.LoginContract;
import com.jalbebex.android.persenter.main.LoginPresenter;
import com.jalbebex.android.util.DataVaildUtil;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.ui.mine.activity.PersonUnitActivity;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * Login with e-mail and password (or a WeChat/Facebook account). A successful login stores the
 * token, the login state, the user and opens the user's database. Coming from registration
 * ("register" extra) the profile steps follow, otherwise the main screen.
 */
public class LoginNewActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btnlogin)
    Button btnLogin;
    @BindView(R.id.btnCheck)
    Button btnCheck;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.imgClean)
    ImageView imgClean;

    /**
     * Whether the password is shown in plain text. It starts false, matching the masking set in
     * initView, and flips on each updatePwdStatus.
     */
    private boolean isShowPwd;
    /**
     * State of the agreement check box. sendLogin and authorize refuse to go on while it is false.
     * It starts false except when arriving from registration.
     */
    private boolean agree;
    /**
     * Read from the "register" extra in initView. It decides both the automatic login there and
     * where LoginSuccess navigates.
     */
    private boolean fromRegister;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        super.initView();
        // Being on the login screen means no user is logged in.
        SharePreferenceUtils.putBool("IS_LOGIN_STATE", false);
        fromRegister = getIntent().getBooleanExtra("register", false);
        String email = getIntent().getStringExtra("email");
        // The e-mail and password extras fill the form only when an e-mail was passed, as
        // RegisterNewActivity.registerSuccess does with "email", "psd" and "register".
        if (!TextUtils.isEmpty(email)) {
            etUsername.setText(email);
            etPwd.setText(getIntent().getStringExtra("psd"));
        }
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        btnCheck.setBackgroundResource(R.mipmap.weixuanz);
        // After registration the agreement is taken as given and the login starts at once with the
        // prefilled credentials, so the user never presses the button.
        if (fromRegister) {
            agree = true;
            btnCheck.setBackgroundResource(R.mipmap.xuanz);
            sendLogin();
        }
    }

    void sendLogin() {
        String email = etUsername.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // A failed check in vaildEmailAndPwd stops the login before the agreement is looked at.
        if (!DataVaildUtil.vaildEmailAndPwd(this, email, pwd)) {
            return;
        }
        if (!agree) {
            showToast(getString(R.string.please_confirm_agree));
            return;
        }
        // The loading indicator is raised before the request; LoginSuccess and loginFaild each end
        // it with hideLoading.
        showLoadingFalse();
        mPresenter.requestLogin(email, pwd);
    }

    /**
     * Goes on without an account; the app keeps its local default user.
     */
    void toMain() {
        // The user stored by SPHelper becomes the application user before setDatabase runs, the
        // same order LoginSuccess keeps.
        AppApplication.getInstance().setUserBean(SPHelper.getCurrentUserBean());
        AppApplication.getInstance().setDatabase();
        IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);
    }

    void updatePwdStatus() {
        isShowPwd = !isShowPwd;
        etPwd.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        imgStatus.setImageResource(isShowPwd ? R.mipmap.pwd_visible : R.mipmap.pwd_invisible);
        // Puts the caret after the last character once the transformation method has been swapped.
        etPwd.setSelection(etPwd.getText().length());
    }

    void cleanUserName() {
        etUsername.setText("");
    }

    /**
     * The privacy policy and user agreement check box.
     */
    void btnCheck() {
        agree = !agree;
        btnCheck.setBackgroundResource(agree ? R.mipmap.xuanz : R.mipmap.weixuanz);
    }

    void toRegister() {
        Bundle bundle = new Bundle();
        // The title "login" is the mode RegisterNewActivity reads from this extra and passes on to
        // the presenter.
        bundle.putString("title", "login");
        IntentUtil.goToActivity(this, RegisterFirstActivity.class, bundle);
    }

    void toUpdatePassword() {
        Bundle bundle = new Bundle();
        // Passes whatever is typed, possibly an empty string, so the password screen can prefill
        // it.
        bundle.putString("email", etUsername.getText().toString().trim());
        IntentUtil.goToActivity(this, UpdatePasswordActivity.class, bundle);
    }

    void loginByWechat() {
        authorize(ShareSDK.getPlatform(Wechat.NAME), true);
    }

    void loginByFacebook() {
        authorize(ShareSDK.getPlatform(Facebook.NAME), false);
    }

    /**
     * Shared by both social logins; the boolean picks which presenter request receives the
     * platform's user id and token.
     */
    private void authorize(Platform platform, boolean wechat) {
        if (!agree) {
            showToast(getString(R.string.please_confirm_agree));
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                // The listener's work is posted to the UI thread before it touches views or the
                // presenter.
                runOnUiThread(() -> {
                    showLoadingFalse();
                    if (wechat) {
                        // The id and token are read from the platform's database only after
                        // authorization has completed.
                        mPresenter.requestLoginByWechat(p.getDb().getUserId(), p.getDb().getToken());
                    } else {
                        mPresenter.loginByFacebook(p.getDb().getUserId(), p.getDb().getToken());
                    }
                });
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                // Errors only show a toast. No loading indicator was raised on this path, so there
                // is nothing to hide.
                runOnUiThread(() -> showToast(getString(R.string.login_fail)));
            }

            // Cancelling leaves the screen as it was.
            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.authorize();
    }

    @Override
    public void LoginSuccess(int type, BaseBean bean) {
        hideLoading();
        // The cast relies on the presenter passing a UserBean as the data of every successful
        // login.
        UserBean user = (UserBean) bean.getData();
        // The server keeps the weight in tenths of a kilogram, as it is uploaded.
        user.setHeightLb(UnitUtil.cm2inchs(user.getHeight()));
        // For example, a stored 705 becomes 70.5 kg. The pound value is then derived from the
        // converted kilograms, so this step must come first.
        user.setWeight(user.getWeight() / 10.00f);
        user.setWeightLb(UnitUtil.kg2lb(user.getWeight()));
        // The same token is kept under two keys.
        SharePreferenceUtils.putString("USER_TOKEN", user.getToken());
        SharePreferenceUtils.putString("USER_TOKEN_BASE", user.getToken());
        SharePreferenceUtils.put(this, "USER_BASE", GsonUtil.toJson(user));
        SharePreferenceUtils.putBool("IS_LOGIN_STATE", true);
        AppApplication.getInstance().setUserBean(user);
        SPHelper.saveUserBean(user);
        AppApplication.getInstance().setDatabase();
        AppApplication.isGetUserinfo = true;
        AppApplication.isRegister = true;
        // After registration, profile setup starts at PersonUnitActivity and this screen finishes.
        // Otherwise every activity is finished and the main screen opens.
        if (fromRegister) {
            IntentUtil.goToActivityAndFinish(this, PersonUnitActivity.class);
        } else {
            AppApplication.finishAll();
            IntentUtil.goToActivity(this, MainActivityNew.class);
        }
    }

    @Override
    public void loginFaild(int type) {
        // Only hides the loading indicator; the form keeps its input for another try.
        hideLoading();
    }

    /**
     * The binding, code and registration callbacks below belong to the shared contract and do
     * nothing on the login screen.
     */
    @Override
    public void bindingSuccess() {
    }

    @Override
    public void bindingFaild(int code, String msg) {
    }

    @Override
    public void sendCodeSuccess() {
    }

    @Override
    public void sendCodeFaild(int code) {
    }

    @Override
    public void verifyCodeSuccess() {
    }

    @Override
    public void verifyCodeFail(int code) {
    }

    @Override
    public void registerSuccess() {
    }

    @Override
    public void registerFaild(int code) {
    }
}
