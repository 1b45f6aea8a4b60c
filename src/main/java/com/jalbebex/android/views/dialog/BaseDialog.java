/*
 * Wraps a Dialog built with the MyDialog style so subclasses can fill in its content, place it
 * with setDialogLocation, and open or close it through guarded show and dismiss calls. It is its
 * own click listener, so any view wired to it closes the dialog; subclasses that override onClick
 * keep that by calling up.
 */
package com.jalbebex.android.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.jalbebex.android.R;

public class BaseDialog implements View.OnClickListener {
    protected Context mContext;//上下文
    protected Dialog dialog;

    protected BaseDialog(Context context) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.MyDialog);
    }

    /**
     * Stretches the window to full width and sets y to the display height, which pushes it toward
     * the bottom edge; touches outside the window also cancel it.
     */
    protected void setDialogLocation(Context context, Dialog dialog) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp.x = 0; // 新位置X坐标
        lp.y = wm.getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        // The isShowing checks make repeated show or dismiss calls harmless.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
