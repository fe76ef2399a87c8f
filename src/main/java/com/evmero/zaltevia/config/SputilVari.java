/*
 * Declares a flat set of named String constants and nothing else: there are no methods and no
 * state. Every field in an interface is implicitly public, static and final, so any class can read
 * these by qualified name or by implementing the interface. Because each initializer is a string
 * literal, each field is a compile-time constant that javac copies into every class that reads it.
 * A changed value therefore reaches a using class only after that class is recompiled. Two
 * constants compare equal only when their strings match, whatever their names suggest.
 */
package com.evmero.zaltevia.config;

/**
 * A class that implements this interface only to reach the names unqualified takes every one of
 * them into its own namespace. Writing SputilVari.NAME instead keeps them from shadowing or
 * clashing with same-named members elsewhere.
 */
public interface SputilVari {

    /**
     * Most values are lower-case snake_case words. Several are upper case, mixed case or begin
     * with an underscore. String comparison is case-sensitive, so any lookup by value must use the
     * exact string, not a lower-cased copy of the constant name.
     */
    String VERSION_APP = "version_app";

    String UI_SERVER_BASEINFO = "ui_server_baseinfo";

    String UI_COUSTOM_BASEINFO = "ui_coustom_baseinfo";

    String NEVER_LOGIN_IN = "never_login_in";

    String IS_LOGGINOUT = "is_logginout";

    /**
     * This string is a strict prefix of the two values declared just after it, but all three are
     * separate strings. An exact-match lookup on one never returns anything kept under another.
     */
    String INFO_OADVERISON = "info_oadverison";
    // 强制升级的版本
    String INFO_OADVERISON_FORTEST = "info_oadverison_fortest";
    // 可选升级的版本
    String INFO_OADVERISON_FORSHOW = "info_oadverison_forshow";

    String INFO_BATTERY_LEVEL = "info_battery_level";

    String INFO_BATTERY_CAPACITY = "info_battery_capacity";

    String INFO_IS_LOW_BATTERY = "info_is_low_battery";

    String INFO_ACCOUNT_NAME = "info_account_name";

    /**
     * Unlike its INFO_ neighbours, this value and the two register_ values below carry no info_
     * prefix. A search of the values for "info_" therefore does not find them.
     */
    String INFO_REGISTER_TIME = "register_time";

    String INFO_DEVICENUMBER = "info_devicenumber";

    String INFO_DEVICENUMBER_FORM_CONNECT = "info_devicenumber_form_connect";

    String INFO_REGISTER_EMAIL = "register_email";

    String INFO_REGISTER_CODE = "register_code";

    String IS_SHOW_REMIND_OPEN_BLUETOOTH3 = "is_show_remind_open_bluetooth3";

    String IS_GET_BLUETOOTH3_CMD = "is_get_bluetooth3_cmd";

    String IS_SHOW_BATTERY_CAPACITY = "is_show_battery_capacity";

    String IS_SHOW_BT_TYPE = "is_show_bt_type";

    String HEART_WARING_HIGHRATE = "heart_waring_highrate";

    String HEART_WARING_LOWRATE = "heart_waring_lowrate";

    String UDPATE_HEART_WARNNING_TOGGLE = "udpate_heart_warnning_toggle";

    String EMPTY = "";

    /**
     * The value is spelled differently from the constant name. A text search for the name's
     * spelling among string values will not find this key.
     */
    String IS_FISRTIME_USR = "is_firstime_use";

    String IS_PWD_CHECK_PASS = "is_pwd_check_pass";

    String IS_NEED_SCAN_IN_MAIN = "is_need_scan_in_main";

    String CLEARDATA_FUNCTION = "cleardata_function";

    String LANGUAGE_STR_SYS = "language_str_sys";

    String LANGUAGE_STR = "language_str";

    String LANGUAGE_IS_SYS = "language_is_sys";

    String LANGUAGE_IS_READ_DATA = "language_is_read_data";

    String WEATHER_CRC = "weather_crc";

    String FUCTION_WEATHER = "fuction_weather";

    String FUCTION_DRINK = "fuction_drink";

    String IS_HAVE_DRINK_DATA = "is_have_drink_data";

    String FUCTION_SPORT_MODEL = "fuction_sport_model";

    String FUCTION_SPORT_MODEL_SHOW = "fuction_sport_model_show";

    String FUCTION_FIND_PHONE = "fuction_find_phone";

    String FUCTION_FIND_PHONE_UI = "fuction_find_phone_ui";

    String FUCTION_CHECK_WEAR = "fuction_check_wear";

    String FUCTION_TRUN_HANDLER = "fuction_trun_handler";

    String FUCTION_CAMERA = "fuction_camera";

    String FUCTION_CAMERA_CAN_INSIDE_USE_DEVICE = "fuction_camera_can_inside_use_device";

    String FUCTION_CONTACT = "fuction_contact";

    String CONTACT_CRC_FORM_DEVICE = "contact_crc_form_device";

    String CONTACT_CRC_FORM_APP = "contact_crc_form_app";

    String CONTACT_LIST = "contact_list";

    String CONTACT_TYPE = "contact_type";

    String FUCTION_PHONE_FIND_DEVICE = "fuction_phone_find_device";

    String FUCTION_HID = "fuction_hid";

    String FUCTION_MUSIC = "fuction_music";

    String FUCTION_AUTO_HRV = "fuction_auto_hrv";

    String FUCTION_SKIN = "fuction_skin";

    String FUCTION_BLOOD_GLUCOSE = "fuction_blood_glucose";

    String FUCTION_BLOOD_GLUCOSE_ADJUSTING = "fuction_blood_glucose_adjusting";

    String FUCTION_BLOOD_GLUCOSE_MULTIPLE_ADJUSTING = "fuction_blood_glucose_multiple_adjusting";

    String FUCTION_BLOOD_GLUCOSE_OPEN = "fuction_blood_glucose_open";

    String FUCTION_BLOOD_GLUCOSE_VALUE = "fuction_blood_glucose_value";

    String FUCTION_BLOOD_GLUCOSE_RISK_ASSESSMENT = "fuction_blood_glucose_risk_assessment";

    String FUCTION_HEART_TYPE = "fuction_heart_type";

    String FUCTION_BP_TYPE = "fuction_bp_type";

    /**
     * This value and the SPO one below begin with an underscore and are upper case, unlike the
     * lower-case fuction_ values around them.
     */
    String FUNCTION_VALUE_HEART = "_FUNCTION_VALUE_HEART";

    String FUNCTION_VALUE_SPO = "_FUNCTION_VALUE_SPO";

    String FUCTION_BP = "fuction_bp";

    String FUCTION_BLOOD_COMPOSITION = "fuction_blood_composition";

    /**
     * This value and the uric acid flag below begin with an underscore and are lower case. They
     * are distinct from the function_bc_ unit values a few lines further on.
     */
    String BC_BLOOD_FATS_UNIT_FLAG = "_bc_blood_fats_unit_flag";

    String BC_URIC_ACID_UNIT_FLAG = "_bc_uric_acid_unit_flag";

    String FUNCTION_BC_BLOOD_FATS_UNIT = "function_bc_blood_fats_unit";

    String FUNCTION_BC_URIC_ACID_UNIT = "function_bc_uric_acid_unit";

    String FUNCTION_BLOOD_GLUCOSE_UNIT = "function_blood_glucose_unit";

    String BLOOD_GLUCOSE_MODEL = "blood_glucose_model";

    /**
     * The value is the constant name itself in upper case, as with BODY_COMPOSITION_TYPE below.
     * Lower-case lookups of either will not match.
     */
    String BLOOD_COMPOSITION_TYPE = "BLOOD_COMPOSITION_TYPE";

    String BODY_COMPOSITION_TYPE = "BODY_COMPOSITION_TYPE";

    String FUCTION_BLOOD_COMPOSITION_OPEN = "fuction_blood_composition_open";

    String FUCTION_BREATH = "fuction_breath";

    String FUCTION_BREATH_TYPE = "fuction_breath_type";

    /**
     * Begins with an underscore, like the other _unit_flag values above. It is a different string
     * from function_blood_glucose_unit.
     */
    String BLOOD_GLUCOSE_UNIT_FLAG = "_blood_glucose_unit_flag";

    String BLOOD_GLUCOSE_TARGET = "blood_glucose_target";

    String BP_SETTING_HIGHT = "bp_setting_hight";

    String BP_SETTING_LOW = "bp_setting_low";

    String BP_SETTING_MODEL = "bp_setting_model";

    String LASTER_BP_DETECT_MODEL = "laster_bp_detect_model";

    String IS_HAVE_CONNECT_BP_DEVICE = "is_have_connect_bp_device";

    String IS_HAVE_CONNECT_HEART_DETECT = "is_have_connect_heart_detect";

    String IS_HAVE_FUCTION_HEART_DETECT = "is_have_fuction_heart_detect";

    /**
     * The value spells "fivemiute". The IS_OPEN_FUCTION_FIVEMINUTE_ values further down spell
     * "fiveminute", so a search on one spelling misses the other.
     */
    String FUCTION_FIVEMIUTE_HEART = "fuction_fivemiute_heart";

    String FUCTION_FIVEMIUTE_BP = "fuction_fivemiute_bp";

    String BLE_LAST_CONNECT_ADDRESS = "ble_last_connect_address";

    String BLE_LAST_CONNECT_ADDRESS_WONMENDETAIL = "ble_last_connect_address_wonmendetail";

    String BLE_LAST_CONNECT_SUCCESS_ADDRESS = "ble_last_connect_success_address";

    /**
     * The value ends in "pwd", not "password" as the name reads. Code that matches on the raw
     * string must use the shorter form.
     */
    String BLE_LAST_CONNECT_PASSWORD = "ble_last_connect_pwd";

    String BLE_LAST_CONNECT_NAME = "ble_last_connect_name";

    String BLE_LAST_BINDER_WECHATSPORT = "ble_last_binder_wechatsport";

    /**
     * The value shares almost no wording with the constant name. Searching the values for
     * "find_service" will not find it.
     */
    String BLE_FIND_SERVICE_AND_CONNECT_SUCCESS = "ble_is_connect_device_success";

    String IS_RECODE_PTT_DATA = "is_recode_ptt_data";

    String FUCTION_HRV = "fuction_hrv";

    String FUCTION_LONGSEAT = "fuction_longseat";

    String FUCTION_INCH = "fuction_inch";

    String FORMAT_LENGTH_INCH = "format_length_inch";

    String FORMAT_WEIGHT_INCH = "format_weight_inch";

    String LASTER_INCH_WEIGHT = "laster_inch_weight";

    String LASTER_INCH_WEIGHT_ONE = "laster_inch_weight_one";

    String LASTER_INCH_WEIGHT_TWO = "laster_inch_weight_two";

    String FUCTION_WECHAT_SPORT = "fuction_wechat_sport";

    /**
     * Begins with an underscore and is lower case. It differs from fuction_wechat_sport above only
     * by being a separate, unrelated string.
     */
    String KEY_WECHAT_FLAG = "_key_wechat_flag";

    /**
     * The value joins "musiccontrol" with no underscore, while IS_OPEN_MUSIC_CONTROL below uses
     * "music_control". The two do not share a common substring for the control part.
     */
    String FUCTION_MUSIC_CONTROL = "fuction_musiccontrol";

    String FUCTION_HAVE_CONNECT_WATCH_WOMEN = "fuction_have_connect_watch_women";

    String FUCTION_HAVE_WOMEN = "fuction_have_women";

    String IS_SHOW_FRAMGMENT_WOMAN_STATUE = "IS_SHOW_FRAMGMENT_WOMAN_STATUE";

    /**
     * The value is camelCase and puts "Fuction" at the end, unlike the snake_case fuction_ prefix
     * used by most neighbours. It is also a different string from fuction_heatwaring further down.
     */
    String FUCTION_HEARTWARING = "heartWaringFuction";

    String FUCTION_MESSAGE_SCREENLIGHT = "fuction_message_screenlight";

    String FUCTION_SCREENLIGNT_TIME = "fuction_screenlignt_time";

    String NIGHT_TURN_LEVEL_DEFAULT = "night_turn_level_default";

    String NIGHT_TURN_LEVEL_CUSTOM = "night_turn_level_custom";

    String NIGHT_TURN_START_TIME = "night_turn_start_time";

    String NIGHT_TURN_END_TIME = "night_turn_end_time";

    /**
     * Like the heart warning value above, this one is camelCase with "Fuction" at the end. Its
     * partner FUCTION_NIGHTTURN_SETTING_VALUE uses the snake_case fuction_ form.
     */
    String FUCTION_NIGHTTURN_SETTING = "nightTurnsettingFuction";

    String FUCTION_NIGHTTURN_SETTING_VALUE = "fuction_nightturn_setting_value";

    String FUCTION_DATA_DAY = "fuction_data_day";

    String MULTI_ALARM = "multi_alarm";

    String MULTI_ALARM_TYPE = "multi_alarm_type";

    String MULTI_TEXT_ALARM = "multi_text_alarm";

    String FUCTION_HOUR_FORMAT = "fuction_hour_format";

    String FUCTION_HRV_TYPE = "fuction_hrv_type";

    String FUCTION_HRV_ALL_DAY = "fuction_hrv_all_day";

    String FUCTION_HRV_HAVE_CONNECT = "fuction_hrv_have_connect";

    String WEATHER_TYPE = "weather_type";

    String WEATHER_JSON = "weather_json";

    String CUSTOM_DEVICE_NUMBER = "custom_device_number";

    String FUCTION_FTG_SHOW = "fuction_ftg_show";

    String FUCTION_HEATWARING = "fuction_heatwaring";

    String FUCTION_COUNTDOWN = "fuction_countdown";

    String FUCTION_STOP_WATCH = "fuction_stop_watch";

    String FUCTION_LONG_CLICK_LOCK = "fuction_long_click_lock";

    String FUCTION_HEALTH_REMIND = "fuction_health_remind";

    String FUCTION_VOICE_BP_HEART = "fuction_voice_bp_heart";

    String FUCTION_BIG_DATA_TRAN_TYPE = "fuction_big_data_tran_type";

    String FUCTION_TEMPTURE = "fuction_tempture";

    String FUCTION_PPG = "fuction_ppg";

    String FUCTION_SPO2H = "fuction_spo2h";

    String FUCTION_SPO2H_SHOW = "fuction_spo2h_show";

    String FUCTION_TEMPTURE_SHOW = "fuction_tempture_show";

    String FUCTION_FTG = "fuction_ftg";

    String FUCTION_TEMPTURE_SKIN = "fuction_tempture_skin";

    String FUCTION_SPO2H_BREATHBREAK = "fuction_spo2h_breathbreak";

    String FUCTION_SPO2H_BREATHBREAK_ZERO = "fuction_spo2h_breathbreak_zero";

    String FUCTION_BODY_COMPOMONENT = "fuction_body_compomonent";

    String FUNCTION_CPU_TYPE = "function_cpu_type";

    String FUCTION_TEMPTURE_UNIT = "fuction_tempture_unit";

    String FUCTION_TEMPTURE_AUTO_TEST = "fuction_tempture_auto_test";

    String FUCTION_TEMPTURE_IN_DF = "fuction_tempture_in_df";

    String FUCTION_TEMPTURE_READ_DATA_TYPE = "fuction_tempture_read_data_type";

    /**
     * This and the next constant hold single upper-case letters rather than key-like words. With
     * case-sensitive equals, "C" does not match "c".
     */
    String FUNCTION_TEMP_C = "C";

    String FUNCTION_TEMP_F = "F";

    String FUCTION_TEMPTURE_ONLY_IN_DEVICE = "fuction_tempture_only_in_device";

    String PHONE_LASTER_STATE = "phone_laster_state";

    /**
     * The value is camelCase, and the one below is upper snake_case. Both differ from the lower
     * snake_case used by most keys.
     */
    String PREVIOUS_MUTE_MODE = "previousMuteMode";

    String PREVIOUS_INTERRUPTION_FILTER = "PREVIOUS_INTERRUPTION_FILTER";

    String SEND_WEATHER_CRC_INT = "send_weather_crc_int";

    String SEND_WEATHER_DATA_STR = "send_weather_data_str";

    String IS_CUSTOM_SERVICE = "is_custom_service";

    String CUSTOM_SERVICE_HOST = "custom_service_host";

    String IS_HAVE_UI_CUSTOM = "is_have_ui_custom";

    String IS_HAVE_UI_SERVER = "is_have_ui_server";

    /**
     * The MSG_IS_SUPPORT_ block here and the MSG_IS_OPEN_ block after it each hold 27 constants.
     * They use the same suffixes in the same order, so the two blocks pair one to one by suffix.
     * Adding a suffix to one block without the other breaks that pairing.
     */
    String MSG_IS_SUPPORT_GMAIL = "msg_is_support_gmail";

    String MSG_IS_SUPPORT_INSTAGRAM = "msg_is_support_instagram";

    String MSG_IS_SUPPORT_WHATSAPP = "msg_is_support_whatsapp";

    String MSG_IS_SUPPORT_LINE = "msg_is_support_line";

    String MSG_IS_SUPPORT_FACEBOOK = "msg_is_support_facebook";

    String MSG_IS_SUPPORT_MESSENGER = "msg_is_support_messenger";

    String MSG_IS_SUPPORT_TWITTER = "msg_is_support_twitter";

    String MSG_IS_SUPPORT_SKYPE = "msg_is_support_skype";

    String MSG_IS_SUPPORT_SINA = "msg_is_support_sina";

    String MSG_IS_SUPPORT_QQ = "msg_is_support_qq";

    String MSG_IS_SUPPORT_WECHAT = "msg_is_support_wechat";

    String MSG_IS_SUPPORT_DINGDING = "msg_is_support_dingding";

    String MSG_IS_SUPPORT_COMPANY_QQ = "msg_is_support_company_qq";

    String MSG_IS_SUPPORT_ALIWAWA = "msg_is_support_aliwawa";

    String MSG_IS_SUPPORT_LINKEDIN = "msg_is_support_linkedin";

    String MSG_IS_SUPPORT_FLICKR = "msg_is_support_flickr";

    String MSG_IS_SUPPORT_CONNECTED = "msg_is_support_connected";

    /**
     * The value keeps the mixed-case "KakaoTalk", as does MSG_IS_OPEN_KAKAOTALK. These are the
     * only message keys whose values are not all lower case.
     */
    String MSG_IS_SUPPORT_KAKAOTALK = "msg_is_support_KakaoTalk";

    String MSG_IS_SUPPORT_TELEGRAM = "msg_is_support_telegram";

    String MSG_IS_SUPPORT_PHONECALL = "msg_is_support_phonecall";

    String MSG_IS_SUPPORT_PHONENOTE = "msg_is_support_phonenote";

    String MSG_IS_SUPPORT_ZALO = "msg_is_support_zalo";

    String MSG_IS_SUPPORT_TIKTOK = "msg_is_support_tiktok";

    String MSG_IS_SUPPORT_VIBER = "msg_is_support_viber";

    String MSG_IS_SUPPORT_WXWORK = "msg_is_support_wxwork";

    String MSG_IS_SUPPORT_SNAPCHAT = "msg_is_support_snapchat";

    String MSG_IS_SUPPORT_OTHER = "msg_is_support_other";

    String MSG_IS_OPEN_GMAIL = "msg_is_open_gmail";

    String MSG_IS_OPEN_INSTAGRAM = "msg_is_open_instagram";

    String MSG_IS_OPEN_WHATSAPP = "msg_is_open_whatsapp";

    String MSG_IS_OPEN_LINE = "msg_is_open_line";

    String MSG_IS_OPEN_FACEBOOK = "msg_is_open_facebook";

    String MSG_IS_OPEN_MESSENGER = "msg_is_open_messenger";

    String MSG_IS_OPEN_TWITTER = "msg_is_open_twitter";

    String MSG_IS_OPEN_SKYPE = "msg_is_open_skype";

    String MSG_IS_OPEN_SINA = "msg_is_open_sina";

    String MSG_IS_OPEN_QQ = "msg_is_open_qq";

    String MSG_IS_OPEN_WECHAT = "msg_is_open_wechat";

    String MSG_IS_OPEN_DINGDING = "msg_is_open_dingding";

    String MSG_IS_OPEN_COMPANY_QQ = "msg_is_open_company_qq";

    String MSG_IS_OPEN_ALIWAWA = "msg_is_open_aliwawa";

    String MSG_IS_OPEN_LINKEDIN = "msg_is_open_linkedin";

    String MSG_IS_OPEN_FLICKR = "msg_is_open_flickr";

    String MSG_IS_OPEN_CONNECTED = "msg_is_open_connected";

    String MSG_IS_OPEN_KAKAOTALK = "msg_is_open_KakaoTalk";

    String MSG_IS_OPEN_TELEGRAM = "msg_is_open_telegram";

    String MSG_IS_OPEN_PHONECALL = "msg_is_open_phonecall";

    String MSG_IS_OPEN_PHONENOTE = "msg_is_open_phonenote";

    String MSG_IS_OPEN_ZALO = "msg_is_open_zalo";

    String MSG_IS_OPEN_TIKTOK = "msg_is_open_tiktok";

    String MSG_IS_OPEN_VIBER = "msg_is_open_viber";

    String MSG_IS_OPEN_WXWORK = "msg_is_open_wxwork";

    String MSG_IS_OPEN_SNAPCHAT = "msg_is_open_snapchat";

    String MSG_IS_OPEN_OTHER = "msg_is_open_other";

    /**
     * Upper-case value equal to the constant name. The same holds for AI_DIAL_TYPE,
     * PHOTO_ALBUM_TYPE and PIC_DIAL_PATH below.
     */
    String AI_QA_TYPE = "AI_QA_TYPE";

    String AI_DIAL_TYPE = "AI_DIAL_TYPE";

    String IS_HAVE_AI_QA_FUNCTION = "_IS_HAVE_AI_QA_FUNCTION";

    /**
     * The value reads "_IS_HAVE_AI_DIA_FUNCTION", without the L that the constant name has. A
     * search for "AI_DIAL" among values misses it.
     */
    String IS_HAVE_AI_DIAL_FUNCTION = "_IS_HAVE_AI_DIA_FUNCTION";

    String IS_HAVE_PHOTO_ALBUM_FUNCTION = "_IS_HAVE_PHOTO_ALBUM_FUNCTION";

    String PHOTO_ALBUM_TYPE = "PHOTO_ALBUM_TYPE";

    String PIC_DIAL_PATH = "PIC_DIAL_PATH";

    String REGISTER_PERSON_SEX = "register_person_sex";

    String REGISTER_BY_TOURIST = "register_by_tourist";

    /**
     * Begins with an underscore and is upper case, like the other _IS_HAVE_ values above it.
     */
    String IS_HAVE_BT_CALL = "_IS_HAVE_BT_CALL";

    String HAVE_CONNECT_SCREENLIGHT = "have_connect_screenlight";

    String SCREENLIGHT_AUTOSETTING = "screenlight_autosetting";

    String SCREENLIGHT_LEVEL_MAX = "screenlight_level_max";

    String SCREENLIGHT_TIME_MAXDURATION = "screenlight_time_maxduration";

    String SCREENLIGHT_TIME_MINDURATION = "screenlight_time_minduration";

    String SCREENLIGHT_TIME_CURRENTDURATION = "screenlight_time_currentduration";

    String SCREENLIGHT_TIME_RECOMMEND = "screenlight_time_recommend";

    String BLE_DFULANG_TYPE = "ble_dfulang_type";

    String CAN_SEND_MAX_LENGTH = "can_send_max_length";

    String BLE_IS_BINDER = "ble_is_binder";

    String BLE_PWD_CALLBACK = "ble_pwd_callback";

    String BLE_IS_DFULANG = "ble_is_dfulang";

    String IS_RECODE_DIAL_TRANSFER = "is_recode_dial_transfer";

    String ALARM_OPEN_1 = "alarm_open_1";

    String ALARM_OPEN_2 = "alarm_open_2";

    String ALARM_OPEN_3 = "alarm_open_3";

    String ALARM_TIME_1 = "alarm_time_1";

    String ALARM_TIME_2 = "alarm_time_2";

    String ALARM_TIME_3 = "alarm_time_3";

    String SLEEP_FLAG = "sleep_flag";

    String IS_SLEEP_UPDATE = "is_sleep_update";

    /**
     * Begins with an underscore. The value below mixes cases as "_Flag_Temp", so it matches
     * neither an all-upper nor an all-lower lookup.
     */
    String KEY_LAST_SPO_VALUE = "_KEY_LAST_SPO_VALUE";

    String KEY_FLAG_TEMP = "_Flag_Temp";

    String ACCOUNT_GSON_SOMEONE = "account_gson_someone";

    String ACCOUNT_GSON_TOURIST = "account_gson_tourist";

    String ACCOUNT_IS_TOURIST = "account_is_tourist";

    /**
     * Upper-case value with a leading underscore, in contrast to the lower-case account_ values
     * just above.
     */
    String KEY_NO_ACCOUNT = "_KEY_NO_ACCOUNT";

    String BLOOD_GLUCOSE_MULTIPLE_ADJUSTING_SWITCH = "blood_glucose_multiple_adjusting_switch";

    /**
     * Both the constant name and its value contain a double underscore after "composition". Any
     * string built by joining single-underscore words will not equal it.
     */
    String BLOOD_COMPOSITION__ADJUSTING_SWITCH = "blood_composition__adjusting_switch";

    String BLOOD_GLUCOSE_ADJUSTING_SWITCH = "blood_glucose_adjusting_switch";
    String MUSIC_JSON_LAST = "music_json_last";

    /**
     * The value has a leading underscore but drops the KEY_ part of the constant name. The three
     * SOS values below keep no underscore prefix at all.
     */
    String KEY_HAVE_SETTING_BC_VALUE = "_HAVE_SETTING_BC_VALUE";

    String KEY_SOS_CALL_TIMES = "SOS_CALL_TIMES";

    String KEY_SOS_CALL_TIMES_MAX = "SOS_CALL_TIMES_MAX";

    String KEY_SOS_CALL_TIMES_MIN = "SOS_CALL_TIMES_MIN";

    String RECORDING_GPS = "recording_gps";

    String RECORDING_WEATHER = "recording_weather";

    String RECORDING_WRITE = "recording_write";

    String RECORDING_RECONNECT = "recording_reconnect";

    String IS_PUSH_GPS = "is_push_gps";

    String TEST_NOTIFY_FLAG = "test_notify_flag";

    String HAVE_INIT_SET_PERMISSION = "have_init_set_permission";

    String HAVE_INIT_SET_NOTIFY = "have_init_set_notify";

    String ECG_FUNCTION = "ecg_function";

    String ECG_MULTI_LEAD_FUNCTION_CONNECT = "ecg_multi_lead_function_connect";

    String ECG_FUNCTION_CONNECT = "ecg_function_connect";

    String FUNCTION_FLAG = "functionflag";

    /**
     * 语音血氧 监听时间
     **/
    String SSBR_TIME_VALUE = "ssbr_time_value";
    /**
     * 语音血氧 最小支持血氧值
     **/
    String SSBR_MINSPO2H_VALUE = "ssbr_minspo2h_value";

    String FUNCTION_PRESSURE = "function_pressure";

    String FUNCTION_PRESSURE_TYPE = "function_pressure_type";

    String HAVE_RESET_PASSWORD = "have_reset_password";
    /**
     * The value capitalizes "Adjuster" after a lower-case "angio_". An all-lower lookup will not
     * match.
     */
    String ANGIO_ADJUSTER = "angio_Adjuster";


    String FUNCTION_PRESSURE_OPEN = "function_pressure_open";

    String FUCTION_AUTO_INCALLING = "fuction_auto_incalling";

    String NOTIFY_OTHER_APP = "notify_other_app";

    String PRECISION_SLEEP_FUNCTION = "precision_sleep_function";

    /**
     * The value joins "longseat" as one word, like fuction_longseat. The LONG_SEAT_ time values
     * further down split it as "long_seat".
     */
    String IS_OPEN_LONG_SEAT = "is_open_longseat";

    String IS_OPEN_PPG = "is_open_ppg";

    String IS_ECG_ALWAYS_OPEN = "is_ecg_always_open";

    String IS_OPEN_PRESSURE = "is_open_pressure";

    String IS_NO_ALARM = "is_no_alarm";

    String FUCTION_ECG_ALWAYS_OPEN = "fuction_ecg_always_open";

    /**
     * Spelled "fiveminute" here and in the BP value below. The matching FUCTION_FIVEMIUTE_ values
     * above spell it "fivemiute".
     */
    String IS_OPEN_FUCTION_FIVEMINUTE_HEART = "is_open_fuction_fiveminute_heart";

    String IS_OPEN_FUCTION_FIVEMINUTE_BP = "is_open_fuction_fiveminute_bp";

    String IS_OPEN_FUCTION_INCH = "is_open_fuction_inch";

    String IS_OPEN_AUTO_HRV = "is_open_auto_hrv";

    String IS_OPEN_AUTO_INCALLING = "is_open_auto_incalling";

    String IS_OPEN_BLOOD_COMPOSITION_AUTO_TEST = "is_open_blood_composition_auto_test";

    String IS_OPEN_BLOOD_GLUCOSE_AUTO_TEST = "is_open_blood_glucose_auto_test";

    String IS_OPEN_CHECK_WEAR = "is_open_check_wear";

    String IS_OPEN_FIND_PHONE = "is_open_find_phone";

    String IS_OPEN_FIND_PHONE_UI = "is_open_find_phone_ui";

    String IS_OPEN_HEART_WARING = "is_open_heart_waring";

    String IS_OPEN_LONG_CLICK_LOCK = "is_open_long_click_lock";

    String IS_OPEN_MESSAGE_LIGHTSCREEN = "is_open_message_lightscreen";

    String IS_OPEN_MUSIC_CONTROL = "is_open_music_control";

    String IS_OPEN_STOP_WATCH = "is_open_stop_watch";

    String IS_OPEN_TEMPTURE_AUTO_TEST = "is_open_tempture_auto_test";

    String IS_OPEN_TRUN_HANDLER = "is_open_trun_handler";

    String IS_OPEN_VOICE_BP_HEART = "is_open_voice_bp_heart";

    String IS_OPEN_WEAR_DETECT_SKIN = "is_open_wear_detect_skin";

    String IS_OPEN_WEATHER = "is_open_weather";
    String IS_OPEN_TEMPERATURE_ALARM = "is_open_temperature_alarm";

    String IS_OPEN_MET = "is_open_met";

    String IS_IN_PTT = "is_in_ptt";

    String SCREENLIGHT_LEVEL = "screenlight_level";

    String NICKNAME_POST_NUMBER = "nickname_post_number";

    String WORLD_CLOCK_LIST = "world_clock_list";

    String HAVE_WORLD_CLOCK = "have_world_clock";

    String LONG_SEAT_START_TIME = "long_seat_start_time";

    String LONG_SEAT_END_TIME = "long_seat_end_time";

    String LONG_SEAT_HOWLONG_TIME = "long_seat_howlong_time";

    String CACHE_HTTP_UPDATEUI = "cache_http_updateui";

    /**
     * Begins with an underscore and is upper case. Its lower-case neighbours follow the usual
     * snake_case form.
     */
    String IS_TEST_URL = "_IS_TEST_URL";

    String UPDATE_GOOGLE_FIT_TIME = "update_google_fit_time";
    String HAVE_BLOOD_GLUCOSE_MULTIPLE_ADJUSTING_SETTING = "have_blood_glucose_multiple_adjusting_setting";
    String UPDATE_PHONE_INFO = "update_phone_info";
    String UPDATE_DEVICE_INFO = "update_device_info";

    /**
     * The value is camelCase. NICKNAME_POST_NUMBER above uses snake_case for a similar wording.
     */
    String MSGPOSTNUMBER = "msgPostNumber";

    String IS_READ_PRIVACY = "is_read_privacy";

    String CHAMGE_THEME = "chamge_theme";

    /**
     * The name contains OPEN but the value does not. It reads "is_night_trun_wrist", so a search
     * for "is_open_" among values skips it.
     */
    String IS_OPEN_NIGHT_TRUN_WRIST = "is_night_trun_wrist";

    String FUCTION_SCREEN_STYLE = "fuction_screen_style";

    String FUCTION_SCREEN_STYLE_COUNT = "fuction_screen_style_count";

    String LAST_SCREEN_STYLE = "last_screen_style";

    String LASTER_FITNESS_SELECTPAGE = "laster_fitness_selectpage";

    String VERSION_IS_NEW_APP = "version_is_new_app";

    String VERSION_IS_NEW_OAD = "version_is_new_oad";

    String KM_IS_NEW = "km_is_new";

    String OAD_HUIDING = "oad_huiding";

    String OAD_NORIC = "oad_noric";

    String LOW_BATTER_INFO = "low_batter_info";

    String LOW_BATTER_FUNCTION = "low_batter_function";

    String IS_CLICK_PRIVACY_UPDATE_AGREE = "is_click_privacy_update_agree";//点击用户需知更新的同意

    String FUNCTION_QUICK_QRCODE = "function_quick_qrcode";

    String FUNCTION_QUICK_QRCODE_TYPE = "function_quick_qrcode_type";

    String FUNCTION_SKIN_TYPE = "function_skin_type";

    String FUNCTION_SKIN_LEVEL = "function_skin_level";

    String FUNCTION_METO = "function_meto";

    String FUNCTION_METO_TYPE = "function_meto_type";

    String FUNCTION_MET = "function_met";

    /**
     * The value ends in "_int", although the field is a String like every other constant here.
     */
    String ECG_FUNCTION_TYPE = "ecg_function_int";

    String TAKE_PHOTO_OPRATE_PERMISSION = "take_photo_oprate_permission";

    // 是否有蓝牙开关
    String K_BT_ON_OFF_STATE = "_K_BT_ON_OFF_STATE";
    // 是否连接蓝牙
    String K_IS_BT_CONNECTED = "_K_IS_BT_CONNECTED";
    // 是否静音
    String K_AUDIO_STATUS = "_K_AUDIO_STATUS";

    String READ_DATA_10_MINUTE = "read_data_10_minute";

    /**
     * Starts with an underscore because a Java identifier cannot begin with a digit. The value
     * keeps the lower-case "_3s_" form.
     */
    String _3S_READ_STEP = "_3s_read_step";

    String IS_B8_PACKAGE1_ZERO = "is_b8_package1_zero";

    String IS_B8_PACKAGE2_ZERO = "is_b8_package2_zero";

    String MULTSPORTMODE_FUNCTION = "multsportmode_function";

    String MULTSPORTMODE_FUNCTION_TYPE = "multsportmode_function_type";

    String NOT_DELETE_LOG = "not_delete_log";

    String THEME_VALUE = "theme_value";

    //是否支持显示底部视图的一些控制
    String IS_HAVE_SHOW_BOTTOM_VIEW = "is_have_show_bottom_view";


    String IS_GOOGLE_FIT_BINDER = "is_google_fit_binder";

    /**
     * The constant name ends its MODEl part with a lower-case l. Java identifiers are
     * case-sensitive, so references must use exactly SPORT_MODEl_DAY.
     */
    String SPORT_MODEl_DAY = "sport_model_day";

    String FUCTION_DISCONNECT_REMIND = "fuction_disconnect_remind";

    String IS_OPEN_DISCONNECT_REMIND = "is_open_disconnect_remind";

    String IS_REMIND_AFTER_SP_DETECT = "is_remind_after_sp_detect";

    String FUCTION_SPOH2_LOW_REMAIN = "fuction_spoh2_low_remain";

    String IS_OPEN_SPOH2_LOW_REMAIN = "is_open_spoh2_low_remain";

    String FUCTION_SPO2H_SUPPORT_DETECT = "fuction_spo2h_support_detect";

    String FUCTION_SPORT_OVER_REMAIN = "fuction_sport_over_remain";

    String IS_OPEN_SPORT_OVER_REMAIN = "is_open_sport_over_remain";

    /**
     * Declared before its fuction_ partner, the reverse of the fuction_-then-is_open_ order used
     * by the remind pairs just above. Order of declaration has no effect on the values.
     */
    String IS_OPEN_SPOH2_NIGHT_MONITOR = "is_open_spoh2_night_monitor";
    String FUCTION_SPOH2_NIGHT_MONITOR = "fuction_spoh2_night_monitor";

    String FORMAT_FISTT_TIME = "format_fistt_time";

    /**
     * Despite the INT_ prefix, this constant and the weather one below are Strings. No field here
     * holds a number, so any numeric setting is kept elsewhere under this string as its name.
     */
    String INT_PROTICL_TYPE = "int_proticl_type";

    String INT_WEATHER_TYPE = "int_weather_type";

    String RESET_FUNCTION = "reset_function";

}
