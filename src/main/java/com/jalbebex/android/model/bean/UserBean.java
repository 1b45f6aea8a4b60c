/*
 * Holds the whole profile in one mutable object. Most fields have a getter and a setter, but
 * token, mid, familyUserType, device, lastUploadTime and registerTime have only getters, so here
 * they keep what the object was built or read with. Two values are computed rather than stored:
 * getAge from the birthday parts and getStepDistance from the height. Metric and imperial figures
 * sit side by side (height and heightLb; weight, weightLb and weightSt), and no method here
 * converts between them.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * The user profile: what the backend returns at login (and for family members), kept in
 * SharedPreferences as JSON by SPHelper. Height in cm, weight in kg (the backend stores it times
 * ten), birthday as "year-month-day" next to its parts. hourMode12 and language are -1 until the
 * user picks one, meaning "follow the phone".
 */
public class UserBean implements Serializable {

    /**
     * A fixed id keeps profiles serialized earlier readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A String here, while mid is an int; the two are separate identifiers.
     */
    private String userId;
    private String token;
    private String userName;
    private String email;
    private boolean emailVerified;
    private String countryCode;
    private String headerUrl;
    private String coverImage;
    private int gender;
    /**
     * Kept as text next to year, month and day; setting one does not update the others.
     */
    private String birthday;
    private int year;
    private int month;
    private int day;
    private int height;
    private float heightLb;
    private float weight;
    private float weightLb;
    private int weightSt;
    private float weightTarger;
    private float weightTargerLb;
    private int unit;
    private int temperatureUnit;
    private int hourMode12 = -1;
    private int language = -1;
    private List<MedalResult> medals;
    private List<SosInfo> sos;
    private int mid;
    private int familyUserType;
    /**
     * Null until the profile carries a device, and returned as held.
     */
    private BLEDevice device;
    private String lastUploadTime;
    private String registerTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Full years since the birthday (year, month, day) as of today.
     */
    public int getAge() {
        Calendar today = Calendar.getInstance();
        // Starts from the year difference, which is one too many until this year's birthday has
        // come.
        int age = today.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, so 1 is added to compare it with the stored month, which
        // counts from 1.
        int thisMonth = today.get(Calendar.MONTH) + 1;
        // Example: with month 6 and day 15, on day 14 of month 6 the difference is lowered by one,
        // and on day 15 it is not. With year, month and day all 0, nothing is lowered and the
        // result is the current year.
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getHeightLb() {
        return heightLb;
    }

    public void setHeightLb(float heightLb) {
        this.heightLb = heightLb;
    }

    /**
     * Stride length in cm, taken as 0.415 of the height. The watch gets it with the profile and
     * the step charts multiply steps by it.
     */
    public int getStepDistance() {
        // Example: height 170 gives 170 × 0.415 = 70.55, rounded to 71, and height 0 gives 0. The
        // result is not stored, so it follows every height change.
        return Math.round(height * 0.415f);
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeightLb() {
        return weightLb;
    }

    public void setWeightLb(float weightLb) {
        this.weightLb = weightLb;
    }

    public void setWeightSt(int weightSt) {
        this.weightSt = weightSt;
    }

    public float getWeightTarger() {
        return weightTarger;
    }

    public void setWeightTarger(float weightTarger) {
        this.weightTarger = weightTarger;
    }

    public float getWeightTargerLb() {
        return weightTargerLb;
    }

    public void setWeightTargerLb(float weightTargerLb) {
        this.weightTargerLb = weightTargerLb;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getHourMode12() {
        return hourMode12;
    }

    public void setHourMode12(int hourMode12) {
        this.hourMode12 = hourMode12;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public List<MedalResult> getMedals() {
        return medals;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this profile;
     * setSos does the same.
     */
    public void setMedals(List<MedalResult> medals) {
        this.medals = medals;
    }

    public List<SosInfo> getSos() {
        return sos;
    }

    public void setSos(List<SosInfo> sos) {
        this.sos = sos;
    }

    public int getMid() {
        return mid;
    }

    public int getFamilyUserType() {
        return familyUserType;
    }

    public BLEDevice getDevice() {
        return device;
    }

    public String getLastUploadTime() {
        return lastUploadTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
