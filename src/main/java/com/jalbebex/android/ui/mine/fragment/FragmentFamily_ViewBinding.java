/*
 * Connects a FragmentFamily instance to its inflated layout. The constructor looks up each
 * required view in source, casts it and stores it in the fragment's fields. It then attaches
 * debounced click listeners that forward to addMember, inviteGuardian and toShowMore. The three
 * clicked views are also kept in this object so unbind can detach their listeners later. The
 * constructor runs first; unbind may then run once for the binding.
 */
package com.jalbebex.android.ui.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;

public class FragmentFamily_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks this binding as already
     * cleared, which is what the check in unbind relies on.
     */
    private FragmentFamily target;
    /**
     * Kept only so unbind can remove the listener; the fragment holds the same view in its
     * btnAddMember field.
     */
    private View btnAddMemberView;
    private View btnInviteGuardianView;
    private View tvMoreView;

    public FragmentFamily_ViewBinding(final FragmentFamily target, View source) {
        this.target = target;
        target.layoutInvitation = Utils.findRequiredViewAsType(source, R.id.layoutInvitation, "field 'layoutInvitation'", LinearLayout.class);
        target.recyclerViewInvitation = Utils.findRequiredViewAsType(source, R.id.recyclerViewInvitation, "field 'recyclerViewInvitation'", RecyclerView.class);
        target.layoutGuardian = Utils.findRequiredViewAsType(source, R.id.layoutGuardian, "field 'layoutGuardian'", LinearLayout.class);
        target.recyclerViewGuardian = Utils.findRequiredViewAsType(source, R.id.recyclerViewGuardian, "field 'recyclerViewGuardian'", RecyclerView.class);
        target.layoutMember = Utils.findRequiredViewAsType(source, R.id.layoutMember, "field 'layoutMember'", LinearLayout.class);
        target.recyclerViewMember = Utils.findRequiredViewAsType(source, R.id.recyclerViewMember, "field 'recyclerViewMember'", RecyclerView.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", BGARefreshLayout.class);
        // One lookup serves both the field and the click handler; the description names both so a
        // missing view reports which binding needed it.
        View view = Utils.findRequiredView(source, R.id.btnAddMember, "field 'btnAddMember' and method 'addMember'");
        target.btnAddMember = Utils.castView(view, R.id.btnAddMember, "field 'btnAddMember'", Button.class);
        btnAddMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMember();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnInviteGuardian, "field 'btnInviteGuardian' and method 'inviteGuardian'");
        target.btnInviteGuardian = Utils.castView(view2, R.id.btnInviteGuardian, "field 'btnInviteGuardian'", Button.class);
        btnInviteGuardianView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteGuardian();
            }
        });
        // tvMore is bound only for its click and gets no field in the fragment, so this object
        // holds the only reference used to detach its listener.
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
        // Reads target into a local first so the null check and the clearing use one value; a
        // second call finds null and falls through to the exception.
        FragmentFamily target = this.target;
        if (target != null) {
            this.target = null;
            target.layoutInvitation = null;
            target.recyclerViewInvitation = null;
            target.layoutGuardian = null;
            target.recyclerViewGuardian = null;
            target.layoutMember = null;
            target.recyclerViewMember = null;
            target.layoutData = null;
            target.btnAddMember = null;
            target.btnInviteGuardian = null;
            // Listeners are removed before the references are dropped, so these views no longer
            // call into the fragment after unbinding.
            btnAddMemberView.setOnClickListener(null);
            btnAddMemberView = null;
            btnInviteGuardianView.setOnClickListener(null);
            btnInviteGuardianView = null;
            tvMoreView.setOnClickListener(null);
            tvMoreView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
