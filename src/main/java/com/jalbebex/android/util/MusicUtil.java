/*
 * Finds installed apps that can act as music players and drives a toggle that shows whether the
 * music-control service is on. An instance ties an Activity to an optional CustomToggleButton.
 * openMusicService turns the toggle on and starts MusicContrlTwoService, while
 * setNotConnectedNoticeSwitchState sets the toggle to the inverse of its argument after 500 ms.
 * The static methods query the PackageManager in three ways: activities that view audio, receivers
 * of the media-button broadcast, and the launcher activity of com.android.music. getSelectedMusic
 * matches the saved package name against the audio-viewing list.
 */
package com.jalbebex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.MusicPlayData;
import com.jalbebex.android.sevice.MusicContrlTwoService;
import com.jalbebex.android.util.log.DebugLog;
import com.jalbebex.android.views.CustomToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicUtil {


    public static final String TYPE_AUDIO = "audio/*";
    private Activity activity;
    private CustomToggleButton customToggleButton;
    /**
     * Handler() with no looper binds to the thread that builds this object, and the delayed toggle
     * update runs on that thread.
     */
    private Handler handler =new Handler();
    public MusicUtil(Activity activity, CustomToggleButton customToggleButton) {
        this.activity = activity;
        this.customToggleButton = customToggleButton;
    }


    /**
     * Returns false; it and the empty listener and notice methods below do nothing unless a
     * subclass overrides them.
     */
    protected boolean isDeviceConnected() {
        return false;
    }

    public void addListener() {
    }

    /**
     * 开启音乐回调服务
     */
    public void openMusicService() {
        if (customToggleButton != null) {
            customToggleButton.setSwitchState(true);
        }
        activity.startService(new Intent(activity, MusicContrlTwoService.class));
    }
    public void removeListener() {
    }
    public void setNoticeMusicPlay(boolean open){
    }

    public  void setNotConnectedNoticeSwitchState(final boolean open){
        if(customToggleButton!=null){
            // The switch is set to !open after the delay; for example, open true switches it off.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    customToggleButton.setSwitchState(!open);
                }
            },500);

        }
    }

    /**
     * Delegates to the audio-viewing query, not to the media-button query used by the boolean
     * overload.
     */
    public static ArrayList<MusicPlayData> getMusicPlayLists(){
        return MusicUtil.getMusicPlayerLists();
    }

    /**
     * @param needIcon 是否需要获取icon
     * @return 音乐播放器列表
     */
    public static ArrayList<MusicPlayData> getMusicPlayLists(boolean needIcon) {

        PackageManager pm = AppApplication.getContext().getPackageManager();
        ArrayList<MusicPlayData> lists = new ArrayList<>();
        MusicPlayData data;
        List<ResolveInfo> resolveInfos = getShareApps(AppApplication.getContext());
        for (int j = 0; j < resolveInfos.size(); j++) {
            data = new MusicPlayData();
            ResolveInfo resolveInfo = resolveInfos.get(j);
            if (needIcon)
                data.setPlayIcon(resolveInfo.loadIcon(pm));
            data.setPlayName(resolveInfo.loadLabel(pm).toString());
            data.setPackageName(resolveInfo.activityInfo.packageName);
            // Duplicates are filtered through MusicPlayData.equals, so whether two receivers from
            // one package collapse depends on that method.
            if (!lists.contains(data)) {
                lists.add(data);
            }
        }
        // The com.android.music entry is appended after the loop without a duplicate check.
        if(queryFilterAppInfo() != null){
            lists.add(queryFilterAppInfo());
        }
        return lists;
    }

    /**
     * 获取音乐播放器列表
     */
    public static ArrayList<MusicPlayData> getMusicPlayerLists() {
        PackageManager pm = AppApplication.getContext().getApplicationContext().getPackageManager();
        ArrayList<MusicPlayData> lists = new ArrayList<MusicPlayData>();
        MusicPlayData data;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Uri testUri = Uri.fromFile(new File(""));
        intent.setDataAndType(testUri, TYPE_AUDIO);
        // 查询能打开音频文件的应用
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < resolveInfos.size(); i++) {
            data = new MusicPlayData();
            ResolveInfo resolveInfo = resolveInfos.get(i);
            data.setPlayIcon(resolveInfo.loadIcon(pm));
            data.setPlayName(resolveInfo.loadLabel(pm).toString());
            data.setPackageName(resolveInfo.activityInfo.packageName);
            // Unlike the boolean overload, every match is added and icons are always loaded.
            lists.add(data);
        }
        return lists;
    }


    //获取已选取的音乐播放器
    public static String getSelectedMusic(){
        String musicName = "";

        ArrayList<MusicPlayData> musicLists = getMusicPlayerLists();
        //从配置文件中取出已选取的音乐
        String playName = SPHelper.getDeviceConfig(AppApplication.getContext()).musicPackageName;
        DebugLog.d("getMusicPlayPackageName:"+playName);
        boolean inList = false;
        // When the saved package is not in the list, the first listed app's name is returned; an
        // empty list yields the empty string.
        if(musicLists != null && !musicLists.isEmpty()){
            for (MusicPlayData data : musicLists) {
                if(data.getPackageName().equals(playName)){
                    inList = true;
                    musicName = data.getPlayName();
                    break;
                }
            }
            if(!inList){
                musicName = musicLists.get(0).playName;
            }
        }
        DebugLog.d("musicName:"+musicName);
        return musicName;
    }


    /**
     * 支持手机自带的音乐播放器
     */
    private static MusicPlayData queryFilterAppInfo() {
        PackageManager pm = AppApplication.getContext().getPackageManager();
        // 查询所有已经安装的应用程序
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);
        final int count = resolveInfos.size();

        for (int i = 0; i < count; i++) {
            ResolveInfo info = resolveInfos.get(i);
            String packageName = info.activityInfo.packageName;
            // Returns at the first launcher activity of that package, and null when none is
            // installed.
            if(packageName.equals("com.android.music")){
                MusicPlayData data = new MusicPlayData();
                data.setPlayIcon(info.activityInfo.loadIcon(pm));
                data.setPlayName(info.activityInfo.loadLabel(pm).toString());
                data.setPackageName(info.activityInfo.packageName);
                return data;
            }
        }
        return null;
    }


    /**
     * 获取能接收媒体按键广播的应用
     */
    public static List<ResolveInfo> getShareApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // These flags ask for each receiver's matching intent filter to be included in its
        // ResolveInfo.
        return context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);
    }
}
