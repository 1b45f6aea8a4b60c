package com.jalbebex.android.app;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shared constants for the device link. The hex in each comment gives the byte value the constant
 * stands for.
 */
public interface BleContant {
    int UNIT_METRIC = 0;//0x00:公制 0x01:英制
    int UNIT_BRITISH = 1;//0x00:公制 0x01:英制
    int RESET_SET = 3;//恢复出厂设置
    int SLEEP_START = 1;//0x01:睡眠开始
    int SLEEP_LIGHT = 2;//0x02:浅睡眠
    int SLEEP_DEEP = 3;//0x03:深睡眠
    int SLEEP_AWAKE = 4;//0x04:清醒
    int SLEEP_EYE = 5;//0x05:眼动睡眠

    //消息类型
    int MSG_TYPE_CALL = 0;//0x00:来电类型
    int MSG_TYPE_MSG = 1;//0x01:信息类型
    int MSG_TYPE_WX = 2;//0x02:微信
    int MSG_TYPE_QQ = 3;//0x03:QQ
    int MSG_TYPE_FACEBOOK = 4;//0x04:FACEBOOK
    int MSG_TYPE_SKEY = 5;//0x05:SKype
    int MSG_TYPE_TWITTER = 6;//0x06:Twitter推特
    int MSG_TYPE_WHATSAPP = 7;//0x07:WhatsApp
    int MSG_TYPE_EMAIL = 9;//0x09:Email

    int MSG_TYPE_INSTAGRAM = 10;//0x0A:Instagram
    int MSG_TYPE_LINKEDIN = 11;//0x0B:LinkedIn领英
    int MSG_TYPE_MESSENGER = 12;//0x0C:Messenger
    /**
     * Same value as MSG_TYPE_MESSENGER, so the two cannot be told apart by value. Only
     * MSG_TYPE_MESSENGER is listed in MessageType.
     */
    int MSG_TYPE_CALENDAR = 12;//0x0C:日历
    int MES_TYPE_VK = 13;//0x0D:VK
    int MES_TYPE_VIBER = 14;//0x0E:VIBER
    int MSG_TYPE_WEIBO = 15;//0x0F:新浪微博
    int MES_TYPE_TELEGRAM = 16;//0x10:Telegram电报
    int MSG_TYPE_UNKNOW = 0xFF;//0xFF:未知
    int MSG_TYPE_OTHER = 0xC8;//200 0xC8:其他消息类型
    int MES_TYPE_KAKAO_TALK = 18;//KakaoTalk

    int MES_TYPE_LINE = 8;//line
    int MES_TYPE_GMAIL = 20;//gmail
    int MES_TYPE_OUTLOOK = 21;//Outlook

    int MES_TYPE_SNAPCHAT = 22;//Snapchat

    /**
     * Source retention only: lint checks this, nothing is checked at runtime. KakaoTalk, Gmail,
     * Outlook, Snapchat and calendar are not in the set.
     */
    @IntDef(flag = false, value = {
            MSG_TYPE_CALL, MSG_TYPE_MSG, MSG_TYPE_WX, MSG_TYPE_QQ, MSG_TYPE_FACEBOOK,
            MSG_TYPE_SKEY, MSG_TYPE_TWITTER, MSG_TYPE_WHATSAPP, MES_TYPE_LINE, MSG_TYPE_EMAIL,
            MSG_TYPE_INSTAGRAM, MSG_TYPE_LINKEDIN, MSG_TYPE_MESSENGER, MES_TYPE_VK, MES_TYPE_VIBER,
            MSG_TYPE_WEIBO, MES_TYPE_TELEGRAM, MSG_TYPE_UNKNOW,MSG_TYPE_OTHER

    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    int CLEAR_ALL_DATA = 1;//0x01:清除设备数据
    int CLEAR_SET = 2;//恢复已设置
    /**
     * A separate 0–2 operation code, independent of the ClearType values above.
     */
    int TYPE_CLEAR_SPORT_DATA = 0;//0x00:清空
    int TYPE_RECOVER_SET = 1;//1:恢复
    int TYPE_REBOOT_DEVICE = 2;//2:重启

    /**
     * RESET_SET is not part of this set; only values 1 and 2 are.
     */
    @IntDef(flag = false, value = {
            CLEAR_ALL_DATA, CLEAR_SET
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClearType {
    }

    int STATE_OFF = 0;//0:关
    int STATE_ON = 1;//1:开

    int FLAG_CMD_NORMAL = 0;//0:正常
    int FLAG_CMD_START = 1;//1:开始
    int FLAG_CMD_CONTIUNE = 2;//2:继续
    int FLAG_CMD_END = 3;//3:结束
    int FLAG_CMD_WAIT_COMPLETE = 4;//等待回复包完整
    int FLAG_CMD_SYN = 5;//同步中

    int FLAG_CMD_GET_MORE = 200;//200 获取数据

    int SYNCH_STATE_NONE = 100;//同步状态未开始

    int SYNCH_STATE_SYNING = 101;//同步中...

    int SYNCH_STATE_START = 102;//开始同步

    int SYNCH_STATE_SUCCESS = 103;//同步成功

    int SYNCH_STATE_FAILD = 104;//同步失败

    int SYNCH_STATE_CONFIG_START = 105;//同步设置开始

    int SYNCH_STATE_CONFIG_CONTIUNE = 106;//同步设置中

    int SYNCH_STATE_CONFIG_END = 107;//同步设置结束

    /**
     * These reuse the values 105–107 of the SYNCH_STATE_CONFIG_* constants, so a comparison
     * against either group matches both.
     */
    int SYNCH_CONFIG_NONE = 105;//同步设置未开始

    int SYNCH_CONFIG_ING = 106;//同步设置中...

    int SYNCH_CONFIG_SUCCESS = 107;//同步设置成功

    int SYNCH_CONFIG_FAILD = 108;//同步设置失败

    int ECG_STATE_WEAK = 0;//心电状态：信号弱

    int ECG_STATE_NORMAL = 1;//心电状态：一般

    int ECG_STATE_GOOD = 2;//心电状态：良好

    int SPORT_TYPE_WALK = 0;//走路
    int SPORT_TYPE_RUN = 1;//跑步
    int SPORT_TYPE_SWIM = 2;//游泳
    int SPORT_TYPE_CYCLING = 3;//骑行
    int SPORT_TYPE_RUN_IN_ROOM = 4;//室内跑
    int SPORT_TYPE_TRAIN = 5;//健身操
    int SPORT_TYPE_SOCKER = 6;//足球
    int SPORT_TYPE_BASKETBALL = 7;//篮球
    int SPORT_TYPE_BADMINTON = 8;//羽毛球
    int SPORT_TYPE_ROPE = 9;//跳绳
    int SPORT_TYPE_SIT_UP = 10;//仰卧起坐
    int SPORT_TYPE_PUSH_UP = 11;//俯卧撑
    int SPORT_TYPE_CLIMBING = 12;//爬山

    int ALARM_TYPE_NONE = 0;//无
    int ALARM_TYPE_WATER = 1;//喝水
    int ALARM_TYPE_PICK = 2;//取药
    int ALARM_TYPE_FOOD = 3;//吃饭
    int ALARM_TYPE_SPORT = 4;//运动
    int ALARM_TYPE_SLEEP = 5;//睡觉
    int ALARM_TYPE_GET_UP = 6;//起床
    int ALARM_TYPE_HAVA_A_DATA = 7;//约会
    int ALARM_TYPE_JOIN = 8;//会议
    int ALARM_TYPE_MEET = 9;//参加
}
