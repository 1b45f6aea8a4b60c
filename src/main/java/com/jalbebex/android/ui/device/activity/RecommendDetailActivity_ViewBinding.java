/*
 * Finds the activity's required RecyclerView in a view tree and stores it in the activity's field;
 * unbind clears the field again.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class RecommendDetailActivity_ViewBinding implements Unbinder {
    private RecommendDetailActivity target;

    /**
     * Uses the window's decor view as the tree to search.
     */
    public RecommendDetailActivity_ViewBinding(RecommendDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecommendDetailActivity_ViewBinding(RecommendDetailActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecommendDetailActivity target = this.target;
        // Unbinding a second time throws, because the target reference is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
