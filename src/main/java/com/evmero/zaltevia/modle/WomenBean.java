/*
 * Keeps one women's-health setting per account as an ActiveAndroid row in the WomenBeans table,
 * each field mapped to the column named in its annotation and filled one by one through setters.
 * The life stage is stored as an int and read back as a WomenStatus through
 * WomenStatus.getStatusByValue, which turns unknown values into NONE.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The account's women's-health setting: life stage (WomenStatus value), last period (yyyyMMdd),
 * cycle and period length in days, expected birth date and baby's birthday/gender (M/F).
 */
@Table(name = "WomenBeans")
public class WomenBean extends Model {
    @Column(name = "Accounts")
    private String account;
    /**
     * Holds a WomenStatus value from 0 to 4; a fresh bean reads 0, which is NONE.
     */
    @Column(name = "womenstatuss")
    private int womenstatus;
    @Column(name = "meneslasterdays")
    private String meneslasterday;
    /**
     * Stored as text, so a day count such as 28 arrives as "28" and must be parsed before any
     * arithmetic.
     */
    @Column(name = "menesIntervals")
    private String menesInterval;
    @Column(name = "menseLengths")
    private String menseLength;
    /**
     * This flag can only be set, since the class has no getter for it, and toString leaves it out.
     */
    @Column(name = "menespredictions")
    private boolean menesprediction;
    @Column(name = "expectedays")
    private String expecteday;
    @Column(name = "babybirthdays")
    private String babybirthday;
    @Column(name = "babygenders")
    private String babygender;

    public WomenBean() {
    }

    /**
     * The account has a setter but no getter in this class; it still appears in toString.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public int getWomenstatus() {
        return womenstatus;
    }

    public void setWomenstatus(int womenstatus) {
        this.womenstatus = womenstatus;
    }

    public String getMeneslasterday() {
        return meneslasterday;
    }

    public void setMeneslasterday(String meneslasterday) {
        this.meneslasterday = meneslasterday;
    }

    public String getMenesInterval() {
        return menesInterval;
    }

    public void setMenesInterval(String menesInterval) {
        this.menesInterval = menesInterval;
    }

    public String getMenseLength() {
        return menseLength;
    }

    public void setMenseLength(String menseLength) {
        this.menseLength = menseLength;
    }

    public void setMenesprediction(boolean menesprediction) {
        this.menesprediction = menesprediction;
    }

    public String getExpecteday() {
        return expecteday;
    }

    public void setExpecteday(String expecteday) {
        this.expecteday = expecteday;
    }

    public String getBabybirthday() {
        return babybirthday;
    }

    public void setBabybirthday(String babybirthday) {
        this.babybirthday = babybirthday;
    }

    public String getBabygender() {
        return babygender;
    }

    public void setBabygender(String babygender) {
        this.babygender = babygender;
    }

    @Override
    public String toString() {
        return "WomenBean{account=" + account + ", womenstatus=" + womenstatus + ", meneslasterday=" + meneslasterday + ", menesInterval=" + menesInterval
                + ", menseLength=" + menseLength + ", expecteday=" + expecteday + ", babybirthday=" + babybirthday + ", babygender=" + babygender + "}";
    }
}
