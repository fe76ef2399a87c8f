/*
 * Defines the numbers the app uses to talk to the watch over Bluetooth Low Energy: GATT service,
 * characteristic and descriptor UUIDs for several services and upgrade paths, and a set of
 * single-byte command heads. Many heads are paired with a string key, and many are reused as the
 * first element of ready-made command arrays. An array always starts with its head and carries
 * fixed parameter bytes after it. Some arrays write the head as a signed decimal literal instead
 * of naming the constant. The fields only hold values; nothing here sends or parses frames.
 */
package com.evmero.zaltevia.ble;

import android.os.ParcelUuid;

import com.jieli.jl_bt_ota.constant.BluetoothConstant;

import java.util.UUID;

/**
 * Every field in an interface is implicitly public, static and final, including the ones declared
 * only "static final". The String and byte fields are compile-time constants, so their values are
 * copied into the classes that use them, and changing one means recompiling those classes. The
 * UUID and byte[] fields are objects made once when the interface is initialised. Each array
 * object is shared by every reader, so a caller that writes into one changes the bytes every later
 * user sends.
 */
public interface BleProfile {


    //ota升级相关 start *******************

    public static final String OAD_CMD_OPRATE = "oad_cmd_operate";
    /**
     * OAD_CMD below is built from this head followed by the bytes 0, 0, 1.
     */
    public static final byte OAD_CMD_HEAD = (byte) 0xA2;
    //ota升级相关 end *******************


    // 启用通知/断开通知--公共的

    public static final UUID DEC_1 = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2901 and 0x2902 in the Bluetooth base UUID are the standard Characteristic User
     * Description and Client Characteristic Configuration descriptors. Notifications are enabled
     * by writing to 0x2902. ACTIONS_CLIENT_CHARACTERISTIC_CONFIGURATION holds the same value as
     * DEC_2.
     */
    public static final UUID DEC_2 = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    // fee7 心率,电话等

    public static final ParcelUuid serviceUuid = ParcelUuid.fromString("0000fee7-0000-1000-8000-00805f9b34fb");

    // F008--老化模式和电池相关

    public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("F0080001-0451-4000-B000-000000000000");    //服务ID
    /**
     * BATTERY_SERVICE_UUID ends in 0001, and its characteristics continue the numbering: 0002 is
     * read and notify, and 0003 is written.
     */
    public static final UUID BATTERY_READ_UUID = UUID.fromString("F0080002-0451-4000-B000-000000000000");    //可读可通知特征ID
    public static final UUID BATTERY_CONFIG_UUID = UUID.fromString("F0080003-0451-4000-B000-000000000000");    //可写特征ID


    //UI
    public static final UUID UI_SERVICE_UUID = UUID.fromString("f0030001-0451-4000-b000-000000000000");    //服务ID
    /**
     * The UI, blood pressure and battery services share a layout: service 0001, readable
     * characteristic 0002, writable characteristic 0003.
     */
    public static final UUID UI_READ_UUID = UUID.fromString("f0030002-0451-4000-b000-000000000000");    //读特征ID
    public static final UUID UI_CONFIG_UUID = UUID.fromString("f0030003-0451-4000-b000-000000000000");    //写特征ID


    //血压
    public static final UUID BP_SERVICE_UUID = UUID.fromString("F0020001-0451-4000-B000-000000000000");    //服务ID
    /**
     * This is the characteristic to enable through DEC_2 so that blood pressure replies arrive as
     * notifications.
     */
    public static final UUID BP_READ_UUID = UUID.fromString("F0020002-0451-4000-B000-000000000000");    //读通知特征ID

    /**
     * Commands for the blood pressure service are written to this characteristic, not to
     * BP_READ_UUID.
     */
    public static final UUID BP_CONFIG_UUID = UUID.fromString("F0020003-0451-4000-B000-000000000000");    //写特征ID


    /**
     * This is a 128-bit vendor UUID outside the Bluetooth base range, unlike the 16-bit form used
     * by FE59 below.
     */
    public static final UUID OAD_UUID = UUID.fromString("00001530-1212-EFDE-1523-785FEABCD123");

    /**
     * FE59 is a 16-bit UUID expanded into the Bluetooth base UUID. Its two characteristics share a
     * base that differs only in the first group (0001 for read and notify, 0002 for write).
     */
    public static final UUID OAD_UUID_EP02_SERVICE = UUID.fromString("0000FE59-0000-1000-8000-00805F9B34FB");//EP02升级服务--FE59
    public static final UUID OAD_UUID_EP02_READ = UUID.fromString("8EC90001-F315-4F60-9FB8-838830DAEA50");//读通知特征
    public static final UUID OAD_UUID_EP02_CONFIG = UUID.fromString("8EC90002-F315-4F60-9FB8-838830DAEA50");//写特征

    /**
     * No read or write characteristic is declared next to this service UUID.
     */
    public static final UUID OAD_UUID_SERVICE_HUIDING = UUID.fromString("A6ED0401-D344-460A-8075-B9E8EC90D71B");//眼罩升级服务

    /**
     * These three values are taken from the jl_bt_ota library's BluetoothConstant when the
     * interface initialises, so they follow whatever version of that library is linked.
     */
    public static final UUID JL_BLE_UUID_SERVICE = BluetoothConstant.UUID_SERVICE;

    public static final UUID JL_BLE_UUID_WRITE = BluetoothConstant.UUID_WRITE;

    public static final UUID JL_BLE_UUID_NOTIFICATION = BluetoothConstant.UUID_NOTIFICATION;



    //zk-ota
    public static final UUID ZK_OTA_SERVICE_UUID = UUID.fromString("0000f003-0000-1000-8000-00805f9b34fb");
    /**
     * 0xF003 and its characteristics 0xF031 and 0xF032 are 16-bit values in the Bluetooth base
     * UUID. They are not the same as the 128-bit F003 UUIDs of the UI and ACTIONS services.
     */
    public static final UUID ZK_OTA_DATA_IN_UUID = UUID.fromString("0000f031-0000-1000-8000-00805f9b34fb");
    public static final UUID ZK_OTA_DATA_OUT_UUID = UUID.fromString("0000f032-0000-1000-8000-00805f9b34fb");





    //升级部分

    // UUID
    static final UUID ACTIONS_CLIENT_CHARACTERISTIC_CONFIGURATION = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");//启用通知


    /**
     * This shares its leading F0030001-0451-4000-B000 with UI_SERVICE_UUID but has a different
     * last group, so the two are distinct services.
     */
    static final UUID ACTIONS_SERVICE = UUID
            .fromString("F0030001-0451-4000-B000-76706A780000");

    /**
     * Here 0002 is the write characteristic, which is the reverse of the UI pair, where 0002 is
     * read.
     */
    static final UUID ACTIONS_CHARACTERISTIC_WRITE_FIFO = UUID
            .fromString("F0030002-0451-4000-B000-76706A780000");

    /**
     * Here 0003 is the read characteristic. Keep the pairing as written when wiring notifications,
     * because it does not follow the service 0001 / read 0002 / write 0003 layout above.
     */
    static final UUID ACTIONS_CHARACTERISTIC_READ_FIFO = UUID
            .fromString("F0030003-0451-4000-B000-76706A780000");

    //升级部分 End ------------------------



    //支持的功能
    public static final String DEVICE_FUNCTION = "device_function";
    /**
     * Each HEAD_ byte is the first byte of a frame, and a frame is told apart from others by that
     * byte. Two heads with the same value can only be told apart by context or by later bytes.
     */
    public static final byte HEAD_DEVICE_FUNCTION = (byte) 0xA7;
    public static final String GPS_DATA_OPRATE = "gps_data_operate";
    /**
     * 0x70 is also the value of HEAD_RR_INTERVAL, so a frame starting with 0x70 matches both
     * constants.
     */
    public static final byte HEAD_GPS_DATA = (byte) 0x70;

    public static final String GPS_TIMEZONE_OPERATE = "gps_timezone_operate";//--区分时区的GPS时间
    /**
     * This is a separate head from HEAD_GPS_DATA (0x70), so the zone-aware time frame never
     * collides with the plain GPS frame.
     */
    public static final byte HEAD_GPS_TIMEZONE = (byte) 0x8F;//--区分时区的GPS时间

    public static final String CONTACT_OPRATE = "contact_operate";//通讯录同步
    public static final byte HEAD_CONTACT = (byte) 0x72;

    public static final String ALARM_OPRATE = "alarm_operate";//--闹钟
    public static final byte HEAD_ALARM = (byte) 0xAB;

    public static final String PERSON_INFO_OPRATE = "person_info_operate";//--个人信息，身高体重
    public static final byte HEAD_PERSON_INFO = (byte) 0xA3;


    public static final String CHECK_WEAR_OPRATE = "check_wear_operate";
    public static final byte HEAD_CHECK_WEAR = (byte) 0xE2;


    //立即运动测量
    public static final String MANUAL_MEASUREMENT_OPERATE = "manual_measurement_operate";
    public static final byte HEAD_MANUAL_MEASUREMENT = (byte) 0xDE;

    //  HRV
    public static final String HRV_OPRATE = "hrv_operate";
    public static final byte HEAD_HRV = (byte) 0xD9;

    //定时关屏
    public static final String SCREEN_LIGTH_TIME_OPRATE = "screen_ligth_time_operate";
    public static final byte HEAD_SCREEN_LIGTH_TIME = (byte) 0xB4;
    //屏幕亮度
    public static final String SCREEN_LIGTH_OPRATE = "screen_ligth_operate";
    public static final byte HEAD_SCREEN_LIGTH = (byte) 0xB1;


    public static final String HEAD_ORIGAL_DF_OPRATE = "head_origal_df_operate";
    public static final byte HEAD_ORIGAL_DF = (byte) 0xDF;
    public static final String FIND_WATCH_BY_PHON_OPRATE = "find_watch_by_phon_operate";
    public static final byte HEAD_FIND_WATCH_BY_PHON = (byte) 0xAE;

    public static final String FIND_PHONE_BY_WATCH_OPERATE = "find_phone_by_watch_operate";//手表找手机
    public static final byte HEAD_FIND_PHONE_BY_WATCH = (byte) 0xB5;


    public static final String DEVICE_DEBUG_OPRATE = "device_debug_operate";//硬件debug
    public static final byte HEAD_DEVICE_DEBUG = (byte) 0xF1;
    public static final String RR_INTERVAL_OPRATE = "rr_interval_operate";
    /**
     * The ORIGA_READ_ arrays start with -47, which is this head: (byte)0xD1 is 209 - 256 = -47.
     */
    public static final byte HEAD_ORIGAL = (byte) 0xD1;
    /**
     * Same value as HEAD_GPS_DATA.
     */
    public static final byte HEAD_RR_INTERVAL = (byte) 0x70;
    public static final byte HEAD_READ_CURRENT_SPORT_SPORT_MODEL = (byte) 0xD8;//读取当前运动模式和时间
    /**
     * SLEEP_READ_ arrays start with -32: (byte)0xE0 is 224 - 256 = -32.
     */
    public static final byte HEAD_SLEEP = (byte) 0xE0;//读睡眠
    public static final byte HEAD_CHANGE_WATCH_LANGUAGE = (byte) 0xF4;
    public static final String WEATHER_OPRATE = "weather_operateweather_operate";//天气同步
    public static final byte HEAD_WEATHER = (byte) 0xC8;
    public static final String ALL_SETTING_OPRATE = "all_setting_operate";
    public static final byte HEAD_ALL_SETTING = (byte) 0xB3;
    public static final String COUNT_DOWN_OPRATE = "count_down_operate";
    public static final byte HEAD_COUNT_DOWN = (byte) 0xB2;
    public static final String SPORT_MODEL_OPRATE_ORIGIN = "sport_model_operate_origin";
    public static final byte HEAD_SPORT_MODEL_ORIGIN = (byte) 0xD4;
    public static final String SPORT_MODEL_OPENCLOSE_OPRATE = "sport_model_openclose_operate";
    /**
     * 0xD5 sits next to HEAD_SPORT_MODEL_ORIGIN (0xD4) and HEAD_SPORT_MODEL_CRC (0xD3), but each
     * is a separate head.
     */
    public static final byte HEAD_SPORT_MODEL_OPENCLOSE = (byte) 0xD5;//运动模式开关

    public static final String SPORT_MODEL_CRC_OPRATE = "sport_model_crc_operate";
    public static final byte HEAD_SPORT_MODEL_CRC = (byte) 0xD3;

    //***** 来电与消息  start
    public static final String GET_IN_CALL = "get_in_call";//接入电话
    public static final String PHONE_MESSAGE = "phone_message";//同步消息
    /**
     * MSG_CMD, PHONE_CMD and MSG_PHONE_CLOSE_CMD all begin with this head and differ in bytes 1 to
     * 3.
     */
    public static final byte HEAD_PHONE_MESSAGE = (byte) 0xC1;
    //***** 来电与消息  end

    public static final String HEAD_SEND_CONTENT_TO_WATCH_OPRATE = "head_send_content_to_watch_operate";
    public static final byte HEAD_SEND_CONTENT_TO_WATCH = (byte) 0xC2;

    public static final String READ_BATTERY_OPRATE = "read_battery_operate";
    /**
     * READ_BATTERY is this head followed by a single 0.
     */
    public static final byte HEAD_READ_BATTERY = (byte) 0xA0;
    public static final String READ_BATTERY_ORIGINAL = "read_battery_original";
    public static final String READ_BATTERY_SLEEP = "read_battery_sleep";
    public static final String READ_BATTERY_SPO2H_ORIGINAL = "read_battery_spo2h_original";


    public static final String PERSON_WATCH_SETTING_OPRATE = "person_watch_setting_operate";
    public static final byte HEAD_PERSON_WATCH_SETTING = (byte) 0xB8;



    //HID绑定
    public static final String HID_BIND_OPRATE = "hid_bind_operate";
    public static final byte HEAD_HID_BIND = (byte) 0xBC;
    /**
     * This is a two-byte frame: head 0xBC, then 1.
     */
    public static final byte[] HID_BIND = new byte[]{HEAD_HID_BIND, 1};


    /**
     * -32 equals HEAD_SLEEP. The three arrays differ only in the second byte, 0, 1 or 2, matching
     * today, yesterday and the day before by their names.
     */
    public static final byte[] SLEEP_READ_TODAY = new byte[]{-32, 0};
    public static final byte[] SLEEP_READ_YESTERDAY = new byte[]{-32, 1};
    public static final byte[] SLEEP_READ_BEFORYESTDAY = new byte[]{-32, 2};


    /**
     * -47 equals HEAD_ORIGAL. The bytes after the head are 1, 0, and then a last byte of 0, 1 or
     * 2, the only byte that differs among the three arrays.
     */
    public static final byte[] ORIGA_READ_TODAY = new byte[]{-47, 1, 0, 0};
    public static final byte[] ORIGA_READ_YESTERDAY = new byte[]{-47, 1, 0, 1};
    public static final byte[] ORIGA_READ_BEFORYESTDAY = new byte[]{-47, 1, 0, 2};

    public static final byte HEAD_SPO2H_ORIGAL = (byte) 0xD2;
    /**
     * -46 equals HEAD_SPO2H_ORIGAL ((byte)0xD2 = 210 - 256). The layout matches ORIGA_READ_: 1, 0,
     * then day index 0, 1 or 2.
     */
    public static final byte[] SPO2H_ORIGA_READ_TODAY = new byte[]{-46, 1, 0, 0};
    public static final byte[] SPO2H_ORIGA_READ_YESTERDAY = new byte[]{-46, 1, 0, 1};
    public static final byte[] SPO2H_ORIGA_READ_BEFORYESTDAY = new byte[]{-46, 1, 0, 2};


    /**
     * -33 equals HEAD_ORIGAL_DF ((byte)0xDF = 223 - 256). Again only the last byte changes across
     * the three arrays.
     */
    public static final byte[] ORIGA_DF_READ_TODAY = new byte[]{-33, 1, 0, 0};
    public static final byte[] ORIGA_DF_READ_YESTERDAY = new byte[]{-33, 1, 0, 1};
    public static final byte[] ORIGA_DF_READ_BEFORYESTDAY = new byte[]{-33, 1, 0, 2};


    /**
     * -31 equals HEAD_LONG_SEAT declared further down ((byte)0xE1 = 225 - 256). These are
     * seven-byte frames whose last byte is 0, 1 or 2 and whose middle five bytes are all zero.
     */
    public static final byte[] LONG_SEAT_CLOSE = new byte[]{-31, 0, 0, 0, 0, 0, 0};
    public static final byte[] LONG_SEAT_OPEN = new byte[]{-31, 0, 0, 0, 0, 0, 1};
    public static final byte[] LONG_SEAT_READ = new byte[]{-31, 0, 0, 0, 0, 0, 2};


    /**
     * These are eleven-byte frames. ALARM_DEFAULT and ALARM_READ differ only in the final byte, 1
     * versus 6.
     */
    public static final byte[] ALARM_DEFAULT = new byte[]{HEAD_ALARM, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1};//闹钟默认参数
    public static final byte[] ALARM_READ = new byte[]{HEAD_ALARM, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6};//读取闹钟


    public static final String NIGHT_TURN_OPEATE = "night_turn_opeate";
    public static final byte HEAD_NIGHT_TURN = (byte) 0xAA;//夜间转腕

    /**
     * Open and close differ only in the second byte, 1 versus 0.
     */
    public static final byte[] NIGHT_TURN_OPEN = new byte[]{HEAD_NIGHT_TURN, 1};

    public static final byte[] NIGHT_TURN_CLOSE = new byte[]{HEAD_NIGHT_TURN, 0};

    /**
     * The read frame is six bytes long, with 2 in the second position, unlike the two-byte open
     * and close frames.
     */
    public static final byte[] NIGHT_TURN_READ = new byte[]{HEAD_NIGHT_TURN, 2, 0, 0, 1, 1};

    public static final byte[] READ_BATTERY = new byte[]{HEAD_READ_BATTERY, 0};

    public static final String BP_MODEL_OPRATE = "bp_model_operate";//血压模式切换
    public static final byte HEAD_BP_MODEL = (byte) 0x91;//血压模式切换
    public static final String BP_OPRATE = "bp_operate";//血压测量
    public static final byte HEAD_BP = (byte) 0x90;

    /**
     * All three model frames are four bytes. The second byte is 0, 1 or 2 and the rest is zero.
     */
    public static final byte[] BP_MODEL_NORMAL = new byte[]{HEAD_BP_MODEL, 0, 0, 0};
    public static final byte[] BP_MODEL_PRIVATE = new byte[]{HEAD_BP_MODEL, 1, 0, 0};
    public static final byte[] BP_MODEL_READ = new byte[]{HEAD_BP_MODEL, 2, 0, 0};

    /**
     * MSG_CMD and PHONE_CMD both have 1 in the second byte and differ in the third and fourth
     * bytes (1,1 versus 6,0). The close frame has all zeros after the head.
     */
    public static final byte[] MSG_CMD = new byte[]{HEAD_PHONE_MESSAGE, 1, 1, 1};
    public static final byte[] PHONE_CMD = new byte[]{HEAD_PHONE_MESSAGE, 1, 6, 0};
    public static final byte[] MSG_PHONE_CLOSE_CMD = new byte[]{HEAD_PHONE_MESSAGE, 0, 0, 0};

    //OAD升级
    public static final byte[] OAD_CMD = new byte[]{OAD_CMD_HEAD, 0, 0, 0x01};

    public static final String DEVICE_NUMBER = "device_number";
    public static final byte HEAD_DEVICE_NUMBER = (byte) 0xA4;

    /**
     * This is head 0xA4 followed by 1.
     */
    public static final byte[] DEVICENUMBER_CMD = new byte[]{HEAD_DEVICE_NUMBER, 1};

    public static final String DEVICE_MSG_OPRATE = "device_msg_operate";
    public static final byte HEAD_DEVICE_MSG_FUNCTION = (byte) 0xAD;


    public static final String RATE_CURRENT_READ_OPRATE = "rate_current_read_operate";
    public static final byte HEAD_RATE_CURRENT_READ = (byte) 0xD0;
    public static final byte HEAD_SPORT_CURRENT_READ = (byte) 0xA8;

    /**
     * Read and close differ only in the second byte, 1 versus 0.
     */
    public static final byte[] RATE_CURRENT_READ = new byte[]{HEAD_RATE_CURRENT_READ, 1};
    public static final byte[] RATE_CURRENT_CLOSE = new byte[]{HEAD_RATE_CURRENT_READ, 0};
    /**
     * -88 is HEAD_SPORT_CURRENT_READ ((byte)0xA8 = 168 - 256), written as a literal rather than by
     * name.
     */
    public static final byte[] RATE_CURRENT_SPORT = new byte[]{-88, 0};
    public static final byte[] RATE_CURRENT_SPORT_MODEL = new byte[]{HEAD_READ_CURRENT_SPORT_SPORT_MODEL, 0};

    /**
     * These are three-byte frames. The second byte is 1 for the READ_ pair and 0 for the CLOSE_
     * pair, and the third byte is 0 for NORMAL and 1 for PRIVATE.
     */
    public static final byte[] READ_BP_NORMAL = new byte[]{HEAD_BP, 1, 0};
    public static final byte[] READ_BP_PRIVATE = new byte[]{HEAD_BP, 1, 1};
    public static final byte[] CLOSE_BP_NORMAL = new byte[]{HEAD_BP, 0, 0};
    public static final byte[] CLOSE_BP_PRIVATE = new byte[]{HEAD_BP, 0, 1};

    /**
     * The head is followed by six bytes that are each 0x1.
     */
    public static final byte[] PERSON_INFO_SETTING = new byte[]{HEAD_PERSON_INFO, 0x1, 0x1, 0x1, 0x1, 0x1, 0x1};

    public static final byte HEAD_DRINK = (byte) 0xD7;//喝水健康提醒
    public static final String DRINK_OPRATE = "drink_operate";
    /**
     * This frame is only the head byte, with no parameters.
     */
    public static final byte[] DRINK_READ = new byte[]{HEAD_DRINK};



    public static final byte[] FIND_WATCH_BY_PHONE_OPEN = new byte[]{HEAD_FIND_WATCH_BY_PHON, 1};
    public static final byte[] FIND_WATCH_BY_PHONE_CLOSE = new byte[]{HEAD_FIND_WATCH_BY_PHON, 0};

    public static final String DISCONNECT_WATCH_OPRATE = "disconnect_watch_operate";//断开手表连接
    public static final byte HEAD_DISCONNECT_WATCH = (byte) 0xAF;
    /**
     * This is head 0xAF followed by 0.
     */
    public static final byte[] DISCONNECT_WATCH = new byte[]{HEAD_DISCONNECT_WATCH, 0};

    /**
     * The second byte is 2, 1 or 0 for read, open and close.
     */
    public static final byte[] CHECK_WEAR_READ = new byte[]{HEAD_CHECK_WEAR, 2};
    public static final byte[] CHECK_WEAR_OPEN = new byte[]{HEAD_CHECK_WEAR, 1};
    public static final byte[] CHECK_WEAR_CLOSE = new byte[]{HEAD_CHECK_WEAR, 0};

    public static final String TAKE_PHOTO_OPRATE = "take_photo_operate";//拍照
    public static final byte HEAD_TAKE_PHOTO = (byte) 0xB6;
    public static final byte[] TAKE_PHOTO_OPEN = new byte[]{HEAD_TAKE_PHOTO, 1};
    public static final byte[] TAKE_PHOTO_CLOSE = new byte[]{HEAD_TAKE_PHOTO, 0};


    public static final String READ_CURRENT_SPORT_OPRATE = "read_current_sport_operate";
    public static final String READ_CURRENT_SPORT_SPORTMODEL_OPRATE = "read_current_sport_step_operate";


    /**
     * This is a 20-byte frame: head 0xB8, then 0x02, then eighteen zeros. Twenty bytes is the
     * largest value a single write can carry at the default ATT MTU of 23.
     */
    public static final byte[] READ_B8 = new byte[]{HEAD_PERSON_WATCH_SETTING, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};//读取设置


    public static final String QRCODE_OPERATE = "qrcode_operate";//二维码
    public static final byte HEAD_QRCODE = (byte) 0xBB;
    public static final String QUICK_QRCODE_OPERATE = "quick_qrcode_operate";//快速连接二维码

    public static final String CHANGE_WATCH_LANGUAGE_OPRATE = "change_watch_language_operate";//国际化语言

    /**
     * The two language frames are identical except for the final byte, 0 or 1.
     */
    public static final byte[] CHANGE_WATCH_LANGUAGE_ZH = new byte[]{HEAD_CHANGE_WATCH_LANGUAGE, 0, 0, 0, 0};
    public static final byte[] CHANGE_WATCH_LANGUAGE_EN = new byte[]{HEAD_CHANGE_WATCH_LANGUAGE, 0, 0, 0, 1};


    public static final String MUSIC_OPRATE = "music_operate";//音乐控制
    public static final byte HEAD_MUSIC = (byte) 0x99;


    public static final String SPO2H_BREATH_BREAK_REMIND_OPRATE = "spo2h_breath_break_remind_operate";
    public static final byte HEAD_SPO2H_BREATH_BREAK_REMIND = (byte) 0x86;

    public static final String HEALTH_REMIND_OPERATE = "health_remind_operate";
    public static final byte HEAD_HEALTH_REMIND = (byte) 0xE7;


    public static final String SP_READ_OPRATE = "sp_read_operate";//读取实时心率血压血氧
    public static final byte HEAD_SP_READ = (byte) 0x80;
    /**
     * Start and stop use 1 and 2 in the second byte, not 1 and 0 as most open/close pairs here do.
     * The breath and fatigue pairs below follow the same 1/2 pattern.
     */
    public static final byte[] SP_READ_START = new byte[]{HEAD_SP_READ, 1};
    public static final byte[] SP_READ_STOP = new byte[]{HEAD_SP_READ, 2};


    public static final String BREATH_READ_OPRATE = "breath_read_operate";//读取呼吸
    public static final byte HEAD_BREATH_READ = (byte) 0x82;
    public static final byte[] BREATH_READ_START = new byte[]{HEAD_BREATH_READ, 1};
    public static final byte[] BREATH_READ_STOP = new byte[]{HEAD_BREATH_READ, 2};


    public static final String FTG_READ_OPRATE = "ftg_read_operate";//读取疲劳度
    public static final byte HEAD_FTG_READ = (byte) 0x81;
    public static final byte[] FTG_READ_START = new byte[]{HEAD_FTG_READ, 1};
    public static final byte[] FTG_READ_STOP = new byte[]{HEAD_FTG_READ, 2};


    public static final String HEART_WARING_OPRATE = "heart_waring_operate";//心率报警
    public static final byte HEAD_HEART_WARING = (byte) 0xAC;
    /**
     * The trailing byte is 0x02, after two zero bytes.
     */
    public static final byte[] HEART_WARING_READ = new byte[]{HEAD_HEART_WARING, 0, 0, 0x02};//读取


    public static final byte HEAD_GAME_SETTING = (byte) 0xBF;//应用辅助--游戏设置
    public static final String GAME_SETTING_OPERATE = "game_setting_operate";


    public static final byte HEAD_WORLD_CLOCK = (byte) 0xBE;//世界时钟
    public static final String WORLD_CLOCK_OPERATE = "world_clock_operate";


    public static final byte HEAD_READ_SCREEN_STYLE = (byte) 0xC7;//APP和手表上的风格同步
    public static final String READ_SCREEN_STYLE_OPRATE = "read_screen_style_operate";
    public static final byte HEAD_TEMPTURE_ORIGAL = (byte) 0x88;//体温原始数据


    public static final byte HEAD_TEMPTURE_DETECT = (byte) 0x87;//体温测量
    public static final String TEMPTURE_ORIGAL_OPRATE = "tempture_origal_operate";
    public static final String TEMPTURE_DETECT_OPRATE = "tempture_detect_operate";


    //周期
    public static final byte HEAD_WOMEN_MENSE_SETTING = (byte) 0x85;
    public static final String WOMEN_MENSE_SETTING_OPRATE = "women_mense_setting_operate";


    public static final byte HEAD_PWD = (byte) 0xA1;//密码

    public static final byte HEAD_SOS = (byte) 0xB7;//SOS亲情电话
    public static final String SOS_OPRATE = "sos_operate";


    public static final String LONG_SERAT_OPRATE = "long_seat_operate";//久坐提醒
    public static final byte HEAD_LONG_SEAT = (byte) 0xE1;//久坐提醒


    public static final byte HEAD_ALARM_MULTI = (byte) 0xB9;//多闹钟

    public static final String MULTI_ALARM_OPRATE = "multi_alarm_operate";
    /**
     * 0xAC is also HEAD_HEART_WARING, so a frame with this head matches both constants.
     */
    public static final byte HEAD_ALARM_RANGE = (byte) 0xAC;


    //ECG_DATA
    public static final String ECG_DATA_APP_OPRATE = "ecg_data_app_operate";
    public static final byte HEAD_ECG_DATA_APP = (byte) 0x93;//ECG_DATA_APP
    public static final String ECG_DATA_USE_ID_OPRATE = "ecg_data_use_id_operate";
    public static final byte HEAD_ECG_DATA_USE_ID = (byte) 0x97;//ECG_DATA_ID
    public static final String ECG_DATA_GET_ID_OPRATE = "ecg_data_get_id_operate";
    public static final byte HEAD_ECG_DATA_GET_ID = (byte) 0x96;//ECG_DATA_ID

    /**
     * Each ECG/FTT frame is 20 bytes: head 0x93, then 1, then 1 for ECG or 3 for FTT, then 1 to
     * notify or 0 to stop, then sixteen zeros.
     */
    public static final byte[] READ_ECG_NOTIFY = new byte[]{HEAD_ECG_DATA_APP, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] READ_ECG_UNNOTIFY = new byte[]{HEAD_ECG_DATA_APP, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] READ_FTT_NOTIFY = new byte[]{HEAD_ECG_DATA_APP, 1, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] READ_FTT_UNNOTIFY = new byte[]{HEAD_ECG_DATA_APP, 1, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final String ECG_MULTI_LEAD_DETECT_OPERATE = "ecg_multi_lead_detect_operate";//多导联ECG检测



    public static final String PRESSURE_DETECT_OPERATE = "pressure_detect_operate";


    public static final String BLOOD_GLUCOSE_DETECT_OPERATE = "blood_glucose_detect_operate";
    public static final byte HEAD_BLOOD_GLUCOSE_DETECT = (byte) 0x89;//血糖测量
    /**
     * The two start frames differ only in the last byte, 0 or 1. The stop frame is one byte
     * shorter, with 0x02 in the third position.
     */
    public static final byte[] CMD_START_BLOOD_GLUCOSE_DETECT = new byte[]{HEAD_BLOOD_GLUCOSE_DETECT, 0x01, 0x01, 0x00};
    public static final byte[] CMD_START_BLOOD_GLUCOSE_ADJUSTING_DETECT = new byte[]{HEAD_BLOOD_GLUCOSE_DETECT, 0x01, 0x01, 0x01};
    public static final byte[] CMD_STOP_BLOOD_GLUCOSE_DETECT = new byte[]{HEAD_BLOOD_GLUCOSE_DETECT, 0x01, 0x02};

    public static final String BLOOD_GLUCOSE_SIX_ADJUSTING_OPERATE = "blood_glucose_six_adjusting_operate";
    public static final String BLOOD_GLUCOSE_ADJUSTING_OPERATE = "blood_glucose_adjusting_operate";


    public static final String BATTERY_LOWPOWER = "battery_lowpower";
    public static final byte HEAD_BATTERY_LOWPOWER = (byte) 0x03;
    public static final String BATTERY_AUTO_CALLBACK = "battery_auto_callback";
    public static final byte HEAD_BATTERY_AUTO_CALLBACK = (byte) 0x01;
    /**
     * Despite the HEAD_ prefix, this is a two-byte frame: 0x01 followed by 1.
     */
    public static final byte[] HEAD_BATTERY_AUTO_CALLBACK_MUSIC = new byte[]{HEAD_BATTERY_AUTO_CALLBACK, 1};
    public static final String BATTERY_MANAGER_OPRATE = "battery_manager_operate";//电池供电模式
    public static final byte HEAD_BATTERY_MANAGER = (byte) 0xEF;
    public static final String BATTERY_PASSWROD_CHECK = "bbc_battery_password_check";


    public static final String BODY_COMPONENT_OPERATE = "body_component_operate";
    /**
     * These prefixes start with 0x93, the same value as HEAD_ECG_DATA_APP. They are told apart
     * from the ECG frames by the second byte (4, 5 or 6 here, 1 in the ECG arrays).
     */
    public static final byte[] HEAD_BODY_COMPONENT_DETECT = new byte[]{(byte) 0x93, 0x04};//检测状态反馈及波形数据返回
    public static final byte[] HEAD_BODY_COMPONENT_READ_ID = new byte[]{(byte) 0x93, 0x05};//读id序列
    public static final byte[] HEAD_BODY_COMPONENT_READ_BY_ID = new byte[]{(byte) 0x93, 0x06};//按id获取测量结果


    public static final byte HEAD_K_BT = (byte) 0xBD;//k-bt设置
    public static final String K_BT_OPERATE = "_K_BT_OPERATE";//k-bt设置

    /**
     * This is head 0xBD followed by 0x02.
     */
    public static final byte[] CMD_READ_K_BT_INFO = new byte[]{HEAD_K_BT, 0x02}; //读取k-bt设置信息指令

    public static final byte HEAD_BIG_DATA_TARN = (byte) 0x50;
    public static final String BATTERY_BIG_DATA_TARN= "battery_big_data_tarn";

    public static final byte HEAD_BIG_DATA_SEND_CONTENT = (byte) 0xCC;
    public static final String BATTERY_BIG_DATA_CONTENT = "battery_big_data_content";

    public static final byte HEAD_AI = (byte)0xE8;
    public static final String AI_OPERATE = "ai_operate";


    public static final byte HEAD_BLUETOOTH3 = (byte)0x71;
    public static final String BLUETOOTH3_OPRATE="bluetooth3_operate";


    //血液成分数据
    public static final String BLOOD_COMPOSITION_OPERATE = "blood_composition_operate";
    public static final byte HEAD_BLOOD_COMPOSITION = (byte)0x8A;
}
