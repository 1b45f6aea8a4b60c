/*
 * Starts activities with optional extras. The finish variant starts the next screen before
 * finishing the current one, and the for-result variant needs an Activity to receive the answer.
 */
package com.jalbebex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    public static void goToActivity(Context context, Class<?> cls) {
        goToActivity(context, cls, null);
    }

    public static void goToActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToActivityAndFinish(Activity activity, Class<?> cls) {
        goToActivityAndFinish(activity, cls, null);
    }

    public static void goToActivityAndFinish(Activity activity, Class<?> cls, Bundle bundle) {
        goToActivity(activity, cls, bundle);
        activity.finish();
    }

    public static void goToActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        goToActivityForResult(activity, cls, null, requestCode);
    }

    public static void goToActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with the same requestCode; no
        // task flag is added here.
        activity.startActivityForResult(intent, requestCode);
    }
}
