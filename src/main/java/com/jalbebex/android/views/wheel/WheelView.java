/*
 * A concrete wheel that forwards each current-item change to a list of OnWheelChangedListener.
 * Zero padding stays off.
 */
package com.jalbebex.android.views.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker reporting to OnWheelChangedListener.
 */
public class WheelView extends BaseWheelView {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a listener; null removes all of them.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener == null) {
            changingListeners.clear();
        } else {
            changingListeners.add(listener);
        }
    }

    @Override
    void itemChanged(int oldValue, int newValue) {
        // A copy is iterated so listeners may change the list while being called.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
