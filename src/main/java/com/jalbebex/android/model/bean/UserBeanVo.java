/*
 * Pairs a user record with its bitmap; both start null.
 */
package com.jalbebex.android.model.bean;

import android.graphics.Bitmap;

public class UserBeanVo {

    public UserBean userBean;
    public Bitmap headerBitmap;
}
