/*
 * Connects MineFragment to its inflated layout in the same manner: the constructor finds each view
 * by id in source, fills seventeen fragment fields and attaches ten click listeners that call the
 * fragment's handlers, and unbind reverses all of it once. Some views are fields only (ilAbout,
 * ilSafe, ivHeader, rlContent, tvUserName, tvLogin, ivArrow, medalRecycle, medalUnachieve, llSos),
 * some are click targets only (ilSystem, ilSos, ivCamear), and the rest are both. Two different
 * views, imgBackground and ivCamear, lead to the same toSetBack handler.
 */
package com.jalbebex.android.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemLableValue;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as its run-once marker.
     */
    private MineFragment target;

    /**
     * One field per listener-bearing view, kept only so unbind can detach that listener.
     */
    private View ilUserInfoView;
    private View ilQuestionView;
    private View ilFeedBackView;
    private View imgBackgroundView;
    private View rlToLoginView;
    private View layoutMedalView;
    private View llFamilyView;
    private View ilSystemView;
    private View ilSosView;
    private View ivCamearView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source; castView then checks the
        // view against ItemLableValue and throws on a mismatch.
        view = Utils.findRequiredView(source, R.id.ilUserInfo, "field 'ilUserInfo' and method 'editUserInfo'");
        target.ilUserInfo = Utils.castView(view, R.id.ilUserInfo, "field 'ilUserInfo'", ItemLableValue.class);
        ilUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editUserInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ilQuestion, "field 'ilQuestion' and method 'toFaq'");
        target.ilQuestion = Utils.castView(view, R.id.ilQuestion, "field 'ilQuestion'", ItemLableValue.class);
        ilQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFaq();
            }
        });
        // ilAbout and ilSafe are bound as fields without click handlers, so taps on them reach no
        // handler set by this class.
        target.ilAbout = Utils.findRequiredViewAsType(source, R.id.ilAbout, "field 'ilAbout'", ItemLableValue.class);
        target.ilSafe = Utils.findRequiredViewAsType(source, R.id.ilSafe, "field 'ilSafe'", ItemLableValue.class);
        view = Utils.findRequiredView(source, R.id.ilFeedBack, "field 'ilFeedBack' and method 'toFeedBack'");
        target.ilFeedBack = Utils.castView(view, R.id.ilFeedBack, "field 'ilFeedBack'", ItemLableValue.class);
        ilFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFeedBack();
            }
        });
        // The field name differs from the layout id: ivHeader is looked up as R.id.ivMineHeader,
        // so renaming either side needs the other checked.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivMineHeader, "field 'ivHeader'", ImageView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgBackground, "field 'imgBackground' and method 'toSetBack'");
        target.imgBackground = Utils.castView(view, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
        imgBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSetBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlToLogin, "field 'rlToLogin' and method 'toLogin'");
        // rlToLogin is cast to LinearLayout, so the layout element behind this id must be a
        // LinearLayout.
        target.rlToLogin = Utils.castView(view, R.id.rlToLogin, "field 'rlToLogin'", LinearLayout.class);
        rlToLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogin();
            }
        });
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layoutMedal, "field 'layoutMedal' and method 'toMeal'");
        target.layoutMedal = Utils.castView(view, R.id.layoutMedal, "field 'layoutMedal'", RelativeLayout.class);
        layoutMedalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMeal();
            }
        });
        target.medalRecycle = Utils.findRequiredViewAsType(source, R.id.medalRecycle, "field 'medalRecycle'", RecyclerView.class);
        target.medalUnachieve = Utils.findRequiredViewAsType(source, R.id.medalUnachieve, "field 'medalUnachieve'", LinearLayout.class);
        // llSos is only a field; taps on the SOS entry come through the separate ilSos view bound
        // below.
        target.llSos = Utils.findRequiredViewAsType(source, R.id.llSos, "field 'llSos'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llFamily, "field 'llFamily' and method 'toFamily'");
        target.llFamily = Utils.castView(view, R.id.llFamily, "field 'llFamily'", LinearLayout.class);
        llFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFamily();
            }
        });
        // ilSystem is click-only and calls editUnit.
        view = Utils.findRequiredView(source, R.id.ilSystem, "method 'editUnit'");
        ilSystemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editUnit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ilSos, "method 'toSoS'");
        ilSosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSoS();
            }
        });
        // ivCamear shares toSetBack with imgBackground, so a tap on either view runs the same
        // handler.
        view = Utils.findRequiredView(source, R.id.ivCamear, "method 'toSetBack'");
        ivCamearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSetBack();
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second call finds target null and throws rather than touching already released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seventeen fields are nulled, including the field-only ones that never got a
        // listener.
        target.ilUserInfo = null;
        target.ilQuestion = null;
        target.ilAbout = null;
        target.ilSafe = null;
        target.ilFeedBack = null;
        target.ivHeader = null;
        target.rlContent = null;
        target.tvUserName = null;
        target.imgBackground = null;
        target.rlToLogin = null;
        target.tvLogin = null;
        target.ivArrow = null;
        target.layoutMedal = null;
        target.medalRecycle = null;
        target.medalUnachieve = null;
        target.llSos = null;
        target.llFamily = null;

        // Only the ten listener-bearing views need detaching; each is nulled right after so this
        // binding holds no views either.
        ilUserInfoView.setOnClickListener(null);
        ilUserInfoView = null;
        ilQuestionView.setOnClickListener(null);
        ilQuestionView = null;
        ilFeedBackView.setOnClickListener(null);
        ilFeedBackView = null;
        imgBackgroundView.setOnClickListener(null);
        imgBackgroundView = null;
        rlToLoginView.setOnClickListener(null);
        rlToLoginView = null;
        layoutMedalView.setOnClickListener(null);
        layoutMedalView = null;
        llFamilyView.setOnClickListener(null);
        llFamilyView = null;
        ilSystemView.setOnClickListener(null);
        ilSystemView = null;
        ilSosView.setOnClickListener(null);
        ilSosView = null;
        ivCamearView.setOnClickListener(null);
        ivCamearView = null;
    }
}
