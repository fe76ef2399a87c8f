/*
 * Extends AllSettingBean with an operation result and its own private isOpen, which the
 * constructor also passes to the superclass. toString appends these two fields after the
 * superclass text. setIsOpen and getIsOpen touch only this class's field, so whatever the
 * superclass stored from the constructor is left unchanged.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.ble.readmanager.AllSettingHanlder;

public class AllSettingData extends AllSettingBean {
    public AllSettingData(AllSettingHanlder.ALLSETTINGTYPE allSettingType, int onTimesLeft, int onTimesRight, int offTimesLeft, int offTimesRight, int bgOffLeft, AllSettingHanlder.ALLSETTIN_OPRATE oprateResult, int isOpen) {
        // The first seven arguments go to the superclass; oprateResult is kept only here.
        super(allSettingType, onTimesLeft, onTimesRight, offTimesLeft, offTimesRight, bgOffLeft, isOpen);
        this.oprateResult = oprateResult;
        this.isOpen = isOpen;
    }

    private AllSettingHanlder.ALLSETTIN_OPRATE oprateResult;
    private int isOpen;


    @Override
    public String toString() {
        String superString = super.toString();
        return superString + ",AllSettingData{" +
                "oprateResult=" + oprateResult +
                ", isOpen=" + isOpen +
                '}';
    }

    public int getIsOpen() {
        return isOpen;
    }

    public AllSettingHanlder.ALLSETTIN_OPRATE getOprateResult() {
        return oprateResult;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setOprateResult(AllSettingHanlder.ALLSETTIN_OPRATE oprateResult) {
        this.oprateResult = oprateResult;
    }
}
