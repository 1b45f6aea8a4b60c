/*
 * Names three list kinds: STEP, CAL and DISTANCE.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;

/** 列表类型 */
public enum DetailType implements Serializable {
    STEP,
    CAL,
    DISTANCE
}
