/*
 * Persists one ECG measurement and its analysis as an ActiveAndroid row in the EcgDiagnosisSqls
 * table. Array-valued data (waveforms, per-beat series, diagnosis and risk vectors, maxpower) is
 * held as JSON text columns. The two parameterized constructors either take that text directly or
 * serialize int arrays with the shared Gson instance, and the array getters parse it back. Both
 * constructors derive the unique EDBFlag key and the Date column from the same inputs, so a later
 * save with the same key replaces the earlier row. Instances sort by timeBean.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.BaseUtil;

@Table(name = "EcgDiagnosisSqls")
public class EcgDiagnosisSql extends Model implements Comparable<EcgDiagnosisSql>{

    Gson gson = new Gson();

    /**
     * Unique key with REPLACE on conflict: saving a record whose flag equals an existing row's
     * flag overwrites that row instead of adding one. Both parameterized constructors build it as
     * account-isBind-address-time-type. For example, account u1, isBind false, address AA and type
     * 3 give u1-false-AA-<time>-3, where <time> is timeBean.getDateAndClockAndSecondForDb().
     */
    @Column(name = "ECGRSlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String EDBFlag;//ECG诊断唯一标示

    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;//蓝牙标示

    @Column(name = "timeBeans")
    public TimeBean timeBean;//采样日期

    /**
     * The constructors set this from timeBean.getDateForDb(). setTimeBean refreshes neither this
     * nor EDBFlag, so the three can disagree if only the setter is used.
     */
    @Column(name = "Dates")
    public String Date;//采样时间

    @Column(name = "isBinds")
    public boolean isBind;
    @Column(name = "Accounts")
    public String Account;//账户
    @Column(name = "types")
    public int type;//详细类型
    @Column(name = "states")
    public int state;

    @Column(name = "frequencys")
    public int frequency;//手环ECG采样率
    @Column(name = "drawfrequencys")
    public int drawfrequency;//绘图率
    @Column(name = "durations")
    public int duration;//本次采样时长

    /**
     * JSON int array, read by both getDiagnosis8IntArray and getResult8.
     */
    @Column(name = "result8s")
    public String result8;//8种诊断结果String
    @Column(name = "aveHearts")
    public int aveHeart;

    @Column(name = "aveResRates")
    public int aveResRate;

    /**
     * -1 means no filtered samples: the string constructor always sets -1, and the array
     * constructor sets it for an empty array. Otherwise it holds the filtered sample count. It
     * stays 0 when the array constructor got null.
     */
    @Column(name = "filterCounts")
    public int filterCount;

    @Column(name = "aveHrvs")
    public int aveHrv;

    @Column(name = "aveQTs")
    public int aveQT;
    @Column(name = "leadSigns")
    public int leadSign;
    /**
     * JSON string array, unlike the int-array columns; see the two setMaxpower overloads.
     */
    @Column(name = "maxpowers")
    public String maxpower;
    @Column(name = "originSigns")
    public String originSign;//原始ECG波形数据
    @Column(name = "filterSignalss")
    public String filterSignals;//滤波后波形数据
    @Column(name = "ecgDetectHeartss")
    public String ecgDetectHearts;//ECG实时心率值
    @Column(name = "ecgDetectHrvss")
    public String ecgDetectHrvs;//ECG实时Hrv值
    @Column(name = "ecgDetectRrss")
    public String ecgDetectRrs;//ECG实时Rr值
    @Column(name = "ecgDetectResRatess")
    public String ecgDetectResRates;//ECG实时呼吸率
    @Column(name = "ecgDetectQtcs")
    public String ecgDetectQtcs;//ECG实时QT值
    /**
     * JSON int array; getRisk32IntArray falls back to 32 zeros when it fails to parse.
     */
    @Column(name = "risk32s")
    public String risk32Str;//疾病数组String

    @Column(name = "angioscleroticRisks")
    public int angioscleroticRisk;//动脉粥样硬化风险

    @Column(name = "chdRisks")
    public int chdRisk;//冠心病风险

    @Column(name = "diseaseRisks")
    public int diseaseRisk;//疾病风险等级
    @Column(name = "diseaseRmssds")
    public int diseaseRmssd;

    @Column(name = "fatigueIndexs")
    public int fatigueIndex;//疲劳指数

    @Column(name = "myocarditisRisks")
    public int myocarditisRisk;//心肌炎风险


    @Column(name = "pressureIndexs")
    public int pressureIndex;//压力指数

    @Column(name = "pwvMeanVals")
    public int pwvMeanVal;//PWV平均值

    @Column(name = "qrsAmps")
    public int qrsAmp;

    @Column(name = "qrsTimes")
    public int qrsTime;//QRS时间

    @Column(name = "requestIds")
    public String requestId;//请求ID

    @Column(name = "stMeanAmps")
    public int stMeanAmp;//st平均幅度

    @Column(name = "diseaseSdnns")
    public int diseaseSdnn;//SDNN

    /**
     * Stays 6 for instances made by the no-argument constructor; both other constructors overwrite
     * it with their argument.
     */
    @Column(name = "ecgmodels")
    int ecgmodel = 6;
    /**
     * No constructor sets this; only setEcgId writes it.
     */
    @Column(name = "ecgId")
    public int ecgId;

    @Column(name = "uploadflags")
    public int uploadflag;


    /**
     * Leaves every column at its default (ecgmodel 6), giving the ORM a no-argument constructor to
     * instantiate before it fills columns.
     */
    public EcgDiagnosisSql() {
    }

    /**
     * Parses result8 as a JSON int array. A malformed string makes Gson throw, since there is no
     * fallback here, unlike getFilterSignals.
     */
    public int[] getDiagnosis8IntArray() {
        return gson.fromJson(result8, int[].class);
    }

    /**
     * The per-beat series getters all follow this pattern: parse the stored JSON with no error
     * handling.
     */
    public int[] getEcgDetectHearts() {
        return gson.fromJson(ecgDetectHearts, int[].class);
    }

    public int[] getEcgDetectHrvs() {
        return gson.fromJson(ecgDetectHrvs, int[].class);
    }

    public int[] getEcgDetectQtcs() {
        return gson.fromJson(ecgDetectQtcs, int[].class);
    }

    public int[] getEcgDetectResRates() {
        return gson.fromJson(ecgDetectResRates, int[].class);
    }

    public int[] getEcgDetectRrs() {
        return gson.fromJson(ecgDetectRrs, int[].class);
    }

    /**
     * Combines the start timeBean with duration through BaseUtil to get the end of the sampling
     * window.
     */
    public TimeBean getEndTimeBean() {
        return BaseUtil.getEndTimeBean(timeBean, duration);
    }

    public int[] getFilterSignals() {
        // Null or empty text returns an empty array without reaching Gson.
        if (TextUtils.isEmpty(filterSignals)) {
            return new int[0];
        } else {
            try {
                int[] unFilter = gson.fromJson(filterSignals, int[].class);

                return unFilter;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.t("ECG波形数据").d("错误 ： EcgResultSql => filterSignals = "+filterSignals);
                return new int[0];
            }

        }
    }

    /**
     * Parses maxpower as a JSON string array.
     */
    public String[] getMaxpower() {
        return gson.fromJson(maxpower, String[].class);
    }

    /**
     * Stores already-serialized JSON unchanged.
     */
    public void setMaxpower(String maxpower) {
        this.maxpower = maxpower;
    }

    /**
     * Serializes the array to JSON first. A bare null literal argument would be ambiguous between
     * the two overloads at compile time.
     */
    public void setMaxpower (String[] maxpowerArray) {
         maxpower = gson.toJson(maxpowerArray);
    }


    /**
     * Reads originSign, the raw waveform column, not filterSignals.
     */
    public int[] getOriginSignals() {
        return gson.fromJson(originSign, int[].class);
    }

    public int[] getResult8() {
        return gson.fromJson(result8, int[].class);
    }


    /**
     * On a parse failure this returns new int[32], a 32-element array of zeros, instead of
     * throwing.
     */
    public int[] getRisk32IntArray() {
        int[] rr ;
        try{
            rr  = gson.fromJson(risk32Str, int[].class);
            return rr;
        } catch (Exception e){
            e.printStackTrace();
            return new int[32];
        }
    }

    /**
     * Orders by timeBean as TimeBean.compareTo defines, normalizing its result to -1, 0 or 1. Both
     * records need a non-null timeBean.
     */
    @Override
    public int compareTo(EcgDiagnosisSql another) {
        if(timeBean.compareTo(another.timeBean) > 0){
            return 1;
        }else if (timeBean.compareTo(another.timeBean) < 0){
            return -1;
        }else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Labels some fields by other names (leadOffType for leadSign, diagnosis8Str for result8,
        // heartRate for aveHeart, qtTime for aveQT) and also prints the Gson instance.
        return "EcgDiagnosisSql{" +
                "gson=" + gson +
                ", EDBFlag='" + EDBFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", Date='" + Date + '\'' +
                ", isBind=" + isBind +
                ", Account='" + Account + '\'' +
                ", type=" + type +
                ", state=" + state +
                ", timeBean=" + timeBean +
                ", frequency=" + frequency +
                ", drawfrequency=" + drawfrequency +
                ", duration=" + duration +
                ", originSign='" + originSign + '\'' +
                ", ecgmodel=" + ecgmodel +
                ", maxpower='" + maxpower + '\'' +
                ", ecgDetectHearts='" + ecgDetectHearts + '\'' +
                ", ecgDetectHrvs='" + ecgDetectHrvs + '\'' +
                ", ecgDetectRrs='" + ecgDetectRrs + '\'' +
                ", ecgDetectResRates='" + ecgDetectResRates + '\'' +
                ", ecgDetectQtcs='" + ecgDetectQtcs + '\'' +
                ", uploadflag=" + uploadflag +
                ", filterSignals='" + filterSignals + '\'' +
                ", filterCount=" + filterCount +
                ", leadOffType=" + leadSign +
                ", diagnosis8Str='" + result8 + '\'' +
                ", heartRate=" + aveHeart +
                ", respRate=" + aveResRate +
                ", hrv=" + aveHrv +
                ", qtTime=" + aveQT +
                ", diseaseRisk=" + diseaseRisk +
                ", pressureIndex=" + pressureIndex +
                ", fatigueIndex=" + fatigueIndex +
                ", myocarditisRisk=" + myocarditisRisk +
                ", chdRisk=" + chdRisk +
                ", angioscleroticRisk=" + angioscleroticRisk +
                ", risk32Str='" + risk32Str + '\'' +
                ", qrsTime=" + qrsTime +
                ", qrsAmp=" + qrsAmp +
                ", pwvMeanVal=" + pwvMeanVal +
                ", stMeanAmp=" + stMeanAmp +
                ", diseaseSdnn=" + diseaseSdnn +
                ", diseaseRmssd=" + diseaseRmssd +
                '}';
    }

    /**
     * Takes every array as ready JSON text and stores it unchanged, so callers must pass text the
     * getters can parse. filterCount is set to -1 here regardless of filterSignals. The risk and
     * index fields without a parameter stay 0.
     */
    public EcgDiagnosisSql(String ble, boolean isBind, String account, int type, int state, TimeBean timeBean, int frequency, int drawfrequency, int duration,
                           String diagnosis8, String risk32Str,
                           int aveHeart, int aveResRate, int aveHrv, int aveQT,
                           int leadoff, String maxpower, String originSign, String filterSignals, String ecgDetectHearts, String ecgDetectHrvs,
                           String ecgDetectRrs, String ecgDetectResRates, String ecgDetectQtcs,
                           int isUpload,
                           int ecgmodel ) {
        // Must stay identical to the key built in the array constructor, because rows from the two
        // constructors replace one another only when their keys match. timeBean must be non-null
        // here.
        this.EDBFlag = new StringBuilder().append(account)
                .append("-").append(isBind).append("-").append(ble)
                .append("-").append(timeBean.getDateAndClockAndSecondForDb())
                .append("-").append(type).toString();
        this.BluetoothAddress = ble;
        this.timeBean = timeBean;
        // The day-level string comes from the same timeBean used in the key.
        this.Date = timeBean.getDateForDb();
        this.isBind = isBind;
        this.Account = account;
        this.type = type;
        this.state = state;
        this.frequency = frequency;
        this.drawfrequency = drawfrequency;
        this.duration = duration;

        this.result8 = diagnosis8;

        this.aveHeart = aveHeart;
        this.aveResRate = aveResRate;
        this.filterCount = -1;
        this.aveHrv = aveHrv;
        this.aveQT = aveQT;
        this.leadSign = leadoff;
        this.maxpower = maxpower;
        this.originSign = originSign;
        this.filterSignals = filterSignals;
        this.ecgDetectHearts = ecgDetectHearts;
        this.ecgDetectHrvs = ecgDetectHrvs;
        this.ecgDetectRrs = ecgDetectRrs;
        this.ecgDetectResRates = ecgDetectResRates;
        this.ecgDetectQtcs = ecgDetectQtcs;
        this.risk32Str = risk32Str;
        this.ecgmodel = ecgmodel;
        this.uploadflag = isUpload;
    }

    /**
     * Serializes each non-null int array to JSON; a null array leaves its column null. maxpower
     * has no parameter here and stays null.
     */
    public EcgDiagnosisSql(String ble, boolean isBind, String account, int type, int state, TimeBean timeBean, int frequency, int drawfrequency, int duration,
                           int[] diagnosis8, int[] diseasertiskArray,
                           int aveHeart, int aveResRate, int aveHrv, int aveQT,
                           int leadoff, int[] originSignArray,
                           int[] FilterSignalArray, int[] ecgDetectHeartArray, int[] ecgDetectHrvArray,
                           int[] ecgDetectRrArray, int[] ecgDetectResRateArray, int[] ecgDetectQtcArray,
                           int isUpload,
                           int ecgmodel) {
        this.EDBFlag = new StringBuilder().append(account)
                .append("-").append(isBind).append("-").append(ble)
                .append("-").append(timeBean.getDateAndClockAndSecondForDb())
                .append("-").append(type).toString();
        this.BluetoothAddress = ble;
        this.timeBean = timeBean;
        this.Date = timeBean.getDateForDb();
        this.isBind = isBind;
        this.Account = account;
        this.type = type;
        this.state = state;

        this.frequency = frequency;
        this.drawfrequency = drawfrequency;
        this.duration = duration;

        if (diagnosis8 != null) {
            this.result8 = gson.toJson(diagnosis8);
        }
        if (diseasertiskArray != null) {
            this.risk32Str = gson.toJson(diseasertiskArray);
        }

        this.aveHeart = aveHeart;
        this.aveResRate = aveResRate;
        this.aveHrv = aveHrv;
        this.aveQT = aveQT;
        this.leadSign = leadoff;

        if (originSignArray != null) {
            this.originSign = gson.toJson(originSignArray);
        }
        if (FilterSignalArray != null) {
            // An empty array gives filterCount -1 and stores "[]"; 2500 samples give filterCount
            // 2500. A null array leaves filterCount at 0 and filterSignals null.
            if (FilterSignalArray.length <= 0) {
                this.filterCount = -1;
            } else {
                this.filterCount = FilterSignalArray.length;
            }
            this.filterSignals = gson.toJson(FilterSignalArray);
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
        this.uploadflag = isUpload;
        this.ecgmodel = ecgmodel;
    }

    public String getAccount() {
        return Account;
    }

    public int getAngioscleroticRisk() {
        return angioscleroticRisk;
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

    public int getChdRisk() {
        return chdRisk;
    }

    public String getDate() {
        return Date;
    }

    public int getDiseaseRisk() {
        return diseaseRisk;
    }

    public int getDiseaseRmssd() {
        return diseaseRmssd;
    }

    public int getDiseaseSdnn() {
        return diseaseSdnn;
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

    public int getFatigueIndex() {
        return fatigueIndex;
    }

    public int getFilterCount() {
        return filterCount;
    }

    public int getFrequency() {
        return frequency;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Alias of getLeadSign; both read leadSign.
     */
    public int getLeadOffType() {
        return leadSign;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public int getMyocarditisRisk() {
        return myocarditisRisk;
    }

    public String getOriginSign() {
        return originSign;
    }

    public int getPressureIndex() {
        return pressureIndex;
    }

    public int getPwvMeanVal() {
        return pwvMeanVal;
    }

    public int getQrsAmp() {
        return qrsAmp;
    }

    public int getQrsTime() {
        return qrsTime;
    }

    /**
     * Alias of getAveQT; both read aveQT.
     */
    public int getQtTime() {
        return aveQT;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRisk32Str() {
        return risk32Str;
    }

    public int getStMeanAmp() {
        return stMeanAmp;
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

    public void setAngioscleroticRisk(int angioscleroticRisk) {
        this.angioscleroticRisk = angioscleroticRisk;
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

    public void setChdRisk(int chdRisk) {
        this.chdRisk = chdRisk;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDiseaseRisk(int diseaseRisk) {
        this.diseaseRisk = diseaseRisk;
    }

    public void setDiseaseRmssd(int diseaseRmssd) {
        this.diseaseRmssd = diseaseRmssd;
    }

    public void setDiseaseSdnn(int diseaseSdnn) {
        this.diseaseSdnn = diseaseSdnn;
    }

    public void setDrawfrequency(int drawfrequency) {
        this.drawfrequency = drawfrequency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }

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

    public void setFatigueIndex(int fatigueIndex) {
        this.fatigueIndex = fatigueIndex;
    }

    public void setFilterCount(int filterCount) {
        this.filterCount = filterCount;
    }

    public void setFilterSignals(String filterSignals) {
        this.filterSignals = filterSignals;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /**
     * Alias of setLeadSign; both write leadSign.
     */
    public void setLeadOffType(int leadSign) {
        this.leadSign = leadSign;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public void setMyocarditisRisk(int myocarditisRisk) {
        this.myocarditisRisk = myocarditisRisk;
    }

    public void setOriginSign(String originSign) {
        this.originSign = originSign;
    }

    public void setPressureIndex(int pressureIndex) {
        this.pressureIndex = pressureIndex;
    }

    public void setPwvMeanVal(int pwvMeanVal) {
        this.pwvMeanVal = pwvMeanVal;
    }

    public void setQrsAmp(int qrsAmp) {
        this.qrsAmp = qrsAmp;
    }

    public void setQrsTime(int qrsTime) {
        this.qrsTime = qrsTime;
    }

    /**
     * Writes aveQT, the same as setAveQT.
     */
    public void setQtTime(int qtTime) {
        this.aveQT = qtTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResult8(String result8) {
        this.result8 = result8;
    }

    public void setRisk32Str(String risk32Str) {
        this.risk32Str = risk32Str;
    }

    public void setStMeanAmp(int stMeanAmp) {
        this.stMeanAmp = stMeanAmp;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadflag(int uploadflag) {
        this.uploadflag = uploadflag;
    }
}
