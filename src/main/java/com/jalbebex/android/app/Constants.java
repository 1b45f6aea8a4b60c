/*
 * Gathers the app's shared constants in one interface: string keys, integer codes for modes,
 * events and results, numeric limits, device model lists, and file paths built from a single root.
 * Every field is implicitly public static final, and the nested interfaces group related codes
 * under their own names. Nothing here holds state or needs a call order. Fields set from literals
 * are compile-time constants that callers inline, so changing a value means recompiling the code
 * that uses it.
 */
package com.jalbebex.android.app;

import java.io.File;

public interface Constants {


     /**
      * A lookup by key sees the string value, not the constant's name. Most keys here repeat their
      * own name, but IS_SYN_CONFIG_KEY and WATER_SWITCH do not. Renaming a constant therefore
      * changes nothing, while changing its value changes the key itself.
      */
     String BIND_DEVICE_MODEL = "BIND_DEVICE_MODEL";

     String PRIVACY_VERSION = "PRIVACY_VERSION";
     String PRIVACY_TIME = "PRIVACY_TIME";
     String USER_BASE = "USER_BASE";
     String USER_INFO_KEY = "USER_INFO_KEY";
     String FUNCTION = "FUNCTION";
     /**
      * 登录成功后服务器返回的token
      */
     String USER_TOKEN = "USER_TOKEN";
     /**
      * 登录成功后服务器返回的token 用于后台请求
      */
     String USER_TOKEN_BASE = "USER_TOKEN_BASE";
     /**
      * 同步当天数据的状态
      */
     String SYNCH_TODAY_DATA_KEY = "SYNCH_TODAY_DATA_KEY";
     /**
      * 历史数据还余多少天没同步
      */
     String SYNCH_HISTORY_DATA_COUNT_KEY = "SYNCH_HISTORY_DATA_COUNT_KEY";
     /**
      * 同步历史前一天日期的状态
      */
     String SYNCH_HISTORY_PRE_DATA_KEY = "SYNCH_HISTORY_PRE_DATA_KEY";
     /**
      * 同步历史数据的状态
      */
     String SYNCH_HISTORY_DATA_KEY = "SYNCH_HISTORY_DATA_KEY";

     /**
      * 第一次连接同步时间
      */
     String IS_SYN_CONFIG_KEY = "FIRST_SYNC";
     /**
      * 是否第一次启动APP
      */
     String IS_FIRST_RUN = "IS_FIRST_RUN";
     /**
      * 是否展示隐私政策
      */
     String IS_SHOW_PRIVACY = "IS_SHOW_PRIVACY";
     /**
      * 是否是游客模式
      */
     String IS_TOURIST_STATE = "IS_TOURIST_STATE";
     /**
      * 是否已经登陆
      */
     String IS_LOGIN_STATE = "IS_LOGIN_STATE";
     /**
      * 是否需要一键登录 1:是 0：否
      */
     String IS_TO_LOGIN = "IS_TO_LOGIN";
     /**
      * 登录类型 1：邮箱登录 2：微信登录 3：facebook 登录
      */
     String LOGIN_TYPE = "LOGIN_TYPE";
     /**
      * 登录类型 1：邮箱登录
      */
     int LOGIN_TYPE_EMAIL = 1;
     /**
      * 登录类型 2：微信登录
      */
     int LOGIN_TYPE_WECHAT = 2;
     /**
      * 登录类型 3：facebook 登录
      */
     int LOGIN_TYPE_FACEBOOK = 3;

     /**
      * Codes for the page a web view opens. The nine values run 1 to 9 with no repeats, so a new
      * page needs 10 or higher.
      */
     interface WebViewType {
          int HEALTHMANUAL = 1;       //用户手册 路径1
          int ECGNOUN = 2;            //心电名词解释
          int INSTRUCTIONS = 3;
          int FAQ = 4;                //faq 路径3
          int BACKRUN = 5;
          int FAMILYMORE = 6;
          int POLICY = 7;
          int AGREEMENT = 8;
          int FOLLOWMORE = 9;
     }

     /**
      * 同步最后心率数据
      */
     String LAST_HEART_RATE_BEAN = "LAST_HEART_RATE_BEAN";

     /**
      * 健康每天-日视图-模块同步时间
      */
     String UPDATE_TIME_STEP = "update_time_step";
     /**
      * Unlike the upper-case keys above, these values are the lower-case form of their names, so
      * always refer to them through the constant rather than retyping the name.
      */
     String UPDATE_TIME_SLEEP = "update_time_sleep";
     String UPDATE_TIME_OXYGEN = "update_time_oxygen";
     String UPDATE_TIME_TEMP = "update_time_temp";
     String UPDATE_TIME_HEART = "update_time_heart";
     String UPDATE_TIME_PRESS = "update_time_press";
     /**
      * 健康每天-分时自测-模块同步时间
      */
     String UPDATE_TIME_SPORT = "update_time_sport";
     String UPDATE_TIME_ECG = "update_time_ecg";

     /**
      * 服务器API地址
      */
     String SERVER_URL_TEST = "http://203.0.113.10:9090/keephealth/";//测试服地址
     /**
      * Both base URLs end in a slash and share the same path after the host, so relative endpoint
      * paths can be appended directly and switching servers only changes the scheme and host.
      */
     String SERVER_URL_ONLINE = "https://api.example/keephealth/";


     //蓝牙请求
     int BLUETOOTH_REQUEST = 1;

     //自定义闹钟请求码与返回码
     int CUSTOM_ALARM_REQUEST_CODE = 1;
     /**
      * The result code 2 differs from both alarm request codes, 1 and 3. Note that
      * CUSTOM_ALARM_REQUEST_CODE and BLUETOOTH_REQUEST share the value 1, so one result handler
      * cannot tell them apart by value alone.
      */
     int CUSTOM_ALARM_RESULT_CODE = 2;
     int CUSTOM_ALARM_REQUEST_CODE_EDIT = 3;


     //广播意图过滤信息
     String SHOW_MAIN_GUI = "show_main_gui";
     //广播意图过滤信息
     String SHOW_DEVICE_GUI = "show_device_gui";


     String DEVICE_UPDATE_KEY = "DEVICE_UPDATE_KEY";
     String DEVICE_CONFIG_KEY = "DEVICE_CONFIG_KEY";
     String APP_NOTICE = "APP_NOTICE";//通知栏
     String POINT_KEY = "POINT_KEY";//震动
     String BACK_LOCATION_NOTICE = "BACK_LOCATION_NOTICE";//后台定位
     String LONG_SIT_KEY = "LONG_SIT_KEY";//久坐
     String WATER_GOAL = "WATER_GOAL";
     String WATER_SWITCH = "WATER_GOAL_SWITCH";
     /**
      * Entries here are joined by the ideographic comma "、" rather than ",", so any matching
      * against this string must expect that separator.
      */
     String NEW_LONG_SIT = "A01WP6T2、A01WP6N2、A01WP6T7";//久坐规则
     String NEW_DIAL_CENTER = "T02S20N7";//新表盘规则
     /**
      * Same string as NEW_LONG_SIT, so the two model rules currently select the same devices.
      */
     String NEW_DIAL_CENTER_PRO = "A01WP6T2、A01WP6N2、A01WP6T7";//新表盘规则
     String GOOGLE_FIT_KEY = "googlefit";
     String BACK_LOCATION_NOTICE_JALBEBEX = "BACK_LOCATION_NOTICE_JALBEBEX";


     /**
      * Model lists are plain strings of eight-character model codes joined by "," with no spaces.
      * Entries can be added or removed by editing the string.
      */
     String DIAL_CENTER = "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7";//表盘中心  支持新表盘方案的列表  支持超过30个大表盘，超过10个小表盘
     String BLOOD_DEVICE = "T02NS5T7,A00WC6T7,T03NS5T7,T02S20T7,T03S20N7,T02S20N7,A01W11T7";//测血压设备列表
     String DRINK_WATER = "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,T02S20N7,A01W11T7";//提醒喝水设备列表
     String SPORT_MODEL = "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7";//运动模式支持的设备列表

     String OTAUPDATE = "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,T02S20N7";
     /**
      * A single model code with no separator, unlike the comma-joined lists around it.
      */
     String ECG_DEVICE = "A01W10N5";//ECG设备列表
     String PHOTO_DEVICE = "A07B7CN2,A07WC6T2";//拍照设备列表
     String USER_NAME = "USER_NAME";
     String USER_PASSWORD = "USER_PASSWORD";

     /**
      * Event codes grouped by range: 100s for sync and UI, 200s for location, 300s for Bluetooth
      * state, 500 for user info, 800s for ECG, and 1000s for the rest. Every value is distinct,
      * which a switch over them requires, so a new code must not reuse any existing one.
      */
     interface MESSAGE_TYPE {
          int EVENT_TYPE_SYN_HEALTH = 100;//弹出对话框
          int EVENT_TYPE_SYN_DATA_COMPLETE = 101;//同步数据完成
          int EVENT_TYPE_ACTION_SHARED = 102;//可以进行分享了
          int EVENT_TYPE_ACTION_SELECTED_DATE = 103;//同步选定的日期
          int EVENT_TYPE_ACTION_GOOGLEFIT_OPEN = 104;//首次开启googlefitUI变化
          int EVENT_TYPE_BLE_UNBIND = 110;//解绑设备
          int EVENT_TYPE_ACTION_START_SYSCHDATA = 1002;
          int EVENT_TYPE_UPDATE_SPORT = 1003;//运动类型同步
          int EVENT_TYPE_NO_CONNECT = 1004;
          int EVENT_TYPE_CONNECT = 1005;
          int EVENT_UPDATE_TIME = 1006;//新消息服务器已收到
          int EVENT_UPDATE_DATA = 1007;//收到设备运动数据，更新每日一行信息
          int EVENT_WATER_ADD = 1009;//喝水日记增加
          int EVENT_DIAL_DOWN = 1010;//在线表盘下载结束
          int EVENT_WEIGHT_ADD = 1011;//发送新的体重记录
          int EVENT_FAMILY_UPDATE = 1012;//发生了成员添加变化
          int EVENT_TYPE_BLE_DIAL_CHANGE = 1013;//切换到新表盘方案的设备连接，建立同步信息。
          int EVENT_TYPE_BLE_ERROR = 1014;//测试模式数据通知。
          int EVENT_TEMP_UNIT_CHANGE = 1015;//APP切换温度单位设置。
          int EVENT_COUNTRY_CHOOSE = 1016;//国家变化
          int EVENT_EMAIL_VERIFY = 1017;//邮箱验证成功


          int EVENT_TYPE_ECG_MEASURNING_STRAT = 801;//开始测试
          int EVENT_TYPE_ECG_MEASURNING_END = 802;//测量完成 OLD
          int EVENT_TYPE_ECG_MEASURNING_ING = 803;//接收到波形数据
          int EVENT_TYPE_ECG_MEASURNING_HR = 804;//心跳
          int EVENT_TYPE_ECG_MEASURNING_CRASH = 805;//重连或者恢复初始化界面

          /**
           * Bluetooth state codes run 300 to 304, one per state, with no gaps.
           */
          int EVENT_TYPE_BLE_STATE_ON = 300;//蓝牙打开
          int EVENT_TYPE_BLE_STATE_OFF = 301;//蓝牙关闭
          int EVENT_TYPE_BLE_DISCONNECT = 302;//蓝牙断开
          int EVENT_TYPE_BLE_CONNECT = 303;//蓝牙连接成功
          int EVENT_TYPE_BLE_TIMEOUT = 304;//蓝牙连接超时


          int EVENT_TYPE_LOCATION_START = 200;//定位获取好了
          int EVENT_TYPE_LOCATION_STOP = 201;//定位获取失败了
          int EVENT_TYPE_LOCATION_CHANGE = 202;//定位获取坐标系转换完毕
          int EVENT_TYPE_TIME_CHANGE = 203;


          int EVENT_TYPE_USER_INFO_HEADER_COMPLETE = 500;//修改用户信息完成
     }

     /**
      * GPS_VALID and GPS_ACCURACY_GOOD are both 0, and the two sets line up value by value (1 for
      * invalid/unknown, 2 for bad), so mixing them up compiles silently.
      */
     int GPS_VALID = 0;
     int GPS_INVALID = 1;
     int GPS_BAD = 2;


     int GPS_ACCURACY_GOOD = 0;
     int GPS_ACCURACY_UNKNOWN = 1;
     int GPS_ACCURACY_BAD = 2;

     int STATE_ON = 1;
     int STATE_OFF = 0;


     int HOTDIALID = 9; //使用常见表盘
     int SYSTEMDIALID = 7;//使用系统表盘
     int CUSTOMDIALID = 10;//使用自定义表盘

     int TIME_MODE_12 = 1;// 12小时制
     int TIME_MODE_24 = 0;// 24小时制
     int BRITISH = 1;//英制
     int METRIC = 0;//公制

     /**
      * Map provider codes 0 to 2, one per provider.
      */
     int MAP_TYPE_BAIDU = 0;//百度
     int MAP_TYPE_GAODE = 1;//高德
     int MAP_TYPE_GOOGLE = 2;//谷歌

     int MIN_POINT = 5;//点数最小5个点
     int NO_SAVE_END = 0;//保存中途数据
     int SAVE_END = 1;//保存最终数据

     /**
      * Codes are declared out of numeric order, since Slovenian (10) follows Hungarian (11) and
      * Arabic (17) follows Turkish (16). Together they still cover each value from 0 to 17 exactly
      * once, 18 codes in all.
      */
     int LANG_EN = 0;//英语
     int LANG_CH = 1;//汉语
     int LANG_RUSSIAN = 2;//俄语
     int LANG_DUTCH = 3;
     int LANG_FRENCH = 4;//法语
     int LANG_SPANISH = 5;//西班牙语
     int LANG_BT = 6;//保加利亚语
     int LANG_GERMAN = 7;//德语
     int LANG_JAPANESE = 8;//日语
     int LANG_PT = 9;//葡萄牙语
     int LANG_HUNGARIAN = 11;//匈牙利语
     int LANG_SLOVENIAN = 10;//斯洛文尼亚语
     int LANG_ZH_TW = 12;//繁体中文
     int LANG_KOREAN = 13;//韩语
     int LANG_TAIYU = 14;//泰语
     int LANG_HELAN = 15;//荷兰语
     int LANG_AR = 17;//阿拉伯语
     int LANG_TR = 16;//土耳其语
     String LAST_SYNCH_TIME = "LAST_SYNCH_TIME";//上次同步时间
     String LANGUAGE_KEY = "LANGUAGE_KEY";//切换语言
     String SPORT_SETTING = "SPORT_SETTING";//运动设置参数
     String IS_BIND = "IS_BIND";//是否绑定设备

     /**
      * MALE is 0 and FEMALE is 1; the same 0/1 pattern is used by STATE_OFF/STATE_ON and the
      * Google Fit states.
      */
     int MALE = 0;
     int FEMALE = 1;

     int FORCE_START_VALID = 1;//可以 强制开始
     int FORCE_START_INVALID = 0;//不可以 强制开始

     String UPDATE = "UPDATE";
     String NOUPDATE = "NOUPDATE";
     String HASEUPDATE = "HASEUPDATE";

     String IS_REF_DATA = "IS_REF_DATA";//是否需要重新加载数据


     String GOOGLE_REQUEST = "GOOGLE_REQUEST";//google注册申请

     /**
      * RESULT_OK_CODE is 200, while SERVER_CODE.SUCCESS is 1, so the two success checks use
      * different scales and are not interchangeable.
      */
     int RESULT_OK_CODE = 200;
     /**
      * Three ascending fractions, 0.6 < 0.75 < 0.85. For example, multiplying each by a reference
      * of 200 gives boundaries at 120, 150 and 170.
      */
     float RATIO_BURNFAT_THRESHOLD = 0.6f;
     float RATIO_AEROBIC_THRESHOLD = 0.75f;
     float RATIO_LIMINTT_HRESHOLD = 0.85f;

     /**
      * Every path below is built by string concatenation from this one root, so changing the root
      * moves them all together.
      */
     String APP_ROOT_PATH = Constant.APP_ROOT_PATH;
     String SEND_BLD_DATA_PATH = APP_ROOT_PATH + "/bledata";
     String LOG_PATH = APP_ROOT_PATH + "/log";
     String PIC_PATH = APP_ROOT_PATH + "/pic";
     String CACHE_PATH = APP_ROOT_PATH + "/cache";
     /**
      * Some paths end in "/" and some do not. With a root R, LOG_PATH is R + "/log" and CRASH_PATH
      * is R + "/log/crash/", so a file name can be appended directly only to paths with the
      * trailing slash.
      */
     String CRASH_PATH = LOG_PATH + "/crash/";
     String BLE_PATH = APP_ROOT_PATH + "/ble/";
     String BLE_PATH_ECG = APP_ROOT_PATH + "/ecg/";
     String LOCATION_PATH = APP_ROOT_PATH + "/location/";
     String WEATHER_PATH = LOG_PATH + "/weather/";
     String WEATHERLOCATION_PATH = LOG_PATH + "/weather_location/";
     String SYCN_PATH = APP_ROOT_PATH + "/sync/";
     String DEVICE_UPDATE_PATH = LOG_PATH + "/device_update/";
     String APK_PATH = APP_ROOT_PATH + File.separator + "/apk/";
     String FEED_BACK_PATH = APP_ROOT_PATH + "/pictures";
     String PDF_PATH = APP_ROOT_PATH + "/zhj_pdf";
     String BUG_PATH = APP_ROOT_PATH + "/bug";
     String NOTIFICATION_PATH = LOG_PATH + "/notification/";
     String BLE_INFO_PATH = APP_ROOT_PATH + "/no/nordicsemi/android/ble/";
     String FILE_PATH = APP_ROOT_PATH + "/file/";
     String imageDir = APP_ROOT_PATH + "/DCIM/JalbebexPhoto/";//截图保存的地址
     String GOOGLEFIT_PATH = LOG_PATH + "/googlefit/";//googlehealth数据保存记录文件 相关
     String THIRD_PLARTORM_PATH = LOG_PATH + "/thirdplatform/";
     String AGPS_PATH = APP_ROOT_PATH + File.separator + "/agps/";//GPS文件夹
     String SERVER_PATH = APP_ROOT_PATH + File.separator + "/server/";
     String LOCATION_DETAIL = "LOCATION_DETAIL";
     /**
      * Music control codes 1 to 6, declared out of order but each used once.
      */
     int SUB_VOL = 6;
     int ADD_VOL = 5;
     int NEXT_MUSIC = 3;
     int PRE_MUSIC = 2;
     int PLAY_OR_PAUSE = 1;
     int STOP_MUSIC = 4;


     String HOME_SET_UPDATE = "HOME_SET_UPDATE";//修改图标

     int MAINMENUSHOWCOUNT = 12;
     int MAINMENUWATERCOUNT = 20;

     int IMAGE_TYPE_1 = 1;
     int IMAGE_TYPE_2 = 2;

     int RESPONSE = 1;
     int RESPONSE_NOT = 2;


     String COUNTRY_KEY = "COUNTRY_KEY";//国家
     String COUNTRY_CODE_KEY = "COUNTRY_CODE_KEY";//国家编码
     String CITY_KEY = "CITY_KEY";//city
     String LOCATION_INFO = "LOCATION_INFO";//城市信息
     String CURRENT_CITY_KEY = "CURRENT_CITY_KEY";//城市
     String VERSION_UPDATE = "VERSION_UPDATE";//版本更新
     String WEEK_START_DAY_INDEX = "WEEK_START_DAY_INDEX";//周开始

     String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";//是否登录
     String IS_BACK_SHOW = "IS_BACK_SHOW";


     /**
      * A comma-joined model list, in the same format as the lists above.
      */
     String WEATHER_DEVICE = "A00WC6T2,A01C25N2,A01WC6N3,A02WC6N4,A01B20N2,A01B20N3,A02WC6T2,A01WC8N3,A01C25N3,B01C25N2,A02WC6N2,A01WC6T2,A07WC6N3,A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2,B01C25N3,A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7";//天气信息
     String TEMP_DEVICE = "A01WC6T2,A00WC6T2,A02WC6T2,A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2,A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7,T02NS5T7,T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,A00WC6T7,T02NS5T7,A00WC6T7,T03NS5T7,T02S20T7";

     int WEEK_START_DAY_SUN = 0;//周日开始
     int WEEK_START_DAY_MON = 1;//周一开始
     int WEEK_START_DAY_SAT = 6;//周六开始


     /**
      * Reminder values are bounded from 1 to 240 inclusive.
      */
     int REMIND_MIN_METRIC = 1;//最小提醒
     int REMIND_MAX_METRIC = 240;//最大提醒距离


     /**
      * Each unit has its own bounds, and these are not exact conversions of one another. For
      * example, 20 kg is about 44 lb, not 55, so a value must be checked against the pair for its
      * own unit.
      */
     int WEIGHT_MIN_KG = 20;//最下体重 kg
     int WEIGHT_MAX_KG = 200;//最大体重 kg
     int WEIGHT_MIN_LB = 55;//最小体重 lb
     int WEIGHT_MAX_LB = 452;//最大体重 lb
     int WEIGHT_MIN_ST = 4;//最小体重 st
     int WEIGHT_MAX_ST = 32;//最大体重 st

     /**
      * The pound default matches 60 × 2.2 = 132.
      */
     int DEFAULT_WEIGHT_KG = 60;//默认体重 kg
     int DEFAULT_WEIGHT_LB = 132;//默认默认体重 lb
     int DEFAULT_WEIGHT_ST = 10;//默认默认体重 st

     /**
      * Height bounds run from 40 to 230 inclusive.
      */
     int HEIGHT_MIN_METRIC = 40;//最小身高
     int HEIGHT_MAX_METRIC = 230;//最大身高

     int DEFAULT_RECT = 25;//默认身高

     int CALL_STATE = 1;//电话提醒打开
     int CALL_NOT_STATE = 2;//电话提醒关闭

     int START_CALL = 1;//开始通话
     int STOP_CALL = 2;//结束通话

     String CHECKED_SPORT_TYPE_INDEX = "CHECKED_SPORT_TYPE_INDEX";//记录多运动项目中最后一次选中的运动类型
     String QUICK_FEEBACK_INDEX = "QUICK_FEEBACK_INDEX";//快捷回复


     int BLE_START_SUCCESS = 0;//开始蓝牙运动成功
     int BLE_START_SPORT_FAIL = 1;//开始蓝牙运动失败
     int BLE_START_LOW_POWER = 2;//低电量，不让开始运动

     int DEVICE_FUN_HAS = 1;//存在该功能

     int ENTER_CAMERA = 1; //摄像头初始进入
     int CAMERA = 2; //摄像头开启
     int EXIT_CAMERA = 3;    //摄像头关闭

     int SOS_STATE = 1;   //sos手机状态

     /**
      * Sleep stage codes run 1 to 5, declared out of order. SLEEP_COUNT, at 84, lies outside that
      * range and is not a stage.
      */
     int SLEEP_AWAKE = 4;     //清醒
     int SLEEP_COUNT = 84;      //四舍五入 4*21
     int SLEEP_DEEP = 3;        //深睡
     int SLEEP_LIGHT = 2;       //浅睡
     int SLEEP_EYE = 5;         //快速眼动
     int SLEEP_START = 1;       //开始入睡

     int offsetBS = 1;

     int GOOGLE_FIT_STATE_ON = 1;
     int GOOGLE_FIT_STATE_OFF = 0;


     /**
      * Server result codes: 1 means success and -1 means failure.
      */
     interface SERVER_CODE {

          int SUCCESS = 1;
          int FAILD = -1;
     }

     /**
      * These menu type codes are long, not int, so a long variable is needed to compare or switch
      * on them. Values run 1 to 10.
      */
     long MAIN_MENU_TYPE_SPORT = 1;//运动
     long MAIN_MENU_TYPE_TEMP = 2;//体温
     long MAIN_MENU_TYPE_HEART = 3;//心率
     long MAIN_MENU_TYPE_SLEEP = 4;//睡眠
     long MAIN_MENU_TYPE_PRESS = 5;//压力
     long MAIN_MENU_TYPE_OXYGEN = 6;//血氧
     long MAIN_MENU_TYPE_WATER = 7;//喝水
     long MAIN_MENU_TYPE_WEIGHT = 8;//体重
     long MAIN_MENU_TYPE_WOMENHEALTH = 9;//女性健康
     long MAIN_MENU_TYPE_FAMILY = 10;//家庭成员


     String userId = "userId";

     /**
      * SUCCESS and RESPONSED_SET_SUCCESS are both 1, so a comparison cannot distinguish them and
      * they cannot both be case labels in one switch. Failure codes run from 0 down to -4.
      */
     interface BLE_RESULT_CODE {
          int SUCCESS = 1;
          int ERROR = 0;
          int TIME_OUT = -1;
          int DATA_INVAILD = -2;
          int SYN_DATA = -3;
          int NOT_CONN = -4;
          int RESPONSED_SET_SUCCESS = 1;


     }

     int NOW_VERSION = 1;
     int NEW_VERSION = 14;

     String UPDATECONFIG = "UPDATECONFIG";

     /**
      * Each sampling rate constant's value equals the number in its name.
      */
     int SAMPLINGRATE_128 = 128;
     int SAMPLINGRATE_256 = 256;

     /**
      * Sport types run 0 to 25 with no gaps, 26 codes in all, so an array indexed by type needs 26
      * slots.
      */
     int SPORT_TYPE_WALK = 0;
     int SPORT_TYPE_RUN = 1;
     int SPORT_TYPE_SWIM = 2;
     int SPORT_TYPE_CYCLING = 3;
     int SPORT_TYPE_RUN_IN_ROOM = 4;
     int SPORT_TYPE_TRAIN = 5;
     int SPORT_TYPE_SOCKER = 6;
     int SPORT_TYPE_BASKETBALL = 7;
     int SPORT_TYPE_BADMINTON = 8;
     int SPORT_TYPE_ROPE = 9;
     int SPORT_TYPE_PUSH_UP = 10;
     int SPORT_TYPE_SIT_UP = 11;
     int SPORT_TYPE_CLIMBING = 12;
     int SPORT_TYPE_TENNIS = 13;
     int SPORT_TYPE_HIGH_INTENSITY = 14;
     int SPORT_TYPE_INDOOR_CYCLING = 15;
     int SPORT_TYPE_FITNESS = 16;
     int SPORT_TYPE_RUGBY = 17;
     int SPORT_TYPE_GOLF = 18;
     int SPORT_TYPE_DYNAMIC_BICYCLE = 19;
     int SPORT_TYPE_WEIGHTLIFTING = 20;
     int SPORT_TYPE_ROLLER = 21;
     int SPORT_TYPE_DANCING = 22;
     int SPORT_TYPE_YOGA = 23;
     int SPORT_TYPE_INDOOR_WALK = 24;
     int SPORT_TYPE_ON_FOOT = 25;


     /**
      * Target types run 0 to 4, with TARGET_TYPE_NO as 0.
      */
     int TARGET_TYPE_NO = 0;
     int TARGET_TYPE_REPEAT = 1;
     int TARGET_TYPE_DISTANCE = 2;
     int TARGET_TYPE_CALORIE = 3;
     int TARGET_TYPE_TIME = 4;


     /**
      * Each ERROR_CODE constant equals the number in its name. The 400 and 500 codes follow
      * HTTP-style numbering, separate from the small codes 1 to 11.
      */
     int ERROR_CODE_1 = 1;
     int ERROR_CODE_2 = 2;
     int ERROR_CODE_3 = 3;
     int ERROR_CODE_4 = 4;
     int ERROR_CODE_5 = 5;
     int ERROR_CODE_6 = 6;
     int ERROR_CODE_7 = 7;
     int ERROR_CODE_8 = 8;
     int ERROR_CODE_9 = 9;
     int ERROR_CODE_10 = 10;
     int ERROR_CODE_11 = 11;
     int ERROR_CODE_400 = 400;//查询服务器错误
     int ERROR_CODE_401 = 401;//查询服务器错误
     int ERROR_CODE_402 = 402;//查询服务器错误
     int ERROR_CODE_500 = 500;//查询服务器错误
}
