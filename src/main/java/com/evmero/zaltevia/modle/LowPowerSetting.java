/*
 * Holds integer values for a low-power setting: state, the five values notifyInt, trunwristerInt,
 * normallightInt, shockdelayInt and shocktimeInt, and oprateType and readState, which no
 * constructor takes. The six-argument constructor fills state and the five values; the empty one
 * leaves all at 0 for the setters to fill.
 */
package com.evmero.zaltevia.modle;

public class LowPowerSetting {
    private int state;
    private int notifyInt;
    private int trunwristerInt;
    private int normallightInt;
    private int shockdelayInt;
    private int shocktimeInt;
    /**
     * Set only through setOprateType and stays 0 otherwise; the same holds for readState.
     */
    private int oprateType;
    private int readState;

    /**
     * Prints only the five values, not state, oprateType or readState.
     */
    @Override
    public String toString() {
        return "LowPowerSetting{" +
                "notifyInt=" + notifyInt +
                ", trunwristerInt=" + trunwristerInt +
                ", normallightInt=" + normallightInt +
                ", shockdelayInt=" + shockdelayInt +
                ", shocktimeInt=" + shocktimeInt +
                '}';
    }

    /**
     * Arguments follow the field order; oprateType and readState are left at 0.
     */
    public LowPowerSetting(int state, int notifyInt, int trunwristerInt, int normallightInt, int shockdelayInt, int shocktimeInt) {
        this.state = state;
        this.notifyInt = notifyInt;
        this.trunwristerInt = trunwristerInt;
        this.normallightInt = normallightInt;
        this.shockdelayInt = shockdelayInt;
        this.shocktimeInt = shocktimeInt;

    }

    /**
     * Every field starts at 0 until its setter is called.
     */
    public LowPowerSetting() {

    }

    public int getNormallightInt() {
        return normallightInt;
    }

    public int getNotifyInt() {
        return notifyInt;
    }

    public int getOprateType() {
        return oprateType;
    }

    public int getReadState() {
        return readState;
    }

    public int getShockdelayInt() {
        return shockdelayInt;
    }

    public int getShocktimeInt() {
        return shocktimeInt;
    }

    public int getState() {
        return state;
    }

    public int getTrunwristerInt() {
        return trunwristerInt;
    }

    public void setNormallightInt(int normallightInt) {
        this.normallightInt = normallightInt;
    }

    public void setNotifyInt(int notifyInt) {
        this.notifyInt = notifyInt;
    }

    public void setOprateType(int oprateType) {
        this.oprateType = oprateType;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setShockdelayInt(int shockdelayInt) {
        this.shockdelayInt = shockdelayInt;
    }

    public void setShocktimeInt(int shocktimeInt) {
        this.shocktimeInt = shocktimeInt;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTrunwristerInt(int trunwristerInt) {
        this.trunwristerInt = trunwristerInt;
    }
}
