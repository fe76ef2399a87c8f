/*
 * Loads a fixed JSON sample of sport records into the local database and then schedules an upload.
 * Gson parses the text into TSportModelData entries. For each entry with a dataObject list, every
 * TSportModelHead becomes a SportModelHeadBean with start and stop TimeBeans, and its per-minute
 * data is saved through CalorieCalculator. A day record is then written, all inside one
 * ActiveAndroid transaction per entry. After every entry is handled, a SportDataUploadTask is
 * posted to the main thread two seconds later.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.os.Handler;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.bean.TSportModelData;
import com.evmero.zaltevia.httputil.bean.TSportModelHead;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;

import app.util.CalorieCalculator;
import app.util.TimeUtils;

import java.util.List;

/**
 * 运动数据导入
 */
public final class SportDataImportTask implements Runnable {

    /**
     * ImportClickListener runs this on HBThreadPools, so the parsing and database writes below
     * happen off the click's thread; only the upload posted at the end goes back to the main
     * thread.
     */
    @Override
    public final void run() {
        // The sample is a JSON array with one entry whose values are all strings: a date,
        // dataVersion "5" and a dataObject list holding one sport head. That head carries device
        // fields, totals such as totalStep "999", totalDis "250" and totalCal "95270", recordCount
        // "4", isHide "0" and an oneMinuteData list of four packages, packageCount 1 to 4. Each
        // package has heart, sport, step, calorie and distance values, an isPause flag and a
        // gpsDatas list of twelve points. Keys must match what TSportModelData and TSportModelHead
        // map, or Gson leaves those fields unset.
        String json = "[\n" +
                "    {\n" +
                "        \"date\": \"2023-04-07T00:00:00+08:00\",\n" +
                "        \"dataVersion\": \"5\",\n" +
                "        \"dataObject\": [\n" +
                "            {\n" +
                "                \"type\": \"1\",\n" +
                "                \"model\": \"4\",\n" +
                "                \"mac\": \"00:00:5E:00:53:01\",\n" +
                "                \"testVersion\": \"00.32.04.00\",\n" +
                "                \"deviceNumber\": \"9626\",\n" +
                "                \"totalTime\": \"233\",\n" +
                "                \"beginTime\": \"2023-04-07 16:10:27\",\n" +
                "                \"endTime\": \"2023-04-07 16:14:20\",\n" +
                "                \"averPace\": \"906\",\n" +
                "                \"aerobTime\": \"4\",\n" +
                "                \"totalSport\": \"120\",\n" +
                "                \"totalStep\": \"999\",\n" +
                "                \"totalCal\": \"95270\",\n" +
                "                \"totalDis\": \"250\",\n" +
                "                \"averHeart\": \"98\",\n" +
                "                \"pauseTime\": \"0\",\n" +
                "                \"pauseCount\": \"0\",\n" +
                "                \"crcValue\": \"24514\",\n" +
                "                \"recordCount\": \"4\",\n" +
                "                \"isHide\": \"0\",\n" +
                "                \"oneMinuteData\": [\n" +
                "                    {\n" +
                "                        \"packageCount\": \"1\",\n" +
                "                        \"heartValue\": \"101\",\n" +
                "                        \"sportValue\": \"33\",\n" +
                "                        \"stepValue\": \"67\",\n" +
                "                        \"calValue\": \"3482\",\n" +
                "                        \"disValue\": \"67\",\n" +
                "                        \"isPause\": \"0\",\n" +
                "                        \"gpsDatas\": [\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551344\",\n" +
                "                                \"longitude\": \"113.936729\",\n" +
                "                                \"rssi\": \"5\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551392\",\n" +
                "                                \"longitude\": \"113.936737\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551464\",\n" +
                "                                \"longitude\": \"113.936707\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551512\",\n" +
                "                                \"longitude\": \"113.936646\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551548\",\n" +
                "                                \"longitude\": \"113.936600\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551588\",\n" +
                "                                \"longitude\": \"113.936554\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551611\",\n" +
                "                                \"longitude\": \"113.936493\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551613\",\n" +
                "                                \"longitude\": \"113.936432\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551619\",\n" +
                "                                \"longitude\": \"113.936371\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551628\",\n" +
                "                                \"longitude\": \"113.936302\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551636\",\n" +
                "                                \"longitude\": \"113.936256\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551603\",\n" +
                "                                \"longitude\": \"113.936241\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            }\n" +
                "                        ]\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"packageCount\": \"2\",\n" +
                "                        \"heartValue\": \"99\",\n" +
                "                        \"sportValue\": \"35\",\n" +
                "                        \"stepValue\": \"106\",\n" +
                "                        \"calValue\": \"5510\",\n" +
                "                        \"disValue\": \"64\",\n" +
                "                        \"isPause\": \"0\",\n" +
                "                        \"gpsDatas\": [\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551577\",\n" +
                "                                \"longitude\": \"113.936279\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551535\",\n" +
                "                                \"longitude\": \"113.936287\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551479\",\n" +
                "                                \"longitude\": \"113.936272\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551428\",\n" +
                "                                \"longitude\": \"113.936264\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551373\",\n" +
                "                                \"longitude\": \"113.936241\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551315\",\n" +
                "                                \"longitude\": \"113.936226\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551271\",\n" +
                "                                \"longitude\": \"113.936234\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551224\",\n" +
                "                                \"longitude\": \"113.936241\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551186\",\n" +
                "                                \"longitude\": \"113.936249\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551155\",\n" +
                "                                \"longitude\": \"113.936249\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551117\",\n" +
                "                                \"longitude\": \"113.936249\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551069\",\n" +
                "                                \"longitude\": \"113.936249\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            }\n" +
                "                        ]\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"packageCount\": \"3\",\n" +
                "                        \"heartValue\": \"100\",\n" +
                "                        \"sportValue\": \"37\",\n" +
                "                        \"stepValue\": \"103\",\n" +
                "                        \"calValue\": \"5355\",\n" +
                "                        \"disValue\": \"69\",\n" +
                "                        \"isPause\": \"0\",\n" +
                "                        \"gpsDatas\": [\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551023\",\n" +
                "                                \"longitude\": \"113.936249\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550982\",\n" +
                "                                \"longitude\": \"113.936279\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550964\",\n" +
                "                                \"longitude\": \"113.936317\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550907\",\n" +
                "                                \"longitude\": \"113.936325\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550859\",\n" +
                "                                \"longitude\": \"113.936325\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550810\",\n" +
                "                                \"longitude\": \"113.936340\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550779\",\n" +
                "                                \"longitude\": \"113.936386\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550764\",\n" +
                "                                \"longitude\": \"113.936440\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550743\",\n" +
                "                                \"longitude\": \"113.936493\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550785\",\n" +
                "                                \"longitude\": \"113.936546\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550833\",\n" +
                "                                \"longitude\": \"113.936569\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550882\",\n" +
                "                                \"longitude\": \"113.936562\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            }\n" +
                "                        ]\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"packageCount\": \"4\",\n" +
                "                        \"heartValue\": \"92\",\n" +
                "                        \"sportValue\": \"29\",\n" +
                "                        \"stepValue\": \"77\",\n" +
                "                        \"calValue\": \"4002\",\n" +
                "                        \"disValue\": \"57\",\n" +
                "                        \"isPause\": \"0\",\n" +
                "                        \"gpsDatas\": [\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550928\",\n" +
                "                                \"longitude\": \"113.936569\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.550980\",\n" +
                "                                \"longitude\": \"113.936577\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551037\",\n" +
                "                                \"longitude\": \"113.936607\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551081\",\n" +
                "                                \"longitude\": \"113.936646\",\n" +
                "                                \"rssi\": \"9\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551134\",\n" +
                "                                \"longitude\": \"113.936668\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551180\",\n" +
                "                                \"longitude\": \"113.936668\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551231\",\n" +
                "                                \"longitude\": \"113.936668\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551283\",\n" +
                "                                \"longitude\": \"113.936668\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551334\",\n" +
                "                                \"longitude\": \"113.936684\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"22.551355\",\n" +
                "                                \"longitude\": \"113.936684\",\n" +
                "                                \"rssi\": \"10\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"0.000000\",\n" +
                "                                \"longitude\": \"0.000000\",\n" +
                "                                \"rssi\": \"0\"\n" +
                "                            },\n" +
                "                            {\n" +
                "                                \"latitude\": \"0.000000\",\n" +
                "                                \"longitude\": \"0.000000\",\n" +
                "                                \"rssi\": \"0\"\n" +
                "                            }\n" +
                "                        ]\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "\n" +
                "]";

        // The anonymous TypeToken subclass keeps the generic type List<TSportModelData> at
        // runtime, so Gson builds that bean type instead of generic maps. Malformed text would
        // throw JsonSyntaxException here, before any transaction opens.
        List<TSportModelData> dataList = (List<TSportModelData>) new Gson().fromJson(json, new TypeToken<List<TSportModelData>>() { }.getType());
        // Each top-level array element gets its own transaction; the sample has exactly one
        // element.
        for (TSportModelData object : dataList) {
            // Logs each parsed entry through its toString() before any of its fields are used.
            Logger.t("GSON-反序列化").i(object.toString());
            // dataObject holds the sport heads of one entry; the sample's entry has one head.
            List<TSportModelHead> dataObject = object.getDataObject();
            // Read before the null check but used only by saveDayRecord after the loop; the
            // sample's version text is "5".
            int dataVersionInt = object.getDataVersionInt();
            // An entry without a dataObject list is skipped before the transaction opens, so no
            // day record is written for it.
            if (dataObject == null) {
                continue;
            }

            // From here to the finally block, the TimeBean and head saves of this entry commit
            // together or not at all.
            ActiveAndroid.beginTransaction();
            // size is reused after the loop as the head count passed to saveDayRecord; with the
            // sample it is 1.
            int size = dataObject.size();
            // Each pass overwrites lastDate, so it ends as the date of the last head in list
            // order, not the latest by time; with an empty list it stays "" and is still passed to
            // saveDayRecord.
            String lastDate ="";
            // Counts heads whose isHide converts to 1; the sample's isHide is "0", so it stays 0.
            int hiddenCount = 0;

            try {
                for (int i = 0; i < size; i++) {
                    TSportModelHead headDataBean = dataObject.get(i);

                    // The MAC is taken from each head, not from the entry, and goes to both the
                    // head bean and the per-minute data.
                    String mac = headDataBean.getMac();
                    // The begin TimeBean supplies the date for lastDate and the time handed to
                    // saveOneMinuteData; the end TimeBean is used only by the head bean.
                    TimeBean parseDateTime = TimeUtils.parseDateTime(headDataBean.getBeginTime());
                    TimeBean parseDateTime2 = TimeUtils.parseDateTime(headDataBean.getEndTime());
                    // The numeric fields arrive as strings and are converted one by one. Each
                    // numbered local's position in the constructor call below decides which bean
                    // field it fills. So a reorder here or there changes what is stored, e.g. the
                    // sample's totalStep "999" feeds the first.
                    int interValue = BaseUtil.getInterValue(headDataBean.getTotalStep());
                    int interValue2 = BaseUtil.getInterValue(headDataBean.getTotalDis());
                    int interValue3 = BaseUtil.getInterValue(headDataBean.getTotalCal());
                    int interValue4 = BaseUtil.getInterValue(headDataBean.getTotalSport());
                    int interValue5 = BaseUtil.getInterValue(headDataBean.getRecordCount());
                    int interValue6 = BaseUtil.getInterValue(headDataBean.getPauseCount());
                    int interValue7 = BaseUtil.getInterValue(headDataBean.getPauseTime());
                    // interValue8 (crcValue) and interValue10 (type) are used twice: in the head
                    // bean and in the saveOneMinuteData call.
                    int interValue8 = BaseUtil.getInterValue(headDataBean.getCrcValue());
                    int interValue9 = BaseUtil.getInterValue(headDataBean.getIsHide());
                    int interValue10 = BaseUtil.getInterValue(headDataBean.getType());
                    // Only a converted value of exactly 1 counts as hidden; 0 or any other value
                    // does not.
                    if (interValue9 == 1) {
                        hiddenCount++;
                    }

                    lastDate = parseDateTime.getDateForDb();

                    // Every imported head is stored under this fixed user id; the JSON has no user
                    // field.
                    String mUserId = "10000000000";

                    // Both boolean arguments are true for every imported head.
                    SportModelHeadBean bean = new SportModelHeadBean(mUserId, mac, true, parseDateTime, parseDateTime2,
                            interValue, interValue2, interValue3, interValue4, interValue5, interValue6, interValue7,
                            interValue8, interValue9, interValue10, true);
                    // Average heart rate and aerobic time are not constructor parameters, so they
                    // are set here, before save() writes the bean; the sample gives "98" and "4".
                    bean.setAverrate(BaseUtil.getInterValue(headDataBean.getAverHeart()));
                    bean.setOxsporttimes(BaseUtil.getInterValue(headDataBean.getAerobTime()));

                    // The per-minute packages (four in the sample, matching recordCount "4") are
                    // saved with the begin time, MAC, CRC and type, before the head's own save in
                    // the same pass.
                    CalorieCalculator.saveOneMinuteData(headDataBean.getOneMinuteData(), parseDateTime, mac, interValue8, interValue10);

                    // The start and stop TimeBeans are saved before the head bean that holds them,
                    // so each has its own row when the head is written.
                    bean.getStartTime().save();
                    bean.getStopTime().save();
                    bean.save();
                }

                // Runs once per entry after all heads are saved, with the last head's date, the
                // entry's data version, the head count and the hidden count; for the sample that
                // is one head and zero hidden.
                CalorieCalculator.saveDayRecord(lastDate, dataVersionInt, size, hiddenCount);

                // Reached only when every save and saveDayRecord returned normally; if anything
                // above throws, this is skipped and endTransaction rolls the entry back.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                // endTransaction runs on success and failure alike, so the transaction never stays
                // open; an exception still leaves run(), skipping later entries and the upload
                // post.
                ActiveAndroid.endTransaction();
            }


        }
        // Binding the Handler to the main Looper lets this post work from the pool thread;
        // SportDataUploadTask then runs on the main thread 2000 ms later, once every entry has
        // been handled.
        new Handler(Looper.getMainLooper()).postDelayed(new SportDataUploadTask(), 2000);
    }
}
