/*
 * Shows the activity_audion_bluetooth layout with the base class's background view hidden, and
 * adds no other behaviour.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;

public class AudioBluetoothActivity extends BaseActivity {



    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_audion_bluetooth;
    }
}
