/*
 * code, dial_code and name come with the entry. pinyinName, sortLetters and strokeCount stay null
 * or 0 until a sort strategy sets them, and only name and these sort keys have setters.
 */
package com.jalbebex.android.model.bean;

/**
 * An entry of assets/countryCodes.json (ISO code, dialling code, name), with the sort keys the
 * sort strategies fill in.
 */
public class CountryOrRegion {

    private String code;
    /**
     * Kept as an int, so a dialling code is a plain number with no plus sign and no leading zeros.
     */
    private int dial_code;
    private String name;
    private String pinyinName;
    private String sortLetters;
    private int strokeCount;

    public String getCode() {
        return code;
    }

    public int getDial_code() {
        return dial_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getStrokeCount() {
        return strokeCount;
    }

    public void setStrokeCount(int strokeCount) {
        this.strokeCount = strokeCount;
    }
}
