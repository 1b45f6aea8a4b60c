/*
 * Connects LoginActivity's fields and click handlers to views in its layout. Seven views are
 * stored on the activity as fields: two text inputs and five clickable views. Nine views get
 * debouncing click listeners that call the activity's handlers, and each of those views is also
 * kept here. unbind clears the seven fields and the nine listeners, and a second call throws.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These nine views are held only so unbind can remove their listeners; that includes the four
     * views the activity never stores.
     */
    private View btnLoginView;
    private View tvSkipView;
    private View imgStatusView;
    private View imgCleanView;
    private View btnCheckView;
    private View tvRegisterView;
    private View tvForgetPwdView;
    private View tvLoginWechatView;
    private View tvLoginFacebookView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // The two input fields are only looked up and typed; they get no listener here.
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        View view;
        // This id is used twice, as a field and as a click target. findRequiredView fetches it
        // once, and castView then checks it is a Button. The description names both uses, so an
        // error says which binding failed.
        view = Utils.findRequiredView(source, R.id.btnlogin, "field 'btnLogin' and method 'sendLogin'");
        target.btnLogin = Utils.castView(view, R.id.btnlogin, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so one burst
        // of taps calls sendLogin only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'toMain'");
        // Stored as a TextView field and also wired to toMain.
        target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMain();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgStatus, "field 'imgStatus' and method 'updatePwdStatus'");
        // Stored as an ImageView field, so the activity can change this view itself while
        // updatePwdStatus handles its clicks.
        target.imgStatus = Utils.castView(view, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        imgStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatePwdStatus();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'cleanUserName'");
        // Stored as a field and wired to cleanUserName; the activity can therefore show or hide it
        // as well as react to taps.
        target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
        imgCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanUserName();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'btnCheck'");
        // The field and the handler share the name btnCheck; one is a Button and the other a
        // method.
        target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
        btnCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCheck();
            }
        });
        // The four remaining views are click targets only; only the local reference is kept, not
        // an activity field.
        view = Utils.findRequiredView(source, R.id.tvRegister, "method 'toRegister'");
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'toUpdatePassword'");
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUpdatePassword();
            }
        });
        // Calls loginByWechat; the binding does nothing but forward the click.
        view = Utils.findRequiredView(source, R.id.tvLoginWechat, "method 'loginByWechat'");
        tvLoginWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginByWechat();
            }
        });
        // Calls loginByFacebook; like the other click-only views, it is looked up as a plain View
        // with no type check.
        view = Utils.findRequiredView(source, R.id.tvLoginFacebook, "method 'loginByFacebook'");
        tvLoginFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginByFacebook();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Checking and clearing target first makes any later unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the seven field references are cleared on the activity; the four click-only views
        // never had one.
        target.etUsername = null;
        target.etPwd = null;
        target.btnLogin = null;
        target.tvSkip = null;
        target.imgStatus = null;
        target.imgClean = null;
        target.btnCheck = null;

        // Every listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        imgStatusView.setOnClickListener(null);
        imgStatusView = null;
        imgCleanView.setOnClickListener(null);
        imgCleanView = null;
        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        tvLoginWechatView.setOnClickListener(null);
        tvLoginWechatView = null;
        tvLoginFacebookView.setOnClickListener(null);
        tvLoginFacebookView = null;
    }
}
