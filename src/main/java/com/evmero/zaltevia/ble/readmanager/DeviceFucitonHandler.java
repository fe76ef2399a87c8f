/*
 * Turns fixed-layout device packets into stored capability flags and numbers, writing each one
 * through SpUtil under a string key that other code reads back. The byte at index 19 picks a
 * packet layout. getDeviceReturnData decodes three feature layouts, getDeviceMsgSupportData
 * records per-app notification support and default switch state, and getDevicePersonWatchSetting
 * reads a short 6-byte or full 20-byte settings packet and hands its second variant to
 * handleB8Package2. Many branches only ever write true, so the saveDeviceAll_* and
 * savePersonWatchSettingFalse_* methods are the only shown way to put those keys back to false;
 * they have to run before a new packet is parsed if values from an earlier device must not linger.
 * Every method is static, and nothing is kept between calls except the stored keys and the local
 * broadcasts sent.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Locale;

/**
 * Stateless holder of static parsers; every result leaves the class only as SpUtil writes, log
 * lines and local broadcasts.
 */
public class DeviceFucitonHandler {
    /**
     * Logger tag, so every line this class logs carries the class's simple name.
     */
    private static final String TAG = DeviceFucitonHandler.class.getSimpleName();
    /**
     * Decodes one 20-byte feature packet and stores each capability it reports. Index 19 is the
     * discriminator: 3 and 2 select their own layouts, and every other value, 0 included, falls
     * through to the last branch. Flag tests compare raw signed bytes, while counts and types are
     * read from the int array made by ConvertHelper.
     */
    public static void getDeviceReturnData(Context context, byte[] byteDataOutCall) {
        // Any packet shorter than 20 bytes is dropped without writing anything, because every
        // branch reads indexes up to 19.
        if(byteDataOutCall.length<20) {
            return;
        }
        byte b1Check = byteDataOutCall[19];
        // The int view is what gets stored wherever the value is a count or type rather than a
        // yes/no flag.
        int[] intDataFromB1 = ConvertHelper.byte2HexToIntArr(byteDataOutCall);
        // Layout 3: big-data transfer type, watch-face counts, contacts, music, temperature and
        // find-phone support, and password reset.
        if (b1Check == 3) {
            int bigDataTranType = intDataFromB1[1];//大数据传输方式
            SpUtil.saveInt(context, "fuction_big_data_tran_type", bigDataTranType);
            // Byte 2 holds two 4-bit counts. The mask drops the sign extension of a negative byte,
            // so 0x35 gives 3 more faces and 5 custom faces, and 0x95 still gives 9 more faces
            // rather than a negative number.
            int moreUIcount = (byteDataOutCall[2] >> 4) & 0x0f;//更多表盘
            int customUIcount = (byteDataOutCall[2] & 0x0f);//客制化表盘
            SpUtil.saveInt(context, "is_have_ui_custom", customUIcount);
            SpUtil.saveInt(context, "is_have_ui_server", moreUIcount);
            Logger.t(TAG).i("更多表盘数量:" + moreUIcount + ",自定义表盘数量:" + customUIcount);
            int isContact = intDataFromB1[4];//联系人
            int isMusic = intDataFromB1[6];//音乐
            int isTemperatureFixed = intDataFromB1[7];//体温测试
            int isPhoneFuctionNoFuction = intDataFromB1[8];//找手机功能
            // Contacts, music and find-phone are only ever set true here; a stale true is cleared
            // only by saveDeviceAll_3.
            if (isContact == 1) {
                SpUtil.saveBoolean(context, "fuction_contact", true);
            }
            if (isMusic == 1) {
                SpUtil.saveBoolean(context, "fuction_music", true);
            }
            // The skin flag is reset on every layout-3 packet so that only value 4 can leave it
            // true. Values 0 and anything outside 1 to 4 write nothing else in this switch.
            SpUtil.saveBoolean(context, "fuction_tempture_skin", false);
            switch (isTemperatureFixed) {
                case 0:
                    break;
                case 1://here set only data
                    SpUtil.saveBoolean(context, "fuction_tempture_only_in_device", true);
                    break;
                case 2: //here set data and show
                    SpUtil.saveBoolean(context, "fuction_tempture", true);
                    SpUtil.saveBoolean(context, "fuction_tempture_show", true);
                    // The read type is stored as the raw case value, so readers see 2, 3 or 4.
                    // Case 1 never writes it, and in that case the previous value stays.
                    SpUtil.saveInt(context, "fuction_tempture_read_data_type", isTemperatureFixed);
                    break;
                case 3:
                    SpUtil.saveBoolean(context, "fuction_tempture", true);
                    SpUtil.saveInt(context, "fuction_tempture_read_data_type", isTemperatureFixed);
                    break;
                case 4:
                    SpUtil.saveBoolean(context, "fuction_tempture", true);//here is skin
                    SpUtil.saveBoolean(context, "fuction_tempture_skin", true);
                    SpUtil.saveBoolean(context, "fuction_tempture_show", true);
                    SpUtil.saveInt(context, "fuction_tempture_read_data_type", isTemperatureFixed);
                    break;
            }
            if (isPhoneFuctionNoFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_phone_find_device", true);
            }
            // Byte 12 has three outcomes: 0 stores true, 1 stores false, and any other value
            // leaves the key as it was.
            byte resetPwdFuction = byteDataOutCall[12];
            if (resetPwdFuction == 0) {//系统支持修改密码,但是还无修改过
                SpUtil.saveBoolean(context, "have_reset_password", true);
            }
            if (resetPwdFuction == 1) {//如果== 1系统不支持修改密码
                SpUtil.saveBoolean(context, "have_reset_password", false);
            }
        } else if (b1Check == 2) {
            byte cameraFuction = byteDataOutCall[1];
            byte showDaysFuction = byteDataOutCall[2];
            byte nickNamePostDateFuction = byteDataOutCall[3];
            byte isHidFuction = byteDataOutCall[4];
            byte sportDayFuction = byteDataOutCall[5];
            byte breathFuction = byteDataOutCall[7];
            byte hrvFuction = byteDataOutCall[8];
            byte weatherFuction = byteDataOutCall[9];
            int protilTypeFuction = intDataFromB1[10];
            byte displayLightFuction = byteDataOutCall[12];
            byte preciseSleepFuction = byteDataOutCall[13];
            byte clearCacheFuction = byteDataOutCall[14];
            byte ecgFuction = byteDataOutCall[15];
            byte sportSubModeFuction = byteDataOutCall[16];
            byte lowBatterFuction = byteDataOutCall[17];

            // The protocol type from byte 10 and the clear-data value from byte 14 are stored
            // unconditionally, before any flag is tested, so they always reflect this packet.
            SpUtil.saveInt(context, "int_proticl_type", protilTypeFuction);
            SpUtil.saveInt(context, "cleardata_function", intDataFromB1[14]);
            /**
             * 倒计时
             */
            if (cameraFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_countdown", true);
            }
            //显示天数
            if (showDaysFuction != 0) {
                SpUtil.saveInt(context, "fuction_data_day", intDataFromB1[2]);
            }
            if (nickNamePostDateFuction != 0) {
                SpUtil.saveInt(context, "nickname_post_number", intDataFromB1[3]);
            }
            if (isHidFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_hid", true);
            }
            // protocol types 4 and 5 have sport days even when the flag is 0
            boolean isHaveSpotDay = sportDayFuction == 0 ? (protilTypeFuction == 4
                    || protilTypeFuction == 5)
                    : true;
            // Protocol types 4 and 5 count as having sport days, so a packet with byte 5 = 0 and
            // protocol 4 still stores the sport model as on, with the day count read from that
            // same byte 5.
            if (!isHaveSpotDay) {
                SpUtil.saveBoolean(context, "fuction_sport_model", false);
                SpUtil.saveInt(context, "sport_model_day", 0);
            } else {
                int sportDaySetting = intDataFromB1[5];
                SpUtil.saveBoolean(context, "fuction_sport_model", true);
                SpUtil.saveBoolean(context, "fuction_sport_model_show", true);
                SpUtil.saveInt(context, "sport_model_day", sportDaySetting);
            }
            int screenStyleSettingCount = intDataFromB1[6];
            SpUtil.saveInt(context, "fuction_screen_style_count", screenStyleSettingCount);
            // One style or none means there is no choice to offer, so the flag is set only for 2
            // or more: 1 gives false, 3 gives true.
            if (screenStyleSettingCount < 2) {
                SpUtil.saveBoolean(context, "fuction_screen_style", false);
            } else {
                SpUtil.saveBoolean(context, "fuction_screen_style", true);
            }
            // The three non-zero arms write the same result, so in practice 0 turns breathing off
            // and any other value turns it on with type 1.
            if (breathFuction == 0) {
                SpUtil.saveBoolean(context, "fuction_breath", false);
            } else if (breathFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_breath", true);
                SpUtil.saveInt(context, "fuction_breath_type", 1);//默认有呼吸
            } else if (breathFuction == 2) {
                SpUtil.saveBoolean(context, "fuction_breath", true);
                SpUtil.saveInt(context, "fuction_breath_type", 1);//默认有呼吸
            } else {
                SpUtil.saveInt(context, "fuction_breath_type", 1);//默认有呼吸
                SpUtil.saveBoolean(context, "fuction_breath", true);
            }
            // As with breathing, any non-zero byte 8 enables HRV, marks it as seen on a connected
            // device and stores type 1.
            if (hrvFuction == 0) {
                SpUtil.saveBoolean(context, "fuction_hrv", false);
            } else if (hrvFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_hrv", true);
                SpUtil.saveBoolean(context, "fuction_hrv_have_connect", true);
                SpUtil.saveInt(context, "fuction_hrv_type", 1);//默认有hrv
            } else {
                SpUtil.saveInt(context, "fuction_hrv_type", 1);//默认有hrv
                SpUtil.saveBoolean(context, "fuction_hrv", true);
                SpUtil.saveBoolean(context, "fuction_hrv_have_connect", true);
            }
            // The weather type from byte 9 is stored before the flag test, so even a zero flag
            // overwrites it.
            int valueWeather4Hour = intDataFromB1[9];
            SpUtil.saveInt(context, "int_weather_type", valueWeather4Hour);
            // Values 1 to 5 and all other non-zero values reach the same true result; only 0
            // disables weather.
            if (weatherFuction == 0) {
                SpUtil.saveBoolean(context, "fuction_weather", false);
            } else if ((weatherFuction == 1)
                    || weatherFuction == 3
                    || weatherFuction == 2
                    || weatherFuction == 4
                    || weatherFuction == 5) {
                SpUtil.saveBoolean(context, "fuction_weather", true);
            } else {
                SpUtil.saveBoolean(context, "fuction_weather", true);//默认为真
            }
            // Screen-light time, precise sleep, cache clear and low battery all follow one rule: 0
            // stores false and any other byte stores true.
            if (displayLightFuction == 0) {
                SpUtil.saveBoolean(context, "fuction_screenlignt_time", false);
            } else if (displayLightFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_screenlignt_time", true);
            } else {
                SpUtil.saveBoolean(context, "fuction_screenlignt_time", true);
            }
            if (preciseSleepFuction == 0) {
                SpUtil.saveBoolean(context, "precision_sleep_function", false);
            } else if (preciseSleepFuction == 1) {
                SpUtil.saveBoolean(context, "precision_sleep_function", true);
            } else {
                SpUtil.saveBoolean(context, "precision_sleep_function", true);//default open
            }
            if (clearCacheFuction == 0) {
                SpUtil.saveBoolean(context, "reset_function", false);
            } else {
                SpUtil.saveBoolean(context, "reset_function", true);
            }
            // The raw ECG value is stored first, so a zero flag still records 0 here alongside the
            // false boolean.
            SpUtil.saveInt(context, "ecg_function_int", intDataFromB1[15]);
            if (ecgFuction == 0) {
                SpUtil.saveBoolean(context, "ecg_function", false);
            } else if (ecgFuction == 1) {
                SpUtil.saveBoolean(context, "ecg_function", true);
                SpUtil.saveBoolean(context, "ecg_function_connect", true);
            } else {
                SpUtil.saveBoolean(context, "ecg_function", true);
                SpUtil.saveBoolean(context, "ecg_function_connect", true);
            }
            // Only 0, 1 and the listed negative values are matched. Bytes above 127 compare as
            // negative Java bytes, so an unlisted value such as 2 or -24 also ends up false.
            if (sportSubModeFuction == 0) {
                SpUtil.saveBoolean(context, "multsportmode_function", false);
            } else if (sportSubModeFuction == 1
                    || sportSubModeFuction == -22
                    || sportSubModeFuction == -32
                    || sportSubModeFuction == -31
                    || sportSubModeFuction == -30
                    || sportSubModeFuction == -29
                    || sportSubModeFuction == -28
                    || sportSubModeFuction == -27
                    || sportSubModeFuction == -26
                    || sportSubModeFuction == -25
                    || sportSubModeFuction == -23
            ) {
                SpUtil.saveBoolean(context, "multsportmode_function", true);
            } else {
                SpUtil.saveBoolean(context, "multsportmode_function", false);
            }

            // The sub-mode type from byte 16 is stored whatever the flag test chose, including
            // when the flag is false.
            SpUtil.saveInt(context, "multsportmode_function_type", intDataFromB1[16]);

            if (lowBatterFuction == 0) {
                SpUtil.saveBoolean(context, "low_batter_function", false);
            } else {
                SpUtil.saveBoolean(context, "low_batter_function", true);
            }
        } else {//b0的功能数据
            byte bpFuction = byteDataOutCall[1];
            byte drinkFuction = byteDataOutCall[2];
            byte longSitFuction = byteDataOutCall[3];
            byte wechatSport = byteDataOutCall[5];
            byte autoCameraTakeFuction = byteDataOutCall[6];
            byte ftgFuction = byteDataOutCall[7];
            byte spo2Function = byteDataOutCall[8];
            byte otherMsgFuction = byteDataOutCall[9];
            byte heartWarrningFuction = byteDataOutCall[10];
            byte nightTurnsettingFuction = byteDataOutCall[11];
            byte womenFuction = byteDataOutCall[12];
            byte screenLightTimeHour = byteDataOutCall[13];
            byte calendarFuction = byteDataOutCall[15];
            byte angio = byteDataOutCall[16];
            byte multiAlarm = byteDataOutCall[17];
            //心率
            byte heartDetectStatus = byteDataOutCall[18];

            /**
             * bp
             */
            if (bpFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_bp", true);
                SpUtil.saveBoolean(context, "is_have_connect_bp_device", true);
            }
            /**
             * drink
             */
            if (drinkFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_drink", true);
            }
            /**
             * longSitFuction
             */
            if (longSitFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_longseat", true);
            }
            /**
             * wechat &sport
             */
            if (wechatSport == 1) {
                SpUtil.saveBoolean(context, "fuction_wechat_sport", true);
            }

            /**
             * camera
             */
            if (autoCameraTakeFuction == 1 || autoCameraTakeFuction == 2) {
                SpUtil.saveBoolean(context, "fuction_camera", true);
                if (autoCameraTakeFuction == 2) {
                    SpUtil.saveBoolean(context, "fuction_camera_can_inside_use_device", true);
                }
            }
            /**
             * 血氧
             */
            if (spo2Function == 1 || spo2Function == 2 || spo2Function == 5 || spo2Function == 3 || spo2Function == 4
                    || spo2Function == -3 || spo2Function == -2) {
                SpUtil.saveBoolean(context, "fuction_spo2h", true);
                if (-3 == spo2Function) {
                    SpUtil.saveBoolean(context, "fuction_spo2h_show", false);//如果是-3将不显示血氧功能
                } else {
                    SpUtil.saveBoolean(context, "fuction_spo2h_show", true);
                }
                if (4 == spo2Function) {//是否支持呼吸暂停检测
                    SpUtil.saveBoolean(context, "fuction_spo2h_breathbreak", true);
                }
                if (-2 == spo2Function) {//是否支持0阶段血氧显示
                    SpUtil.saveBoolean(context, "fuction_spo2h_breathbreak_zero", true);
                }
                if (spo2Function == 2 || spo2Function == -2 || spo2Function == 5 || spo2Function == -3) {
                    SpUtil.saveBoolean(context, "fuction_spo2h_support_detect", true);
                }
                // Night monitoring is written true first and then turned off for -2 and -3, so
                // every other supported value ends with it on.
                SpUtil.saveBoolean(context, "fuction_spoh2_night_monitor", true);
                if (spo2Function == -2) {
                    SpUtil.saveBoolean(context, "fuction_spoh2_night_monitor", false);
                } else if (spo2Function == -3) {
                    SpUtil.saveBoolean(context, "fuction_spoh2_night_monitor", false);
                }
            }
            /**
             * 防疲劳检测
             */
            if (ftgFuction == 1) {
                SpUtil.saveBoolean(context, "fuction_ftg", true);
            }
            /**
             * 其他推送几条
             */
            if (otherMsgFuction != 0) {
                Logger.t(TAG).e("msgPostNumber：" + intDataFromB1[9]);
                SpUtil.saveInt(context, "msgPostNumber", intDataFromB1[9]);//只有其他才发几条
            }

            /**
             * 心率报警
             */
            if (heartWarrningFuction == 1) {
                SpUtil.saveBoolean(context, "heartWaringFuction", true);
            } else {
                SpUtil.saveBoolean(context, "heartWaringFuction", false);
            }
            /**
             * send to refresh
             */
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("udpate_heart_warnning_toggle"));
            /**
             * night turnover
             */
            if (nightTurnsettingFuction == 1) {
                SpUtil.saveBoolean(context, "nightTurnsettingFuction", true);
            }
            /**
             * womenFuction
             */
            if (womenFuction == 1 || womenFuction == 3) {
                SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
                SpUtil.saveBoolean(context, "fuction_have_women", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));
            } else if (womenFuction == 2) {
                String currentLanguage = Locale.getDefault().getLanguage();
                if (currentLanguage.equals("zh")) {//中文
                    SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
                    SpUtil.saveBoolean(context, "fuction_have_women", true);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));
                } else if (currentLanguage.equals("en")) {//英文
                    SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
                    SpUtil.saveBoolean(context, "fuction_have_women", true);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));
                }
            }

            /**
             * screenLight
             */
            if (screenLightTimeHour == 1) {
                SpUtil.saveBoolean(context, "have_connect_screenlight", true);
            }
            /**
             * calendarFuction
             */
            if (calendarFuction == 1) {
                SpUtil.saveBoolean(context, "km_is_new", true);
            }

            /**
             * 新角度调节
             */
            if (angio == 1) {
                SpUtil.saveBoolean(context, "angio_Adjuster", true);
            }
            /**
             * 多组闹钟
             */
            if (multiAlarm == 0) {
                SpUtil.saveBoolean(context, "multi_alarm", false);
                SpUtil.saveBoolean(context, "is_no_alarm", false);
            } else if (multiAlarm == -2) {
                SpUtil.saveBoolean(context, "is_no_alarm", true);
            } else {
                SpUtil.saveBoolean(context, "is_no_alarm", false);
                SpUtil.saveBoolean(context, "multi_alarm", true);
                int multiAlarms = intDataFromB1[17];
                SpUtil.saveInt(context, "multi_alarm_type", multiAlarms);
            }
            /**
             * 心率功能,1表示不支持
             */
            if (heartDetectStatus == 1) {
                Logger.t(TAG).i("心率功能,false");
                SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", false);
            } else {
                SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", true);
                SpUtil.saveBoolean(context, "is_have_connect_heart_detect", true);
                Logger.t(TAG).i("连接过有心率的表,true,,心率功能,true");
            }
        }
    }

    /**
     * Records, for each app slot in bytes 2 to 18, whether notifications are supported and whether
     * the app-side switch starts open. Byte 19 acts both as the package check and as the value for
     * the "other" slot.
     */
    public static void getDeviceMsgSupportData(Context context, byte[] byteDataOutCall) {
        if(byteDataOutCall.length<20) {
            return;
        }
        // The shift keeps the byte's sign, so this holds only for byte 19 in the range 0 to 15:
        // 0x05 gives 0 and is accepted, while 0x12 gives 1 and a negative byte gives a negative
        // result, and both are skipped. The "other" value saved below is therefore always between
        // 0 and 15.
        boolean is3Package = (byteDataOutCall[19] >> 4) == 0;
        if (is3Package) {
            Logger.t(TAG).i("getDeviceMsgSupportData=" + ConvertHelper.byte2HexForShow(byteDataOutCall));
            //bytes[1] 暂不处理
            byte phoneCallSupport = byteDataOutCall[2];
            byte phoneNoteSupport = byteDataOutCall[3];
            byte otherSupport = byteDataOutCall[19];
            byte wechatSupport = byteDataOutCall[4];
            byte qqSupport = byteDataOutCall[5];
            byte sinaWeiboSupport = byteDataOutCall[6];
            byte facebookSupport = byteDataOutCall[7];
            byte twitterSupport = byteDataOutCall[8];
            byte flickrSupport = byteDataOutCall[9];
            byte linkedInSupport = byteDataOutCall[10];
            byte whatsAppSupport = byteDataOutCall[11];
            byte lineSupport = byteDataOutCall[12];
            byte instagramSupport = byteDataOutCall[13];
            byte snapChatSupport = byteDataOutCall[14];
            byte skypeSupport = byteDataOutCall[15];
            byte gmailSupport = byteDataOutCall[16];
            byte dingdingSupport = byteDataOutCall[17];
            byte wechatWorkSupport = byteDataOutCall[18];

            // Call and SMS slots go through savePhoneMsgInfo, which writes only the open state and
            // no support key.
            savePhoneMsgInfo(context, phoneCallSupport, "msg_is_open_phonecall");
            savePhoneMsgInfo(context, phoneNoteSupport, "msg_is_open_phonenote");
            saveMsgInfo(context, otherSupport, "msg_is_support_other", "msg_is_open_other");
            saveMsgInfo(context, wechatSupport, "msg_is_support_wechat", "msg_is_open_wechat");
            saveMsgInfo(context, qqSupport, "msg_is_support_qq", "msg_is_open_qq");
            saveMsgInfo(context, sinaWeiboSupport, "msg_is_support_sina", "msg_is_open_sina");
            saveMsgInfo(context, facebookSupport, "msg_is_support_facebook", "msg_is_open_facebook");
            saveMsgInfo(context, twitterSupport, "msg_is_support_twitter", "msg_is_open_twitter");
            saveMsgInfo(context, flickrSupport, "msg_is_support_flickr", "msg_is_open_flickr");
            saveMsgInfo(context, linkedInSupport, "msg_is_support_linkedin", "msg_is_open_linkedin");
            saveMsgInfo(context, whatsAppSupport, "msg_is_support_whatsapp", "msg_is_open_whatsapp");
            saveMsgInfo(context, lineSupport, "msg_is_support_line", "msg_is_open_line");
            saveMsgInfo(context, instagramSupport, "msg_is_support_instagram", "msg_is_open_instagram");
            saveMsgInfo(context, snapChatSupport, "msg_is_support_snapchat", "msg_is_open_snapchat");
            saveMsgInfo(context, skypeSupport, "msg_is_support_skype", "msg_is_open_skype");
            saveMsgInfo(context, gmailSupport, "msg_is_support_gmail", "msg_is_open_gmail");
            saveMsgInfo(context, dingdingSupport, "msg_is_support_dingding", "msg_is_open_dingding");
            saveMsgInfo(context, wechatWorkSupport, "msg_is_support_wxwork", "msg_is_open_wxwork");
        }
    }

    /**
     * @param context
     * @param state               0x00:不支持该APP消息推送 0x01：支持该APP消息推送，且APP端开关默认打开 0x02：支持该APP消息推送，且APP端开关默认关闭
     * @param isOpenState         是否打开
     */
    public static void savePhoneMsgInfo(Context context, byte state, String isOpenState) {
        if(state==1){
            SpUtil.saveBoolean(context,isOpenState, true);
        }else if(state==2){
            SpUtil.saveBoolean(context, isOpenState, false);
        }else{
            //默认
            SpUtil.saveBoolean(context, isOpenState, false);
        }
    }

    /**
     * @param context
     * @param otherSupport        0x00:不支持该APP消息推送，且APP端开关默认关闭 0x01：支持该APP消息推送，且APP端开关默认打开 0x02：支持该APP消息推送，且APP端开关默认关闭
     * @param IS_SUPPOR_VALUE     是否支持
     * @param isOpenState         是否设置打开
     */
    public static void saveMsgInfo(Context context, byte otherSupport, String IS_SUPPOR_VALUE, String isOpenState) {
        if (otherSupport == 0) {
            SpUtil.saveBoolean(context, IS_SUPPOR_VALUE, false);
            SpUtil.saveBoolean(context, isOpenState, false);
        } else {
            SpUtil.saveBoolean(context, IS_SUPPOR_VALUE, true);
            if (otherSupport == 1) {//0x01：支持该APP消息推送，且APP端开关默认打开
                SpUtil.saveBoolean(context,isOpenState, true);
            } else if (otherSupport == 2) {//0x02：支持该APP消息推送，且APP端开关默认关闭
                SpUtil.saveBoolean(context, isOpenState, false);
            } else {//0x03或者其他
                //默认
                SpUtil.saveBoolean(context, isOpenState, false);
            }
        }
    }

    /**
     * Parses the personal watch settings packet, which comes in three shapes: a 6-byte short form,
     * a 20-byte form, and a 20-byte form whose last byte is 1 that goes to handleB8Package2
     * instead. A length from 6 to 19 reads only bytes 2 to 5 and runs the all-zero check.
     */
    public static void getDevicePersonWatchSetting(Context context, byte[] byteDataOutCall) {
        if(byteDataOutCall.length<6) {
            return;
        }
        // last byte 1 marks the second B8 package
        if(byteDataOutCall.length>=20&&byteDataOutCall[19]==1) {
            // Returning here keeps the second package from also passing through the first-package
            // fields and the all-zero check below.
            handleB8Package2(context,byteDataOutCall);
            return;
        }
        byte val_b2_inch_show = byteDataOutCall[2];
        byte val_b3_hour_show = byteDataOutCall[3];
        byte val_b4_5muinte_hr = byteDataOutCall[4];
        byte val_b5_5muinte_bp_heavy = byteDataOutCall[5];
        // The extended fields follow a shared pattern: 1 means supported and switched on, 2 means
        // supported and switched off, and any other value writes neither key, leaving the previous
        // state.
        if(byteDataOutCall.length>=20) {  //为了判断是否是简版本，简版本数据包长度是6
            byte val_b6_sport_over_remain = byteDataOutCall[6];
            byte val_b7_su_bp_heart = byteDataOutCall[7];
            byte val_b8_find_phone_ui = byteDataOutCall[8];
            byte val_b9_counting_device = byteDataOutCall[9];
            byte val_b10_sport_ox_remain = byteDataOutCall[10];
            byte val_b11_temp_swim = byteDataOutCall[11];
            byte val_b12_auto_hrv = byteDataOutCall[12];
            byte val_b13_auto_in_calling = byteDataOutCall[13];
            byte val_b14_disconnect_remind = byteDataOutCall[14];
            byte val_b16_ppg = byteDataOutCall[16];
            byte b18_music_control = byteDataOutCall[18];

            if (val_b6_sport_over_remain == 1) {
                SpUtil.saveBoolean(context,"fuction_sport_over_remain", true);
                SpUtil.saveBoolean(context,"is_open_sport_over_remain", true);
            } else if (val_b6_sport_over_remain == 2) {
                SpUtil.saveBoolean(context, "fuction_sport_over_remain", true);
                SpUtil.saveBoolean(context,"is_open_sport_over_remain", false);
            }

            if (val_b7_su_bp_heart == 1) {
                SpUtil.saveBoolean(context,"fuction_voice_bp_heart", true);
                SpUtil.saveBoolean(context,"is_open_voice_bp_heart", true);
            } else if (val_b7_su_bp_heart == 2) {
                SpUtil.saveBoolean(context,"fuction_voice_bp_heart", true);
                SpUtil.saveBoolean(context,"is_open_voice_bp_heart", false);
            }

            if (val_b8_find_phone_ui == 1) {
                SpUtil.saveBoolean(context,"fuction_find_phone_ui", true);
                SpUtil.saveBoolean(context,"is_open_find_phone_ui", true);
            } else if (val_b8_find_phone_ui == 2) {
                SpUtil.saveBoolean(context,"fuction_find_phone_ui", true);
                SpUtil.saveBoolean(context,"is_open_find_phone_ui", false);
            }

            if (val_b9_counting_device == 1) {
                SpUtil.saveBoolean(context,"fuction_stop_watch", true);
                SpUtil.saveBoolean(context,"is_open_stop_watch", true);
            } else if (val_b9_counting_device == 2) {
                SpUtil.saveBoolean(context,"fuction_stop_watch", true);
                SpUtil.saveBoolean(context,"is_open_stop_watch", false);
            }

            if (val_b10_sport_ox_remain == 1) {
                SpUtil.saveBoolean(context,"fuction_spoh2_low_remain", true);
                SpUtil.saveBoolean(context,"is_open_spoh2_low_remain", true);
            } else if (val_b10_sport_ox_remain == 2) {
                SpUtil.saveBoolean(context,"fuction_spoh2_low_remain", true);
                SpUtil.saveBoolean(context,"is_open_spoh2_low_remain", false);
            }
            if (val_b11_temp_swim == 2) {
                SpUtil.saveBoolean(context,"fuction_skin", true);
                SpUtil.saveBoolean(context,"is_open_wear_detect_skin", false);
            } else if (val_b11_temp_swim == 1) {
                SpUtil.saveBoolean(context,"fuction_skin", true);
                SpUtil.saveBoolean(context,"is_open_wear_detect_skin", true);
            }
            if (val_b12_auto_hrv == 2) {
                SpUtil.saveBoolean(context,"fuction_auto_hrv", true);
                SpUtil.saveBoolean(context,"is_open_auto_hrv", false);
            } else if (val_b12_auto_hrv == 1) {
                SpUtil.saveBoolean(context,"fuction_auto_hrv", true);
                SpUtil.saveBoolean(context,"is_open_auto_hrv", true);
            }

            if (val_b13_auto_in_calling == 2) {
                SpUtil.saveBoolean(context,"fuction_auto_incalling", true);
                SpUtil.saveBoolean(context,"is_open_auto_incalling", false);
            } else if (val_b13_auto_in_calling == 1) {
                SpUtil.saveBoolean(context,"fuction_auto_incalling", true);
                SpUtil.saveBoolean(context,"is_open_auto_incalling", true);
            }

            if (val_b14_disconnect_remind == 2) {
                SpUtil.saveBoolean(context,"fuction_disconnect_remind", true);
                SpUtil.saveBoolean(context,"is_open_disconnect_remind", false);
            } else if (val_b14_disconnect_remind == 1) {
                SpUtil.saveBoolean(context,"fuction_disconnect_remind", true);
                SpUtil.saveBoolean(context,"is_open_disconnect_remind", true);
            }

            if (val_b16_ppg == 2) {
                SpUtil.saveBoolean(context,"fuction_ppg", true);
                SpUtil.saveBoolean(context,"is_open_ppg", false);
            } else if (val_b16_ppg == 1) {
                SpUtil.saveBoolean(context,"fuction_ppg", true);
                SpUtil.saveBoolean(context,"is_open_ppg", true);
            }

            if (b18_music_control == 2) {
                SpUtil.saveBoolean(context,"fuction_musiccontrol", true);
                SpUtil.saveBoolean(context,"is_open_music_control", false);
            } else if (b18_music_control == 1) {
                SpUtil.saveBoolean(context,"fuction_musiccontrol", true);
                SpUtil.saveBoolean(context,"is_open_music_control", true);
            }
        }
        // Both 1 and 2 only mark inch display as supported, and no open state is kept for it.
        // Other values leave the key, which savePersonWatchSettingFalse_1 resets.
        if (val_b2_inch_show == 1) {
            SpUtil.saveBoolean(context, "fuction_inch", true);
        } else if (val_b2_inch_show == 2) {
            SpUtil.saveBoolean(context, "fuction_inch", true);
        }

        //time mode 12/24 hour
        if (val_b3_hour_show == 1) {
            SpUtil.saveBoolean(context, "fuction_hour_format", true);
        } else if (val_b3_hour_show == 2) {
            SpUtil.saveBoolean(context, "fuction_hour_format", true);
        }

        // The five-minute heart-rate and blood-pressure fields are in the short form too, so they
        // are applied for every accepted length.
        if (val_b4_5muinte_hr == 1) {
            SpUtil.saveBoolean(context,"fuction_fivemiute_heart", true);
            SpUtil.saveBoolean(context,"is_open_fuction_fiveminute_heart", true);
        } else if (val_b4_5muinte_hr == 2) {
            SpUtil.saveBoolean(context,"fuction_fivemiute_heart", true);
            SpUtil.saveBoolean(context,"is_open_fuction_fiveminute_heart", false);
        }

        if (val_b5_5muinte_bp_heavy == 1) {
            SpUtil.saveBoolean(context,"fuction_fivemiute_bp", true);
            SpUtil.saveBoolean(context,"is_open_fuction_fiveminute_bp", true);
        } else if (val_b5_5muinte_bp_heavy == 2) {
            SpUtil.saveBoolean(context,"fuction_fivemiute_bp", true);
            SpUtil.saveBoolean(context,"is_open_fuction_fiveminute_bp", false);
        }
        /**
         * 如果全0的话,true
         */
        if(byteDataOutCall.length<6) {
            return;
        }
        boolean isB8AllZreo = true;
        // Scans from index 4 to the end. A 6-byte packet therefore tests only bytes 4 and 5, while
        // a 20-byte one tests 4 through 19, and any single non-zero byte makes the result false.
        for (int i =  4; i < byteDataOutCall.length; i++) {
            if (byteDataOutCall[i] != 0) {
                isB8AllZreo = false;
            }
        }
        SpUtil.saveBoolean(context, "is_b8_all_zreo", isB8AllZreo);
        Logger.t(TAG).i("IS_B8_ALL_ZREO=" + isB8AllZreo);
    }

    /**
     * Handles the second settings package. The caller passes it only when the packet has at least
     * 20 bytes and byte 19 is 1, so reading indexes 2 to 5 cannot go out of bounds. Each byte uses
     * saveState's 0/1/2 rule.
     */
    private static void handleB8Package2(Context context, byte[] packageData2) {
        //处理长按解屏
        byte val_long_click_unlock = packageData2[2];
        saveState(context,val_long_click_unlock,"fuction_long_click_lock","is_open_long_click_lock");
        Logger.t(TAG).i("保存长按解锁:"+val_long_click_unlock);
        // Reads back the support key just written for long-click lock, only so it can be logged
        // after saving.
        boolean isOpenLongClickLock = SpUtil.getBoolean(context, "fuction_long_click_lock", false);
        Logger.t(TAG).i("长按解锁获取:"+isOpenLongClickLock);
        //处理消息亮屏
        byte val_message_screenlight = packageData2[3];
        saveState(context,val_message_screenlight,"fuction_message_screenlight","is_open_message_lightscreen");
        //处理体温自动测试
        byte val_tempture_auto_test = packageData2[4];
        saveState(context,val_tempture_auto_test,"fuction_tempture_auto_test","is_open_tempture_auto_test");
        //处理体温单位
        byte val_tempture_unit = packageData2[5];
        saveState(context,val_tempture_unit,"fuction_tempture_unit","is_unit_tempture_c");
    }

    /**
     * Applies one state byte to a support key (first key) and an open-state key (second key). The
     * last write always sets support to state != 0. Traces: 1 sets both true; 2 sets support true
     * and open false; 0 sets support false and leaves the open key; 3 sets support true and leaves
     * the open key.
     */
    private static void saveState(Context context, byte val_state, String IS_UNIT_TEMPTURE_C, String is_unit_tempture_c) {
        if(val_state==1) {
            SpUtil.saveBoolean(context, IS_UNIT_TEMPTURE_C, true);
            SpUtil.saveBoolean(context, is_unit_tempture_c, true);
        }else if(val_state==2) {
            SpUtil.saveBoolean(context, IS_UNIT_TEMPTURE_C, true);
            SpUtil.saveBoolean(context, is_unit_tempture_c, false);
        }
        SpUtil.saveBoolean(context, IS_UNIT_TEMPTURE_C, val_state != 0);
    }

    /**
     * Clears the four support keys that handleB8Package2 writes. Their open-state keys are not
     * touched.
     */
    public static void savePersonWatchSettingFalse_2(Context context) {
        Logger.t(TAG).i("清除长按解锁状态");
        SpUtil.saveBoolean(context, "fuction_long_click_lock", false);
        SpUtil.saveBoolean(context, "fuction_message_screenlight", false);
        SpUtil.saveBoolean(context, "fuction_tempture_auto_test", false);
        SpUtil.saveBoolean(context, "fuction_tempture_unit", false);
    }

    /**
     * Clears the support keys set by the first settings package, plus two keys (km_is_new,
     * angio_Adjuster) from the last branch of getDeviceReturnData and the five-minute
     * blood-pressure open state.
     */
    public static void savePersonWatchSettingFalse_1(Context context) {
        SpUtil.saveBoolean(context, "fuction_skin", false);
        SpUtil.saveBoolean(context, "fuction_inch", false);
        SpUtil.saveBoolean(context, "fuction_fivemiute_heart", false);
        SpUtil.saveBoolean(context, "fuction_fivemiute_bp", false);
        SpUtil.saveBoolean(context, "km_is_new", false);
        SpUtil.saveBoolean(context, "angio_Adjuster", false);
        SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_bp", false);
        SpUtil.saveBoolean(context, "fuction_sport_over_remain", false);
        SpUtil.saveBoolean(context, "fuction_voice_bp_heart", false);
        SpUtil.saveBoolean(context, "fuction_ppg", false);
        SpUtil.saveBoolean(context, "fuction_musiccontrol", false);
        SpUtil.saveBoolean(context, "fuction_find_phone_ui", false);
        SpUtil.saveBoolean(context, "fuction_stop_watch", false);
        SpUtil.saveBoolean(context, "fuction_spoh2_low_remain", false);
        SpUtil.saveBoolean(context, "fuction_auto_hrv", false);
        SpUtil.saveBoolean(context, "fuction_auto_incalling", false);
        SpUtil.saveBoolean(context, "fuction_disconnect_remind", false);
    }

    /**
     * Resets keys written by layout 3 of getDeviceReturnData, several of which that layout can
     * only ever set true.
     */
    public static void saveDeviceAll_3(Context context) {
        SpUtil.saveInt(context, "fuction_big_data_tran_type", 0);
        SpUtil.saveInt(context, "is_have_ui_custom", 0);
        SpUtil.saveInt(context, "is_have_ui_server", 0);
        SpUtil.saveBoolean(context, "fuction_contact", false);
        SpUtil.saveBoolean(context, "fuction_music", false);
        SpUtil.saveBoolean(context, "fuction_tempture", false);
        SpUtil.saveBoolean(context, "fuction_phone_find_device", false);
    }

    /**
     * Resets layout-2 keys, putting counts back to 0 because that layout skips writing them when
     * the count byte is zero.
     */
    public static void saveDeviceAll_2(Context context) {
        SpUtil.saveBoolean(context, "fuction_countdown", false);
        SpUtil.saveInt(context, "fuction_data_day", 0);
        SpUtil.saveInt(context, "nickname_post_number", 0);
        SpUtil.saveBoolean(context, "fuction_hid", false);
        SpUtil.saveBoolean(context, "fuction_sport_model", false);
        SpUtil.saveBoolean(context, "fuction_screen_style", false);
        SpUtil.saveBoolean(context, "fuction_breath", false);
        SpUtil.saveBoolean(context, "fuction_hrv", false);
        SpUtil.saveBoolean(context, "fuction_weather", false);
        SpUtil.saveBoolean(context, "fuction_screenlignt_time", false);
    }

    /**
     * Resets the keys of the last getDeviceReturnData branch and restores the message push count
     * default of 4, which stays in place when a packet reports a zero count.
     */
    public static void saveDeviceAll_1(Context context) {
        SpUtil.saveBoolean(context, "fuction_bp", false);
        SpUtil.saveBoolean(context, "fuction_drink", false);
        SpUtil.saveBoolean(context, "fuction_longseat", false);
        SpUtil.saveBoolean(context, "fuction_heatwaring", false);
        SpUtil.saveBoolean(context, "fuction_wechat_sport", false);
        SpUtil.saveBoolean(context, "fuction_camera", false);
        SpUtil.saveBoolean(context, "fuction_camera_can_inside_use_device", false);
        SpUtil.saveBoolean(context, "fuction_spo2h", false);
        SpUtil.saveBoolean(context, "fuction_spo2h_support_detect", false);
        SpUtil.saveBoolean(context, "fuction_spo2h_breathbreak", false);
        SpUtil.saveBoolean(context, "fuction_spo2h_breathbreak_zero", false);
        SpUtil.saveBoolean(context, "fuction_spoh2_night_monitor", false);
        SpUtil.saveBoolean(context, "fuction_ftg", false);
        SpUtil.saveInt(context, "msgPostNumber", 4);
        SpUtil.saveBoolean(context, "heartWaringFuction", false);
        SpUtil.saveBoolean(context, "nightTurnsettingFuction", false);
        SpUtil.saveBoolean(context, "have_connect_screenlight", false);
        SpUtil.saveBoolean(context, "multi_alarm", false);
        Logger.t(TAG).i("连接过有心率的表,true,,心率功能,先置为false");
        // Heart-rate support starts as false here, but any later last-branch packet whose byte 18
        // is anything other than 1 switches it back on.
        SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", false);
        SpUtil.saveBoolean(context, "fuction_have_women", false);
    }
}
