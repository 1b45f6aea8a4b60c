/*
 * Holds three int values, background, theme id and theme, through plain getters and setters that
 * check nothing. Each value stays 0 until its setter is called.
 */
package com.jalbebex.android.ui.device.bean;

public class DialCenterBean {

    private int backgroundRes;
    private int themeId;
    private int themeRes;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getThemeRes() {
        return themeRes;
    }

    public void setThemeRes(int themeRes) {
        this.themeRes = themeRes;
    }
}
