/*
 * Base for services built on the presenter pattern. onCreate subscribes the service to EventBus
 * and builds its presenter from the class's generic type argument, attaching the service as the
 * view; onDestroy detaches the presenter and unsubscribes. BaseMessage events reach the
 * overridable handleMessage on the main thread.
 */
package com.jalbebex.android.sevice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * notes :Mvp Service
 */

public class BaseService<P extends BasePersenter> extends Service {

    protected P mPersenter;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
        initPresenter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    protected void handleMessage(BaseMessage msg) {

    }

    private void initPresenter() {
        // Subclasses must implement IBaseView; otherwise the cast below fails whenever ObjectUtil
        // returns a presenter.
        mPersenter = (P) ObjectUtil.getParameterizedType(getClass());
        if (mPersenter != null) {
            mPersenter.attachView((IBaseView) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPersenter != null) {
            mPersenter.detachView();
        }
        EventBusHelper.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage msg) {
        handleMessage(msg);
    }
}
