/*
 * Connects RegisterFirstActivity's layout to its fields and event methods, and removes that wiring
 * in unbind. The constructor looks up each required view under the source root. Three text views
 * are only assigned, while the clear image, the next button and the country row get click
 * listeners, and the username and password fields share textChanged through two separate
 * TextWatchers. Views that carry listeners are kept in private fields so unbind can detach them;
 * the plain labels only need their activity fields cleared.
 */
package com.jalbebex.android.ui.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class RegisterFirstActivity_ViewBinding implements Unbinder {

    private RegisterFirstActivity target;
    private View view7f0901cc;
    private View view7f09013d;
    private TextWatcher view7f09013dTextWatcher;
    private View view7f09013b;
    private TextWatcher view7f09013bTextWatcher;
    private View view7f090096;
    /**
     * The country row has no field in the activity, so this reference exists only so unbind can
     * clear its listener.
     */
    private View view7f0903c7;

    /**
     * Searches the whole window's decor view, so the content view must be set before this runs.
     */
    public RegisterFirstActivity_ViewBinding(RegisterFirstActivity target) {
        this(target, target.getWindow()
            .getDecorView());
    }

    public RegisterFirstActivity_ViewBinding(final RegisterFirstActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step and throws an
        // IllegalStateException naming the field when the view is missing or has the wrong type.
        target.tv_choose_zero =
            Utils.findRequiredViewAsType(source, R.id.tv_choose_zero, "field 'tv_choose_zero'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'imgClean'");
        target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
        view7f0901cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.imgClean();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_username, "field 'et_username' and method 'textChanged'");
        target.et_username = Utils.castView(view, R.id.et_username, "field 'et_username'", EditText.class);
        view7f09013d = view;
        // Each field gets its own watcher instance calling the same textChanged; separate
        // instances are kept so each can be removed from its own field.
        view7f09013dTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.textChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView)view).addTextChangedListener(view7f09013dTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd' and method 'textChanged'");
        target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        view7f09013b = view;
        view7f09013bTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.textChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView)view).addTextChangedListener(view7f09013bTextWatcher);
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'nextActivity'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        view7f090096 = view;
        // The debouncing listener ignores a second click while the first is still being handled,
        // so a quick double tap does not run nextActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.nextActivity();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        // Only the method is bound here, but a layout without rela_country still fails this
        // lookup.
        view = Utils.findRequiredView(source, R.id.rela_country, "method 'changeCountry'");
        view7f0903c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.changeCountry();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFirstActivity target = this.target;
        // A second unbind throws instead of dereferencing view fields that were already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_choose_zero = null;
        target.imgClean = null;
        target.et_username = null;
        target.et_pwd = null;
        target.btnNext = null;
        target.tv_title = null;
        target.tv_title2 = null;

        // Listeners and watchers are detached so the views stop calling into the old activity
        // after unbinding.
        view7f0901cc.setOnClickListener(null);
        view7f0901cc = null;
        ((TextView)view7f09013d).removeTextChangedListener(view7f09013dTextWatcher);
        view7f09013dTextWatcher = null;
        view7f09013d = null;
        ((TextView)view7f09013b).removeTextChangedListener(view7f09013bTextWatcher);
        view7f09013bTextWatcher = null;
        view7f09013b = null;
        view7f090096.setOnClickListener(null);
        view7f090096 = null;
        view7f0903c7.setOnClickListener(null);
        view7f0903c7 = null;
    }
}
