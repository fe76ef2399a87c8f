/*
 * Lists the UI element kinds and converts a numeric code into one of them.
 */
package com.evmero.zaltevia.modle;

public enum UIType {
    BLUETOOTH_BATTERY, DATE_STYLE_1, DATE_STYLE_2, STEP, SLEEP, HEART, KCAL, DISTANCE, NONE;

    public static UIType getUITypeByValue(int uiTypeValue) {

        UIType uiType;
        // Codes don't match ordinals: 0 gives NONE, whose ordinal is 8, and 8 gives
        // BLUETOOTH_BATTERY, whose ordinal is 0. Values outside 0 to 8 also give NONE.
        switch (uiTypeValue) {
            case 0:
                uiType = NONE;
                break;
            case 1:
                uiType = DATE_STYLE_1;
                break;
            case 2:
                uiType = DATE_STYLE_2;
                break;
            case 3:
                uiType = STEP;
                break;
            case 4:
                uiType = SLEEP;
                break;
            case 5:
                uiType = HEART;
                break;
            case 6:
                uiType = KCAL;
                break;
            case 7:
                uiType = DISTANCE;
                break;
            case 8:
                uiType = BLUETOOTH_BATTERY;
                break;
            default:
                uiType = NONE;
        }
        return uiType;
    }

}
