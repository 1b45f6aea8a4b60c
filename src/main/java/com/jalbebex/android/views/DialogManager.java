/*
 * Shows a progress dialog with the given message that outside touches cannot dismiss, and returns
 * it so the caller can close it.
 */
package com.jalbebex.android.views;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogManager {

    public static ProgressDialog showWaitDialog(Context ctx, String dialogText) {
        ProgressDialog waitDialog = new ProgressDialog(ctx);
        waitDialog.setMessage(dialogText);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        return waitDialog;
    }
}
