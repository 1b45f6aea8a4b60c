/*
 * Serializable holder for a dial data set: adapterId, an int shape code, a size string, and two
 * DicalDetail lists named details and templates. The accessors only read and write fields, and the
 * lists start null and are kept by reference.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;
import java.util.List;

public class DicalDataBean implements Serializable {

    private int adapterId;
    /**
     * Unlike DialCenterB, shape here is an int, so copying between the two types needs a
     * conversion.
     */
    private int shape;
    private String dialSizeString;
    private List<DicalDetail> details;
    private List<DicalDetail> templates;

    public int getAdapterId() {
        return adapterId;
    }

    public void setAdapterId(int adapterId) {
        this.adapterId = adapterId;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public String getDialSizeString() {
        return dialSizeString;
    }

    public void setDialSizeString(String dialSizeString) {
        this.dialSizeString = dialSizeString;
    }

    public List<DicalDetail> getDetails() {
        return details;
    }

    public void setDetails(List<DicalDetail> details) {
        this.details = details;
    }

    public List<DicalDetail> getTemplates() {
        return templates;
    }

    public void setTemplates(List<DicalDetail> templates) {
        this.templates = templates;
    }


}
