/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): shows the picker layout in a dialog or in a decor view. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configuration.PickerOptions;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final PickerOptions options;
    protected final ViewGroup contentContainer;
    private Dialog dialog;
    private View clickView;

    public BasePickerView(PickerOptions options) {
        this.options = options;
        contentContainer = new FrameLayout(options.context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        View layout = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer, false);
        contentContainer.addView(layout);
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer);
            dialog.setCanceledOnTouchOutside(options.cancelable);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (options.decorView == null) {
            options.decorView = ((Activity) options.context).findViewById(android.R.id.content);
        }
    }

    protected WheelView initWheel(int id) {
        WheelView wheel = contentContainer.findViewById(id);
        wheel.setDividerColor(options.dividerColor);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheel.setItemsVisibleCount(options.itemsVisibleCount);
        wheel.setTextColorCenter(options.textColorCenter);
        wheel.setTextSize(options.textSizeContent);
        return wheel;
    }

    protected View getClickView() {
        return clickView;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (contentContainer.getParent() == null) {
            options.decorView.addView(contentContainer);
        }
    }

    /** Shows the picker; v comes back as the view argument of the select callback. */
    public void show(View v, boolean withAnim) {
        // withAnim is ignored in this stub, so the picker appears without animation; the library
        // slides it in when withAnim is true.
        clickView = v;
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (contentContainer.getParent() != null) {
            ((ViewGroup) contentContainer.getParent()).removeView(contentContainer);
        }
    }

    /**
     * Only a dialog picker is affected in this stub, whereas the library also lets the back key
     * dismiss a picker shown in the decor view.
     */
    public void setKeyBackCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
    }
}
