/*
 * Groups EcgRecordInfo records under one month label: dateMonth holds the label as a String and
 * recordInfos holds the records. Both are null until set and both are stored by reference.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.greendao.bean.EcgRecordInfo;

import java.util.List;

public class ECGRecordShowList {
    private String     dateMonth;
    private List<EcgRecordInfo> recordInfos;

    public String getDateMonth() {
        return dateMonth;
    }

    public void setDateMonth(String dateMonth) {
        this.dateMonth = dateMonth;
    }

    public List<EcgRecordInfo> getRecordInfos() {
        return recordInfos;
    }

    public void setRecordInfos(List<EcgRecordInfo> recordInfos) {
        this.recordInfos = recordInfos;
    }
}
