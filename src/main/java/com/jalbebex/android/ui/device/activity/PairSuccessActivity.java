/*
 * Shows the screen that follows a successful pairing. It hides the header background and back
 * arrow and draws the first content line in fake bold. The system back key does nothing, so the
 * next button is the only way forward; unless the tap is a fast repeat, it opens the weather info
 * screen.
 */
package com.jalbebex.android.ui.device.activity;

import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.ui.main.activity.LookWeatherInfoActivity;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.IntentUtil;

/**
 * 绑定成功
 */

public class PairSuccessActivity extends BaseActivity {

    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tv_content_1)
    TextView tv_content_1;

    @Override
    protected int getContentView() {
        return R.layout.activity_pair_success;
    }

    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
        titleBack.setVisibility(View.GONE);
        TextPaint tp = tv_content_1.getPaint();
        tp.setFakeBoldText(true);
    }

    /**
     * This empty override swallows the back key, so back never leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick(R.id.btnNext)
    public void onClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(R.id.btnNext)) {
            IntentUtil.goToActivity(PairSuccessActivity.this, LookWeatherInfoActivity.class);
        }
    }
}
