/*
 * Binds a ScanDeviceActivity to its layout. The constructor resolves the recycler view, the
 * refresh layout and the skip button, and routes debounced btnSkip clicks to tomain. unbind
 * reverses this and rejects a second call with IllegalStateException.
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

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  private ScanDeviceActivity target;

  /**
   * Remembers the btnSkip view so unbind can detach its listener.
   */
  private View view7f09009e;

  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanDeviceActivity_ViewBinding(final ScanDeviceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes findRequiredViewAsType throw here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    // btnSkip is needed both as a Button field and as a click source, so it is found once.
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
    ScanDeviceActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.btnSkip = null;

    // The listener captured target, so removing it stops a click from calling tomain after unbind.
    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
  }
}
