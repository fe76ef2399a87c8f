/*
 * Maps a notification from the BLE device to an action name. The characteristic UUID decides
 * whether the payload is examined at all, and the payload's first byte, plus the second byte for
 * some commands, then selects a fixed string. getAction is the entry point and hands the payload
 * to getBatteryService only for three UUIDs from BleProfile. The class holds no mutable state, so
 * the two methods can be called in any order.
 */
package com.evmero.zaltevia.ble;

import java.util.UUID;

public class BleProfileUtil implements BleProfile {
    private static final String TAG = "BleProfileUtil";

    /**
     * Returns the empty string for any UUID other than BATTERY_READ_UUID, BATTERY_CONFIG_UUID or
     * BP_READ_UUID, so callers can tell "not this service" apart from the fallback text that
     * getBatteryService returns for an unknown command. A null uuid throws NullPointerException at
     * the first equals call.
     */
    public static String getAction(UUID uuid, byte[] value) {
        String action = "";
        if (uuid.equals(BleProfile.BATTERY_READ_UUID) || uuid.equals(BleProfile.BATTERY_CONFIG_UUID) || uuid.equals(BleProfile.BP_READ_UUID)) {
            action = getBatteryService(value);
        }
        return action;
    }

    /**
     * Checks the branches from top to bottom, and the first match wins. value must hold at least
     * one byte, because a null or empty array throws. Comparisons use signed Java bytes, so a
     * first byte sent as 0xE0 arrives here as -32 and matches the first branch.
     */
    private static String getBatteryService(byte[] value) {
        // Returned when a payload on an accepted UUID matches no branch. This includes a known
        // first byte whose second byte has no branch, such as -69 followed by 5.
        String action = "没有添加Action";
        if (value[0] == -32) {
            action = "read_battery_sleep";
        } else if (value[0] == -47) {
            action = "read_battery_original";
        } else if (value[0] == -96) {
            action = "read_battery_operate";
        } else if (value[0] == 1) {
            action = "battery_auto_callback";
        } else if (value[0] == 3) {
            action = "battery_lowpower";
        } else if (value[0] == ((byte) 80)) {
            action = "battery_big_data_tarn";
        } else if (value[0] == ((byte) 112)) {
            action = "gps_data_operate";
        } else if (value[0] == ((byte) 114)) {
            action = "contact_operate";
        } else if (value[0] == Byte.MIN_VALUE) {
            action = "sp_read_operate";
        } else if (value[0] == -127) {
            action = "ftg_read_operate";
        } else if (value[0] == -126) {
            action = "breath_read_operate";
        } else if (value[0] == -123) {
            action = "women_mense_setting_operate";
        } else if (value[0] == -48) {
            action = "rate_current_read_operate";
        } else if (value[0] == -39) {
            action = "hrv_operate";
        } else if (value[0] == -46) {
            action = "read_battery_spo2h_original";
        } else if (value[0] == -45) {
            action = "sport_model_crc_operate";
        } else if (value[0] == -44) {
            action = "sport_model_operate_origin";
        } else if (value[0] == -43) {
            action = "sport_model_openclose_operate";
        } else if (value[0] == -41) {
            action = "drink_operate";
        } else if (value[0] == -40) {
            action = "read_current_sport_step_operate";
        } else if (value[0] == -34) {
            action = "manual_measurement_operate";
        } else if (value[0] == -33) {
            action = "head_origal_df_operate";
        } else if (value[0] == -25) {
            action = "health_remind_operate";
        } else if (value[0] == -118) {
            action = "blood_composition_operate";
        } else if (value[0] == -94) {
            action = "oad_cmd_operate";
        } else if (value[0] == -86) {
            action = "night_turn_opeate";
        } else if (value[0] == -105) {
            action = "ecg_data_use_id_operate";
        } else if (value[0] == -106) {
            action = "ecg_data_get_id_operate";
        } else if (value[0] == -63) {
            action = "phone_message";
        } else if (value[0] == -31) {
            action = "long_seat_operate";
        } else if (value[0] == -30) {
            action = "check_wear_operate";
        } else if (value[0] == -24) {
            action = "ai_operate";
        } else if (value[0] == -17) {
            action = "battery_manager_operate";
        } else if (value[0] == -15) {
            action = "device_debug_operate";
        } else if (value[0] == -68) {
            action = "hid_bind_operate";
        } else if (value[0] == -69 && value[1] == 2) {
            action = "qrcode_operate";
        } else if (value[0] == -69 && value[1] == 3) {
            action = "quick_qrcode_operate";
        } else if (value[0] == -71) {
            action = "multi_alarm_operate";
        } else if (value[0] == -72) {
            action = "person_watch_setting_operate";
        } else if (value[0] == -73) {
            action = "sos_operate";
        } else if (value[0] == -74) {
            action = "take_photo_operate";
        } else if (value[0] == -75) {
            action = "find_phone_by_watch_operate";
        } else if (value[0] == -76) {
            action = "screen_ligth_time_operate";
        } else if (value[0] == -77) {
            action = "all_setting_operate";
        } else if (value[0] == -78) {
            action = "count_down_operate";
        } else if (value[0] == -79) {
            action = "screen_ligth_operate";
        } else if (value[0] == -81) {
            action = "disconnect_watch_operate";
        } else if (value[0] == -82) {
            action = "find_watch_by_phon_operate";
        } else if (value[0] == -83) {
            action = "device_msg_operate";
        } else if (value[0] == -84) {
            action = "heart_waring_operate";
        } else if (value[0] == -85) {
            action = "alarm_operate";
        } else if (value[0] == -88) {
            action = "read_current_sport_operate";
        } else if (value[0] == -89) {
            action = "device_function";
        } else if (value[0] == -92) {
            action = "device_number";
        } else if (value[0] == -93) {
            action = "person_info_operate";
        } else if (value[0] == -95) {
            action = "bbc_battery_password_check";
        } else if (value[0] == -103) {
            action = "music_operate";
        } else if (value[0] == -111) {
            action = "bp_model_operate";
        } else if (value[0] == -112) {
            action = "bp_operate";
        } else if (value[0] == -62) {
            action = "head_send_content_to_watch_operate";
        } else if (value[0] == -56) {
            action = "weather_operateweather_operate";
        } else if (value[0] == -57) {
            action = "read_screen_style_operate";
        } else if (value[0] == -12) {
            action = "change_watch_language_operate";
        } else if (value[0] == -66) {
            action = "world_clock_operate";
        } else if (value[0] == -65) {
            action = "game_setting_operate";
        } else if (value[0] == -121 && value[1] == 1) {
            action = "tempture_detect_operate";
        } else if (value[0] == -120) {
            action = "tempture_origal_operate";
        } else if (value[0] == -67) {
            action = "_K_BT_OPERATE";
        } else if (value[0] == 0X71) {
            action = "bluetooth3_operate";
        } else if (value[0] == -109 && value[1] == 4) {
            action = "body_component_operate";
        } else if (value[0] == -109 && value[1] == 5) {
            action = "body_component_operate";
        } else if (value[0] == -109 && value[1] == 6) {
            action = "body_component_operate";
        } else if (value[0] == -109 && value[1] == 7) {
            action = "ecg_multi_lead_detect_operate";
        } else if (value[0] == -113) {
            action = "gps_timezone_operate";
        } else if (value[0] == -109 && value[1] == 1) {
            action = "ecg_data_app_operate";
        } else if (value[0] == -122) {
            action = "spo2h_breath_break_remind_operate";
        } else if (value[0] == -119 && value[1] == 1) {
            action = "blood_glucose_detect_operate";
        } else if (value[0] == -119 && value[1] == 2) {
            action = "blood_glucose_adjusting_operate";
        } else if (value[0] == -119 && value[1] == 6) {
            action = "pressure_detect_operate";
        } else if (value[0] == -119 && value[1] == 3) {
            action = "blood_glucose_six_adjusting_operate";
        }
        return action;
    }
}
