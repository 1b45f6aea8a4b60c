package com.jalbebex.android.model.net.api;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.bean.FamilyDetail;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.model.bean.MemberList;
import com.jalbebex.android.model.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 家庭接口
 */
public interface FamilyApi {
    /**
     * 邀请某人加入家庭
     *
     * @param mid 其他人的mid
     */
    @GET("invitation/inviteFamily")
    Observable<BaseBean<String>> inviteFamily(@Query("mid") int mid);

    /**
     * 获取别人邀请我的进入家庭的列表
     */
    @GET("invitation/beInvitations")
    Observable<BaseBean<List<InvitedBean>>> getInvitatList();
    /**
     * 回复邀请状态（包含接受或拒绝）
     */
    @POST("invitation/replyInvitations")
    Observable<BaseBean<String>> replyInvitat(@Body RequestBody requestBody);

    /**
     * 获取家庭列表
     */
    @GET("family/myFamilys")
    Observable<BaseBean<List<FamilyBean>>> getFamilyList();

    /**
     * 获取家庭详情
     */
    @POST("family/detail")
    Observable<BaseBean<FamilyDetail>> getFamilyDetail(@Body RequestBody requestBody);

    /**
     * 更新家庭权限
     */
    @POST("family/update")
    Observable<BaseBean<String>> updateFamilyPerssion(@Body RequestBody requestBody);

    /**
     * 删除家庭
     */
    @POST("family/remove")
    Observable<BaseBean<String>> removeFamily(@Body RequestBody requestBody);

    /**
     * 添加或邀请家庭中的成员
     */
    @POST("familyMember/addWard")
    Observable<BaseBean<UserBean>> addMember(@Body RequestBody requestBody);

    /**
     * 获取家庭中的成员信息
     */
    @GET("familyMember/list")
    Observable<BaseBean<MemberList>> getMemberList();

    /**
     * 移除家庭成员
     */
    @POST("familyMember/removeWard")
    Observable<BaseBean<String>> removeMember(@Body RequestBody requestBody);

    /**
     * 邀请他人成为监护人
     *
     * @param mid 其他人的mid
     */
    @GET("familyMember/inviteGuardian")
    Observable<BaseBean<String>> inviteGuardian(@Query("mid") int mid);

    /**
     * 获取别人邀请我成为监护人的信息
     */
    @GET("familyMember/beInvitationGuardians")
    Observable<BaseBean<List<InvitedBean>>> getInviteGuardian();

    /**
     * 别人申请我为监护人时的处理反馈
     */
    @POST("familyMember/replyInvitationGuardians")
    Observable<BaseBean<String>> replyGuardians(@Body RequestBody requestBody);

    /**
     * 被监护人，删除监护人
     */
    @POST("familyMember/removeGuardian")
    Observable<BaseBean<String>> removeGuardian(@Body RequestBody requestBody);

    /**
     * 退出家庭
     */
    @GET("familyMember/leaveFamily")
    Observable<BaseBean<String>> leaveFamily();
}
