/*
 * Lets a list adapter reuse inflated rows. The first request for a row inflates the layout and
 * stores the holder in the view's tag; later requests with that recycled view read the holder back
 * from the tag.
 */
package com.jalbebex.android.ui.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for LuAdapter: inflates the item layout once per recycled row and keeps itself in the
 * row's tag.
 */
public class ViewHolder {
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // This assumes every recycled view was made here. A view whose tag is something else fails
        // the cast, and one with no tag returns null.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }
}
