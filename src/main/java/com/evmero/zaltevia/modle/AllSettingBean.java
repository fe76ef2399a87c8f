/*
 * Immutable holder of one timed setting: a setting type, an operation code, a start and an end
 * clock time kept as separate hour and minute ints, and an on/off state. All are set once by the
 * constructor and read back through getters.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.ble.readmanager.AllSettingHanlder;

// A timed on/off setting sent with the 0xB3 command (e.g. night SpO2 monitoring 22:00-08:00).
public class AllSettingBean {
    private AllSettingHanlder.ALLSETTINGTYPE type;
    /**
     * Kept exactly as given; this class neither checks nor interprets it.
     */
    private int oprate;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int openState;

    /**
     * No value is range-checked, so an end earlier than the start, as in 22:00 to 08:00, is stored
     * exactly as passed.
     */
    public AllSettingBean(AllSettingHanlder.ALLSETTINGTYPE type, int oprate, int startHour, int startMinute, int endHour, int endMinute, int openState) {
        this.type = type;
        this.oprate = oprate;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.openState = openState;
    }

    public AllSettingHanlder.ALLSETTINGTYPE getType() {
        return type;
    }

    public int getOprate() {
        return oprate;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getOpenState() {
        return openState;
    }

    @Override
    public String toString() {
        // Minutes are not zero-padded, so 22:00 prints as start=22:0.
        return "AllSettingBean{type=" + type + ", oprate=" + oprate + ", start=" + startHour + ":" + startMinute + ", end=" + endHour + ":" + endMinute
                + ", openState=" + openState + "}";
    }
}
