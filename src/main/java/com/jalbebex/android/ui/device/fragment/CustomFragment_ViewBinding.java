/*
 * Connects a CustomFragment to the views of its inflated layout. The constructor looks up each
 * required view in source by id and stores it in the fragment's fields. It also attaches debounced
 * click listeners that call the fragment's sendDialToDevice and selectBackground methods. unbind
 * reverses this once, nulling the fields and detaching both listeners.
 */
package com.jalbebex.android.ui.device.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class CustomFragment_ViewBinding implements Unbinder {
  private CustomFragment target;

  private View btnSendClickView;

  private View dialEditBackgroundView;

  public CustomFragment_ViewBinding(CustomFragment target, View source) {
    this.target = target;

    View view;
    target.dialBackgroud = Utils.findRequiredViewAsType(source, R.id.dialBackgroud, "field 'dialBackgroud'", ImageView.class);
    target.dialTheme = Utils.findRequiredViewAsType(source, R.id.dialTheme, "field 'dialTheme'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendDialToDevice'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendClickView = view;
    // The listener captures the constructor's target parameter, so it keeps the fragment reachable
    // from the view until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendDialToDevice();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view has no fragment field; it is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.dial_edit_background, "method 'selectBackground'");
    dialEditBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBackground();
      }
    });
  }

  @Override
  public void unbind() {
    CustomFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialBackgroud = null;
    target.dialTheme = null;
    target.btnSend = null;
    target.mRecyclerView = null;

    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;
    dialEditBackgroundView.setOnClickListener(null);
    dialEditBackgroundView = null;
  }
}
