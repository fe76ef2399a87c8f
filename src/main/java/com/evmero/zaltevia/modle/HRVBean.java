/*
 * Stores one heart-rate-variability reading as an ActiveAndroid row in the HRVBeans table, keyed
 * by the HRVFlag string. Both value constructors build that key from the account, bind state,
 * Bluetooth address and the TimeBean's string form. Because the key column ignores conflicts,
 * saving a second reading with the same key leaves the first row in place. compareTo orders
 * readings by the TimeBean's hour-minute value, and isSameData matches readings by value, time,
 * date and address rather than by key.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 心率变异性
 */
@Table(name = "HRVBeans")
public class HRVBean extends Model implements Comparable<HRVBean> {
    /**
     * With ConflictAction.IGNORE, an insert whose flag is already stored is dropped, so a later
     * save with a new mHRV or mRate at the same key does not update the stored row.
     */
    @Column(name = "HRVFlags", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    public String HRVFlag;
    @Column(name = "positions")
    public int position;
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
    @Column(name = "mTestTypes")
    public int mTestType;
    @Column(name = "mProtocolTypes")
    public int mProtocolType;
    @Column(name = "mRates")
    public String mRate;
    @Column(name = "mHRVs")
    public int mHRV;
    @Column(name = "mTempOnes")
    public int mTempOne;

    /**
     * Reads mTime directly, so this throws a NullPointerException when no time was set, for
     * example after the no-argument constructor.
     */
    public int getHourMinute() {
        return mTime.getHMValue();
    }

    @Override
    public String toString() {
        return "HRVBean{" +
                "HRVFlag='" + HRVFlag + '\'' +
                ", position=" + position +
                ", mRate=" + mRate +
                ", mHRV=" + mHRV +
                ", mTempOne=" + mTempOne +
                ", mTestType=" + mTestType +
                ", mProtocolType=" + mProtocolType +
                '}';
    }

    public HRVBean(String bluetoothAddress, String date, boolean isBind, String account, int position, TimeBean time, String rate, int HRV, int tempOne) {
        Date = date;
        // mRate, mHRV and mTempOne are not part of the key, so two readings at the same time,
        // address, account and bind state get the same flag even when their values differ.
        HRVFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + time;
        BluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        Account = account;
        this.position = position;
        this.mTime = time;
        mRate = rate;
        mHRV = HRV;
        mTempOne = tempOne;
    }

    @Override
    public int compareTo(HRVBean o) {
        if (o.getmTime() != null && this.getmTime() != null) {
            // With d = other minus this, Integer.compare(0, d) is positive when this time is
            // larger; for values 10 and 5 the 5 sorts first, so sorting is ascending by time.
            return Integer.compare(0, o.getmTime().getHMValue() - this.getmTime().getHMValue());
        }
        // If either reading has no time it compares equal to everything, so its place in a sort is
        // left to the sort's stability.
        return 0;
    }

    /**
     * This constructor leaves position, mRate, mHRV and mTempOne at their defaults (0 or null);
     * they must be set through the setters afterwards.
     */
    public HRVBean(String bluetoothAddress, String date, boolean isBind, String account, TimeBean time) {
        Date = date;
        HRVFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + time;
        BluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        Account = account;
        this.mTime = time;
    }

    public String getAccount() {
        return Account;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public String getHRVFlag() {
        return HRVFlag;
    }

    public int getPosition() {
        return position;
    }

    public int getmHRV() {
        return mHRV;
    }

    public int getmProtocolType() {
        return mProtocolType;
    }

    public String getmRate() {
        return mRate;
    }

    public int getmTempOne() {
        return mTempOne;
    }

    public int getmTestType() {
        return mTestType;
    }

    public TimeBean getmTime() {
        return mTime;
    }

    /**
     * Only protocol types 3 and 4 count; every other value, including the default 0, returns
     * false.
     */
    public boolean isAllDayHrv() {
        return mProtocolType == 3 || mProtocolType == 4;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setHRVFlag(String HRVFlag) {
        this.HRVFlag = HRVFlag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setmHRV(int mHRV) {
        this.mHRV = mHRV;
    }

    public void setmProtocolType(int mProtocolType) {
        this.mProtocolType = mProtocolType;
    }

    public void setmRate(String mRate) {
        this.mRate = mRate;
    }

    public void setmTempOne(int mTempOne) {
        this.mTempOne = mTempOne;
    }

    public void setmTestType(int mTestType) {
        this.mTestType = mTestType;
    }

    public void setmTime(TimeBean mTime) {
        this.mTime = mTime;
    }

    /**
     * Account and bind state are not compared, and neither are mRate nor mTempOne. A null time on
     * either side, or a null date or address on the argument, throws a NullPointerException.
     */
    public boolean isSameData(HRVBean hrvBean) {
        return hrvBean.mHRV == mHRV
                && hrvBean.getmTime().getHMValue() == mTime.getHMValue()
                && hrvBean.getDate().equals(this.getDate())
                && hrvBean.BluetoothAddress.equals(this.BluetoothAddress);
    }

    /**
     * ActiveAndroid creates rows loaded from the database through a no-argument constructor; the
     * fields are then filled from the columns.
     */
    public HRVBean() {
        super();
    }

    /**
     * Builds a short Chinese label with position, time and HRV for display or logging; mTime must
     * be non-null.
     */
    public String toSimpleString() {
        return "【位置 = " + position + "， 时间 = " + mTime.getClockAndSecond() + " ，hrv = " + mHRV + "】";
    }
}
