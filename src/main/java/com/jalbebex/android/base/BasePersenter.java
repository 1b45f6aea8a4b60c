/*
 * Holds the attached view and the Rx subscriptions a presenter starts, so detaching the view also
 * stops that work.
 */
package com.jalbebex.android.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter. Screens and services create it by reflection from their type argument, so it
 * needs a public no-argument constructor.
 */
public class BasePersenter<V extends IBaseView> {
    /**
     * Null before attachView and after detachView; results that arrive late must check it.
     */
    protected V mView;
    private CompositeDisposable compositeDisposable;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        dispose();
        mView = null;
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            // clear, not dispose, so the container stays usable and addDisposable still works
            // after a detach.
            compositeDisposable.clear();
        }
    }
}
