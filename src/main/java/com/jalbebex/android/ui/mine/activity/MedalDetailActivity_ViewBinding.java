/*
 * Fills MedalDetailActivity's four view fields by id from a source view, by default the activity's
 * decor view, and sets them back to null on unbind. A missing id or a view of the wrong class
 * makes findRequiredViewAsType fail, and its message uses the field name in the description
 * string.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MedalDetailActivity_ViewBinding implements Unbinder {
  private MedalDetailActivity target;

  @UiThread
  public MedalDetailActivity_ViewBinding(MedalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalDetailActivity_ViewBinding(MedalDetailActivity target, View source) {
    this.target = target;

    target.txtMedalAchieveTime = Utils.findRequiredViewAsType(source, R.id.txtMedalAchieveTime, "field 'txtMedalAchieveTime'", TextView.class);
    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.imgMedal, "field 'imgMedal'", ImageView.class);
    target.txtMedalTitle = Utils.findRequiredViewAsType(source, R.id.txtMedalTitle, "field 'txtMedalTitle'", TextView.class);
    target.txtMedalTips = Utils.findRequiredViewAsType(source, R.id.txtMedalTips, "field 'txtMedalTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalDetailActivity target = this.target;
    // Bindings can be cleared once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMedalAchieveTime = null;
    target.imgMedal = null;
    target.txtMedalTitle = null;
    target.txtMedalTips = null;
  }
}
