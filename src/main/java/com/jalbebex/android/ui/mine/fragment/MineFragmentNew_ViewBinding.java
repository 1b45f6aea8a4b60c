/*
 * Connects MineFragmentNew to its inflated layout: the constructor looks up each view by id in
 * source, stores seven of them in the fragment's fields, and gives eight views click listeners
 * that call the fragment's handlers. The views carrying listeners are also kept here so unbind can
 * detach them and drop every reference, leaving the fragment's view fields null. unbind is meant
 * to run once, and target doubles as the marker that it has not run yet.
 */
package com.jalbebex.android.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MineFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value is what makes a second unbind throw.
   */
  private MineFragmentNew target;

  /**
   * These view fields exist only so unbind can remove the listener each one carries.
   */
  private View tvToLoginView;

  private View layoutMedalView;

  private View rlLayoutView;

  private View ilAccountView;

  private View ilSystemSetView;

  private View ilFAQView;

  private View ilFeedBackView;

  private View ilAboutView;

  public MineFragmentNew_ViewBinding(final MineFragmentNew target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException, quoting the description
    // string, when the id is absent from source or the view has another type.
    target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // Views that are both fields and click targets are looked up once, then cast, so the field and
    // the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tvToLogin, "field 'tvToLogin' and method 'toLoginActivity'");
    target.tvToLogin = Utils.castView(view, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
    tvToLoginView = view;
    // DebouncingOnClickListener ignores further clicks arriving before it re-enables itself, which
    // limits double launches from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLoginActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMedal, "field 'layoutMedal' and method 'toMeal'");
    target.layoutMedal = Utils.castView(view, R.id.layoutMedal, "field 'layoutMedal'", RelativeLayout.class);
    layoutMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMeal();
      }
    });
    target.medalRecycle = Utils.findRequiredViewAsType(source, R.id.medalRecycle, "field 'medalRecycle'", RecyclerView.class);
    target.medalUnachieve = Utils.findRequiredViewAsType(source, R.id.medalUnachieve, "field 'medalUnachieve'", LinearLayout.class);
    // rlLayout, like the ilAccount, ilSystemSet, ilFAQ, ilFeedBack and ilAbout rows below, is
    // looked up only to attach a click handler and gets no fragment field.
    view = Utils.findRequiredView(source, R.id.rlLayout, "method 'layoutClick'");
    rlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilAccount, "method 'accountManager'");
    ilAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilSystemSet, "method 'systemSet'");
    ilSystemSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilFAQ, "method 'toFaq'");
    ilFAQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilFeedBack, "method 'toFeedBack'");
    ilFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilAbout, "method 'aboutUs'");
    ilAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragmentNew target = this.target;
    // A second call finds target null and throws rather than touching already released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a destroyed layout.
    target.barBgTitle = null;
    target.ivHeader = null;
    target.tvUserName = null;
    target.tvToLogin = null;
    target.layoutMedal = null;
    target.medalRecycle = null;
    target.medalUnachieve = null;

    // Detaching each listener releases the view's reference to the anonymous listener, which
    // itself holds target.
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    layoutMedalView.setOnClickListener(null);
    layoutMedalView = null;
    rlLayoutView.setOnClickListener(null);
    rlLayoutView = null;
    ilAccountView.setOnClickListener(null);
    ilAccountView = null;
    ilSystemSetView.setOnClickListener(null);
    ilSystemSetView = null;
    ilFAQView.setOnClickListener(null);
    ilFAQView = null;
    ilFeedBackView.setOnClickListener(null);
    ilFeedBackView = null;
    ilAboutView.setOnClickListener(null);
    ilAboutView = null;
  }
}
