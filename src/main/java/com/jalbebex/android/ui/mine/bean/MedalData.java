/*
 * Holds one medal's state as a plain mutable bean: an id, int values for title, tips and the
 * achieved and unachieved images, an achieved flag with its time, and a category. It is built
 * either all at once through the eight-argument constructor or empty and then filled through
 * setters. No field is checked, derived or kept in step with another, so the achieved flag and the
 * achieve time can disagree unless the caller sets both.
 */
package com.jalbebex.android.ui.mine.bean;

public class MedalData {
    private long id;
    private int medalTitle;//徽章标题
    private int medalTips;//徽章说明
    private int medleAchieveRes;//已获得资源
    private int medleUnachieveRes;//未获得资源
    private boolean achieve;//是否获得该徽章
    private long medalAchieveTime;//徽章获得时间
    private int medalaType;//徽章分类

    /**
     * Arguments map one-to-one onto fields in declaration order, with nothing validated, so a zero
     * or negative value is stored exactly as given.
     */
    public MedalData(long id, int medalTitle, int medalTips, int medleAchieveRes, int medleUnachieveRes,
                     boolean achieve, long medalAchieveTime, int medalaType) {
        this.id = id;
        this.medalTitle = medalTitle;
        this.medalTips = medalTips;
        this.medleAchieveRes = medleAchieveRes;
        this.medleUnachieveRes = medleUnachieveRes;
        this.achieve = achieve;
        this.medalAchieveTime = medalAchieveTime;
        this.medalaType = medalaType;
    }

    /**
     * Leaves every field at its Java default: numbers at 0 and achieve at false, so the medal
     * reads as not achieved until setAchieve is called.
     */
    public MedalData() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMedalTitle() {
        return medalTitle;
    }

    public void setMedalTitle(final int medalTitle) {
        this.medalTitle = medalTitle;
    }

    public int getMedalTips() {
        return medalTips;
    }

    public void setMedalTips(final int medalTips) {
        this.medalTips = medalTips;
    }

    public int getMedleAchieveRes() {
        return medleAchieveRes;
    }

    public void setMedleAchieveRes(int medleAchieveRes) {
        this.medleAchieveRes = medleAchieveRes;
    }

    public int getMedleUnachieveRes() {
        return medleUnachieveRes;
    }

    public void setMedleUnachieveRes(int medleUnachieveRes) {
        this.medleUnachieveRes = medleUnachieveRes;
    }

    public boolean isAchieve() {
        return achieve;
    }

    public void setAchieve(boolean achieve) {
        this.achieve = achieve;
    }

    public long getMedalAchieveTime() {
        return medalAchieveTime;
    }

    public void setMedalAchieveTime(long medalAchieveTime) {
        this.medalAchieveTime = medalAchieveTime;
    }

    public int getMedalaType() {
        return medalaType;
    }

    public void setMedalaType(int medalaType) {
        this.medalaType = medalaType;
    }

    /**
     * Reads the same achieve field as isAchieve, so both accessor names always return the same
     * value.
     */
    public boolean getAchieve() {
        return achieve;
    }
}
