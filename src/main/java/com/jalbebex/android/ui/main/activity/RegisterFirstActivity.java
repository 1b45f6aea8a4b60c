/*
 * First step of sign-up: collects an email and password, shows a country, and passes everything to
 * RegisterNewActivity once the inputs pass their checks and the agreement is ticked. initView
 * reads intent extras to pick the titles and shows a country name from the network country right
 * away. It then starts a background thread that asks GPSUtils for a location string and posts a
 * code to handler, which updates the label on the main thread. A country picked by the user
 * arrives in handleMessage as type 1016 and sets countryChosen, after which the handler ignores
 * location results.
 */
package com.jalbebex.android.ui.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.CountryBean;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.util.AreaCodeUtils;
import com.jalbebex.android.util.DataVaildUtil;
import com.jalbebex.android.util.GPSUtils;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.ObjectUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.views.MyTextView;

public class RegisterFirstActivity extends BaseActivity {
    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_choose_zero)
    TextView tv_choose_zero;
    @BindView(R.id.imgClean)
    ImageView imgClean;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title2)
    TextView tv_title2;

    /**
     * Starts as the network ISO code, may be replaced by the code posted from the background
     * thread, and after a manual choice holds CountryBean.getNumber(); whatever it holds last is
     * sent on as the countryCode extra.
     */
    String countryCode;

    private String[] permissionsLocation = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * courtrys is written on the background thread and read in handler. countryChosen is set only
     * in handleMessage and stops later location updates from overwriting the user's pick.
     */
    private String countryInfo;
    private String courtrys;
    private boolean countryChosen;

    private String info,title, register;
    private String email;


    @Override
    protected int getContentView() {
        return R.layout.activity_register_first;
    }

    @Override
    protected void initView() {
        super.initView();
        Log.d("GG332", "RegisterFirstActivity");
        bgView.setVisibility(View.GONE);
        // An email of "three" works as a marker: it is never put in the field and switches both
        // titles to the bind-mailbox texts. Any other non-empty value prefills the username.
        email = getIntent().getExtras().getString("email");
        title = getIntent().getStringExtra("title");
        info = getIntent().getStringExtra("info");
        register = getIntent().getStringExtra("register");
        if (!TextUtils.isEmpty(email)) {
            if (!email.equals("three")) {
                et_username.setText(email);
            }
        }
        Log.d("FF3212", "email:" + email);
        if (!TextUtils.isEmpty(email) && email.equals("three")) {
            tv_title.setText(getResources().getString(R.string.bind_mailbox));
            tv_title2.setText(getResources().getString(R.string.verifying_your_email_will_help_protect));
            Log.d("FF3212", "111111:" );
        } else {
            // Without the marker, a title of "main" or "login" picks the first title, and any
            // other value or none leaves the layout's text; the second title is set to the
            // register text in this branch.
            if (!TextUtils.isEmpty(title)) {
                if (title.equals("main")) {
                    tv_title.setText(getResources().getString(R.string.bind_mailbox));
                } else if (title.equals("login")) {
                    tv_title.setText(getResources().getString(R.string.user_register));
                }
            }
            Log.d("FF3212", "222222:" );
            tv_title2.setText(getResources().getString(R.string.register_an_account_to_experience));
        }
        setEditTextInhibitInputSpaChat(et_pwd);

        // The permission is only requested here; the location lookup below starts at once and does
        // not wait for the user's answer.
        if (!checkSelfPermission(permissionsLocation)) {
            requestPermissions(100, permissionsLocation);
        }

        getApplicationContext();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Gives an initial label from the network country before the slower location lookup
        // finishes.
        String netCountry = tm.getNetworkCountryIso();
        countryCode = netCountry;
        Log.d("GG332", "countryCode2:" + countryCode);

        String courtry = AreaCodeUtils.getCountryNameByCountryCode(this, countryCode);
        tv_choose_zero.setText(courtry);
        // Runs off the main thread, and results reach the UI only through handler, never by
        // touching views from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                countryInfo = GPSUtils.getInstance().getProvince();
                Log.d("GG332", "国家:" + countryInfo);
                if (!TextUtils.isEmpty(countryInfo)) {

                    // countryInfo carries a "---" marker before the code. For example, "abc---XY"
                    // gives countryCode "XY".
                    final String code = countryInfo.substring(countryInfo.indexOf("---") + 3);

                    if (!TextUtils.isEmpty(code)) {
                        // Removes any further marker so the name lookup gets a clean code, while
                        // the posted message still carries code unchanged.
                        String s = code.replace("---", "");
                        Log.d("GG332","cotryCode:"+s);
                        String courtry1 = AreaCodeUtils.getCountryNameByCountryCode(RegisterFirstActivity.this, s);
                        if (!TextUtils.isEmpty(courtry1)) {
                            courtrys = courtry1;
                            handler.obtainMessage(111, code).sendToTarget();
                        } else {
                            // If the location code has no known country name, the label falls back
                            // to the network country's name, but the posted code is still the one
                            // taken from the location string.
                            getApplicationContext();
                            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            String netCountry = tm.getNetworkCountryIso();
                            String courtry2 = AreaCodeUtils.getCountryNameByCountryCode(RegisterFirstActivity.this,netCountry);
                            courtrys = courtry2;
                            handler.obtainMessage(111, code).sendToTarget();
                            Log.d("GG332", "countryCode2:" + netCountry);
                        }

                        Log.d("GG332", "countryCode:" + code);
                    }
                } else {
                    // With no location result, the upper-cased network code is posted, e.g. "de"
                    // becomes "DE", while the name lookup uses the original lowercase form.
                    getApplicationContext();
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String netCountry = tm.getNetworkCountryIso();
                    String code = netCountry.toUpperCase();
                    String courtry2 = AreaCodeUtils.getCountryNameByCountryCode(RegisterFirstActivity.this,netCountry);
                    Log.d("GG33e2", "courtry2:" + courtry2);
                    courtrys = courtry2;
                    handler.obtainMessage(111, code).sendToTarget();
                }

            }
        }).start();

        ObjectUtil.setEditTextInhibitInputSpaChat(et_username);
        ObjectUtil.setEditTextInhibitInputSpaChat(et_pwd);


        ImageView img_choose = findViewById(R.id.img_choose);
        LinearLayout lin_agree_policy_register = findViewById(R.id.lin_agree_policy_register);
        // Each tap flips agreeXieyiLogin and swaps the check image to match; nextActivity will not
        // proceed while it is false.
        lin_agree_policy_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!agreeXieyiLogin){
                    agreeXieyiLogin=true;
                    img_choose.setImageDrawable(getResources().getDrawable(R.mipmap.xuanz));
                }else {
                    agreeXieyiLogin=false;
                    img_choose.setImageDrawable(getResources().getDrawable(R.mipmap.weixuanz));
                }

            }
        });

        TextView tv_xieyi = findViewById(R.id.tv_xieyi);
        tv_xieyi.setMovementMethod(MyTextView.CustomLinkMovementMethod.getInstance());
        tv_xieyi.setText(setTextChinaLink(), TextView.BufferType.SPANNABLE);
    }

    /**
     * Starts unticked every time the activity is created.
     */
    private boolean agreeXieyiLogin = false;


    /**
     * Builds the agreement sentence with the privacy-policy and user-agreement texts made
     * tappable; each opens WebViewEcgActivity with loadType 7 or 8 respectively.
     */
    public SpannableStringBuilder setTextChinaLink() {

        String allMessage = getResources().getString(R.string.hava_read_agreement);
        SpannableStringBuilder style = new SpannableStringBuilder(allMessage);

        String policy = getResources().getString(R.string.privacy_policy);
        String agreement = getResources().getString(R.string.user_agreement);
        String[] linkList = {policy, agreement};
        for (String name : linkList) {
            // indexOf finds only the first occurrence, and the start > 0 test leaves a name that
            // is missing (-1) or sits at index 0 without a span. For example, a policy text found
            // at index 12 becomes a link from 12 to 12 plus its length.
            int start = allMessage.indexOf(name);
            if (start > 0)
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Log.d("ttr3e", "name:" + name + "  policy:" + policy + "  agreement:" + agreement);
                        if (name.equals(policy)) {
                            bundle.putInt("loadType", 7);
                            IntentUtil.goToActivity(RegisterFirstActivity.this, WebViewEcgActivity.class, bundle);
                        } else if (name.equals(agreement)) {
                            bundle.putInt("loadType", 8);
                            IntentUtil.goToActivity(RegisterFirstActivity.this, WebViewEcgActivity.class, bundle);
                        }

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);

                        // The colour and the removed underline replace ClickableSpan's default
                        // link look.
                        if (name.equals(policy) || name.equals(agreement)) {
                            ds.setColor(getResources().getColor(R.color.orange_52D0CF));
                        }
                        ds.setUnderlineText(false);

                    }
                }, start, start + name.length(), 0);

        }

        // Returns a new builder holding the built text and its spans.
        return new SpannableStringBuilder(style);
    }

    /**
     * The filter drops an insertion whose source is exactly one space and returns null for
     * anything else, which keeps the input as typed, so pasted text that contains spaces still
     * gets through. setFilters replaces any filters set earlier on the field.
     */
    private void setEditTextInhibitInputSpaChat(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {

            if (source.equals(" "))
                return "";
            return null;
        };
        editText.setFilters(new InputFilter[]{filter});

    }

    /**
     * Opens the chooser without a transition animation; no result is read here.
     */
    @OnClick(R.id.rela_country)
    void changeCountry() {
        Intent mIntent = new Intent(this, ChooseCountryOrRegionActivity.class);
        startActivity(mIntent);
        overridePendingTransition(0, 0);
    }

    /**
     * Bound to both fields, so every keystroke re-evaluates the whole state. Example: a filled
     * username with the password "12345" gives a trimmed length of 5, so btnNext stays unclickable
     * with the normal background; a sixth character enables it.
     */
    @OnTextChanged({R.id.et_username, R.id.et_pwd})
    void textChanged() {
        if (TextUtils.isEmpty(et_username.getText().toString())) {
            imgClean.setVisibility(View.GONE);
        } else {
            imgClean.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(et_username.getText().toString())
                || TextUtils.isEmpty(et_pwd.getText().toString())
                || (et_pwd.getText().toString().trim().length() < 6)) {
            btnNext.setClickable(false);
            btnNext.setBackgroundResource(R.drawable.btn_submit_normle);
        } else {
            btnNext.setClickable(true);
            btnNext.setBackgroundResource(R.drawable.btn_submit_bg);
        }

    }

    @OnClick(R.id.btnNext)
    void nextActivity() {

        // The check uses the trimmed text with every space removed, but the extras below pass the
        // raw field text.
        String email = "" + et_username.getText().toString().trim().replace(" ", "");

        if (DataVaildUtil.validEmail(this, email)) {
            if (agreeXieyiLogin) {

                Intent mIntent = new Intent(this, RegisterNewActivity.class);
                // Prefixing "" turns a null value into the text "null", so a missing title,
                // register or info extra is passed on as "null".
                mIntent.putExtra("email", "" + et_username.getText().toString());
                mIntent.putExtra("psd", "" + et_pwd.getText().toString());
                mIntent.putExtra("countryCode", "" + countryCode);
                mIntent.putExtra("title", "" + title);
                mIntent.putExtra("register", "" + register);
                mIntent.putExtra("info", "" + info);
                startActivity(mIntent);
                overridePendingTransition(0, 0);
            } else {

                ToastUtil.showToast(getResources().getString(R.string.please_confirm_agree));
            }

        } else {

            ToastUtil.showToast(this, getResources().getString(R.string.email_not_valid));
            return;
        }

    }

    @OnClick(R.id.imgClean)
    void imgClean() {
        et_username.setText("");
    }

    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        // Type 1016 carries a CountryBean; a null bean or one with an empty name is ignored.
        if (message.getType() == 1016) {
            CountryBean country = (CountryBean) message.getData();
            if (country != null) {
                if (!TextUtils.isEmpty(country.getName())) {
                    tv_choose_zero.setText(country.getName());
                    countryCode = country.getNumber();
                    // From here on, handler discards location results, so this choice stays in
                    // place.
                    countryChosen = true;
                    Log.d("FFDD221","countryCode:"+countryCode);
                }
            }
        }
    }

    /**
     * Created together with the activity on the main thread, so it runs there and may touch
     * tv_choose_zero. Until the user picks a country, every message shows the latest courtrys,
     * whatever its what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After a manual pick, location messages are dropped entirely, including their code.
            if (countryChosen) {
                return;
            }
            // A null obj keeps the current countryCode but still refreshes the label with
            // courtrys.
            if (msg.obj != null) {
                countryCode = (String) msg.obj;
            }

            tv_choose_zero.setText(courtrys);

        }
    };
}
