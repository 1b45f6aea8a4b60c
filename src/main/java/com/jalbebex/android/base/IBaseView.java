/*
 * The calls presenters make on their view; BaseActivity and BaseFragment implement all four
 * through the toast and wait-dialog helpers.
 */
package com.jalbebex.android.base;

/**
 * The view side of every presenter: the loading dialog and short messages.
 */
public interface IBaseView {

    void showLoading();

    /**
     * Shows the loading dialog so that the user cannot cancel it.
     */
    void showLoadingFalse();

    void hideLoading();

    void showMsg(String msg);
}
