/*
 * Wires views from a MainFragment layout into the fragment's fields, routes clicks on three of
 * them to fragment methods, and later undoes all of it. The constructor must get the inflated root
 * view. Each Butterknife lookup throws an IllegalStateException if the id is absent or the view
 * has another type. The three clickable views are also kept in this object's own fields, so unbind
 * can detach their listeners after the fragment's fields are nulled. unbind can run once only; a
 * second call throws.
 */
package com.jalbebex.android.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept only so unbind can clear the click listener; the fragment's ivSelectedDate field holds
   * the same view cast to ImageView.
   */
  private View ivSelectedDateView;

  private View tvSynProgressView;

  private View rlUnBindView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.ivConState = Utils.findRequiredViewAsType(source, R.id.ivConState, "field 'ivConState'", ImageView.class);
    View view;
    // A single lookup serves both the field and the click handler, and the description string
    // names both, so a missing-view error identifies each use.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "field 'ivSelectedDate' and method 'changeDate'");
    target.ivSelectedDate = Utils.castView(view, R.id.ivSelectedDate, "field 'ivSelectedDate'", ImageView.class);
    ivSelectedDateView= view;
    // Butterknife's debouncing listener drops a rapid second tap, so changeDate is not fired twice
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeDate();
      }
    });
    // The sync-progress text opens the same changeDate action as the date icon.
    view = Utils.findRequiredView(source, R.id.tvSynProgress, "field 'tvSynProgress' and method 'changeDate'");
    target.tvSynProgress = Utils.castView(view, R.id.tvSynProgress, "field 'tvSynProgress'", TextView.class);
    tvSynProgressView= view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeDate();
      }
    });
    target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlUnBind, "field 'rlUnBind' and method 'bindDevice'");
    target.rlUnBind = Utils.castView(view, R.id.rlUnBind, "field 'rlUnBind'", RelativeLayout.class);
    rlUnBindView= view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bindDevice();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Clearing target before touching the fields makes a repeated unbind stop here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConState = null;
    target.ivSelectedDate = null;
    target.tvSynProgress = null;
    target.barBgTitle = null;
    target.rlUnBind = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Listeners are removed through the cached views, because the fragment's own fields for them
    // were nulled just above.
    ivSelectedDateView.setOnClickListener(null);
    ivSelectedDateView = null;
    tvSynProgressView.setOnClickListener(null);
    tvSynProgressView = null;
    rlUnBindView.setOnClickListener(null);
    rlUnBindView = null;
  }
}
