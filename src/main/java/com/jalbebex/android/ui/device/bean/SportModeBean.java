/*
 * Carries one sport mode entry: a name, an int resource value, an on/off status, a type and a
 * number. Each is read and written through plain accessors that check nothing.
 */
package com.jalbebex.android.ui.device.bean;

public class SportModeBean  {
    private String sportName;
    private int sportRes;
    private boolean sportStaus;
    /**
     * Set to 0 explicitly, the same value an unset int field would hold, so a new instance reports
     * type 0 until setSportType runs.
     */
    private int sportType = 0;
    private int sportNo;

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public int getSportRes() {
        return sportRes;
    }

    public void setSportRes(int sportRes) {
        this.sportRes = sportRes;
    }

    public boolean isSportStaus() {
        return sportStaus;
    }

    public void setSportStaus(boolean sportStaus) {
        this.sportStaus = sportStaus;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getSportNo() {
        return sportNo;
    }

    public void setSportNo(int sportNo) {
        this.sportNo = sportNo;
    }
}
