/*
 * Collects feedback text and an email address and sends them through the presenter. Two text
 * watchers keep Save clickable and highlighted only while both fields are non-empty, and keep a
 * "length/500" counter for the text. On Save, the input is validated before uploading. The
 * presenter reports back through requestSuccess() or requestFaild().
 */
package com.jalbebex.android.ui.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.persenter.mine.FeedBackContract;
import com.jalbebex.android.persenter.mine.FeedBackPresenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DataVaildUtil;
import com.jalbebex.android.util.ToastUtil;

public class FeedbackActivity extends BaseMvpActivity<FeedBackPresenter> implements FeedBackContract.View {
    @BindView(R.id.et_feed_content)
    EditText edContent;
    @BindView(R.id.et_email)
    EditText edEmail;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.tv_content_length)
    TextView tvContentLength;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.need_help));
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text resets the counter to 0/500 and disables Save. Otherwise the counter
                // shows, for example, "12/500", and Save is enabled only if the email is filled.
                // If the email is empty the button keeps its state, which the email watcher has
                // already set to disabled.
                if (TextUtils.isEmpty(edContent.getText().toString())) {
                    tvContentLength.setText("0/500");
                    btnSave.setClickable(false);
                    btnSave.setBackgroundResource(R.drawable.btn_submit_normle);
                } else {
                    String content = edContent.getText().toString();
                    tvContentLength.setText(content.length() + "/500");
                    if (!TextUtils.isEmpty(edEmail.getText().toString())) {
                        btnSave.setClickable(true);
                        btnSave.setBackgroundResource(R.drawable.btn_submit_bg);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables Save only when both fields have text, and disables it otherwise.
                if (!TextUtils.isEmpty(edEmail.getText().toString()) && !TextUtils.isEmpty(edContent.getText().toString())) {
                    btnSave.setClickable(true);
                    btnSave.setBackgroundResource(R.drawable.btn_submit_bg);
                } else {
                    btnSave.setClickable(false);
                    btnSave.setBackgroundResource(R.drawable.btn_submit_normle);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Save starts disabled because the watchers fire only when text changes.
        btnSave.setClickable(false);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.btnSave)
    void toCommit() {
        // A second press on Save within 1000 ms is ignored.
        if (ButtonUtils.isFastDoubleClick(R.id.btnSave, 1000)) {
            return;
        }
        if (TextUtils.isEmpty(edContent.getText().toString())) {
            ToastUtil.showToast(getResources().getString(R.string.feed_content_tip));
            return;
        }
        // Text for which vaildUserName returns true is rejected with an input error toast.
        if (DataVaildUtil.vaildUserName(edContent.getText().toString())) {
            ToastUtil.showToast(getResources().getString(R.string.input_error));
            return;
        }

        if (DataVaildUtil.validEmail(this, edEmail.getText().toString())) {
            // Newlines are stripped before uploading, so "a\nb" is sent as "ab". Nothing is sent
            // unless validEmail accepts the address.
            mPresenter.uploadFeedbackInfo(edContent.getText().toString().replace("\n", ""), edEmail.getText().toString() + "");
        }
    }

    @Override
    public void requestSuccess() {
        // On success the user sees a toast and the screen closes.
        ToastUtil.showToast(getResources().getString(R.string.config_success));
        finish();
    }

    @Override
    public void requestFaild() {
        // On failure only a toast is shown and the form stays open, so the user can try again.
        ToastUtil.showToast(getResources().getString(R.string.config_faild));
    }


}
