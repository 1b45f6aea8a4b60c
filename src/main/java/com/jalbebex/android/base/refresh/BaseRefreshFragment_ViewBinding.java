/*
 * Binds the four views of BaseRefreshFragment's layout to its fields by resource id, and clears
 * them again on unbind. Each lookup is required, so a layout missing any of the ids fails while
 * the binding is built, not later in initView.
 */
package com.jalbebex.android.base.refresh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.RecyclerRefreshLayout;

public class BaseRefreshFragment_ViewBinding implements Unbinder {
  private BaseRefreshFragment target;

  public BaseRefreshFragment_ViewBinding(BaseRefreshFragment target, View source) {
    this.target = target;

    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseRefreshFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any later use of them in the fragment fails at once instead of
    // touching views that are gone.
    target.flTop = null;
    target.flBottom = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
