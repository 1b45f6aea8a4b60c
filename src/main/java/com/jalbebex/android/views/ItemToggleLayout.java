/*
 * Builds a label-and-switch row in code. The label takes all spare width, followed by a hidden
 * indeterminate progress indicator and a CustomToggleButton. Both the row and the switch send
 * their clicks to the private toggle method, which holds all tap handling. The interceptor and the
 * listener are independent fields that may be set or replaced at any time; with neither set, a tap
 * just flips the switch.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;

/**
 * Settings row with a label and a switch. A tap on the row or the switch first asks the
 * ToggleButtonCallback; if it returns true the switch keeps its state, otherwise it flips and the
 * OnToggleListener gets the new state. setOpen changes the state without a report.
 */
public class ItemToggleLayout extends LinearLayout {
    private final TextView lableTv;
    private final ProgressBar progressBar;
    private final CustomToggleButton toggleButton;
    private OnToggleListener onToggleListener;
    private ToggleButtonCallback toggleButtonCallback;

    public ItemToggleLayout(Context context) {
        this(context, null);
    }

    public ItemToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (52 * density));
        setPadding((int) (16 * density), 0, (int) (16 * density), 0);

        // The label shares the ItemLableValue attributes: index 0 the label, else index 9 the title.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        String lable = typedArray.getString(0);
        if (lable == null) {
            lable = typedArray.getString(9);
        }
        int lableColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.normal_font_color));
        float textSize = typedArray.getDimension(8, 15 * getResources().getDisplayMetrics().scaledDensity);
        typedArray.recycle();

        lableTv = new TextView(context);
        lableTv.setText(lable);
        lableTv.setTextColor(lableColor);
        lableTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Zero width with weight 1 lets the label fill the row and pushes the progress indicator
        // and the switch to the right edge.
        addView(lableTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // GONE, so it takes no room beside the switch while hidden.
        progressBar.setVisibility(GONE);
        int size = (int) (20 * density);
        addView(progressBar, new LayoutParams(size, size));

        toggleButton = new CustomToggleButton(context);
        addView(toggleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // One listener instance serves both views, so a tap flips the state exactly once whether
        // it lands on the switch or on the rest of the row.
        View.OnClickListener click = v -> toggle();
        toggleButton.setOnClickListener(click);
        setOnClickListener(click);
    }

    private void toggle() {
        // A null callback never intercepts, so the tap goes on to flip the switch.
        if (toggleButtonCallback != null && toggleButtonCallback.isIntercept()) {
            return;
        }
        // The switch is flipped before the listener runs, so the listener's isOpen argument and a
        // call to isOpen() inside it both give the new state.
        toggleButton.setSwitchState(!toggleButton.getSwitchState());
        if (onToggleListener != null) {
            onToggleListener.onToggle(this, toggleButton.getSwitchState());
        }
    }

    public void setOpen(boolean open) {
        // Also skips the intercept check, so code can set the state while the callback is blocking
        // taps.
        toggleButton.setSwitchState(open);
    }

    public boolean isOpen() {
        return toggleButton.getSwitchState();
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    public void setToggleButtonCallback(ToggleButtonCallback toggleButtonCallback) {
        this.toggleButtonCallback = toggleButtonCallback;
    }

    public void cancelProgressBar() {
        progressBar.setVisibility(GONE);
    }

    public interface OnToggleListener {
        void onToggle(ItemToggleLayout layout, boolean isOpen);
    }

    /**
     * Returns true to keep the switch as it is.
     */
    public interface ToggleButtonCallback {
        boolean isIntercept();
    }
}
