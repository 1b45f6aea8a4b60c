/*
 * Connects LoginNewActivity's fields and click handlers to views in its layout, with the same ids,
 * field names and handler names as the LoginActivity binding. Two inputs and five clickable views
 * become activity fields, and nine views get debouncing click listeners that forward to the
 * activity's methods. unbind removes all of this and throws if called again.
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

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  /**
   * Held so unbind can detach every listener, including those on the four views the activity does
   * not store.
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

  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Looks up views from the decor view, which needs the activity's content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    // The username and password inputs must exist with exactly these ids and types, or binding
    // fails here.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    View view;
    // One lookup serves both the btnLogin field and the sendLogin listener, after castView checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btnlogin, "field 'btnLogin' and method 'sendLogin'");
    target.btnLogin = Utils.castView(view, R.id.btnlogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Repeat taps close together are dropped, so sendLogin runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'toMain'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMain();
      }
    });
    // Stored as an ImageView field as well as wired to updatePwdStatus.
    view = Utils.findRequiredView(source, R.id.imgStatus, "field 'imgStatus' and method 'updatePwdStatus'");
    target.imgStatus = Utils.castView(view, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    imgStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwdStatus();
      }
    });
    // Both a field and a click target, wired to cleanUserName.
    view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'cleanUserName'");
    target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
    imgCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanUserName();
      }
    });
    // The field and the handler are both named btnCheck; the quoted description says which one a
    // failure concerns.
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'btnCheck'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCheck();
      }
    });
    // Views from here on are click targets only and have no activity field.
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
    view = Utils.findRequiredView(source, R.id.tvLoginWechat, "method 'loginByWechat'");
    tvLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWechat();
      }
    });
    // Each handler named in these listeners must exist on LoginNewActivity with no parameters.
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
    LoginNewActivity target = this.target;
    // A second unbind reaches this check and throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the seven stored fields so the activity no longer refers to the views.
    target.etUsername = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.tvSkip = null;
    target.imgStatus = null;
    target.imgClean = null;
    target.btnCheck = null;

    // Removes each of the nine listeners, then drops the view reference held here.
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
