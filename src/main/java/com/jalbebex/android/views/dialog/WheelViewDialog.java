/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding three wheel pickers from
 * one layout. It hands the chosen values to a callback. Callers fill the wheels through the
 * getters, may set a per-wheel offset and register an OnSelectClick. The confirm button adds each
 * offset to its wheel's current index before reporting.
 */
package com.jalbebex.android.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jalbebex.android.R;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.views.wheel.NewWheelView;

public class WheelViewDialog extends Dialog {

    NewWheelView wv_1, wv_2, wv_3;

    /**
     * Each offset is added to its wheel's zero-based index on confirm. All default to 0, so raw
     * indices are reported unless set; for example an offset of 1900 with index 24 reports 1924.
     */
    private int startOffset1, startOffset2, startOffset3;

    private OnSelectClick onSelectClick;

    public void setOnSelectClick(OnSelectClick onSelectClick) {
        this.onSelectClick = onSelectClick;
    }

    public WheelViewDialog(Context context) {
        super(context, R.style.MyDialog);
        init();
    }

    public WheelViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public NewWheelView getWv_1() {
        return wv_1;
    }

    public NewWheelView getWv_2() {
        return wv_2;
    }

    public NewWheelView getWv_3() {
        return wv_3;
    }

    public void setStartOffset1(int startOffset1) {
        this.startOffset1 = startOffset1;
    }

    public void setStartOffset2(int startOffset2) {
        this.startOffset2 = startOffset2;
    }

    public void setStartOffset3(int startOffset3) {
        this.startOffset3 = startOffset3;
    }


    /**
     * Both constructors run this, so the views and click handlers exist as soon as the dialog is
     * constructed, before show().
     */
    private void init() {
        setContentView(R.layout.dialog_wheelviews);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        Window m_window = getWindow();
        WindowManager.LayoutParams params = m_window.getAttributes();
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        params.width = screenWidth;

        wv_1 = (NewWheelView) findViewById(R.id.wv_1);
        wv_2 = (NewWheelView) findViewById(R.id.wv_2);
        wv_3 = (NewWheelView) findViewById(R.id.wv_3);

        findViewById(R.id.cancle).setOnClickListener(v -> dismiss());
        // The listener and offsets are read at click time, so they may be set at any point before
        // the user confirms; with no listener the dialog only closes.
        findViewById(R.id.set).setOnClickListener(v -> {
            if (onSelectClick != null) {
                onSelectClick.onSelect(wv_1.getCurrentItem() + startOffset1, wv_2.getCurrentItem() + startOffset2, wv_3.getCurrentItem() + startOffset3);
            }
            dismiss();
        });
    }

    public interface OnSelectClick {
        void onSelect(int item1, int item2, int item3);
    }
}
