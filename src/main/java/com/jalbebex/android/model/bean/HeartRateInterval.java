/*
 * Holds heart rate thresholds and custom range settings as public fields with defaults; the
 * getters and setters only read and write those same fields.
 */
package com.jalbebex.android.model.bean;

public class HeartRateInterval {
    /**
     * Both custom flags start false, while customWarinValue, maxHr and minHr already hold 220, 220
     * and 100.
     */
    public boolean isCustomWarin = false;//心率警戒值是否自定义
    public int customWarinValue = 220;//心率警戒值自定义值
    public boolean isCustomHr = false;//心率范围是否自定义
    public int maxHr = 220;//自定义心率范围上限
    public int minHr = 100;//自定义心率范围下限
    private static final int DEFAULT_MAX_VALUE = 220;//默认最高
    private static final int DEFAULT_REGION_VALUE = 225;
    public int burnFatThreshold = 100;///燃脂下限
    public int aerobicThreshold = 165;//有氧心下限
    public int limintThreshold = 100;//极限下限
    /**
     * userMaxHR has a setter but no getter and starts at 0, so read it through the public field.
     */
    public int userMaxHR;

    public int getBurnFatThreshold() {
        return burnFatThreshold;
    }

    public void setBurnFatThreshold(int burnFatThreshold) {
        this.burnFatThreshold = burnFatThreshold;
    }

    public int getAerobicThreshold() {
        return aerobicThreshold;
    }

    public void setAerobicThreshold(int aerobicThreshold) {
        this.aerobicThreshold = aerobicThreshold;
    }

    public int getLimintThreshold() {
        return limintThreshold;
    }

    public void setLimintThreshold(int limintThreshold) {
        this.limintThreshold = limintThreshold;
    }

    public void setUserMaxHR(int userMaxHR) {
        this.userMaxHR = userMaxHR;
    }
}
