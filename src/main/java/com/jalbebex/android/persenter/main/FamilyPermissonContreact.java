/*
 * Declares callbacks for removing a family member and for updating one from a FamilyBean, each
 * reporting an int result code.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.FamilyBean;

public interface FamilyPermissonContreact {
     interface View extends IBaseView {
         void returnRemoveFamily(int code);
         void returnUpdateFamily(int code);

     }
      interface Presenter{
         void removeFamily(int mid);
         void UpdateFamily(FamilyBean mData);
     }
}
