/*
 * Holds an upgrade type and a version number, each an int that defaults to 0, behind unchecked
 * getters and setters.
 */
package com.jalbebex.android.model.bean;

public class VersionBean {

    private int upgradeType;
    /**
     * 版本号
     */
    private int version;

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
