/*
 * Decodes the band's notification-switch reply into per-app flags and saves them, together with
 * the message and call switches, in the stored device config.
 */
package com.jalbebex.android.util.ble;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.AppNotice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.util.SPHelper;

public class NoticeDataHandler {
    public void handlerNoticeData(byte[] data) {
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
        AppNotice appNotice = new AppNotice();
        // Bytes 3 to 6 are each expanded into eight flags; element i of each array drives one
        // switch, and a switch is on only when its flag equals 1.
        byte[] value=ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[3]));
        byte[] value1=ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[4]));
        byte[] value2=ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[5]));
        byte[] value3=ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[6]));

        //twitter、facebook、email、短信、电话、WhatsApp、line、skype 开关
        appNotice.twitter=value[0]==1;
        appNotice.facebook=value[1]==1;
        appNotice.email=value[2]==1;
        // The message and call switches are kept on the device config itself, not on the notice
        // object.
        deviceConfig.isMessage=value[3]==1;
        deviceConfig.isCall=value[4]==1;
        appNotice.whatsApp=value[5]==1;
        appNotice.line=value[6]==1;
        appNotice.skype=value[7]==1;

        //QQ、wechat、instagram、linked、messenger、VK、Viber、DingTalk 开关
        appNotice.qq=value1[0]==1;
        appNotice.wechat=value1[1]==1;
        appNotice.instagram=value1[2]==1;
        appNotice.linked=value1[3]==1;
        appNotice.messager=value1[4]==1;
        appNotice.vk=value1[5]==1;
        appNotice.viber=value1[6]==1;
        appNotice.dingtalk=value1[7]==1;

        //Telegram、sina、kakao 开关
        appNotice.telegram=value2[0]==1;
        appNotice.sina=value2[1]==1;
        appNotice.kakao=value2[2]==1;

        //其他消息通知开关
        appNotice.otherApp=value3[7]==1;
        deviceConfig.notice=appNotice;
        SPHelper.saveDeviceConfig(deviceConfig);


    }

}
