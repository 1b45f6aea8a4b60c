/*
 * Holds, in protected fields, the bounds of an upload window and records where the window ended
 * once the upload has succeeded.
 */
package com.jalbebex.android.util.thirddataplatform;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.util.SharePreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * State of the Google Fit upload: the window being uploaded (lastUploadTime to
 * currentUploadTime, in ms) and where the next one starts.
 */
public class GoogleFitDataHelper {

    protected long currentUploadTime;
    protected long lastUploadTime;
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * The window is uploaded: the next upload starts where this one ended.
     */
    protected void uploadSuccess() {
        // The end time is saved under LAST_SYS_TIME only on success, so a failed upload leaves the
        // stored time where it was.
        SharePreferenceUtils.putLong(AppApplication.getInstance(), "LAST_SYS_TIME", currentUploadTime);
    }
}
