/*
 * Connects ReceivePhoneInfoActivity to its layout: the constructor looks up tv_content_1 and
 * btnNext into the activity's fields and wires btnNext to onOneClick and btnSkip to onClick
 * through debouncing listeners. unbind reverses all of this and may run only once.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class ReceivePhoneInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as released.
     */
    private ReceivePhoneInfoActivity target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View view7f090096;
    private View view7f09009e;

    public ReceivePhoneInfoActivity_ViewBinding(ReceivePhoneInfoActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ReceivePhoneInfoActivity_ViewBinding(final ReceivePhoneInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onOneClick'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        view7f090096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOneClick(clicked);
            }
        });
        // btnSkip has no field in the activity; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onClick'");
        view7f09009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ReceivePhoneInfoActivity target = this.target;
        // A second call throws instead of detaching the listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_content_1 = null;
        target.btnNext = null;

        view7f090096.setOnClickListener(null);
        view7f090096 = null;
        view7f09009e.setOnClickListener(null);
        view7f09009e = null;
    }
}
