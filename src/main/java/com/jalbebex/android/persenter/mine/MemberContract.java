/*
 * Declares the family screen. The presenter reads pending guardian invitations and the member
 * list, answers an invitation, removes a member or guardian by userId, or leaves the family. The
 * view gets both lists and one result code.
 */
package com.jalbebex.android.persenter.mine;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.model.bean.MemberList;

import java.util.List;

/**
 * returnResult reports a reply, removal or leave: 0 on success, otherwise the server's code.
 */
public interface MemberContract {
    interface View extends IBaseView {
        void returnInvitedList(List<InvitedBean> list);

        void returnFamilyList(MemberList familyList);

        void returnResult(int code);
    }

    interface Presenter {
        void getInviteGuardian();

        void getMemberList();

        void replyInviteGuardian(int mid, int type);

        void removeMember(String userId);

        void removeGuardian(String userId);

        void leaveFamily();
    }
}
