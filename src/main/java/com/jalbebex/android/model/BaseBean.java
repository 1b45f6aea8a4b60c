/*
 * Holds one backend reply. All three values are set once in the constructor and only read
 * afterwards; data may be any parsed type T.
 */
package com.jalbebex.android.model;

/**
 * The envelope of every backend reply: code (200 on success), message, and data parsed into T
 * (ApiManager.StrTypeAdapter builds it).
 */
public class BaseBean<T> {

    private String message;
    private int code;
    private T data;

    public BaseBean(String message, int code, T data) {
        this.message = message;
        this.code = code;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
