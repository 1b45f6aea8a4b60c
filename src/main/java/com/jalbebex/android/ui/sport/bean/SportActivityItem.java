/*
 * Read-only value for one tile: an icon resource id plus value and label strings, all fixed at
 * construction with no setters.
 */
package com.jalbebex.android.ui.sport.bean;

/**
 * A value tile of the workout detail screen: icon, value and label.
 */
public class SportActivityItem {

    private int imgResource;
    private String content;
    private String des;

    public SportActivityItem(int imgResource, String content, String des) {
        this.imgResource = imgResource;
        this.content = content;
        this.des = des;
    }

    public int getImgResource() {
        return imgResource;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }
}
