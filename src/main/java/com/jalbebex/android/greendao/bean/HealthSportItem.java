/*
 * Holds one row of interval activity data as a plain mutable object. Totals (stepCount,
 * activeTime, calory, distance), their averages and itemCount are stored side by side. Nothing
 * here computes an average from the totals and itemCount; each value is copied in by the
 * constructor or a setter and returned unchanged. Unlike the heart-rate and sleep rows, the minute
 * field here is named minute.
 */
package com.jalbebex.android.greendao.bean;

/**
 * Steps, active time, calories and distance of one interval of a day; table HEALTH_SPORT_ITEM.
 */
public class HealthSportItem {

    private boolean isUploaded;
    private String macAddress;
    private int year;
    private int month;
    private int day;
    private int stepCount;
    private int activeTime;
    /**
     * calory and distance are floats, so values lose precision beyond about seven significant
     * digits. stepCount and activeTime are ints.
     */
    private float calory;
    private float distance;
    /**
     * The stored averages are not tied to itemCount. If a caller changes the totals or itemCount,
     * it must set these too. For example, stepCount 1200 with itemCount 4 yields avgStep 300 only
     * if the caller stores 300.
     */
    private int avgStep;
    private int avgActiveTime;
    private float avgCalory;
    private float avgDistance;
    private long date;
    private String userId;
    private String remark;
    /**
     * An itemCount of 0 needs no guard here because no division happens in this class.
     */
    private int itemCount;
    private int hour;
    private int minute;

    /**
     * Leaves the numbers at 0, isUploaded false and the Strings null.
     */
    public HealthSportItem() {
    }

    /**
     * Nineteen positional arguments, with runs of ints and floats side by side. Swapping calory
     * and distance, or avgCalory and avgDistance, still compiles and silently stores the values in
     * the wrong fields.
     */
    public HealthSportItem(boolean isUploaded, String macAddress, int year, int month, int day,
            int stepCount, int activeTime, float calory, float distance, int avgStep,
            int avgActiveTime, float avgCalory, float avgDistance, long date, String userId,
            String remark, int itemCount, int hour, int minute) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
        this.avgStep = avgStep;
        this.avgActiveTime = avgActiveTime;
        this.avgCalory = avgCalory;
        this.avgDistance = avgDistance;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.itemCount = itemCount;
        this.hour = hour;
        this.minute = minute;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStepCount() {
        return this.stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getActiveTime() {
        return this.activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public float getCalory() {
        return this.calory;
    }

    public void setCalory(float calory) {
        this.calory = calory;
    }

    public float getDistance() {
        return this.distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getAvgStep() {
        return this.avgStep;
    }

    public void setAvgStep(int avgStep) {
        this.avgStep = avgStep;
    }

    public int getAvgActiveTime() {
        return this.avgActiveTime;
    }

    public void setAvgActiveTime(int avgActiveTime) {
        this.avgActiveTime = avgActiveTime;
    }

    public float getAvgCalory() {
        return this.avgCalory;
    }

    public void setAvgCalory(float avgCalory) {
        this.avgCalory = avgCalory;
    }

    public float getAvgDistance() {
        return this.avgDistance;
    }

    public void setAvgDistance(float avgDistance) {
        this.avgDistance = avgDistance;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
