/*
 * Holds one row per account and day in the SportModelVcss table, carrying a data version number
 * and two per-day counts. The constructor derives the unique key "account-date" from its first two
 * arguments, and the REPLACE conflict action means saving another bean for the same account and
 * date overwrites the stored row. The setters change single fields only and never recompute that
 * key.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SportModelVcss")
public class SportModelVcsBean extends Model {

    /**
     * Filled in only by the 5-argument constructor or setDataVersionFlag; the no-argument
     * constructor leaves it null.
     */
    @Column(name = "SMVFLAGS", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String DataVersionFlag;     //用户名-日期

    @Column(name = "Accounts")
    public String Account;

    @Column(name = "Dates")
    public String Date;

    @Column(name = "DataVersions")
    public int DataVersion;

    @Column(name = "OneDayDataCounts")
    public int OneDayDataCount;

    @Column(name = "OneDayDataHideCounts")
    public int OneDayDataHideCount;

    public SportModelVcsBean() {
    }

    public SportModelVcsBean(String Account, String Date, int DataVersion, int OneDayDataCount, int OneDayDataHideCount) {
        // For an account "u1" and date "2020-01-01" the key would be "u1-2020-01-01"; it is
        // computed once here, so a later setAccount or setDate leaves a key that no longer matches
        // those fields.
        this.DataVersionFlag = Account + "-" + Date;
        this.Account = Account;
        this.Date = Date;
        this.DataVersion = DataVersion;
        this.OneDayDataCount = OneDayDataCount;
        this.OneDayDataHideCount = OneDayDataHideCount;
    }

    @Override
    public String toString() {
        return "SportModelVcsBean{" +
                "DataVersionFlag='" + DataVersionFlag + '\'' +
                ", Account='" + Account + '\'' +
                ", Date='" + Date + '\'' +
                ", DataVersion=" + DataVersion +
                ", OneDayDataCount=" + OneDayDataCount +
                ", OneDayDataHideCount=" + OneDayDataHideCount +
                '}';
    }

    public String getAccount() {
        return Account;
    }

    public int getDataVersion() {
        return DataVersion;
    }

    public String getDataVersionFlag() {
        return DataVersionFlag;
    }

    public String getDate() {
        return Date;
    }

    public int getOneDayDataCount() {
        return OneDayDataCount;
    }

    public int getOneDayDataHideCount() {
        return OneDayDataHideCount;
    }

    /**
     * Changes only the Account column; DataVersionFlag keeps its old value unless
     * setDataVersionFlag is also called.
     */
    public void setAccount(String account) {
        Account = account;
    }

    public void setDataVersion(int dataVersion) {
        DataVersion = dataVersion;
    }

    public void setDataVersionFlag(String dataVersionFlag) {
        DataVersionFlag = dataVersionFlag;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setOneDayDataCount(int oneDayDataCount) {
        OneDayDataCount = oneDayDataCount;
    }

    public void setOneDayDataHideCount(int oneDayDataHideCount) {
        OneDayDataHideCount = oneDayDataHideCount;
    }
}
