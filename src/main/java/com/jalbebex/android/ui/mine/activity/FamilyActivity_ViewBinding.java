/*
 * Connects FamilyActivity to its layout: the two tab titles, their underline views and the
 * fragment frame are stored in the activity's fields. Clicks on rlFamily, rlFollow, ivBack and
 * ivQrCode go to checkFamily, checkFollow, back and showQrCode through debouncing listeners.
 * unbind() clears the fields and listeners once and throws if called again.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is detected.
   */
  private FamilyActivity target;

  /**
   * The four clickable views are kept only so unbind() can detach their listeners. None of them is
   * stored on the activity.
   */
  private View rlFamilyView;
  private View rlFollowView;
  private View ivBackView;
  private View ivQrCodeView;

  public FamilyActivity_ViewBinding(FamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    target.familyTitle = Utils.findRequiredViewAsType(source, R.id.familyTitle, "field 'familyTitle'", TextView.class);
    // The underline views are bound as plain View, so no cast check is made.
    target.familyLine = Utils.findRequiredView(source, R.id.familyLine, "field 'familyLine'");
    target.followTitle = Utils.findRequiredViewAsType(source, R.id.followTitle, "field 'followTitle'", TextView.class);
    target.followLine = Utils.findRequiredView(source, R.id.followLine, "field 'followLine'");
    // The frame is stored as flFrame even though its layout id is activity_frame.
    target.flFrame = Utils.findRequiredViewAsType(source, R.id.activity_frame, "field 'flFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rlFamily, "method 'checkFamily'");
    rlFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFollow, "method 'checkFollow'");
    rlFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // A tap here opens the QR code dialog through showQrCode().
    view = Utils.findRequiredView(source, R.id.ivQrCode, "method 'showQrCode'");
    ivQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showQrCode();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyActivity target = this.target;
    // Reading target into a local lets the field be cleared first while the rest still reaches the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyTitle = null;
    target.familyLine = null;
    target.followTitle = null;
    target.followLine = null;
    target.flFrame = null;

    // Removing each listener drops the reference to target that its anonymous class holds.
    rlFamilyView.setOnClickListener(null);
    rlFamilyView = null;
    rlFollowView.setOnClickListener(null);
    rlFollowView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivQrCodeView.setOnClickListener(null);
    ivQrCodeView = null;
  }
}
