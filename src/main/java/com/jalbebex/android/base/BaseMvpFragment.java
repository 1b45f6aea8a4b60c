/*
 * Fragment counterpart of the presenter wiring: the presenter is built from the subclass's type
 * argument in onCreate and detached in onDestroy.
 */
package com.jalbebex.android.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalbebex.android.util.ObjectUtil;

/**
 * Fragment with a presenter created from the type argument and attached in onCreate.
 */
public abstract class BaseMvpFragment<P extends BasePersenter> extends BaseFragment implements IBaseView {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached in onCreate, before any view exists, so presenter work that reaches bound views
        // must wait for initView or later.
        mPresenter = ObjectUtil.getParameterizedType(getClass());
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
