/*
 * Defines what the main screen's presenter and view exchange. The presenter loads and updates the
 * user, starts and stops a refresh timer and a weather timer, syncs the device time and uploads
 * each kind of health record. The view is called back with user info, live readings, sync
 * progress, and the outcome of refreshes, saves and uploads.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.greendao.bean.UserInfoBean;
import com.jalbebex.android.model.bean.UserBean;

public interface MainFragmentContract {

    /**
     * Every callback is a void notification. Data arrives as greenDAO entities such as
     * HealthHeartRate and TempInfo, except saveUserBean, which receives an int.
     */
    interface View extends IBaseView {
        //更新
        void setUserInfo(UserInfoBean userInfoBean);
        //实时心率变化
        void updateCurrentData(HealthHeartRate data, TempInfo tempInfo);
        //实时同步进度
        void updateProgress(int progress);
        //刷新超时
        void refTimeOut();
        //刷新数据回调
        void requestSuccess();
        //刷新数据回调
        void requestFaild();
        //保存回调
        void saveFaild();
        //刷新主页下面的回调
        void updateSportVaule(HealthSport healthSport);
        //上传服务器回调
        void saveUserBean(int userBean);

    }

    interface Presenter {
        //获取个人信息
        void getUserInfo();

        /**
         * This is the only presenter method taking an argument. It receives the model-layer
         * UserBean, while the view displays a UserInfoBean.
         */
        void updateUser(UserBean userBean);
        /**
         * 开启更新数据
         */
        void startTime();

        /**
         * 停止定时器
         */
        void stopTime();
        //停止获取天气的定时器
        void stopWeather();
        //同步当前时间
        void synchDate();

        //同步心率数据
        void uploadDataHeart();

        //同步运动数据
        void uploadDataSport();

        //同步睡眠数据
        void uploadDataSleep();

        //同步步数数据
        void uploadDataStep();
        //同步体温数据
        void uploadDataTemp();
        //上传血压数据
       void uploadDatatBlood();
       //上传心电数据
       void uploadDatatEcg();

    }
}
