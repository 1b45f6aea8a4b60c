/*
 * Public-field settings holder with defaults of state 1, startTime 9, endTime 18, repeat 15 and
 * period 1. The weeks array starts null and is left out of toString.
 */
package com.jalbebex.android.model.bean;

public class LongSitBean {
    public int state = 1;
    public int startTime = 9;
    public int endTime = 18;
    public int repeat = 15;
    public int period = 1;
    public byte[] weeks;

    @Override
    public String toString() {
        return "LongSitBean{" +
                "state=" + state +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", repeat=" + repeat +
                ", period=" + period +
                '}';
    }
}
