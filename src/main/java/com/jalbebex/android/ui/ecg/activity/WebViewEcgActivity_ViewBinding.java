/*
 * Binds WebViewEcgActivity's views and click handlers. The constructor finds each required view by
 * id in source, casts it into the activity's field, and puts debouncing click listeners on three
 * views that forward to showDialog, btn_go_set and btn_had_set. unbind undoes this exactly once,
 * clearing fields and listeners; a second call throws. The one-argument constructor uses the
 * window's decor view, so it must run after the content view is set.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class WebViewEcgActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private WebViewEcgActivity target;

    /**
     * Kept so unbind can remove the listeners after the target's fields have been set to null.
     */
    private View view7f090286;
    private View view7f0900a5;
    private View view7f0900a6;

    public WebViewEcgActivity_ViewBinding(WebViewEcgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebViewEcgActivity_ViewBinding(final WebViewEcgActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        // findRequiredView throws if the id is missing; the description names the field and method
        // for that error.
        view = Utils.findRequiredView(source, R.id.layoutPhotoManufacturers, "field 'layoutPhotoManufacturers' and method 'showDialog'");
        target.layoutPhotoManufacturers = Utils.castView(view, R.id.layoutPhotoManufacturers, "field 'layoutPhotoManufacturers'", RelativeLayout.class);
        view7f090286 = view;
        // DebouncingOnClickListener drops further clicks until the first has been handled, so a
        // double tap does not run showDialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialog();
            }
        });
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", TextView.class);
        target.lin_botton_set = Utils.findRequiredViewAsType(source, R.id.lin_botton_set, "field 'lin_botton_set'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_go_set, "field 'btn_go_set' and method 'btn_go_set'");
        target.btn_go_set = Utils.castView(view, R.id.btn_go_set, "field 'btn_go_set'", Button.class);
        view7f0900a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_go_set();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_had_set, "field 'btn_had_set' and method 'btn_had_set'");
        target.btn_had_set = Utils.castView(view, R.id.btn_had_set, "field 'btn_had_set'", Button.class);
        view7f0900a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_had_set();
            }
        });
    }

    @Override
    public void unbind() {
        WebViewEcgActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.layoutPhotoManufacturers = null;
        target.tvBrandName = null;
        target.lin_botton_set = null;
        target.btn_go_set = null;
        target.btn_had_set = null;

        // Removing the listeners stops these views from keeping a reference to the activity.
        view7f090286.setOnClickListener(null);
        view7f090286 = null;
        view7f0900a5.setOnClickListener(null);
        view7f0900a5 = null;
        view7f0900a6.setOnClickListener(null);
        view7f0900a6 = null;
    }
}
