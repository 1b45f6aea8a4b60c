/*
 * Declares the lifecycle a location source implements: init with a context, start and stop
 * updates, deliver each LocationMessage, and release in onDestory.
 */
package com.jalbebex.android.base;

import android.content.Context;

import com.jalbebex.android.model.bean.LocationMessage;

public interface IBaseLocation {

    void init(Context context);

    void startLocation(boolean isFirst);

    void stopLocation();

    void onLocationChanged(LocationMessage message);

    void onDestory();
}
