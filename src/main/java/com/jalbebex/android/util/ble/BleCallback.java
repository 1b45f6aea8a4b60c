package com.jalbebex.android.util.ble;

/**
 * Reports the result of a BLE operation through the status codes below.
 */
public interface BleCallback {
    /**
     * 完成操作
     *
     * @param status  1：成功、-3:服务未同步好、-4连接断开
     * @param obj 返回信息
     */
    void complete(int status, Object obj);

    void setSuccess();
}
