/*
 * Pairs a view that receives one FamilyDetail, or null, with a presenter that loads it by mid and
 * dateTime.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.FamilyDetail;

public interface FamilyDetailContract {
      interface  View extends IBaseView{
          void returnDetail(FamilyDetail data);
      }
      interface Presenter{
          void getFamilyDetail(int mid,String dateTime);
      }
}
