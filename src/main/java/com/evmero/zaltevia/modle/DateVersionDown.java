/*
 * Holds one ActiveAndroid row in the DateVersionDown table recording, for one account and date,
 * the data version downloaded and whether it has been uploaded. DataVersionFlag is the unique key,
 * built as account + "-" + date, with REPLACE on conflict. Saving again for the same account and
 * date therefore updates that row. Version is stored as a String; getVersionInt and
 * setInterVersion convert it to and from an int.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.util.BaseUtil;

/**
 * 下载数据时记录的日期与版本
 */
@Table(name = "DateVersionDown")
public class DateVersionDown extends Model {

    /**
     * Public fields are read and written directly as well as through the getters and setters, and
     * both paths touch the same value.
     */
    @Column(name = "Dates")
    public String Date;//日期

    @Column(name = "Versions")
    public String Version;//版本

    /**
     * Not rebuilt by setAccount or setDate; a changed account or date needs setDataVersionFlag to
     * move the row key too.
     */
    @Column(name = "DVFLAGS", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String DataVersionFlag;

    @Column(name = "Accounts")
    public String Account;

    @Column(name = "isUploads")
    public boolean isUpload;//是否已经上传

    /**
     * Needed by ActiveAndroid to build instances when it loads rows.
     */
    public DateVersionDown() {
    }

    public int getVersionInt() {
        // The result for a null or non-numeric Version depends on BaseUtil.getInterValue.
        return BaseUtil.getInterValue(Version);
    }

    public void setInterVersion(int version){
        // For example, 12 is stored as "12", which getVersionInt then reads back.
        Version = String.valueOf(version);
    }


    /**
     * Leaves out Date and Account because DataVersionFlag already contains both.
     */
    public String toLogString(){
        StringBuilder sb = new StringBuilder();
        sb.append("DateVersionDown{")
                .append("DataVersionFlag='").append(DataVersionFlag).append('\'')
                .append(", Version='").append(Version).append('\'')
                .append(", isUpload=").append(isUpload).append('}');
        return sb.toString();
    }
    public String toSmartString(){
        // For flag "u1-X", Version "3" and isUpload false this yields "账号:【u1-X】Version:3
        // 是否上传:false".
        StringBuilder sb = new StringBuilder();
        sb.append("账号").append(":")
               .append("【").append(DataVersionFlag)
                .append("】")
                .append("Version")
                .append(":").append(Version)
                .append(" 是否上传")
                .append(":").append(isUpload);
        return sb.toString();
    }

    @Override
    public String toString() {
        return "DateVersionDown{" +
                "DataVersionFlag='" + DataVersionFlag + '\'' +
                ", Date='" + Date + '\'' +
                ", Version='" + Version + '\'' +
                ", Account='" + Account + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }

    public DateVersionDown(String data, String version, String account, boolean upload) {
        // Built from the raw arguments, so a null account or data shows up as "null" in the key.
        this.DataVersionFlag = account + "-" + data;
        this.Date = data;
        this.Version = version;
        this.Account = account;
        this.isUpload = upload;
    }

    public String getAccount() {
        return Account;
    }

    public String getDataVersionFlag() {
        return DataVersionFlag;
    }

    public String getDate() {
        return Date;
    }

    public String getVersion() {
        return Version;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setDataVersionFlag(String dataVersionFlag) {
        DataVersionFlag = dataVersionFlag;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
