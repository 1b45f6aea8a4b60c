/*
 * Connects the registration screen's layout to RegisterNewActivity. The constructor finds each
 * required view by id, casts it into the activity's field, and hooks text watchers and click
 * listeners that forward to activity methods. The binding keeps its own reference to every view
 * that got a listener, so unbind can detach exactly those listeners and then clear both its own
 * and the activity's fields. Construct it only after the activity's content is set. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.jalbebex.android.ui.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private RegisterNewActivity target;

  private View etUsernameView;
  /**
   * The watcher instances are held because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher etUsernameWatcher;
  private View etPwdView;
  private TextWatcher etPwdWatcher;
  private View etSmsCodeView;
  private TextWatcher etSmsCodeWatcher;
  private View btnRegiestView;
  private View tvSmsCodeView;
  private View imgStatusView;
  private View imgCleanView;
  private View tvNoGetYanView;

  private View skipYanzhengView;

  public RegisterNewActivity_ViewBinding(RegisterNewActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterNewActivity_ViewBinding(final RegisterNewActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing from the layout, findRequiredView throws an exception whose message
    // names the field and method in this description, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'textChanged'");
    target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
    etUsernameView = view;
    // Only onTextChanged forwards; the before and after callbacks are empty. So textChanged runs
    // once per edit in any of the username, password and SMS code fields.
    etUsernameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUsernameWatcher);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'textChanged'");
    target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    etPwdView = view;
    etPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPwdWatcher);
    view = Utils.findRequiredView(source, R.id.etSmsCode, "field 'etSmsCode' and method 'textChanged'");
    target.etSmsCode = Utils.castView(view, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
    etSmsCodeView = view;
    etSmsCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSmsCodeWatcher);
    view = Utils.findRequiredView(source, R.id.btnRegiest, "field 'btnRegiest' and method 'resiestAccount'");
    target.btnRegiest = Utils.castView(view, R.id.btnRegiest, "field 'btnRegiest'", Button.class);
    btnRegiestView = view;
    // The debouncing listener filters rapid repeat clicks before it calls resiestAccount, so one
    // tap does not start several registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resiestAccount();
      }
    });
    // The SMS code label is both a field and a click target, and sendCode runs through the same
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.tvSmsCode, "field 'tvSmsCode' and method 'sendCode'");
    target.tvSmsCode = Utils.castView(view, R.id.tvSmsCode, "field 'tvSmsCode'", TextView.class);
    tvSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStatus, "field 'imgStatus' and method 'updatePwdStatus'");
    target.imgStatus = Utils.castView(view, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    imgStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwdStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'cleanUserName'");
    target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
    imgCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_get_yan, "field 'tv_no_get_yan' and method 'get_no_yzn'");
    target.tv_no_get_yan = Utils.castView(view, R.id.tv_no_get_yan, "field 'tv_no_get_yan'", TextView.class);
    tvNoGetYanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.get_no_yzn();
      }
    });
    // Bound without a listener, so no separate view reference is kept and unbind only clears the
    // activity field.
    target.tv_send_email = Utils.findRequiredViewAsType(source, R.id.tv_send_email, "field 'tv_send_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip_yanzheng, "field 'skip_yanzheng' and method 'skipYanzheng'");
    target.skip_yanzheng = Utils.castView(view, R.id.skip_yanzheng, "field 'skip_yanzheng'", TextView.class);
    skipYanzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipYanzheng();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewActivity target = this.target;
    // Reading target and then nulling it makes a second unbind fail fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPwd = null;
    target.etSmsCode = null;
    target.btnRegiest = null;
    target.tvSmsCode = null;
    target.imgStatus = null;
    target.imgClean = null;
    target.tv_no_get_yan = null;
    target.tv_send_email = null;

    target.skip_yanzheng = null;

    ((TextView) etUsernameView).removeTextChangedListener(etUsernameWatcher);
    // The watcher was removed from its view just above, so the view no longer calls into the
    // activity after unbind.
    etUsernameWatcher = null;
    etUsernameView = null;
    ((TextView) etPwdView).removeTextChangedListener(etPwdWatcher);
    etPwdWatcher = null;
    etPwdView = null;
    ((TextView) etSmsCodeView).removeTextChangedListener(etSmsCodeWatcher);
    etSmsCodeWatcher = null;
    etSmsCodeView = null;
    // Click listeners are replaced with null so these views stop forwarding clicks to the released
    // activity.
    btnRegiestView.setOnClickListener(null);
    btnRegiestView = null;
    tvSmsCodeView.setOnClickListener(null);
    tvSmsCodeView = null;
    imgStatusView.setOnClickListener(null);
    imgStatusView = null;
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;
    tvNoGetYanView.setOnClickListener(null);
    tvNoGetYanView = null;
    skipYanzhengView.setOnClickListener(null);
    skipYanzhengView = null;
  }
}
