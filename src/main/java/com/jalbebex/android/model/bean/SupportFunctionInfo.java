/*
 * Serializable holder of public fields, almost all primitive boolean flags grouped by name
 * prefixes such as alarm, notice, lang, sport_type and ex, plus two int counts and one boxed
 * Boolean. It has no methods or logic, so callers set and read fields directly. Nothing checks how
 * the flags relate, for example whether alarmCount agrees with the alarm flags.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;

public class SupportFunctionInfo implements Serializable {
    /**
     * Kept fixed so that copies serialized before a field was added or removed still deserialize;
     * fields absent from the stream take their defaults of false, 0 or null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * On a new instance every primitive flag starts false and every int starts 0, so an unset
     * field reads the same as one explicitly cleared.
     */
    public boolean stepCalculation;

    public boolean sleepMonitor;
    public boolean heartRateMonitor;
    public boolean hidPhoto;
    public boolean exFuncTable;
    public boolean findDevice;
    public boolean allAppNotice;
    public boolean alarmClock;
    public boolean findPhone;
    public boolean WatchDial;
    public boolean logIn;
    public boolean sedentariness;
    public boolean fineTImeControl;
    public boolean BindCodeAuth;
    public boolean bilateralAntiLost;
    public boolean unitSet;
    public boolean timeLine;
    public boolean weather;
    public boolean BindAuth;
    public boolean heartRate;
    public boolean displayMode;
    public boolean singleSport;
    public boolean realtimeData;
    public boolean deviceUpdate;
    public boolean flipScreen;
    public boolean onetouchCalling;
    public boolean antilost;
    public boolean doNotDisturb;

    public boolean fastSync;

    /**
     * One of only two int fields; nothing here bounds it, so a negative or oversized count is
     * stored as given.
     */
    public int alarmCount;
    public boolean alarmSport;
    public boolean alarmDating;
    public boolean alarmMetting;
    public boolean alarmSleep;
    public boolean alarmWakeUp;
    public boolean alarmMedicine;
    public boolean alarmParty;
    public boolean alarmCustom;
    public boolean defaultConfig;
    public boolean instagram;
    public boolean Gmail;
    public boolean Line;
    public boolean Outlook;
    public boolean Snapchat;
    public boolean KakaoTalk;
    public boolean Viber;
    public boolean VKontakte;
    public boolean whatsapp;
    public boolean skype;
    public boolean linked_in;
    public boolean messengre;

    public boolean noticeMessage;
    public boolean noticeQQ;
    public boolean noticeWeixin;
    public boolean noticeFacebook;
    public boolean noticeSinaWeibo;
    public boolean noticeEmail;
    public boolean noticeTwitter;
    public boolean calendar;

    public boolean shortcut;
    public boolean lang_ch;
    public boolean lang_eng;
    public boolean lang_french;
    public boolean lang_spanish;
    public boolean lang_german;
    public boolean lang_italian;
    public boolean lang_japanese;
    public boolean lang_czech;

    public boolean tipInfoContact;
    public boolean tipInfoNum;
    public boolean tipInfoContent;
    public boolean staticHR;
    public boolean wechatSport;

    public boolean upHandGestrue;
    public boolean callingContact;
    public boolean callingNum;
    public boolean ancs;
    public boolean calling;

    /**
     * The sport_type flags carry a group digit from 0 to 3 only in their names; each flag is still
     * an independent field, and nothing ties a group to sport_show_num.
     */
    public boolean sport_type0_swim;
    public boolean sport_type0_walk;
    public boolean sport_type0_run;
    public boolean sport_type0_on_foot;
    public boolean sport_type0_by_bike;
    public boolean sport_type0_mountain_climbing;
    public boolean sport_type0_badminton;
    public boolean sport_type0_other;


    /**
     * Plain int with no bounds check, defaulting to 0.
     */
    public int sport_show_num;


    public boolean sport_type1_weightlifting;
    public boolean sport_type1_fitness;
    public boolean sport_type1_push_up;
    public boolean sport_type1_sit_up;
    public boolean sport_type1_ellipsoid;
    public boolean sport_type1_spinning;
    public boolean sport_type1_dumbbell;
    public boolean sport_type2_footballl;
    public boolean sport_type2_basketball;
    public boolean sport_type2_tennis;
    public boolean sport_type2_volleyball;
    public boolean sport_type2_table_tennis;
    public boolean sport_type2_yoga;
    public boolean sport_type2_rope_skipping;
    public boolean sport_type2_bodybuilding_exercise;
    public boolean sport_type3_dance;
    public boolean sport_type3_skiing;
    public boolean sport_type3_golf;
    public boolean sport_type3_baseball;
    public boolean sport_type3_roller_skating;
    public boolean bleControlMusic;
    public boolean bleControlTakePhoto;

    public boolean ex_screen_brightness;  //屏幕亮度
    public boolean ex_sleep_period; //睡眠时间
    public boolean ex_lang_slovenian;  //斯洛文尼亚

    public boolean ex_lang_dutch; //荷兰
    public boolean ex_lang_hungarian; //匈牙利
    public boolean ex_noitice_128byte;

    public boolean ex_id107_l_dial;
    public boolean ex_gps;

    public boolean ex_lang1_slovak;//斯洛伐克 L指令

    public boolean ex_lang1_danish;//丹麦 L指令

    public boolean ex_lang2_croatian;//克罗地亚 L指令

    public boolean ex_lang_romanian;//罗马尼亚

    public boolean ex_lang_lithuanian;//立陶宛
    public boolean ex_lang_polish;//波兰
    public boolean ex_lang_ukrainian; //乌克兰
    public boolean ex_lang_russian;//俄罗斯
    public  boolean ex_weight_scale;
    /**
     * Unlike every other flag this is a boxed Boolean, so it starts as null rather than false, and
     * unboxing it in a condition before it is assigned throws NullPointerException.
     */
    public Boolean noShowHRInterval;

    public  boolean BloodPressure;

}
