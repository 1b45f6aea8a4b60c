/*
 * Binds the views of a DetailActivity layout to the activity's fields and connects eleven
 * clickable views to its handlers, then reverses both in unbind. Each view is looked up by id
 * under the given root, and typed fields receive a cast copy. Every clickable view is also kept in
 * a private field so its listener can be removed later. Two arrows call changePreDay and
 * changeNextDay; the other nine clickable views all go to target.onClick. unbind clears the fields
 * and listeners once and throws if it is called again.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalbebex.android.R;
import com.jalbebex.android.views.DetailSportChart;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared and makes a second unbind call
   * throw.
   */
  private DetailActivity target;

  /**
   * These are kept only for unbind to detach listeners. rbDay, rbOneMonth, rbSixMonth, rbYear and
   * ivSelectedDate appear only here and have no field on the target.
   */
  private View ivPreDateView;
  private View ivNextDateView;
  private View ivBackView;
  private View tvWeekView;
  private View tvMonthView;
  private View tvYearView;
  private View rbDayView;
  private View rbOneMonthView;
  private View rbSixMonthView;
  private View rbYearView;
  private View ivSelectedDateView;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // The decor view makes the whole window the lookup root, so setContentView must have run
    // before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The quoted description names both the field and
    // the method, so the error message points at both.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateView = view;
    // The debouncing listener drops clicks on any debounced view until its posted reset runs on
    // the main thread, so repeated fast taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    ivNextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    // ivBack is stored as the plain View found by id, without castView, so no type check happens
    // for it.
    target.ivBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // tvDay is only stored and gets no listener here.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    // tvWeek, tvMonth and tvYear share target.onClick, which receives the clicked view and has to
    // branch on its id.
    view = Utils.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = Utils.castView(view, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalTitle, "field 'tvTotalTitle'", TextView.class);
    target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tvTotalData, "field 'tvTotalData'", TextView.class);
    target.tvData2Title = Utils.findRequiredViewAsType(source, R.id.tvData2Title, "field 'tvData2Title'", TextView.class);
    target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tvData1, "field 'tvData1'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tvUnit1, "field 'tvUnit1'", TextView.class);
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tvData2, "field 'tvData2'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tvUnit2, "field 'tvUnit2'", TextView.class);
    target.detailSportChart = Utils.findRequiredViewAsType(source, R.id.detailSportChart, "field 'detailSportChart'", DetailSportChart.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.barBg = Utils.findRequiredViewAsType(source, R.id.barBg, "field 'barBg'", RelativeLayout.class);
    // These lookups bind a method only, so the view goes just into the private field, where unbind
    // can still remove the listener.
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    rbDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    rbOneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    rbSixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    rbYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivSelectedDate also goes to onClick, which makes nine views in total whose clicks onClick
    // has to tell apart by id.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    ivSelectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before any cleanup, so a second call is rejected by the guard instead of
    // repeating the work.
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // ivPreDate, ivNextDate, ivBack, tvWeek, tvMonth and tvYear are cleared here and again through
    // their kept view references below. The five method-only views appear only below.
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.ivBack = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvTotalTitle = null;
    target.tvTotalData = null;
    target.tvData2Title = null;
    target.tvData1 = null;
    target.tvUnit1 = null;
    target.tvData2 = null;
    target.tvUnit2 = null;
    target.detailSportChart = null;
    target.tabLayout = null;
    target.barBg = null;

    // Removing each listener matters because every anonymous listener holds the activity. Left in
    // place, a surviving view would keep the activity reachable.
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbOneMonthView.setOnClickListener(null);
    rbOneMonthView = null;
    rbSixMonthView.setOnClickListener(null);
    rbSixMonthView = null;
    rbYearView.setOnClickListener(null);
    rbYearView = null;
    ivSelectedDateView.setOnClickListener(null);
    ivSelectedDateView = null;
  }
}
