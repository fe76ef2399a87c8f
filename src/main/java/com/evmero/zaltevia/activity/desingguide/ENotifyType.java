/*
 * Lists the notification source types as enum constants: phone call, SMS, a range of messaging and
 * social apps, and OTHER.
 */
package com.evmero.zaltevia.activity.desingguide;

public enum ENotifyType {
    CALL,
    SMS,
    WECHAT,
    QQ,
    SINA,
    FACEBOOK,
    TWITTER,
    FLICKR,
    LINKEDIN,
    WHATSAPP,
    LINE,
    INSTAGRAM,
    SNAPCHAT,
    SKYPE,
    GMAIL,
    DINGTALK,
    WECHATWORK,
    TIKTOK,
    TELEGRAM,
    CONNECTED2,
    KAKAO_TALK,
    MESSENGER,
    ZALO,
    VIBER,
    OTHER
}
