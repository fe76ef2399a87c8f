/*
 * Names GNSS operation kinds by integer code and converts a received code back to its kind.
 */
package com.evmero.zaltevia.modle

enum class EGNSSOptType(val code: Int, val des: String) {
    GNSS_SPORT(1, "GNSS运动"),
    SAFETY_PROTECTION(2, "安全守护"),
    SOS(3,"SOS紧急求助"),
    UNKNOWN(-1,"未知"),
    ;

    companion object{
        /**
         * Checks the three known codes in turn; any other value, including -1, gives UNKNOWN.
         */
        fun getTypeWithCMD(code:Int): EGNSSOptType{
            if(code == GNSS_SPORT.code){
                return GNSS_SPORT
            }
            if(code == SAFETY_PROTECTION.code){
                return SAFETY_PROTECTION
            }
            if(code == SOS.code){
                return SOS
            }
            return UNKNOWN
        }
    }
}
