/*
 * Pairs a type title with its medal list for one row of the medal screen; the list is stored as
 * given, not copied, so later changes to it show through.
 */
package com.jalbebex.android.ui.mine.bean;

import java.util.List;

/**
 * A group of medals of one type, with its title, for the medal screen.
 */
public class MedalTypeData {

    private String medalType;
    private List<MedalData> medalDataList;

    public MedalTypeData(String medalType, List<MedalData> medalDataList) {
        this.medalType = medalType;
        this.medalDataList = medalDataList;
    }

    public String getMedalType() {
        return medalType;
    }

    public List<MedalData> getMedalDataList() {
        return medalDataList;
    }
}
