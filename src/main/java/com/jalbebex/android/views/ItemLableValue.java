/*
 * Builds a settings row entirely in code. The constructor reads the styled attributes once and
 * recycles them. It then puts a horizontal row, and optionally a divider below it, inside this
 * vertical layout. The row holds, in order, an optional icon, the label, a value text that takes
 * the remaining width, a small right image and an optional arrow. Only the label, the value and
 * the right image are kept in fields, so only their text, colours and image can change after
 * construction; the icon, arrow and divider stay as built.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;

/**
 * Settings row: optional icon, label, value on the right, optional right image and an arrow.
 * Attributes come from the ItemLableValue styleable: 0 label, 1 label colour, 2 value, 3 value
 * colour, 4 icon, 5 right image, 6 show arrow, 7 show bottom line, 8 text size, 9 title (used as
 * the label when 0 is absent).
 */
public class ItemLableValue extends LinearLayout {
    private final TextView lableTv;
    private final TextView valueTv;
    private final ImageView rightImg;

    public ItemLableValue(Context context) {
        this(context, null);
    }

    public ItemLableValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density turns dp figures into pixels: with density 2, the 52 dp minimum height becomes
        // 104 px and the 16 dp side padding becomes 32 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        String lable = typedArray.getString(0);
        // Falls back to the title attribute so either one can name the row; if both are absent the
        // label stays null and the TextView shows no text.
        if (lable == null) {
            lable = typedArray.getString(9);
        }
        int lableColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.normal_font_color));
        String value = typedArray.getString(2);
        int valueColor = typedArray.getColor(3, ContextCompat.getColor(context, R.color.small_font_color));
        int icon = typedArray.getResourceId(4, 0);
        int rightIcon = typedArray.getResourceId(5, 0);
        boolean showArrow = typedArray.getBoolean(6, true);
        boolean showLine = typedArray.getBoolean(7, false);
        // The default is 15 sp turned into pixels, so it matches the COMPLEX_UNIT_PX sizes used
        // below; getDimension already returns a set attribute in pixels.
        float textSize = typedArray.getDimension(8, 15 * getResources().getDisplayMetrics().scaledDensity);
        // Every value needed later is copied into locals above, because the TypedArray must not be
        // read after recycle.
        typedArray.recycle();

        // Vertical so the optional divider sits under the row rather than beside it.
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight((int) (52 * density));
        row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (icon != 0) {
            ImageView iconImg = new ImageView(context);
            iconImg.setImageResource(icon);
            int size = (int) (24 * density);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = (int) (12 * density);
            row.addView(iconImg, lp);
        }

        lableTv = new TextView(context);
        lableTv.setText(lable);
        lableTv.setTextColor(lableColor);
        lableTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        row.addView(lableTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueTv = new TextView(context);
        valueTv.setText(value);
        valueTv.setTextColor(valueColor);
        // The value is 90% of the label size: a 15 sp label at scaledDensity 2 is 30 px, which
        // gives a 27 px value.
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);
        valueTv.setGravity(Gravity.END);
        // Zero width with weight 1 gives the value all the space the other row children leave, and
        // END gravity then pushes its text against the right image or arrow.
        LayoutParams valueLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        valueLp.leftMargin = (int) (12 * density);
        row.addView(valueTv, valueLp);

        // Always added at 10 dp square; setRightBitmap switches it between VISIBLE and GONE so a
        // missing image takes no room in the row.
        rightImg = new ImageView(context);
        rightImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int dot = (int) (10 * density);
        LayoutParams imgLp = new LayoutParams(dot, dot);
        imgLp.leftMargin = (int) (6 * density);
        row.addView(rightImg, imgLp);
        setRightBitmap(rightIcon);

        if (showArrow) {
            TextView arrow = new TextView(context);
            arrow.setText("\u203A");
            arrow.setTextColor(ContextCompat.getColor(context, R.color.small_font_color));
            // The arrow text is 1.4 times the label size, so it scales along with the attribute
            // text size.
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.4f);
            LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowLp.leftMargin = (int) (8 * density);
            row.addView(arrow, arrowLp);
        }

        if (showLine) {
            View line = new View(context);
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.small_font_color));
            // Half a dp is truncated to whole pixels, so Math.max keeps at least one pixel: at
            // density 1.5, (int) 0.75 is 0 and the line is drawn 1 px tall.
            LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density)));
            // The 16 dp indent lines the divider up with the row's left padding.
            lineLp.leftMargin = (int) (16 * density);
            addView(line, lineLp);
        }
    }

    public void setValue(String value) {
        valueTv.setText(value);
    }

    public void setLableColor(int color) {
        lableTv.setTextColor(color);
    }

    public void setValueColor(int color) {
        valueTv.setTextColor(color);
    }

    /**
     * Shows the drawable or mipmap resource at the right; 0 hides it.
     */
    public void setRightBitmap(int resId) {
        // Clearing the drawable drops the previous image, and GONE removes its 10 dp box and 6 dp
        // margin from the row.
        if (resId == 0) {
            rightImg.setImageDrawable(null);
            rightImg.setVisibility(GONE);
        } else {
            rightImg.setImageResource(resId);
            rightImg.setVisibility(VISIBLE);
        }
    }
}
