/*
 * Declares the feedback screen: the presenter uploads text and an email, and the view hears
 * success or failure with no detail.
 */
package com.jalbebex.android.persenter.mine;

import com.jalbebex.android.base.IBaseView;

public interface FeedBackContract {
    interface View extends IBaseView {
        void requestSuccess();

        void requestFaild();
    }

    interface Presenter {
        void uploadFeedbackInfo(String content, String email);
    }
}
