/*
 * Forwards call activity to the connected device. Outgoing-call broadcasts are only logged. For
 * phone-state broadcasts, the current call state from TelephonyManager picks the action. Ringing
 * queues a notification through IntelligentNotificationService one second later via callRun, while
 * answering and going idle write the answer and end commands to the device through BluetoothLe.
 * The fields ringCount, isRemind, contactName and mIncomingNumber, together with the
 * AppApplication flags isPhoneReceivePhone and isAssReceivePhone, carry state from onReceive to
 * callRun.
 */
package com.jalbebex.android.sevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;

public class PhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "FF4534";
    /**
     * Incremented on each ringing broadcast, and only the first one sends data. callRun resets it
     * only when it is exactly 1, so a count of 2 or more is left as it is.
     */
    private int ringCount; // 来电次数
    private String contactName;
    String mIncomingNumber;


    private int msgTypeMsg = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
//获取播出去的电话号码
            String callOutNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");

            String v_originNum = this.getResultData();// 原始电话号码 未经系统修改的

            Log.i(TAG, "call OUT 1:" + callOutNumber);
            Log.i(TAG, "call OUT 2:" + v_originNum);


        }

        if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
// 通话状态变化
            TelephonyManager tManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

            Log.i(TAG, "call IN 1:" + state);
            Log.i(TAG, "call IN 2:" + incomingNumber);

            // The switch reads getCallState() rather than the EXTRA_STATE string, which is only
            // logged.
            switch (tManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d(TAG, "**********************监测到电话呼入!!!!*****");
                    isRemind = true;
                    ringCount++;
                    // A notification is queued only on the first ring, when BluetoothLe telephony
                    // is 0 and isAssReceivePhone is false. isPhoneReceivePhone is set whenever the
                    // first two conditions hold.
                    if (ringCount == 1 && BluetoothLe.getDefault().telephony == 0) {
                        AppApplication.isPhoneReceivePhone = true;
                        if (!AppApplication.isAssReceivePhone) {
                            sendData(incomingNumber, contactName);
                            Log.d("FF45fd5", "监测到电话呼入----PhoneReceive------:" + BluetoothLe.getDefault().telephony + "  aa:" + ringCount);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d(TAG, "**********************监测到接听电话!!!!************");
                    // On the off-hook state the answer command is written to the device straight
                    // away, with no delay or ring check.
                    BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.answerRingingCallToDevice());
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d(TAG, "**********************监测到挂断电话!!!!*******************");
                    // The idle state writes the end command each time it is reported.
                    BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.endRingingCallToDevice());
                    break;
            }
        }
    }

    /**
     * Returns without scheduling anything while an ECG run is active. Otherwise it stores the name
     * and number for callRun and posts callRun 1000 ms later.
     */
    private void sendData(String mIncomingNumber, String contactName) {
        Log.d(TAG, "AppApplication.isRunningEcg...:" + AppApplication.isRunningEcg);
        if (AppApplication.isRunningEcg)
            return;
        this.contactName = contactName;
        this.mIncomingNumber = mIncomingNumber;
        handler.postDelayed(callRun, 1000);
    }

    private boolean isRemind = false;
    /**
     * Created with the looper of the thread that constructs the receiver; callRun runs on that
     * looper.
     */
    private Handler handler = new Handler();
    Runnable callRun = new Runnable() {
        @Override
        public void run() {
            if (isRemind) {
                // TextUtils.isEmpty already covers null. A missing or empty name is replaced by
                // the number, so the message always carries some label.
                if (contactName == null || TextUtils.isEmpty(contactName)) {
                    contactName = mIncomingNumber;
                }
                Log.d("FF45fd4", "IntelligentNotificationService.getDefault().addMessage");

                // Queues a message of type 0 with the resolved name and the raw incoming number.
                IntelligentNotificationService.getDefault().addMessage(0, contactName, mIncomingNumber);

                // Clears both flags so that the next incoming call can queue a notification again.
                AppApplication.isAssReceivePhone = false;
                AppApplication.isPhoneReceivePhone = false;
                if (ringCount == 1) {
                    ringCount = 0;
                }

            }
        }
    };
}
