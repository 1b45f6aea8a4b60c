/*
 * Shows the stored lifetime distance for running, walking or cycling, picked by tab, and launches
 * a tracking screen for the picked sport. initView sums HEALTH_ACTIVITY distances per type into
 * totalRun, totalWalk and totalCycle, and the tab listener switches the shown total and the type
 * held in saveHealth. The start button checks the location service, then the location permissions,
 * and ends in sportStart; onActivityResult and requestPermissionsFail re-enter that chain after a
 * settings screen or a dialog. A goal chosen in SportTargetActivity comes back as goldType and
 * goldValue and is forwarded to the tracking screen. sportChange re-reads the unit and the current
 * type's total.
 */
package com.jalbebex.android.ui.sport.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseFragment;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.ui.sport.activity.SportActivity;
import com.jalbebex.android.ui.sport.activity.SportGaodeActivity;
import com.jalbebex.android.ui.sport.activity.SportTargetActivity;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.CommonUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.UnitUtil;

import java.util.Locale;

public class SportFragment extends BaseFragment {
    @BindView(R.id.bar_bg_title)
    RelativeLayout barBgTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.txtTip)
    TextView txtTip;
    @BindView(R.id.txtDis)
    TextView txtDis;
    @BindView(R.id.imgSport)
    ImageView imgSport;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.ivBack)
    RelativeLayout ivBack;
    /**
     * Template passed to the target and tracking screens; its type (1 run, 0 walk, 3 cycle)
     * follows the selected tab, and sportChange reads it to pick which total to refresh.
     */
    private HealthActivity saveHealth;
    /**
     * Summed Distance per type, passed through UnitUtil.km2mile when the unit is not km, and shown
     * divided by 1000.
     */
    private float totalRun = 0.0f;
    private float totalWalk = 0.0f;
    private float totalCycle = 0.0f;
    /**
     * Goal returned by SportTargetActivity under request 1111; it stays 0 until a result arrives,
     * and sportStart forwards it as it is.
     */
    private int goldType;
    private double goldValue = 0.0d;
    private Dialog mDialog;
    /**
     * Both location permissions are checked and requested together, always under request code
     * 1001.
     */
    private final String[] permissionsLocation = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setVisibility(View.GONE);
        // Sizes the title bar background to the status bar height so the content starts below it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barBgTitle.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getStatusHeight(requireActivity());
        barBgTitle.setLayoutParams(params);

        // These defaults match the run tab. That tab is selected below before the listener is
        // attached, so the listener never sets them for the first selection.
        saveHealth = new HealthActivity();
        saveHealth.setDataFrom(1);
        saveHealth.setType(1);

        if (AppApplication.getInstance().isDistUnitKm()) {
            txtUnit.setText(getResources().getString(R.string.unit_kilometer));
        } else {
            txtUnit.setText(getResources().getString(R.string.unit_mi));
        }
        // SUM over all rows of one type, which is NULL when there are none; with the km unit the
        // sum is kept as read, otherwise it goes through km2mile. Reading it with getInt drops any
        // fraction.
        String sqlRun = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1";
        Cursor cursor = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sqlRun, null);
        if (cursor.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalRun = cursor.getInt(0);
            } else {
                totalRun = UnitUtil.km2mile(cursor.getInt(0));
            }
        }
        cursor.close();
        String sqlWalk = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0";
        Cursor cursor1 = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sqlWalk, null);
        if (cursor1.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalWalk = cursor1.getInt(0);
            } else {
                totalWalk = UnitUtil.km2mile(cursor1.getInt(0));
            }
        }
        cursor1.close();

        String sqlCycle = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 3";
        Cursor cursor2 = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sqlCycle, null);
        if (cursor2.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalCycle = cursor2.getInt(0);
            } else {
                totalCycle = UnitUtil.km2mile(cursor2.getInt(0));
            }
        }
        cursor2.close();
        // The initial selection fires no listener, so the run total is shown here; for example, a
        // sum of 12345 displays as 12.35.
        txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalRun / 1000));

        // Passing true selects the run tab as it is added, before addOnTabSelectedListener runs.
        tabLayout.addTab(tabLayout.newTab().setTag("1").setText(R.string.sport_type0_run), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_walk));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_by_bike));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_sport_select));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position maps to type: 0 to run (1), 1 to walk (0), 2 to cycle (3). Setting
                // saveHealth's type here is what sportStart and sportChange later rely on.
                int poi = tabLayout.getSelectedTabPosition();
                if (poi == 0) {
                    saveHealth.setType(1);
                    txtTip.setText(getResources().getString(R.string.sport_run_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_run);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalRun / 1000));
                } else if (poi == 1) {
                    saveHealth.setType(0);
                    txtTip.setText(getResources().getString(R.string.sport_walk_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_walk);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalWalk / 1000));
                } else if (poi == 2) {
                    saveHealth.setType(3);
                    txtTip.setText(getResources().getString(R.string.sport_cycle_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_cycl);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalCycle / 1000));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.imgTarget})
    void setTarget() {
        // Ignores a repeat tap that ButtonUtils counts as too fast.
        if (!ButtonUtils.isFastDoubleClick(R.id.imgTarget)) {
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            // The key is saveHearth exactly as spelled; the receiving screen must read the same
            // string.
            bundle.putSerializable("saveHearth", saveHealth);
            mIntent.setClass(getLifecycleActivity(), SportTargetActivity.class);
            mIntent.putExtras(bundle);
            // The chosen goal comes back to onActivityResult under 1111.
            startActivityForResult(mIntent, 1111);
        }
    }

    @OnClick({R.id.imgStart})
    void startSport() {
        if (!ButtonUtils.isFastDoubleClick(R.id.imgStart)) {
            // Checks run in order: location service, then runtime permissions, then sportStart.
            // Each failing step hands off to a dialog or a request, and onActivityResult or
            // requestPermissionsFail resumes the chain.
            if (!CommonUtil.isOPen(requireActivity())) {
                DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips),
                        getResources().getString(R.string.permisson_location_open),
                        view -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Returning from this screen lands in onActivityResult with 1000; the
                            // dialog's second button does nothing, so the user stays here.
                            startActivityForResult(intent, 1000);
                        }, view -> {

                        });
            } else {
                if (!PermissionUtil.checkSelfPermission(permissionsLocation)) {
                    // The code 1001 is what requestPermissionsFail and onActivityResult match on.
                    requestPermissions(permissionsLocation, 1001);
                } else {
                    sportStart();
                }
            }
        }
    }

    private void sportStart() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("saveHearth", saveHealth);
        // Uses the application's last stored location as the start point; with none stored, 0.0 is
        // sent for both coordinates.
        if (AppApplication.getInstance().getaMapLocation() != null) {
            bundle.putDouble("pointLat", AppApplication.getInstance().getaMapLocation().getLatitude());
            bundle.putDouble("pointLon", AppApplication.getInstance().getaMapLocation().getLongitude());
        } else {
            bundle.putDouble("pointLat", 0.0d);
            bundle.putDouble("pointLon", 0.0d);
        }
        bundle.putInt("goldType", goldType);
        // The keys goldType and goldVaule must match what the tracking screens read.
        bundle.putDouble("goldVaule", goldValue);

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale mLocale ;
         // getLocales exists from API 24; older versions only offer the single
         // configuration.locale.
         if(Build.VERSION.SDK_INT >= 24){
             mLocale = configuration.getLocales().get(0);
         }else{
             mLocale = configuration.locale;
         }

        // Chinese locales use the Gaode map, others use Google maps when Play services are available
        String language = mLocale.getLanguage();
        if (language.contains("zh")) {
            IntentUtil.goToActivity(getLifecycleActivity(), SportGaodeActivity.class, bundle);
        } else {
            boolean enable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getLifecycleActivity()) == ConnectionResult.SUCCESS;
            if (enable) {
                IntentUtil.goToActivity(getLifecycleActivity(), SportActivity.class, bundle);
            } else {
                IntentUtil.goToActivity(getLifecycleActivity(), SportGaodeActivity.class, bundle);
            }
        }
    }


    @Override
    public void requestPermissionsFail(int REQUEST_CODE) {
        if (REQUEST_CODE == 1001) {
            // Shows one dialog at most. The loop breaks at the first permission for which no
            // rationale should be shown, the case where the system will not ask again, and that
            // dialog sends the user to this app's details settings.
            for (String str : permissionsLocation) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), str)) {
                    mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips),
                            getResources().getString(R.string.permisson_location_open),
                            view -> {
                                Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                mIntent.setData(Uri.fromParts("package", getLifecycleActivity().getApplicationContext().getPackageName(), null));
                                // Coming back from app settings resumes in onActivityResult with
                                // 1001, which checks the permissions again.
                                startActivityForResult(mIntent, 1001);
                            }, view -> mDialog.dismiss());
                    break;
                }
            }
        } else if (REQUEST_CODE == 1002) {
            // For 1002 the first button opens app settings as in the 1001 case, while the second
            // dismisses the dialog and calls sportStart anyway.
            mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4),
                    getResources().getString(R.string.permisson_location_open),
                    view -> {
                        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        mIntent.setData(Uri.fromParts("package", getLifecycleActivity().getApplicationContext().getPackageName(), null));
                        startActivityForResult(mIntent, 1001);
                    }, view -> {
                        mDialog.dismiss();
                        sportStart();
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from location source settings, permissions are requested only if the service is now
        // on and they are missing; if they are already granted, this branch does not call
        // sportStart.
        if (requestCode == 1000) {
            if (CommonUtil.isOPen(getLifecycleActivity())) {
                //定位开关已打开
                if (!PermissionUtil.checkSelfPermission(permissionsLocation)) {
                    requestPermissions(permissionsLocation, 1001);
                }
            }
        } else if (requestCode == 1001) {
            // Back from app details settings: request again while a permission is missing,
            // otherwise start. Each return without a grant triggers a fresh request.
            if (!PermissionUtil.checkSelfPermission(permissionsLocation)) {
                requestPermissions(permissionsLocation, 1001);
            } else {
                sportStart();
            }
        } else if (requestCode == 1111) {
            // The target screen may finish without data or extras; then the previous goal stays.
            if (data == null) {
                return;
            }
            if (data.getExtras() == null) {
                return;
            }
            // Bundle getInt and getDouble return 0 for a missing key, so extras without a goal
            // reset both values to 0.
            goldType = data.getExtras().getInt("goldType");
            goldValue = data.getExtras().getDouble("goldVaule");
        }
    }

    public void sportChange() {
        // saveHealth is only set in initView, so a call before the view exists does nothing.
        if (saveHealth == null) {
            return;
        }
        // Only the current type's total is re-read and redisplayed; the other two totals keep
        // their last values.
        txtUnit.setText(getResources().getString(AppApplication.getInstance().isDistUnitKm() ? R.string.unit_kilometer : R.string.unit_mi));
        // The type is saveHealth's int, so the built query ends with, for example, WHERE Type = 3
        // when cycling is selected.
        String sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = " + saveHealth.getType();
        Cursor cursor = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            // The cases cover the three types the tabs set; any other type leaves the text
            // unchanged.
            switch (saveHealth.getType()) {
                case 1:
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        totalRun = cursor.getInt(0);
                    } else {
                        totalRun = UnitUtil.km2mile(cursor.getInt(0));
                    }
                    // Here the text goes through format2Point, not the "%.2f" format used in
                    // initView.
                    txtDis.setText(NumUtil.format2Point(totalRun / 1000));
                    break;
                case 0:
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        totalWalk = cursor.getInt(0);
                    } else {
                        totalWalk = UnitUtil.km2mile(cursor.getInt(0));
                    }
                    txtDis.setText(NumUtil.format2Point(totalWalk / 1000));
                    break;
                case 3:
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        totalCycle = cursor.getInt(0);
                    } else {
                        totalCycle = UnitUtil.km2mile(cursor.getInt(0));
                    }
                    txtDis.setText(NumUtil.format2Point(totalCycle / 1000));
                    break;
            }
        }
        cursor.close();
    }

}
