/*
 * Finds the shown and hidden RecyclerViews by id in the given root and stores them on
 * MainMenuSetActivity; no clicks are bound. The single-argument constructor uses the decor view,
 * so the layout must be set first, and unbind nulls both fields and throws IllegalStateException
 * on a second call.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MainMenuSetActivity_ViewBinding implements Unbinder {
  private MainMenuSetActivity target;

  public MainMenuSetActivity_ViewBinding(MainMenuSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainMenuSetActivity_ViewBinding(MainMenuSetActivity target, View source) {
    this.target = target;

    target.mRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShow, "field 'mRecyclerViewShow'", RecyclerView.class);
    target.mRecyclerViewHide = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHide, "field 'mRecyclerViewHide'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainMenuSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewShow = null;
    target.mRecyclerViewHide = null;
  }
}
