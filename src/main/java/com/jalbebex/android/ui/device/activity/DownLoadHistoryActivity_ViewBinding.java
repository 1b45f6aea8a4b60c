/*
 * Connects DownLoadHistoryActivity's RecyclerView field to its layout view, and clears that field
 * again on unbind, in ButterKnife's binder form.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DownLoadHistoryActivity_ViewBinding implements Unbinder {
  private DownLoadHistoryActivity target;

  public DownLoadHistoryActivity_ViewBinding(DownLoadHistoryActivity target) {
    // Searches the whole window's decor view for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  public DownLoadHistoryActivity_ViewBinding(DownLoadHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownLoadHistoryActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
