/*
 * Pairs one WeightData record with a public isOpen flag and the adapter's ChildViewHolder last set
 * on it, so the row and its data can reach each other.
 */
package com.jalbebex.android.ui.main.bean;

import com.jalbebex.android.ui.main.adapter.WeightRecordAdapter;

/***
 * 子类对应的数据
 */
public class ChildEntity {
    /**
     * Public and untouched by this class; callers read and set it directly.
     */
    public boolean isOpen;
    private WeightData weightData;
    private WeightRecordAdapter.ChildViewHolder viewHolder;

    public WeightRecordAdapter.ChildViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(WeightRecordAdapter.ChildViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public WeightData getWeightData() {
        return weightData;
    }

    public void setWeightData(WeightData weightData) {
        this.weightData = weightData;
    }

    public ChildEntity(WeightData weightData) {
        this.weightData = weightData;
    }

    public ChildEntity() {
    }
}
