/*
 * Stores the feedback screen's two text fields, its Save button and its length counter in
 * FeedbackActivity's fields. Save clicks go to toCommit() through a debouncing listener. unbind()
 * clears the fields and the listener once and throws IllegalStateException if called again.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Save is the only clickable view, so it is the only view kept here for unbind().
   */
  private View btnSaveView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.et_feed_content, "field 'edContent'", EditText.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'edEmail'", EditText.class);
    // The Save button is both a field and a click target, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'toCommit'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCommit();
      }
    });
    target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'tvContentLength'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind() fails here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.edEmail = null;
    target.btnSave = null;
    target.tvContentLength = null;

    // The listener captures target, so removing it stops the button from keeping the activity
    // reachable.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
