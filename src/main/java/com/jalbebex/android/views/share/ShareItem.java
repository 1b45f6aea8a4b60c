/*
 * Immutable value for one share target: a drawable resource id, a display name and an integer tag
 * that identifies the target.
 */
package com.jalbebex.android.views.share;

/**
 * One share target: its icon, its name and its ShareHelper SHARE_TYEP_ code.
 */
public class ShareItem {
    private final int icon;
    private final String name;
    private final int iconTag;

    public ShareItem(int icon, String name, int iconTag) {
        this.icon = icon;
        this.name = name;
        this.iconTag = iconTag;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getIconTag() {
        return iconTag;
    }
}
