/*
 * Connects `EcgFragment` to its inflated layout. The constructor finds each required view in
 * `source`, assigns it to the fragment's field, and attaches a `DebouncingOnClickListener` that
 * forwards taps to the fragment's handler. Every view that received a listener is also kept here
 * so `unbind` can detach it. `unbind` nulls the fragment's view fields and listener views, and it
 * may run only once per binding.
 */
package com.jalbebex.android.ui.ecg.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class EcgFragment_ViewBinding implements Unbinder {
  private EcgFragment target;

  /**
   * References to each clickable view, held only so `unbind` can remove their listeners.
   */
  private View viewLayoutMeasure1;

  private View viewLayoutMeasure2;

  private View viewImgTop;

  private View viewNoun;

  private View viewInstructions;

  private View viewLayoutMeasureTitle;

  private View viewBtnStart;

  public EcgFragment_ViewBinding(final EcgFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is missing from the layout. The quoted text names the
    // field or method in that error.
    target.layoutMeasure = Utils.findRequiredViewAsType(source, R.id.layoutMeasure, "field 'layoutMeasure'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found untyped first and then cast.
    // The untyped reference is what gets the listener.
    view = Utils.findRequiredView(source, R.id.layoutMeasure1, "field 'layoutMeasure1' and method 'todatail1'");
    target.layoutMeasure1 = Utils.castView(view, R.id.layoutMeasure1, "field 'layoutMeasure1'", RelativeLayout.class);
    viewLayoutMeasure1 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todatail1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeasure2, "field 'layoutMeasure2' and method 'todatail2'");
    target.layoutMeasure2 = Utils.castView(view, R.id.layoutMeasure2, "field 'layoutMeasure2'", RelativeLayout.class);
    viewLayoutMeasure2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todatail2();
      }
    });
    target.ecgState = Utils.findRequiredViewAsType(source, R.id.ecgState, "field 'ecgState'", TextView.class);
    target.ecgTime = Utils.findRequiredViewAsType(source, R.id.ecgTime, "field 'ecgTime'", TextView.class);
    target.ecgHeart = Utils.findRequiredViewAsType(source, R.id.ecgHeart, "field 'ecgHeart'", TextView.class);
    target.ecgState2 = Utils.findRequiredViewAsType(source, R.id.ecgState2, "field 'ecgState2'", TextView.class);
    target.ecgTime2 = Utils.findRequiredViewAsType(source, R.id.ecgTime2, "field 'ecgTime2'", TextView.class);
    target.ecgHeart2 = Utils.findRequiredViewAsType(source, R.id.ecgHeart2, "field 'ecgHeart2'", TextView.class);
    // Kept as a plain `View`, so no cast is needed.
    target.ecgView = Utils.findRequiredView(source, R.id.ecgView, "field 'ecgView'");
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", RelativeLayout.class);
    // The next five views have no field in the fragment and are looked up only to attach handlers.
    view = Utils.findRequiredView(source, R.id.imgTop, "method 'toEcgWebView'");
    viewImgTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEcgWebView();
      }
    });
    view = Utils.findRequiredView(source, R.id.noun, "method 'toEcgWebViewNoun'");
    viewNoun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEcgWebViewNoun();
      }
    });
    view = Utils.findRequiredView(source, R.id.instructions, "method 'toEcgWebViewInstructions'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEcgWebViewInstructions();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeasureTitle, "method 'toRecords'");
    viewLayoutMeasureTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecords();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'satrtMeasuring'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.satrtMeasuring();
      }
    });
  }

  @Override
  public void unbind() {
    EcgFragment target = this.target;
    // `target` is cleared first, so a second call fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.layoutMeasure = null;
    target.layoutMeasure1 = null;
    target.layoutMeasure2 = null;
    target.ecgState = null;
    target.ecgTime = null;
    target.ecgHeart = null;
    target.ecgState2 = null;
    target.ecgTime2 = null;
    target.ecgHeart2 = null;
    target.ecgView = null;
    target.layoutNoData = null;

    // Removing the listeners stops the views from keeping the fragment reachable after its view is
    // destroyed.
    viewLayoutMeasure1.setOnClickListener(null);
    viewLayoutMeasure1 = null;
    viewLayoutMeasure2.setOnClickListener(null);
    viewLayoutMeasure2 = null;
    viewImgTop.setOnClickListener(null);
    viewImgTop = null;
    viewNoun.setOnClickListener(null);
    viewNoun = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
    viewLayoutMeasureTitle.setOnClickListener(null);
    viewLayoutMeasureTitle = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
