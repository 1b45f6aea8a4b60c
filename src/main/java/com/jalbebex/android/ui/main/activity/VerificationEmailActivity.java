/*
 * Lets the user enter an email address and move on to registration. An optional "username" extra
 * pre-fills the field, and a text watcher keeps the Next button clickable and styled only while
 * the field holds non-blank text. On click, the trimmed text is checked with
 * DataVaildUtil.validEmail before RegisterNewActivity is opened with the email and two marker
 * extras.
 */
package com.jalbebex.android.ui.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.util.DataVaildUtil;

public class VerificationEmailActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.btnNext)
    Button btnNext;

    private String username;

    @Override
    protected int getContentView() {
        return R.layout.activity_veri_email;
    }

    @Override
    protected void initView() {
        super.initView();
        // A caller may pass a pre-filled address; null or "" leaves the field blank and the button
        // disabled.
        username=getIntent().getStringExtra("username");
        if(!TextUtils.isEmpty(username)){
            et_username.setText(username);
            btnNext.setClickable(true);
            btnNext.setBackgroundResource(R.drawable.btn_submit_bg);
        }else{
            btnNext.setClickable(false);
            btnNext.setBackgroundResource(R.drawable.btn_submit_normle);
        }

        // Hides the base class's bgView on this screen.
        bgView.setVisibility(View.GONE);
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes input such as "   " count as empty, so spaces alone disable the
                // button; the background is swapped together with clickability so the look matches
                // the state.
                if (TextUtils.isEmpty(s.toString().trim())){
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_submit_normle);
                }else{
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_submit_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick(R.id.btnNext)
    void btnNext() {
        // The early return runs only for literally empty text; whitespace-only text still goes to
        // the trimmed validation below.
        if (TextUtils.isEmpty(et_username.getText().toString())) {
            return;
        }
        if(DataVaildUtil.validEmail(this,et_username.getText().toString().trim())) {
            // The same trimmed text that was validated is the value sent as "email".
            Intent intent = new Intent(this, RegisterNewActivity.class);
            intent.putExtra("email", et_username.getText().toString().trim());
            // Both marker extras use their own key as their value.
            intent.putExtra("yanzheng", "yanzheng");
            intent.putExtra("info","info");
            startActivity(intent);
            // Passing 0 for both animations turns off the transition between the screens.
            overridePendingTransition(0, 0);
        }
    }
}
