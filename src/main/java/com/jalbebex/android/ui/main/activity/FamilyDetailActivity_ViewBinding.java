/*
 * Connects `FamilyDetailActivity`'s fields and click handlers to views found in its layout. The
 * constructor looks up each required view, casts it into the matching field, and attaches
 * listeners that call `changePreDay`, `changeNextDay` or `selectData`. The views with listeners
 * are also kept here so `unbind` can later clear the fields and detach those listeners.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemLableValue;

public class FamilyDetailActivity_ViewBinding implements Unbinder {
  private FamilyDetailActivity target;

  /**
   * Holds the `ivPreDate` view so its listener can be removed in `unbind`; the next three fields
   * do the same for `ivNextDate`, `tvDate` and `ivSelectedDate`.
   */
  private View view2131296829;

  private View view2131296822;

  private View view2131297542;

  private View view2131296835;

  public FamilyDetailActivity_ViewBinding(FamilyDetailActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyDetailActivity_ViewBinding(final FamilyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field, and the method where one is bound, and is used in
    // the error raised when the view is missing or of the wrong type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ilStep = Utils.findRequiredViewAsType(source, R.id.ilStep, "field 'ilStep'", ItemLableValue.class);
    target.ilSport = Utils.findRequiredViewAsType(source, R.id.ilSport, "field 'ilSport'", ItemLableValue.class);
    target.ilHeart = Utils.findRequiredViewAsType(source, R.id.ilHeart, "field 'ilHeart'", ItemLableValue.class);
    target.ilOxygen = Utils.findRequiredViewAsType(source, R.id.ilOxygen, "field 'ilOxygen'", ItemLableValue.class);
    target.ilTemp = Utils.findRequiredViewAsType(source, R.id.ilTemp, "field 'ilTemp'", ItemLableValue.class);
    target.ilBlood = Utils.findRequiredViewAsType(source, R.id.ilBlood, "field 'ilBlood'", ItemLableValue.class);
    target.ilSleep = Utils.findRequiredViewAsType(source, R.id.ilSleep, "field 'ilSleep'", ItemLableValue.class);
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    view2131296829 = view;
    // Clicks go through a debouncing listener; `changePreDay` and `changeNextDay` also apply their
    // own 500 ms guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'selectData'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    view2131297542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectData();
      }
    });
    // `ivSelectedDate` has no field, only a click binding. It calls the same `selectData` as
    // `tvDate`, so either view opens the calendar.
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'selectData'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectData();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyDetailActivity target = this.target;
    // A second call finds `target` already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.ilStep = null;
    target.ilSport = null;
    target.ilHeart = null;
    target.ilOxygen = null;
    target.ilTemp = null;
    target.ilBlood = null;
    target.ilSleep = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvDate = null;

    // Removing the listeners stops the views' anonymous listeners from keeping the activity
    // reachable after unbinding.
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
  }
}
