/*
 * Adds presenter wiring to the screen lifecycle: a presenter built from the subclass's type
 * argument is attached to the screen during setup and detached at teardown.
 */
package com.jalbebex.android.base;

import com.jalbebex.android.util.ObjectUtil;

/**
 * Screen with a presenter: mPresenter is created from the type argument and attached before
 * initView runs.
 */
public abstract class BaseMvpActivity<P extends BasePersenter> extends BaseActivity implements IBaseView {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewCreate() {
        super.onViewCreate();
        mPresenter = ObjectUtil.getParameterizedType(getClass());
        // A null result leaves mPresenter null, so subclasses must check it before use.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detach first so the presenter's pending work is cleared before the screen leaves the
        // event bus and activity list.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
