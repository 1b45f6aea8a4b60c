/*
 * Binds a ScanDeviceActivityTwoOld to its views. The constructor fills mRecyclerView,
 * mRefreshLayout and btnSkip from the given root, and makes btnSkip call tomain through a
 * debounced listener. unbind nulls those fields, removes the listener, and throws if it is called
 * again.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.RecyclerRefreshLayout;

public class ScanDeviceActivityTwoOld_ViewBinding implements Unbinder {
  private ScanDeviceActivityTwoOld target;

  /**
   * Kept only so unbind can reach btnSkip and clear its listener.
   */
  private View view7f09009e;

  public ScanDeviceActivityTwoOld_ViewBinding(ScanDeviceActivityTwoOld target) {
    // Uses the decor view as the root, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ScanDeviceActivityTwoOld_ViewBinding(final ScanDeviceActivityTwoOld target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    // One lookup feeds both the Button field and the click listener.
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'tomain'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", Button.class);
    view7f09009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tomain();
      }
    });
  }

  @Override
  public void unbind() {
    ScanDeviceActivityTwoOld target = this.target;
    // target is nulled before the fields are cleared, so a repeated call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.btnSkip = null;

    // Removes the listener that holds target, so no tap can reach tomain after unbind.
    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
  }
}
