/*
 * Pairs a goal-saving presenter with a view that hears saveSuccess or saveFaild, each carrying the
 * caller's syncType.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.Goal;

public interface GoalSetContract {
    interface View extends IBaseView {
        void saveFaild(int syncType);

        void saveSuccess(int syncType);
    }

    interface Presenter {
        void saveGold(int syncType, Goal goal);
    }
}
