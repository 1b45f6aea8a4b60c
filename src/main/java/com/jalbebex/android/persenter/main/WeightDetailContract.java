/*
 * Pairs the weight detail screen with its presenter: the presenter loads the full weight history
 * and a list of records grouped by month, and the view receives each list.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.ui.main.bean.WeightData;
import com.jalbebex.android.ui.main.bean.WeightRecordShowList;

import java.util.List;

public interface WeightDetailContract {
    interface View extends IBaseView{
        void returnWeightList(List<WeightData> list);

        void returnRecordInfos(List<WeightRecordShowList> list);
    }

    interface Presenter{
        void getWeightHistory();

        void getRecordInfos();

    }
}
