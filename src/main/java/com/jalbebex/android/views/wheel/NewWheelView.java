/*
 * A concrete wheel that forwards each current-item change to a list of OnWheelChangedNewListener.
 * Unlike WheelView, it turns zero padding on in its constructor, so single digits show as two.
 */
package com.jalbebex.android.views.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker reporting to OnWheelChangedNewListener. Single-digit items are shown with a
 * leading zero ("05") unless setAddZero(false).
 */
public class NewWheelView extends BaseWheelView {
    private final List<OnWheelChangedNewListener> changingListeners = new ArrayList<>();

    public NewWheelView(Context context) {
        this(context, null);
    }

    public NewWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Padding is on by default here; WheelView leaves it off.
        setZeroPadding(true);
    }

    public void setAddZero(boolean addZero) {
        setZeroPadding(addZero);
    }

    /**
     * Adds a listener; null removes all of them.
     */
    public void addChangingListener(OnWheelChangedNewListener listener) {
        if (listener == null) {
            changingListeners.clear();
        } else {
            changingListeners.add(listener);
        }
    }

    @Override
    void itemChanged(int oldValue, int newValue) {
        // Iterating over a copy lets a listener add listeners, or clear them with null, during the
        // callback without a ConcurrentModificationException.
        for (OnWheelChangedNewListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
