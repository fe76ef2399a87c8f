/*
 * Stores one multi-lead ECG recording as a row of an ActiveAndroid table, with six lead sample
 * arrays, six matching power arrays, disease codes, disease details and waveform details. Each
 * array is held twice: as a plain in-memory field and as a Gson JSON string in an annotated
 * column. The constructor fills both copies from a detection result. The array getters decode the
 * JSON when it is non-empty, otherwise return the in-memory field or an empty array. The range
 * methods cut lead data into whole-second windows at 250 samples per second. resetInvalidDataRange
 * trims the stored arrays and rewrites their JSON so later getter calls see the trimmed data.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgDiseaseInfo;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectResult;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgWaveformsInfo;
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.Arrays;
import java.util.List;

/**
 * Comparable orders records by detectTime, so a list of these beans can be sorted chronologically.
 */
@Table(name = "EcgMultiLeadBean")
public class EcgMultiLeadBean extends Model implements Comparable<EcgMultiLeadBean> {

    //EBD标识， 用于判断是否存在并更新，账号-是否绑定-mac-年月日时分秒-类型
    @Column(name = "EDBFlag", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;

    @Column(name = "macAddress")
    public String macAddress;

    /**
     * Set by the constructor from TimeBean.getDateForDb(), while EDBFlag uses the longer
     * date-and-seconds form of the same TimeBean.
     */
    @Column(name = "date")
    public String date;

    @Column(name = "isBind")
    public boolean isBind;

    @Column(name = "account")
    public String account;

    /**
     * Copied from the result's type, and also used as the last segment of EDBFlag.
     */
    @Column(name = "detectType")
    public int detectType;


    /**
     * The only key used by compareTo, so it must be non-null on any bean that gets sorted.
     */
    @Column(name = "detectTime")
    public TimeBean detectTime;

    @Column(name = "frequency")
    public int frequency;

    @Column(name = "duration")
    public int duration;

    @Column(name = "avgHeart")
    public int avgHeart;

    @Column(name = "avgQT")
    public int avgQT;

    @Column(name = "avgHRV")
    public int avgHRV;

    public int[] ecgI;
    @Column(name = "ecgIGson")
    public String ecgIGson;

    public int[] ecgII;
    @Column(name = "ecgIIGson")
    public String ecgIIGson;

    public int[] ecgIII;
    @Column(name = "ecgIIIGson")
    public String ecgIIIGson;

    public int[] ecgAVL;
    @Column(name = "ecgAVLGson")
    public String ecgAVLGson;

    public int[] ecgAVR;
    @Column(name = "ecgAVRGson")
    public String ecgAVRGson;

    public int[] ecgAVF;
    @Column(name = "ecgAVFGson")
    public String ecgAVFGson;


    /**
     * Power arrays follow the same pairing as the ECG arrays above: an unannotated int[] plus a
     * JSON column that the getter reads first.
     */
    public int[] powerI;
    @Column(name = "powerIGson")
    public String powerIGson;

    public int[] powerII;
    @Column(name = "powerIIGson")
    public String powerIIGson;

    public int[] powerIII;
    @Column(name = "powerIIIGson")
    public String powerIIIGson;

    public int[] powerAVL;
    @Column(name = "powerAVLGson")
    public String powerAVLGson;

    public int[] powerAVR;
    @Column(name = "powerAVRGson")
    public String powerAVRGson;

    public int[] powerAVF;
    @Column(name = "powerAVFGson")
    public String powerAVFGson;

    /**
     * Disease codes use the same array-plus-JSON pairing. Unlike the lead arrays, the constructor
     * writes diseaseTypeGson without a null check.
     */
    public int[] diseaseType;
    @Column(name = "diseaseTypeGson")
    public String diseaseTypeGson;

    /**
     * Built from the result's disease list. It stays null, with diseaseInfoListGson, when that
     * list is null, so the getter then returns an empty array.
     */
    public EcgDiseaseInfo[] ecgDiseaseInfoArray;
    @Column(name = "diseaseInfoListGson")
    public String diseaseInfoListGson;

    /**
     * Built from the result's waveform list, with the same null rule as the disease details.
     */
    public EcgWaveformsInfo[] ecgWaveformsInfoArray;
    @Column(name = "ecgWaveformsInfoListGson")
    public String ecgWaveformsInfoListGson;


    /**
     * A single Gson instance shared by the constructor, resetInvalidDataRange and every array
     * getter. Each getter decodes on every call, so repeated calls parse the JSON again.
     */
    Gson gson = new Gson();

    /**
     * Leaves every field at its default. The array getters then return empty arrays until a JSON
     * column or an array field is set.
     */
    public EcgMultiLeadBean() {
    }

    /**
     * The caller's arrays are kept by reference in the fields and also serialized to JSON right
     * away. A later change to a passed array therefore changes the field but not the stored
     * string, and the getters read the string.
     */
    public EcgMultiLeadBean(String macAddress, String account, boolean isBind, EcgMultiLeadDetectResult result,
                            int[] ecgI, int[] ecgII, int[] ecgIII, int[] ecgAVL, int[] ecgAVR, int[] ecgAVF,
                            int[] powerI, int[] powerII, int[] powerIII, int[] powerAVL, int[] powerAVR, int[] powerAVF) {
        // Builds the unique row key from account, bind flag, MAC, detection time and type, joined
        // by hyphens. For example, account a, bound, MAC M and type 2 give "a-true-M-<time>-2".
        // Because of REPLACE on conflict, saving a second bean with the same five values
        // overwrites the first row.
        EDBFlag = new StringBuilder().append(account).append("-").append(isBind).append("-").append(macAddress).append("-")
                .append(result.getTimeBean().getDateAndClockAndSecondForDb()).append("-").append(result.getType()).toString();
        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;
        this.date = result.getTimeBean().getDateForDb();
        this.detectTime = result.getTimeBean();

        this.avgHeart = result.getAvgHeart();
        this.avgHRV = result.getAvgHRV();
        this.avgQT = result.getAvgQT();
        this.frequency = result.getFrequency();

        this.duration = result.getDuration();
        this.detectType = result.getType();

        this.ecgI = ecgI;
        this.ecgII = ecgII;
        this.ecgIII = ecgIII;
        this.ecgAVL = ecgAVL;
        this.ecgAVR = ecgAVR;
        this.ecgAVF = ecgAVF;

        this.powerI = powerI;
        this.powerII = powerII;
        this.powerIII = powerIII;
        this.powerAVL = powerAVL;
        this.powerAVR = powerAVR;
        this.powerAVF = powerAVF;

        // Serialized without a null check, so diseaseTypeGson is always assigned here. The other
        // JSON columns are only written when their source is non-null.
        diseaseType = result.getDiseaseType();
        diseaseTypeGson = gson.toJson(diseaseType);

        // The list is turned into an array so Gson writes a JSON array, which
        // getEcgDiseaseInfoArray later decodes as EcgDiseaseInfo[].
        List<EcgDiseaseInfo> ecgDiseaseInfoList = result.getDiseaseInfoList();
        if (ecgDiseaseInfoList != null) {
            ecgDiseaseInfoArray = ecgDiseaseInfoList.toArray(new EcgDiseaseInfo[ecgDiseaseInfoList.size()]);
            diseaseInfoListGson = gson.toJson(ecgDiseaseInfoArray);
        }

        List<EcgWaveformsInfo> ecgWaveformsInfoList = result.getWaveformsInfoList();
        if (ecgWaveformsInfoList != null) {
            ecgWaveformsInfoArray = ecgWaveformsInfoList.toArray(new EcgWaveformsInfo[ecgWaveformsInfoList.size()]);
            ecgWaveformsInfoListGson = gson.toJson(ecgWaveformsInfoArray);
        }

        // A null array leaves its JSON column null. The matching getter then falls back to the
        // null field and returns an empty array.
        if (ecgI != null) {
            ecgIGson = gson.toJson(this.ecgI);
        }
        if (ecgII != null) {
            ecgIIGson = gson.toJson(this.ecgII);
        }
        if (ecgIII != null) {
            ecgIIIGson = gson.toJson(this.ecgIII);
        }
        if (ecgAVL != null) {
            ecgAVLGson = gson.toJson(this.ecgAVL);
        }
        if (ecgAVR != null) {
            ecgAVRGson = gson.toJson(this.ecgAVR);
        }
        if (ecgAVF != null) {
            ecgAVFGson = gson.toJson(this.ecgAVF);
        }

        if (powerI != null) {
            powerIGson = gson.toJson(this.powerI);
        }
        if (powerII != null) {
            powerIIGson = gson.toJson(this.powerII);
        }
        if (powerIII != null) {
            powerIIIGson = gson.toJson(this.powerIII);
        }
        if (powerAVL != null) {
            powerAVLGson = gson.toJson(this.powerAVL);
        }
        if (powerAVR != null) {
            powerAVRGson = gson.toJson(this.powerAVR);
        }
        if (powerAVF != null) {
            powerAVFGson = gson.toJson(this.powerAVF);
        }
    }


    /**
     * Returns lead samples for the window from startSec up to endSec, read through the getters, so
     * the JSON column wins over the in-memory array.
     */
    public int[] getMultiLeadDataWithSecondRange(ELeadFlag eLeadFlag, int startSec, int endSec) {
        switch (eLeadFlag) {
            // default sits above case I, so any flag not listed below returns lead I.
            default:
            case I:
                return getIntArrayWithSecondRange(getEcgI(), startSec, endSec);
            case II:
                return getIntArrayWithSecondRange(getEcgII(), startSec, endSec);
            case III:
                return getIntArrayWithSecondRange(getEcgIII(), startSec, endSec);
            case AVR:
                return getIntArrayWithSecondRange(getEcgAVR(), startSec, endSec);
            case AVL:
                return getIntArrayWithSecondRange(getEcgAVL(), startSec, endSec);
            case AVF:
                return getIntArrayWithSecondRange(getEcgAVF(), startSec, endSec);
        }
    }
    /**
     * Same selection as getMultiLeadDataWithSecondRange but over the power arrays; unlisted flags
     * also fall back to lead I.
     */
    public int[] getMultiLeadPowerDataWithSecondRange(ELeadFlag eLeadFlag, int startSec, int endSec) {
        switch (eLeadFlag) {
            default:
            case I:
                return getIntArrayWithSecondRange(getPowerI(), startSec, endSec);
            case II:
                return getIntArrayWithSecondRange(getPowerII(), startSec, endSec);
            case III:
                return getIntArrayWithSecondRange(getPowerIII(), startSec, endSec);
            case AVR:
                return getIntArrayWithSecondRange(getPowerAVR(), startSec, endSec);
            case AVL:
                return getIntArrayWithSecondRange(getPowerAVL(), startSec, endSec);
            case AVF:
                return getIntArrayWithSecondRange(getPowerAVF(), startSec, endSec);
        }
    }

    // 250 samples per second; the result is zero-padded to the full requested range
    private static int[] getIntArrayWithSecondRange(int[] list, int startSec, int endSec) {
        // Example: 1000 samples (4 s), startSec 2, endSec 6 give startIndex 500, endIndex
        // min(1500, 1000) = 1000 and a 1000-slot result. The first 500 slots are copied and the
        // last 500 stay zero. A start at or past the data end, or an empty list, returns all
        // zeros.
        int startIndex = startSec * 250;
        int endIndex = Math.min(endSec * 250, list.length);
        // endSec must not be below startSec, or this size is negative and the allocation throws
        // NegativeArraySizeException.
        int[] ints = new int[(endSec - startSec) * 250];
        if (list.length > startIndex && endIndex - startIndex >= 0) {
            System.arraycopy(list, startIndex, ints, 0, endIndex - startIndex);
        }
        return ints;
    }

    /**
     * Unlike getIntArrayWithSecondRange, startSec and endSec are used directly as array indices,
     * with no 250-sample scaling. A null list, or an endSec not above startSec, returns the list
     * unchanged.
     */
    private static int[] resetIntListRange(int[] list, int startSec, int endSec) {
        if (list == null || endSec<=startSec) {
            return list;
        }
        int[] ints = list;
        // Cuts only when the array is longer than endSec. For example, length 10, start 2, end 5
        // gives a new 3-element array of indices 2 to 4. Length 5 with end 5 returns the original
        // array, start included.
        if (list.length > endSec) {
            ints = new int[endSec - startSec];
            if (ints.length >= 0) {
                System.arraycopy(list, startSec, ints, 0, ints.length);
            }
        }
        return ints;
    }

    /**
     * Only the twelve lead and power arrays are trimmed; disease codes, disease details and
     * waveform details are left as they are. The method changes this object's fields and nothing
     * else.
     */
    public void resetInvalidDataRange(int startSec, int endSec) {
        // The getter decodes the current JSON first, so the trim works on the stored data rather
        // than on a possibly stale in-memory array.
        this.ecgI = resetIntListRange(getEcgI(), startSec, endSec);
        this.ecgII = resetIntListRange(getEcgII(), startSec, endSec);
        this.ecgIII = resetIntListRange(getEcgIII(), startSec, endSec);
        this.ecgAVF = resetIntListRange(getEcgAVF(), startSec, endSec);
        this.ecgAVL = resetIntListRange(getEcgAVL(), startSec, endSec);
        this.ecgAVR = resetIntListRange(getEcgAVR(), startSec, endSec);

        // Rewriting the JSON is required. Without it, getEcgI would keep decoding the old,
        // untrimmed string and ignore the trimmed field.
        if (ecgI != null) {
            ecgIGson = gson.toJson(this.ecgI);
        }
        Logger.t("cnm").e("CNNNNM ecgI "+ecgI.length+" ecgIGson = "+ecgIGson);
        if (ecgII != null) {
            ecgIIGson = gson.toJson(this.ecgII);
        }
        if (ecgIII != null) {
            ecgIIIGson = gson.toJson(this.ecgIII);
        }
        if (ecgAVL != null) {
            ecgAVLGson = gson.toJson(this.ecgAVL);
        }
        if (ecgAVR != null) {
            ecgAVRGson = gson.toJson(this.ecgAVR);
        }
        if (ecgAVF != null) {
            ecgAVFGson = gson.toJson(this.ecgAVF);
        }

        // Power arrays go through the same trim-then-reserialize sequence as the ECG arrays above.
        this.powerI = resetIntListRange(getPowerI(), startSec, endSec);
        this.powerII = resetIntListRange(getPowerII(), startSec, endSec);
        this.powerIII = resetIntListRange(getPowerIII(), startSec, endSec);
        this.powerAVF = resetIntListRange(getPowerAVF(), startSec, endSec);
        this.powerAVL = resetIntListRange(getPowerAVL(), startSec, endSec);
        this.powerAVR = resetIntListRange(getPowerAVR(), startSec, endSec);
        if (powerI != null) {
            powerIGson = gson.toJson(this.powerI);
        }
        Logger.t("cnm").e("CNNNNM powerI "+powerI.length+" powerIGson = "+powerIGson);
        if (powerII != null) {
            powerIIGson = gson.toJson(this.powerII);
        }
        if (powerIII != null) {
            powerIIIGson = gson.toJson(this.powerIII);
        }
        if (powerAVL != null) {
            powerAVLGson = gson.toJson(this.powerAVL);
        }
        if (powerAVR != null) {
            powerAVRGson = gson.toJson(this.powerAVR);
        }
        if (powerAVF != null) {
            powerAVFGson = gson.toJson(this.powerAVF);
        }
    }


    /**
     * Reads the raw fields, not the getters. A bean with only its JSON columns filled shows null
     * arrays here but their content in the *Gson entries.
     */
    @Override
    public String toString() {
        // Each appendArrayAndString call is given the label of the field that follows. The last
        // label introduces ecgDiseaseInfoArray, which the return expression appends right after
        // ecgIData.
        StringBuilder ecgIData = new StringBuilder();
        SqlHelperFunctions.appendArrayAndString(ecgI, ecgIData, ", ecgII=");
        SqlHelperFunctions.appendArrayAndString(ecgII, ecgIData, ", ecgIII=");
        SqlHelperFunctions.appendArrayAndString(ecgIII, ecgIData, ", ecgAVR=");
        SqlHelperFunctions.appendArrayAndString(ecgAVR, ecgIData, ", ecgAVL=");
        SqlHelperFunctions.appendArrayAndString(ecgAVL, ecgIData, ", ecgAVF=");
        SqlHelperFunctions.appendArrayAndString(ecgAVF, ecgIData, ", powerI=");

        SqlHelperFunctions.appendArrayAndString(powerI, ecgIData, ", powerII=");
        SqlHelperFunctions.appendArrayAndString(powerII, ecgIData, ", powerIII=");
        SqlHelperFunctions.appendArrayAndString(powerIII, ecgIData, ", powerAVR=");
        SqlHelperFunctions.appendArrayAndString(powerAVR, ecgIData, ", powerAVL=");
        SqlHelperFunctions.appendArrayAndString(powerAVL, ecgIData, ", powerAVF=");
        SqlHelperFunctions.appendArrayAndString(powerAVF, ecgIData, ", diseaseType=");

        SqlHelperFunctions.appendArrayAndString(diseaseType, ecgIData, ", ecgDiseaseInfoArray=");

        return "EcgMultiLeadBean{" +
                "EDBFlag='" + EDBFlag + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", date='" + date + '\'' +
                ", isBind=" + isBind +
                ", account='" + account + '\'' +
                ", detectType=" + detectType +
                ", detectTime=" + detectTime +
                ", frequency=" + frequency +
                ", duration=" + duration +
                ", avgHeart=" + avgHeart +
                ", avgQT=" + avgQT +
                ", avgHRV=" + avgHRV +
                ", ecgIGson='" + ecgIGson + '\'' +
                ", ecgIIGson='" + ecgIIGson + '\'' +
                ", ecgIIIGson='" + ecgIIIGson + '\'' +
                ", ecgAVRGson='" + ecgAVRGson + '\'' +
                ", ecgAVLGson='" + ecgAVLGson + '\'' +
                ", ecgAVFGson='" + ecgAVFGson + '\'' +
                ", powerIGson='" + powerIGson + '\'' +
                ", powerIIGson='" + powerIIGson + '\'' +
                ", powerIIIGson='" + powerIIIGson + '\'' +
                ", powerAVRGson='" + powerAVRGson + '\'' +
                ", powerAVLGson='" + powerAVLGson + '\'' +
                ", powerAVFGson='" + powerAVFGson + '\'' +
                ", diseaseTypeGson='" + diseaseTypeGson + '\'' +
                ", diseaseInfoListGson='" + diseaseInfoListGson + '\'' +
                ", ecgWaveformsInfoListGson='" + ecgWaveformsInfoListGson + '\'' +
                ", ecgI=" + ecgIData +
                Arrays.toString(ecgDiseaseInfoArray) +
                ", ecgWaveformsInfoArray=" + Arrays.toString(ecgWaveformsInfoArray) +
                '}';
    }

    @Override
    public int compareTo(EcgMultiLeadBean o) {
        // Maps TimeBean's comparison to -1, 0 or 1; for example, a raw result of 37 becomes 1. A
        // null detectTime on either bean throws.
        int compareTo = this.detectTime.compareTo(o.detectTime);
        return Integer.compare(compareTo, 0);
    }

    public String getAccount() {
        return account;
    }

    public int getAvgHRV() {
        return avgHRV;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public int getAvgQT() {
        return avgQT;
    }

    public String getDate() {
        return date;
    }

    public TimeBean getDetectTime() {
        return detectTime;
    }

    public int getDetectType() {
        return detectType;
    }

    public String getDiseaseInfoListGson() {
        return diseaseInfoListGson;
    }

    /**
     * Reads diseaseTypeGson before the field. For example, if setDiseaseType is given a new array
     * while diseaseTypeGson still holds older JSON, this method returns the older codes.
     */
    public int[] getDiseaseType() {
        if (TextUtils.isEmpty(this.diseaseTypeGson)) {
            return this.diseaseType != null ? this.diseaseType : new int[0];
        } else {
            // Gson builds a new array on each call, so edits to the returned array are not kept in
            // this bean.
            return gson.fromJson(this.diseaseTypeGson, int[].class);
        }
    }

    public String getDiseaseTypeGson() {
        return diseaseTypeGson;
    }

    public int getDuration() {
        return duration;
    }

    public String getEDBFlag() {
        return EDBFlag;
    }

    /**
     * Same lookup order as the other array getters: non-empty JSON, then the field, then an empty
     * array, so callers never get null here.
     */
    public int[] getEcgAVF() {
        if (TextUtils.isEmpty(this.ecgAVFGson)) {
            return this.ecgAVF != null ? this.ecgAVF : new int[0];
        } else {
            return gson.fromJson(this.ecgAVFGson, int[].class);
        }
    }

    public String getEcgAVFGson() {
        return ecgAVFGson;
    }

    public int[] getEcgAVL() {
        if (TextUtils.isEmpty(this.ecgAVLGson)) {
            return this.ecgAVL != null ? this.ecgAVL : new int[0];
        } else {
            return gson.fromJson(this.ecgAVLGson, int[].class);
        }
    }

    public String getEcgAVLGson() {
        return ecgAVLGson;
    }

    public int[] getEcgAVR() {
        if (TextUtils.isEmpty(this.ecgAVRGson)) {
            return this.ecgAVR != null ? this.ecgAVR : new int[0];
        } else {
            return gson.fromJson(this.ecgAVRGson, int[].class);
        }
    }

    public String getEcgAVRGson() {
        return ecgAVRGson;
    }

    /**
     * Decodes disease details from JSON when present. Otherwise it falls back to the array built
     * in the constructor, or to an empty array.
     */
    public EcgDiseaseInfo[] getEcgDiseaseInfoArray() {
        if (TextUtils.isEmpty(this.diseaseInfoListGson)) {
            return this.ecgDiseaseInfoArray != null ? this.ecgDiseaseInfoArray : new EcgDiseaseInfo[0];
        } else {
            return gson.fromJson(this.diseaseInfoListGson, EcgDiseaseInfo[].class);
        }
    }

    public int[] getEcgI() {
        if (TextUtils.isEmpty(this.ecgIGson)) {
            return this.ecgI != null ? this.ecgI : new int[0];
        } else {
            return gson.fromJson(this.ecgIGson, int[].class);
        }
    }

    public String getEcgIGson() {
        return ecgIGson;
    }

    public int[] getEcgII() {
        if (TextUtils.isEmpty(this.ecgIIGson)) {
            return this.ecgII != null ? this.ecgII : new int[0];
        } else {
            return gson.fromJson(this.ecgIIGson, int[].class);
        }
    }

    public String getEcgIIGson() {
        return ecgIIGson;
    }

    public int[] getEcgIII() {
        if (TextUtils.isEmpty(this.ecgIIIGson)) {
            return this.ecgIII != null ? this.ecgIII : new int[0];
        } else {
            return gson.fromJson(this.ecgIIIGson, int[].class);
        }
    }

    public String getEcgIIIGson() {
        return ecgIIIGson;
    }

    /**
     * Follows the JSON-first order, returning an empty array when neither JSON nor field holds
     * waveform details.
     */
    public EcgWaveformsInfo[] getEcgWaveformsInfoArray() {
        if (TextUtils.isEmpty(this.ecgWaveformsInfoListGson)) {
            return this.ecgWaveformsInfoArray != null ? this.ecgWaveformsInfoArray : new EcgWaveformsInfo[0];
        } else {
            return gson.fromJson(this.ecgWaveformsInfoListGson, EcgWaveformsInfo[].class);
        }
    }

    public String getEcgWaveformsInfoListGson() {
        return ecgWaveformsInfoListGson;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int[] getPowerAVF() {
        if (TextUtils.isEmpty(this.powerAVFGson)) {
            return this.powerAVF != null ? this.powerAVF : new int[0];
        } else {
            return gson.fromJson(this.powerAVFGson, int[].class);
        }
    }

    public int[] getPowerAVL() {
        if (TextUtils.isEmpty(this.powerAVLGson)) {
            return this.powerAVL != null ? this.powerAVL : new int[0];
        } else {
            return gson.fromJson(this.powerAVLGson, int[].class);
        }
    }

    public int[] getPowerAVR() {
        if (TextUtils.isEmpty(this.powerAVRGson)) {
            return this.powerAVR != null ? this.powerAVR : new int[0];
        } else {
            return gson.fromJson(this.powerAVRGson, int[].class);
        }
    }

    /**
     * The power getters have no *Gson getters or setters beside them. Their JSON columns change
     * only through the constructor and resetInvalidDataRange.
     */
    public int[] getPowerI() {
        if (TextUtils.isEmpty(this.powerIGson)) {
            return this.powerI != null ? this.powerI : new int[0];
        } else {
            return gson.fromJson(this.powerIGson, int[].class);
        }
    }

    public int[] getPowerII() {
        if (TextUtils.isEmpty(this.powerIIGson)) {
            return this.powerII != null ? this.powerII : new int[0];
        } else {
            return gson.fromJson(this.powerIIGson, int[].class);
        }
    }

    public int[] getPowerIII() {
        if (TextUtils.isEmpty(this.powerIIIGson)) {
            return this.powerIII != null ? this.powerIII : new int[0];
        } else {
            return gson.fromJson(this.powerIIIGson, int[].class);
        }
    }


    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    public void setAvgHRV(int avgHRV) {
        this.avgHRV = avgHRV;
    }


    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public void setAvgQT(int avgQT) {
        this.avgQT = avgQT;
    }


    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetectTime(TimeBean detectTime) {
        this.detectTime = detectTime;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    /**
     * Replaces the string getEcgDiseaseInfoArray decodes. An empty string makes that getter fall
     * back to ecgDiseaseInfoArray.
     */
    public void setDiseaseInfoListGson(String diseaseInfoListGson) {
        this.diseaseInfoListGson = diseaseInfoListGson;
    }

    /**
     * Changes only the field. getDiseaseType still returns the decoded diseaseTypeGson while that
     * string is non-empty, as it is after the full constructor.
     */
    public void setDiseaseType(int[] diseaseType) {
        this.diseaseType = diseaseType;
    }

    public void setDiseaseTypeGson(String diseaseTypeGson) {
        this.diseaseTypeGson = diseaseTypeGson;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Changing the key changes which existing row, if any, a later REPLACE conflict overwrites.
     */
    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }


    /**
     * Sets only the in-memory array. getEcgAVF keeps returning the decoded ecgAVFGson until that
     * string is set empty or replaced.
     */
    public void setEcgAVF(int[] ecgAVF) {
        this.ecgAVF = ecgAVF;
    }

    public void setEcgAVFGson(String ecgAVFGson) {
        this.ecgAVFGson = ecgAVFGson;
    }

    public void setEcgAVL(int[] ecgAVL) {
        this.ecgAVL = ecgAVL;
    }

    public void setEcgAVLGson(String ecgAVLGson) {
        this.ecgAVLGson = ecgAVLGson;
    }

    public void setEcgAVR(int[] ecgAVR) {
        this.ecgAVR = ecgAVR;
    }

    public void setEcgAVRGson(String ecgAVRGson) {
        this.ecgAVRGson = ecgAVRGson;
    }

    /**
     * Affects getEcgDiseaseInfoArray only when diseaseInfoListGson is null or empty.
     */
    public void setEcgDiseaseInfoArray(EcgDiseaseInfo[] ecgDiseaseInfoArray) {
        this.ecgDiseaseInfoArray = ecgDiseaseInfoArray;
    }

    /**
     * As with the other array setters, getEcgI ignores this value while ecgIGson is non-empty.
     */
    public void setEcgI(int[] ecgI) {
        this.ecgI = ecgI;
    }

    public void setEcgIGson(String ecgIGson) {
        this.ecgIGson = ecgIGson;
    }

    public void setEcgII(int[] ecgII) {
        this.ecgII = ecgII;
    }

    public void setEcgIIGson(String ecgIIGson) {
        this.ecgIIGson = ecgIIGson;
    }

    public void setEcgIII(int[] ecgIII) {
        this.ecgIII = ecgIII;
    }

    public void setEcgIIIGson(String ecgIIIGson) {
        this.ecgIIIGson = ecgIIIGson;
    }

    /**
     * Affects getEcgWaveformsInfoArray only when ecgWaveformsInfoListGson is null or empty.
     */
    public void setEcgWaveformsInfoArray(EcgWaveformsInfo[] ecgWaveformsInfoArray) {
        this.ecgWaveformsInfoArray = ecgWaveformsInfoArray;
    }

    public void setEcgWaveformsInfoListGson(String ecgWaveformsInfoListGson) {
        this.ecgWaveformsInfoListGson = ecgWaveformsInfoListGson;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Power setters assign the field alone. The matching getter uses it only while the power JSON
     * column is empty or null.
     */
    public void setPowerAVF(int[] powerAVF) {
        this.powerAVF = powerAVF;
    }

    public void setPowerAVL(int[] powerAVL) {
        this.powerAVL = powerAVL;
    }

    public void setPowerAVR(int[] powerAVR) {
        this.powerAVR = powerAVR;
    }

    public void setPowerI(int[] powerI) {
        this.powerI = powerI;
    }

    public void setPowerII(int[] powerII) {
        this.powerII = powerII;
    }

    public void setPowerIII(int[] powerIII) {
        this.powerIII = powerIII;
    }

}
