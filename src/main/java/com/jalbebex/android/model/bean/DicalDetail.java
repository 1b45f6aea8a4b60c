/*
 * Read-only: every field has only a getter, so the values a dial arrives with never change here.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;

/**
 * A dial of the first dial center: its code on the watch, type (0 = built into the watch), picture
 * and template.
 */
public class DicalDetail implements Serializable {

    /**
     * Fixed so that serialized dials stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private int code;
    private int type;
    private String imageUrl;
    private String templateUrl;

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }
}
