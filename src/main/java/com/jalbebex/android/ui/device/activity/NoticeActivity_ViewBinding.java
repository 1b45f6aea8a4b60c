/*
 * Binds NoticeActivity's notification layout into its fields: a global toggle, per-app
 * ItemToggleLayout toggles with their LinearLayout containers, a next button and a completion
 * container. It also routes a click on the settings text to toSetNoti. Every view is required, so
 * the layout must contain all of them with matching classes or construction throws
 * IllegalStateException. unbind clears each field and the one listener, and may be called only
 * once.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemToggleLayout;

//消息通知控制页面
public class NoticeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null so repeat calls are caught.
   */
  private NoticeActivity target;

  /**
   * The settings text has no activity field, so this binding keeps it in order to detach the
   * listener in unbind.
   */
  private View txtSettingView;

  public NoticeActivity_ViewBinding(NoticeActivity activity) {
    // Searches from the decor view, so the activity's content view must be set first.
    this(activity, activity.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    // Each toggle is found by id and cast to ItemToggleLayout; a different class in the layout
    // throws with the field name in the message.
    target.itNoNotice = Utils.findRequiredViewAsType(source, R.id.itNoNotice, "field 'itNoNotice'", ItemToggleLayout.class);
    target.itMessage = Utils.findRequiredViewAsType(source, R.id.itMessage, "field 'itMessage'", ItemToggleLayout.class);
    target.itCall = Utils.findRequiredViewAsType(source, R.id.itCall, "field 'itCall'", ItemToggleLayout.class);
    target.itQQ = Utils.findRequiredViewAsType(source, R.id.itQQ, "field 'itQQ'", ItemToggleLayout.class);
    target.itFacebook = Utils.findRequiredViewAsType(source, R.id.itFacebook, "field 'itFacebook'", ItemToggleLayout.class);
    target.itWeChat = Utils.findRequiredViewAsType(source, R.id.itWeChat, "field 'itWeChat'", ItemToggleLayout.class);
    target.itLinked = Utils.findRequiredViewAsType(source, R.id.itLinked, "field 'itLinked'", ItemToggleLayout.class);
    target.itSkype = Utils.findRequiredViewAsType(source, R.id.itSkype, "field 'itSkype'", ItemToggleLayout.class);
    target.itInstagram = Utils.findRequiredViewAsType(source, R.id.itInstagram, "field 'itInstagram'", ItemToggleLayout.class);
    target.itTwitter = Utils.findRequiredViewAsType(source, R.id.itTwitter, "field 'itTwitter'", ItemToggleLayout.class);
    target.itLine = Utils.findRequiredViewAsType(source, R.id.itLine, "field 'itLine'", ItemToggleLayout.class);
    target.itWhatsApp = Utils.findRequiredViewAsType(source, R.id.itWhatsApp, "field 'itWhatsApp'", ItemToggleLayout.class);
    target.itVK = Utils.findRequiredViewAsType(source, R.id.itVK, "field 'itVK'", ItemToggleLayout.class);
    target.itMessenger = Utils.findRequiredViewAsType(source, R.id.itMessenger, "field 'itMessenger'", ItemToggleLayout.class);
    target.itEmial = Utils.findRequiredViewAsType(source, R.id.itEmial, "field 'itEmial'", ItemToggleLayout.class);
    // The LinearLayout containers are bound as fields separate from their toggles; only the names
    // pair a container with a toggle, and nothing here links them.
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    target.llQQ = Utils.findRequiredViewAsType(source, R.id.llQQ, "field 'llQQ'", LinearLayout.class);
    target.llFacebook = Utils.findRequiredViewAsType(source, R.id.llFacebook, "field 'llFacebook'", LinearLayout.class);
    target.llWeChat = Utils.findRequiredViewAsType(source, R.id.llWeChat, "field 'llWeChat'", LinearLayout.class);
    target.llTwitter = Utils.findRequiredViewAsType(source, R.id.llTwitter, "field 'llTwitter'", LinearLayout.class);
    target.llWhatsApp = Utils.findRequiredViewAsType(source, R.id.llWhatsApp, "field 'llWhatsApp'", LinearLayout.class);
    target.llInstagram = Utils.findRequiredViewAsType(source, R.id.llInstagram, "field 'llInstagram'", LinearLayout.class);
    target.llLinked = Utils.findRequiredViewAsType(source, R.id.llLinked, "field 'llLinked'", LinearLayout.class);
    target.llMessenger = Utils.findRequiredViewAsType(source, R.id.llMessenger, "field 'llMessenger'", LinearLayout.class);
    target.llSkype = Utils.findRequiredViewAsType(source, R.id.llSkype, "field 'llSkype'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.llLine, "field 'llLine'", LinearLayout.class);
    target.llVK = Utils.findRequiredViewAsType(source, R.id.llVK, "field 'llVK'", LinearLayout.class);
    // The remaining rows are bound with containers and toggles interleaved; the order does not
    // matter because each lookup stands alone.
    target.itOther = Utils.findRequiredViewAsType(source, R.id.itOther, "field 'itOther'", ItemToggleLayout.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
    target.llKakao = Utils.findRequiredViewAsType(source, R.id.llKakao, "field 'llKakao'", LinearLayout.class);
    target.itKakao = Utils.findRequiredViewAsType(source, R.id.itKakao, "field 'itKakao'", ItemToggleLayout.class);
    target.llViber = Utils.findRequiredViewAsType(source, R.id.llViber, "field 'llViber'", LinearLayout.class);
    target.itViber = Utils.findRequiredViewAsType(source, R.id.itViber, "field 'itViber'", ItemToggleLayout.class);
    target.llTelegram = Utils.findRequiredViewAsType(source, R.id.llTelegram, "field 'llTelegram'", LinearLayout.class);
    target.itTelegram = Utils.findRequiredViewAsType(source, R.id.itTelegram, "field 'itTelegram'", ItemToggleLayout.class);
    // btnNext and lin_compli are bound as fields only; this binding attaches no click handling to
    // them.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.lin_compli = Utils.findRequiredViewAsType(source, R.id.lin_compli, "field 'lin_compli'", LinearLayout.class);
    View view;
    // The description names only the method because txtSetting has no field; if the view is
    // missing, the exception message names that method.
    view = Utils.findRequiredView(source, R.id.txtSetting, "method 'toSetNoti'");
    txtSettingView = view;
    // Debounced, so rapid repeat taps call toSetNoti once until Butter Knife's shared flag is
    // reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetNoti();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // Fails fast on a second unbind instead of touching an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity stops referencing the views of its window.
    target.itNoNotice = null;
    target.itMessage = null;
    target.itCall = null;
    target.itQQ = null;
    target.itFacebook = null;
    target.itWeChat = null;
    target.itLinked = null;
    target.itSkype = null;
    target.itInstagram = null;
    target.itTwitter = null;
    target.itLine = null;
    target.itWhatsApp = null;
    target.itVK = null;
    target.itMessenger = null;
    target.itEmial = null;
    target.llMessage = null;
    target.llCall = null;
    target.llEmail = null;
    target.llQQ = null;
    target.llFacebook = null;
    target.llWeChat = null;
    target.llTwitter = null;
    target.llWhatsApp = null;
    target.llInstagram = null;
    target.llLinked = null;
    target.llMessenger = null;
    target.llSkype = null;
    target.llLine = null;
    target.llVK = null;
    target.itOther = null;
    target.llOther = null;
    target.llKakao = null;
    target.itKakao = null;
    target.llViber = null;
    target.itViber = null;
    target.llTelegram = null;
    target.itTelegram = null;
    target.btnNext = null;
    target.lin_compli = null;

    // The listener captures the activity, so it is removed from the view before the reference is
    // dropped.
    txtSettingView.setOnClickListener(null);
    txtSettingView = null;
  }
}
