/*
 * Connects ScanQrCodeActivity's scanner view and its back and photo icons to the activity's
 * fields. It routes clicks on the photo and flashlight icons to selectPhoto and openLight through
 * debouncing listeners. Views that got a click listener are kept so unbind can detach them. unbind
 * clears the activity's fields and throws IllegalStateException if called twice.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jalbebex.android.R;

public class ScanQrCodeActivity_ViewBinding implements Unbinder {
  private ScanQrCodeActivity target;

  private View ivPhotoView;
  private View ivLightView;

  public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanQrCodeActivity_ViewBinding(final ScanQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'selectPhoto'");
    target.ivPhoto = Utils.castView(view, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    // The flashlight icon is looked up only for its click and has no activity field. The clicked
    // view is passed on so openLight can read and change its tag.
    view = Utils.findRequiredView(source, R.id.ivLight, "method 'openLight'");
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLight(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // ivBack is cleared here but gets no listener from this binding; the activity sets its own in
    // initView.
    target.mZXingView = null;
    target.ivBack = null;
    target.ivPhoto = null;

    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
  }
}
