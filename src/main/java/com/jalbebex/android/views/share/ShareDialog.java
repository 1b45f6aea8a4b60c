/*
 * Shows a share chooser anchored to the bottom of the screen. init builds a five-column grid from
 * shareItems, which here holds only the save-to-device entry. A tap on a cell closes the dialog
 * and passes that item's type tag to the listener stored by setListener. The context given to
 * either public constructor must be an Activity, since it is cast and its display width is read.
 */
package com.jalbebex.android.views.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements BaseAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;

    private List<ShareItem> shareItems = new ArrayList<>();

    private OnShareSelectListener mListener;

    public void  setListener(OnShareSelectListener listener){
        this.mListener = listener;
    }

    public ShareHelper shareHelper;

    private Dialog dialog;

    public ShareDialog(Context context) {
        this(context, R.style.shareDialog2);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, R.style.shareDialog2);
        init((Activity) context);
    }

    /**
     * This constructor never calls init, so no layout, grid, cancel button or items are set up.
     */
    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init(Activity activity) {
        ButterKnife.bind(this);
        setContentView(R.layout.dialog_share2);
        dialog = this;
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width of the activity.
        attributes.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The cancel text only dismisses the dialog. Any dismiss listener set by the caller, such
        // as ShareHelper's, then runs.
        findViewById(R.id.tvCanle).setOnClickListener(view -> dialog.dismiss());
        mRecyclerView = dialog.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        shareItems.add(new ShareItem(R.mipmap.share_saveload,activity.getResources().getString(R.string.save_down), ShareHelper.SHARE_TYEP_SAVEDOWN));
        ShareLayoutAdapter layoutAdapter = new ShareLayoutAdapter(activity,shareItems);
        layoutAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(layoutAdapter);
    }

    @Override
    public void onItemClick(View view, int position)  {
        if (dialog != null){
            dialog.dismiss();
        }
        // position indexes shareItems in the order the adapter received them. mListener must be
        // set before any tap, or this call throws. The dialog is dismissed before the listener
        // hears of the choice, so dismiss listeners run first.
        ShareItem shareItem = shareItems.get(position);
        mListener.onShareSelect(shareItem.getIconTag());
    }
}
