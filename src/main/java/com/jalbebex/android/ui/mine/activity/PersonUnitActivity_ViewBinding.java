/*
 * Attaches PersonUnitActivity's four annotated views to its layout and routes their clicks: save
 * to toNext, birthday to selectBrithday, and the two unit fields to setUserUnitKm and
 * setUserUnitFt. Each view is found as required, cast into the target's field, and kept in its own
 * field so that unbind can detach its listener. unbind clears the target and every view reference,
 * and may run only once.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class PersonUnitActivity_ViewBinding implements Unbinder {
    private PersonUnitActivity target;
    
    private View view7f09009b;
    
    private View view7f0904f7;
    
    private View view7f09052c;
    
    private View view7f090520;
    
    public PersonUnitActivity_ViewBinding(PersonUnitActivity target) {
        // With no explicit source, views are looked up from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }
    
    public PersonUnitActivity_ViewBinding(final PersonUnitActivity target, View source) {
        this.target = target;
        
        View view;
        // findRequiredView throws, quoting the given description, if the id is not found under
        // source. castView likewise fails if the view is not of the expected class.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'toNext'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        view7f09009b = view;
        // Each click goes through DebouncingOnClickListener, which calls the activity method from
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBrithday, "field 'tvBrithday' and method 'selectBrithday'");
        target.tvBrithday = Utils.castView(view, R.id.tvBrithday, "field 'tvBrithday'", TextView.class);
        view7f0904f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBrithday();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvKm, "field 'tvKm' and method 'setUserUnitKm'");
        target.tvKm = Utils.castView(view, R.id.tvKm, "field 'tvKm'", TextView.class);
        view7f09052c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setUserUnitKm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFt, "field 'tvFt' and method 'setUserUnitFt'");
        target.tvFt = Utils.castView(view, R.id.tvFt, "field 'tvFt'", TextView.class);
        view7f090520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setUserUnitFt();
            }
        });
    }
    
    @Override
    public void unbind() {
        PersonUnitActivity target = this.target;
        // Throws on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.btnSave = null;
        target.tvBrithday = null;
        target.tvKm = null;
        target.tvFt = null;
        
        // Each listener is removed before its reference is dropped, so the views no longer point
        // at the activity through these bindings.
        view7f09009b.setOnClickListener(null);
        view7f09009b = null;
        view7f0904f7.setOnClickListener(null);
        view7f0904f7 = null;
        view7f09052c.setOnClickListener(null);
        view7f09052c = null;
        view7f090520.setOnClickListener(null);
        view7f090520 = null;
    }
}
