/*
 * Holds a medal count and its creation time string.
 */
package com.jalbebex.android.model.bean;

public class MedalResult {
    /**
     * The only constructor takes both values, so the class has no no-argument constructor; later
     * changes go through the setters.
     */
    public MedalResult(int medalNum, String createTime) {
        this.medalNum = medalNum;
        this.createTime = createTime;
    }

    private int medalNum;

    private String createTime;

    public int getMedalNum() {
        return medalNum;
    }

    public void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
