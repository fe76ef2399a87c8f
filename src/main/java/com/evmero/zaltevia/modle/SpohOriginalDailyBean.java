/*
 * Stores one timed reading from a device as an ActiveAndroid row, holding heart, oxygen, apnea,
 * hypoxia, respiration, cardiac-load, step and temperature values keyed by account, binding state,
 * Bluetooth address and time. The full constructor builds the unique flag first and then calls
 * setmTime. setmTime derives both date columns from the time and marks readings before 7:00 as
 * valid. compareTo sorts instances by their clock value, and getSmartLog renders a short log line.
 * setmTime and getSmartLog both dereference mTime without a null check.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SpohOriginalDaily")
public class SpohOriginalDailyBean extends Model implements Comparable<SpohOriginalDailyBean> {
    /**
     * With IGNORE, inserting a row whose flag already exists leaves the stored row untouched, so
     * the first save for a given account, binding, address and time is the one kept.
     */
    @Column(name = "SODBFlags",unique = true,onUniqueConflict = Column.ConflictAction.IGNORE)
    private String SODBFlag;

    /**
     * setmTime fills this together with Date, so both hold mTime's date text unless a setter later
     * changes one of them.
     */
    @Column(name = "BeyongDates")
    private String BeyongDate;

    @Column(name = "Dates")
    private String Date;


    @Column(name = "mTimes")
    private TimeBean mTime;
    @Column(name = "heartValues")
    private int heartValue;
    @Column(name = "sportValues")
    private int sportValue;

    @Column(name = "oxygenValues")
    private int oxygenValue;

    @Column(name = "apneaResults")
    private int apneaResult;

    @Column(name = "isHypoxias")
    private int isHypoxia;
    /**
     * True only when setmTime saw an hour below 7; a later setVailt call overrides that.
     */
    @Column(name = "IsVailts")
    private boolean IsVailt;
    @Column(name = "hypoxiaTimes")
    private int hypoxiaTime;

    @Column(name = "hypopneas")
    private int hypopnea;

    @Column(name = "cardiacLoads")
    private int cardiacLoad;

    @Column(name = "hRVariations")
    private int hRVariation;

    @Column(name = "stepValues")
    private int stepValue;

    @Column(name = "respirationRates")
    private int respirationRate;

    @Column(name = "temp1s")
    private int temp1;

    @Column(name = "BluetoothAddresss")
    private String BluetoothAddress;

    @Column(name = "isBinds")
    private boolean isBind;

    @Column(name = "Accounts")
    private String Account;

    /**
     * Neither constructor sets this, so it stays 0 unless setProtocolType is called.
     */
    @Column(name = "protocolTypes")
    private int protocolType;

    /**
     * Joins mTime's date-and-clock text with the respiration rate and cardiac load into one log
     * line; throws NullPointerException if mTime was never set.
     */
    public String getSmartLog() {
        String res = mTime.getDateAndClockForDb()+" 呼吸率="+respirationRate+" 心脏负荷="+cardiacLoad ;

        return res;
    }

    /**
     * No-argument form that ActiveAndroid needs to instantiate loaded rows; every field keeps its
     * default, including a null mTime.
     */
    public SpohOriginalDailyBean() {

    }


    /**
     * Besides storing the time, this derives Date and BeyongDate from getDateForDb and sets the
     * validity flag from the hour. A reading at 06:59 has hour 6 and is valid; one at 07:00 has
     * hour 7 and is not. A null time throws NullPointerException at the first dereference.
     */
    public void setmTime(TimeBean time) {
        this.mTime = time;

        BeyongDate = mTime.getDateForDb();
        Date = BeyongDate;
        // 7:00 之前的记录标记为有效
        int hour = mTime.getHour();
        if (hour < 7) {
            setVailt(true);
        } else {
            setVailt(false);
        }
        setDate(Date);
        setBeyongDate(BeyongDate);
    }

    public SpohOriginalDailyBean(String bluetoothAddress, boolean isBind, String account, TimeBean mTime, int heartValue, int sportValue, int oxygenValue, int apneaResult, int isHypoxia, int hypoxiaTime, int hypopnea, int cardiacLoad, int hRVariation, int stepValue, int respirationRate, int temp1) {

        // Joins account, binding, address and mTime's string form with dashes. This flag is the
        // unique key the table deduplicates on.
        this.SODBFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + mTime;
        this.BluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        this.Account = account;

        // Going through setmTime rather than assigning the field keeps Date, BeyongDate and the
        // validity flag in step with the time.
        setmTime(mTime);

        this.heartValue = heartValue;
        this.sportValue = sportValue;
        this.oxygenValue = oxygenValue;
        this.apneaResult = apneaResult;
        this.isHypoxia = isHypoxia;
        this.hypoxiaTime = hypoxiaTime;
        this.hypopnea = hypopnea;
        this.cardiacLoad = cardiacLoad;
        this.hRVariation = hRVariation;
        this.stepValue = stepValue;
        this.respirationRate = respirationRate;
        this.temp1 = temp1;
    }

    @Override
    public int compareTo(SpohOriginalDailyBean another) {
        // If either time is null the result is 0, so the pair counts as equal.
        if (another.getmTime()!=null&&this.getmTime()!=null){
            int otherTime1 = another.getmTime().getHMValue();
            // Comparing 0 with other minus this gives ascending order. With this at 390 and other
            // at 420 the difference is 30, and Integer.compare(0, 30) returns -1, so this sorts
            // first.
            int thisTime2 = this.getmTime().getHMValue();
            // 升序
            return Integer.compare(0, otherTime1-thisTime2);
        }else{
            return 0;
        }

    }

    public String getAccount() {
        return Account;
    }

    public int getApneaResult() {
        return apneaResult;
    }

    public String getBeyongDate() {
        return BeyongDate;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public int getCardiacLoad() {
        return cardiacLoad;
    }

    public String getDate() {
        return Date;
    }

    /**
     * getHRVariation and gethRVariation read the same field, and setHRVariation and sethRVariation
     * write it, so either pair affects callers of the other.
     */
    public int getHRVariation() {
        return hRVariation;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getHypopnea() {
        return hypopnea;
    }

    public int getHypoxiaTime() {
        return hypoxiaTime;
    }

    public int getIsHypoxia() {
        return isHypoxia;
    }

    public int getOxygenValue() {
        return oxygenValue;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public int getRespirationRate() {
        return respirationRate;
    }

    public String getSODBFlag() {
        return SODBFlag;
    }

    public int getSportValue() {
        return sportValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public int getTemp1() {
        return temp1;
    }

    public int gethRVariation() {
        return hRVariation;
    }

    public TimeBean getmTime() {
        return mTime;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isVailt() {
        return IsVailt;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setApneaResult(int apneaResult) {
        this.apneaResult = apneaResult;
    }

    public void setBeyongDate(String beyongDate) {
        BeyongDate = beyongDate;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setCardiacLoad(int cardiacLoad) {
        this.cardiacLoad = cardiacLoad;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setHRVariation(int HRVariation) {
        hRVariation = HRVariation;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public void setHypopnea(int hypopnea) {
        this.hypopnea = hypopnea;
    }

    public void setHypoxiaTime(int hypoxiaTime) {
        this.hypoxiaTime = hypoxiaTime;
    }

    public void setIsHypoxia(int isHypoxia) {
        this.isHypoxia = isHypoxia;
    }

    public void setOxygenValue(int oxygenValue) {
        this.oxygenValue = oxygenValue;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    public void setSODBFlag(String SODBFlag) {
        this.SODBFlag = SODBFlag;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public void setTemp1(int temp1) {
        this.temp1 = temp1;
    }

    public void setVailt(boolean vailt) {
        IsVailt = vailt;
    }

    public void sethRVariation(int hRVariation) {
        this.hRVariation = hRVariation;
    }

    /**
     * Leaves out Date, mTime, address, account and protocol type; use getSmartLog or the getters
     * when those matter.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SpohOriginalDailyBean{");
        sb.append("SODBFlag='").append(SODBFlag).append('\'');
        sb.append(", BeyongDate=").append(BeyongDate);
        sb.append(", heartValue=").append(heartValue);
        sb.append(", sportValue=").append(sportValue);
        sb.append(", oxygenValue=").append(oxygenValue);
        sb.append(", apneaResult=").append(apneaResult);
        sb.append(", isHypoxia=").append(isHypoxia);
        sb.append(", IsVailt=").append(IsVailt);
        sb.append(", hypoxiaTime=").append(hypoxiaTime);
        sb.append(", hypopnea=").append(hypopnea);
        sb.append(", cardiacLoad=").append(cardiacLoad);
        sb.append(", hRVariation=").append(hRVariation);
        sb.append(", stepValue=").append(stepValue);
        sb.append(", respirationRate=").append(respirationRate);
        sb.append(", temp1=").append(temp1);
        sb.append('}');
        return sb.toString();
    }
}
