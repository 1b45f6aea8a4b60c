/*
 * Binds the women's health screen's views onto WomenHealthActivity fields and wires five mood
 * images to its moodOnClick. Each mood view is also kept in this binding so unbind can remove its
 * listener, since those listeners hold the activity. unbind nulls every bound field, then detaches
 * the listeners, and succeeds only once.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.ItemToggleLayout;
import com.jalbebex.android.views.StarBar;
import com.jalbebex.android.views.calendarview.weiget.CalendarView;

public class WomenHealthActivity_ViewBinding implements Unbinder {
  private WomenHealthActivity target;

  /**
   * Kept only so unbind can reach this view again and drop its click listener.
   */
  private View imgMood1ClickView;

  private View imgMood2ClickView;

  private View imgMood3ClickView;

  private View imgMood4ClickView;

  private View imgMood5ClickView;

  public WomenHealthActivity_ViewBinding(WomenHealthActivity target) {
    // Without an explicit source view, ids are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WomenHealthActivity_ViewBinding(final WomenHealthActivity target, View source) {
    this.target = target;

    // Reused in turn for each clickable view before it is cast to its field type.
    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id, so layout and
    // fields must stay in step.
    target.titleDate = Utils.findRequiredViewAsType(source, R.id.titleDate, "field 'titleDate'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.itMen = Utils.findRequiredViewAsType(source, R.id.itMen, "field 'itMen'", ItemToggleLayout.class);
    target.starBarDysm = Utils.findRequiredViewAsType(source, R.id.starBarDysm, "field 'starBarDysm'", StarBar.class);
    target.starBarFlow = Utils.findRequiredViewAsType(source, R.id.starBarFlow, "field 'starBarFlow'", StarBar.class);
    // The description names both field and method because this one view is both the ImageView
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.imgMood1, "field 'imgMood1' and method 'moodOnClick'");
    target.imgMood1 = Utils.castView(view, R.id.imgMood1, "field 'imgMood1'", ImageView.class);
    imgMood1ClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // moodOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which is how moodOnClick can tell the five mood images
        // apart.
        target.moodOnClick(p0);
      }
    });
    // Same pattern as imgMood1, repeated for mood images 2 to 5.
    view = Utils.findRequiredView(source, R.id.imgMood2, "field 'imgMood2' and method 'moodOnClick'");
    target.imgMood2 = Utils.castView(view, R.id.imgMood2, "field 'imgMood2'", ImageView.class);
    imgMood2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moodOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMood3, "field 'imgMood3' and method 'moodOnClick'");
    target.imgMood3 = Utils.castView(view, R.id.imgMood3, "field 'imgMood3'", ImageView.class);
    imgMood3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moodOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMood4, "field 'imgMood4' and method 'moodOnClick'");
    target.imgMood4 = Utils.castView(view, R.id.imgMood4, "field 'imgMood4'", ImageView.class);
    imgMood4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moodOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMood5, "field 'imgMood5' and method 'moodOnClick'");
    target.imgMood5 = Utils.castView(view, R.id.imgMood5, "field 'imgMood5'", ImageView.class);
    imgMood5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moodOnClick(p0);
      }
    });
    // The remaining views have no handlers, so they are bound as plain fields.
    target.showDate = Utils.findRequiredViewAsType(source, R.id.showDate, "field 'showDate'", LinearLayout.class);
    target.hideDate = Utils.findRequiredViewAsType(source, R.id.hideDate, "field 'hideDate'", LinearLayout.class);
    target.ilMakeLove = Utils.findRequiredViewAsType(source, R.id.ilMakeLove, "field 'ilMakeLove'", ItemLableValue.class);
    target.itSymptom = Utils.findRequiredViewAsType(source, R.id.itSymptom, "field 'itSymptom'", ItemLableValue.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rlTips, "field 'rlTips'", LinearLayout.class);
    target.llMenstrual = Utils.findRequiredViewAsType(source, R.id.llMenstrual, "field 'llMenstrual'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WomenHealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.titleDate = null;
    target.calendarView = null;
    target.itMen = null;
    target.starBarDysm = null;
    target.starBarFlow = null;
    target.imgMood1 = null;
    target.imgMood2 = null;
    target.imgMood3 = null;
    target.imgMood4 = null;
    target.imgMood5 = null;
    target.showDate = null;
    target.hideDate = null;
    target.ilMakeLove = null;
    target.itSymptom = null;
    target.rlTips = null;
    target.llMenstrual = null;

    // The listeners capture target, so removing them stops these views from keeping the activity
    // reachable.
    imgMood1ClickView.setOnClickListener(null);
    imgMood1ClickView = null;
    imgMood2ClickView.setOnClickListener(null);
    imgMood2ClickView = null;
    imgMood3ClickView.setOnClickListener(null);
    imgMood3ClickView = null;
    imgMood4ClickView.setOnClickListener(null);
    imgMood4ClickView = null;
    imgMood5ClickView.setOnClickListener(null);
    imgMood5ClickView = null;
  }
}
