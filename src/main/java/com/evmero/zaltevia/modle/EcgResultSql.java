/*
 * Persists one ECG measurement result as an ActiveAndroid row. Scalar summaries such as averages,
 * durations and lead sign go in plain columns, and each series goes in as JSON text. The string
 * constructor stores the series text as given. The array constructor serializes int arrays with
 * Gson and derives filterCount from the filtered signal length. Both build the unique EDBFlag key
 * and the Date column from the same timeBean, so saving a record with an identical key replaces
 * the earlier row. The array getters decode the JSON on every call, and compareTo orders records
 * by timeBean.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.BaseUtil;

/**
 * ecg 结果存储bean
 */
@Table(name = "EcgResultSqls")
public class EcgResultSql extends Model implements Comparable<EcgResultSql> {
    /**
     * Neither constructor sets it; only setRequestId fills it.
     */
    @Column(name = "requestIds")
    String requestId;// 请求id
    /**
     * The constructors build it from account, isBind, address, timeBean and type, joined with "-".
     * The column is unique with REPLACE, so saving a row whose flag already exists overwrites that
     * row instead of adding a new one.
     */
    @Column(name = "ECGRSlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String EDBFlag; // 唯一标识
    @Column(name = "ecgId")
    public int ecgId;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "isBinds")
    public boolean isBind;
    @Column(name = "Accounts")
    public String Account;
    /**
     * The constructors fill it from timeBean.getDateForDb(); setTimeBean does not refresh it.
     */
    @Column(name = "Dates")
    public String Date;
    @Column(name = "timeBeans")
    public TimeBean timeBean;
    @Column(name = "types")
    public int type;
    @Column(name = "states")
    public int state;
    @Column(name = "frequencys")
    public int frequency;
    @Column(name = "drawfrequencys")
    public int drawfrequency;
    @Column(name = "durations")
    public int duration;// 持续时间
    /**
     * Stored as a JSON int array and decoded by getResult8.
     */
    @Column(name = "result8s")
    public String result8;// 结果参数
    @Column(name = "aveHearts")
    public int aveHeart;
    @Column(name = "aveResRates")
    public int aveResRate;
    @Column(name = "aveHrvs")
    public int aveHrv;
    @Column(name = "aveQTs")
    public int aveQT;
    @Column(name = "leadSigns")
    public int leadSign;
    /**
     * In the array constructor, an empty filtered array gives -1, a null array leaves the default
     * 0, and 500 samples give 500. The string constructor always writes -1.
     */
    @Column(name = "filterCounts")
    int filterCount;// 滤波数据量，无数据时为 -1
    /**
     * Starts at 1, which the string constructor keeps; the array constructor overwrites it with
     * its ecgModel argument.
     */
    @Column(name = "ecgmodels")
    int ecgmodel = 1;
    /**
     * Holds the JSON text of a String array, written by setMaxpower and read by getMaxpower. The
     * string constructor stores its argument unchanged, and the array constructor never sets it.
     */
    @Column(name = "maxpowers")
    public String maxpower;

    @Column(name = "originSigns")
    public String originSign;

    @Column(name = "filterSignalss")
    public String filterSignals;

    @Column(name = "ecgDetectHeartss")
    public String ecgDetectHearts;

    @Column(name = "ecgDetectHrvss")
    public String ecgDetectHrvs;
    @Column(name = "ecgDetectRrss")
    public String ecgDetectRrs;
    @Column(name = "ecgDetectResRatess")
    public String ecgDetectResRates;
    @Column(name = "ecgDetectQtcs")
    public String ecgDetectQtcs;

    /**
     * Only the array constructor or setUploadflag sets it; otherwise it stays 0.
     */
    @Column(name = "uploadflags")
    int uploadflag;// 上传标志

    Gson gson = new Gson();

    public EcgResultSql() {
        super();
    }

    /**
     * Decodes on every call. A null column gives null from Gson, and text that is not an int array
     * throws, because unlike getFilterSignals there is no guard.
     */
    public int[] getEcgDetectHearts() {
        int[] ares = gson.fromJson(ecgDetectHearts, int[].class);
        return ares;
    }

    public int[] getEcgDetectHrvs() {
        int[] ares = gson.fromJson(ecgDetectHrvs, int[].class);
        return ares;
    }

    public int[] getEcgDetectQtcs() {
        int[] ares = gson.fromJson(ecgDetectQtcs, int[].class);
        return ares;
    }

    public int[] getEcgDetectResRates() {
        int[] ares = gson.fromJson(ecgDetectResRates, int[].class);
        return ares;
    }

    public int[] getEcgDetectRrs() {
        int[] ares = gson.fromJson(ecgDetectRrs, int[].class);
        return ares;
    }

    /**
     * Computed on demand by BaseUtil from the start timeBean and duration; nothing is stored.
     */
    public TimeBean getEndTimeBean() {
        return BaseUtil.getEndTimeBean(timeBean, duration);
    }

    /**
     * A null or empty column returns an empty array. Text that Gson cannot parse is logged and
     * also yields an empty array, so bad stored data raises no exception to the caller.
     */
    public int[] getFilterSignals() {
        if (filterSignals == null || filterSignals.equals("")) {
            return new int[0];
        }
        int[] ares;
        try {
            ares = gson.fromJson(filterSignals, int[].class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t("ECG波形数据").d("错误 ： EcgResultSql => filterSignals = " + filterSignals);
            ares = new int[0];
        }

        return ares;
    }

    /**
     * Counterpart of setMaxpower; a null column gives null.
     */
    public String[] getMaxpower() {
        return gson.fromJson(maxpower, String[].class);
    }

    /**
     * Reads the originSign column as an int array, with the same unguarded decoding as the other
     * series getters.
     */
    public int[] getOriginSignals() {
        int[] ares = gson.fromJson(originSign, int[].class);
        return ares;
    }

    public int[] getResult8() {
        int[] ares = gson.fromJson(result8, int[].class);
        return ares;
    }

    public void setMaxpower(String[] maxpower) {
        this.maxpower = gson.toJson(maxpower);
    }

    /**
     * Prints series lengths rather than contents. Each listed series is decoded twice per call,
     * and the null checks cover columns for which Gson returns null.
     */
    @Override
    public String toString() {
        return "EcgResultSql{" +
                "EDBFlag='" + EDBFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", Date='" + Date + '\'' +
                ", isBind=" + isBind +
                ", Account='" + Account + '\'' +
                ", type=" + type +
                ", state=" + state +
                ", timeBean=" + timeBean +
                ", frequency=" + frequency +
                ", duration=" + duration +
                ", result8=" + result8 +
                ", aveHeart=" + aveHeart +
                ", aveResRate=" + aveResRate +
                ", aveHrv=" + aveHrv +
                ", aveQT=" + aveQT +
                ", leadSign=" + leadSign +
                ", ecgId=" + ecgId +
                ", filterSignals=" + (getFilterSignals() != null ? getFilterSignals().length : "") +
                ", ecgDetectHearts=" + (getEcgDetectHearts() != null ? getEcgDetectHearts().length : "") +
                ", ecgDetectHrvs=" + (getEcgDetectHrvs() != null ? getEcgDetectHrvs().length : "") +
                ", ecgDetectRrs=" + (getEcgDetectRrs() != null ? getEcgDetectRrs().length : "") +
                ", ecgDetectResRates=" + (getEcgDetectResRates() != null ? getEcgDetectResRates().length : "") +
                '}';
    }

    /**
     * Ordering depends only on timeBean. TimeBean.compareTo is called up to twice and its result
     * is collapsed to 1, 0 or -1, so two records with equal times compare equal even when their
     * types differ.
     */
    @Override
    public int compareTo(EcgResultSql o) {
        if (this.timeBean.compareTo(o.timeBean) > 0) {
            return 1;
        } else if (this.timeBean.compareTo(o.timeBean) == 0) {
            return 0;
        }
        return -1;
    }


    /**
     * Takes every series already as JSON text and stores it unchecked. filterCount is fixed at -1,
     * and ecgmodel and uploadflag keep their defaults. headPassWard is both part of EDBFlag and
     * the BluetoothAddress column.
     */
    public EcgResultSql(String headPassWard, boolean isBind, String account, int type, int state, TimeBean timeBean, int frequency, int drawfrequency, int duration, String result8, int ave_Heart, int ave_ResRate, int ave_Hrv, int ave_QT, int leadSign, String maxpower, String originSign, String filterSignals, String ecgDetectHearts, String ecgDetectHrvs, String ecgDetectRrs, String ecgDetectResRates, String ecgDetectQtcs) {
        // The key order is account, isBind, headPassWard, the timeBean date-and-second text, then
        // type, joined with "-". Changing this changes which saved rows get replaced.
        EDBFlag = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", headPassWard)
                .append("-").append(timeBean.getDateAndClockAndSecondForDb())
                .append("-").append(type).toString();
        this.BluetoothAddress = headPassWard;

        this.timeBean = timeBean;
        // Date comes from the same timeBean as the key, so the two agree at construction.
        this.Date = timeBean.getDateForDb();
        this.isBind = isBind;
        this.Account = account;
        this.type = type;
        this.state = state;
        this.frequency = frequency;
        this.drawfrequency = drawfrequency;
        this.duration = duration;
        this.result8 = result8;
        this.aveHeart = ave_Heart;
        this.aveResRate = ave_ResRate;
        this.filterCount = -1;
        this.aveHrv = ave_Hrv;
        this.aveQT = ave_QT;
        this.leadSign = leadSign;
        this.maxpower = maxpower;
        this.originSign = originSign;
        this.filterSignals = filterSignals;
        this.ecgDetectHearts = ecgDetectHearts;
        this.ecgDetectHrvs = ecgDetectHrvs;
        this.ecgDetectRrs = ecgDetectRrs;
        this.ecgDetectResRates = ecgDetectResRates;
        this.ecgDetectQtcs = ecgDetectQtcs;
    }

    /**
     * Array variant: each non-null array is serialized with this instance's Gson. A null array
     * leaves its column null, which the unguarded getters then return as null.
     */
    public EcgResultSql(String headPassWard, boolean isBind, String account, int type, int state, TimeBean timeBean, int frequency, int drawfrequency, int duration, int[] result8Array, int ave_Heart, int ave_ResRate, int ave_Hrv, int ave_QT, int leadSign, int[] originSignArray, int[] filterSignalArray, int[] ecgDetectHeartArray, int[] ecgDetectHrvArray, int[] ecgDetectRrArray, int[] ecgDetectResRateArray, int[] ecgDetectQtcArray, int uploadflag, int ecgModel) {
        // Uses the same key recipe as the string constructor, so records built either way with the
        // same inputs share a flag and replace each other.
        EDBFlag = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", headPassWard)
                .append("-").append(timeBean.getDateAndClockAndSecondForDb())
                .append("-").append(type).toString();
        this.BluetoothAddress = headPassWard;

        this.timeBean = timeBean;
        this.Date = timeBean.getDateForDb();
        this.isBind = isBind;
        this.Account = account;
        this.type = type;
        this.state = state;
        this.frequency = frequency;
        this.drawfrequency = drawfrequency;
        this.duration = duration;
        this.aveHeart = ave_Heart;
        this.aveResRate = ave_ResRate;
        this.aveHrv = ave_Hrv;
        this.aveQT = ave_QT;
        this.leadSign = leadSign;
        this.ecgmodel = ecgModel;

        // result8 and originSign stay null when their arrays are null.
        if (result8Array != null) {
            this.result8 = gson.toJson(result8Array);
        }

        if (originSignArray != null) {
            this.originSign = gson.toJson(originSignArray);
        }

        // Example: a 250-sample filtered array stores filterCount 250 and its JSON. An empty array
        // stores -1 and the text "[]". A null array skips this block entirely.
        if (filterSignalArray != null) {
            if (filterSignalArray.length <= 0) {
                this.filterCount = -1;
            } else {
                this.filterCount = filterSignalArray.length;
            }
            this.filterSignals = gson.toJson(filterSignalArray);
        }


        if (ecgDetectHeartArray != null) {
            this.ecgDetectHearts = gson.toJson(ecgDetectHeartArray);
        }
        if (ecgDetectHrvArray != null) {
            this.ecgDetectHrvs = gson.toJson(ecgDetectHrvArray);
        }
        if (ecgDetectRrArray != null) {
            this.ecgDetectRrs = gson.toJson(ecgDetectRrArray);
        }
        if (ecgDetectResRateArray != null) {
            this.ecgDetectResRates = gson.toJson(ecgDetectResRateArray);
        }
        if (ecgDetectQtcArray != null) {
            this.ecgDetectQtcs = gson.toJson(ecgDetectQtcArray);
        }

        this.uploadflag = uploadflag;
    }


    public String getAccount() {
        return Account;
    }

    public int getAveHeart() {
        return aveHeart;
    }

    public int getAveHrv() {
        return aveHrv;
    }

    public int getAveQT() {
        return aveQT;
    }

    public int getAveResRate() {
        return aveResRate;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public int getDrawfrequency() {
        return drawfrequency;
    }

    public int getDuration() {
        return duration;
    }

    public String getEDBFlag() {
        return EDBFlag;
    }

    public int getEcgId() {
        return ecgId;
    }

    public int getEcgmodel() {
        return ecgmodel;
    }

    /**
     * -1 means the filtered array was empty or the string constructor was used; 0 means no
     * filtered array was given.
     */
    public int getFilterCount() {
        return filterCount;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getState() {
        return state;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public int getType() {
        return type;
    }

    public int getUploadflag() {
        return uploadflag;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public void setAveQT(int aveQT) {
        this.aveQT = aveQT;
    }

    public void setAveResRate(int aveResRate) {
        this.aveResRate = aveResRate;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDrawfrequency(int drawfrequency) {
        this.drawfrequency = drawfrequency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Replaces the derived key, and the unique REPLACE rule then applies to this value on save.
     */
    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }

    /**
     * Expects JSON int array text and stores it as is; unlike setMaxpower, it does no conversion.
     */
    public void setEcgDetectHearts(String ecgDetectHearts) {
        this.ecgDetectHearts = ecgDetectHearts;
    }

    public void setEcgDetectHrvs(String ecgDetectHrvs) {
        this.ecgDetectHrvs = ecgDetectHrvs;
    }

    public void setEcgDetectQtcs(String ecgDetectQtcs) {
        this.ecgDetectQtcs = ecgDetectQtcs;
    }

    public void setEcgDetectResRates(String ecgDetectResRates) {
        this.ecgDetectResRates = ecgDetectResRates;
    }

    public void setEcgDetectRrs(String ecgDetectRrs) {
        this.ecgDetectRrs = ecgDetectRrs;
    }

    public void setEcgId(int ecgId) {
        this.ecgId = ecgId;
    }

    public void setEcgmodel(int ecgmodel) {
        this.ecgmodel = ecgmodel;
    }

    public void setFilterCount(int filterCount) {
        this.filterCount = filterCount;
    }

    /**
     * Does not update filterCount.
     */
    public void setFilterSignals(String filterSignals) {
        this.filterSignals = filterSignals;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public void setOriginSign(String originSign) {
        this.originSign = originSign;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResult8(String result8) {
        this.result8 = result8;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Does not recompute Date or EDBFlag.
     */
    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Does not change EDBFlag, which still carries the type given at construction.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUploadflag(int uploadflag) {
        this.uploadflag = uploadflag;
    }
}
