/*
 * Adds nothing to BGANormalRefreshViewHolder; isLoadingMoreEnabled goes straight to the library
 * constructor, so each screen decides it when building the header.
 */
package com.jalbebex.android.ui.main.adapter;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * Pull-down header of the app's BGARefreshLayout lists: the library's normal header, whose texts
 * the screens set.
 */
public class BGAMyRefreshViewHolder extends BGANormalRefreshViewHolder {

    public BGAMyRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
