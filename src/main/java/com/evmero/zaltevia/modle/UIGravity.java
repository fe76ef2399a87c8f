/*
 * Names nine anchor positions and converts a numeric gravity code into one of them.
 */
package com.evmero.zaltevia.modle;

public enum UIGravity {
    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, CENTER_TOP, CENTER_CENTER, CENTER_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM;//0,1,2,3,4,5,6,7,8;

    /**
     * 1-Top, 3-Bottom, 4-LeftTop, 5-RightTop, 6-LeftBottom, 7-RightBottom, others-Center
     */
    public static UIGravity getUIGravityByValue(int gravityValue) {

        UIGravity gravity;
        // The mapping ignores ordinals: code 0 gives CENTER_CENTER while LEFT_TOP has ordinal 0.
        // Codes 2 and 8 fall to the default, and LEFT_CENTER and RIGHT_CENTER are never returned.
        switch (gravityValue) {
            case 0:
                gravity = CENTER_CENTER;
                break;
            case 1:
                gravity = CENTER_TOP;
                break;
            case 3:
                gravity = CENTER_BOTTOM;
                break;
            case 4:
                gravity = LEFT_TOP;
                break;
            case 5:
                gravity = RIGHT_TOP;
                break;
            case 6:
                gravity = LEFT_BOTTOM;
                break;
            case 7:
                gravity = RIGHT_BOTTOM;
                break;
            default:
                gravity = CENTER_CENTER;
        }
        return gravity;
    }

}
