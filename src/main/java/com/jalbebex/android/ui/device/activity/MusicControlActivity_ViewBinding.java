/*
 * Binds the switch, label and list of MusicControlActivity's layout into its fields and clears
 * them again in unbind; every lookup is required, so a missing or retyped view throws
 * IllegalStateException at binding time.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.CustomToggleButton;

/**
 * 音乐控制 音乐播放器
 */
public class MusicControlActivity_ViewBinding implements Unbinder {
  private MusicControlActivity target;

  public MusicControlActivity_ViewBinding(MusicControlActivity activity) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public MusicControlActivity_ViewBinding(MusicControlActivity target, View source) {
    this.target = target;

    target.mMusicControl = Utils.findRequiredViewAsType(source, R.id.music_play_switch_ctb, "field 'mMusicControl'", CustomToggleButton.class);
    target.mSelectPlayTv = Utils.findRequiredViewAsType(source, R.id.select_play_tv, "field 'mSelectPlayTv'", TextView.class);
    target.mMusicPlayLv = Utils.findRequiredViewAsType(source, R.id.music_play_lv, "field 'mMusicPlayLv'", ListView.class);
  }

  @Override
  public void unbind() {
    MusicControlActivity target = this.target;
    // unbind runs once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicControl = null;
    target.mSelectPlayTv = null;
    target.mMusicPlayLv = null;
  }
}
