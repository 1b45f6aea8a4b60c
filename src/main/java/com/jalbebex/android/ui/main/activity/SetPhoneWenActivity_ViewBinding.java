package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

/**
 * Connects SetPhoneWenActivity's tv_title_1 and btn_go_set fields to their views, sends clicks on
 * the button to tvGoset, and clears all of this in unbind. The constructor without a view searches
 * the window's decor view. The button is also kept in btnGoSetView so its listener can be removed
 * later. unbind may run only once; a second call throws IllegalStateException.
 */
public class SetPhoneWenActivity_ViewBinding implements Unbinder {
  private SetPhoneWenActivity target;

  private View btnGoSetView;

  public SetPhoneWenActivity_ViewBinding(SetPhoneWenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPhoneWenActivity_ViewBinding(final SetPhoneWenActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_set, "field 'btn_go_set' and method 'tvGoset'");
    target.btn_go_set = Utils.castView(view, R.id.btn_go_set, "field 'btn_go_set'", Button.class);
    btnGoSetView = view;
    // DebouncingOnClickListener passes a click to tvGoset and ignores clicks that follow too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGoset();
      }
    });
  }

  @Override
  public void unbind() {
    SetPhoneWenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_1 = null;
    target.btn_go_set = null;

    btnGoSetView.setOnClickListener(null);
    btnGoSetView = null;
  }
}
