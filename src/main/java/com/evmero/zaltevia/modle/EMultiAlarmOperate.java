package com.evmero.zaltevia.modle;

// Outcomes of the watch's text-alarm commands.
public enum EMultiAlarmOperate {
    SETTING_SUCCESS, SETTING_FAIL, READ_SUCCESS, READ_SUCCESS_SAME_CRC, READ_SUCCESS_SAVE, READ_FAIL, ALARM_REPORT, DEVICE_ALARM_MODIFY,
    CLEAR_SUCCESS, CLEAR_FAIL, ALARM_FULL
}
