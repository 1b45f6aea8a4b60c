/*
 * Checks and requests Android runtime permissions, probes the camera directly and opens this app's
 * system settings screens. Static checks look up permissions against the application context from
 * AppApplication, so they need no Activity. requestPermissions asks an Activity or Fragment only
 * for the permissions still denied. The caller's own onRequestPermissionsResult must pass the
 * grant results to an instance of this class. That instance reports success or failure through the
 * RequsetResult set on it, so setRequsetResult has to be called before any result arrives.
 */
package com.jalbebex.android.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalbebex.android.app.AppApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {
    /**
     * Receives the outcome of onRequestPermissionsResult; it stays null until setRequsetResult is
     * called.
     */
    private RequsetResult requsetResult;

    /**
     * 判断是否是Android M以上，以决定要不要申请权限
     *
     * @return 是否是Android M
     */
    public static boolean isOverMarshmallow() {
        // Runtime permission requests exist only from API 23; on earlier versions permissions are
        // granted at install, so callers skip requesting.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void setRequsetResult(RequsetResult requsetResult) {
        this.requsetResult = requsetResult;
    }

    /**
     * 查找拒绝的权限列表  建议使用 {@link EasyPermissions#hasPermissions(Context, String...) EasyPermissions.hasPermissions}方法
     *
     * @param permissions
     * @return
     */
    public static List<String> findDeniedPermissions(String... permissions) {
        // Below API 23 nothing counts as denied, so checkSelfPermission returns true on those
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new ArrayList<>();
        }
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // The result keeps the input order, and a denied name passed twice is listed twice.
            if (ContextCompat.checkSelfPermission(AppApplication.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }
        return deniedPermissionList;
    }

    /**
     * 判断是否开启了 Display over other apps权限，用于8.0以上系统
     *
     * @return
     */
    public static boolean isGrantedDrawOverlays() {
        // From API 26 the overlay app-op is read directly: MODE_ALLOWED and MODE_IGNORED both give
        // true, and any other mode gives false. A missing AppOpsManager service also gives false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final AppOpsManager appOpsMgr = (AppOpsManager) AppApplication.getInstance().getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr == null)
                return false;
            final int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), AppApplication.getInstance().getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
        } else {
            return Settings.canDrawOverlays(AppApplication.getInstance());
        }
    }

    /**
     * 检测AndroidM系统权限
     *
     * @param permissions
     * @return
     */
    public static boolean checkSelfPermission(String... permissions) {
        // True when no permission is denied, which includes an empty argument list.
        List<String> deniedPermissionList = findDeniedPermissions(permissions);
        if (deniedPermissionList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 强制申请 父类或者activity中
     *
     */
    public static void requestPermissions(Object object, int requestCode, String... permissions) {
        if (!PermissionUtil.isOverMarshmallow()) {
            return;
        }
        Activity activity = null;
        // An object that is neither an Activity nor a Fragment matches neither branch below, so
        // nothing is requested.
        if (object instanceof Activity) {
            activity = (Activity) object;
        } else if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        }
        // Only denied permissions are requested. When all are already granted, no dialog appears
        // and no result callback follows, so callers must not wait for one in that case.
        List<String> permList = findDeniedPermissions(permissions);
        if (permList.size() > 0) {
            if (object instanceof Activity) {
                activity.requestPermissions(permList.toArray(new String[permList.size()]), requestCode);
                // A sticky event is posted through EventBusHelper only on the Activity path; the
                // Fragment path posts nothing.
                EventBusHelper.postSticky(1);
            } else if (object instanceof Fragment) {
                ((Fragment) object).requestPermissions(permList.toArray(new String[permList.size()]), requestCode);
            }
        }
    }

    /**
     * 申请权限结果的回调处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any entry that is not PERMISSION_GRANTED makes the whole request fail. permissions is
        // read at the same index as grantResults, so it must be at least as long. An empty
        // grantResults array leaves the list empty and so reports success.
        List<String> deniedPermissionList = new ArrayList<>();
        //收集被拒绝的权限
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permissions[i]);
            }
        }
        if (deniedPermissionList.size() > 0) {
            // Throws NullPointerException if setRequsetResult was never called.
            requsetResult.requestPermissionsFail(requestCode);
        } else {
            requsetResult.requestPermissionsSuccess(requestCode);
        }
    }


    /**
     * 检查相机和存储权限
     *
     * @param context
     * @return
     */
    public static boolean hasWritePermissions(Context context) {
        try {
            // On the ROMs RomUtils reports here, the camera is opened and probed before the
            // declared permissions are checked. Any exception from these probes counts as no
            // permission.
            if ((RomUtils.isVivo() || RomUtils.isFlyme() || RomUtils.isEmui() || RomUtils.isMiui())) {
                if (!isCameraCanUse()) {
                    return false;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.isHasCameraPermission()) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // From API 33, storage access is split into READ_MEDIA_IMAGES, READ_MEDIA_AUDIO and
        // READ_MEDIA_VIDEO, so the READ/WRITE_EXTERNAL_STORAGE pair is checked only below it.
        // Every listed permission must be granted for true.
        if (android.os.Build.VERSION.SDK_INT < 33) {
            return EasyPermissions.hasPermissions(context, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            return EasyPermissions.hasPermissions(context, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.READ_MEDIA_VIDEO);
        }
    }

    /**
     * 检查相机和存储权限
     *
     * @param context
     * @return
     */
    public static boolean hasCameraPermissions(Context context) {
        // Runs the same ROM probes and permission sets as hasWritePermissions, so both give the
        // same answer for a context.
        try {
            if ((RomUtils.isVivo() || RomUtils.isFlyme() || RomUtils.isEmui() || RomUtils.isMiui())) {
                if (!isCameraCanUse()) {
                    return false;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.isHasCameraPermission()) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT < 33) {
            return EasyPermissions.hasPermissions(context, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            return EasyPermissions.hasPermissions(context, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_AUDIO,
                    android.Manifest.permission.READ_MEDIA_VIDEO);
        }
    }

    /**
     * Opens the default camera and reads its private mHasPermission flag by reflection. Any
     * failure gives true, so only an explicit false in the field denies: Camera.open throwing or
     * returning null, the field not existing, or the field holding null. The finally block
     * releases the camera even on the normal return path.
     */
    public static boolean isHasCameraPermission() {
        Camera camera = null;
        try {
            camera = Camera.open();
            Field field = camera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            Boolean mHasPermission = (Boolean) field.get(camera);
            return mHasPermission;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return true;
    }

    /**
     * Proves the camera works by opening it and writing back its own parameters; an exception at
     * any step marks it unusable. The camera is released whenever it was opened, so it is not left
     * held.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }

        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * 尝试启动Write Settings UI。如果没有就直接打开App设置界面。
     *
     * @param reqCode Request code used to identify the request when returning
     *                in {@link Activity#onActivityResult(int, int, Intent)}. Can be
     *                any integer >= 0.
     */
    private static void startWriteSettingsActivity(Activity activity, int reqCode) {
        // If no activity handles this intent, the app details screen opens instead and
        // onActivityResult never receives reqCode.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + AppApplication.getInstance().getPackageName()));
        if (isIntentAvailable(intent)) {
            activity.startActivityForResult(intent, reqCode);
        } else {
            PermissionUtil.launchAppDetailsSettings();
        }
    }

    /**
     * 启动App设置页面
     */
    public static void launchAppDetailsSettings() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than an Activity. When nothing resolves the intent, the call does
        // nothing.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppApplication.getInstance().getPackageName()));
        if (PermissionUtil.isIntentAvailable(intent)) {
            AppApplication.getInstance().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 根据Intent判断是否有相应的Actvitiy接收
     *
     * @param intent 待发出的Intent
     * @return true/false
     */
    private static boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the set
        // startActivity resolves against.
        final PackageManager packageManager = AppApplication.getInstance().getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * For each result passed to onRequestPermissionsResult, exactly one of these two methods is
     * called, carrying the original request code.
     */
    public interface RequsetResult {
        void requestPermissionsSuccess(int requestCode);

        void requestPermissionsFail(int requestCode);
    }

}
