/*
 * Supplies the item count, the text per index and the widest text length that a wheel view uses to
 * draw and measure itself.
 */
package com.jalbebex.android.views.wheel;

/**
 * Items shown by a wheel.
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    /**
     * The longest item text, in characters.
     */
    int getMaximumLength();
}
