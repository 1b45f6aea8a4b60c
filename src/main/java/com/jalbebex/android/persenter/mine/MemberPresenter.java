/*
 * Every call goes through FamilyHttp and hands its subscription to the base presenter. The two
 * reads pass data straight to the view with no loader. The four changes share resultCallback,
 * which shows the loader and reports through returnResult.
 */
package com.jalbebex.android.persenter.mine;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.model.bean.MemberList;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.FamilyHttp;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

/**
 * Guardians and members of the user's family: invitations to become a guardian, the member list,
 * removing members or guardians and leaving the family.
 */
public class MemberPresenter extends BasePersenter<MemberContract.View> implements MemberContract.Presenter {
    @Override
    public void getInviteGuardian() {
        FamilyHttp.getInviteGuardian(new ApiCallback<BaseBean<List<InvitedBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<InvitedBean>> model) {
                mView.returnInvitedList(model.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure arrives as a null list, so the view must accept null; the code and
                // message are dropped.
                mView.returnInvitedList(null);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void getMemberList() {
        FamilyHttp.getMemberList(new ApiCallback<BaseBean<MemberList>>() {
            @Override
            public void onSuccess(BaseBean<MemberList> model) {
                mView.returnFamilyList(model.getData());
            }

            // A failed member-list request leaves the view uncalled.
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void replyInviteGuardian(int mid, int type) {
        // Both ints are sent as JSON strings: mid 12 and type 1 give {"mid":"12","status":"1"}.
        FamilyHttp.replyGuardians(json("{\"mid\":\"" + mid + "\",\"status\":\"" + type + "\"}"), resultCallback());
    }

    @Override
    public void removeMember(String userId) {
        FamilyHttp.removeMember(json("{\"userId\":\"" + userId + "\"}"), resultCallback());
    }

    @Override
    public void removeGuardian(String userId) {
        FamilyHttp.removeGuardian(json("{\"userId\":\"" + userId + "\"}"), resultCallback());
    }

    @Override
    public void leaveFamily() {
        // No body is sent; the result still comes back through returnResult.
        FamilyHttp.leaveFamily(resultCallback());
    }

    private RequestBody json(String body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    private ApiCallback<BaseBean<String>> resultCallback() {
        // Calling resultCallback shows the loader at once, so it belongs in the same statement as
        // the request; each caller builds its body first, then this callback.
        mView.showLoadingFalse();
        return new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> model) {
                // Success is always reported as 0 and the returned data string is not read;
                // failures pass the server's code as given.
                mView.returnResult(0);
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.returnResult(code);
            }

            @Override
            public void onFinish() {
                // Only onFinish hides the loader, so success and failure need no cleanup of their
                // own.
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        };
    }
}
