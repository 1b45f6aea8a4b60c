/*
 * Looks up the activity's RecyclerView under a root view, by default the window's decor view, and
 * assigns it to the mRecyclerView field. unbind nulls the field; a second call throws
 * IllegalStateException.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class LoveSelectActivity_ViewBinding implements Unbinder {
  private LoveSelectActivity target;

  public LoveSelectActivity_ViewBinding(LoveSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoveSelectActivity_ViewBinding(LoveSelectActivity target, View source) {
    this.target = target;

    // The lookup requires a view with this id under the root, of type RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoveSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
