/*
 * Static entry points for the family and guardian features. Each method gets the FamilyApi
 * instance from ApiManager, builds the matching Retrofit Observable, passes it through
 * ApiManager.addObservable and subscribes the caller's ApiCallback. Methods taking an int mid put
 * it in the mid query string. Methods taking a RequestBody send it as the POST body unchanged. The
 * parameterless ones are plain GETs.
 */
package com.jalbebex.android.model.net.http;

import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.bean.FamilyDetail;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.model.bean.MemberList;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.ApiManager;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 家庭
 */
public class FamilyHttp {

    /**
     * 邀请某人加入家庭
     */
    public static void inviteFamily(int mid, ApiCallback<BaseBean<String>> apiCallback) {
        // Retrofit turns the int into text for the query string, so mid 42 gives
        // invitation/inviteFamily?mid=42.
        ApiManager.addObservable(ApiManager.getFamilyApi().inviteFamily(mid)).subscribe(apiCallback);
    }

    /**
     * 获取别人邀请我的进入家庭的列表
     */
    public static void getInvitatList(ApiCallback<BaseBean<List<InvitedBean>>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi().getInvitatList()).subscribe(apiCallback);
    }

    /**
     * 回复邀请状态（包含接受或拒绝）
     */
    public static void replyInvitat(RequestBody requestBody, ApiCallback<BaseBean<String>> apiCallback) {
        // Retrofit sends a RequestBody as given, so the caller must encode the reply fields and
        // the content type.
        ApiManager.addObservable(ApiManager.getFamilyApi().replyInvitat(requestBody)).subscribe(apiCallback);
    }

    /**
     * 获取家庭列表
     **/
    public static void getFamilyList(ApiCallback<BaseBean<List<FamilyBean>>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi().getFamilyList()).subscribe(apiCallback);
    }

    /**
     * 获取家庭详情
     **/
    public static void getFamilyDetail(RequestBody requestBody, ApiCallback<BaseBean<FamilyDetail>> apiCallback) {
        // Details are requested with a POST and no query parameter, so any selection has to be
        // carried in the body.
        ApiManager.addObservable(ApiManager.getFamilyApi().getFamilyDetail(requestBody)).subscribe(apiCallback);
    }

    /**
     * 更新家庭权限
     **/
    public static void updateFamilyPerssion(RequestBody requestBody, ApiCallback<BaseBean<String>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi().updateFamilyPerssion(requestBody)).subscribe(apiCallback);
    }

    /**
     * 删除家庭
     **/
    public static void removeFamily(RequestBody requestBody, ApiCallback<BaseBean<String>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi().removeFamily(requestBody)).subscribe(apiCallback);
    }

    /**
     * 添加家庭的成员
     **/
    public static void addMember(RequestBody requestBody, ApiCallback<BaseBean<UserBean>> apiCallback) {
        // Unlike the other write calls here, the callback receives a UserBean instead of a String.
        ApiManager.addObservable(ApiManager.getFamilyApi().addMember(requestBody)).subscribe(apiCallback);
    }

    /**
     * 获取家庭中的成员列表
     */
    public static void getMemberList(ApiCallback<BaseBean<MemberList>> apiCallback) {
        // The call passes no arguments, so the request's own parameters do not choose which list
        // comes back.
        ApiManager.addObservable(ApiManager.getFamilyApi().getMemberList()).subscribe(apiCallback);
    }

    /**
     * 移除家庭成员
     */
    public static void removeMember(RequestBody requestBody, ApiCallback<BaseBean<String>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi().removeMember(requestBody)).subscribe(apiCallback);
    }

    /**
     * 邀请他人成为监护人
     */
    public static void inviteGuardian(int mid, ApiCallback<BaseBean<String>> apiCallback) {
        // Uses the same mid query pattern as inviteFamily, but sends it to
        // familyMember/inviteGuardian.
        ApiManager.addObservable(ApiManager.getFamilyApi().inviteGuardian(mid)).subscribe(apiCallback);
    }

    /**
     * 获取别人邀请我成为监护人的信息
     */
    public static void getInviteGuardian(ApiCallback<BaseBean<List<InvitedBean>>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi().getInviteGuardian()).subscribe(apiCallback);
    }

    /**
     * 别人申请我为监护人时的处理反馈
     */
    public static void replyGuardians(RequestBody requestBody, ApiCallback<BaseBean<String>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi().replyGuardians(requestBody)).subscribe(apiCallback);
    }

    /**
     * 被监护人，删除监护人
     */
    public static void removeGuardian(RequestBody requestBody, ApiCallback<BaseBean<String>> apiCallback) {
        ApiManager.addObservable(ApiManager.getFamilyApi().removeGuardian(requestBody)).subscribe(apiCallback);
    }

    /**
     * 退出家庭
     */
    public static void leaveFamily(ApiCallback<BaseBean<String>> apiCallback) {
        // This is a parameterless GET, and the callback only gets a BaseBean holding a string.
        ApiManager.addObservable(ApiManager.getFamilyApi().leaveFamily()).subscribe(apiCallback);
    }

}
