/*
 * Connects MainFragmentNew to its layout. The constructor finds each required view under source,
 * assigns typed references to the fragment's fields and sets click listeners that forward to its
 * handlers. unbind reverses all of this exactly once. Six clickable views are held here as well,
 * because unbind must detach their listeners after the fragment's fields are gone. A second unbind
 * throws IllegalStateException.
 */
package com.jalbebex.android.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;

public class MainFragmentNew_ViewBinding implements Unbinder {
    private MainFragmentNew target;

    /**
     * tvClose1View, imgClose2View and tvGoSet1View are the only references to those views, since
     * the fragment has no fields for tv_close1, img_close2 or tv_go_set1.
     */
    private View btnEditView;
    private View linAddDeviceView;
    private View tvGoYanz2View;
    private View tvClose1View;
    private View imgClose2View;
    private View tvGoSet1View;

    /**
     * Lookups run in order, and each throws when the id is missing or the view's class differs.
     * The quoted string names the field or method in that message, and assignments made before a
     * failure are kept.
     */
    public MainFragmentNew_ViewBinding(final MainFragmentNew target, View source) {
        this.target = target;

        View view;
        target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
        target.mRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShow, "field 'mRecyclerViewShow'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'editMainMenu'");
        target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", TextView.class);
        btnEditView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Its anonymous subclass captures
        // target, which is why unbind must clear every listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editMainMenu();
            }
        });
        target.mRecyclerViewHide = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHide, "field 'mRecyclerViewHide'", RecyclerView.class);
        target.hideLayout = Utils.findRequiredViewAsType(source, R.id.hideLayout, "field 'hideLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lin_add_device, "field 'lin_add_device' and method 'linAddDevice'");
        target.lin_add_device = Utils.castView(view, R.id.lin_add_device, "field 'lin_add_device'", LinearLayout.class);
        linAddDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.linAddDevice();
            }
        });
        target.img_add_device = Utils.findRequiredViewAsType(source, R.id.img_add_device, "field 'img_add_device'", ImageView.class);
        target.tv_deviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'tv_deviceName'", TextView.class);
        // tv_close is bound as a field with no listener. The close click comes from tv_close1
        // instead, which calls tvClose.
        target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
        target.lin_keep_health = Utils.findRequiredViewAsType(source, R.id.lin_keep_health, "field 'lin_keep_health'", LinearLayout.class);
        // Unlike lin_keep_health, this one is typed as RelativeLayout.
        target.lin_keep_health1 = Utils.findRequiredViewAsType(source, R.id.lin_keep_health1, "field 'lin_keep_health1'", RelativeLayout.class);
        // The handler tv_go_yanz has a different name from the field tv_go_yanz2 it is attached
        // to.
        view = Utils.findRequiredView(source, R.id.tv_go_yanz2, "field 'tv_go_yanz2' and method 'tv_go_yanz'");
        target.tv_go_yanz2 = Utils.castView(view, R.id.tv_go_yanz2, "field 'tv_go_yanz2'", TextView.class);
        tvGoYanz2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_go_yanz();
            }
        });
        target.rela_go_verify2 = Utils.findRequiredViewAsType(source, R.id.rela_go_verify2, "field 'rela_go_verify2'", RelativeLayout.class);
        target.viewFliper = Utils.findRequiredViewAsType(source, R.id.viewFliper, "field 'viewFliper'", ViewFlipper.class);
        // This view is bound only for its click, so the reference is stored here and not in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.tv_close1, "method 'tvClose'");
        tvClose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvClose();
            }
        });
        // img_close2 names both the view id and the fragment method it triggers.
        view = Utils.findRequiredView(source, R.id.img_close2, "method 'img_close2'");
        imgClose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img_close2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_set1, "method 'tvGoset'");
        tvGoSet1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvGoset();
            }
        });
    }

    @Override
    public void unbind() {
        MainFragmentNew target = this.target;
        // this.target is nulled next, so this check is what turns a repeated unbind into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barBgTitle = null;
        target.mRefreshLayout = null;
        target.mRecyclerViewShow = null;
        target.btnEdit = null;
        target.mRecyclerViewHide = null;
        target.hideLayout = null;
        target.lin_add_device = null;
        target.img_add_device = null;
        target.tv_deviceName = null;
        target.tv_close = null;
        target.lin_keep_health = null;
        target.lin_keep_health1 = null;
        target.tv_go_yanz2 = null;
        target.rela_go_verify2 = null;
        target.viewFliper = null;

        // Each saved view drops its listener so the captured fragment can be released while the
        // views live on. The saved references are then nulled too.
        btnEditView.setOnClickListener(null);
        btnEditView = null;
        linAddDeviceView.setOnClickListener(null);
        linAddDeviceView = null;
        tvGoYanz2View.setOnClickListener(null);
        tvGoYanz2View = null;
        tvClose1View.setOnClickListener(null);
        tvClose1View = null;
        imgClose2View.setOnClickListener(null);
        imgClose2View = null;
        tvGoSet1View.setOnClickListener(null);
        tvGoSet1View = null;
    }
}
