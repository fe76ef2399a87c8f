/*
 * Holds one ActiveAndroid row in the CalendarData table for a single account and date. The row
 * keeps the cell flags a calendar grid needs (current, next or previous month, selected, title)
 * plus the period, ovulation and fertile-day flags and the contraception, pain and flow values for
 * that day. CalendarFlag is the row key, built as account + "-" + date, and it is unique with
 * REPLACE on conflict. Saving a second bean for the same account and date therefore overwrites the
 * earlier row instead of adding one. The TimeBean constructor takes its date string from
 * TimeBean.getDateForDb and then hands off to the String constructor.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 此类可以作为一条数据的记录
 *
 * Table：此注解标记要映射到SQLite表的类。
 * Column：该注解用来声明该域要保存到数据库Sqllite。
 */
@Table(name = "CalendarData")
public class CalendarDataBean extends Model {
    //是否当月
    @Column(name = "isCurrnetMohths")
    private boolean isCurrnetMohth;
    //是否下月
    @Column(name = "isNextMonths")
    private boolean isNextMonth;
    //是否上月
    @Column(name = "isLasterMonths")
    private boolean isLasterMonth;
    //是否选中
    @Column(name = "isSelecteds")
    private boolean isSelected;
    //是否是标题
    @Column(name = "isTitles")
    private boolean isTitle;
    /**
     * Text for title rows. Only the two-argument constructor and setTiltle assign it; the other
     * constructors leave it null.
     */
    @Column(name = "tiltles")
    private String tiltle;
    /**
     * Only the TimeBean constructor and setTimeBean set this; a bean built from a date string
     * keeps it null.
     */
    @Column(name = "timeBeans")
    private TimeBean timeBean;

    //是否是经期
    @Column(name = "isMensePeriods")
    private boolean isMensePeriod;
    //是否是待预测经期
    @Column(name = "isMensePeriodPridictions")
    private boolean isMensePeriodPridiction;
    //是否是排卵期
    @Column(name = "isOvluationPeriods")
    private boolean isOvluationPeriod;
    //是否是排卵日
    @Column(name = "isOvluationDays")
    private boolean isOvluationDay;
    //是否是易受孕日
    @Column(name = "isPridictionBabyDays")
    private boolean isPridictionBabyDay;
    //选择的日期是否有记录发生性行为
    @Column(name = "haveSexs")
    private boolean haveSex;
    //避孕情况
    @Column(name = "contraceptions")
    private int contraception;
    //疼痛程度
    @Column(name = "painlevels")
    private int painlevel;
    //流量程度
    @Column(name = "flowlevels")
    private int flowlevel;

    /**
     * Together with date, this forms CalendarFlag when a constructor runs.
     */
    @Column(name = "Accounts")
    private String Account;
    /**
     * In the TimeBean constructor this is whatever getDateForDb returned, so stored dates follow
     * that format.
     */
    @Column(name = "Dates")
    private String date;
    /**
     * Package-private unique key; with REPLACE, a save whose key matches an existing row replaces
     * that whole row. setAccount and setDate do not rebuild this value. After construction,
     * changing either leaves the key as it was unless setCalendarFlag is called too.
     */
    @Column(name = "CalendarFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String CalendarFlag;

    /**
     * ActiveAndroid creates instances through this no-argument constructor when it loads rows;
     * every field then comes from the table.
     */
    public CalendarDataBean() {
    }

    public CalendarDataBean(TimeBean timebean,String account, boolean isTitle) {
        // The call to this(...) must come first, so a null timebean throws NullPointerException
        // here before any field is set.
        this(timebean.getDateForDb(),account,isTitle);
        // Assigned after delegation because the String constructor never touches timeBean.
        this.timeBean = timebean;
    }

    public CalendarDataBean(String data,String account, boolean isTitle) {
        this.Account = account;
        this.date = data;
        this.isTitle = isTitle;
        // String concatenation turns a null account or date into "null", so account "u1" with a
        // null date gives the key "u1-null".
        this.CalendarFlag = account + "-" + data;
    }

    @Override
    public String toString() {
        // Covers the account and the cycle fields only; the date, the key, the month flags and the
        // selection flags are left out of the text.
        return "CalendarDataBean{" +
                "Account='" + Account + '\'' +
                ", isMensePeriod=" + isMensePeriod +
                ", isMensePeriodPridiction=" + isMensePeriodPridiction +
                ", isOvluationPeriod=" + isOvluationPeriod +
                ", isOvluationDay=" + isOvluationDay +
                ", isPridictionBabyDay=" + isPridictionBabyDay +
                ", haveSex=" + haveSex +
                ", contraception=" + contraception +
                ", painlevel=" + painlevel +
                ", flowlevel=" + flowlevel +
                '}';
    }

    /**
     * Account, date and CalendarFlag stay null here, so this bean carries no row key.
     */
    public CalendarDataBean(String tiltle, boolean isTitle) {
        this.tiltle = tiltle;
        this.isTitle = isTitle;
    }

    public String getAccount() {
        return Account;
    }

    public String getCalendarFlag() {
        return CalendarFlag;
    }

    public int getContraception() {
        return contraception;
    }

    public String getDate() {
        return date;
    }

    public int getFlowlevel() {
        return flowlevel;
    }

    public int getPainlevel() {
        return painlevel;
    }

    public String getTiltle() {
        return tiltle;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public boolean isCurrnetMohth() {
        return isCurrnetMohth;
    }

    public boolean isHaveSex() {
        return haveSex;
    }

    public boolean isLasterMonth() {
        return isLasterMonth;
    }

    public boolean isMensePeriod() {
        return isMensePeriod;
    }

    public boolean isMensePeriodPridiction() {
        return isMensePeriodPridiction;
    }

    public boolean isNextMonth() {
        return isNextMonth;
    }

    public boolean isOvluationDay() {
        return isOvluationDay;
    }

    public boolean isOvluationPeriod() {
        return isOvluationPeriod;
    }

    public boolean isPridictionBabyDay() {
        return isPridictionBabyDay;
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

    /**
     * Replaces the key directly. Keep it consistent with account and date, or saves will match a
     * different row.
     */
    public void setCalendarFlag(String calendarFlag) {
        CalendarFlag = calendarFlag;
    }

    /**
     * No range check is made on contraception, pain or flow values; any int is stored as given.
     */
    public void setContraception(int contraception) {
        this.contraception = contraception;
    }

    public void setCurrnetMohth(boolean currnetMohth) {
        isCurrnetMohth = currnetMohth;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFlowlevel(int flowlevel) {
        this.flowlevel = flowlevel;
    }

    public void setHaveSex(boolean haveSex) {
        this.haveSex = haveSex;
    }

    public void setLasterMonth(boolean lasterMonth) {
        isLasterMonth = lasterMonth;
    }

    public void setMensePeriod(boolean mensePeriod) {
        isMensePeriod = mensePeriod;
    }

    public void setMensePeriodPridiction(boolean mensePeriodPridiction) {
        isMensePeriodPridiction = mensePeriodPridiction;
    }

    public void setNextMonth(boolean nextMonth) {
        isNextMonth = nextMonth;
    }

    public void setOvluationDay(boolean ovluationDay) {
        isOvluationDay = ovluationDay;
    }

    public void setOvluationPeriod(boolean ovluationPeriod) {
        isOvluationPeriod = ovluationPeriod;
    }

    public void setPainlevel(int painlevel) {
        this.painlevel = painlevel;
    }

    public void setPridictionBabyDay(boolean pridictionBabyDay) {
        isPridictionBabyDay = pridictionBabyDay;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTiltle(String tiltle) {
        this.tiltle = tiltle;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Flips only the flag; tiltle stays unchanged.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }
}
