/*
 * Receives the old and new current-item index of a NewWheelView after each change.
 */
package com.jalbebex.android.views.wheel;

/**
 * Told each time the current item of a NewWheelView changes.
 */
public interface OnWheelChangedNewListener {
    void onChanged(NewWheelView wheel, int oldValue, int newValue);
}
