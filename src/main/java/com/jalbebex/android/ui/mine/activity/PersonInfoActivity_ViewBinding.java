/*
 * Connects PersonInfoActivity's annotated fields and click handlers to its layout, and detaches
 * them in unbind. For each of the save button, height field and weight field, it finds the
 * required view, casts it into the target's field and keeps it for unbind. It then sets a
 * debouncing click listener that calls the matching method.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    private PersonInfoActivity target;
    
    private View view7f09009b;
    
    private View view7f090526;
    
    private View view7f0905a5;
    
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        // With no explicit source, views are looked up from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }
    
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;
        
        View view;
        // findRequiredView throws, quoting the given description, if the id is not found under
        // source.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'toNext'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        view7f09009b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHeight, "field 'tvHeight' and method 'selectHeight'");
        target.tvHeight = Utils.castView(view, R.id.tvHeight, "field 'tvHeight'", TextView.class);
        view7f090526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectHeight();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWeight, "field 'tvWeight' and method 'selectWeight'");
        target.tvWeight = Utils.castView(view, R.id.tvWeight, "field 'tvWeight'", TextView.class);
        view7f0905a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectWeight();
            }
        });
    }
    
    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.btnSave = null;
        target.tvHeight = null;
        target.tvWeight = null;
        
        // Removing the listeners stops the views from keeping the activity reachable through them.
        view7f09009b.setOnClickListener(null);
        view7f09009b = null;
        view7f090526.setOnClickListener(null);
        view7f090526 = null;
        view7f0905a5.setOnClickListener(null);
        view7f0905a5 = null;
    }
}
