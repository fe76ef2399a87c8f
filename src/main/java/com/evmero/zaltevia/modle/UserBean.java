/*
 * Stores one user profile as an ActiveAndroid row in the UserBeans table, with each field mapped
 * to the column named in its annotation. setUserBean copies a server profile into the fields in
 * one step, and the setters change single fields afterwards. getAge derives the age from the
 * stored birth-date string and never returns a negative value.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.httputil.bean.TUserBean;

import java.util.Calendar;

/**
 * The signed-in (or tourist) user's profile. Kept as a row and, as JSON, in the preferences
 * (SqlHelperUtil.saveUserBean/getUserbean). Numbers are kept as the strings the server uses.
 */
@Table(name = "UserBeans")
public class UserBean extends Model {
    /**
     * The column names differ from the field names, and the annotation value, not the field name,
     * is what the table uses, so renaming a column string changes where the value is stored.
     */
    @Column(name = "Accounts")
    private String Account;
    @Column(name = "UserIds")
    private String UserId;
    @Column(name = "UUIDs")
    private String UUID;
    @Column(name = "Sexs")
    private String Sex;
    @Column(name = "BirthDates")
    private String BirthDate;
    @Column(name = "Statures")
    private String Stature;
    @Column(name = "Weights")
    private String Weight;
    @Column(name = "Icons")
    private String Icon;
    @Column(name = "Nicknames")
    private String Nickname;
    @Column(name = "DevTypes")
    private String DevType;
    @Column(name = "DevVersions")
    private String DevVersion;
    @Column(name = "TargetSteps")
    private String TargetStep;
    @Column(name = "TargetCals")
    private String TargetCal;
    @Column(name = "TargetDiss")
    private String TargetDis;
    @Column(name = "TargetSleepTimes")
    private String TargetSleepTime;
    @Column(name = "SkinColors")
    private int SkinColor;
    @Column(name = "isOnlyOnes")
    private boolean onlyOne;

    public UserBean() {
    }

    /** Takes over the profile the server returned. */
    public void setUserBean(TUserBean user) {
        // Overwrites each copied field from the server object; onlyOne is not among them and keeps
        // its value.
        Account = user.getAccount();
        UserId = user.getUserId();
        UUID = user.getUUID();
        Sex = user.getSex();
        BirthDate = user.getBirthDate();
        Stature = user.getStature();
        Weight = user.getWeight();
        Icon = user.getIcon();
        Nickname = user.getNickname();
        DevType = user.getDevType();
        DevVersion = user.getDeVersion();
        TargetStep = user.getTargetStep();
        TargetCal = user.getTargetCal();
        TargetDis = user.getTargetDis();
        TargetSleepTime = user.getTargetSleepTime();
        // The skin colour comes through the server bean's int getter because this field is an int,
        // unlike the string fields above.
        SkinColor = user.getSkinColorInt();
    }

    /** Whole years since the yyyy-MM-dd birth date; 0 when unknown. */
    public int getAge() {
        // A string shorter than 10 characters cannot hold yyyy-MM-dd, and the substring calls
        // below would throw on it, so the method returns 0 early.
        if (BirthDate == null || BirthDate.length() < 10) return 0;
        try {
            Calendar now = Calendar.getInstance();
            // Reads fixed positions 0-3, 5-6 and 8-9, so the separators are skipped without being
            // checked. A non-digit in any part throws NumberFormatException, and the method then
            // returns 0.
            int y = Integer.parseInt(BirthDate.substring(0, 4)), m = Integer.parseInt(BirthDate.substring(5, 7)), d = Integer.parseInt(BirthDate.substring(8, 10));
            int age = now.get(Calendar.YEAR) - y;
            // Calendar.MONTH counts from 0, hence the +1. Month and day are packed as
            // month*100+day so that one integer comparison orders them; for example, month 3 day
            // 10 gives 310.
            int md = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
            // Before this year's birthday the year difference is one too high. With a birthday on
            // month 6 day 15 (615) and today at 310, 310 < 615, so one year is taken off.
            if (md < m * 100 + d) age--;
            // A birth date later than today would give a negative age; it is held at 0.
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getStature() {
        return Stature;
    }

    public void setStature(String stature) {
        Stature = stature;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setDevType(String devType) {
        DevType = devType;
    }

    public String getDeVersion() {
        return DevVersion;
    }

    public void setDeVersion(String deVersion) {
        DevVersion = deVersion;
    }

    public String getTargetStep() {
        return TargetStep;
    }

    public void setTargetStep(String targetStep) {
        TargetStep = targetStep;
    }

    public String getTargetCal() {
        return TargetCal;
    }

    public void setTargetCal(String targetCal) {
        TargetCal = targetCal;
    }

    public String getTargetDis() {
        return TargetDis;
    }

    public void setTargetDis(String targetDis) {
        TargetDis = targetDis;
    }

    public String getTargetSleepTime() {
        return TargetSleepTime;
    }

    public void setTargetSleepTime(String targetSleepTime) {
        TargetSleepTime = targetSleepTime;
    }

    public int getSkinColor() {
        return SkinColor;
    }

    public void setSkinColor(int skinColor) {
        SkinColor = skinColor;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    @Override
    public String toString() {
        return "UserBean{Account=" + Account + ", UUID=" + UUID + ", Sex=" + Sex + ", BirthDate=" + BirthDate + ", Stature=" + Stature
                + ", Weight=" + Weight + ", TargetStep=" + TargetStep + ", TargetSleepTime=" + TargetSleepTime + ", SkinColor=" + SkinColor + "}";
    }
}
