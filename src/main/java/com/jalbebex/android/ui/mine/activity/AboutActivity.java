/*
 * Shows the about screen: app name and version, a manual update check, links to the privacy policy
 * and user agreement, and a dialog for revoking agreement. Ten taps on the version text toggle a
 * stored "testHttp" flag between "true" and "false". initView colours the app name red while that
 * flag is "true". The revoke dialog's text comes from setTextLink, which turns the policy and
 * agreement names into clickable spans that open the same web screen as the direct links.
 * Confirming revocation stores privacy version 1 and calls AppApplication.finishAll.
 */
package com.jalbebex.android.ui.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.VersionBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SharePreferenceUtils;

import io.reactivex.disposables.Disposable;

/**
 * activity:AboutActivity
 */
public class AboutActivity extends BaseActivity {
  @BindView(R.id.tvVersion) TextView tvVersion;
  @BindView(R.id.tvAppUpdate) TextView tvAppUpdate;
  @BindView(R.id.privacy) TextView privacy;
  @BindView(R.id.revoke) TextView revoke;
  @BindView(R.id.tv_app_name) TextView tv_app_name;
  /**
   * Kept in a field so the dismiss lambdas in showWebViewDialog can reach the dialog they belong
   * to.
   */
  private Dialog mDialog;
  /**
   * Counts taps on the version text, and is reset to zero each time it reaches ten.
   */
  private int num = 0;
  private String testHttp;

  @Override protected int getContentView() {
    return R.layout.activity_about;
  }

  @Override public void initView() {
    titleName.setText(getResources().getString(R.string.about_title));
    String version = AppUtil.getVersionName(this);
    tvVersion.setText(getResources().getString(R.string.app_version_info) + ":V" + version);
    testHttp = SharePreferenceUtils.getString(AboutActivity.this, "testHttp");
    // Only the exact string "true" counts as set; a missing or empty value gives the normal
    // colour.
    if (!TextUtils.isEmpty(testHttp) && testHttp.equals("true")) {
      tv_app_name.setTextColor(getResources().getColor(R.color.red));
    } else {
      tv_app_name.setTextColor(getResources().getColor(R.color.normal_font_color));
    }
  }

  /**
   * Taps on the version text also arrive here through the binding, but only tvAppUpdate has a
   * case, so those taps fall to default.
   */
  @OnClick({ R.id.tvVersion, R.id.tvAppUpdate }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvAppUpdate:
        // Ignores repeat taps within 3000 ms, so one press starts one request.
        if (ButtonUtils.isFastDoubleClick(R.id.tvAppUpdate, 3000L)) {
          return;
        }
        UserHttp.updateVersion(new ApiCallback<BaseBean<VersionBean>>() {
          @Override public void onSuccess(BaseBean<VersionBean> baseBean) {
            VersionBean versionBean = baseBean.getData();
            Log.d("FF322", "versionBean:" + new Gson().toJson(versionBean));
            int v = AppUtil.getVersionCode(AboutActivity.this);
            // An equal or higher local version code counts as up to date. For example, local 12
            // against server 12 shows the latest-version toast, while local 11 shows the update
            // dialog with the server's upgrade type.
            if (v >= versionBean.getVersion()) {//不需要升级版本
              showToast(getResources().getString(R.string.last_version_title));
            } else {
              DialogHelperNew.showUpdateVersion(AboutActivity.this, versionBean.getUpgradeType()).show();
            }
          }

          @Override
          public void onFailure(int code, String msg) {
            // A failed request shows the same latest-version toast as a successful check with
            // nothing newer.
            showToast(getResources().getString(R.string.last_version_title));
          }

          @Override public void onFinish() {
          }

          @Override
          public void onSubscribe(Disposable d) {
          }
        });

        break;
      default:
        break;
    }
  }

  @OnClick(R.id.tvVersion) public void tvVersion(View view) {
    num++;

    // On the tenth tap the flag flips: a stored "false" becomes "true" and the name turns red, and
    // any other value, including none, becomes "false". Starting with nothing stored, ten taps
    // store "false" and ten more store "true".
    if (num == 10) {
      testHttp = SharePreferenceUtils.getString(AboutActivity.this, "testHttp");
      if (!TextUtils.isEmpty(testHttp) && testHttp.equals("false")) {
        tv_app_name.setTextColor(getResources().getColor(R.color.red));
        SharePreferenceUtils.putString(AboutActivity.this, "testHttp", "true");
        num = 0;
      } else {
        tv_app_name.setTextColor(getResources().getColor(R.color.normal_font_color));
        SharePreferenceUtils.putString(AboutActivity.this, "testHttp", "false");
        num = 0;
      }
    }
  }

  @OnClick(R.id.privacy) public void onShowPrivacy(View view) {
    if (ButtonUtils.isFastDoubleClick(R.id.privacy)) {
      return;
    }
    Bundle bundle = new Bundle();
    // The same loadType values, 7 here and 8 for the agreement, are reused by the clickable spans
    // in setTextLink.
    bundle.putInt("loadType", 7);
    IntentUtil.goToActivity(this, WebViewEcgActivity.class, bundle);
  }

  @OnClick(R.id.agreement) public void onShowAgreement(View view) {
    if (ButtonUtils.isFastDoubleClick(R.id.agreement)) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putInt("loadType", 8);
    IntentUtil.goToActivity(this, WebViewEcgActivity.class, bundle);
  }

  private void showWebViewDialog() {
    // Both buttons only dismiss the dialog; mDialog is assigned before either lambda can run,
    // because the dialog is shown afterwards.
    mDialog = DialogHelperNew.showWebViewDialog(2, AboutActivity.this, v -> {
      mDialog.dismiss();
    }, v -> {
      mDialog.dismiss();
    });
    mDialog.show();
  }

  @OnClick(R.id.revoke) void revokeAgreement() {
    if (ButtonUtils.isFastDoubleClick(R.id.revoke)) {
      return;
    }
    showRevokeDialog();
  }

  private void showRevokeDialog() {
    Dialog dialog = new Dialog(this, R.style.center_dialog);

    View view =
        LayoutInflater.from(this).inflate(R.layout.dialog_revoke_agreement, null);
    TextView dialogTitle = view.findViewById(R.id.dialogTitle);
    dialogTitle.setText(getResources().getString(R.string.revoke_agree));
    TextView tvTips = view.findViewById(R.id.tvTips);
    // LinkMovementMethod is needed so the ClickableSpans from setTextLink receive taps.
    tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    tvTips.setText(setTextLink(), TextView.BufferType.SPANNABLE);

    view.findViewById(R.id.tvCanle).setOnClickListener(v -> {
      dialog.dismiss();
    });
    view.findViewById(R.id.tvSure).setOnClickListener(v -> {
      dialog.dismiss();
      // Stores privacy version 1 before AppApplication.finishAll is called.
      SharePreferenceUtils.putInt(this, "PRIVACY_VERSION", 1);
      AppApplication.finishAll();
    });

    dialog.setContentView(view);
    dialog.setCancelable(true);

    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // Sets the dialog width to 80% of the screen width, for example 864 px on a 1080 px wide
    // display.
    layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);

    window.setAttributes(layoutParams);
    dialog.show();
  }

  /**
   * Builds the revoke tips from the base text followed by a label, a colon and the stored
   * PRIVACY_TIME value.
   */
  public SpannableStringBuilder setTextLink() {
    String txt = getResources().getString(R.string.revoke_agreement_tips_jalbebex);
    SpannableStringBuilder spannableString = new SpannableStringBuilder(txt);
    spannableString.append(getResources().getString(R.string.revoke_agreement_time));
    spannableString.append(":");
    spannableString.append(SharePreferenceUtils.getString(this, "PRIVACY_TIME"));
    String policy = getResources().getString(R.string.keep_health_policy_jalbebex);
    String[] linkTexts = {
        policy,
        getResources().getString(R.string.keep_health_agreement_jalbebex)
    };

    for (String name : linkTexts) {
      // Names are searched only in the base text, which starts the builder, so the indexes stay
      // valid after the appends.
      int startIndex = txt.indexOf(name);
      // A name found at index 0 or not found at all gets no span.
      if (startIndex > 0) {

        ClickableSpan clickableSpan = new ClickableSpan() {
          @Override public void onClick(View widget) {
            Bundle bundle = new Bundle();
            // Each span captures its own name, so the policy opens loadType 7 and the agreement
            // opens 8, matching the direct links.
            if(name.equals(policy)){
              bundle.putInt("loadType", 7);
            }else{
              bundle.putInt("loadType", 8);
            }
            IntentUtil.goToActivity(AboutActivity.this, WebViewEcgActivity.class, bundle);
          }

          @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(
                AboutActivity.this.getResources().getColor(R.color.sleep_deep_color));
            // Draws the link in the deep-sleep colour with no underline.
            ds.setUnderlineText(false);
          }
        };
        spannableString.setSpan(clickableSpan, startIndex, startIndex + name.length(), 0);
      }
    }

    // Returns a new builder copied from the spanned one.
    return new SpannableStringBuilder(spannableString);
  }
}
