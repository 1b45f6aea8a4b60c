/*
 * Binds the three view fields of an ActivityItemAdapter.ViewHolder to children of an item view by
 * their ids, and clears them again on unbind. Each lookup fails at once if the id is absent or the
 * view has another type, so the holder never holds a partly filled set of views.
 */
package com.jalbebex.android.ui.sport.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class ActivityItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityItemAdapter.ViewHolder target;

  public ActivityItemAdapter$ViewHolder_ViewBinding(ActivityItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txContent = Utils.findRequiredViewAsType(source, R.id.txContent, "field 'txContent'", TextView.class);
    target.txDes = Utils.findRequiredViewAsType(source, R.id.txDes, "field 'txDes'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityItemAdapter.ViewHolder target = this.target;
    // Nulling the target before clearing the fields makes unbind work only once; a second call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.txContent = null;
    target.txDes = null;
  }
}
