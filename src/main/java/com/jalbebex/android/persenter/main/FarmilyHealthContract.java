/*
 * Declares the family health screen's callbacks for the family list, pending invitations and the
 * result of answering an invitation, plus the presenter calls that load or answer them.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.bean.InvitedBean;

import java.util.List;

public interface FarmilyHealthContract {
     interface View  extends IBaseView {
         void returnFamilyList(List<FamilyBean> data);
         void returnInvitedList(List<InvitedBean> data);
         void returnResult(int code);
     }
    interface Presenter {
         void getInvitedList();
         void getFarmilList();
         void replyInvitat(int mid,int status);
    }
}
