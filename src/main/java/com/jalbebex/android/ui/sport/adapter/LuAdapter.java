/*
 * Base for ListView-style adapters that build every row from a single layout id. getView gets a
 * holder for the recycled or new row and then calls two hooks in turn. The item-based hook does
 * nothing unless a subclass overrides it, while the position-based hook must be supplied. The data
 * list may be null, and every accessor treats that as an empty list.
 */
package com.jalbebex.android.ui.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class LuAdapter<T> extends BaseAdapter
{
    protected Context context;
    protected List<T> datas;
    private final int mItemLayoutId;

    public LuAdapter(Context context, List<T> datas, int mItemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.mItemLayoutId = mItemLayoutId;
    }

    /**
     * With no list yet, the item is dropped instead of creating one, so call setDatas first if the
     * adapter may start with null.
     */
    public void add(T data) {
        if (datas == null) {
            return;
        }
        datas.add(data);
        notifyDataSetChanged();
    }

    public void convert(ViewHolder holder, T t)
    {

    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(convertView, parent, position);

        // Both hooks run on the same holder, the item version first. A subclass may use either one
        // or both, and the position version can override what the item version set.
        convert(viewHolder, getItem(position));
        convert(viewHolder, position);
        return viewHolder.getConvertView();
    }

    /**
     * 子类可复写
     */
    protected ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(context, convertView, parent, mItemLayoutId, position);
    }

    public abstract void convert(ViewHolder holder, int position);

    /**
     * The only case skipped is null replacing null. Passing null for an existing list clears the
     * adapter, and getCount then returns 0.
     */
    public void setDatas(List<T> datas) {
        if (this.datas == null && datas == null) {
            return;
        }
        this.datas = datas;
        notifyDataSetChanged();
    }
}
