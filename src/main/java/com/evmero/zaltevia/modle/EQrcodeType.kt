/*
 * Lists QR code kinds by byte code: payment codes use 0x01 to 0x03 and postcard codes use 0x11 to
 * 0x14.
 */
package com.evmero.zaltevia.modle

enum class EQrcodeType(val code: Byte, val des: String) {

    PAYMENT_QQ(0x01, "QQ收款码"),
    PAYMENT_WECHAT(0x02, "微信收款码"),
    PAYMENT_ALI(0x03, "支付宝收款码"),

    POSTCARD_QQ(0x11, "QQ明信片"),
    POSTCARD_WECHAT(0x12, "微信明信片"),
    POSTCARD_FACEBOOK(0x13, "脸书明信片"),
    POSTCARD_INSTAGRAM(0x14, "Ins明信片"),

    UNKNOWN(-1, "未知类型"),
    ;

    companion object {

        /**
         * Returns the EQrcodeType whose code equals the byte, or UNKNOWN when none does.
         */
        fun getEAlarmRangeTypeByCode(code: Byte): EQrcodeType{
            return values().findLast {
                it.code == code
            } ?: return UNKNOWN
        }
    }
}
