/*
 * Equality and hash use only packageName, so a HashSet or a contains check keeps one entry per
 * player, whatever its name or icon.
 */
package com.jalbebex.android.model.bean;

import android.graphics.drawable.Drawable;

/**
 * A music player app of the phone: package, icon and name. Two entries with the same package are
 * the same player.
 */
public class MusicPlayData {

    /**
     * Public, and used by equals and hashCode. Changing it while the object sits in a hash set or
     * map makes it unfindable there.
     */
    public String packageName;
    public String playName;
    private Drawable playIcon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPlayName() {
        return playName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public Drawable getPlayIcon() {
        return playIcon;
    }

    public void setPlayIcon(Drawable playIcon) {
        this.playIcon = playIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MusicPlayData)) {
            return false;
        }
        String other = ((MusicPlayData) o).packageName;
        // Two null packages count as equal, which matches hashCode's 0 for null.
        return packageName == null ? other == null : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
