/*
 * Keeps two RvSlideLayout references that callers set when a row opens or is dragged, and
 * closeOpenMenu closes the remembered open row.
 */
package com.jalbebex.android.base.refresh;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.views.RvSlideLayout;

import java.util.List;

/**
 * Adapter of rows that slide open to show a delete menu: it keeps the one open row and the row
 * being dragged, so opening one closes the other.
 */
public abstract class BaseDeleteAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter<T, VH> {
    /**
     * At most one open row is remembered; holding a new one replaces the previous without closing
     * it.
     */
    private RvSlideLayout openMenu;
    private RvSlideLayout scrollingMenu;

    public BaseDeleteAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public void holdOpenMenu(RvSlideLayout slideLayout) {
        openMenu = slideLayout;
    }

    public void closeOpenMenu() {
        if (openMenu != null) {
            openMenu.closeMenu();
        }
        // Cleared even when nothing was open, so a second call does nothing.
        openMenu = null;
    }

    public RvSlideLayout getScrollingMenu() {
        return scrollingMenu;
    }

    public void setScrollingMenu(RvSlideLayout slideLayout) {
        scrollingMenu = slideLayout;
    }
}
