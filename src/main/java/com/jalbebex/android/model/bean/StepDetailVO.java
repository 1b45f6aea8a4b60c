/*
 * Public-field container for step detail data: a MainVO that starts null, plus HealthSport and
 * HealthSportItem lists and date labels that all start empty.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.views.MainVO;

import java.util.ArrayList;
import java.util.List;

public class StepDetailVO {
     public MainVO mainVO;
     public List<HealthSport> healthSportList=new ArrayList<>();
     public List<HealthSportItem> items=new ArrayList<>();

    public List<String> dates=new ArrayList<>();

}
