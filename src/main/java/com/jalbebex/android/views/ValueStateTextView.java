/*
 * Keeps a single GradientDrawable as the background and recolours it in updateState whenever the
 * open flag changes. It also copies the flag into the view's selected state. The constructor calls
 * updateState, so a new view starts with the off look.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;

/**
 * A label with an on/off state: on shows white text on a filled round background, off shows grey
 * text on an outlined one.
 */
public class ValueStateTextView extends AppCompatTextView {
    private boolean isOpen;
    private final GradientDrawable background = new GradientDrawable();

    public ValueStateTextView(Context context) {
        this(context, null);
    }

    public ValueStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Corner radius of 16 dp in pixels.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 16);
        setBackground(background);
        updateState();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        updateState();
    }

    private void updateState() {
        int main = ContextCompat.getColor(getContext(), R.color.colorHome);
        // One dp truncated to whole pixels: density 1.5 gives a 1 px stroke. Both states use the
        // same width, so switching does not shift the text.
        int stroke = (int) getResources().getDisplayMetrics().density;
        if (isOpen) {
            background.setColor(main);
            // The stroke matches the fill, so the on look is a solid shape with the same outline
            // width as the off look.
            background.setStroke(stroke, main);
            setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            // Colour 0 is fully transparent, leaving only the outline.
            background.setColor(0);
            background.setStroke(stroke, ContextCompat.getColor(getContext(), R.color.small_font_color));
            setTextColor(ContextCompat.getColor(getContext(), R.color.small_font_color));
        }
        setSelected(isOpen);
    }
}
