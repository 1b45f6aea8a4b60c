/*
 * Adapts a generic array to WheelAdapter, turning each element into text with String.valueOf. The
 * maximum length is taken from the constructor and never computed from the items.
 */
package com.jalbebex.android.views.wheel;

/**
 * Wheel items from an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;
    private final int length;

    /**
     * @param length the longest item text expected, in characters
     */
    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        // The value is used only to size the wheel's width in onMeasure.
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes return null, which BaseWheelView.itemText draws as an empty string.
        if (index < 0 || index >= items.length) {
            return null;
        }
        return String.valueOf(items[index]);
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
