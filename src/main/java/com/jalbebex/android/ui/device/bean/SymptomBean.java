/*
 * Holds one symptom entry with an id, a name and a selected flag. SymptomAdapter reads the name
 * and the flag to draw each row.
 */
package com.jalbebex.android.ui.device.bean;

public class SymptomBean {

    private int sympId;
    private String sympName;
    private boolean isSelect;

    /**
     * Leaves the name null and the flag false until the setters run.
     */
    public SymptomBean() {
    }

    public SymptomBean(int sympId, String sympName, boolean isSelect) {
        this.sympId = sympId;
        this.sympName = sympName;
        this.isSelect = isSelect;
    }

    public int getSympId() {
        return sympId;
    }

    public void setSympId(int sympId) {
        this.sympId = sympId;
    }

    public String getSympName() {
        return sympName;
    }

    public void setSympName(String sympName) {
        this.sympName = sympName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
