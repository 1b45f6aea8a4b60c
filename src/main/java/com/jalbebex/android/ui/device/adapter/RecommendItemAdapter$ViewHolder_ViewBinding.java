/*
 * Binds the image, progress bar and status text of a RecommendItemAdapter.ViewHolder to views
 * found by id in an inflated item, and clears them on unbind. Each lookup fails immediately if the
 * id is missing or the view is of the wrong class, and unbind may run only once.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class RecommendItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendItemAdapter.ViewHolder target;

  public RecommendItemAdapter$ViewHolder_ViewBinding(RecommendItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendItemAdapter.ViewHolder target = this.target;
    // Throwing on a null target turns a repeated unbind into an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_bg = null;
    target.progress = null;
    target.tvStatus = null;
  }
}
