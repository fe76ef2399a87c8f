/*
 * Holds one user's profile and device settings as plain strings, filled in one step by a
 * 26-argument constructor and then read or changed through getter and setter pairs. Every value,
 * including numeric-looking ones such as Stature, Weight, TargetStep, Systolic and Diastolic, is
 * stored as a String, so callers parse it themselves. SkinColor is the only field with a numeric
 * view, which goes through BaseUtil. The class keeps no shared state and needs no call order
 * beyond construction.
 */
package com.evmero.zaltevia.httputil.bean;

import com.evmero.zaltevia.util.BaseUtil;

public class TUserBean {

    /**
     * Field names start with a capital letter, so in the constructor and setters a parameter
     * spelled the same way shadows its field and must be assigned through this.
     */
    private String Account;
    private String UserId;
    private String Mobile;
    private String UUID;
    private String Sex;
    private String BirthDate;
    private String Stature;
    private String Weight;
    private String Icon;
    private String Nickname;
    private String Email;
    private String DevType;
    private String DevVersion;
    private String DevName;
    private String HXUserName;
    private String HXUserPassword;
    private String TargetStep;
    private String TargetCal;
    private String TargetDis;
    private String TargetUpdateDate;
    private String ProductID;
    private String TestMode;
    private String Systolic;
    private String Diastolic;

    private String TargetSleepTime;
    private String SkinColor;
    /**
     * Converts the stored text through BaseUtil.getInterValue, so the result for null, empty or
     * non-numeric text is whatever that helper returns for such input.
     */
    public int getSkinColorInt() {
        return BaseUtil.getInterValue(SkinColor);
    }



    /**
     * This is the only constructor, so the compiler adds no no-argument one and every instance
     * comes through here. All 26 parameters are Strings taken by position, so two swapped
     * arguments still compile and silently land in the wrong fields. UUID, HXUserName and
     * HXUserPassword share their field's exact spelling, which is why those three use this while
     * the rest can assign directly.
     */
    public TUserBean(String account, String userId, String mobile, String UUID, String sex, String birthDate, String stature, String weight, String icon, String nickname, String email, String devType, String devVersion, String devName, String HXUserName, String HXUserPassword, String targetStep, String targetCal, String targetDis, String targetUpdateDate, String productID, String testMode, String systolic, String diastolic, String targetSleepTime, String skinColor) {
        Account = account;
        UserId = userId;
        Mobile = mobile;
        this.UUID = UUID;
        Sex = sex;
        BirthDate = birthDate;
        Stature = stature;
        Weight = weight;
        Icon = icon;
        Nickname = nickname;
        Email = email;
        DevType = devType;
        DevVersion = devVersion;
        DevName = devName;
        this.HXUserName = HXUserName;
        this.HXUserPassword = HXUserPassword;
        TargetStep = targetStep;
        TargetCal = targetCal;
        TargetDis = targetDis;
        TargetUpdateDate = targetUpdateDate;
        ProductID = productID;
        TestMode = testMode;
        Systolic = systolic;
        Diastolic = diastolic;
        TargetSleepTime = targetSleepTime;
        SkinColor = skinColor;
    }

    @Override
    public String toString() {
        // Each string value is wrapped in single quotes, and concatenating a null gives the text
        // null, so an unset Mobile prints as Mobile='null' rather than Mobile=''. The DevVersion
        // value appears under the label DeVersion.
        return "TUserBean{" +
                "Account='" + Account + '\'' +
                ", UserId='" + UserId + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", UUID='" + UUID + '\'' +
                ", Sex='" + Sex + '\'' +
                ", BirthDate='" + BirthDate + '\'' +
                ", Stature='" + Stature + '\'' +
                ", Weight='" + Weight + '\'' +
                ", Icon='" + Icon + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Email='" + Email + '\'' +
                ", DevType='" + DevType + '\'' +
                ", DeVersion='" + DevVersion + '\'' +
                ", DevName='" + DevName + '\'' +
                ", HXUserName='" + HXUserName + '\'' +
                ", HXUserPassword='" + HXUserPassword + '\'' +
                ", TargetStep='" + TargetStep + '\'' +
                ", TargetCal='" + TargetCal + '\'' +
                ", TargetDis='" + TargetDis + '\'' +
                ", TargetUpdateDate='" + TargetUpdateDate + '\'' +
                ", ProductID='" + ProductID + '\'' +
                ", TestMode='" + TestMode + '\'' +
                ", Systolic='" + Systolic + '\'' +
                ", Diastolic='" + Diastolic + '\'' +
                ", TargetSleepTime='" + TargetSleepTime + '\'' +
                '}';
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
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

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String BirthDate) {
        this.BirthDate = BirthDate;
    }

    public String getStature() {
        return Stature;
    }

    public void setStature(String Stature) {
        this.Stature = Stature;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String Weight) {
        this.Weight = Weight;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDevType() {
        return DevType;
    }

    public void setDevType(String DevType) {
        this.DevType = DevType;
    }

    /**
     * The accessor pair for DevVersion is named getDeVersion and setDeVersion, so code that finds
     * properties from getter and setter names sees a property called DeVersion rather than
     * DevVersion.
     */
    public String getDeVersion() {
        return DevVersion;
    }

    public void setDeVersion(String DeVersion) {
        this.DevVersion = DeVersion;
    }

    public String getDevName() {
        return DevName;
    }

    public void setDevName(String DevName) {
        this.DevName = DevName;
    }

    public String getHXUserName() {
        return HXUserName;
    }

    public void setHXUserName(String HXUserName) {
        this.HXUserName = HXUserName;
    }

    public String getHXUserPassword() {
        return HXUserPassword;
    }

    public void setHXUserPassword(String HXUserPassword) {
        this.HXUserPassword = HXUserPassword;
    }

    public String getTargetStep() {
        return TargetStep;
    }

    public void setTargetStep(String TargetStep) {
        this.TargetStep = TargetStep;
    }

    public String getTargetCal() {
        return TargetCal;
    }

    public void setTargetCal(String TargetCal) {
        this.TargetCal = TargetCal;
    }

    public String getTargetDis() {
        return TargetDis;
    }

    public void setTargetDis(String TargetDis) {
        this.TargetDis = TargetDis;
    }

    public String getTargetUpdateDate() {
        return TargetUpdateDate;
    }

    public void setTargetUpdateDate(String TargetUpdateDate) {
        this.TargetUpdateDate = TargetUpdateDate;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getTestMode() {
        return TestMode;
    }

    /**
     * Unlike the earlier setters, this parameter is lower-case and does not shadow the field, so
     * the plain assignment writes TestMode without needing this. The same holds for the remaining
     * setters down to setSkinColor.
     */
    public void setTestMode(String testMode) {
        TestMode = testMode;
    }

    public String getSystolic() {
        return Systolic;
    }

    public void setSystolic(String systolic) {
        Systolic = systolic;
    }

    public String getDiastolic() {
        return Diastolic;
    }

    public void setDiastolic(String diastolic) {
        Diastolic = diastolic;
    }

    public String getTargetSleepTime() {
        return TargetSleepTime;
    }

    public void setTargetSleepTime(String targetSleepTime) {
        TargetSleepTime = targetSleepTime;
    }

    public String getSkinColor() {
        return SkinColor;
    }

    /**
     * The value is stored as given without parsing, so text that getSkinColorInt cannot read as a
     * number is only noticed when that method is called.
     */
    public void setSkinColor(String skinColor) {
        SkinColor = skinColor;
    }
}
