/*
 * Builds the grouped ECG history list for one date and hands it to the activity. run reads four
 * record sets for the date through SqlHelperUtil and sorts ECG results and diagnoses into buckets
 * by their type codes 2, 3 and 4. It turns each bucket, plus the PTT and PTT30 records, into
 * EcgItemsBean lists. Each non-empty list becomes one EcgGroupBean appended to the activity's
 * groupList. The total item count then goes to a RefreshRunnable posted with runOnUiThread, so the
 * refresh is queued after every group has been appended.
 */
package com.evmero.zaltevia.activity.history;

import android.text.format.DateFormat;

import com.evmero.zaltevia.httputil.EcgGroupBean;
import com.evmero.zaltevia.httputil.EcgItemsBean;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgItemShowType;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.FttResultData;
import com.evmero.zaltevia.modle.PTT30TestGroupBean;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EcgHistoryLoader implements Runnable {
    /**
     * Activity whose groupList receives the groups, whose self context supplies the clock-format
     * setting, and which runs the final refresh.
     */
    public final ECGExpandHistoryActivity activity;
    /**
     * Date key passed unchanged to each of the four SqlHelperUtil queries.
     */
    public final String date;

    public EcgHistoryLoader(ECGExpandHistoryActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    /**
     * Groups are appended in a fixed order: APP_HANDLER_TEST (type 4), DEVICE_HANDLE_TEST (type
     * 2), DEVICE_AUTO_TEST_HAVE_DISEASE (type 3), then PTT_TEST. Within each ECG group, result
     * items come before diagnosis items. If every query yields nothing, no group is added and the
     * refresh still runs with a count of 0.
     */
    @Override
    public final void run() {
        // 所有条目数量
        int count = 0;
        List<EcgResultSql> results = SqlHelperUtil.getInstance().getEcgResult(date);
        List<PttDataBean> pttDataBeans = SqlHelperUtil.getInstance().getPttDataBeans(date);
        List<PTT30TestGroupBean> ptt30TestBeans = SqlHelperUtil.getInstance().getPTT30TestGroupBeans(date);
        Set<Integer> types = new HashSet<>();
        List<EcgResultSql> ecgTypeTwo = new ArrayList<>();//手环手动测量
        List<EcgResultSql> ecgTypeThree = new ArrayList<>();//手环有病的情况
        List<EcgResultSql> ecgTypeFour = new ArrayList<>();//APP主动测量
        // Results with type codes other than 2, 3 or 4 fall through the switch and end up in no
        // group.
        for (EcgResultSql result : results) {
            int type = result.getType();
            types.add(type);
            switch (type) {
                case 2:
                    ecgTypeTwo.add(result);
                    break;
                case 3:
                    ecgTypeThree.add(result);
                    break;
                case 4:
                    ecgTypeFour.add(result);
                    break;
            }
        }
        List<EcgDiagnosisSql> diagnosis = SqlHelperUtil.getInstance().getEcgDiagnosisSql(date);
        List<EcgDiagnosisSql> diagnosisType2 = new ArrayList<>();
        List<EcgDiagnosisSql> diagnosisType3 = new ArrayList<>();
        List<EcgDiagnosisSql> diagnosisType4 = new ArrayList<>();
        // Diagnoses are split the same way and, for a given code, join the result items in the
        // same group.
        for (EcgDiagnosisSql diagnosisSql : diagnosis) {
            int type = diagnosisSql.getType();
            types.add(type);
            switch (type) {
                case 2:
                    diagnosisType2.add(diagnosisSql);
                    break;
                case 3:
                    diagnosisType3.add(diagnosisSql);
                    break;
                case 4:
                    diagnosisType4.add(diagnosisSql);
                    break;

            }
        }
        if (pttDataBeans != null && !pttDataBeans.isEmpty()) {
            types.add(5);
        }
        // Example: 2 type-4 results and 1 type-4 diagnosis give one APP_HANDLER_TEST group of 3
        // items and add 3 to count.
        if (!ecgTypeFour.isEmpty() || !diagnosisType4.isEmpty()) {

            List<EcgItemsBean> type4Beans = new ArrayList<>();
            if (!ecgTypeFour.isEmpty()) {
                type4Beans.addAll(ECGExpandHistoryActivity.toItemBeans(ecgTypeFour));
            }
            if (!diagnosisType4.isEmpty()) {
                type4Beans.addAll(ECGExpandHistoryActivity.toDiagnosisItemBeans(diagnosisType4));
            }
            count = count + type4Beans.size();
            activity.groupList.add(new EcgGroupBean(EcgItemShowType.APP_HANDLER_TEST, type4Beans));
        }
        if (!ecgTypeTwo.isEmpty() || !diagnosisType2.isEmpty()) {
            List<EcgItemsBean> type2Beans = new ArrayList<>();
            if (!ecgTypeTwo.isEmpty()) {
                type2Beans.addAll(ECGExpandHistoryActivity.toItemBeans(ecgTypeTwo));
            }
            if (!diagnosisType2.isEmpty()) {
                type2Beans.addAll(ECGExpandHistoryActivity.toDiagnosisItemBeans(diagnosisType2));
            }
            count = count + type2Beans.size();
            activity.groupList.add(new EcgGroupBean(EcgItemShowType.DEVICE_HANDLE_TEST, type2Beans));
        }
        if (!ecgTypeThree.isEmpty() || !diagnosisType3.isEmpty()) {
            List<EcgItemsBean> type3Beans = new ArrayList<>();
            if (!ecgTypeThree.isEmpty()) {
                type3Beans.addAll(ECGExpandHistoryActivity.toItemBeans(ecgTypeThree));
            }
            if (!diagnosisType3.isEmpty()) {
                type3Beans.addAll(ECGExpandHistoryActivity.toDiagnosisItemBeans(diagnosisType3));
            }
            count = count + type3Beans.size();
            activity.groupList.add(new EcgGroupBean(EcgItemShowType.DEVICE_AUTO_TEST_HAVE_DISEASE, type3Beans));
        }

        // PTT and PTT30 items are pooled in this one list so that both appear under a single
        // PTT_TEST group.
        List<EcgItemsBean> pttItemBeans = new ArrayList<>();
        ECGExpandHistoryActivity self = activity.self;
        if (pttDataBeans != null && !pttDataBeans.isEmpty()) {
            // The source list is sorted in place by PttDataBean's own ordering before conversion;
            // the pooled items are sorted again before the group is built.
            Collections.sort(pttDataBeans);
            List<EcgItemsBean> beans = new ArrayList<>();
            if (!pttDataBeans.isEmpty()) {
                for (PttDataBean bean : pttDataBeans) {
                    String pdbFlag = bean.getPdbFlag();
                    TimeBean testTime = bean.getTestTime();
                    TimeBean stopTime = bean.getStopTime();
                    // The 24-hour setting is re-read from self for each bean and stored in
                    // activity.dataLoaded. When it is false, the "start-stop" range is rebuilt
                    // from the 12-hour clock strings of the same two TimeBeans.
                    activity.dataLoaded = DateFormat.is24HourFormat(self);
                    String timeQuantum = testTime.getClockAndSecond() + "-" + stopTime.getClockAndSecond();
                    if (!activity.dataLoaded) {
                        timeQuantum = testTime.get12HourClockAndSecond() + "-" + stopTime.get12HourClockAndSecond();
                    }
                    int aiHeart = bean.getAveHeart();
                    int aiQt = bean.getAveQt();
                    int aiHrv = bean.getAveHrv();
                    List<FttResultData> fttResultData = bean.getFttResultData();
                    int[] fttResultArray = null;
                    // Flattens the result8 arrays of every FttResultData, in list order, into one
                    // int array, so arrays of length 3 and 2 give a length-5 array. Null or empty
                    // arrays are skipped, and fttResultArray stays null when nothing is collected.
                    if (fttResultData != null && !fttResultData.isEmpty()) {
                        List<Integer> fftList = new ArrayList<>();
                        for (int i = 0; i < fttResultData.size(); i++) {
                            FttResultData fttResultData1 = fttResultData.get(i);
                            int[] fttResult = fttResultData1.getResult8();
                            if (fttResult != null && fttResult.length > 0) {
                                for (int j = 0; j < fttResult.length; j++) {
                                    fftList.add(fttResult[j]);
                                }
                            }
                        }
                        if (fftList.size() > 0) {
                            fttResultArray = new int[fftList.size()];
                            for (int i = 0; i < fftList.size(); i++) {
                                fttResultArray[i] = fftList.get(i);
                            }
                        }

                    }

                    int ecgMeasureFrequency = bean.getFrequenry();
                    int ecgType = bean.getEcgType();
                    // The last constructor argument is 0 for every PTT item; the start time and
                    // ecgType are set on the item after construction.
                    EcgItemsBean beanItem = new EcgItemsBean(pdbFlag, timeQuantum, aiHeart, aiQt, aiHrv, fttResultArray, ecgMeasureFrequency, 0);
                    beanItem.setStartTime(testTime);
                    beanItem.ecgType = ecgType;
                    beans.add(beanItem);
                }
            }
            pttItemBeans.addAll(beans);

        }

        //PTT30测试
        if (ptt30TestBeans != null && !ptt30TestBeans.isEmpty()) {
            // PTT30 records go through the same conversion as PTT records: sort, time range in the
            // current clock format, flattened result8 values, and start time and ecgType copied
            // onto the item.
            Collections.sort(ptt30TestBeans);
            List<EcgItemsBean> beans = new ArrayList<>();
            if (!ptt30TestBeans.isEmpty()) {
                for (PTT30TestGroupBean bean : ptt30TestBeans) {
                    String pdbFlag = bean.getPdbFlag();
                    TimeBean startTime = bean.getTestTime();
                    TimeBean stopTime = bean.getStopTime();
                    activity.dataLoaded = DateFormat.is24HourFormat(self);
                    String time = startTime.getClockAndSecond() + "-" + stopTime.getClockAndSecond();
                    if (!activity.dataLoaded) {
                        time = startTime.get12HourClockAndSecond() + "-" + stopTime.get12HourClockAndSecond();
                    }
                    int aiHeart = bean.getAveHeart();
                    int aiQt = bean.getAveQt();
                    int aiHrv = bean.getAveHrv();
                    List<FttResultData> fttResultData = bean.getFttResultData();
                    int[] fttResultArray = null;
                    if (fttResultData != null && !fttResultData.isEmpty()) {
                        List<Integer> fftList = new ArrayList<>();
                        for (int i = 0; i < fttResultData.size(); i++) {
                            FttResultData fttResultData1 = fttResultData.get(i);
                            int[] fttResult = fttResultData1.getResult8();
                            if (fttResult != null && fttResult.length > 0) {
                                for (int j = 0; j < fttResult.length; j++) {
                                    fftList.add(fttResult[j]);
                                }
                            }
                        }
                        if (fftList.size() > 0) {
                            fttResultArray = new int[fftList.size()];
                            for (int i = 0; i < fftList.size(); i++) {
                                fttResultArray[i] = fftList.get(i);
                            }
                        }
                    }
                    int ecgMeasureFrequency = bean.getFrequenry();
                    EcgItemsBean beanItem = new EcgItemsBean(pdbFlag, time, aiHeart, aiQt, aiHrv, fttResultArray, ecgMeasureFrequency, 0);
                    beanItem.setStartTime(startTime);
                    beanItem.ecgType = bean.getEcgType();
                    beans.add(beanItem);
                }
            }
            pttItemBeans.addAll(beans);
        }
        // count grows by the pooled size, so 2 PTT items plus 1 PTT30 item add 3. The final sort
        // orders the mixed items by EcgItemsBean's ordering.
        if (!pttItemBeans.isEmpty()) {
            count = count + pttItemBeans.size();
            Collections.sort(pttItemBeans);
            activity.groupList.add(new EcgGroupBean(EcgItemShowType.PTT_TEST, pttItemBeans));
        }
        // 回到主线程更新界面
        activity.runOnUiThread(new RefreshRunnable(this, count));
    }
}
