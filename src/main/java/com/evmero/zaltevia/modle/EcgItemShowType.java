/*
 * Eight plain constants naming kinds of ECG item; they carry no fields or behavior.
 */
package com.evmero.zaltevia.modle;

public enum EcgItemShowType {
    APP_HANDLER_TEST,
    DEVICE_HANDLE_TEST,
    DEVICE_AUTO_TEST_HAVE_DISEASE,//手环自动测量,有疾病指数
    SPORT_MODEL_TEST,
    PTT_TEST,

    MULTI_LEAD_BY_DEVICE_HANDLE_TEST,//多导联
    MULTI_LEAD_BY_DEVICE_AUTO_TEST,//多导联，手环自动测量
    MULTI_LEAD_BY_APP_HANDLE_TEST,//多导联
}
