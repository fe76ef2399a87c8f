/*
 * Persists a record of a downloaded ECG result, keyed by account, download time and type. The
 * constructor builds the key once. Its column is unique with REPLACE, so saving the same triple
 * again overwrites the existing row.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 记录已下载的 ecg 结果
 */
@Table(name = "EcgResultVersions")
public class EcgResultVersion extends Model {

    /**
     * Example: account "u1", downTime "t5" and type "2" give "u1-t5-2".
     */
    @Column(name = "EcgIDFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String ecgID;
    @Column(name = "Accounts")
    public String account;
    @Column(name = "downTimes")
    public String downTime;
    @Column(name = "types")
    public String type;

    public EcgResultVersion() {
        super();
    }


    public EcgResultVersion(String account, String downTime, String type) {
        this.ecgID = account + "-" + downTime + "-" + type;
        this.account = account;
        this.downTime = downTime;
        this.type = type;
    }

    @Override
    public String toString() {
        return CommonUtils.appendStringAndChar(new StringBuilder(
                "EcgResultVersion{" + "ecgID='" + ecgID + '\'' + "Account='" + account + '\'' + ", downTime='" + downTime + '\'' + ", type=")
                , type, '}');
    }

    public String getAccount() {
        return account;
    }


    public String getDownTime() {
        return downTime;
    }

    public String getType() {
        return type;
    }

    // Leaves the account unchanged.
    public void setAccount(String account) {
    }

    /**
     * ecgID is not rebuilt here, so the stored key keeps the old downTime.
     */
    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }


    /**
     * Likewise leaves ecgID carrying the old type.
     */
    public void setType(String type) {
        this.type = type;
    }
}
