/*
 * Holds one step-counting record: per-record totals for steps, calories, distance and active time,
 * the same totals for the whole day, start time, the interval between samples, the number of
 * entries, an upload flag, a device address, the end date, a long timestamp, user id and remark.
 * It stores values only; the day totals are not added up from record totals and the record count
 * is not checked against anything. Accessors come before the two constructors, and toString prints
 * just four fields.
 */
package com.jalbebex.android.greendao.bean;

public class HealthSport {
    /**
     * Starts false, and the empty constructor keeps it that way, so new records count as not yet
     * uploaded.
     */
    private boolean isUploaded=false;
    private String macAddress;
    /**
     * 计步结束的年
     */
    private int year;
    /**
     * 计步结束的月
     */
    private int month;
    /**
     * 计步结束的日
     */
    private int day;
    /**
     * 每条记录数据中总的步数
     */
    private int totalStepCount;
    /**
     * 每条记录数据中总的卡路里
     */
    private float totalCalory;
    /**
     * 每条记录数据中总的距离
     */
    private float totalDistance;
    /**
     * 运动总的时间
     */
    private int totalActiveTime;
    /**
     * 当天总的步数
     */
    private int totalDayStepCount;
    /**
     * 当天总的卡路里
     */
    private float totalDayCalory;
    /**
     * 当天总的距离
     */
    private float totalDayDistance;
    /**
     * 当天运动总的时间
     */
    private int totalDayActiveTime;
    /**
     * 开始计步的时间
     */
    private int startTime;
    /**
     * 每条数据中的时间间隔
     */
    private int timeSpace;
    /**
     * 时间
     */
    private long date;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 备注
     */
    private String remark;
    /**
     * 数据条数
     */
    private int itemCount;

    /**
     * Plain count as set by the caller; no list in this class is sized by it.
     */
    public int getItemCount() {
        return this.itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Stored separately from totalStepCount; e.g. three records of 1000 steps each do not update
     * this value to 3000 unless the caller sets it.
     */
    public int getTotalDayStepCount() {
        return this.totalDayStepCount;
    }

    public void setTotalDayStepCount(int totalDayStepCount) {
        this.totalDayStepCount = totalDayStepCount;
    }

    public float getTotalDayCalory() {
        return this.totalDayCalory;
    }

    public void setTotalDayCalory(float totalDayCalory) {
        this.totalDayCalory = totalDayCalory;
    }

    public float getTotalDayDistance() {
        return this.totalDayDistance;
    }

    public void setTotalDayDistance(float totalDayDistance) {
        this.totalDayDistance = totalDayDistance;
    }

    /**
     * Int with no unit stated in code; callers must agree on the unit used when storing it.
     */
    public int getTotalDayActiveTime() {
        return this.totalDayActiveTime;
    }

    public void setTotalDayActiveTime(int totalDayActiveTime) {
        this.totalDayActiveTime = totalDayActiveTime;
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

    public int getTotalStepCount() {
        return this.totalStepCount;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public float getTotalCalory() {

        return this.totalCalory;
    }

    public void setTotalCalory(float totalCalory) {
        this.totalCalory = totalCalory;
    }

    public float getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalActiveTime() {
        return this.totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    /**
     * Int with no conversion; the meaning of the encoding is left to the code that sets it.
     */
    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * Interval between entries of one record, stored as given; zero or negative values are not
     * rejected.
     */
    public int getTimeSpace() {
        return this.timeSpace;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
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

    /**
     * Nineteen arguments in field order; neighbouring ints and floats of the same type, such as
     * totalCalory and totalDistance, can be swapped without a compile error.
     */
    public HealthSport(boolean isUploaded, String macAddress, int year, int month,
            int day, int totalStepCount, float totalCalory, float totalDistance,
            int totalActiveTime, int totalDayStepCount, float totalDayCalory,
            float totalDayDistance, int totalDayActiveTime, int startTime,
            int timeSpace, long date, String userId, String remark, int itemCount) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.totalStepCount = totalStepCount;
        this.totalCalory = totalCalory;
        this.totalDistance = totalDistance;
        this.totalActiveTime = totalActiveTime;
        this.totalDayStepCount = totalDayStepCount;
        this.totalDayCalory = totalDayCalory;
        this.totalDayDistance = totalDayDistance;
        this.totalDayActiveTime = totalDayActiveTime;
        this.startTime = startTime;
        this.timeSpace = timeSpace;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
        this.itemCount = itemCount;
    }

    /**
     * Leaves every number at zero and every String null; setters fill the fields afterwards.
     */
    public HealthSport() {
    }

    @Override
    public String toString() {
        // Prints only totalStepCount, totalCalory, totalDistance and timeSpace; the text begins
        // "HealthSport{, totalStepCount=" because the first entry starts with a comma, e.g.
        // "HealthSport{, totalStepCount=1200, totalCalory=45.5, totalDistance=0.9, timeSpace=10}".
        return "HealthSport{" +
                ", totalStepCount=" + totalStepCount +
                ", totalCalory=" + totalCalory +
                ", totalDistance=" + totalDistance +
                ", timeSpace=" + timeSpace +
                '}';
    }
}
