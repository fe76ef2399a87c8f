/*
 * Risk levels carrying an int code, with fromValue mapping a code back to its level.
 */
package com.evmero.zaltevia.modle;

///血糖风险等级
public enum EBloodGlucoseRiskLevel {
    NONE(0),
    LOW(1),
    MIDDLE(2),
    HIGH(3),
    ;
    public int value;

    EBloodGlucoseRiskLevel(final int value) {
        this.value = value;
    }

    /**
     * Codes 1 to 3 map to their level; anything else, such as 0, -1 or 7, gives NONE.
     */
    public static EBloodGlucoseRiskLevel fromValue(int value) {
        if (value == 1) {
            return LOW;
        } else if (value == 2) {
            return MIDDLE;
        } else if (value == 3) {
            return HIGH;
        } else {
            return NONE;
        }
    }
}
