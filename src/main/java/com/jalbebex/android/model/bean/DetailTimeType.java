package com.jalbebex.android.model.bean;

/** 时间类型 */
public enum DetailTimeType {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts later ones.
     */
    DAY,
    WEEK,
    ONE_MONTH,//一个月内
    SIX_MONTH,//包含6个月内的
    YEAR
}
