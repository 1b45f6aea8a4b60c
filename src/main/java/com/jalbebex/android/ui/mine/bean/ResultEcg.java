/*
 * Carries one ECG record as a mutable bean: date and update time strings, a result string, an int
 * heart rate and the recorded values kept as one string. Getters and setters only store and return
 * fields, with no parsing or checks.
 */
package com.jalbebex.android.ui.mine.bean;

public class ResultEcg {
    private String dateTime;
    private String updateTime;

    private String results;
    private int hr;
    private String ecgValues;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public String getEcgValues() {
        return ecgValues;
    }

    public void setEcgValues(String ecgValues) {
        this.ecgValues = ecgValues;
    }
}
