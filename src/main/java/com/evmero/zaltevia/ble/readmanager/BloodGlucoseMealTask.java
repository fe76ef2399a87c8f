/*
 * Captures a BloodGlucoseHandler, a flag and three MealInfo values so run can later report a
 * setting or read success through the handler's static dispatch methods.
 */
package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.modle.MealInfo;

public final class BloodGlucoseMealTask implements Runnable {

    public final int mode;
    public final BloodGlucoseHandler handler;
    /**
     * Passed unchanged to whichever dispatch method runs.
     */
    public final boolean flag;
    public final MealInfo firstMeal;
    public final MealInfo secondMeal;
    public final MealInfo thirdMeal;

    public BloodGlucoseMealTask(BloodGlucoseHandler handler, boolean flag, MealInfo firstMeal, MealInfo secondMeal, MealInfo thirdMeal, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.flag = flag;
        this.firstMeal = firstMeal;
        this.secondMeal = secondMeal;
        this.thirdMeal = thirdMeal;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MealInfo first = this.firstMeal;
        boolean flag = this.flag;
        BloodGlucoseHandler h = this.handler;
        MealInfo third = this.thirdMeal;
        MealInfo second = this.secondMeal;
        // Mode 0 reports the setting result and any other mode reports the read result; the three
        // meals are always forwarded in first, second, third order.
        switch (mode) {
            case 0:
                BloodGlucoseHandler.dispatchSettingSuccess(h, flag, first, second, third);
                break;
            default:
                BloodGlucoseHandler.dispatchReadSuccess(h, flag, first, second, third);
                break;
        }
    }
}
