/*
 * Connects MedalActivity's seven view fields to views found by id in a source view, and nulls them
 * again on unbind. The one-argument constructor passes the activity's decor view as the source, so
 * the layout must already be set when it runs. Each lookup names its field in the description
 * string, which findRequiredViewAsType uses in its error message when the id is absent or the view
 * has the wrong class.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MedalActivity_ViewBinding implements Unbinder {
  private MedalActivity target;

  @UiThread
  public MedalActivity_ViewBinding(MedalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalActivity_ViewBinding(MedalActivity target, View source) {
    this.target = target;

    // The field names match their ids one to one; a renamed id in the layout must be changed here
    // too.
    target.layoutAchieve = Utils.findRequiredViewAsType(source, R.id.layoutAchieve, "field 'layoutAchieve'", LinearLayout.class);
    target.layoutUnachieve = Utils.findRequiredViewAsType(source, R.id.layoutUnachieve, "field 'layoutUnachieve'", LinearLayout.class);
    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.imgMedal, "field 'imgMedal'", ImageView.class);
    target.txtMedalName = Utils.findRequiredViewAsType(source, R.id.txtMedalName, "field 'txtMedalName'", TextView.class);
    target.txtMedalAchieveTime = Utils.findRequiredViewAsType(source, R.id.txtMedalAchieveTime, "field 'txtMedalAchieveTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalActivity target = this.target;
    // Clearing target before nulling the fields makes unbind single-use: a repeat call throws
    // instead of silently running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAchieve = null;
    target.layoutUnachieve = null;
    target.imgMedal = null;
    target.txtMedalName = null;
    target.txtMedalAchieveTime = null;
    target.mRecyclerView = null;
    target.mNestedScrollView = null;
  }
}
