/*
 * Binds the activity's mWebView field to the view with id mWebView and nulls it on unbind. The
 * one-argument constructor searches the window's decor view, so it only finds the WebView after
 * the content view is set. A second unbind throws IllegalStateException.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class WebViewFaqActivity_ViewBinding implements Unbinder {
  private WebViewFaqActivity target;

  public WebViewFaqActivity_ViewBinding(WebViewFaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewFaqActivity_ViewBinding(WebViewFaqActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewFaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
