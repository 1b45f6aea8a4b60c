/*
 * Plain holder for distance, timing and speed values. It keeps ints for distance, evgTime and
 * type, the booleans isFullOneKm and isKm, and the strings totalTime, kmCount and speed stored as
 * given.
 */
package com.jalbebex.android.model.bean;

public class KmSpeedBean {
    /**
     * EVERY_KM_SPEED and TOTAL_TIME are the values 0 and 1. The type field is a plain int with no
     * check against them, and a new instance has type 0.
     */
    public static final int EVERY_KM_SPEED = 0;
    public static final int TOTAL_TIME = 1;
    private int distance;
    private boolean isFullOneKm;
    private boolean isKm;//显示距离是米还是km
    private int evgTime;
    private int type;
    private String totalTime;
    private String kmCount;
    private String speed;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isFullOneKm() {
        return isFullOneKm;
    }

    /**
     * The boolean setters take a parameter without the is prefix, so they assign the field without
     * needing this.
     */
    public void setFullOneKm(boolean fullOneKm) {
        isFullOneKm = fullOneKm;
    }

    public boolean isKm() {
        return isKm;
    }

    public void setKm(boolean km) {
        isKm = km;
    }

    public int getEvgTime() {
        return evgTime;
    }

    public void setEvgTime(int evgTime) {
        this.evgTime = evgTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getKmCount() {
        return kmCount;
    }

    public void setKmCount(String kmCount) {
        this.kmCount = kmCount;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
