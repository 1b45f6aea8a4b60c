/*
 * Serializable sport settings with public fields for map source, tips state, tips type, tips value
 * and a unit string. getInstance loads a saved copy from shared preferences under the key
 * SPORT_SETTING, or builds a new one with defaults when nothing comes back; nothing in this class
 * writes it back. getUnit picks a unit label from app resources based on tipsType.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.util.SharePreferenceUtils;

import java.io.Serializable;

public class SportSetting implements Serializable {
    public int mapSource = 0;
    public int tipsState = 0;
    public int tipsType = 0;
    public float tipsValue = -1;
    public String tipValueUnit = "";

    public static SportSetting getInstance() {
        // Each call reads and casts again, so two calls can return separate objects, and changes
        // to one are not seen by the other.
        SportSetting sportSetting = (SportSetting) SharePreferenceUtils.get(AppApplication.getInstance(), "SPORT_SETTING", null);
        if (sportSetting == null) {
            sportSetting = new SportSetting();
        }
        return sportSetting;
    }

    public int getMapSource() {
        return mapSource;
    }

    public void setMapSource(int mapSource) {
        this.mapSource = mapSource;
    }

    public int getTipsState() {
        return tipsState;
    }

    public void setTipsState(int tipsState) {
        this.tipsState = tipsState;
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public float getTipsValue() {
        return tipsValue;
    }

    public void setTipsValue(int tipsValue) {
        this.tipsValue = tipsValue;
    }

    public String getUnit() {
        // tipsType 0 gives the minute unit, and any other value, including a negative one, gives
        // the kilometer unit.
        if (tipsType == 0)
            return AppApplication.getInstance().getResources().getString(R.string.unit_minute);
        else
            return AppApplication.getInstance().getResources().getString(R.string.unit_kilometer);
    }

    @Override
    public String toString() {
        return "SportSetting{" +
                "mapSource=" + mapSource +
                ", tipsState=" + tipsState +
                ", tipsType=" + tipsType +
                ", tipsValue=" + tipsValue +
                '}';
    }
}
