/*
 * Runs the logged-in user's account actions through AccountPresenter and acts on its answers.
 * Download shows the loading dialog and starts seven downloads at once. Clearing and logging out
 * each ask first in a reminder dialog and call the presenter only from the confirm button. After a
 * successful clear the local synced tables are emptied and sticky event 1007 is posted. After a
 * successful log-out the stored credentials and user are wiped, the application is reset, and the
 * login screen opens.
 */
package com.jalbebex.android.ui.mine.activity;

import android.os.Bundle;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.gen.DaoSession;
import com.jalbebex.android.persenter.mine.AccountContract;
import com.jalbebex.android.persenter.mine.AccountPresenter;
import com.jalbebex.android.ui.main.activity.LoginNewActivity;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;

import org.greenrobot.greendao.AbstractDao;

/**
 * Account management: download the user's records from the server, clear the user's data on the
 * server and on the phone, and log out.
 */
public class AccoutActivity extends BaseMvpActivity<AccountPresenter> implements AccountContract.View {

    @Override
    protected int getContentView() {
        return R.layout.activity_accout;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.account_manager));
        findViewById(R.id.ilDownload).setOnClickListener(v -> {
            // Oxygen is started by the blood download; the presenter hides the dialog once all
            // eight have answered.
            showLoading();
            // The calls only start the downloads; nothing here waits for them.
            mPresenter.downloadSteps();
            mPresenter.downloadHeart();
            mPresenter.downloadBlood();
            mPresenter.downloadSleep();
            mPresenter.downloadTemp();
            mPresenter.downloadSport();
            mPresenter.downloadEcg();
        });
        // The cancel listener is empty, so only the confirm button reaches the presenter.
        findViewById(R.id.ilClearData).setOnClickListener(v -> DialogHelperNew.showRemindDialog(this,
                getResources().getString(R.string.clear_user_data_ask), "",
                getResources().getString(R.string.dialog_sure), v1 -> mPresenter.clearUserData(), v1 -> {
                }));
        findViewById(R.id.ilLoginOut).setOnClickListener(v -> DialogHelperNew.showRemindDialog(this,
                getResources().getString(R.string.login_out_ask), "",
                getResources().getString(R.string.dialog_sure), v1 -> mPresenter.loginOut(), v1 -> {
                }));
    }

    @Override
    public void loginOutSuccess() {
        // Token and password are overwritten with empty strings rather than removed, so later
        // reads get "" and not their default values.
        SharePreferenceUtils.putString("USER_PASSWORD", "");
        SharePreferenceUtils.putString("USER_TOKEN", "");
        SharePreferenceUtils.putString("USER_TOKEN_BASE", "");
        SPHelper.saveUserBean(null);
        // The application takes the user read back after the null save, so it holds exactly what
        // SPHelper now returns, and setDatabase then runs for that user.
        AppApplication.getInstance().setUserBean(SPHelper.getCurrentUserBean());
        AppApplication.getInstance().setDatabase();
        Bundle bundle = new Bundle();
        // The login screen receives "MainActivity" as its from value, whereas WelcomeActivity
        // sends its own name.
        bundle.putString("from", "MainActivity");
        IntentUtil.goToActivityAndFinish(this, LoginNewActivity.class, bundle);
    }

    @Override
    public void loginOutFaild(int code) {
        showToast(getResources().getString(R.string.login_out_fail));
    }

    @Override
    public void clearSuccess() {
        // The server no longer has the records, so the synced tables go too.
        DaoSession session = AppApplication.getInstance().getDaoSession();
        // Fourteen tables: summary and item tables for each health type, plus temperature,
        // activity, GPS and ECG; tables not listed here, such as the main-menu set, are kept.
        AbstractDao<?, ?>[] daos = {session.getHealthSportDao(), session.getHealthSportItemDao(),
                session.getHealthHeartRateDao(), session.getHealthHeartRateItemDao(), session.getHealthBloodDao(),
                session.getHealthBloodItemDao(), session.getHealthSleepDao(), session.getHealthSleepItemDao(),
                session.getTempDayInfoDao(), session.getTempInfoDao(), session.getHealthActivityDao(),
                session.getHealthGpsItemDao(), session.getEcgRecordInfoDao(), session.getECGItemInfoDao()};
        for (AbstractDao<?, ?> dao : daos) {
            // Tables are emptied one after another in array order.
            dao.deleteAll();
        }
        // Posted sticky, so a subscriber that registers later still receives 1007.
        EventBusHelper.postSticky(1007);
        showToast(getResources().getString(R.string.clear_user_data_success));
    }

    @Override
    public void clearFaild(int code) {
        showToast(getResources().getString(R.string.clear_user_data_fail));
    }
}
