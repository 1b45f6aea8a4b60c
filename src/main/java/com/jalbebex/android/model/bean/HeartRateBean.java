/*
 * Serializable record of one dated reading, with public int value fields and a Date that stays
 * null until assigned.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;
import java.util.Date;

public class HeartRateBean implements Serializable {
     public Date date;
     public int heartRateValue;
     public int ssValue;
     public int fzValue;
     public int OxygenValue;
}
