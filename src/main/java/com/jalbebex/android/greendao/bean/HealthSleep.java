/*
 * Holds one sleep session reported for a device: upload flag, device address, end date, start and
 * end clock times, and total, light, deep, awake, sleep and eye-movement minutes plus counts, a
 * long timestamp, user id and remark. It stores values only; no method derives one field from
 * another, so totals and parts may disagree if the caller sets them that way. The empty
 * constructor leaves every number at zero and every String null, and the full constructor fills
 * all fields in declaration order. toString prints only part of the record, for logs.
 */
package com.jalbebex.android.greendao.bean;

public class HealthSleep {
    /**
     * No explicit default, so Java's false applies, as with the explicit default in the other
     * record classes.
     */
    private boolean isUploaded;
    /**
     * Kept as given; no format check on the address string.
     */
    private String macAddress;
    /**
     * 本次睡眠结束的年
     */
    private int year;
    /**
     * 本次睡眠结束的月
     */
    private int month;
    /**
     * 本次睡眠结束的日
     */
    private int day;
    /**
     * 本次睡眠结束的小时
     */
    private int sleepEndedTimeH;
    /**
     * 本次睡眠结束的分钟
     */
    private int sleepEndedTimeM;
    /**
     * 本次睡眠开始的小时
     */
    private int sleepstartedTimeH;
    /**
     * 本次睡眠开始的分钟
     */
    private int sleepstartedTimeM;
    /**
     * 本次睡眠时间（分钟）
     */
    private int totalSleepMinutes;
    /**
     * 浅睡次数
     */
    private int lightSleepCount;
    /**
     * 深睡次数
     */
    private int deepSleepCount;
    /**
     * 清醒次数
     */
    private int awakeCount;
    /**
     * 浅睡时间（分钟）
     */
    private int lightSleepMinutes;
    /**
     * 深睡时间（分钟）
     */
    private int deepSleepMinutes;
    /**
     * 清醒时间（分钟）
     */
    private int wakeMunutes;
    /**
     * 睡眠时间
     */
    private int sleepMinutes;
    /**
     * 眼动时间
     */
    private int eyeMinutes;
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
     * Leaves every int at 0, the timestamp at 0 and every String null until setters fill them.
     */
    public HealthSleep() {
    }

    /**
     * Twenty-one arguments in field order; most are ints, so a swapped pair such as
     * sleepEndedTimeH and sleepstartedTimeH compiles and is stored without complaint.
     */
    public HealthSleep(boolean isUploaded, String macAddress, int year, int month,
            int day, int sleepEndedTimeH, int sleepEndedTimeM, int sleepstartedTimeH,
            int sleepstartedTimeM, int totalSleepMinutes, int lightSleepCount,
            int deepSleepCount, int awakeCount, int lightSleepMinutes,
            int deepSleepMinutes, int wakeMunutes, int sleepMinutes, int eyeMinutes,
            long date, String userId, String remark) {
        this.isUploaded = isUploaded;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        // Start and end times are separate hours and minutes with no range check; a session from
        // 23:30 to 07:05 is stored as start 23/30 and end 7/5, and nothing here computes the 455
        // minutes between them.
        this.sleepEndedTimeH = sleepEndedTimeH;
        this.sleepEndedTimeM = sleepEndedTimeM;
        this.sleepstartedTimeH = sleepstartedTimeH;
        this.sleepstartedTimeM = sleepstartedTimeM;
        // Stored as given, not summed from the parts: light 200 plus deep 120 plus wake 30 would
        // be 350, but any totalSleepMinutes value is accepted.
        this.totalSleepMinutes = totalSleepMinutes;
        this.lightSleepCount = lightSleepCount;
        this.deepSleepCount = deepSleepCount;
        this.awakeCount = awakeCount;
        this.lightSleepMinutes = lightSleepMinutes;
        this.deepSleepMinutes = deepSleepMinutes;
        this.wakeMunutes = wakeMunutes;
        this.sleepMinutes = sleepMinutes;
        this.eyeMinutes = eyeMinutes;
        this.date = date;
        this.userId = userId;
        this.remark = remark;
    }
    /**
     * The only accessor pair for the upload flag in this class.
     */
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

    /**
     * The end time pairs with year, month and day, which describe the end of the session.
     */
    public int getSleepEndedTimeH() {
        return this.sleepEndedTimeH;
    }

    public void setSleepEndedTimeH(int sleepEndedTimeH) {
        this.sleepEndedTimeH = sleepEndedTimeH;
    }

    public int getSleepEndedTimeM() {
        return this.sleepEndedTimeM;
    }

    public void setSleepEndedTimeM(int sleepEndedTimeM) {
        this.sleepEndedTimeM = sleepEndedTimeM;
    }

    /**
     * Returns exactly what was set; it is not recomputed from light, deep and wake minutes.
     */
    public int getTotalSleepMinutes() {
        return this.totalSleepMinutes;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;
    }

    public int getLightSleepCount() {
        return this.lightSleepCount;
    }

    public void setLightSleepCount(int lightSleepCount) {
        this.lightSleepCount = lightSleepCount;
    }

    public int getDeepSleepCount() {
        return this.deepSleepCount;
    }

    public void setDeepSleepCount(int deepSleepCount) {
        this.deepSleepCount = deepSleepCount;
    }

    public int getAwakeCount() {
        return this.awakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public int getLightSleepMinutes() {
        return this.lightSleepMinutes;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public int getDeepSleepMinutes() {
        return this.deepSleepMinutes;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    /**
     * Independent of year, month and day; nothing keeps the two in step.
     */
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
     * The field name is used as it stands by the getter, setter and toString, so renaming it means
     * changing all three together.
     */
    public int getWakeMunutes() {
        return this.wakeMunutes;
    }

    public void setWakeMunutes(int wakeMunutes) {
        this.wakeMunutes = wakeMunutes;
    }

    /**
     * Separate from totalSleepMinutes; both are kept, and neither is derived from the other.
     */
    public int getSleepMinutes() {
        return this.sleepMinutes;
    }

    public void setSleepMinutes(int sleepMinutes) {
        this.sleepMinutes = sleepMinutes;
    }

    public int getEyeMinutes() {
        return this.eyeMinutes;
    }

    public void setEyeMinutes(int eyeMinutes) {
        this.eyeMinutes = eyeMinutes;
    }

    public int getSleepstartedTimeH() {
        return this.sleepstartedTimeH;
    }

    public void setSleepstartedTimeH(int sleepstartedTimeH) {
        this.sleepstartedTimeH = sleepstartedTimeH;
    }

    public int getSleepstartedTimeM() {
        return this.sleepstartedTimeM;
    }

    public void setSleepstartedTimeM(int sleepstartedTimeM) {
        this.sleepstartedTimeM = sleepstartedTimeM;
    }


    /**
     * Leaves out isUploaded, macAddress, date and the three count fields.
     */
    @Override
    public String toString() {
        // The text begins "HealthSleep{, year=" because the first entry already starts with a
        // comma; for year 2023 the output starts "HealthSleep{, year=2023, month=...".
        return "HealthSleep{" +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", sleepEndedTimeH=" + sleepEndedTimeH +
                ", sleepEndedTimeM=" + sleepEndedTimeM +
                ", sleepstartedTimeH=" + sleepstartedTimeH +
                ", sleepstartedTimeM=" + sleepstartedTimeM +
                ", totalSleepMinutes=" + totalSleepMinutes +
                ", lightSleepMinutes=" + lightSleepMinutes +
                ", deepSleepMinutes=" + deepSleepMinutes +
                ", wakeMunutes=" + wakeMunutes +
                ", sleepMinutes=" + sleepMinutes +
                ", eyeMinutes=" + eyeMinutes +
                ", userId='" + userId + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

}
