/*
 * Plain holder with no logic: each setter stores its value unchanged and each getter returns it,
 * so null urls pass through as given.
 */
package com.jalbebex.android.ui.device.bean;

/**
 * A dial preview on the device tab: background and template pictures, or a drawable when offline.
 */
public class DeviceDialCenter {

    private String backgroundUrl;
    private String imageUrl;
    /**
     * An int, so it reads zero until setBackgroundId is called.
     */
    private int backgroundId;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }
}
