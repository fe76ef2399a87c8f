/*
 * Converts blood-test values between mg/dL and mmol/L or µmol/L with a fixed factor per DataType.
 * It also formats the results with Locale.US, so the decimal separator is always a dot. Types that
 * a conversion does not handle return 0 rather than throwing, and the display helpers pick the
 * direction from a boolean before formatting.
 */
package com.evmero.zaltevia.util

import java.util.Locale

object UnitConvertUtil {
    /**
     * 血尿酸转化因子[mg/dl转化为umol/l]
     */
    const val MgdL2μmolL_URIC_ACID = 59.5f

    /**
     * 血尿酸——mgdl-umoll
     */
    fun mgdL2umolL(type:DataType = DataType.URIC_ACID,value:Float):Float{
        when(type){
            DataType.URIC_ACID ->{
                // Multiplies by the factor, for example 6 mg/dL × 59.5 = 357 µmol/L; any other
                // type gives 0.
                return MgdL2μmolL_URIC_ACID*value
            }
            else ->{
                return 0.0f
            }
        }
    }
    fun mgdL2umolLStr(type:DataType = DataType.URIC_ACID,value:Float,decimal:Int = 1):String{
        // The pattern is built from decimal, so decimal = 1 gives "%.1f" and 357f formats as
        // "357.0".
        return java.lang.String.format(Locale.US,"%."+decimal+"f",mgdL2umolL(type, value))
    }

    /**
     * 血尿酸——umoll-mgdl
     */
    fun umolL2mgdL(type:DataType = DataType.URIC_ACID,value:Float):Float{
        when(type){
            DataType.URIC_ACID ->{
                // The inverse of mgdL2umolL, for example 357 / 59.5 = 6 mg/dL.
                return value/MgdL2μmolL_URIC_ACID
            }
            else ->{
                return 0.0f
            }
        }
    }
    fun umolL2mgdLStr(type:DataType = DataType.URIC_ACID,value:Float,decimal:Int = 1):String{
        return java.lang.String.format(Locale.US,"%."+decimal+"f",umolL2mgdL(type, value))
    }

    /**
     * 监测转换因子
     */

    //血糖
    const val MgdL2MmolL_3 = 18f

    //血脂
    const val MgdL2MmolL_1 = 38.67f
    const val MgdL2MmolL_2 = 88.545f
    enum class DataType(val des:String){
        BLOOD_GLUCOSE("血糖"),URIC_ACID("尿酸"),TCHO("总胆固醇"), TAG("甘油三酯"), HDL("高密度脂蛋白"),LDL("低密度脂蛋白")
    }
    /**
     * mgdl -> mmoll
     */
    fun mgdL2mmolL(type:DataType,value:Float):Float{
        // Glucose divides by 18, so 90 → 5.0. TAG divides by 88.545 and the three cholesterol
        // types by 38.67. URIC_ACID falls to the else branch and yields 0.
        when(type){
            DataType.BLOOD_GLUCOSE ->{
                return value/ MgdL2MmolL_3
            }
            DataType.TAG ->{
                return value/ MgdL2MmolL_2
            }
            DataType.TCHO, DataType.HDL, DataType.LDL ->{
                return value/ MgdL2MmolL_1
            }
            else ->{
                return 0f
            }
        }
    }
    fun mgdL2mmolLStr(type:DataType,value:Float,n:Int = 2):String{
        return String.format(Locale.US,"%."+n+"f",mgdL2mmolL(type,value))
    }

    /**
     * mmoll -> mgdl
     */
    fun mmolL2mgdL(type:DataType,value:Float):Float{
        when(type){
            DataType.BLOOD_GLUCOSE ->{
                return value* MgdL2MmolL_3
            }
            DataType.TAG ->{
                return value* MgdL2MmolL_2
            }
            DataType.TCHO, DataType.HDL, DataType.LDL ->{
                return value* MgdL2MmolL_1
            }
            else ->{
                return 0f
            }
        }
    }
    fun mmolL2mgdLStr(type:DataType,value:Float,n:Int = 2):String{
        return String.format(Locale.US,"%."+n+"f",mmolL2mgdL(type,value))
    }
    /**
     * 获得mgdl最大值
     */
    fun mmolL2mgdL_ForMax(type:DataType,value:Float):Float{
        // Only glucose converts its input. TAG and the cholesterol types ignore value and return
        // fixed caps, each equal to 20 times its factor (20 × 88.545 = 1770.9 and 20 × 38.67 =
        // 773.4).
        var target = 0f
        when(type){
            DataType.BLOOD_GLUCOSE ->{
                target = value* MgdL2MmolL_3
            }
            DataType.TAG ->{
                target = 1770.9f
            }
            DataType.TCHO, DataType.HDL, DataType.LDL ->{
               target = 773.4f
            }
            else -> {}
        }
        return target
    }

    /**
     * 获得展示使用的血脂数值
     * @param isAppConfig2Mmoll   为true时将数值由mmol/L转换为mg/dl
     */
    fun getRealShowBloodFatsValue(isAppConfig2Mmoll:Boolean,dataType:DataType,tempvalue:Float):String{
        var temp = tempvalue
        // Either way, the result is formatted with two decimals.
        if(isAppConfig2Mmoll){
            temp = mmolL2mgdL(dataType,temp)
        }
        return String.format(Locale.US,"%.2f",temp)
    }

    /**
     * 获得展示使用的血尿酸数值
     * @param isAppConfig2Mmoll   为true时将数值由umol/L转换为mg/dl
     */
    fun getRealShowUricAcidValue(isAppConfig2Mmoll:Boolean,tempvalue:Float):String{
        var temp = tempvalue
        if(isAppConfig2Mmoll){
            temp = umolL2mgdL(DataType.URIC_ACID,temp)
        }
        // When converting, the result gets three decimals, otherwise one: 357 with true gives
        // "6.000", and with false gives "357.0".
        return String.format(Locale.US,if(isAppConfig2Mmoll)"%.03f" else "%.01f"
            ,temp)
    }


}
