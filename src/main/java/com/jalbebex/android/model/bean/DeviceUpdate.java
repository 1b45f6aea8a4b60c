/*
 * Both flags default to false and can be changed through setters; fileUrl can only be read.
 */
package com.jalbebex.android.model.bean;

/**
 * Reply of firmware/checkUpdate: whether a newer firmware exists, whether it must be installed, and
 * its file.
 */
public class DeviceUpdate {

    private boolean update;
    private boolean forceUpdate;
    private String fileUrl;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
