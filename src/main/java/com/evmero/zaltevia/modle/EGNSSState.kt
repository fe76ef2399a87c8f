/*
 * Describes GNSS fix quality as one-byte codes from 0x01 to 0x04, with a lookup that turns a
 * received byte into a state.
 */
package com.evmero.zaltevia.modle

enum class EGNSSState(val code: Byte, val des: String) {
    VALID_POSITION(0x01, "有效定位（高精度，如3D定位）"),
    INVALID_POSITION(0x02, "无效定位（搜索中/未定位）"),
    POOR_SIGNAL(0x03, "信号差/不可靠（基站定位或多径干扰）"),
    NO_PERMISSION(0x04, "无权限"),
    UNKNOWN(-1,"未知")
    ;

    companion object{
        /**
         * Compares against each known code in order; 0x00, -1 and every value above 0x04 fall
         * through to UNKNOWN.
         */
        fun getStateWithCMD(code:Byte): EGNSSState{
            if(code == VALID_POSITION.code){
                return VALID_POSITION
            }
            if(code == INVALID_POSITION.code){
                return INVALID_POSITION
            }
            if(code == POOR_SIGNAL.code){
                return POOR_SIGNAL
            }
            if(code == NO_PERMISSION.code){
                return NO_PERMISSION
            }

            return UNKNOWN
        }
    }
}
