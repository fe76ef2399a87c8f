/*
 * Persists one timed activity record for an account and Bluetooth device as an ActiveAndroid row
 * in the RateFiveThirtyBeans table. Each of the two full constructors copies its arguments into
 * the column fields and derives a unique key from the account, bind flag, address and time, so the
 * same reading built twice maps to the same key. When a save hits a key that is already stored,
 * the new row is skipped and the stored one is kept. compareTo sorts instances by the hour-minute
 * value of their TimeBean, earliest first.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cn.peldevo.commons.util.CommonUtils;

@Table(name = "RateFiveThirtyBeans")
public class RateFiveThirtyBean extends Model implements Comparable<RateFiveThirtyBean> {


    /**
     * ActiveAndroid creates objects through this no-argument constructor when it loads rows. It
     * leaves every field at its Java default, so mTime and the strings stay null until they are
     * set or loaded.
     */
    public RateFiveThirtyBean() {
        super();
    }

    @Override
    public String toString() {
        return "RateFiveThirtyBean{" +
                "mRateOneThirtyBeansFlag='" + mRateOneThirtyBeansFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", Date='" + Date + '\'' +
                ", isBind=" + isBind +
                ", Account='" + Account + '\'' +
                ", mTime=" + mTime +
                ", mDataTypes=" + mDataTypes +
                ", mSport=" + mSport +
                ", mStep=" + mStep +
                ", mCal='" + mCal + '\'' +
                ", mDis='" + mDis + '\'' +
                ", mHeart30=" + mHeart30 +
                ", mEcg='" + mEcg + '\'' +
                ", mPpg='" + mPpg + '\'' +
                ", mWear='" + mWear + '\'' +
                '}';
    }

    /**
     * This is the unique key column. Under the IGNORE conflict action, saving a second object
     * whose flag matches a stored row leaves the stored row as it was and inserts nothing.
     */
    @Column(name = "RateOneThirtyBeansFlags", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    public String mRateOneThirtyBeansFlag;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "Dates")
    public String Date;
    @Column(name = "isBinds")
    public boolean isBind;
    @Column(name = "Accounts")
    public String Account;
    @Column(name = "mTimes")
    public TimeBean mTime;
    @Column(name = "mDataTypes")
    public int mDataTypes;
    @Column(name = "mSports")
    public int mSport;
    @Column(name = "mSteps")
    public int mStep;
    @Column(name = "mCals")
    public String mCal;
    @Column(name = "mDiss")
    public String mDis;
    @Column(name = "mHeart30s")
    public int mHeart30;
    @Column(name = "mEcgs")
    public String mEcg;
    @Column(name = "mPpgs")
    public String mPpg;
    @Column(name = "mWears")
    public int mWear;

    public RateFiveThirtyBean(String bluetoothAddress, String date, boolean isBind, String account, TimeBean time
            , int dataTypes, int sport, int step, String cal, String dis, int heart30, int wear) {
        // The key is built only from the account, bind flag, Bluetooth address and time. Two
        // readings that differ only in steps, calories or other values therefore get the same
        // flag, and once the first is stored, saving the second is dropped by the IGNORE rule.
        this.mRateOneThirtyBeansFlag = CommonUtils.appendDbClock(CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", bluetoothAddress), "-", time);
        this.BluetoothAddress = bluetoothAddress;
        this.Date = date;
        this.isBind = isBind;
        this.Account = account;
        this.mTime = time;
        this.mDataTypes = dataTypes;
        this.mSport = sport;
        this.mStep = step;
        this.mCal = cal;
        this.mDis = dis;
        // This constructor fills mHeart30 but not mEcg or mPpg, so those two stay null.
        this.mHeart30 = heart30;
        this.mWear = wear;
    }

    public RateFiveThirtyBean(String bluetoothAddress, String date, boolean isBind, String account, TimeBean time, int dataTypes, int sport, int step, String cal, String dis, String ecg, String ppg, int wear) {
        this.mRateOneThirtyBeansFlag = CommonUtils.appendDbClock(CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", bluetoothAddress), "-", time);
        this.BluetoothAddress = bluetoothAddress;
        this.Date = date;
        this.isBind = isBind;
        this.Account = account;
        this.mTime = time;
        this.mDataTypes = dataTypes;
        this.mSport = sport;
        this.mStep = step;
        this.mCal = cal;
        this.mDis = dis;
        // Here it is the other way round: mEcg and mPpg are filled and mHeart30 stays at 0.
        this.mEcg = ecg;
        this.mPpg = ppg;
        this.mWear = wear;
    }


    @Override
    public int compareTo(RateFiveThirtyBean rateNew) {
        // A null argument fails the instanceof test, so a null record, or a record without a time
        // on either side, is treated as tied with everything instead of throwing.
        if (!(rateNew instanceof RateFiveThirtyBean) || rateNew.getmTime() == null || this.getmTime() == null) {
            return 0;
        }
        // The other record's value minus this one's. With this at 600 and the other at 630, diff
        // is 30, the method returns -1 and this record sorts first, which gives ascending order by
        // getHMValue.
        int diff = rateNew.getmTime().getHMValue() - this.getmTime().getHMValue();
        if (diff == 0) {
            return 0; //相等为0
        } else if (diff > 0) {
            return -1; //正整数为小于
        } else {
            return 1; //负数为大于
        }
    }
    //management vars //////////////////////

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getmCal() {
        return mCal;
    }

    public void setmCal(String mCal) {
        this.mCal = mCal;
    }

    public int getmDataTypes() {
        return mDataTypes;
    }

    public void setmDataTypes(int mDataTypes) {
        this.mDataTypes = mDataTypes;
    }

    public String getmDis() {
        return mDis;
    }

    public void setmDis(String mDis) {
        this.mDis = mDis;
    }

    public String getmEcg() {
        return mEcg;
    }

    public void setmEcg(String mEcg) {
        this.mEcg = mEcg;
    }

    public int getmHeart30() {
        return mHeart30;
    }

    public void setmHeart30(int mHeart30) {
        this.mHeart30 = mHeart30;
    }

    public String getmPpg() {
        return mPpg;
    }

    public void setmPpg(String mPpg) {
        this.mPpg = mPpg;
    }

    public String getmRateOneThirtyBeansFlag() {
        return mRateOneThirtyBeansFlag;
    }

    /**
     * Setting the flag by hand replaces the derived key, and nothing in this class rebuilds it
     * from the other fields.
     */
    public void setmRateOneThirtyBeansFlag(String mRateOneThirtyBeansFlag) {
        this.mRateOneThirtyBeansFlag = mRateOneThirtyBeansFlag;
    }

    public int getmSport() {
        return mSport;
    }

    public void setmSport(int mSport) {
        this.mSport = mSport;
    }

    public int getmStep() {
        return mStep;
    }

    public void setmStep(int mStep) {
        this.mStep = mStep;
    }

    public TimeBean getmTime() {
        return mTime;
    }

    /**
     * Changing the time does not update mRateOneThirtyBeansFlag, so the stored key still holds the
     * old time.
     */
    public void setmTime(TimeBean mTime) {
        this.mTime = mTime;
    }

    public int getmWear() {
        return mWear;
    }

    public void setmWear(int mWear) {
        this.mWear = mWear;
    }
}
