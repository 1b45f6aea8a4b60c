/*
 * Serializable set of seven boolean switches, one per data kind: step, sleep, sport, heart rate,
 * blood pressure, blood oxygen and temperature. Each switch has an is/set pair that only reads or
 * writes its field, and a new instance has every switch false.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;

public class FamilyPermisson  implements Serializable{

    /**
     * Booleans default to false, so a freshly built instance reads false for every kind that was
     * never set.
     */
    private boolean step;
    private boolean sleep;
    private boolean sport;
    private boolean heartRate;
    private boolean bloodPressure;
    private boolean bloodOxygen;
    private boolean temperature;

    public boolean isStep() {
        return step;
    }

    public void setStep(boolean step) {
        this.step = step;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public boolean isSport() {
        return sport;
    }

    public void setSport(boolean sport) {
        this.sport = sport;
    }

    public boolean isHeartRate() {
        return heartRate;
    }

    public void setHeartRate(boolean heartRate) {
        this.heartRate = heartRate;
    }

    public boolean isBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(boolean bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public boolean isBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(boolean bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public boolean isTemperature() {
        return temperature;
    }

    public void setTemperature(boolean temperature) {
        this.temperature = temperature;
    }
}
