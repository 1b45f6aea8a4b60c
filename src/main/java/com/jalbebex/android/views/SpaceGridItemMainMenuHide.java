/*
 * Pads grid items by layout position: even positions get 8 dp on the left and right, and odd
 * positions get 16 dp on the left only.
 */
package com.jalbebex.android.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.util.ScreenUtil;

public class SpaceGridItemMainMenuHide extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceGridItemMainMenuHide(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Position parity, not the item's column, picks the branch, so positions 0, 2 and 4 get
        // the symmetric padding.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.right = ScreenUtil.dp2px(8);
            outRect.left = ScreenUtil.dp2px(8);
        } else {
            outRect.left = ScreenUtil.dp2px(16);
        }
    }
}
