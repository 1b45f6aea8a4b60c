/*
 * Settings menu screen whose two rows open UnitActivity and GoogleFitActivity. It only sets the
 * title and holds no state.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.util.IntentUtil;

public class SystemSetActivity extends BaseActivity implements Constants {

    @Override
    public void initView() {
        titleName.setText(getResources().getString(R.string.mine_sys_settings));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_system_set;
    }

    /**
     * Only ilUnit is bound here, so the view argument is not needed to choose the target.
     */
    @OnClick({R.id.ilUnit})
    public void onClick(View v) {
        IntentUtil.goToActivity(this, UnitActivity.class);
    }

    //进入Google fit页面
    @OnClick(R.id.ilGoogleFit)
    public void toGoogleFit() {
        IntentUtil.goToActivity(this, GoogleFitActivity.class);
    }
}
