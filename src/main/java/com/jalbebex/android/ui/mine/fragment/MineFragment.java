/*
 * Builds the user's profile page each time onVisiable runs, filling the header image, name, cover
 * background, up to five achieved medals and the SOS row from the application's user bean, the
 * saved USER_TOKEN and the stored device model. Click handlers open other screens; some first
 * require a saved token, others refuse while a data sync or ECG run is active. Tapping the
 * background or header steps through camera permission, then external storage permission, before a
 * dialog offers to pick a new cover or restore the default. Without a token the change is stored
 * locally; with one, the image is downsampled, JPEG-compressed into a cache file and passed to the
 * presenter for upload as type 2, and updateHeaderComplete later applies and saves the returned
 * URL.
 */
package com.jalbebex.android.ui.mine.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.greendao.gen.MedalDataDao;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.mine.IMineView;
import com.jalbebex.android.persenter.mine.MinePresenter;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.ui.main.activity.LoginNewActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.mine.activity.FamilyActivity;
import com.jalbebex.android.ui.mine.activity.FeedbackActivity;
import com.jalbebex.android.ui.mine.activity.MedalActivity;
import com.jalbebex.android.ui.mine.activity.MineInfoActivity;
import com.jalbebex.android.ui.mine.activity.SosEditActivity;
import com.jalbebex.android.ui.mine.activity.SystemSetActivity;
import com.jalbebex.android.ui.mine.adapter.MineMedalAdapter;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.RomUtils;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.dialog.CommonDialog;
import com.jalbebex.android.views.gallery.ImagePickerActivity;
import com.jalbebex.android.views.gallery.SelectOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Serves as the IMineView for MinePresenter: it calls mPresenter.uploadImage, and the presenter
 * reports back through the callbacks at the end of the class.
 */
public class MineFragment extends BaseMvpFragment<MinePresenter> implements IMineView {

    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.ivMineHeader)
    ImageView ivHeader;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ilUserInfo)
    ItemLableValue ilUserInfo;
    @BindView(R.id.ilSafe)
    ItemLableValue ilSafe;
    @BindView(R.id.ilQuestion)
    ItemLableValue ilQuestion;
    @BindView(R.id.ilAbout)
    ItemLableValue ilAbout;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlToLogin)
    LinearLayout rlToLogin;
    @BindView(R.id.ilFeedBack)
    ItemLableValue ilFeedBack;
    /**
     * Reloaded from the application in onVisiable; the cover dialog callbacks and
     * updateHeaderComplete change this same object and then write it back to the application and
     * to SPHelper.
     */
    private UserBean userBean;
    @BindView(R.id.medalRecycle)
    RecyclerView medalRecycle;
    @BindView(R.id.layoutMedal)
    RelativeLayout layoutMedal;
    @BindView(R.id.medalUnachieve)
    LinearLayout medalUnachieve;
    @BindView(R.id.llFamily)
    LinearLayout llFamily;
    @BindView(R.id.llSos)
    LinearLayout llSos;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Holds the most recent settings reminder dialog so its cancel lambda can dismiss it; each new
     * reminder replaces the reference.
     */
    private Dialog mDialog;
    private String[] permissionsCamer = new String[]{Manifest.permission.CAMERA};
    /**
     * Used both for the runtime camera request and for launching the settings screen, so
     * requestPermissionsSuccess and onActivityResult continue the same chain; the storage request
     * uses the literal 2000 instead.
     */
    final int REQUEST_CODE_CAMER_PERMISSION = 1000;

    @Override
    protected void onVisiable() {
        super.onVisiable();
        userBean = AppApplication.getInstance().getUserBean();
        llFamily.setVisibility(View.VISIBLE);
        // An empty or missing USER_TOKEN counts as signed out: the login prompt and arrow show,
        // the placeholder name is used and the medal area is hidden.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            tvLogin.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            tvUserName.setText(getResources().getString(R.string.nosetting));
            layoutMedal.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            layoutMedal.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(AppApplication.getInstance().getUserBean().getUserName())) {
                tvUserName.setText(getResources().getString(R.string.nosetting));
            } else {
                tvUserName.setText(AppApplication.getInstance().getUserBean().getUserName());
            }
            // Queries the greenDAO medal table for achieved medals only, highest id first, capped
            // at 5 so they fill at most one row of the five-column grid set up below.
            List<MedalData> medal = AppApplication.getInstance().getDaoSession().getMedalDataDao()
                    .queryBuilder().where(MedalDataDao.Properties.Achieve.eq(true)).orderDesc(MedalDataDao.Properties.Id).limit(5).list();
            medalRecycle.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 5));

            if (medal != null && medal.size() > 0) {
                medalRecycle.setVisibility(View.VISIBLE);
                MineMedalAdapter guideAdapter = new MineMedalAdapter(getLifecycleActivity(), medal);
                medalRecycle.setAdapter(guideAdapter);
                medalUnachieve.setVisibility(View.GONE);
                // A finger lift anywhere on the grid is forwarded as a click on layoutMedal, which
                // opens MedalActivity; returning false leaves the touch for the RecyclerView to
                // handle as well.
                medalRecycle.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {//判断只有抬起时才跳转
                        layoutMedal.performClick();//执行layoutMedal的点击事件
                    }
                    return false;
                });
            } else {
                medalRecycle.setVisibility(View.GONE);
                medalUnachieve.setVisibility(View.VISIBLE);
            }
        }

        // The cast assumes the host is MainActivityNew; a null bean or URL falls back to the
        // bundled default header, and the cover below works the same way.
        if (userBean != null && userBean.getHeaderUrl() != null) {
            ((MainActivityNew) getLifecycleActivity()).getImageLoader().setError(R.mipmap.default_header).setPlaceholder(R.mipmap.default_header).loadRectImage(getLifecycleActivity(), ivHeader, userBean.getHeaderUrl());
        } else {
            ivHeader.setImageResource(R.mipmap.default_header);
        }
        if (userBean != null && userBean.getCoverImage() != null) {
            ((MainActivityNew) getLifecycleActivity()).getImageLoader().setError(R.mipmap.mine_background).setPlaceholder(R.mipmap.mine_background).loadImage(getLifecycleActivity(), imgBackground, userBean.getCoverImage());
        } else {
            imgBackground.setImageResource(R.mipmap.mine_background);
        }
        // The SOS row depends only on the saved device model reporting SOS support, not on sign-in
        // state.
        DeviceModel deviceModel = SPHelper.getDeviceModel(getContext());
        if (deviceModel != null && deviceModel.isSos()) {
            llSos.setVisibility(View.VISIBLE);
        } else {
            llSos.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.llFamily)
    void toFamily() {
        // Signed-out users get a toast and stay on this screen.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            showToast(getResources().getString(R.string.to_login));
            return;
        }
        IntentUtil.goToActivity(getLifecycleActivity(), FamilyActivity.class);
    }

    @OnClick(R.id.ilUserInfo)
    void editUserInfo() {
        // While isSysndata or isRunningEcg is true, the profile editor is not opened and a sync
        // toast is shown instead.
        if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
            showToast(getResources().getString(R.string.server_sync_data));
            return;
        }
        IntentUtil.goToActivity(getLifecycleActivity(), MineInfoActivity.class);
    }

    @OnClick(R.id.ilQuestion)
    void toFaq() {
        // Returns early when ButtonUtils reports a fast repeat click for this view id, so one
        // double tap opens one page.
        if (ButtonUtils.isFastDoubleClick(R.id.ilQuestion)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 4);
        IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);


    }

    @OnClick(R.id.ilSafe)
    void editUnit() {
        // Same sync and ECG guard as editUserInfo, applied before opening the system settings
        // screen.
        if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
            showToast(getResources().getString(R.string.server_sync_data));
            return;
        }
        IntentUtil.goToActivity(getLifecycleActivity(), SystemSetActivity.class);
    }

    @OnClick(R.id.ilSos)
    void toSoS() {
        if (ButtonUtils.isFastDoubleClick(R.id.ilSos)) {
            return;
        }
        IntentUtil.goToActivity(getLifecycleActivity(), SosEditActivity.class);
    }


    @OnClick(R.id.ilFeedBack)
    void toFeedBack() {
        // Feedback, like the family screen, is only reachable with a saved token.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            showToast(getResources().getString(R.string.to_login));
            return;
        }
        IntentUtil.goToActivity(getLifecycleActivity(), FeedbackActivity.class);
    }


    @OnClick(R.id.layoutMedal)
    void toMeal() {
        IntentUtil.goToActivity(getLifecycleActivity(), MedalActivity.class);

    }

    @Override
    protected void initView() {
        super.initView();
        // From API 23 the layout extends under the status bar and its icons are drawn dark; the
        // light status bar flag needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @OnClick(R.id.rlToLogin)
    void toLogin() {
        // Opens login only when no token is saved; the from extra tells the login screen which
        // screen called it.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "MainActivity");
            IntentUtil.goToActivity(getLifecycleActivity(), LoginNewActivity.class, bundle);
        }
    }

    @OnClick({R.id.imgBackground, R.id.ivMineHeader})
    void toSetBack() {
        // On Vivo, EMUI, MIUI and Flyme ROMs, a reminder dialog offering the app settings page
        // appears only when shouldShowRequestPermissionRationale is false; when it is true this
        // tap does nothing further. Other ROMs make a runtime request whose result arrives in
        // requestPermissionsSuccess or requestPermissionsFail.
        if (!PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
            if (RomUtils.isVivo() || RomUtils.isEmui() || RomUtils.isMiui() || RomUtils.isFlyme()) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), Manifest.permission.CAMERA)) {
                    mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title),
                            getResources().getString(R.string.permisson_camera_tips), getResources()
                                    .getString(R.string.permisson_location_open), v1 -> {
                                // Returning from the settings page lands in onActivityResult,
                                // which checks both permissions again.
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.fromParts("package",
                                        getLifecycleActivity().getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
                            }, v1 -> mDialog.dismiss()
                    );
                }

            } else {
                PermissionUtil.requestPermissions(getLifecycleActivity(), REQUEST_CODE_CAMER_PERMISSION, permissionsCamer);
            }
        } else {
            // With camera granted, storage is requested under code 2000 before the dialog can
            // open.
            if (!PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            } else {
                showSelectDialog();
            }


        }

    }

    /**
     * Builds a vertical dialog with three choices: the right button opens the single image picker
     * with the camera allowed, the message row restores the bundled background, and the left
     * button cancels.
     */
    private void showSelectDialog() {
        new CommonDialog.Builder(getLifecycleActivity())
                .setRightButton(getResources().getString(R.string.from_album),
                        (dialog, which) -> ImagePickerActivity.show(requireActivity(), new SelectOptions.Builder()
                                .setHasCam(true)
                                .setSelectCount(1)
                                .setCallback(images -> {
                                    // Signed out: the picked path itself becomes the cover and is
                                    // saved locally, with no upload.
                                    if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
                                        userBean.setCoverImage(images[0]);
                                        ((MainActivityNew) getLifecycleActivity()).getImageLoader().setError(R.mipmap.mine_background).loadRectImage(getLifecycleActivity(), imgBackground, userBean.getCoverImage());
                                        AppApplication.getInstance().setUserBean(userBean);
                                        SPHelper.saveUserBean(userBean);
                                    } else {
                                        // Signed in: the picked file is downsampled and compressed
                                        // before upload; type 2 marks a cover image, matching the
                                        // branch in updateHeaderComplete.
                                        File fileModifyHeader = getImage(images[0]);
                                        mPresenter.uploadImage(fileModifyHeader, 2);
                                    }
                                }).build()))
                .setMessage(getResources().getString(R.string.defult_back),
                        (dialog, which) -> {
                            if (TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
                                userBean.setCoverImage(null);
                                imgBackground.setImageResource(R.mipmap.mine_background);
                                AppApplication.getInstance().setUserBean(userBean);
                                SPHelper.saveUserBean(userBean);

                            } else {
                                // Restoring the default while signed in compresses the bundled
                                // background bitmap to a cache file and uploads it like a picked
                                // image.
                                File fileModifyHeader = compressImage(BitmapFactory.decodeResource(getLifecycleActivity().getResources(), R.mipmap.mine_background));
                                mPresenter.uploadImage(fileModifyHeader, 2);
                            }
                        })
                .setLeftButton(R.string.cancel)
                .setType(-1)
                .isVertical(true)
                .setRightTextColor(R.color.dialog_sport_end_text_color)
                .setMessageTextColor(R.color.dialog_sport_end_text_color).create().show();
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // A camera grant moves on to the storage check; a 2000 grant means storage was just
        // allowed, so the dialog opens directly.
        if (requestCode == REQUEST_CODE_CAMER_PERMISSION) {
            if (!PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            } else {
                showSelectDialog();
            }
        } else if (requestCode == 2000) {
            showSelectDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both permissions are checked again because either may have changed on the settings page;
        // if storage is still missing, nothing more happens.
        if (PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
            if (PermissionUtil.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showSelectDialog();
            }

        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        // Only perMissions[0], the camera permission, decides whether the settings reminder
        // appears; when the system would still show a rationale, no dialog is shown here.
        String[] perMissions = new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};
        String permission = perMissions[0];
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), permission)) {
            mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title),
                    getResources().getString(R.string.permisson_camera_tips),
                    getResources().getString(R.string.permisson_location_open), v12 -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package",
                                getLifecycleActivity().getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
                    }, v1 -> mDialog.dismiss()
            );
        }
    }


    /**
     * Reads only the image bounds first, then picks an integer sample size. For a 3000x2000
     * landscape photo, be = (int)(3000/720f) = 4, so the image decodes at 750x500. For a 1080x2400
     * portrait, (int)(2400/1440f) = 1, so there is no downsampling. Square images, and images
     * within both limits, keep be at 1.
     */
    private File getImage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放


        if (w > h && w > 720f) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / 720f);
        } else if (w < h && h > 1440f) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / 1440f);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩


    }

    /**
     * Lowers the JPEG quality until the encoded bytes are at most 512 KB, writes them to the cache
     * file and recycles the input bitmap, so callers must not use that bitmap afterwards.
     */
    private File compressImage(Bitmap image) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Names have one second resolution, so two calls within the same second write to the same
        // file.
        String name = dateFormat.format(new Date(System.currentTimeMillis()));
        // The file name is the current time to the second, written to the app's own cache
        // directory, which needs no storage permission.
        File fileImage = new File(requireActivity().getCacheDir(), name + ".png");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Integer division lets up to 524,287 bytes pass. For example, a 1,300 KB encoding at
        // quality 100 is re-encoded at 90, then 80 and so on, stopping at the first quality whose
        // output fits.
        while (baos.toByteArray().length / 1024 > 512) {  //循环判断如果压缩后图片是否大于512kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        // Write errors are printed and swallowed; the File is returned whether or not the bytes
        // were written.
        try {
            FileOutputStream fos = new FileOutputStream(fileImage);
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
        // Frees the decoded pixels as soon as their bytes are on disk.
        recycleBitmap(image);
        return fileImage;
    }


    /**
     * 回收Bitmap对象
     */
    private void recycleBitmap(Bitmap... bitmaps) {
        // Skips null entries and bitmaps already recycled, so repeated calls on the same bitmap do
        // nothing more.
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }


    @Override
    public void updateHeaderComplete(int type, String headerUrl) {

        // Type 1 replaces the header URL and type 2 the cover image; any other type changes
        // neither, but the bean is still saved below. This cast requires only BaseActivity, unlike
        // the MainActivityNew casts in onVisiable.
        if (type == 1) {
            userBean.setHeaderUrl(headerUrl);
            ((BaseActivity) getLifecycleActivity()).getImageLoader().setError(R.mipmap.default_header).loadPortrait(getLifecycleActivity(), ivHeader, userBean.getHeaderUrl());
        } else if (type == 2) {
            userBean.setCoverImage(headerUrl);
            ((BaseActivity) getLifecycleActivity()).getImageLoader().setError(R.mipmap.mine_background).loadImage(getLifecycleActivity(), imgBackground, userBean.getCoverImage());
        }
        // Writing to both the application and SPHelper keeps the next onVisiable and later
        // launches in step with the uploaded image.
        AppApplication.getInstance().setUserBean(userBean);
        SPHelper.saveUserBean(userBean);

    }

    @Override
    public void saveUserBean(int userBeanId) {

    }

    @Override
    public UserBean getCurrentUserBean() {
        // Returns the application's current bean instead of the field, so the presenter reads the
        // shared copy even before onVisiable has run.
        return AppApplication.getInstance().getUserBean();
    }

    @Override
    public void saveFaild() {

    }

}
