/*
 * Runs one round of four data fetches, guarded by a CountDownLatch of four. onStartCommand begins
 * a round only while no latch exists, so repeated start commands do not overlap, and checkComplete
 * waits on the latch away from the main thread.
 */
package com.jalbebex.android.sevice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalbebex.android.util.AsyncTaskUtil;

import java.util.concurrent.CountDownLatch;

public class DownDataService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    CountDownLatch countDownLatch;
    int index=0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (countDownLatch==null) {

            // The background wait ends only after four countDown calls on this latch.
            // onPostExecute then clears the field, so a later start command can begin a new round.
            countDownLatch=new CountDownLatch(4);
            getSport();
            getSleep();
            getHr();
            getBp();
            checkComplete();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void checkComplete(){
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... strings) {
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                countDownLatch=null;
            }
        });
    }

    void  getSport(){
    }
    void getSleep(){
    }
    void getHr(){
    }
    void getBp(){
    }
}
