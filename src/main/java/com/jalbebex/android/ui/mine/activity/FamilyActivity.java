/*
 * Shows the user's family and follow lists as two tabs in one frame, and opens a dialog with a QR
 * code built from the user's id, header URL and name. initView() reads the user from the stored
 * "USER_BASE" JSON or from the application, then starts downloading the header image on a
 * background thread. It also clears any fragments restored into the frame and shows the family
 * tab. urlBitmap is written by that download thread and read later by showMyQrCode(), which uses
 * whatever is there at that moment. A message of type 1012 refreshes the follow list.
 */
package com.jalbebex.android.ui.mine.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.ui.mine.fragment.FragmentFamily;
import com.jalbebex.android.ui.mine.fragment.FragmentFollow;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.image.BitmapBuilder;
import com.jalbebex.android.views.share.ShareHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FamilyActivity extends BaseActivity {
    @BindView(R.id.activity_frame)
    FrameLayout flFrame;
    @BindView(R.id.familyTitle)
    TextView familyTitle;
    @BindView(R.id.familyLine)
    View familyLine;
    @BindView(R.id.followTitle)
    TextView followTitle;
    @BindView(R.id.followLine)
    View followLine;

    public static final int TYPE_FAMILY = 1;
    public static final int TYPE_FOLLOW = 2;

    private UserBean userBean;


    /**
     * Logo placed in the middle of the QR code. It is either the downloaded header, the default
     * header, or null after a malformed URL.
     */
    private Bitmap urlBitmap;

    @Override
    protected int getContentView() {
        return R.layout.activity_family;
    }

    /**
     * Index 0 is the family tab and index 1 is the follow tab. currentIndex of -1 means no tab is
     * shown yet.
     */
    private final Fragment[] fragments = new Fragment[2];
    private int currentIndex;
    private FragmentFollow fragmentFollow;

    @Override
    protected void initView() {
        super.initView();
        titleBg.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);
        // An empty stored string falls back to the user object held by the application.
        String user_base = (String) SharePreferenceUtils.get(this, "USER_BASE", "");
        if (user_base == null || TextUtils.isEmpty(user_base)) {
            userBean = AppApplication.getInstance().getUserBean();
        } else {
            userBean = GsonUtil.fromJson(user_base, UserBean.class);
        }
        // With no header URL the default header is used right away. Otherwise urlBitmap stays as
        // it was until the download thread finishes.
        if (userBean.getHeaderUrl() != null) {
            returnBitMap(userBean.getHeaderUrl());
        } else {
            urlBitmap = BitmapBuilder.getBitmap(getResources(), R.mipmap.default_header);
        }
        // Reset here so that showFragment(0) below does not return early.
        currentIndex = -1;
        // After the activity is recreated, the fragment manager may re-add old fragments into
        // activity_frame. Removing them keeps them from stacking under the new instances created
        // below.
        FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.activity_frame) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commit();
        fragmentFollow = new FragmentFollow();
        fragments[0] = new FragmentFamily();
        fragments[1] = fragmentFollow;
        showFragment(0);
    }

    private ImageView qrCodeimageView;

    /**
     * Builds a new dialog on every call, and the QR code is encoded again each time.
     */
    private void showMyQrCode() {
        //初始化dialog
        final Dialog dialog = new Dialog(this, R.style.center_dialog);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_qrcode, null);
        // Kept in a field so that onPostExecute can set the finished image on it.
        qrCodeimageView = view.findViewById(R.id.ivQrCode);
        // 初始化控件
        final TextView tvCancle = (TextView) view.findViewById(R.id.tvCanle);
        TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
        tvCancle.setOnClickListener(view1 -> dialog.dismiss());

        // Share closes the dialog, then passes the dialog's whole content view to ShareHelper.
        tvShare.setOnClickListener(view12 -> {
            dialog.dismiss();
            ShareHelper shareHelper = new ShareHelper(FamilyActivity.this);
            shareHelper.shareToThirdPlateform(view);
        });

        // Scales the logo to 50dp square. The default header is used while the download has not
        // filled urlBitmap. Because the scaled result is stored back into urlBitmap, a later
        // opening scales the already-scaled bitmap.
        if (urlBitmap == null) {
            urlBitmap = BitmapBuilder.getBitmap(getResources(), R.mipmap.default_header, ScreenUtil.dp2px(50), ScreenUtil.dp2px(50));
        } else {
            urlBitmap = BitmapBuilder.getBitmapByUrl(urlBitmap, ScreenUtil.dp2px(50), ScreenUtil.dp2px(50));
        }

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Encodes "userId|headerUrl|userName" as a 150dp black-on-white code with
                // urlBitmap as the logo. For example, id 42, a null header URL and name Ann give
                // "42|null|Ann".
                return QRCodeEncoder.syncEncodeQRCode(userBean.getUserId() + "|" + userBean.getHeaderUrl() + "|" + userBean.getUserName(), BGAQRCodeUtil.dp2px(FamilyActivity.this, 150), Color.BLACK, Color.WHITE, urlBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result means encoding failed, so a toast is shown and the image is left
                // empty.
                if (bitmap != null) {
                    qrCodeimageView.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(FamilyActivity.this, getResources().getString(R.string.failed_to_generate_code), Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();

        dialog.setContentView(view);
        dialog.setCancelable(true);
        //获取窗口对象及参数对象
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置对话框大小
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Downloads the header on a new thread and writes the result straight into urlBitmap. Nothing
     * is posted back to the UI; the bitmap is only read later when the QR dialog opens.
     */
    private void returnBitMap(final String url) {
        new Thread(() -> {
            URL myFileUrl = null;

            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // A malformed URL sets urlBitmap to null, and showMyQrCode then swaps in the default
            // header.
            if (myFileUrl == null) {
                urlBitmap = null;
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // decodeStream gives null if the bytes are not an image. On an IOException the
                // previous urlBitmap is kept.
                urlBitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Hides the current tab, then adds the chosen fragment the first time or shows it afterwards.
     * Both fragments therefore stay alive and keep their state. Choosing the tab that is already
     * shown does nothing.
     */
    private void showFragment(int index) {
        if (currentIndex == index) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentIndex != -1) {
            ft.hide(fragments[currentIndex]);
        }
        currentIndex = index;
        if (!fragments[index].isAdded()) {
            ft.add(R.id.activity_frame, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
    }

    @OnClick(R.id.rlFamily)
    void checkFamily() {
        // Switches to the family tab, highlights its title and underline, and dims the follow tab.
        showFragment(0);
        familyTitle.setTextColor(getResources().getColor(R.color.colorHome));
        familyLine.setVisibility(View.VISIBLE);
        followTitle.setTextColor(getResources().getColor(R.color.normal_font_color));
        followLine.setVisibility(View.GONE);
    }

    @OnClick(R.id.rlFollow)
    void checkFollow() {
        // The mirror of checkFamily: shows the follow tab and swaps which title and underline are
        // highlighted.
        showFragment(1);
        familyTitle.setTextColor(getResources().getColor(R.color.normal_font_color));
        familyLine.setVisibility(View.GONE);
        followTitle.setTextColor(getResources().getColor(R.color.colorHome));
        followLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        // Type 1012 reloads the follow list; fragmentFollow is only set once initView() has run.
        if (msg.getType() == 1012) {
            fragmentFollow.updateList();
        }
    }

    @OnClick(R.id.ivBack)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.ivQrCode)
    void showQrCode() {
        showMyQrCode();
    }


}
