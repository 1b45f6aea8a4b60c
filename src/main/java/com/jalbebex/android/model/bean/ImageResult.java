/*
 * Read-only: the address comes with the reply and has no setter.
 */
package com.jalbebex.android.model.bean;

/**
 * Reply of user/uploadImage: the address of the uploaded picture.
 */
public class ImageResult {

    private String url;

    public String getUrl() {
        return url;
    }
}
