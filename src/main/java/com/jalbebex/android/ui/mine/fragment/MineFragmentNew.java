/*
 * Builds the personal page of the main screen and routes its taps to other screens. initView sizes
 * the title bar background once. onVisiable runs on every showing and rebuilds the avatar, name
 * and medal row from the application's UserBean and a USER_TOKEN preference, so edits made
 * elsewhere appear when the user returns. A non-empty token counts as logged in and swaps the
 * login prompt for a medal row filled from the greenDAO MedalData table. Each click handler opens
 * one activity, except that system settings are refused during a data sync or ECG run and feedback
 * is refused without a token.
 */
package com.jalbebex.android.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseFragment;
import com.jalbebex.android.greendao.gen.MedalDataDao;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.ui.main.activity.LoginNewActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.mine.activity.AboutActivity;
import com.jalbebex.android.ui.mine.activity.AccoutActivity;
import com.jalbebex.android.ui.mine.activity.FeedbackActivity;
import com.jalbebex.android.ui.mine.activity.MedalActivity;
import com.jalbebex.android.ui.mine.activity.MineInfoActivity;
import com.jalbebex.android.ui.mine.activity.SystemSetActivity;
import com.jalbebex.android.ui.mine.adapter.MineMedalAdapter;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SharePreferenceUtils;

import java.util.List;

public class MineFragmentNew extends BaseFragment {

    @BindView(R.id.ivHeader)
    ImageView ivHeader;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.bar_bg_title)
    RelativeLayout barBgTitle;

    /**
     * Shown only while logged out; clicking it opens the login screen through toLoginActivity.
     */
    @BindView(R.id.tvToLogin)
    TextView tvToLogin;
    /**
     * Shown only while logged in; its click opens MedalActivity and also receives taps forwarded
     * from medalRecycle.
     */
    @BindView(R.id.layoutMedal)
    RelativeLayout layoutMedal;
    @BindView(R.id.medalRecycle)
    RecyclerView medalRecycle;
    /**
     * Placeholder shown in place of medalRecycle when the query finds no achieved medal.
     */
    @BindView(R.id.medalUnachieve)
    LinearLayout medalUnachieve;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void initView() {
        super.initView();
        // 标题栏背景高度设为状态栏高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = ScreenUtil.getStatusHeight(requireActivity());
        barBgTitle.setLayoutParams(linearParams);
    }


    @Override
    protected void onVisiable() {
        super.onVisiable();

        UserBean userBean = AppApplication.getInstance().getUserBean();
        String token = SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "");
        // Login is judged only by the stored token, read fresh on each showing; userBean is
        // consulted in both branches for avatar and name.
        if (!TextUtils.isEmpty(token)) {

            // A non-null URL goes through the host's image loader with default_header as both
            // placeholder and error image; the cast means the host activity must be
            // MainActivityNew.
            if (userBean.getHeaderUrl()!=null){
                ((MainActivityNew) requireActivity()).getImageLoader()
                        .setError(R.mipmap.default_header)
                        .setPlaceholder(R.mipmap.default_header)
                        .loadPortrait(getLifecycleActivity(), ivHeader, userBean.getHeaderUrl());            } else {
                ivHeader.setImageResource(R.mipmap.default_header);
            }
            //设置用户名称
            if (TextUtils.isEmpty(userBean.getUserName())) {
                tvUserName.setText(getResources().getString(R.string.nosetting));
            } else {
                tvUserName.setText(userBean.getUserName());
            }

            tvToLogin.setVisibility(View.GONE);
            layoutMedal.setVisibility(View.VISIBLE);

            MedalDataDao medalDataDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
            // Achieved medals come newest id first and are capped at five to match the five-column
            // grid below, so they fill a single row; with achieved ids 1 to 8 the row shows 8, 7,
            // 6, 5, 4.
            List<MedalData> medalDataList = medalDataDao.queryBuilder()
                    .where(MedalDataDao.Properties.Achieve.eq(true))
                    .orderDesc(MedalDataDao.Properties.Id)
                    .limit(5)
                    .list();
            medalRecycle.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 5));
            if (medalDataList != null && medalDataList.size()>0) {
                medalRecycle.setVisibility(View.VISIBLE);
                // A new adapter is created on every showing, so the row always reflects the latest
                // query.
                MineMedalAdapter adapter = new MineMedalAdapter(getLifecycleActivity(), medalDataList);
                medalRecycle.setAdapter(adapter);

                medalUnachieve.setVisibility(View.GONE);

                // Taps on the grid would otherwise stay with its items; on ACTION_UP the tap is
                // forwarded to layoutMedal so toMeal opens MedalActivity, and returning false
                // leaves the grid's normal touch handling in place.
                medalRecycle.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        layoutMedal.performClick();
                    }
                    return false;
                });

            } else {
                // A null or empty result hides the grid and shows the unachieved placeholder
                // instead.
                medalRecycle.setVisibility(View.GONE);
                medalUnachieve.setVisibility(View.VISIBLE);
            }
        } else {

            // Logged out, the avatar and name are still filled from userBean exactly as in the
            // logged-in branch.
            if (userBean.getHeaderUrl()!=null){
                ((MainActivityNew) requireActivity()).getImageLoader()
                        .setError(R.mipmap.default_header)
                        .setPlaceholder(R.mipmap.default_header)
                        .loadPortrait(getLifecycleActivity(), ivHeader, userBean.getHeaderUrl());            } else {
                ivHeader.setImageResource(R.mipmap.default_header);
            }
            //设置用户名称
            if (TextUtils.isEmpty(userBean.getUserName())) {
                tvUserName.setText(getResources().getString(R.string.nosetting));
            } else {
                tvUserName.setText(userBean.getUserName());
            }

            // The login prompt replaces the medal section; no medal query runs in this branch.
            tvToLogin.setVisibility(View.VISIBLE);
            layoutMedal.setVisibility(View.GONE);
        }


    }

    @OnClick(R.id.rlLayout)
    void layoutClick() {

        IntentUtil.goToActivity(getLifecycleActivity(), MineInfoActivity.class);
    }

    @OnClick(R.id.tvToLogin)
    void toLoginActivity() {

        // The from extra carries the label MainActivity to LoginNewActivity.
        Bundle bundle = new Bundle();
        bundle.putString("from", "MainActivity");
        IntentUtil.goToActivity(getLifecycleActivity(), LoginNewActivity.class, bundle);
    }


    /**
     * Reached both by a direct click and by the touch forwarding set up on medalRecycle.
     */
    @OnClick(R.id.layoutMedal)
    void toMeal() {
        IntentUtil.goToActivity(getLifecycleActivity(), MedalActivity.class);
    }

    /**
     * 账号管理
     */
    @OnClick(R.id.ilAccount)
    void accountManager() {
        IntentUtil.goToActivity(getLifecycleActivity(), AccoutActivity.class);
    }


    /**
     * 系统设置
     */
    @OnClick(R.id.ilSystemSet)
    void systemSet() {
        // While either flag is set the settings screen is not opened and the server_sync_data
        // message is shown instead.
        if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
            showToast(getResources().getString(R.string.server_sync_data));
        } else {
            IntentUtil.goToActivity(getLifecycleActivity(), SystemSetActivity.class);
        }

    }

    @OnClick(R.id.ilFAQ)
    void toFaq() {
        // Returns early when ButtonUtils reports a repeated tap for this id, on top of the
        // debounce applied by the click binding.
        if (ButtonUtils.isFastDoubleClick(R.id.ilFAQ))
            return;

        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 4);
        IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);
    }

    /**
     * 问题反馈
     */
    @OnClick(R.id.ilFeedBack)
    void toFeedBack() {
        // The token is re-read at click time, so a logout since the last showing blocks feedback
        // and shows the to_login message.
        String token = SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            IntentUtil.goToActivity(getLifecycleActivity(), FeedbackActivity.class);
        } else {
            showToast(getResources().getString(R.string.to_login));
        }
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.ilAbout)
    void aboutUs() {
        // Same repeated-tap guard as toFaq, keyed on this view's id.
        if (ButtonUtils.isFastDoubleClick(R.id.ilAbout))
            return;
        IntentUtil.goToActivity(getLifecycleActivity(), AboutActivity.class);
    }
}
