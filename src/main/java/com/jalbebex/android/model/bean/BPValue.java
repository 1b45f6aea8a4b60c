/*
 * Holds two integer readings, each starting at 80 until overwritten.
 */
package com.jalbebex.android.model.bean;

public class BPValue {
    public int value1 = 80;
    public int value2 = 80;

}
