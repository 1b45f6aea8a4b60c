/*
 * Base row holder for the adapters; binding in the constructor means the fields are set before any
 * bind call.
 */
package com.jalbebex.android.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Binds the holder's @BindView fields through its generated X$ViewHolder_ViewBinding.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
