/*
 * A mutable watch-face record. It can be built empty and filled through setters, or built all at
 * once, and as a Serializable it can be passed between screens whole.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;

/**
 * A watch face of the dial center: server id, the id the watch knows it by (customId), its file,
 * preview, and the background the user picked (type 2). The one sent last is kept in table
 * DIAL_DETAIL_B.
 */
public class DialDetailB implements Serializable {

    /**
     * A fixed id keeps serialized records readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int customId;
    private String fileUrl;
    private String picUrl;
    private String bgUrl;
    private int type;

    /**
     * Leaves every field 0 or null so setters can fill them one by one.
     */
    public DialDetailB() {
    }

    /**
     * Arguments follow the field order: server id, customId, file, preview, background, type.
     */
    public DialDetailB(int id, int customId, String fileUrl, String picUrl, String bgUrl,
            int type) {
        this.id = id;
        this.customId = customId;
        this.fileUrl = fileUrl;
        this.picUrl = picUrl;
        this.bgUrl = bgUrl;
        this.type = type;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomId() {
        return this.customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
