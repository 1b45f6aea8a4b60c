/*
 * Shows a focusable, wrap-content popup placed relative to an anchor view and dims the host
 * activity while it is open. The Builder collects the activity, the content view and the dim
 * alpha. showAtAnchorView measures the content, turns the two position codes into drop-down
 * offsets, applies the dim and shows the popup. The dismiss listener set in the constructor undoes
 * the dim, so the alpha is reset however the popup closes.
 */
package com.jalbebex.android.views.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup menu shown next to an anchor view. While it is open the activity window is dimmed to the
 * builder's alpha; dismissing restores it.
 */
public class SmartPopupWindow extends PopupWindow {
    /**
     * Vertical positions: 0 centred on the anchor, 1 above, 2 below, 3 tops aligned, 4 bottoms
     * aligned.
     */
    public static final int VERTICAL_CENTER = 0, VERTICAL_ABOVE = 1, VERTICAL_BELOW = 2, VERTICAL_ALIGN_TOP = 3, VERTICAL_ALIGN_BOTTOM = 4;
    /**
     * Horizontal positions: 0 centred on the anchor, 1 to its left, 2 to its right, 3 left edges
     * aligned, 4 right edges aligned.
     */
    public static final int HORIZONTAL_CENTER = 0, HORIZONTAL_LEFT = 1, HORIZONTAL_RIGHT = 2, HORIZONTAL_ALIGN_LEFT = 3, HORIZONTAL_ALIGN_RIGHT = 4;

    private final Activity activity;
    private final float alpha;

    private SmartPopupWindow(Activity activity, View contentView, float alpha) {
        // The last argument makes the popup focusable, so it receives key and touch input while it
        // is shown.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.alpha = alpha;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every dismissal resets the window alpha to fully opaque, undoing the dim applied in
        // showAtAnchorView.
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Shows the popup at the given position relative to the anchor, moved by x and y pixels.
     */
    public void showAtAnchorView(View anchor, int verticalPos, int horizontalPos, int x, int y) {
        View content = getContentView();
        // The content is measured with no size limit so its natural width and height are known
        // before it is shown. This works because getWidth and getHeight are still zero at this
        // point.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        // The anchor must already be laid out; before layout its width and height are 0 and every
        // position collapses onto its bottom-left corner.
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        // Offsets are from the anchor's bottom-left corner, where showAsDropDown places the popup.
        int xOff;
        switch (horizontalPos) {
            case HORIZONTAL_LEFT:
                // Shifting left by the popup's full width puts its right edge on the anchor's left
                // edge.
                xOff = -w;
                break;
            case HORIZONTAL_RIGHT:
                xOff = aw;
                break;
            case HORIZONTAL_ALIGN_LEFT:
                xOff = 0;
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                xOff = aw - w;
                break;
            default:
                // Centring example: for an anchor 100 wide and a popup 60 wide, xOff is (100 - 60)
                // / 2 = 20.
                xOff = (aw - w) / 2;
                break;
        }
        int yOff;
        switch (verticalPos) {
            case VERTICAL_ABOVE:
                // Lifting the popup by the anchor height plus its own height puts its bottom edge
                // on the anchor's top edge.
                yOff = -(ah + h);
                break;
            case VERTICAL_BELOW:
                yOff = 0;
                break;
            case VERTICAL_ALIGN_TOP:
                yOff = -ah;
                break;
            case VERTICAL_ALIGN_BOTTOM:
                yOff = -h;
                break;
            default:
                // Centring example: for an anchor 40 high and a popup 100 high, yOff is -(140) / 2
                // = -70. The popup's centre lands at -70 + 50 = -20, which is the anchor's middle.
                // Integer division drops odd half pixels.
                yOff = -(ah + h) / 2;
                break;
        }
        // Dimming happens before showing; the dismiss listener is the only place the alpha is set
        // back to 1.
        setWindowAlpha(alpha);
        showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    public static class Builder {
        private final Activity activity;
        private final View contentView;
        private float alpha = 1f;

        private Builder(Activity activity, View contentView) {
            this.activity = activity;
            this.contentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        /**
         * Alpha of the activity window while the popup is open, from 0 to 1.
         */
        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            return new SmartPopupWindow(activity, contentView, alpha);
        }
    }
}
