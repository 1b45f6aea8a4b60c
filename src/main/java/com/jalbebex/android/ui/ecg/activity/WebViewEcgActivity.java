/*
 * Shows an in-app web page chosen by the integer "loadType" intent extra. initView sets the title,
 * picks a string resource name from loadType (and, for the background-run page, from the phone's
 * ROM) and loads the address held in that resource, behind a wait dialog that onPageFinished or
 * onDestroy closes. For the background-run page it also fills a brand picker whose selection
 * reloads the matching page. A bottom bar appears only when the "back_set" extra equals
 * "back_set"; its buttons open the system app-details screen, or confirm the setup and route to
 * the main screen depending on AppApplication.fromActivity and the Bluetooth connection.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.CardBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.ui.main.activity.LoginNewActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.RomUtils;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;

public class WebViewEcgActivity extends BaseActivity {
    private Dialog mDialog;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.layoutPhotoManufacturers)
    RelativeLayout layoutPhotoManufacturers;
    @BindView(R.id.tvBrandName)
    TextView tvBrandName;
    @BindView(R.id.lin_botton_set)
    LinearLayout lin_botton_set;//底部文字和按钮
    @BindView(R.id.btn_go_set)
    Button btn_go_set;//去设置
    @BindView(R.id.btn_had_set)
    Button btn_had_set;//已经设置
    /**
     * Holds the "back_set" string extra; only the exact value "back_set" makes lin_botton_set
     * visible.
     */
    private String back_set;//判断是否是后台设置
    private final String NAME_HUAWEI = "HUAWEI";
    private final String NAME_XIAOMI = "XIAOMI";
    /**
     * Resolved from the application context when the activity instance is created, so it uses the
     * locale in effect at that moment; it is both a tvBrandName label and the last picker entry.
     */
    private final String NAME_OTHER = AppApplication.getContext().getResources().getString(R.string.notice_other_app);

    private final String NAME_OPPO = "OPPO";
    private final String NAME_VIVO = "VIVO";
    private final String NAME_SAMSUNG = "SAMSUNG";

    /**
     * Request code passed to startActivityForResult when the app-details settings screen is
     * opened.
     */
    static final int REQUEST_CODE_CAMER_PERMISSION = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_ecg;
    }

    @Override
    public void initView() {


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setLoadWithOverviewMode(true);
        // Every link followed inside the page is loaded in this same WebView; returning true tells
        // WebView the app handled the navigation itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the wait dialog built just before loadUrl; it runs for each page that
                // finishes, including pages reached through links.
                DialogHelperNew.dismissWait();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });
        // Callers must pass an extras Bundle. getInt returns 0 when "loadType" is absent, 0
        // matches no branch, url stays "", getIdentifier returns 0 and getString then throws
        // Resources.NotFoundException.
        int loadType = getIntent().getExtras().getInt("loadType");

        // Hidden by default; only type 5 shows the brand row. Types 6 and 9 set no title here.
        layoutPhotoManufacturers.setVisibility(View.GONE);
        //1、加载检测须知
        //2、加载名词解释
        //3、加载检测说明
        //4、加载检测常见问题
        //5、手机后台运行h5
        //6、家族共享H5
        //7、隐私政策
        //8、用户协议
        if (loadType == 1) {
            titleName.setText(getResources().getString(R.string.ecg_top_tips));
        } else if (loadType == 2) {
            titleName.setText(getResources().getString(R.string.ecg_noun));
        } else if (loadType == 3) {
            titleName.setText(getResources().getString(R.string.ecg_instructions));
        } else if (loadType == 4) {
            titleName.setText(getResources().getString(R.string.sys_normal_probleml));
        } else if (loadType == 5) {
            // IS_BACK_SHOW defaults to true, so the first time type 5 opens, back button and title
            // are hidden and the flag is cleared; every later opening shows the back button and
            // the background-run title instead.
            if (SharePreferenceUtils.getBool(this,"IS_BACK_SHOW",true)){
                SharePreferenceUtils.putBool("IS_BACK_SHOW",false);
                titleBack.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                titleName.setVisibility(View.GONE);
                rightText.setText(getResources().getString(R.string.skip_ad));
                rightText.setOnClickListener((v)->{
                    // A logged-in user is restored into the application and its database opened
                    // before MainActivityNew starts; otherwise the login screen is told it came
                    // from "WelcomeActivity".
                    if (SharePreferenceUtils.getBool(this, "IS_LOGIN_STATE", false)) {
                        UserBean userBean = SPHelper.getCurrentUserBean();
                        AppApplication.getInstance().setUserBean(userBean);
                        AppApplication.getInstance().setDatabase();
                        IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "WelcomeActivity");
                        IntentUtil.goToActivityAndFinish(this, LoginNewActivity.class, bundle);
                    }
                });
            }else {
                titleBack.setVisibility(View.VISIBLE);
                titleName.setText(getResources().getString(R.string.device_back_title));
            }

            // The brand row is shown on both the first and later openings of type 5.
            layoutPhotoManufacturers.setVisibility(View.VISIBLE);

        } else if (loadType == 7) {
            titleName.setText(getResources().getString(R.string.privacy_policy));
        } else if (loadType == 8) {
            titleName.setText(getResources().getString(R.string.user_agreement));
        }

        String url = "";

        if (loadType == 1) {
            url = "health_h5";
        } else if (loadType == 2) {
            url = "noun_h5";
        } else if (loadType == 3) {
            url = "instructions_h5";
        } else if (loadType == 4) {
            url = "faq_h5";
        } else if (loadType == 5) {
            // The ids 0 to 5 follow list order, and that order must match the index checks in
            // initCustomCyclePicker, where options1 0 maps to the huawei page and 5 or any other
            // value maps to the other page.
            cardItemCycle.add(new CardBean(0, NAME_HUAWEI));
            cardItemCycle.add(new CardBean(1, NAME_XIAOMI));

            cardItemCycle.add(new CardBean(2, NAME_OPPO));
            cardItemCycle.add(new CardBean(3, NAME_VIVO));
            cardItemCycle.add(new CardBean(4, NAME_SAMSUNG));
            cardItemCycle.add(new CardBean(5, NAME_OTHER));
            // Built after the list is filled because setPicker reads it; this is the only place
            // pvCustomCycle is assigned, and the brand row that opens it is visible only for type
            // 5.
            initCustomCyclePicker();

            // Checks run in order and the first match wins; a device that isEmui accepts gets the
            // huawei page even if a later check would also match.
            if (RomUtils.isEmui()) {
                tvBrandName.setText(NAME_HUAWEI);
                url = "backrun_h5_huawei";
            } else if (RomUtils.isMiui()) {
                tvBrandName.setText(NAME_XIAOMI);
                url = "backrun_h5_xiaomi";
            } else if (RomUtils.isOppo()) {
                tvBrandName.setText(NAME_OPPO);
                url = "backrun_h5_oppo";
            } else if (RomUtils.isVivo()) {
                tvBrandName.setText(NAME_VIVO);
                url = "backrun_h5_vivo";
            } else if (RomUtils.isSamSung()) {
                tvBrandName.setText(NAME_SAMSUNG);
                url = "backrun_h5_sanxing";
            } else {
                tvBrandName.setText(NAME_OTHER);
                url = "backrun_h5_other";
            }
        } else if (loadType == 6) {
            url = "family_h5";

        } else if (loadType == 7) {
            url = "policy_h5";

        } else if (loadType == 8) {
            url = "agreement_h5";

        } else if (loadType == 9) {
            url = "follow_h5";

        }
        // The assignment inside the condition stores the extra in back_set; null, empty or any
        // value other than "back_set" hides the bar.
        if (!TextUtils.isEmpty(back_set =getIntent().getStringExtra("back_set"))){
            if (back_set.equals("back_set")){
                lin_botton_set.setVisibility(View.VISIBLE);
            }else {
                lin_botton_set.setVisibility(View.GONE);
            }
        }else {
            lin_botton_set.setVisibility(View.GONE);
        }
        LogUtil.d("resourName:" + url);


        // url is a string resource name, not an address; for example "faq_h5" is looked up by name
        // as R.string.faq_h5, and that resource's value is what gets loaded.
        int resId = getResources().getIdentifier(url, "string", this.getPackageName());
        // The wait dialog is built before loading so onPageFinished has one to dismiss.
        DialogHelperNew.buildWaitDialog(this, true);
        mWebView.loadUrl(getResources().getString(resId));


    }

    /**
     * Filled only for type 5; a row's position in this list is the options1 index the picker
     * returns.
     */
    private ArrayList<CardBean> cardItemCycle = new ArrayList<>();


    /**
     * 手机品牌选择
     */
    private OptionsPickerView pvCustomCycle;

    /**
     * The selection callback runs only when returnData is called from the custom finish button,
     * not when the picker closes.
     */
    private void initCustomCyclePicker() {

        // 弹出选择器
        pvCustomCycle = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {

            // Example: choosing the fourth row gives options1 = 3, which shows "VIVO" and loads
            // backrun_h5_vivo; no wait dialog is built for this reload.
            tvBrandName.setText(cardItemCycle.get(options1).getCardName());
            String url ="";
            if (options1==0){
                url= "backrun_h5_huawei";
            } else if (options1==1){
                url= "backrun_h5_xiaomi";
            } else if (options1==2){
                url= "backrun_h5_oppo";
            } else if (options1==3){
                url= "backrun_h5_vivo";
            } else if (options1==4){
                url= "backrun_h5_sanxing";
            } else {
                url= "backrun_h5_other";
            }
            int resId = getResources().getIdentifier(url, "string", this.getPackageName());

            mWebView.loadUrl(getResources().getString(resId));

        })
                .setLayoutRes(R.layout.pickerview_custom_options, v ->
                {
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                    tvFinish.setOnClickListener(v1 -> {

                        pvCustomCycle.returnData();
                        pvCustomCycle.dismiss();
                    });

                    tvCancel.setOnClickListener(v12 -> pvCustomCycle.dismiss());

                }).setLineSpacingMultiplier(2)
                .isDialog(true)//是否为支持背景阴影的对话框
                .setOutSideCancelable(true)//点击外部区域是否关闭
                .setDividerColor(0xFFCCCCCC)
                .build();


        // A single-level picker: only options1 is used by the callback above.
        pvCustomCycle.setPicker(cardItemCycle);
    }

    @OnClick(R.id.layoutPhotoManufacturers)
    void showDialog() {
        // pvCustomCycle is assigned only on the type 5 path, the same path that makes this row
        // visible.
        pvCustomCycle.show();

    }
    @OnClick(R.id.btn_go_set)
    void btn_go_set(){
        //跳转到设置
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name opens this app's own details page in
        // system settings.
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
    }
    @OnClick(R.id.btn_had_set)
    void btn_had_set(){
        // Confirming stores "had_set", sets isGetUserinfo and then routes; cancelling only closes
        // the dialog.
        mDialog=DialogHelperNew.showSetPhoneDialog(this, getResources().getString(R.string.please_confirm_whether_set).toString(), "", getResources().getString(R.string.confirmed).toString(),
                (v)-> {
                    SharePreferenceUtils.putString(this,"had_set","had_set");
                    AppApplication.isGetUserinfo=true;
                    mDialog.dismiss();

                    // Null or empty fromActivity goes to MainActivityNew with result 200 and
                    // finishes. "PersonInfoActivity" starts it with isConnect "true" and keeps
                    // this screen; "MainActivity" returns 200 and finishes; "AddMemberActivity"
                    // finishes via IntentUtil. Each of these three acts only while Bluetooth is
                    // connected, otherwise nothing follows the dialog closing.
                    if (AppApplication.fromActivity != null && !AppApplication.fromActivity.equals("")) {
                        if (AppApplication.fromActivity.equals("PersonInfoActivity")) {
                            if (BluetoothLe.getDefault().getConnected()) {
                                Intent intent = new Intent(this, MainActivityNew.class);
                                intent.putExtra("isConnect", "true");
                                startActivity(intent);
                                //当前是第一次连接
                                AppApplication.firstConnect = 1;
                                Log.d("FDD3232", "ISCONNECT:" + BluetoothLe.getDefault().getConnected());
                            }

                        } else if (AppApplication.fromActivity.equals("MainActivity")) {

                            if (BluetoothLe.getDefault().getConnected()) {

                                startActivity(new Intent(this, MainActivityNew.class));
                                // setResult is called before finish so the caller receives 200.
                                setResult(200);
                                finish();
                                Log.d("GFF32f", "请求完毕:" + AppApplication.isRegister);
                            }

                        } else if (AppApplication.fromActivity.equals("AddMemberActivity")) {
                            if (BluetoothLe.getDefault().getConnected()) {
                                IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);


                            }
                        }
                    } else {
                        startActivity(new Intent(this, MainActivityNew.class));
                        setResult(200);
                        finish();


                    }

                }, (v)-> {
                    mDialog.dismiss();

                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also closes the wait dialog if onPageFinished never ran before the activity was
        // destroyed.
        DialogHelperNew.dismissWait();
    }
}
