/*
 * Stores a data version number for one account and date as an ActiveAndroid row. The flag column
 * is unique with REPLACE, and the three-argument constructor builds it as account plus "-" plus
 * date, so saving a new version for the same pair overwrites the earlier row.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

/**
 * gps 运动数据的版本号
 * Version Number
 */

@Table(name = "GpsVcss")
public class GpsVcsBean extends Model {

    @Column(name = "GpsFLAGS", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String DataVersionFlag;

    @Column(name = "Accounts")
    public String Account;/**< 当前账号 */

    @Column(name = "Dates")
    public String Date;

    @Column(name = "DataVersions")
    public int DataVersion;

    /**
     * Appends DataVersion and the closing brace to the built text through
     * SqlHelperFunctions.appendIntAndChar.
     */
    @Override
    public String toString() {
        return SqlHelperFunctions.appendIntAndChar(new StringBuilder("GpsVcsBean{DataVersionFlag='").append(DataVersionFlag).append('\'')
                .append(", Account='")
                .append(Account)
                .append('\'')
                .append(", Date='")
                .append(Date)
                .append('\'')
                .append(", OneDayDataCount='")
                .append(Date)
                .append('\'')
                .append(", DataVersion="), DataVersion, '}');
    }

    public GpsVcsBean() {
    }

    /**
     * The flag is derived only here; the setters change Account or Date without rebuilding it, so
     * set the flag again when either changes.
     */
    public GpsVcsBean(String Account, String date, int version) {
        this.DataVersionFlag = Account + "-" + date;
        this.Account = Account;
        this.Date = date;

        this.DataVersion = version;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public int getDataVersion() {
        return DataVersion;
    }

    public void setDataVersion(int dataVersion) {
        DataVersion = dataVersion;
    }

    public String getDataVersionFlag() {
        return DataVersionFlag;
    }

    public void setDataVersionFlag(String dataVersionFlag) {
        DataVersionFlag = dataVersionFlag;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
