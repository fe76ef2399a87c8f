/*
 * Builds ActiveAndroid rows that describe one sport record queued for upload to Strava, from
 * either a GPX track or a Strava activity. The two static factories fill every column, including
 * the account read from AppSPUtil at creation time, and differ in how they set dataSource,
 * isGpsSport and macAddress. The rest of the code reads the fields through the plain getters,
 * isDeviceSport and the two string renderings. Rows are keyed by uniqueID, so building a bean
 * again for the same record and saving it overwrites the earlier row instead of adding a second
 * one.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.httputil.strava.StravaActivity;
import com.evmero.zaltevia.httputil.strava.gpx.Gpx;
import com.evmero.zaltevia.util.AppSPUtil;

@Table(name = "StravaSportUploadBean")
public class StravaSportUploadBean extends Model {
    /**
     * The unique constraint with REPLACE means a save whose uniqueID already exists deletes the
     * old row and inserts this one, keeping one row per uniqueID.
     */
    @Column(name = "uniqueID", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String uniqueID;
    @Column(name = "startTime")
    public String startTime;
    @Column(name = "sportType")
    public int sportType;
    @Column(name = "sportName")
    public String sportName;
    @Column(name = "account")
    public String account;
    @Column(name = "macAddress")
    public String macAddress;
    @Column(name = "description")
    public String description;
    @Column(name = "dataSource")
    public int dataSource;  // 0-设备，1-手机
    @Column(name = "isGpsSport")
    public boolean isGpsSport;


    /**
     * A GPX-based record is always flagged as a GPS sport, and dataSource comes from isPhoneSport:
     * true gives 1, false gives 0.
     */
    public static StravaSportUploadBean createStravaSportUploadBean(Gpx gpx) {
        StravaSportUploadBean bean = new StravaSportUploadBean();
        bean.setUniqueID(gpx.uniqueID);
        bean.setSportType(gpx.sportType);
        bean.setSportName(gpx.sportName);
        bean.setStartTime(gpx.startTime);
        bean.setDescription(gpx.description);
        bean.setDataSource(gpx.isPhoneSport ? 1 : 0);
        bean.setGpsSport(true);
        bean.setAccount(AppSPUtil.getAccount());
        // The MAC address is copied only for device records, so a phone record keeps macAddress
        // null.
        if (!gpx.isPhoneSport) {
            bean.setMacAddress(gpx.macAddress);
        }
        return bean;
    }

    /**
     * An activity-based record is always stored as a device record (dataSource 0) that is not a
     * GPS sport, and it uses the device-side sport type and start time rather than any other
     * fields of the activity.
     */
    public static StravaSportUploadBean createStravaSportUploadBean(StravaActivity bean) {
        StravaSportUploadBean newBean = new StravaSportUploadBean();

        newBean.setUniqueID(bean.uniqueID);
        newBean.setSportType(bean.deviceSportType);
        newBean.setSportName(bean.name);
        newBean.setStartTime(bean.deviceStartTime);
        newBean.setDescription(bean.description);
        newBean.setDataSource(0);
        newBean.setGpsSport(false);
        newBean.setAccount(AppSPUtil.getAccount());
        newBean.setMacAddress(bean.macAddress);

        return newBean;
    }

    /**
     * Only the value 0 counts as a device record, so 1 or any other stored value returns false.
     */
    public boolean isDeviceSport() {
        return getDataSource() == 0;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public boolean isGpsSport() {
        return isGpsSport;
    }

    public void setGpsSport(boolean gpsSport) {
        isGpsSport = gpsSport;
    }

    @Override
    public String toString() {
        return "StravaSportUploadBean{" +
                "uniqueID='" + uniqueID + '\'' +
                ", startTime='" + startTime + '\'' +
                ", sportType=" + sportType +
                ", sportName='" + sportName + '\'' +
                ", account='" + account + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", description='" + description + '\'' +
                ", dataSource=" + dataSource +
                ", isGpsSport=" + isGpsSport +
                '}';
    }

    /**
     * Holds the same fields as toString, with Chinese labels for the log output.
     */
    public String toSmartLog() {
        return "{" +
                "uniqueID='" + uniqueID + '\'' +
                ", 开始时间='" + startTime + '\'' +
                ", 运动类型=" + sportType +
                ", 运动名称='" + sportName + '\'' +
                ", 账号='" + account + '\'' +
                ", mac='" + macAddress + '\'' +
                ", 描述='" + description + '\'' +
                ", 数据来源=" + dataSource +
                ", 是否是GPS=" + isGpsSport +
                '}';
    }
}
