/*
 * Connects RegisterActivity's layout views to the activity's fields and sends their events to its
 * methods, then undoes all of it in unbind. The constructor looks up each required view under the
 * given root and casts it into the matching field. The three text fields get a TextWatcher that
 * calls textChanged on every edit, and the button, the code label and the two images get click
 * listeners. Each view and watcher is also kept in a private field, because unbind needs those
 * same objects to detach them. unbind works once per binding; a second call throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared first in unbind, so a null value marks a binding that has
     * already been torn down.
     */
    private RegisterActivity target;
    /**
     * These fields keep the exact view each listener was put on and the exact watcher instance,
     * since removeTextChangedListener removes only the instance it is given.
     */
    private View view7f09013d;
    private TextWatcher view7f09013dTextWatcher;
    private View view7f09013b;
    private TextWatcher view7f09013bTextWatcher;
    private View view7f090138;
    private TextWatcher view7f090138TextWatcher;
    private View view7f090098;
    private View view7f09056e;
    private View view7f0901e1;
    private View view7f0901cc;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * window; the activity's content must already be set when this runs.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow()
            .getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this description if the id is
        // absent, and castView throws if the view is not an EditText, so a layout mismatch fails
        // here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'textChanged'");
        target.etUsername =
            Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
        view7f09013d = view;
        // Only onTextChanged forwards; the other two callbacks do nothing. The same textChanged
        // runs for each of the three fields, so it has to read all the fields itself instead of
        // relying on which one changed.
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
        view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'textChanged'");
        target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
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
        view = Utils.findRequiredView(source, R.id.etSmsCode, "field 'etSmsCode' and method 'textChanged'");
        target.etSmsCode = Utils.castView(view, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
        view7f090138 = view;
        view7f090138TextWatcher = new TextWatcher() {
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
        ((TextView)view).addTextChangedListener(view7f090138TextWatcher);
        view = Utils.findRequiredView(source, R.id.btnRegiest, "field 'btnRegiest' and method 'resiestAccount'");
        target.btnRegiest = Utils.castView(view, R.id.btnRegiest, "field 'btnRegiest'", Button.class);
        view7f090098 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls resiestAccount once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.resiestAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSmsCode, "field 'tvSmsCode' and method 'sendCode'");
        target.tvSmsCode = Utils.castView(view, R.id.tvSmsCode, "field 'tvSmsCode'", TextView.class);
        view7f09056e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.sendCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgStatus, "field 'imgStatus' and method 'updatePwdStatus'");
        target.imgStatus = Utils.castView(view, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.updatePwdStatus();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgClean, "field 'imgClean' and method 'cleanUserName'");
        target.imgClean = Utils.castView(view, R.id.imgClean, "field 'imgClean'", ImageView.class);
        view7f0901cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.cleanUserName();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Guards against a second unbind, when the view fields below are already null and their
        // listener removals would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it holds no views after unbinding.
        target.etUsername = null;
        target.etPwd = null;
        target.etSmsCode = null;
        target.btnRegiest = null;
        target.tvSmsCode = null;
        target.imgStatus = null;
        target.imgClean = null;

        ((TextView)view7f09013d).removeTextChangedListener(view7f09013dTextWatcher);
        // The watcher is removed before its reference is dropped; clearing the field alone would
        // leave the EditText still calling textChanged on the old activity.
        view7f09013dTextWatcher = null;
        view7f09013d = null;
        ((TextView)view7f09013b).removeTextChangedListener(view7f09013bTextWatcher);
        view7f09013bTextWatcher = null;
        view7f09013b = null;
        ((TextView)view7f090138).removeTextChangedListener(view7f090138TextWatcher);
        view7f090138TextWatcher = null;
        view7f090138 = null;
        // Clearing the click listener detaches the anonymous listener, which holds a reference to
        // the activity.
        view7f090098.setOnClickListener(null);
        view7f090098 = null;
        view7f09056e.setOnClickListener(null);
        view7f09056e = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
        view7f0901cc.setOnClickListener(null);
        view7f0901cc = null;
    }
}
