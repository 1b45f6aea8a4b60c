/*
 * Holds one alarm's hour, minute, operation type and an eight-slot weeks byte array, all zero when
 * new.
 */
package com.jalbebex.android.model.bean;

import java.util.Arrays;

public class AlarmBean {

    public byte[] weeks=new byte[8];
    public int hour;//时
    public int min;//分
    public int type;//操作类型

    @Override
    public String toString() {
        return "AlarmBean [state=" + ", repeat=" + ", hour=" + hour
                + ", min=" + min + ", type=" + type + ", weeks="
                + Arrays.toString(weeks) + "]";
    }

}
