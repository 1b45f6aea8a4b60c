/*
 * Holds the outcome of parsing one BLE packet: an optional payload, whether the exchange is
 * complete, and whether more packets follow.
 */
package com.jalbebex.android.util.ble;

/**
 * @Description 返回数据处理后的结果
 */
public class HandlerBleDataResult {
    //具体数据
    public Object data;
    //是否还有下一条数据
    public  boolean hasNext;
    //是否完整
    public boolean isComplete;

    @Override
    public String toString() {
        return "HandlerBleDataResult{" +
                "data=" + data +
                "hasNext=" + hasNext +
                ", isComplete=" + isComplete +
                '}';
    }
}
