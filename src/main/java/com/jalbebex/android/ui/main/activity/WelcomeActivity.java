/*
 * Picks the first screen from the stored "IS_LOGIN_STATE" flag and finishes itself without showing
 * a layout. A logged-in user's application state is prepared before the main screen starts; anyone
 * else reaches the login screen with "from" set to "WelcomeActivity".
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;

/**
 * Launcher: a logged-in user goes to the main screen with the stored user and database, anyone
 * else to the login screen.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharePreferenceUtils.getBool(this, "IS_LOGIN_STATE", false)) {
            // The user is set before setDatabase, the same order AccoutActivity and
            // AddMemberActivity follow.
            AppApplication.getInstance().setUserBean(SPHelper.getCurrentUserBean());
            AppApplication.getInstance().setDatabase();
            IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "WelcomeActivity");
            IntentUtil.goToActivityAndFinish(this, LoginNewActivity.class, bundle);
        }
    }
}
