/*
 * Shows the user's profile (avatar, name, gender, birthday, height, weight and country) and lets
 * each row be edited in a dialog whose callback updates the shared userBean and passes it to
 * MinePresenter.sendUserToBle. The presenter's outcome comes back through saveUserBean, which
 * persists the bean, or saveFaild, which reloads it and redraws the screen. An avatar comes from
 * either the camera, through the result launcher registered in initView, or the gallery picker
 * plus ClipImageActivity. Either way it is scaled by getImage and compressImage and uploaded, or,
 * when no USER_TOKEN is stored, kept as a local path. The country list is read from assets, sorted
 * on an io thread with a language-dependent strategy, and used to turn the stored dial code into a
 * name. A newly chosen country arrives as a message in handleMessage.
 */
package com.jalbebex.android.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constant;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.CardBean;
import com.jalbebex.android.model.bean.CountryBean;
import com.jalbebex.android.model.bean.CountryOrRegion;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.mine.IMineView;
import com.jalbebex.android.persenter.mine.MinePresenter;
import com.jalbebex.android.ui.main.activity.ChooseCountryOrRegionActivity;
import com.jalbebex.android.util.AreaCodeUtils;
import com.jalbebex.android.util.DataVaildUtil;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.FileUtils;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.JSONUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.SystemLanguageUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.image.ClipImageActivity;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.util.strategy.ISortStrategy;
import com.jalbebex.android.util.strategy.impl.EnglishSortStrategy;
import com.jalbebex.android.util.strategy.impl.PinyinSortStrategy;
import com.jalbebex.android.util.strategy.impl.StrokeSortStrategy;
import com.jalbebex.android.views.dialog.CommonDialog;
import com.jalbebex.android.views.dialog.WheelViewDialog;
import com.jalbebex.android.views.gallery.ImagePickerActivity;
import com.jalbebex.android.views.gallery.SelectOptions;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人中心用户信息
 */
public class MineInfoActivity extends BaseMvpActivity<MinePresenter> implements IMineView {

    static final int REQUEST_CODE_CAMER_PERMISSION = 1;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.rlBirthDay)
    RelativeLayout rlBirthDay;
    @BindView(R.id.rlHeight)
    RelativeLayout rlHeight;
    @BindView(R.id.rlSex)
    RelativeLayout rlSex;
    @BindView(R.id.rlWeight)
    RelativeLayout rlWeight;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvUserName2)
    TextView tvUserName2;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.img_right_country)
    ImageView v_right_s;
    @BindView(R.id.rlCountry)
    RelativeLayout rlCountry;
    float weightLb_f;
    /**
     * Working copy of the profile taken from AppApplication in initView; edit callbacks change it
     * in place, and saveUserBean or saveFaild then decide whether it is persisted or replaced.
     */
    UserBean userBean;
    float weight_f;
    /**
     * URI given to the camera as EXTRA_OUTPUT, built from the file at cropPath.
     */
    private Uri imageUri;
    /**
     * File the camera writes into; it is set in the take-photo click and read back in the launcher
     * callback, so the click has to run before the result arrives.
     */
    private String cropPath;
    /**
     * Request code for ClipImageActivity; onActivityResult matches it to handle the cropped
     * picture from the gallery path.
     */
    private final int REQUEST_CROP_CODE = 100;
    /**
     * Holds whichever dialog is currently open (photo menu or permission reminder) so its button
     * listeners can dismiss it; each new dialog overwrites it.
     */
    private Dialog mDialog;
    private ArrayList<CardBean> cardItemCycle1 = new ArrayList<>();//周期集合
    private ArrayList<CardBean> cardItemCycle2 = new ArrayList<>();//周期集合
    private OptionsPickerView pvCustomCycle;
    private static final int TAKE_PHOTO = 1;
    /**
     * Stays -1 until the camera is launched, then becomes 1; the launcher callback only processes
     * a result when it is 1.
     */
    private Integer choose = -1;
    private CommonDialog commonDialog;
    /**
     * Created by takePhoto during initView and used by the take-photo button.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * Code of the country-list entry whose dial code matches the user's stored countryCode,
     * written by the subscriber in initAndShowList.
     */
    private String countryName;


    /**
     * Requested on API 32 and below: camera plus the legacy storage read and write permissions.
     */
    private String[] permissionsCamer = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requested on API 33 and above: camera plus the separate media read permissions that exist
     * from that level.
     */
    private String[] permissionsLocation = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_mine_info;
    }

    /**
     * Fills the labels from the bean, parses and sorts the country list, sets the country row, and
     * registers the camera launcher last.
     */
    @Override
    public void initView() {
        titleName.setText(getResources().getString(R.string.person_info));
        userBean = AppApplication.getInstance().getUserBean();
        setData(userBean);

        //获取国家
        try {
            // The asset is read as text and parsed; any failure is only logged, so the screen
            // still opens with the country text set below.
            InputStream inputStream = getAssets().open("countryCodes.json");
            String countryCodes = readCountryData(inputStream);
            //解析成集合
            handleReponse(countryCodes);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("FF3226", "e1:" + e);
        }

        Log.d("GGF32", "userBean.getCountryCode():" + userBean.getCountryCode());
        // A stored countryCode that is neither empty nor the literal text "null" is turned into a
        // name right away, shown in the muted colour with the arrow hidden. Otherwise the row
        // shows the to_select prompt with the arrow, and onClick uses that prompt as the cue to
        // open the chooser. The background lookup in initAndShowList may later overwrite this
        // text.
        if (userBean != null && !TextUtils.isEmpty(userBean.getCountryCode()) && !userBean.getCountryCode().equals("null")) {


            String countryName = AreaCodeUtils.getCountryNameByCountryCode(MineInfoActivity.this, userBean.getCountryCode());
            tvCountry.setText(countryName);
            v_right_s.setVisibility(View.GONE);
            Log.d("FF3226", "1111111");
            tvCountry.setTextColor(getResources().getColor(R.color.small_font_color));
        } else {
            v_right_s.setVisibility(View.VISIBLE);
            tvCountry.setTextColor(getResources().getColor(R.color.color_sport_select));
            tvCountry.setText(getResources().getString(R.string.to_select));
        }

        // The country row is shown only when the bean carries a token.
        if (!TextUtils.isEmpty(userBean.getToken())) {//表示当前已登陆
            rlCountry.setVisibility(View.VISIBLE);
        } else {
            rlCountry.setVisibility(View.GONE);
        }

        // Registers the camera result launcher so it exists before the take-photo button calls
        // launch.
        takePhoto();

    }

    /**
     * Registers a StartActivityForResult launcher whose callback turns a successful camera capture
     * into the new avatar.
     */
    private void takePhoto() {


        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {

                        System.out.println("回调数据" + result);


                        // Only a successful result from a launch made with choose == 1 is handled;
                        // a cancelled camera leaves the avatar unchanged.
                        if (result.getResultCode() == RESULT_OK) {

                            if (choose == 1) {
                                // The full-size capture at cropPath is downsampled and
                                // recompressed into a new file under Constant.PIC_PATH before it
                                // is used.
                                File image = getImage(cropPath);
                                Log.d("ggee23", "回调数据:" + image);
                                // With no stored USER_TOKEN, the local file path becomes the
                                // header and is persisted. Otherwise the file is uploaded as type
                                // 1, and the resulting URL comes back in updateHeaderComplete.
                                if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
                                    Log.d("hhrr3", "path:" + image.getPath());
                                    userBean.setHeaderUrl(image.getPath());
                                    AppApplication.getInstance().setUserBean(userBean);
                                    SPHelper.saveUserBean(userBean);
                                    getImageLoader().setError(R.mipmap.default_header).loadPortrait(MineInfoActivity.this, ivHeader, userBean.getHeaderUrl());
                                } else {
                                    mPresenter.uploadImage(image, 1);
                                }
                            }

                        }

                    }
                });
    }

    //解析出来
    private void handleReponse(String result) {
        // Converts the JSON text to a JSONArray, maps it into CountryOrRegion objects through
        // JSONUtil, and passes a non-empty list to initAndShowList. Malformed JSON is only logged,
        // leaving countryName unset.
        try {
            //字符串转数组
            JSONArray temp = new JSONArray(result);
            //数组转集合
            List<CountryOrRegion> countryList;
            countryList = JSONUtil.toCollection(temp.toString(), List.class, CountryOrRegion.class);
            if (countryList != null && countryList.size() > 0) {
                initAndShowList(countryList);
            }
            for (int i = 0; i < temp.length(); i++) {
                temp.getJSONObject(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("FF3226", "e2:" + e);
        }
    }

    /**
     * Filtered and sorted list built on the io thread in initAndShowList.
     */
    private List<CountryOrRegion> mSourceDateList;
    /**
     * Chosen by initSortStrategy and read by filledData, so it must be assigned before the
     * Observable's map step runs.
     */
    private ISortStrategy sortStrategy;

    /**
     * Builds and sorts the list on an io thread, then on the main thread looks up the user's
     * country. Example: a stored countryCode "44" matches an entry whose dial_code is 44, that
     * entry's code goes into countryName, and the row shows the localized name for that code.
     */
    private void initAndShowList(List<CountryOrRegion> list) {
        //根据系统语言使用对应排序策略：EnglishSortStrategy  PinyinSortStrategy  StrokeSortStrategy
        sortStrategy = initSortStrategy();
        // sortStrategy is assigned just above on the calling thread, so it is ready when map runs
        // on Schedulers.io.
        Observable.just(list).map(new Func1<List<CountryOrRegion>, List<CountryOrRegion>>() {
            @Override
            public List<CountryOrRegion> call(List<CountryOrRegion> countryOrRegionList) {

                mSourceDateList = filledData(countryOrRegionList);

                // 根据可能的 A-Z 排序
                if (mSourceDateList != null) {
                    mSourceDateList = sortStrategy.getSortedCountryOrRegionList(mSourceDateList);
                }

                return mSourceDateList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CountryOrRegion>>() {
            @Override
            public void call(List<CountryOrRegion> countryOrRegionList) {
                if (countryOrRegionList != null) {
                    for (int i = 0; i < countryOrRegionList.size(); i++) {
                        // The dial code is joined to an empty string so it is compared as text.
                        // The loop does not stop at a match, so when several entries share a dial
                        // code the last one wins.
                        if (!TextUtils.isEmpty(userBean.getCountryCode()) && userBean.getCountryCode().equals("" + countryOrRegionList.get(i).getDial_code())) {
                            countryName = countryOrRegionList.get(i).getCode();
                        }
                    }
                }
                // Skipped when no entry matched, which leaves the text set in initView.
                if (!TextUtils.isEmpty(userBean.getCountryCode()) && !TextUtils.isEmpty(countryName)) {
                    String countryName1 = AreaCodeUtils.getCountryNameByCountryCode(MineInfoActivity.this, countryName);
                    tvCountry.setText(countryName1);
                    v_right_s.setVisibility(View.GONE);
                    Log.d("FF3226", "222222");
                }

            }
        });
    }

    //填充数据
    //为有本地化名称的国家或地区补充名称、笔画数、拼音或英文及首字母
    private List<CountryOrRegion> filledData(List<CountryOrRegion> data) {
        // Returns a new list holding only the entries AreaCodeUtils can name; a null input yields
        // an empty list. For each kept entry it sets the name, stroke count, pinyin or English
        // spelling and sort letters in that order, since the sort letters are derived from the
        // spelling.
        List<CountryOrRegion> mSortList = new ArrayList<>();

        if (data == null) {
            return mSortList;
        }
        Log.d("FFD346", "size:" + data.size());
        for (int i = 0; i < data.size(); i++) {
            CountryOrRegion sortModel = data.get(i);
            Log.d("FFD3fdd", "getCode:" + sortModel.getCode());
            String countryName = AreaCodeUtils.getCountryNameByCountryCode(this, sortModel.getCode());
            // Entries without a localized name are dropped and never reach the sort.
            if (TextUtils.isEmpty(countryName)) {
                continue;
            }
            sortModel.setName(countryName);
            // 使用排序策略获取笔画数
            sortModel.setStrokeCount(sortStrategy.getStrokeCount(countryName, this));

            Log.d("name3dt", "sortModel:" + new Gson().toJson(sortModel));
            //获取拼音或者英文
            String pinyinOrEnglish = sortStrategy.getPinyinOrEnglish(sortModel);
            Log.d("name3ds", "pinyin:" + pinyinOrEnglish);
            sortModel.setPinyinName(pinyinOrEnglish);
            //获取拼音或者英文首字母
            String sortLetters = sortStrategy.getSortLetters(pinyinOrEnglish);
            Log.d("name3ds", "sortLetters:" + sortLetters);
            sortModel.setSortLetters(sortLetters);
            mSortList.add(sortModel);
        }
        return mSortList;
    }


    //根据语言返回对应的排序策略
    private ISortStrategy initSortStrategy() {
        // zh-TW is tested before zh-CN; any other locale text, including other Chinese variants,
        // falls through to English ordering.
        String currentLanguage = SystemLanguageUtil.getLocalLanguageAndCountry(this);
        if (currentLanguage.contains("zh-TW")) {
            Log.d("name3dr", "使用笔画排序");
            return new StrokeSortStrategy();
        } else if (currentLanguage.contains("zh-CN")) {
            Log.d("name3dr", "使用拼音排序");
            return new PinyinSortStrategy();
        } else {
            Log.d("name3dr", "使用英文排序");
            return new EnglishSortStrategy();
        }
    }

    //设置最新的数据
    private void setData(UserBean userBean) {
        // Gender 0 shows the boy label and any other value shows the girl label.
        tvSex.setText(userBean.getGender() == 0 ? R.string.person_sex_boy : R.string.person_sex_girl);
        tvBirthday.setText(userBean.getBirthday());
        Log.d("GG432", "userBean.getHeightLb():" + userBean.getHeightLb());
        // Metric shows centimetres. Otherwise the total inches are split into feet, by cutting the
        // float quotient at its decimal point, and inches, by rounding the remainder. Example:
        // heightLb 70 gives 70 / 12.0f = 5.83..., cut to 5, and round(70 % 12) = 10, so the label
        // reads 5 feet 10 inches with the localized unit words.
        tvHeight.setText(AppApplication.getInstance().isDistUnitKm() ? userBean.getHeight() + " CM" : ((userBean.getHeightLb() / 12.0f + "").substring(0, (userBean.getHeightLb() / 12.0f + "").indexOf(".")) + " " + getResources().getString(R.string.unit_feet) + " " + (Math.round(userBean.getHeightLb() % 12.0f)) + " " + getResources().getString(R.string.unit_inch)));
        // A kilogram weight above 301 is divided by ten with integer division, shown, written back
        // into the bean and persisted; for example 705 becomes 70 KG. A weight of 301 or below is
        // shown truncated to an int.
        if (AppApplication.getInstance().isDistUnitKm()) {
            if ((int) userBean.getWeight() > 301) {
                tvWeight.setText((int) userBean.getWeight() / 10 + " KG");
                userBean.setWeight((float) (((int) userBean.getWeight()) / 10));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
            } else {
                tvWeight.setText((int) userBean.getWeight() + " KG");
            }

        } else {
            // Pounds get the same handling with a threshold of 440: a stored 1500 is shown and
            // saved as 150.
            if ((int) userBean.getWeightLb() > 440) {
                tvWeight.setText((int) userBean.getWeightLb() / 10 + " " + getResources().getString(R.string.unit_lbs));
                userBean.setWeightLb((float) (((int) userBean.getWeightLb()) / 10));
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
            } else {
                tvWeight.setText((int) userBean.getWeightLb() + " " + getResources().getString(R.string.unit_lbs));
            }

        }


        Log.d("GG432", "userBean.getWeightLb():" + userBean.getWeightLb());

        // The name is read from the AppApplication bean rather than the parameter; an empty name
        // shows the nosetting text.
        if (TextUtils.isEmpty(AppApplication.getInstance().getUserBean().getUserName())) {//表示没设置默认
            tvUserName2.setText(getResources().getString(R.string.nosetting));
        } else {
            tvUserName2.setText(AppApplication.getInstance().getUserBean().getUserName());
        }

        // A null header URL shows the default image directly; otherwise the image loader falls
        // back to that image on error.
        if (userBean.getHeaderUrl() != null) {
            getImageLoader().setError(R.mipmap.default_header).loadPortrait(this, ivHeader, userBean.getHeaderUrl());
        } else {
            ivHeader.setImageResource(R.mipmap.default_header);
        }

    }

    /**
     * Text accumulator filled by readCountryData.
     */
    StringBuffer buffer;

    /**
     * Decodes the stream as GB2312 line by line, appending a newline after each line so the
     * returned text keeps its lines for the JSON parser. An IOException is logged, and the text
     * read up to that point is returned.
     */
    private String readCountryData(InputStream stream) {

        InputStreamReader isr;
        try {
            isr = new InputStreamReader(stream, "GB2312");

            BufferedReader br = new BufferedReader(isr);

            buffer = new StringBuffer("");
            String temp = "";
            while ((temp = br.readLine()) != null) {
                buffer.append(temp);
                buffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("FF3226", "e3:" + e);
        }

        return buffer.toString();
    }

    /**
     * Each editable row opens a wheel or input dialog. The callbacks update userBean, refresh the
     * label and call sendUserToBle, whose outcome arrives in saveUserBean or saveFaild.
     */
    @OnClick({R.id.layoutHeard, R.id.rlBirthDay, R.id.rlHeight, R.id.rlSex, R.id.ivHeader, R.id.rlWeight, R.id.rlUserName, R.id.rlCountry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlWeight:

                boolean isKm = AppApplication.getInstance().isDistUnitKm();
                // The wheel starts at the weight in the unit currently shown, truncated to an int.
                int weight = isKm ? (int) userBean.getWeight() : (int) userBean.getWeightLb();
                DialogHelperNew.showWheelWeightDialog(this, weight, (t1, t2, t3) -> {
                    // Stores the picked value in its own unit and the converted value in the
                    // other, so both fields stay in step. This is the only edit that also saves
                    // straight to SPHelper.
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        userBean.setWeight((float) t1);
                        userBean.setWeightLb(UnitUtil.kg2lb((float) t1));
                    } else {
                        userBean.setWeight(UnitUtil.lb2kg((float) t1));
                        userBean.setWeightLb((float) t1);
                    }
                    tvWeight.setText(AppApplication.getInstance().isDistUnitKm() ? ((int) userBean.getWeight()) + " " + getResources().getString(R.string.unit_kg) : ((int) userBean.getWeightLb()) + " " + getResources().getString(R.string.unit_lbs));

                    mPresenter.sendUserToBle(userBean);
                    SPHelper.saveUserBean(userBean);

                });

                break;
            case R.id.rlHeight:
                // Metric height uses a centimetre wheel; imperial height uses the feet-and-inches
                // wheel in the else branch.
                if (AppApplication.getInstance().isDistUnitKm()) {

                    DialogHelperNew.showWheelHeightDialog(this, userBean.getHeight(), (height, t2, t3) -> {

                        if (AppApplication.getInstance().isDistUnitKm()) {
                            userBean.setHeight(height);
                            userBean.setHeightLb(UnitUtil.cm2inchs(height));
                        } else {
                            userBean.setHeight(UnitUtil.inch2cm(height));
                            userBean.setHeightLb(height);
                        }
                        tvHeight.setText(AppApplication.getInstance().isDistUnitKm() ? userBean.getHeight() + " CM" : ((int) (userBean.getHeightLb() / 12.0f) + " " + getResources().getString(R.string.unit_feet) + " " + (userBean.getHeightLb() % 12.0f) + " " + getResources().getString(R.string.unit_inch)));
                        mPresenter.sendUserToBle(userBean);

                    });

                } else {

                    DialogHelperNew.showWheelHeightMileDialog(this, (int) userBean.getHeightLb(), new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int truns, int torque, int trig) {
                            // The feet wheel index is one less than the feet shown, hence the
                            // extra 12 inches and truns + 1 in the label. Example: truns 4 and
                            // torque 10 give 4 * 12 + 10 + 12 = 70 inches and the label 5 feet 10
                            // inches.
                            int heightLbAll = truns * 12 + ((int) torque) + 12;
                            int height = UnitUtil.inch2cm(heightLbAll);
                            userBean.setHeightLb(heightLbAll);
                            userBean.setHeight(height);
                            mPresenter.sendUserToBle(userBean);
                            tvHeight.setText((truns + 1) + " " + getResources().getString(R.string.unit_feet) + " " + torque + " " + getResources().getString(R.string.unit_inch));

                        }
                    });
                }


                break;
            case R.id.rlSex:
                // The picked index is stored directly as gender, using the same mapping as
                // setData, where 0 means boy.
                DialogHelperNew.showWheelSexDialog(this, userBean.getGender(), (t1, t2, t3) -> {
                    userBean.setGender(t1);
                    LogUtil.d(AppApplication.getInstance().getUserBean().getGender() + "");

                    tvSex.setText(userBean.getGender() == 0 ? R.string.person_sex_boy : R.string.person_sex_girl);
                    mPresenter.sendUserToBle(userBean);
                });

                break;
            case R.id.layoutHeard:
            case R.id.ivHeader:


                // Without camera permission, a reminder dialog offering to request it is shown
                // instead of the photo menu.
                if (PermissionUtil.hasCameraPermissions(this)) {
                    mDialog = DialogHelperNew.showPhotoDialog(this);
                    TextView tv_takePhoto = mDialog.findViewById(R.id.tv_takePhoto);
                    TextView tv_choose_photo = mDialog.findViewById(R.id.tv_choose_photo);
                    TextView cancle = mDialog.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    tv_takePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Each capture gets a new timestamped file; any existing file with
                            // that name is deleted and an empty one is created so the camera
                            // writes into a fresh target.
                            cropPath = Constant.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg";
                            Log.d("ggee23", "cropPath:" + cropPath);
                            File file = new File(cropPath);
                            try {
                                if (file.exists()) {
                                    file.delete();
                                }
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // 版本判断。当手机系统为 7.0 及以上时，uri 必须用 FileProvider 封装过
                            if (Build.VERSION.SDK_INT >= 24) {
                                //通过FileProvider创建一个content类型的Uri
                                imageUri = FileProvider.getUriForFile(MineInfoActivity.this, "com.jalbebex.android.provider", file);
                            } else {
                                imageUri = Uri.fromFile(file);
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.Media.TITLE, "New Picture");
                            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
                            // 激活相机
                            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                            // 将拍照结果保存路径设置为自定义的路径
                            Log.d("ggee23", "创建之前文件路径:" + imageUri.getPath());
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // choose is set before launch so the shared result callback treats
                            // this as a camera capture.
                            choose = 1;
                            intentActivityResultLauncher.launch(intent2);


                        }
                    });
                    tv_choose_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Gallery path: the single picked image is cropped square and circular
                            // into cropFilePath. The result returns through onActivityResult with
                            // REQUEST_CROP_CODE, not through the launcher.
                            String cropFilePath = Constant.PIC_PATH + "/cropImage_" + System.currentTimeMillis() + ".jpg";
                            ImagePickerActivity.show(MineInfoActivity.this, new SelectOptions.Builder()
                                    .setHasCam(true)
                                    .setSelectCount(1)
                                    .setCallback(images -> {
                                        ClipImageActivity.prepare()
                                                .aspectX(3)
                                                .aspectY(3)
                                                .inputPath(images[0])
                                                .outputPath(cropFilePath)
                                                .isCircle(true)
                                                .startForResult(MineInfoActivity.this, REQUEST_CROP_CODE);

                                    })
                                    .build());
                            mDialog.dismiss();
                        }
                    });
                } else {
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_camera_title),
                            getResources().getString(R.string.permisson_camera_tips),
                            getResources().getString(R.string.permisson_location_open), view1 -> {
                                // API levels above 32 get the media permission set and older ones
                                // the storage set; both use WRITE_EXTERNAL_STORAGE_REQUEST_CODE.
                                if (Build.VERSION.SDK_INT > 32) {
                                    Log.d("fr33e", "44445555");
                                    requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, permissionsLocation);
                                } else {
                                    Log.d("fr33e", "666666");
                                    requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, permissionsCamer);
                                }
                                mDialog.dismiss();
                            }, view2 -> mDialog.dismiss());
                }

                break;
            case R.id.rlUserName:
                editUserName();
                break;
            case R.id.rlBirthDay:
                /**年
                 月
                 日*/
                String[] birstrings = userBean.getBirthday().split("-");

                // The stored birthday must be three dash-separated integers: "1990-5-20" becomes
                // {1990, 5, 20} as the wheel's start. The new date is stored back in the same
                // unpadded form, while the label is formatted by DateUtil.
                DialogHelperNew.showWheelBirthDayDialog(this, new int[]{Integer.parseInt(birstrings[0]), Integer.parseInt(birstrings[1]), Integer.parseInt(birstrings[2])}, (year, month, day) -> {

                    userBean.setYear(year);
                    userBean.setMonth(month);
                    userBean.setDay(day);
                    userBean.setBirthday(year + "-" + month + "-" + day);
                    tvBirthday.setText(DateUtil.format(userBean.getYear(), userBean.getMonth(), userBean.getDay(), "-"));

                    mPresenter.sendUserToBle(userBean);

                });
                break;
            case R.id.rlCountry:
                // The chooser opens only when the row is empty or still shows the to_select
                // prompt, so once a country is shown, tapping the row does nothing. A choice comes
                // back as a type 1016 message in handleMessage.
                if (TextUtils.isEmpty(tvCountry.getText().toString().trim())) {
                    startActivity(new Intent(MineInfoActivity.this, ChooseCountryOrRegionActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    if (tvCountry.getText().toString().trim().equals(getResources().getString(R.string.to_select))) {
                        startActivity(new Intent(MineInfoActivity.this, ChooseCountryOrRegionActivity.class));
                        overridePendingTransition(0, 0);
                    }

                }


                break;

        }
    }

    /**
     * A first pass decodes the bounds only. The sample size is the integer ratio of width to 720
     * for a landscape image or of height to 1440 for a portrait one, and a square image keeps 1.
     * Example: 3000 x 2000 gives (int)(3000 / 720f) = 4. The downsampled bitmap is then handed to
     * compressImage.
     */
    private File getImage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只查询尺寸
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // 缩放比
        int be = 1;
        options.inJustDecodeBounds = false;
        // 获取图片原始的尺寸
        int w = options.outWidth;
        int h = options.outHeight;

        if (w > h && w > 720) {
            // 图片宽大于高，比例按宽缩放
            be = (int) (options.outWidth / (float) 720);
        } else if (w < h && h > 1440) {
            be = (int) (options.outHeight / (float) 1440);
        }
        if (be <= 0) be = 1;

        options.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        return compressImage(bitmap);
    }


    /**
     * Encodes as JPEG at quality 100, then lowers the quality by 10 until the output is 512 KB or
     * less in whole kilobytes. The bytes are written to a timestamp-named file under
     * Constant.PIC_PATH and the bitmap is recycled, so the caller must not use it afterwards.
     * Example: an encode of 900 KB is retried at 90, 80 and so on until it fits.
     */
    private File compressImage(Bitmap image) {
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        //将压缩值的图片保存到设置好的路径的路径
        File file = new File(Constant.PIC_PATH, "/" + fileName + ".png");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 512) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        recycleBitmap(image);
        return file;
    }

    /**
     * Skips null and already recycled bitmaps.
     */
    private void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }
    /**
     * Opens a dialog at 80% of the screen width with the current name as its hint. Confirm closes
     * the dialog first, then rejects an empty entry, or one for which DataVaildUtil.vaildUserName
     * returns true, with a toast. Otherwise the label and bean are updated and sent through the
     * presenter; Cancel only dismisses.
     */
    private void editUserName() {

        final Dialog dialog = new Dialog(this, R.style.center_dialog);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_username, null);

        TextView dialogTitle = view.findViewById(R.id.dialogTitle);

        dialogTitle.setText(getResources().getString(R.string.input_username));
        EditText editText = view.findViewById(R.id.etInput);
        editText.setHint(userBean.getUserName());

        view.findViewById(R.id.tvCanle).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            dialog.dismiss();
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ToastUtil.showToast(getResources().getString(R.string.input_username));
                return;
            } else {
                if (DataVaildUtil.vaildUserName(editText.getText().toString())) {
                    ToastUtil.showToast(getResources().getString(R.string.input_error));
                    return;
                }
            }
            tvUserName2.setText(editText.getText().toString());
            userBean.setUserName(editText.getText().toString());
            mPresenter.sendUserToBle(userBean);
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    public UserBean getCurrentUserBean() {
        return null;
    }

    /**
     * Success path after a presenter send: closes the wait dialog and stores the edited bean in
     * AppApplication and SPHelper. When a USER_TOKEN_BASE is stored and equals the bean's token,
     * the bean is also saved as JSON under USER_BASE.
     */
    @Override
    public void saveUserBean(int syncStatus) {
        DialogHelperNew.dismissWait();
        AppApplication.getInstance().setUserBean(userBean);
        SPHelper.saveUserBean(userBean);

        if(!TextUtils.isEmpty(SharePreferenceUtils.getString(this,"USER_TOKEN_BASE"))){
            if(userBean.getToken().equals(SharePreferenceUtils.getString(this,"USER_TOKEN_BASE"))){
                SharePreferenceUtils.put(this,"USER_BASE", GsonUtil.toJson(userBean));
            }
        }

    }

    /**
     * Failure path: takes the bean held by AppApplication back as the working copy and redraws the
     * labels through setData.
     */
    @Override
    public void saveFaild() {
        userBean = AppApplication.getInstance().getUserBean();
        LogUtil.d(userBean.getGender() + "");
        setData(userBean);

    }

    /**
     * Called with the uploaded URL. File type 1 sets the header and reloads the avatar, and type 2
     * sets the cover image. The bean is then persisted, the update-header flag is set, and
     * USER_BASE is refreshed when the token matches USER_TOKEN_BASE.
     */
    @Override
    public void updateHeaderComplete(int fileType, String fileUrl) {
        switch (fileType) {
            case 1:
                userBean.setHeaderUrl(fileUrl);
                getImageLoader().setError(R.mipmap.default_header).loadPortrait(this, ivHeader, userBean.getHeaderUrl());
                break;
            case 2:
                userBean.setCoverImage(fileUrl);

                break;
        }
        AppApplication.getInstance().setUserBean(userBean);
        AppApplication.getInstance().setUpdateHeader(true);
        SPHelper.saveUserBean(userBean);

        if(userBean.getToken().equals(SharePreferenceUtils.getString(this,"USER_TOKEN_BASE"))){
            SharePreferenceUtils.put(this,"USER_BASE", GsonUtil.toJson(userBean));
        }

        // Afterwards the files in this external Pictures folder are deleted through FileUtils when
        // the folder exists.
        String picturePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/zhihuiju/pic/";
        File file = new File(picturePath);
        Log.d("GG33t", "file.exists():" + file.exists());
        if (file.exists() && !TextUtils.isEmpty(picturePath)) {
            Log.d("GG33t", "开始删除");
            FileUtils.delAllFile(picturePath);
        }


    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
    }

    /**
     * If camera permission is still missing after a denied request, shows the same reminder again;
     * accepting re-requests the set for this API level, and cancelling only closes the dialog.
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (!PermissionUtil.hasCameraPermissions(this)) {

            mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_camera_title),
                    getResources().getString(R.string.permisson_camera_tips),
                    getResources().getString(R.string.permisson_location_open), view1 -> {
                        mDialog.dismiss();
                        if (Build.VERSION.SDK_INT > 32) {
                            requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, permissionsLocation);
                        } else {

                            requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, permissionsCamer);
                        }
                    }, view -> mDialog.dismiss());
        }
    }

    /**
     * Handles the gallery crop result. Without USER_TOKEN, the cropped file's path becomes the
     * local header and is persisted; otherwise the crop is downsampled, recompressed and uploaded
     * as type 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP_CODE) {
            if (resultCode == RESULT_OK) {
                // ClipOptions rebuilt from the result intent gives back the output path chosen
                // when the crop was started.
                ClipImageActivity.ClipOptions options = ClipImageActivity.ClipOptions.createFromBundle(data);
                String outputPath = options.getOutputPath();
                if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
                    userBean.setHeaderUrl(outputPath);
                    getImageLoader().setPlaceholder(R.mipmap.default_header).setError(R.mipmap.default_header).loadPortrait(this, ivHeader, userBean.getHeaderUrl());
                    AppApplication.getInstance().setUserBean(userBean);
                    SPHelper.saveUserBean(userBean);
                } else {
                    File image = getImage(outputPath);
                    mPresenter.uploadImage(image, 1);
                }

            }
        }
        // Request code 2 repeats the permission reminder when the camera permission is still
        // missing.
        if (requestCode == 2) {//表示权限申请回来
            if (!PermissionUtil.hasCameraPermissions(this)) {

                mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_camera_title),
                        getResources().getString(R.string.permisson_camera_tips),
                        getResources().getString(R.string.permisson_location_open), view1 -> {
                            mDialog.dismiss();
                            if (Build.VERSION.SDK_INT > 32) {
                                requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, permissionsLocation);
                            } else {
                                requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, permissionsCamer);
                            }
                        }, view -> mDialog.dismiss());
            }
        }
    }

    //接收EventBus事件
    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        // Type 1016 messages carry a CountryBean. A non-empty name updates the row and hides the
        // arrow, and the bean's number is stored as the string countryCode, the form
        // initAndShowList compares with dial_code, before the profile is sent.
        if (message.getType() == 1016) {
            CountryBean countryBean = (CountryBean) message.getData();
            Log.d("FD3423", "EVENT_COUNTRY_CHOOSE_countryBean:" + new Gson().toJson(countryBean));
            if (countryBean != null && !TextUtils.isEmpty(countryBean.getName())) {
                tvCountry.setText(countryBean.getName());
                v_right_s.setVisibility(View.GONE);
                Log.d("FF3226", "333333");
                userBean.setCountryCode(countryBean.getNumber()+"");
                Log.d("FD3423","number:"+countryBean.getNumber());
                mPresenter.sendUserToBle(userBean);
            }

        }
    }

}
