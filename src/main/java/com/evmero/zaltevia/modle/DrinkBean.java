/*
 * Persists, through ActiveAndroid, one drinking record per account, bind state, Bluetooth address
 * and start time. The key is unique in the table, and a duplicate insert is ignored, so the first
 * saved row is kept. The same class also serves as an in-memory entry: title, selection and month
 * flags and a separate timeBean are not columns and are never stored. The eight-argument
 * constructor builds a full record with its key, while the two-argument one builds a title entry
 * with no key.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DrinkBeans")
public class DrinkBean extends Model {
    private boolean isNextMonth;
    private boolean isLasterMonth;

    private  boolean isSelected;

    private TimeBean timeBean;
    private boolean isCurrnetMohth;

    /**
     * IGNORE on conflict: saving a second record with the same flag keeps the existing row and
     * drops the new values, the opposite of the REPLACE used by the date-version tables.
     */
    @Column(name = "DrinkBFlags", onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    private String DrinkBFlag;
    @Column(name = "BluetoothAddresss")
    private String BluetoothAddress;
    @Column(name = "Dates")
    private String Date;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Accounts")
    private String Account;
    /**
     * The start time also feeds the key through its string form, so two records with equal
     * start-time text share one row.
     */
    @Column(name = "drinkStartTimes")
    private TimeBean drinkStartTime;
    @Column(name = "drinkWakeupTimes")
    private TimeBean drinkWakeupTime;
    @Column(name = "drinkLevels")
    private int drinkLevel;
    @Column(name = "isDrinkAllergys")
    private boolean isDrinkAllergy;

    /**
     * Not columns; isTitle marks an entry built by the two-argument constructor.
     */
    private String title;
    private boolean isTitle;

    /**
     * The setTitle(String) overload sets the text, while setTitle(boolean) below sets the isTitle
     * flag, so the two overloads touch different fields.
     */
    public void setTitle(String title) {this.title = title; }
    public DrinkBean() {
    }

    /**
     * Log form with Chinese labels for start time, wake-up time, level and allergy; TimeBean
     * values print through their own toString.
     */
    public String toLogString(){
        StringBuilder builder = new StringBuilder();
        builder.append("DrinkBean{");
        builder.append("DrinkBFlag='").append(DrinkBFlag).append('\'');
        builder.append(", 饮酒时间=").append(drinkStartTime);
        builder.append(", 醒酒时间=").append(drinkWakeupTime);
        builder.append(", 饮酒程度=").append(drinkLevel);
        builder.append(", 饮酒过敏=").append(isDrinkAllergy);
        builder.append('}');
        return builder.toString();
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DrinkBean{");
        builder.append("DrinkBFlag='").append(DrinkBFlag).append('\'');
        builder.append(", BluetoothAddress='").append(BluetoothAddress).append('\'');
        builder.append(", Date='").append(Date).append('\'');
        builder.append(", isBind=").append(isBind);
        builder.append(", Account='").append(Account).append('\'');
        builder.append(", drinkStartTime=").append(drinkStartTime);
        builder.append(", drinkWakeupTime=").append(drinkWakeupTime);
        builder.append(", drinkLevel=").append(drinkLevel);
        builder.append(", isDrinkAllergy=").append(isDrinkAllergy);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Joins account, bind state, address and start time with dashes. For account U, bind true and
     * address A the key begins "U-true-A-" and ends with the start time's string form; a null
     * start time yields "null". Date is not part of the key, so two records that differ only in
     * date collide and the later one is ignored.
     */
    public DrinkBean(String BluetoothAddress, String Date, boolean isBind, String Account, TimeBean drinkStartTime, TimeBean drinkWakeupTime, int drinkLevel, boolean isDrinkAllergy) {
        // unique key: account, bind state, address and start time
        this.DrinkBFlag = Account + "-" + isBind + "-" + BluetoothAddress + "-" + drinkStartTime;
         this.BluetoothAddress = BluetoothAddress;
        this.Date = Date;
        this.isBind = isBind;
        this.Account = Account;
        this.drinkStartTime = drinkStartTime;
        this.drinkWakeupTime = drinkWakeupTime;
        this.drinkLevel = drinkLevel;
        this.isDrinkAllergy = isDrinkAllergy;
    }

    public void setTitle(boolean flag) {isTitle = flag;  }

    /**
     * Builds a title entry only: every column, including the flag, stays null, zero or false.
     */
    public DrinkBean(String title, boolean isTitle) {
        this.title = title;
        this.isTitle = isTitle;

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

    public String getDrinkBFlag() {
        return DrinkBFlag;
    }

    public int getDrinkLevel() {
        return drinkLevel;
    }

    public TimeBean getDrinkStartTime() {
        return drinkStartTime;
    }

    public TimeBean getDrinkWakeupTime() {
        return drinkWakeupTime;
    }

    /**
     * Uses a get prefix rather than is, unlike the other boolean accessors.
     */
    public boolean getIsDrinkAllergy() {
        return isDrinkAllergy;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isCurrnetMohth() {
        return isCurrnetMohth;
    }

    public boolean isLasterMonth() {
        return isLasterMonth;
    }

    public boolean isNextMonth() {
        return isNextMonth;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTitle() {
        return isTitle;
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

    public void setCurrnetMohth(boolean currnetMohth) {
        isCurrnetMohth = currnetMohth;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Sets the flag as given; it is not recomputed from the other fields.
     */
    public void setDrinkBFlag(String drinkBFlag) {
        DrinkBFlag = drinkBFlag;
    }

    public void setDrinkLevel(int drinkLevel) {
        this.drinkLevel = drinkLevel;
    }

    public void setDrinkStartTime(TimeBean drinkStartTime) {
        this.drinkStartTime = drinkStartTime;
    }

    public void setDrinkWakeupTime(TimeBean drinkWakeupTime) {
        this.drinkWakeupTime = drinkWakeupTime;
    }

    public void setIsDrinkAllergy(boolean drinkAllergy) {
        isDrinkAllergy = drinkAllergy;
    }

    public void setLasterMonth(boolean laterMonth) {
        isLasterMonth = laterMonth;
    }

    public void setNextMonth(boolean nextMonth) {
        isNextMonth = nextMonth;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Sets only the unsaved timeBean; drinkStartTime and drinkWakeupTime are not affected.
     */
    public void setTimeBean(TimeBean timeBean) {
         this.timeBean = timeBean;
        }
}
