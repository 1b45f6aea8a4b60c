/*
 * Callback that receives a step count through stepChanged.
 */
package com.jalbebex.android.util.baidumap;

public interface StepValuePassListener
{
    /**
     * 回调方法
     */
    public void stepChanged(int steps);
}
