/*
 * Holds one rate history record tied to a TimeBean; records sort by that time's HM value.
 */
package com.evmero.zaltevia.modle

class RateHistoryData(var dataType: Int, var timeBean: TimeBean, var rate30: Int, var rateArr5: Array<Int>, var sportValue: Int, var wear: Int) : Comparable<RateHistoryData> {

    override fun toString(): String {
        return "RateHistoryData(dataType=$dataType, timeBean=$timeBean, rate30=$rate30, rateArr5=${rateArr5.contentToString()}, sportValue=$sportValue, wear=$wear)"
    }

    override fun compareTo(another: RateHistoryData): Int {
        // The operands are reversed, so later times sort first: this at 600 against another at 300
        // gives -300, which returns -1.
        var i = another.timeBean.getHMValue() - timeBean.getHMValue()
        if (i>0) return 1 else if(i==0)return 0 else return -1

    }

}
