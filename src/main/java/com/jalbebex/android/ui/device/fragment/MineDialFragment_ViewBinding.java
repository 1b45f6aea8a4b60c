package com.jalbebex.android.ui.device.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;

public class MineDialFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, so a null target marks the binding as already released.
     */
    private MineDialFragment target;

    /**
     * The two clickable views are kept so unbind can detach their listeners; tvMore has no field
     * on the target.
     */
    private View view7f09051c;
    private View view7f09053c;

    public MineDialFragment_ViewBinding(final MineDialFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing from source or the view has another type, so
        // the layout must keep these ids and types.
        target.mRecyclerViewSystem = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewSystem, "field 'mRecyclerViewSystem'", RecyclerView.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", BGARefreshLayout.class);
        target.mRecyclerViewDownload = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewDownload, "field 'mRecyclerViewDownload'", RecyclerView.class);
        target.llDownLoad = Utils.findRequiredViewAsType(source, R.id.llDownLoad, "field 'llDownLoad'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'toEdit'");
        target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        view7f09051c = view;
        // The debouncing listener drops a click that arrives right after another, so toEdit is not
        // run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMore, "method 'toDownLoadHistory'");
        view7f09053c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDownLoadHistory();
            }
        });
    }

    @Override
    public void unbind() {
        MineDialFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewSystem = null;
        target.layoutData = null;
        target.mRecyclerViewDownload = null;
        target.llDownLoad = null;
        target.tvEdit = null;

        // Removing the listeners drops their references to the fragment.
        view7f09051c.setOnClickListener(null);
        view7f09051c = null;
        view7f09053c.setOnClickListener(null);
        view7f09053c = null;
    }
}
