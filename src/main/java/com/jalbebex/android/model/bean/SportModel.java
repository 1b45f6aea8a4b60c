/*
 * Read-only: max, min and the sport list have getters only. The list is returned as held, so
 * changes to it reach this object.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.ui.device.bean.SportModeBean;

import java.util.List;

/**
 * Reply of sportModel/findByModel: the sports a watch model offers and how many of them it shows
 * at least and at most.
 */
public class SportModel {

    private int max;
    private int min;
    private List<SportModeBean> sportmodels;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public List<SportModeBean> getSportmodels() {
        return sportmodels;
    }
}
