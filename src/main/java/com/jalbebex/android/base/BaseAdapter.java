/*
 * Holds the row list, inflater and optional listeners for a RecyclerView; RecyclerView asks for
 * holders and bindings, and these are passed on to the two abstract hooks with the row's item
 * already fetched.
 */
package com.jalbebex.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list; subclasses create and bind their holders and call the click
 * listeners themselves.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater inflater;
    protected OnItemClickListener mOnItemClickListener;
    protected OnCustomClickListener customClickListener;

    public BaseAdapter(Context context, List<T> list) {
        mContext = context;
        // A null list becomes an empty one, so mList is never null after construction or setList.
        mList = list != null ? list : new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    protected abstract void onNormalBindViewHolder(VH holder, T bean, int position);

    /**
     * Only one view type is supported: the viewType argument is dropped.
     */
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds only while onCreateViewHolder(parent) returns a VH.
        onNormalBindViewHolder((VH) holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<T> list) {
        // The caller's list is kept by reference, not copied, so later edits to it change what is
        // shown after the next notify.
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setCustomClickListener(OnCustomClickListener listener) {
        customClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnCustomClickListener {
        void onCustomClick(View view, int position);
    }
}
