/*
 * Binds DialCenterActivity's grid and send button by view id and routes debounced clicks on the
 * button to sendDialToDevice. The button view is also kept in its own field so unbind can remove
 * that listener. unbind clears the bound fields and throws if called a second time.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DialCenterActivity_ViewBinding implements Unbinder {
  private DialCenterActivity target;

  private View btnSendView;

  @UiThread
  public DialCenterActivity_ViewBinding(DialCenterActivity target) {
    // Lookups start from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialCenterActivity_ViewBinding(final DialCenterActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendDialToDevice'");
    // One lookup serves both the field and the click listener; castView checks that the view is a
    // Button.
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendDialToDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialCenterActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnSend = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
