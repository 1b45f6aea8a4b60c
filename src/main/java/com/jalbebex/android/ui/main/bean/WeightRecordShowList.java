/*
 * Groups a month string with its ChildEntity rows. The setter keeps the caller's list itself, so
 * later changes to that list show through getRecordInfos.
 */
package com.jalbebex.android.ui.main.bean;

import java.util.List;

public class WeightRecordShowList {
    private String dateMonth;//月份；
    private List<ChildEntity> recordInfos;

    public String getDateMonth() {
        return dateMonth;
    }

    public void setDateMonth(String dateMonth) {
        this.dateMonth = dateMonth;
    }

    public List<ChildEntity> getRecordInfos() {
        return recordInfos;
    }

    public void setRecordInfos(List<ChildEntity> recordInfos) {
        this.recordInfos = recordInfos;
    }
}
