/*
 * Captures the screen, a view or a map as a bitmap, writes it to a PNG at path on a background
 * task, and shows a ShareDialog. The type the user picks then goes to a ShareSDK platform, or the
 * image is saved to the device gallery. The three shareToThirdPlateform overloads check the
 * network, drop calls while the chooser is open, choose a new path, start a shot and show the
 * dialog. ShareHelper listens both to the dialog and, through PlatformActionListenerAdapter, to
 * each platform, so every outcome can delete the file at path. path, shareBirmap, mType and
 * isShotComplete are shared by all of these steps.
 */
package com.jalbebex.android.views.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.line.Line;
import cn.sharesdk.linkedin.LinkedIn;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.amap.api.maps.AMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.util.AsyncTaskUtil;
import com.jalbebex.android.util.NetUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.file.FileUtil;
import com.jalbebex.android.util.image.BitmapUtil;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.pullscrollview.PullToRefreshScrollView;

import java.util.HashMap;

/**
 * 分享工具类
 */
public class ShareHelper implements OnShareSelectListener, OnShareListener {

    /**
     * Type codes carried by ShareItem tags and passed through the dialog and platform callbacks.
     * share() switches on them: 10 and 12 reach empty cases, 13 saves to the gallery, and the
     * others call a platform.
     */
    public final static int SHARE_TYEP_TWITTER = 1;
    public final static int SHARE_TYEP_FACEBOOK = 2;
    public final static int SHARE_TYEP_WHATSAPP = 3;
    public final static int SHARE_TYEP_INSTAGRAM = 4;
    public final static int SHARE_TYEP_LINKEDIN = 5;
    public final static int SHARE_TYEP_QQ = 6;
    public final static int SHARE_TYEP_WECHAT = 7;
    public final static int SHARE_TYEP_FIRENDS = 8;
    public final static int SHARE_TYEP_VK = 9;
    public final static int SHARE_TYEP_SKYPE = 10;
    public final static int SHARE_TYEP_LINE = 11;
    public final static int SHARE_TYEP_MESSENGER = 12;
    public final static int SHARE_TYEP_SAVEDOWN = 13;

    // 默认的share图片路径
    String path;

    /**
     * Set to false when a shot starts and to true on the background thread once saveBitmap
     * returns. volatile makes that write visible to other threads.
     */
    volatile boolean isShotComplete = false;

    Activity activity;
    /**
     * The last type passed to share(), or 0 until a type has been picked. Nothing resets it, so
     * the dismiss listeners see the previous pick.
     */
    private int mType = 0;

    /**
     * The activity supplies resources, the screenshot source, the content resolver and the
     * dialog's context.
     */
    public ShareHelper(Activity activity){
        this.activity = activity;
    }

    /**
     * 分享到第三方平台
     */
    public void shareToThirdPlateform(View scrollView) {
        // With no network, only a toast is shown: no path is chosen, nothing is captured and no
        // dialog opens.
        if (!NetUtils.isConnected()) {
            ToastUtil.showToast(activity.getResources().getString(R.string.httpConnError));
            return;
        }
        // A second call while the chooser is showing returns early, so path and shareBirmap are
        // not replaced while a choice is pending.
        if(shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        // Each shot gets a new file name, APP_ROOT_PATH + "/zhihuiju_<millis>.png".
        path = Constants.APP_ROOT_PATH + "/zhihuiju_" + System.currentTimeMillis() + ".png";
        shareDialog = new ShareDialog(activity);
        shareDialog.setListener(this);
        // The listener reads the fields path and mType when it fires, not when it is set, so it
        // sees whatever the latest call stored.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Here the file is deleted on dismiss only while mType is still 0. Because
                // ShareDialog dismisses before reporting the tap, the first pick on a new helper
                // still sees 0 at this point.
                if (mType==0) {
                    FileUtil.deleteFile(path);
                }
            }
        });
        // A null view means the whole activity window is captured. Otherwise the given view is
        // captured, including the full content of the two scrolling view types.
        if (scrollView != null) {
            shot(scrollView);
        } else {
            shot();
        }
        // The dialog opens at once, while the PNG may still be being written on the background
        // task.
        shareDialog.show();
    }

    /**
     * 分享到第三方平台 Google地图
     */
    public void shareToThirdPlateform(MapView mapView, GoogleMap googleMap, ViewGroup topView, boolean isScreen, View... views) {
        if (!NetUtils.isConnected()) {
            ToastUtil.showToast(activity.getResources().getString(R.string.httpConnError));
            return;
        }
        if (shareDialog!=null&&shareDialog.isShowing()){
            return;
        }
        path = Constants.APP_ROOT_PATH + "/zhihuiju_" + System.currentTimeMillis() + ".png";
        shareDialog = new ShareDialog(activity);
        shareDialog.setListener(this);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // In the map overloads, the file survives dismissal only if the last picked type
                // is 13 (save to device). Any other value, 0 included, deletes it.
                if (mType!=13) {
                    FileUtil.deleteFile(path);
                }
            }
        });
        // The map snapshot arrives through a callback, so shareBirmap and the file can be set
        // after show() has already run.
        shotWithMapView(mapView, googleMap, topView, isScreen, views);
        shareDialog.show();
    }

    /**
     * 分享到第三方平台 高德地图
     */
    public void shareToThirdPlateform(com.amap.api.maps.MapView mapView, ViewGroup topView, boolean isScreen, View... views) {
        if (!NetUtils.isConnected()) {
            ToastUtil.showToast(activity.getResources().getString(R.string.httpConnError));
            return;
        }
        if (shareDialog!=null&&shareDialog.isShowing()){
            return;
        }
        path = Constants.APP_ROOT_PATH + "/zhihuiju_" + System.currentTimeMillis() + ".png";
        shareDialog = new ShareDialog(activity);
        shareDialog.setListener(this);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mType!=13) {
                    FileUtil.deleteFile(path);
                }
            }
        });
        // AMap delivers its image through getMapScreenShot's listener in the same way.
        shotWithMapView(mapView,  topView, isScreen, views);
        shareDialog.show();
    }

    /**
     * Only the most recent chooser is tracked. The guards above test it to drop overlapping calls.
     */
    private ShareDialog shareDialog;

    /**
     * The last captured bitmap. share() posts it as in-memory image data when path is null, and
     * the save case inserts it into MediaStore.
     */
    private Bitmap shareBirmap;

    /**
     * Captures the activity's screen on the calling thread, then saves it to path on a background
     * task. path must already be set, because it is deleted and then written here.
     */
    public void shot() {
        FileUtil.deleteFile(path);
        isShotComplete = false;
        shareBirmap = ScreenUtil.takeScreenShot(activity);

        final AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

            @Override
            public Object doInBackground(String... params) {
                // Reads the field shareBirmap when the task runs, not a value held in a local.
                BitmapUtil.saveBitmap(activity,shareBirmap, path);
                isShotComplete = true;
                return null;
            }
        });
        // The string argument is not read by doInBackground.
        task.execute("");

    }

    /**
     * Chooses the capture by view type: the whole content for NestedScrollView and
     * PullToRefreshScrollView, and view2Bitmap for anything else. The bitmap is returned right
     * away, before the background save finishes.
     */
    public Bitmap shot(View scrollView) {
        FileUtil.deleteFile(path);
        isShotComplete = false;
        if (scrollView instanceof NestedScrollView) {
            shareBirmap = shotScrollView((NestedScrollView) scrollView);
        } else if (scrollView instanceof PullToRefreshScrollView) {
            shareBirmap = shotRefreshScrollView((PullToRefreshScrollView) scrollView);
        } else {
            shareBirmap = BitmapUtil.view2Bitmap(scrollView);
        }

        final AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

            @Override
            public Object doInBackground(String... params) {
                BitmapUtil.saveBitmap(activity,shareBirmap, path);
                isShotComplete = true;
                return null;
            }
        });

        task.execute("");

        return shareBirmap;
    }

    /**
     * Adds up the heights of the direct children so that content scrolled out of view fits. For
     * example, children of 800 and 1200 px in a 1080 px wide view give a 1080×2000 bitmap. Each
     * child's background is set to white and stays that way after the shot. RGB_565 has no alpha
     * channel, so this gives the content an opaque fill. An unlaid-out view has width or height 0,
     * and createBitmap throws on that.
     */
    private Bitmap shotScrollView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * Same capture as shotScrollView, for PullToRefreshScrollView: the height is the sum of its
     * direct children's heights and their backgrounds turn white.
     */
    private Bitmap shotRefreshScrollView(PullToRefreshScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 分享多个控件(map) ( 谷歌地图 )
     *
     * @param mapView    要分享的map控件
     * @param googleMap  地图
     * @param viewsParam 要顺次插入到mapView上面的view
     */
    public void shotWithMapView(MapView mapView, GoogleMap googleMap, final ViewGroup topView, final boolean isScreen, final View... viewsParam) {
        // Deletes any older file at path and clears isShotComplete before the snapshot is
        // requested.
        FileUtil.deleteFile(path);
        isShotComplete = false;
        googleMap.snapshot(bitmap -> {
            // Combines the map image with topView, mapView and the extra views into one bitmap,
            // using the isScreen flag.
            final Bitmap mapAndViewScreenShot = BitmapUtil
                    .getMapAndViewScreenShot(bitmap, topView,
                            mapView, isScreen, viewsParam);
            // Until this callback runs, shareBirmap still holds the previous capture, or null if
            // nothing has been captured yet.
            shareBirmap = mapAndViewScreenShot;
            final AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                @Override
                public Object doInBackground(String... params) {
                    // The local mapAndViewScreenShot is captured, so this task saves exactly the
                    // bitmap built in this callback.
                    BitmapUtil.saveBitmap(activity, mapAndViewScreenShot, path);
                    isShotComplete = true;
                    return null;
                }
            });
            task.execute("");
        });
    }

    /**
     * 分享多个控件(map) ( 高德地图 )
     *
     * @param mapView    要分享的map控件
     * @param viewsParam 要顺次插入到mapView上面的view
     */
    public void shotWithMapView(final com.amap.api.maps.MapView mapView,final ViewGroup topView, final boolean isScreen, final View... viewsParam) {
        FileUtil.deleteFile(path);
        isShotComplete = false;
        mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                final Bitmap bitmaptemp = BitmapUtil
                        .getMapAndViewScreenShot(bitmap, topView,
                                mapView, isScreen, viewsParam);
                shareBirmap = bitmaptemp;
                        final AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                            @Override
                            public Object doInBackground(String... params) {
                                BitmapUtil.saveBitmap(activity, bitmaptemp, path);
                                isShotComplete = true;
                                return null;
                            }
                        });
                        task.execute("");
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    /**
     * 分享多个控件
     *
     * @param activity   主activity
     * @param height     顶部view高度
     * @param viewsParam 要顺次插入到mapView上面的view
     */
    public void getViewScreenShot(final Activity activity, int height,
                                  View... viewsParam) {
        // Stitches the given views onto one bitmap, drawing each view's drawing cache at its own
        // left and top minus the status bar height.
        FileUtil.deleteFile(path);
        isShotComplete = false;
        // The width comes from the first view, and the height is the sum of all the view heights
        // less the status bar. For example, views of 300 and 900 px with a 60 px status bar give a
        // bitmap w wide and 1140 px tall. An empty viewsParam throws here.
        int w = viewsParam[0].getWidth();
        int h = 0;
        for (int i = 0; i < viewsParam.length; i++) {
            h += viewsParam[i].getHeight();
        }
        final Bitmap screenBitmap = Bitmap.createBitmap(w, h
                - ScreenUtil.getStatusHeight(activity), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(screenBitmap);
        for (int i = 0; i < viewsParam.length; i++) {
            View view = viewsParam[i];
            // A ListView is drawn at y equal to the caller's height minus the status bar, not at
            // its own top. It is skipped when it has no drawing cache.
            if (view instanceof ListView) {
                // for listview
                view.setVisibility(View.VISIBLE);
                view.setDrawingCacheEnabled(true);
                if (view.getDrawingCache() != null) {
                    canvas.drawBitmap(view.getDrawingCache(), view.getLeft(),
                            height - ScreenUtil.getStatusHeight(activity), null);
                }
            } else {
                // for other
                view.setVisibility(View.VISIBLE);
                // Enabling the drawing cache lets getDrawingCache build a bitmap of the view's
                // current rendering. The view is made visible first so that it has content to
                // cache.
                view.setDrawingCacheEnabled(true);
                if (i == 0) {
                    canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop() - ScreenUtil.getStatusHeight(activity), null);
                } else {
                    canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop() - ScreenUtil.getStatusHeight(activity), null);
                }
            }
        }

        final AsyncTaskUtil task = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

            @Override
            public Object doInBackground(String... params) {
                // screenBitmap is a final local, so this task saves exactly the bitmap composed
                // above.
                BitmapUtil.saveBitmap(activity, screenBitmap, path);
                isShotComplete = true;
                return null;
            }
        });
        task.execute("");
    }

    /**
     * Passes a ShareSDK platform's callbacks on to OnShareListener, adding the type code the
     * platform was chosen for. With a null listener, each callback only logs.
     */
    static class PlatformActionListenerAdapter implements PlatformActionListener {
        OnShareListener listener;
        int type;

        public PlatformActionListenerAdapter(OnShareListener listener, int type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

            // throwable must not be null here, since getMessage is called on it before the
            // listener check.
            LogUtil.d("shareTo  "+type+"--------------------onError"+throwable.getMessage());
            if (this.listener != null) {
                this.listener.onError(this.type);
            }
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtil.d("shareTo "+type+"--------------------onComplete");
            if (this.listener != null) {
                this.listener.onComplete(this.type);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtil.d("shareTo "+type+"--------------------onCancel");
            if (this.listener != null) {
                this.listener.onCancel(this.type);
            }
        }
    }

    /**
     * Stores the type in mType first, then builds that platform's share params and starts the
     * share. The image comes from the file at path, or from shareBirmap in memory when path is
     * null. Results come back through PlatformActionListenerAdapter to this helper's
     * OnShareListener methods. Types 10 and 12, and any value outside 1–13, do nothing. Type 13
     * saves locally with no platform or callback.
     */
    private void share(int type) {
        mType = type;
        // One adapter per share binds the type, so the callbacks can tell which pick finished.
        PlatformActionListener platformActionListener = new PlatformActionListenerAdapter(this, type);
        switch (type) {
            case SHARE_TYEP_FACEBOOK:{
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                Facebook.ShareParams params = new Facebook.ShareParams();
                // path is assigned only by the shareToThirdPlateform overloads, so the in-memory
                // bitmap is used only when none of them has run on this helper.
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                facebook.setPlatformActionListener(platformActionListener);
                facebook.share(params);
                break;
            }
            case SHARE_TYEP_TWITTER: {
                Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
                Twitter.ShareParams params = new Twitter.ShareParams();
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                // Twitter, and VK below, are also given an empty text.
                params.setText("");
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);

                break;
            }
            case SHARE_TYEP_WHATSAPP: {
                Platform twitter = ShareSDK.getPlatform(WhatsApp.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);
                break;
            }
            case SHARE_TYEP_INSTAGRAM:{
                Platform twitter = ShareSDK.getPlatform(Instagram.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);
                break;
            }
            case SHARE_TYEP_LINKEDIN:{
                Platform twitter = ShareSDK.getPlatform(LinkedIn.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);
                break;
            }
            case SHARE_TYEP_QQ:{
                Platform twitter = ShareSDK.getPlatform(QQ.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);
                break;
            }

            case SHARE_TYEP_WECHAT:{
                Platform twitter = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);
                break;
            }
            case SHARE_TYEP_FIRENDS:
            {
                Platform twitter = ShareSDK.getPlatform(WechatMoments.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);
                break;
            }
            case SHARE_TYEP_VK:
            {
                Platform twitter = ShareSDK.getPlatform(VKontakte.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setText("");
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);
                break;
            }
            case SHARE_TYEP_SKYPE:
            {

                break;
            }
            case SHARE_TYEP_LINE:
            {
                Platform twitter = ShareSDK.getPlatform(Line.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                if (this.path==null){
                    params.setImageData(this.shareBirmap);
                }else{
                    params.setImagePath(this.path);
                }
                params.setShareType(2);
                twitter.setPlatformActionListener(platformActionListener);
                twitter.share(params);
                break;
            }
            case SHARE_TYEP_MESSENGER:
            {
                break;
            }
            case SHARE_TYEP_SAVEDOWN:
            {
                // insertImage copies shareBirmap into MediaStore with path as its title; the PNG
                // file itself is not read here. No listener is called, so onComplete never runs
                // for a save, and the file's fate is left to the dismiss listener's mType check.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), shareBirmap,
                        this.path, null);
                // Asks the media scanner to scan the public Pictures directory so that the new
                // image shows up in gallery apps.
                String paths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + paths)));
                ToastUtil.showToast(activity.getResources().getString(R.string.save_pic));
                break;
            }
        }
    }



    @Override
    public void onShareSelect(int type) {
        // Checks the network with the activity overload before any share, including type 13.
        // Without a network, nothing is shared and mType keeps its old value.
        if (NetUtils.isConnected(activity)){
            share(type);
            return;
        }
        ToastUtil.showToast(R.string.httpConnError);
    }

    @Override
    public void onCancel() {
        // Deletes the PNG at path when the chooser reports a cancel.
        FileUtil.deleteFile(path);
    }

    @Override
    public void onError(int type) {
        // A failed platform share deletes the PNG whatever the type. A cancelled one, below, does
        // the same.
        FileUtil.deleteFile(path);
    }

    @Override
    public void onComplete(int type) {
        // A completed share deletes the PNG except for type 13. Only Twitter and VK also show a
        // success toast; the other platforms finish silently.
        if(type != SHARE_TYEP_SAVEDOWN){
            FileUtil.deleteFile(path);
        }
        if (type==SHARE_TYEP_TWITTER||
                type == SHARE_TYEP_VK){
            ToastUtil.showToast(R.string.share_success);
        }
    }

    @Override
    public void onCancel(int type) {
        FileUtil.deleteFile(path);
    }
}
