/*
 * Adds spacing around grid items according to their layout position. The item at position 0 gets
 * no offsets, other even positions get 11 dp on both left and right, and odd positions get 18 dp
 * on the left only.
 */
package com.jalbebex.android.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.util.ScreenUtil;

public class SpaceGridItemMainMenu extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceGridItemMainMenu(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (parent.getChildLayoutPosition(view) != 0) {
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                //双数就左右都留出缝隙
                outRect.right = ScreenUtil.dp2px(11);
                outRect.left = ScreenUtil.dp2px(11);
            } else {
                // Odd positions get no right offset.
                outRect.left = ScreenUtil.dp2px(18);
            }
        }

    }
}
