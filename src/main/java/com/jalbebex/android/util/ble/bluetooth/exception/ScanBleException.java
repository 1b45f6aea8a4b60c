/*
 * Signals a failed scan with a numeric status beside the message; toString shows both, so logs
 * keep the status.
 */
package com.jalbebex.android.util.ble.bluetooth.exception;

public class ScanBleException extends Exception {
    /**
     * This class gives the status no meaning; it is whatever code the thrower passes in.
     */
    private final int status;

    public ScanBleException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ScanBleException{status=" + status + ", message=" + getMessage() + "}";
    }
}
