/*
 * Lists health reminder kinds, each pairing a flag byte with a description and with Android string
 * and drawable resource ids for display. A companion lookup maps a received flag back to a type.
 */
package com.evmero.zaltevia.modle

import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R

/**
 * These are plain constructor parameters that the init block copies into the properties below; ALL
 * passes -1 for both resource ids.
 */
enum class HealthRemindType(flag: Byte,des: String?= null,nameRes:Int,imgRes:Int) {


    ALL(0x00,"所有提醒",-1,-1),
    SEDENTARY(0x01,"久坐提醒", R.string.bleconnected_item_longseat,R.drawable.connect_success_longseat),
    DRINK_WATER(0x02,"喝水提醒", R.string.ai_health_remind_drink_water,R.drawable.switch_accurate_drinkwater),
    OVERLOOK(0x03,"远眺提醒", R.string.ai_health_remind_long_view,R.drawable.switch_accurate_lookfar),
    SPORTS(0x04,"运动提醒", R.string.ai_health_remind_exercise,R.drawable.switch_accurate_workout),
    TAKE_MEDICINE(0x05,"吃药提醒", R.string.ai_health_remind_take_medicine,R.drawable.switch_accurate_medicine),
    READING(0x06,"看书提醒", R.string.ai_health_remind_reading,R.drawable.switch_accurate_book),
    GOING_OUT(0x07,"出行提醒", R.string.ai_health_remind_travel,R.drawable.switch_accurate_journey),
    WASH(0x08,"洗手提醒", R.string.ai_health_remind_hand_wash,R.drawable.switch_accurate_washhand),
    ;

    /**
     * des, nameRes and imgRes stay mutable after construction, while flag is fixed once in init.
     */
    var des:String? = null
    val flag: Byte
    var nameRes = -1
    var imgRes = -1

    init {
        this.des = des
        this.flag = flag
        this.nameRes = nameRes
        this.imgRes = imgRes
    }

    /**
     * Only des is printed, so entries show their description rather than their enum name.
     */
    override fun toString(): String {
        return "HealthRemindType(des=$des)"
    }

    /**
     * Resolves the string on each call through ZalteViaApplication.instance. Any id of 0 or below
     * gives "unknown".
     */
    fun getName():String = if(nameRes > 0){
        ZalteViaApplication.instance.getString(nameRes)
    }else{
        "unknown"
    }

    companion object{
        /**
         * Returns the first entry with this flag, and an unmatched flag falls back to SEDENTARY:
         * 0x00 gives ALL, while 0x09 gives SEDENTARY.
         */
        fun getHealthRemindTypeByFlag(flag: Byte): HealthRemindType{
            return HealthRemindType.values().find {
                it.flag == flag
            }?:
                SEDENTARY
        }
    }
}
