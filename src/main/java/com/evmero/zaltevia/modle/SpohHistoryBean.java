/*
 * Maps one blood-oxygen history sample to a row of the SpohHistoryBeans table through
 * ActiveAndroid. Each row holds oxygen value, respiration rate and apnea result at time mTime,
 * tagged with the owner account, bind state, device address and date. The full constructor builds
 * the unique SOHFlag key from those owner fields and the sample time. The IGNORE conflict action
 * then makes saving another row with the same key a no-op. Setters change fields without
 * rebuilding the key.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

/**
 * 保存血氧历史数据
 */
@Table(name = "SpohHistoryBeans")
public class SpohHistoryBean extends Model {

    /**
     * Unique row key; on a conflicting insert SQLite skips the new row and keeps the one already
     * stored.
     */
    @Column(name = "SOHFlags", onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    private String SOHFlag;

    @Column(name = "Accounts")
    private String Account;

    @Column(name = "BluetoothAddresss")
    private String BluetoothAddress;

    @Column(name = "isBinds")
    private boolean isBind;

    @Column(name = "Dates")
    private String Date;

    @Column(name = "mTimes")
    private TimeBean mTime;

    @Column(name = "oxygenValues")
    private int oxygenValue;

    @Column(name = "respirationRates")
    private int respirationRate;

    @Column(name = "apneaResults")
    private int apneaResult;

    /**
     * ActiveAndroid needs a public no-argument constructor to create instances for rows it loads;
     * every field starts unset here, including the key.
     */
    public SpohHistoryBean() {
    }

    public SpohHistoryBean(String BluetoothAddress, boolean isBind, String Account, TimeBean mTime, String Date, int oxygenValue, int respirationRate, int apneaResult) {
        // Passes Account, isBind and BluetoothAddress with "-" separators to
        // CommonUtils.newBuilderWithBoolean, then hands that result, another "-" and mTime to
        // CommonUtils.appendDbClock. The key is fixed at this point, so later calls to setAccount,
        // setBind, setBluetoothAddress or setmTime leave it unchanged unless setSOHFlag is also
        // called.
        this.SOHFlag = CommonUtils.appendDbClock(CommonUtils.newBuilderWithBoolean(Account, "-", isBind, "-", BluetoothAddress), "-", mTime);
        this.BluetoothAddress = BluetoothAddress;
        this.Date = Date;
        this.isBind = isBind;
        this.Account = Account;
        this.mTime = mTime;
        this.oxygenValue = oxygenValue;
        this.respirationRate = respirationRate;
        this.apneaResult = apneaResult;
    }

    public String getAccount() {
        return Account;
    }

    public int getApneaResult() {
        return apneaResult;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public int getOxygenValue() {
        return oxygenValue;
    }

    public int getRespirationRate() {
        return respirationRate;
    }

    public String getSOHFlag() {
        return SOHFlag;
    }

    public TimeBean getmTime() {
        return mTime;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setApneaResult(int apneaResult) {
        this.apneaResult = apneaResult;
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

    public void setOxygenValue(int oxygenValue) {
        this.oxygenValue = oxygenValue;
    }

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    /**
     * Replaces the key directly; nothing here checks that it still matches the owner fields or
     * mTime.
     */
    public void setSOHFlag(String SOHFlag) {
        this.SOHFlag = SOHFlag;
    }

    public void setmTime(TimeBean mTime) {
        this.mTime = mTime;
    }

    /**
     * Prints only the key and oxygenValue; SqlHelperFunctions.appendIntAndChar receives the
     * builder, the value and the closing brace, and its return value is the result.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SpohHistoryBean{");
        sb.append("SOHFlag='");
        sb.append(SOHFlag);
        sb.append('\'');
        sb.append(", oxygenValue=");
        return SqlHelperFunctions.appendIntAndChar(sb, oxygenValue, '}');
    }
}
