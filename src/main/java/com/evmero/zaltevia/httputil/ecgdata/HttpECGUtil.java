/*
 * Keeps one account's ECG records in step with a server through CHttpUtilCommon. On download, the
 * last stored sync time goes out with the request. The response's time and type are saved as a new
 * EcgResultVersion row. Each returned record with a nonzero state is then turned into an
 * EcgDiagnosisSql or EcgResultSql row, with its arrays stored as JSON text. On upload, rows whose
 * upload flag is 0 are packed into one JSON body; when the server replies, a new version row is
 * saved and every sent row is flagged 1. All outcomes are handled in rx Subscriber callbacks.
 */
package com.evmero.zaltevia.httputil.ecgdata;

import android.text.TextUtils;

import app.logging.StringFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.TEcg;
import com.evmero.zaltevia.httputil.bean.TEcgRepson;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.EcgResultVersion;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.List;

import androidx.collection.ArrayMap;

import rx.Subscriber;

/**
 * Holds only the account and app version given at construction, so one instance serves one
 * account; every query and every saved row goes through these two values.
 */
public class HttpECGUtil {

    /**
     * Used as the Accounts filter in every select and as the owner passed into each row built from
     * server data.
     */
    String account;
    /**
     * Passed to CHttpUtilCommon.getInstance on every download and upload call.
     */
    String apperversion;
    static final String TAG = "HttpECGUtil";

    public HttpECGUtil(String account, String apperversion) {
        this.account = account;
        this.apperversion = apperversion;
    }

    /**
     * 下载ecg数据
     */
    public void downLoadEcg() {
        // Starts from the time stored by the previous sync, or from the epoch default when none
        // exists, so the request resumes where the last saved EcgResultVersion left off.
        String uploadTime = getUploadTime();
        Logger.t(TAG).i("downLoadEcg: uploadTime=" + uploadTime);
        ArrayMap<String,String> requestParams = new ArrayMap<>();

        // The dataType value "1" is the same value getUploadTime filters on in the types column,
        // which ties this request to the version row it reads.
        requestParams.put("dataType", "1");
        requestParams.put("time", uploadTime);
        requestParams.put("dataCount", "0");
        requestParams.put("dayCount", "0");

        // Results are handled only in this subscriber; downLoadEcg itself saves nothing and
        // returns after handing the request to CHttpUtilCommon.
        Subscriber<TEcg> subscriber = new Subscriber<TEcg>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                // The error path only logs the stack, so no version row is written and the next
                // call sends the same start time again.
                Logger.t(TAG).i("downLoadEcg error:");
                StackTraceElement[] stackTrace = e.getStackTrace();
                for (StackTraceElement stackTraceElement : stackTrace) {
                    Logger.t(TAG).i("onError: " + stackTraceElement.toString());
                }


            }

            @Override
            public void onNext(TEcg tEcg) {
                Logger.t(TAG).i("onNext: downLoadEcg:" + tEcg);
                // The version row is saved before the record list is checked. A response with no
                // records still stores the new time, and records that fail while saving are not
                // asked for again from an older time.
                new EcgResultVersion(account, tEcg.getTime(), tEcg.getType()).save();

                List<TEcg.EcgData> ecgDataList = tEcg.getDatas();
                if (ecgDataList == null || ecgDataList.isEmpty()) {
                    return;
                }
                // Only non-empty lists reach saveEcgData, so that method never sees a null list
                // from this path.
                saveEcgData(ecgDataList);
            }
        };
        // The parameter map and subscriber are handed to the instance that getInstance returns for
        // the app version; the response type TEcg drives onNext.
        CHttpUtilCommon.getInstance(apperversion).downloadEcgData(requestParams, subscriber);
    }

    /**
     * 保存EcgData数据
     */
    public void saveEcgData(List<TEcg.EcgData> ecgDataList) {
        // Converts each downloaded record into a local row. The numeric fields go through
        // BaseUtil.getInterValue, and the array fields are stored as JSON text through getJsonStr.
        for (int i = 0; i < ecgDataList.size(); i++) {
            TEcg.EcgData ecgData = ecgDataList.get(i);

            // A record whose state converts to 0 is skipped before anything is built, so neither
            // its TimeBean nor its row is saved.
            int state_plus = BaseUtil.getInterValue(ecgData.getState());

            if (state_plus == 0) {
                continue;
            }
            // Builds the record's time from the separate date and testTime strings; malformed
            // parts leave the matching TimeBean fields unset rather than failing.
            TimeBean time = getDateBean(ecgData.getDate(), ecgData.getTestTime());
            String bluetoothAddress = ecgData.getMac();
            int type = BaseUtil.getInterValue(ecgData.getType());
            int duration = BaseUtil.getInterValue(ecgData.getDuration());

            int result1 = BaseUtil.getInterValue(ecgData.getResult1());
            int result2 = BaseUtil.getInterValue(ecgData.getResult2());
            int result3 = BaseUtil.getInterValue(ecgData.getResult3());
            int result4 = BaseUtil.getInterValue(ecgData.getResult4());
            int result5 = BaseUtil.getInterValue(ecgData.getResult5());
            int result6 = BaseUtil.getInterValue(ecgData.getResult6());
            int result7 = BaseUtil.getInterValue(ecgData.getResult7());
            int result8 = BaseUtil.getInterValue(ecgData.getResult8());
            // The eight scalar results are packed in order into one array and stored as a single
            // JSON string; for example, results 3,0,0,0,0,0,0,1 become "[3,0,0,0,0,0,0,1]".
            // uploadEcg unpacks them again by index.
            int[] result8Array = new int[]{result1, result2, result3, result4, result5, result6, result7, result8};
            String ecgDataResult8String = getJsonStr(result8Array);

            int ecgSampleRate = BaseUtil.getInterValue(ecgData.getFrequency());
            int ecgDrawRate = BaseUtil.getInterValue(ecgData.getUploadFrequency());
            int aveHeat = BaseUtil.getInterValue(ecgData.getAveHeart());
            int aveResp = BaseUtil.getInterValue(ecgData.getAveResRate());
            int aveHrv = BaseUtil.getInterValue(ecgData.getAveHrv());
            int aveQTC = BaseUtil.getInterValue(ecgData.getAveQT());
            int leadSign = BaseUtil.getInterValue(ecgData.getLead());
            int ecgType = BaseUtil.getInterValue(ecgData.getEcgType());

            List<String> originalSignals = ecgData.getOriginalSignals();
            // Both forms of the original signals are kept: the raw JSON with any "$" suffixes
            // intact, and the stripped copy from getOriginSign, which the row constructors take as
            // separate arguments.
            String originalSignalsStr = getJsonStr(originalSignals);
            String originalSignalsString = getOriginSign(originalSignalsStr);

            String filterSignalsStr = getJsonStr(ecgData.getFilterSignals());

            String heartsStr = getJsonStr(ecgData.getHearts());

            String hrvsStr = getJsonStr(ecgData.getHrvs());

            String resRatesStr = getJsonStr(ecgData.getResRates());

            String rrsStr = getJsonStr(ecgData.getRrs());

            String qtsStr = getJsonStr(ecgData.getQts());

            String risk32IntListStr = getJsonStr(ecgData.getRiskParamArr());

            Logger.t(TAG).i("下载了ECG数据：类型 = " + ecgData.getEcgType());
            Logger.t(TAG).i("下载了ECG数据：" + ecgData.toString());

            // ECG types 6, 9, 10 and 11 are stored as diagnosis records
            boolean isDiagnosis = false;
            // The diagnosis test parses the raw ecgType string on its own, separately from the
            // ecgType int above. A null or non-numeric value only prints a stack trace and leaves
            // isDiagnosis false, so the record goes to EcgResultSql. For example, "9" is stored as
            // a diagnosis and "7" is not.
            if (ecgData.getEcgType() != null) {
                try {
                    int ecgC147 = Integer.parseInt(ecgData.getEcgType());
                    isDiagnosis = ecgC147 == 6
                            || ecgC147 == 9
                            || ecgC147 == 10
                            || ecgC147 == 11;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isDiagnosis) {
                // Diagnosis rows take the risk parameter array as an extra argument and a constant
                // 1 before ecgType. The plain EcgResultSql constructor below takes neither.
                EcgDiagnosisSql ecgResultSql = new EcgDiagnosisSql(
                        bluetoothAddress, true, account, type, state_plus, time,
                        ecgSampleRate, ecgDrawRate, duration,
                        ecgDataResult8String, risk32IntListStr, aveHeat, aveResp, aveHrv, aveQTC, leadSign,
                        originalSignalsStr,
                        originalSignalsString,
                        filterSignalsStr,
                        heartsStr,
                        hrvsStr,
                        rrsStr,
                        resRatesStr,
                        qtsStr,
                        1,
                        ecgType
                );
                // These diagnosis metrics exist only on EcgDiagnosisSql; uploadEcg_diagnosis reads
                // each one back under its own JSON key.
                int diseaseRisk = BaseUtil.getInterValue(ecgData.getDiseaseRisk());
                ecgResultSql.setDiseaseRisk(diseaseRisk);
                int pressureIndex = BaseUtil.getInterValue(ecgData.getPressureIndex());
                ecgResultSql.setPressureIndex(pressureIndex);
                int fatigueIndex = BaseUtil.getInterValue(ecgData.getFatigueIndex());
                ecgResultSql.setFatigueIndex(fatigueIndex);
                int myocarditis = BaseUtil.getInterValue(ecgData.getMyocarditisRisk());
                ecgResultSql.setMyocarditisRisk(myocarditis);
                int chdRisk = BaseUtil.getInterValue(ecgData.getChdRisk());
                ecgResultSql.setChdRisk(chdRisk);

                int angiosclerosisRisk = BaseUtil.getInterValue(ecgData.getAngiosclerosisRisk());
                // The setter is spelled angiosclerotic while the server field is angiosclerosis;
                // uploadEcg_diagnosis maps it back to the angiosclerosisRisk key.
                ecgResultSql.setAngioscleroticRisk(angiosclerosisRisk);

                int qrsTime = BaseUtil.getInterValue(ecgData.getQrsTime());
                ecgResultSql.setQrsTime(qrsTime);
                int qrsAmp = BaseUtil.getInterValue(ecgData.getQrsAmp());
                ecgResultSql.setQrsAmp(qrsAmp);

                int pwvMeanVal = BaseUtil.getInterValue(ecgData.getPwvMeanVal());
                ecgResultSql.setPwvMeanVal(pwvMeanVal);
                int stMeanAmp = BaseUtil.getInterValue(ecgData.getStMeanAmp());
                ecgResultSql.setStMeanAmp(stMeanAmp);
                int diseaseSdnn = BaseUtil.getInterValue(ecgData.getDiseaseSdnn());
                ecgResultSql.setDiseaseSdnn(diseaseSdnn);
                int diseaseRmssd = BaseUtil.getInterValue(ecgData.getDiseaseRmssd());
                ecgResultSql.setDiseaseRmssd(diseaseRmssd);

                // filterCount is passed through as the server sent it, without the int conversion
                // used for the other fields.
                ecgResultSql.setFilterCount(ecgData.getFilterCount());


                // Rows built from server data are flagged 1, so the uploadflags=0 selects used by
                // both upload methods do not send them back.
                ecgResultSql.setUploadflag(1);
                ecgResultSql.setEcgmodel(ecgType);
                //更新Id
                ecgResultSql.setRequestId(ecgData.getRequestId());
                // The TimeBean handed to the constructor is saved before the record that was built
                // with it, in both branches.
                time.save();
                ecgResultSql.save();
                // Skips the plain EcgResultSql path, so each record is stored in exactly one of
                // the two tables.
                continue;
            }
            // Non-diagnosis records keep the common fields only. The risk array and the disease
            // metrics present on the downloaded record are not stored here.
            EcgResultSql ecgResultSql = new EcgResultSql(
                    bluetoothAddress, true, account, type, state_plus, time,
                    ecgSampleRate, ecgDrawRate, duration,
                    ecgDataResult8String, aveHeat, aveResp, aveHrv, aveQTC, leadSign,
                    originalSignalsStr,
                    originalSignalsString,
                    filterSignalsStr,
                    heartsStr,
                    hrvsStr,
                    rrsStr,
                    resRatesStr,
                    qtsStr
            );
            ecgResultSql.setFilterCount(ecgData.getFilterCount());
            ecgResultSql.setUploadflag(1);
            ecgResultSql.setEcgmodel(ecgType);
            //更新Id
            ecgResultSql.setRequestId(ecgData.getRequestId());
            time.save();
            ecgResultSql.save();
        }
    }

    /**
     * Parses a JSON array of strings and returns it re-serialized with each element cut at its
     * first "$". When the parse yields null or an empty array, the empty string is returned
     * instead of "[]".
     */
    public String getOriginSign(String originalSignalsStr) {
        // Each signal may carry a "$" suffix; only the part before it is kept
        String originalSignalsString = "";
        String[] splites = StringFormatter.fromJson(originalSignalsStr, String[].class);
        if (splites == null || splites.length == 0) {
            return originalSignalsString;
        } else {
            String[] originalSignalNews = new String[splites.length];
            for (int j = 0; j < splites.length; j++) {
                String splite = splites[j];
                if (splite.contains("$")) {
                    // The "$" is escaped because String.split takes a regular expression, in which
                    // a bare "$" would only match the end of input. For example, "12,34$5" splits
                    // into "12,34" and "5", and the first part is kept.
                    String[] split = splite.split("\\$");
                    // String.split drops trailing empty strings, so an element that is just "$"
                    // splits into an empty array and is kept unchanged by the else branch. An
                    // element starting with "$", such as "$abc", yields an empty first part, which
                    // is kept.
                    if (split != null && split.length >= 1) {
                        String s = split[0];
                        originalSignalNews[j] = s;
                    } else {
                        originalSignalNews[j] = splite;
                    }
                } else {
                    originalSignalNews[j] = splite;
                }
            }
            // The cleaned array is written back as JSON so it can be stored like the other signal
            // strings.
            originalSignalsString = new Gson().toJson(originalSignalNews);
        }
        return originalSignalsString;

    }

    /**
     * 获取服务器上传时间。
     */
    public String getUploadTime() {
        // Falls back to the epoch-start timestamp when no version row exists or its downTime is
        // empty, which makes the first download ask for everything since then.
        String uploadTime = "1970-01-01 00:00:00";
        // executeSingle returns one matching row for this account with types "1", and the request
        // time comes from that row's downTime.
        EcgResultVersion ecgResultVersion = StringFormatter.selectFrom(EcgResultVersion.class).where("Accounts=?", account).where("types=?", "1").executeSingle();
        if (ecgResultVersion != null) {
            String downTime = ecgResultVersion.getDownTime();
            if (!TextUtils.isEmpty(downTime)) {
                uploadTime = downTime;
            }
        }
        return uploadTime;
    }

    /**
     * Reads fixed character positions rather than parsing a format: year from 0 to 4, month from 5
     * to 7, day from 8 to 10. The separator characters are never checked.
     */
    public TimeBean getDateBean(String date, String testTime) {
        TimeBean timeBean = new TimeBean();
        /**
         * yyyy-MM-dd
         */
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            // A date shorter than 10 characters returns a TimeBean with no fields set, and
            // testTime is then ignored as well.
            return timeBean;
        }
        int year = BaseUtil.getInterValue(date.substring(0, 4));
        int month = BaseUtil.getInterValue(date.substring(5, 7));
        int day = BaseUtil.getInterValue(date.substring(8, 10));
        timeBean.setYear(year);
        timeBean.setMonth(month);
        timeBean.setDay(day);

        // With a valid date but a testTime shorter than 8 characters, only year, month and day are
        // set.
        if (TextUtils.isEmpty(testTime) || testTime.length() < 8) {
            return timeBean;
        }
        /**
         * HH:mm:ss
         */
        int hour = BaseUtil.getInterValue(testTime.substring(0, 2));
        // For "08:30:15" the substrings "08", "30" and "15" give hour 8, minute 30 and second 15.
        int minute = BaseUtil.getInterValue(testTime.substring(3, 5));
        int second = BaseUtil.getInterValue(testTime.substring(6, 8));
        timeBean.setHour(hour);
        timeBean.setMinute(minute);
        timeBean.setSecond(second);
        return timeBean;
    }

    /**
     * 上传ecg数据
     */
    public void uploadEcg() {
        // Sends every pending EcgResultSql row for the account in one request. Nothing is sent
        // when the select returns null or no rows.
        List<EcgResultSql> ecgDataList = getEcgDataList();
        if (ecgDataList == null || ecgDataList.isEmpty()) {
            return;
        }

        /**
         * JSON上传数据
         */
        JsonObject jsonObject = new JsonObject();
        // The top-level type is the same "1" that download sends as dataType; both upload methods
        // use it.
        jsonObject.addProperty("type", "1");
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < ecgDataList.size(); i++) {
            EcgResultSql ecgResultSql = ecgDataList.get(i);

            TimeBean timeBean = ecgResultSql.getTimeBean();
            JsonObject jsonObjectSigle = new JsonObject();
            // Date and time go back out as separate date and testTime fields, the same pair that
            // getDateBean splits on download.
            jsonObjectSigle.addProperty("date", timeBean.getDateForDb());
            jsonObjectSigle.addProperty("testTime", timeBean.getClockAndSecond());
            jsonObjectSigle.addProperty("type", ecgResultSql.getType());
            jsonObjectSigle.addProperty("mac", ecgResultSql.getBluetoothAddress());
            jsonObjectSigle.addProperty("duration", ecgResultSql.getDuration());
            int[] result8 = ecgResultSql.getResult8();
            // The result1 to result8 keys are sent only when the stored array has at least eight
            // entries; otherwise all eight are omitted.
            if (result8 != null && result8.length >= 8) {
                jsonObjectSigle.addProperty("result1", result8[0]);
                jsonObjectSigle.addProperty("result2", result8[1]);
                jsonObjectSigle.addProperty("result3", result8[2]);
                jsonObjectSigle.addProperty("result4", result8[3]);
                jsonObjectSigle.addProperty("result5", result8[4]);
                jsonObjectSigle.addProperty("result6", result8[5]);
                jsonObjectSigle.addProperty("result7", result8[6]);
                jsonObjectSigle.addProperty("result8", result8[7]);
            }
            jsonObjectSigle.addProperty("aveHeart", ecgResultSql.getAveHeart());
            jsonObjectSigle.addProperty("aveHrv", ecgResultSql.getAveHrv());
            jsonObjectSigle.addProperty("aveResRate", ecgResultSql.getAveResRate());
            jsonObjectSigle.addProperty("aveQT", ecgResultSql.getAveQT());
            jsonObjectSigle.addProperty("state", ecgResultSql.getState());
            jsonObjectSigle.addProperty("frequency", ecgResultSql.getFrequency());


            // ecgType is filled from ecgmodel, which saveEcgData set from the downloaded ecgType.
            // uploadFrequency below is likewise filled from the draw frequency.
            jsonObjectSigle.addProperty("ecgType", ecgResultSql.getEcgmodel());

            jsonObjectSigle.addProperty("uploadFrequency", ecgResultSql.getDrawfrequency());
            jsonObjectSigle.addProperty("lead", ecgResultSql.getLeadSign());


            jsonObjectSigle.addProperty("filterCount", ecgResultSql.getFilterCount());


            //获取数据
            String[] maxpower = ecgResultSql.getMaxpower();
            if (maxpower != null) {
                JsonArray jsonArrayMaxPower = new JsonArray();
                for (int i1 = 0; i1 < maxpower.length; i1++) {
                    jsonArrayMaxPower.add(maxpower[i1]);
                }
                //最原始获得的波形图
                jsonObjectSigle.add("OriginalSignals", jsonArrayMaxPower);
            }


            int[] ecgDetectRrs = ecgResultSql.getEcgDetectRrs();
            if (ecgDetectRrs != null) {
                JsonArray jsonArrayEcgDetectRrs = new JsonArray();
                for (int i2 = 0; i2 < ecgDetectRrs.length; i2++) {
                    jsonArrayEcgDetectRrs.add(ecgDetectRrs[i2]);
                }
                jsonObjectSigle.add("rrs", jsonArrayEcgDetectRrs);
            }


            int[] filterSignals = ecgResultSql.getFilterSignals();
            if (filterSignals != null) {
                JsonArray jsonArrayFilter = new JsonArray();
                for (int i2 = 0; i2 < filterSignals.length; i2++) {
                    jsonArrayFilter.add(filterSignals[i2]);
                }
                jsonObjectSigle.add("filterSignals", jsonArrayFilter);
            }


            int[] ecgDetectHearts = ecgResultSql.getEcgDetectHearts();
            if (ecgDetectHearts != null) {
                JsonArray jsonArrayEcgDetectHearts = new JsonArray();
                for (int i3 = 0; i3 < ecgDetectHearts.length; i3++) {
                    jsonArrayEcgDetectHearts.add(ecgDetectHearts[i3]);
                }
                jsonObjectSigle.add("hearts", jsonArrayEcgDetectHearts);
            }

            int[] ecgDetectHrvs = ecgResultSql.getEcgDetectHrvs();
            if (ecgDetectHrvs != null) {
                JsonArray jsonArrayEcgDetectHrvs = new JsonArray();
                for (int i4 = 0; i4 < ecgDetectHrvs.length; i4++) {
                    jsonArrayEcgDetectHrvs.add(ecgDetectHrvs[i4]);
                }
                jsonObjectSigle.add("hrvs", jsonArrayEcgDetectHrvs);
            }


            int[] ecgDetectResRates = ecgResultSql.getEcgDetectResRates();
            if (ecgDetectResRates != null) {
                JsonArray jsonArrayEcgDetectResRates = new JsonArray();
                for (int i5 = 0; i5 < ecgDetectResRates.length; i5++) {
                    jsonArrayEcgDetectResRates.add(ecgDetectResRates[i5]);
                }
                jsonObjectSigle.add("resRates", jsonArrayEcgDetectResRates);
            }

            int[] ecgDetectQtcs = ecgResultSql.getEcgDetectQtcs();
            if (ecgDetectQtcs != null) {
                JsonArray jsonArrayEcgDetectQts = new JsonArray();
                for (int i6 = 0; i6 < ecgDetectQtcs.length; i6++) {
                    jsonArrayEcgDetectQts.add(ecgDetectQtcs[i6]);
                }
                jsonObjectSigle.add("qts", jsonArrayEcgDetectQts);
            }

            jsonArray.add(jsonObjectSigle);
        }


        Logger.t(TAG).i("jsonArray的size:" + jsonArray.size());
        // Each loop pass adds one object, so with the non-empty list checked above this return is
        // not reached. It only stops a body with no records from being sent.
        if (jsonArray.size() <= 0) {
            return;
        }
        jsonObject.add("datas", jsonArray);
        Logger.t(TAG).i("jsonArray 上传");
        // On error only a log line is written; the rows keep upload flag 0, so the next call
        // selects and sends them again.
        Subscriber<TEcgRepson> subscriber = new Subscriber<TEcgRepson>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("uploadEcg onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("uploadEcg onError");
            }

            @Override
            public void onNext(TEcgRepson ecgRepson) {
                Logger.t(TAG).i("uploadEcg onNext: " + ecgRepson);
                // Stores the server's returned time and type as a new version row, the kind of row
                // getUploadTime reads before the next download.
                new EcgResultVersion(account, ecgRepson.getTime() + "", ecgRepson.getType() + "").save();
                // Flags every row that was selected for this request, using the same list captured
                // when the body was built, so rows added in between stay pending.
                for (int i = 0; i < ecgDataList.size(); i++) {
                    EcgResultSql ecgResultSql = ecgDataList.get(i);
                    ecgResultSql.setUploadflag(1);
                    ecgResultSql.save();
                }
            }
        };
        CHttpUtilCommon.getInstance(apperversion).uploadEcgData(jsonObject, subscriber);
    }

    /**
     * 上传ecg数据
     */
    public void uploadEcg_diagnosis() {
        // Works like uploadEcg but for EcgDiagnosisSql rows. It adds the diagnosis metrics and the
        // risk array, and posts to the same uploadEcgData endpoint with the same type "1".
        List<EcgDiagnosisSql> ecgDataList = getEcgDiagnosisSqlList();
        if (ecgDataList == null || ecgDataList.isEmpty()) {
            return;
        }

        /**
         * JSON上传数据
         */
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "1");
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < ecgDataList.size(); i++) {
            EcgDiagnosisSql ecgResultSql = ecgDataList.get(i);

            TimeBean timeBean = ecgResultSql.getTimeBean();
            JsonObject jsonObjectSigle = new JsonObject();
            jsonObjectSigle.addProperty("date", timeBean.getDateForDb());
            jsonObjectSigle.addProperty("testTime", timeBean.getClockAndSecond());
            jsonObjectSigle.addProperty("type", ecgResultSql.getType());
            jsonObjectSigle.addProperty("mac", ecgResultSql.getBluetoothAddress());
            jsonObjectSigle.addProperty("duration", ecgResultSql.getDuration());
            int[] result8 = ecgResultSql.getResult8();
            if (result8 != null && result8.length >= 8) {
                jsonObjectSigle.addProperty("result1", result8[0]);
                jsonObjectSigle.addProperty("result2", result8[1]);
                jsonObjectSigle.addProperty("result3", result8[2]);
                jsonObjectSigle.addProperty("result4", result8[3]);
                jsonObjectSigle.addProperty("result5", result8[4]);
                jsonObjectSigle.addProperty("result6", result8[5]);
                jsonObjectSigle.addProperty("result7", result8[6]);
                jsonObjectSigle.addProperty("result8", result8[7]);
            }
            jsonObjectSigle.addProperty("aveHeart", ecgResultSql.getAveHeart());
            jsonObjectSigle.addProperty("aveHrv", ecgResultSql.getAveHrv());
            // avePWV is taken from pwvMeanVal, which download filled from the record's pwvMeanVal
            // field, so the key names differ between the two directions.
            jsonObjectSigle.addProperty("avePWV", ecgResultSql.getPwvMeanVal());
            jsonObjectSigle.addProperty("aveResRate", ecgResultSql.getAveResRate());
            jsonObjectSigle.addProperty("aveQT", ecgResultSql.getAveQT());
            jsonObjectSigle.addProperty("state", ecgResultSql.getState());
            jsonObjectSigle.addProperty("frequency", ecgResultSql.getFrequency());


            jsonObjectSigle.addProperty("ecgType", ecgResultSql.getEcgmodel());

            jsonObjectSigle.addProperty("uploadFrequency", ecgResultSql.getDrawfrequency());
            jsonObjectSigle.addProperty("lead", ecgResultSql.getLeadSign());

            jsonObjectSigle.addProperty("diseaseRisk", ecgResultSql.getDiseaseRisk());
            jsonObjectSigle.addProperty("pressureIndex", ecgResultSql.getPressureIndex());
            jsonObjectSigle.addProperty("fatigueIndex", ecgResultSql.getFatigueIndex());
            jsonObjectSigle.addProperty("myocarditisRisk", ecgResultSql.getMyocarditisRisk());
            jsonObjectSigle.addProperty("chdRisk", ecgResultSql.getChdRisk());

            jsonObjectSigle.addProperty("angiosclerosisRisk", ecgResultSql.getAngioscleroticRisk());

            // Sent as riskParamArr, the same key name download reads through getRiskParamArr, and
            // only when the stored array is non-null.
            int[] risk32IntArray = ecgResultSql.getRisk32IntArray();
            if (risk32IntArray != null) {
                JsonArray jsonArrayrisk32 = new JsonArray();
                for (int i1 = 0; i1 < risk32IntArray.length; i1++) {
                    jsonArrayrisk32.add(risk32IntArray[i1]);
                }
                jsonObjectSigle.add("riskParamArr", jsonArrayrisk32);
            }

            jsonObjectSigle.addProperty("qrsTime", ecgResultSql.getQrsTime());
            jsonObjectSigle.addProperty("qrsAmp", ecgResultSql.getQrsAmp());

            jsonObjectSigle.addProperty("stMeanAmp", ecgResultSql.getStMeanAmp());

            jsonObjectSigle.addProperty("diseaseSdnn", ecgResultSql.getDiseaseSdnn());

            jsonObjectSigle.addProperty("diseaseRmssd", ecgResultSql.getDiseaseRmssd());

            jsonObjectSigle.addProperty("filterCount", ecgResultSql.getFilterCount());


            //获取数据
            String[] maxpower = ecgResultSql.getMaxpower();
            if (maxpower != null) {
                JsonArray jsonArrayMaxPower = new JsonArray();
                for (int i1 = 0; i1 < maxpower.length; i1++) {
                    jsonArrayMaxPower.add(maxpower[i1]);
                }
                //最原始获得的波形图
                jsonObjectSigle.add("OriginalSignals", jsonArrayMaxPower);
            }


            int[] ecgDetectRrs = ecgResultSql.getEcgDetectRrs();
            if (ecgDetectRrs != null) {
                JsonArray jsonArrayEcgDetectRrs = new JsonArray();
                for (int i2 = 0; i2 < ecgDetectRrs.length; i2++) {
                    jsonArrayEcgDetectRrs.add(ecgDetectRrs[i2]);
                }
                jsonObjectSigle.add("rrs", jsonArrayEcgDetectRrs);
            }


            int[] filterSignals = ecgResultSql.getFilterSignals();
            if (filterSignals != null) {
                JsonArray jsonArrayFilter = new JsonArray();
                for (int i2 = 0; i2 < filterSignals.length; i2++) {
                    jsonArrayFilter.add(filterSignals[i2]);
                }
                jsonObjectSigle.add("filterSignals", jsonArrayFilter);
            }


            int[] ecgDetectHearts = ecgResultSql.getEcgDetectHearts();
            if (ecgDetectHearts != null) {
                JsonArray jsonArrayEcgDetectHearts = new JsonArray();
                for (int i3 = 0; i3 < ecgDetectHearts.length; i3++) {
                    jsonArrayEcgDetectHearts.add(ecgDetectHearts[i3]);
                }
                jsonObjectSigle.add("hearts", jsonArrayEcgDetectHearts);
            }

            int[] ecgDetectHrvs = ecgResultSql.getEcgDetectHrvs();
            if (ecgDetectHrvs != null) {
                JsonArray jsonArrayEcgDetectHrvs = new JsonArray();
                for (int i4 = 0; i4 < ecgDetectHrvs.length; i4++) {
                    jsonArrayEcgDetectHrvs.add(ecgDetectHrvs[i4]);
                }
                jsonObjectSigle.add("hrvs", jsonArrayEcgDetectHrvs);
            }


            int[] ecgDetectResRates = ecgResultSql.getEcgDetectResRates();
            if (ecgDetectResRates != null) {
                JsonArray jsonArrayEcgDetectResRates = new JsonArray();
                for (int i5 = 0; i5 < ecgDetectResRates.length; i5++) {
                    jsonArrayEcgDetectResRates.add(ecgDetectResRates[i5]);
                }
                jsonObjectSigle.add("resRates", jsonArrayEcgDetectResRates);
            }

            int[] ecgDetectQtcs = ecgResultSql.getEcgDetectQtcs();
            if (ecgDetectQtcs != null) {
                JsonArray jsonArrayEcgDetectQts = new JsonArray();
                for (int i6 = 0; i6 < ecgDetectQtcs.length; i6++) {
                    jsonArrayEcgDetectQts.add(ecgDetectQtcs[i6]);
                }
                jsonObjectSigle.add("qts", jsonArrayEcgDetectQts);
            }

            jsonArray.add(jsonObjectSigle);
        }


        Logger.t(TAG).i("jsonArray的size:" + jsonArray.size());
        if (jsonArray.size() <= 0) {
            return;
        }
        jsonObject.add("datas", jsonArray);
        Logger.t(TAG).i("jsonArray 上传");
        Subscriber<TEcgRepson> subscriber = new Subscriber<TEcgRepson>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("uploadEcg onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("uploadEcg onError");
            }

            @Override
            public void onNext(TEcgRepson ecgRepson) {
                Logger.t(TAG).i("uploadEcg onNext: " + ecgRepson);
                // As in uploadEcg, the server's time and type are saved first, and then every sent
                // diagnosis row is flagged 1 so later selects skip it.
                new EcgResultVersion(account, ecgRepson.getTime() + "", ecgRepson.getType() + "").save();
                for (int i = 0; i < ecgDataList.size(); i++) {
                    EcgDiagnosisSql ecgResultSql = ecgDataList.get(i);
                    ecgResultSql.setUploadflag(1);
                    ecgResultSql.save();
                }
            }
        };
        CHttpUtilCommon.getInstance(apperversion).uploadEcgData(jsonObject, subscriber);
    }

    /**
     * 获取数据库上没有传的数据
     */
    public List<EcgResultSql> getEcgDataList() {
        // Pending rows are those for this account with isBinds true and uploadflags 0; rows saved
        // from downloads are flagged 1 and fall outside this set.
        List<EcgResultSql> ecgResultSqls = StringFormatter.selectFrom(EcgResultSql.class).where("Accounts=?", account).where("isBinds=?", true).where("uploadflags=?", 0).execute();
        return ecgResultSqls;
    }


    /**
     * 获取数据库上没有传的数据
     */
    public List<EcgDiagnosisSql> getEcgDiagnosisSqlList() {
        // Same filter as getEcgDataList, applied to the diagnosis table.
        List<EcgDiagnosisSql> ecgResultSqls = StringFormatter.selectFrom(EcgDiagnosisSql.class).where("Accounts=?", account).where("isBinds=?", true).where("uploadflags=?", 0).execute();
        return ecgResultSqls;
    }


    /**
     * 把int数据类型转换为可归档存储的String
     */
    public String getJsonStr(int[] timeNode) {
        // Gson writes the array as a JSON list, so {1,2} becomes "[1,2]"; a null array becomes the
        // text "null".
        Gson gson = new Gson();
        String json = gson.toJson(timeNode);
        return json;
    }

    /**
     * 把数据类型转换为可归档存储的String
     */
    public String getJsonStr(List<String> timeNode) {
        // Same as the int[] overload but for string lists, so ["a","b"] becomes "[\"a\",\"b\"]".
        // getOriginSign parses this form back with String[].class.
        Gson gson = new Gson();
        String json = gson.toJson(timeNode);
        return json;
    }
}
