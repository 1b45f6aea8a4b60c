/*
 * Serializable pairing of a month label, stMonth, with the HealthActivity list for that month.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.greendao.bean.HealthActivity;

import java.io.Serializable;
import java.util.List;

public class HealthMonthActivity implements Serializable {

    private String                stMonth;
    /**
     * Java serialization writes this list and its elements along with the object, so the elements
     * must be serializable when that happens.
     */
    private List<HealthActivity> healthActivities;

    public String getStMonth() {
        return stMonth;
    }

    public void setStMonth(String stMonth) {
        this.stMonth = stMonth;
    }

    public List<HealthActivity> getHealthActivities() {
        return healthActivities;
    }

    public void setHealthActivities(List<HealthActivity> healthActivities) {
        this.healthActivities = healthActivities;
    }
}
