/*
 * Defines how a presenter loads a SportModel for a given type string and hands it to the view, or
 * signals getFail.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.SportModel;

public interface SportModelContract {
    interface View extends IBaseView {


        void getFail();

        void getSuccess(SportModel model);
    }

    interface Presenter {

        void getSportMode(String sportModelType);

    }


}
