/*
 * Shows one switch per notification type, only on the rows the bound device model supports, and
 * keeps the switches, the saved DeviceConfig and the watch in step. On open, the screen draws the
 * saved values, then asks the watch for its own and redraws once the reply has been stored. Every
 * toggle updates DeviceConfig, saves it, sends the whole notice set to the watch and redraws. It
 * also asks for phone permissions or notification-listener access where the type needs them. The
 * Next button, shown only during pairing, leads to the phone-settings guide or the main screen.
 */
package com.jalbebex.android.ui.device.activity;

import android.Manifest;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.AppNotice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.main.activity.SetPhoneWenActivity;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.NoticeDataHandler;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.views.ItemToggleLayout;

/**
 * App-notification switches. They are read from the watch when the screen opens and every change
 * is saved in the DeviceConfig and written to the watch. Opened from the device tab (extra
 * comeClass) or from the first pairing steps (extra receivePhone, which shows Next).
 */
public class NoticeActivity extends BaseActivity {

    @BindView(R.id.itNoNotice)
    ItemToggleLayout itNoNotice;
    /**
     * Request code for the phone and SMS permissions asked for in onToggle.
     */
    private static final int REQUEST_PHONE = 12;
    @BindView(R.id.itMessage)
    ItemToggleLayout itMessage;
    @BindView(R.id.itCall)
    ItemToggleLayout itCall;
    @BindView(R.id.itQQ)
    ItemToggleLayout itQQ;
    @BindView(R.id.itFacebook)
    ItemToggleLayout itFacebook;
    @BindView(R.id.itWeChat)
    ItemToggleLayout itWeChat;
    @BindView(R.id.itLinked)
    ItemToggleLayout itLinked;
    @BindView(R.id.itSkype)
    ItemToggleLayout itSkype;
    @BindView(R.id.itInstagram)
    ItemToggleLayout itInstagram;
    @BindView(R.id.itTwitter)
    ItemToggleLayout itTwitter;
    @BindView(R.id.itLine)
    ItemToggleLayout itLine;
    @BindView(R.id.itWhatsApp)
    ItemToggleLayout itWhatsApp;
    @BindView(R.id.itVK)
    ItemToggleLayout itVK;
    @BindView(R.id.itMessenger)
    ItemToggleLayout itMessenger;
    @BindView(R.id.itEmial)
    ItemToggleLayout itEmial;
    @BindView(R.id.llMessage)
    LinearLayout llMessage;
    @BindView(R.id.llCall)
    LinearLayout llCall;
    @BindView(R.id.llEmail)
    LinearLayout llEmail;
    @BindView(R.id.llQQ)
    LinearLayout llQQ;
    @BindView(R.id.llFacebook)
    LinearLayout llFacebook;
    @BindView(R.id.llWeChat)
    LinearLayout llWeChat;
    @BindView(R.id.llTwitter)
    LinearLayout llTwitter;
    @BindView(R.id.llWhatsApp)
    LinearLayout llWhatsApp;
    @BindView(R.id.llInstagram)
    LinearLayout llInstagram;
    @BindView(R.id.llLinked)
    LinearLayout llLinked;
    @BindView(R.id.llMessenger)
    LinearLayout llMessenger;
    @BindView(R.id.llSkype)
    LinearLayout llSkype;
    @BindView(R.id.llLine)
    LinearLayout llLine;
    @BindView(R.id.llVK)
    LinearLayout llVK;
    @BindView(R.id.itOther)
    ItemToggleLayout itOther;
    @BindView(R.id.llOther)
    LinearLayout llOther;
    @BindView(R.id.llKakao)
    LinearLayout llKakao;
    @BindView(R.id.itKakao)
    ItemToggleLayout itKakao;
    @BindView(R.id.llViber)
    LinearLayout llViber;
    @BindView(R.id.itViber)
    ItemToggleLayout itViber;
    @BindView(R.id.llTelegram)
    LinearLayout llTelegram;
    @BindView(R.id.itTelegram)
    ItemToggleLayout itTelegram;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.lin_compli)
    LinearLayout lin_compli;

    /**
     * Reloaded by every showSwitches call; onToggle edits this copy and saves it.
     */
    private DeviceConfig deviceConfig;

    @Override
    protected int getContentView() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.notice_title));
        // Only the presence of the receivePhone extra matters, not its value; it shows the Next
        // area used during pairing.
        lin_compli.setVisibility(getIntent().getStringExtra("receivePhone") != null ? View.VISIBLE : View.GONE);
        btnNext.setOnClickListener(v -> toNext());

        // Rows the bound model cannot show stay hidden; without a model every row shows.
        DeviceModel model = SPHelper.getDeviceModel(this);
        if (model != null) {
            // Each row's visibility follows one flag of the model. The toggles inside hidden rows
            // still exist and are still set by showSwitches.
            llMessage.setVisibility(model.isSms() ? View.VISIBLE : View.GONE);
            llCall.setVisibility(model.isIncoming() ? View.VISIBLE : View.GONE);
            llEmail.setVisibility(model.isEmail() ? View.VISIBLE : View.GONE);
            llQQ.setVisibility(model.isQq() ? View.VISIBLE : View.GONE);
            llFacebook.setVisibility(model.isFacebook() ? View.VISIBLE : View.GONE);
            llWeChat.setVisibility(model.isWechat() ? View.VISIBLE : View.GONE);
            llTwitter.setVisibility(model.isTwitter() ? View.VISIBLE : View.GONE);
            llWhatsApp.setVisibility(model.isWhatsapp() ? View.VISIBLE : View.GONE);
            llInstagram.setVisibility(model.isInstagram() ? View.VISIBLE : View.GONE);
            llLinked.setVisibility(model.isLinkedin() ? View.VISIBLE : View.GONE);
            llMessenger.setVisibility(model.isMessenger() ? View.VISIBLE : View.GONE);
            llSkype.setVisibility(model.isSkype() ? View.VISIBLE : View.GONE);
            llLine.setVisibility(model.isLine() ? View.VISIBLE : View.GONE);
            llVK.setVisibility(model.isVk() ? View.VISIBLE : View.GONE);
            llOther.setVisibility(model.isOtherApp() ? View.VISIBLE : View.GONE);
            llKakao.setVisibility(model.isKaKaoTalk() ? View.VISIBLE : View.GONE);
            llViber.setVisibility(model.isViber() ? View.VISIBLE : View.GONE);
            llTelegram.setVisibility(model.isTelegram() ? View.VISIBLE : View.GONE);
        }

        ItemToggleLayout[] toggles = {itNoNotice, itMessage, itCall, itQQ, itFacebook, itWeChat, itLinked, itSkype,
                itInstagram, itTwitter, itLine, itWhatsApp, itVK, itMessenger, itEmial, itOther, itKakao, itViber, itTelegram};
        // Every toggle gets the same connection check and the same listener, so onToggle tells
        // them apart by identity.
        for (ItemToggleLayout toggle : toggles) {
            toggle.setToggleButtonCallback(() -> {
                if (!BluetoothLe.getDefault().getConnected()) {
                    showToast(getResources().getString(R.string.disConnected));
                    return true;
                }
                return false;
            });
            toggle.setOnToggleListener(this::onToggle);
        }
        // The saved values are drawn first so the screen is filled even when the watch is
        // disconnected or never answers.
        showSwitches();
        readNotice();
    }

    /**
     * Reads the switches stored on the watch; NoticeDataHandler saves them in the DeviceConfig.
     */
    private void readNotice() {
        // While disconnected, the saved switches stay as drawn.
        if (!BluetoothLe.getDefault().getConnected()) {
            return;
        }
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.CMD_GET_NOTICE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // The reply is copied into a 20-byte buffer, which is the form NoticeDataHandler
                // is given.
                byte[] bytes = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), bytes);
                // Only a reply whose first byte is 0x89 is treated as notice data; any other value
                // is ignored.
                if ((bytes[0] & 0xff) == 0x89) {
                    new NoticeDataHandler().handlerNoticeData(bytes);
                    // The redraw, which reloads the DeviceConfig the handler just stored, is
                    // posted because onSuccess may run off the main thread.
                    runOnUiThread(() -> showSwitches());
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
            }
        });
    }

    private void showSwitches() {
        deviceConfig = SPHelper.getDeviceConfig(this);
        // A config with no notice object gets a new one, so the field reads below and in onToggle
        // cannot hit null.
        if (deviceConfig.notice == null) {
            deviceConfig.notice = new AppNotice();
        }
        AppNotice notice = deviceConfig.notice;
        itMessage.setOpen(deviceConfig.isMessage);
        itCall.setOpen(deviceConfig.isCall);
        itQQ.setOpen(notice.qq);
        itFacebook.setOpen(notice.facebook);
        itWeChat.setOpen(notice.wechat);
        itLinked.setOpen(notice.linked);
        itSkype.setOpen(notice.skype);
        itInstagram.setOpen(notice.instagram);
        itTwitter.setOpen(notice.twitter);
        itLine.setOpen(notice.line);
        itWhatsApp.setOpen(notice.whatsApp);
        itVK.setOpen(notice.vk);
        itMessenger.setOpen(notice.messager);
        itEmial.setOpen(notice.email);
        itOther.setOpen(notice.otherApp);
        itKakao.setOpen(notice.kakao);
        itViber.setOpen(notice.viber);
        itTelegram.setOpen(notice.telegram);
        // The master switch shows on while any single type is on, and off only when all are off.
        // For example, with only WhatsApp on it still shows on.
        itNoNotice.setOpen(deviceConfig.isMessage || deviceConfig.isCall || notice.qq || notice.facebook
                || notice.wechat || notice.linked || notice.skype || notice.instagram || notice.twitter
                || notice.line || notice.whatsApp || notice.vk || notice.messager || notice.email
                || notice.otherApp || notice.kakao || notice.viber || notice.telegram);
    }

    /**
     * Compares the toggle by identity to pick the field to change. A layout that matches none
     * changes nothing, but the config is still saved and sent.
     */
    private void onToggle(ItemToggleLayout layout, boolean isOpen) {
        AppNotice notice = deviceConfig.notice;
        if (layout == itNoNotice) {
            // The master switch turns every switch on or off at once.
            deviceConfig.isMessage = deviceConfig.isCall = isOpen;
            notice.qq = notice.facebook = notice.wechat = notice.linked = notice.skype = isOpen;
            notice.instagram = notice.twitter = notice.line = notice.whatsApp = notice.vk = isOpen;
            notice.messager = notice.email = notice.otherApp = notice.kakao = notice.viber = notice.telegram = isOpen;
        } else if (layout == itMessage) {
            deviceConfig.isMessage = isOpen;
        } else if (layout == itCall) {
            deviceConfig.isCall = isOpen;
        } else if (layout == itQQ) {
            notice.qq = isOpen;
        } else if (layout == itFacebook) {
            notice.facebook = isOpen;
        } else if (layout == itWeChat) {
            notice.wechat = isOpen;
        } else if (layout == itLinked) {
            notice.linked = isOpen;
        } else if (layout == itSkype) {
            notice.skype = isOpen;
        } else if (layout == itInstagram) {
            notice.instagram = isOpen;
        } else if (layout == itTwitter) {
            notice.twitter = isOpen;
        } else if (layout == itLine) {
            notice.line = isOpen;
        } else if (layout == itWhatsApp) {
            notice.whatsApp = isOpen;
        } else if (layout == itVK) {
            notice.vk = isOpen;
        } else if (layout == itMessenger) {
            notice.messager = isOpen;
        } else if (layout == itEmial) {
            notice.email = isOpen;
        } else if (layout == itOther) {
            notice.otherApp = isOpen;
        } else if (layout == itKakao) {
            notice.kakao = isOpen;
        } else if (layout == itViber) {
            notice.viber = isOpen;
        } else if (layout == itTelegram) {
            notice.telegram = isOpen;
        }
        // This save must stay ahead of the write below, or the watch would get the message and
        // call flags from before this toggle.
        SPHelper.saveDeviceConfig(deviceConfig);
        // Calls and messages reach the watch only with the phone's permissions.
        if (isOpen && (layout == itNoNotice || layout == itMessage || layout == itCall)) {
            // Asked for only when switching on, and only for the master switch or the message and
            // call rows; switching off asks for nothing.
            requestPermissions(REQUEST_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_SMS);
        }
        // setNotice takes the message and call flags from the saved DeviceConfig.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setNotice(notice));
        // The redraw reloads the saved config so the master switch reflects the change. For
        // example, turning off the last enabled type also shows the master switch off.
        showSwitches();
        // App notifications reach the watch only through the notification listener.
        if (isOpen && layout != itMessage && layout != itCall
                && !NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            DialogHelperNew.showNoticeOpenDialog(this, getResources().getString(R.string.notice_access_title),
                    getResources().getString(R.string.notice_access_tips),
                    getResources().getString(R.string.dialog_sure), v -> toSetNoti());
        }
    }

    @OnClick(R.id.txtSetting)
    void toSetNoti() {
        // Opens the system screen where notification-listener access is granted. It is reached
        // from the txtSetting view and from the dialog's confirm button.
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    private void toNext() {
        // The phone-settings guide comes next unless it was already gone through.
        if (!"had_set".equals(SharePreferenceUtils.getString(this, "had_set"))) {
            IntentUtil.goToActivityAndFinish(this, SetPhoneWenActivity.class);
            return;
        }
        Intent intent = new Intent(this, MainActivityNew.class);
        // Arriving from PersonInfoActivity marks this as a first connection: the main screen gets
        // isConnect, and AppApplication.firstConnect is set to 1.
        if ("PersonInfoActivity".equals(AppApplication.fromActivity)) {
            intent.putExtra("isConnect", "true");
            AppApplication.firstConnect = 1;
        }
        startActivity(intent);
        // finish takes this pairing screen off the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        BluetoothLe.getDefault().destroy(TAG);
        super.onDestroy();
    }
}
