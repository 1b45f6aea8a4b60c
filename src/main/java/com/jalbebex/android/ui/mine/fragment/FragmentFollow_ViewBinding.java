/*
 * Connects a FragmentFollow instance to its inflated layout. The constructor finds each required
 * view, casts it and stores it in the fragment's fields. It then attaches debounced click
 * listeners that send btnScan to toScan and both tvMore3 and tvMore to toShowMore. The three
 * clicked views are held here only so unbind can detach their listeners, since the fragment keeps
 * no field for them. unbind clears the fields and listeners once and throws if called again.
 */
package com.jalbebex.android.ui.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;

public class FragmentFollow_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind throw.
     */
    private FragmentFollow target;
    private View btnScanView;
    private View tvMore3View;
    private View tvMoreView;

    public FragmentFollow_ViewBinding(final FragmentFollow target, View source) {
        this.target = target;
        target.layoutInvited = Utils.findRequiredViewAsType(source, R.id.layoutInvited, "field 'layoutInvited'", LinearLayout.class);
        target.layoutFamily = Utils.findRequiredViewAsType(source, R.id.layoutFamily, "field 'layoutFamily'", LinearLayout.class);
        target.invitedRecyclerView = Utils.findRequiredViewAsType(source, R.id.invitedRecyclerView, "field 'invitedRecyclerView'", RecyclerView.class);
        target.familyRecyclerView = Utils.findRequiredViewAsType(source, R.id.familyRecyclerView, "field 'familyRecyclerView'", RecyclerView.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", BGARefreshLayout.class);
        target.layoutNotData = Utils.findRequiredViewAsType(source, R.id.layoutNotData, "field 'layoutNotData'", RelativeLayout.class);
        target.layoutTips = Utils.findRequiredViewAsType(source, R.id.layoutTips, "field 'layoutTips'", LinearLayout.class);
        // The description string is reported if the view is missing from the layout, where a
        // missing required view stops binding with an exception.
        View view = Utils.findRequiredView(source, R.id.btnScan, "method 'toScan'");
        btnScanView = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one
        // has been handled, so a quick double tap starts the scan flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toScan();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tvMore3, "method 'toShowMore'");
        tvMore3View = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShowMore();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tvMore, "method 'toShowMore'");
        tvMoreView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShowMore();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentFollow target = this.target;
        if (target != null) {
            this.target = null;
            target.layoutInvited = null;
            target.layoutFamily = null;
            target.invitedRecyclerView = null;
            target.familyRecyclerView = null;
            target.layoutData = null;
            target.layoutNotData = null;
            target.layoutTips = null;
            // Listeners are detached before the references are dropped, so a late click cannot
            // call into a fragment whose view fields are already null.
            btnScanView.setOnClickListener(null);
            btnScanView = null;
            tvMore3View.setOnClickListener(null);
            tvMore3View = null;
            tvMoreView.setOnClickListener(null);
            tvMoreView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
