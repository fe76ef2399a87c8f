/*
 * Builds the JSON body that uploads one day of health data for a bound device. getUploadString
 * calls one getter per record type. Each getter queries the local ActiveAndroid tables for the
 * bound account, the bound flag and mDay, then turns the rows into Gson objects. The root object
 * collects each non-empty result under a fixed key. Several getters first delete rows saved under
 * a Bluetooth address other than the bound device's, so building the body can change the database.
 * When isToday is set, the timed getters drop rows whose time value is below the position times
 * read in the constructor.
 */
package com.evmero.zaltevia.httputil.heathdata;

import android.content.Context;
import android.text.TextUtils;

import app.logging.StringFormatter;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionUpload;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.InsomniaTimeBean;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the bound device, the day and the upload positions as per-instance state that every getter
 * reads; one instance describes the upload for one day.
 */
public class HttpUploadHealth {

    private static final String TAG = "HttpUploadHealth";
    Context mContext;

    /**
     * Supplies the account and Bluetooth address that every query and pruning pass filters on; its
     * address is also sent as the upload's UUID.
     */
    BindDataBean mBindDataBean;

    /**
     * Read once in the constructor, so it reflects the user record at construction time; only its
     * stature is read here.
     */
    UserBean userBean;

    /**
     * Day string matched against the Dates column of every query and sent as Date; getSportJsonObj
     * compares it with DateUtil.getToday().
     */
    String mDay;
    String mDeviceVersion, mDataVersion;

    /**
     * Position time that gates original rows and half-hour rows when isToday is true; stays 0 when
     * no DateVersionUpload is given.
     */
    int orginMaxTime = 0;
    /**
     * Position time that gates blood-oxygen and HRV rows on the current day; also stays 0 without
     * a DateVersionUpload.
     */
    int spo2hMaxTime = 0;
    /**
     * Set by the caller; the position times filter rows only when this is true, so past days
     * upload every stored row.
     */
    boolean isToday = false;
    boolean kmisnew = false;


    /**
     * dateVersionUpload may be null. In that case the today filters compare against 0 for
     * original, HRV and oxygen rows, and against -30 for half-hour rows.
     */
    public HttpUploadHealth(Context context, BindDataBean bindDataBean, String date, String deviceVersion, String dataversion, DateVersionUpload dateVersionUpload, boolean ist, boolean isnew) {
        this.mBindDataBean = bindDataBean;
        this.mDay = date;
        this.mContext = context;
        userBean = SqlHelperUtil.getUserbean(mContext);
        mDeviceVersion = deviceVersion;
        mDataVersion = dataversion;
        if (dateVersionUpload != null) {
            orginMaxTime = dateVersionUpload.getPositionTime();
            spo2hMaxTime = dateVersionUpload.getPositionTimeSpo2h();
        }

        isToday = ist;
        kmisnew = isnew;
    }


    /**
     * 5分钟与30分钟数据
     */
    private JsonObject getFiveHalfHeartJsonObj() {
        // Builds the heartsMix object from the RateFiveThirtyBeanNew rows for the bound account
        // and day.
        From from = StringFormatter.selectFrom(RateFiveThirtyBeanNew.class);
        List<RateFiveThirtyBeanNew> rateFiveThirtyBeanList = from.where("accounts=?", mBindDataBean.getAccount())
                .where("isBinds=?", true)
                .where("dates=?", mDay).execute();
        JsonObject rootObj = new JsonObject();
        // Only a null list ends early with null. An empty list still yields an object with
        // dataType and an empty data array.
        if (rateFiveThirtyBeanList == null) {
            return null;
        }
        // The stored protocol type picks the format. A value of 3 or 5 gives dataType 2, with raw
        // ECG and PPG arrays per row. Any other value, including 0 when unset, gives dataType 1,
        // with heart, sport, step, calorie and distance per row.
        int protocolType = SpUtil.getInt(mContext, "int_proticl_type", 0);
        boolean isEcgOrPpg = protocolType == 3 || protocolType == 5;
        JsonArray dataObject = new JsonArray();
        if (!isEcgOrPpg) {
            rootObj.addProperty("dataType", "1");
            for (RateFiveThirtyBeanNew bean : rateFiveThirtyBeanList) {
                // The plain format leaves out rows whose mDataTypes is 5; the ECG/PPG branch below
                // instead leaves out rows whose mDataTypes is 30.
                if (bean.mDataTypes == 5) {
                    continue;
                }
                JsonObject dayObj = new JsonObject();

                TimeBean timeBean = bean.getmTime();
                if (null == timeBean) {
                    continue;
                }

                dayObj.addProperty("time", timeBean.getClock());
                dayObj.addProperty("heart", bean.getmHeart30());
                dayObj.addProperty("sport", bean.getmSport());

                dayObj.addProperty("step", bean.getmStep());
                dayObj.addProperty("cal", bean.getmCal());
                dayObj.addProperty("dis", bean.getmDis());

                dataObject.add(dayObj);
            }
        } else {
            Gson gson = new Gson();
            rootObj.addProperty("dataType", "2");
            for (RateFiveThirtyBeanNew bean : rateFiveThirtyBeanList) {
                if (bean.mDataTypes == 30) {
                    continue;
                }
                String ecgArr = bean.getmEcg();
                String ppgArr = bean.getmPpg();
                JsonArray jsonArray = new JsonArray();
                // getmEcg holds a JSON integer array; when Gson returns null, the ecgs array stays
                // empty instead of failing.
                Integer[] arrTemp = gson.fromJson(ecgArr, Integer[].class);
                if (arrTemp != null) {
                    for (int i = 0; i < arrTemp.length; i++) {
                        jsonArray.add(arrTemp[i]);
                    }
                }
                Integer[] ppgArrTemp = gson.fromJson(ppgArr, Integer[].class);
                JsonArray jsonArray2 = new JsonArray();
                if (ppgArrTemp != null) {
                    for (int i = 0; i < ppgArrTemp.length; i++) {
                        jsonArray2.add(ppgArrTemp[i]);
                    }
                }

                JsonObject dayObj = new JsonObject();
                TimeBean timeBean = bean.getmTime();
                // Unlike the plain branch, a row with a TimeBean but no clock string is also
                // skipped, since its time would otherwise be null.
                if (null == timeBean || null == timeBean.getClock()) {
                    continue;
                }
                dayObj.add("ecgs", jsonArray);
                dayObj.add("ppgs", jsonArray2);
                dayObj.addProperty("time", timeBean.getClock());
                dayObj.addProperty("sport", bean.getmSport());

                dayObj.addProperty("step", bean.getmStep());
                dayObj.addProperty("cal", bean.getmCal());
                dayObj.addProperty("dis", bean.getmDis());
                dayObj.addProperty("wear", bean.getmWear());
                dataObject.add(dayObj);
            }
        }

        rootObj.add("data", dataObject);
        return rootObj;
    }


    /**
     * Copies each float as a JSON number. Null and zero-length arrays both give an empty array, so
     * the key is still present in the row.
     */
    private JsonArray getFromFloat(float[] ppgs) {
        JsonArray array = new JsonArray();
        if (ppgs != null) {
            if (ppgs.length > 0) {
                for (int i = 0; i < ppgs.length; i++) {
                    array.add(ppgs[i]);
                }
            }
        }
        return array;
    }

    /**
     * Integer counterpart of getFromFloat, with the same empty-array result for null or
     * zero-length input.
     */
    private JsonArray getFromInt(int[] ppgs) {
        JsonArray array = new JsonArray();
        if (ppgs != null) {
            if (ppgs.length > 0) {
                for (int i = 0; i < ppgs.length; i++) {
                    array.add(ppgs[i]);
                }
            }
        }
        return array;
    }


    /**
     * Turns the heart string into JSON string primitives, so ints 72 and 75 become "72" and "75".
     * Null or empty input returns an empty array without calling BaseUtil.stringToIntArr.
     */
    private JsonArray getJsonElements(String hearts) {
        JsonArray jsoneRootObj = new JsonArray();

        if (TextUtils.isEmpty(hearts)) {
            return jsoneRootObj;
        }

        int[] hs = BaseUtil.stringToIntArr(hearts);
        for (int i = 0; i < hs.length; i++) {
            JsonElement jsone = new JsonPrimitive(hs[i] + "");
            jsoneRootObj.add(jsone);
        }
        return jsoneRootObj;

    }

    /**
     * Divides value by temp and rounds half up to point decimals. For example, 95, 60 and 3 give
     * 1.58333…, times 1000 is 1583.33, which rounds to 1583 and then becomes 1.583. A temp of 0
     * makes the quotient infinite or NaN; the only calls here pass 60.
     */
    public static double getSleepDoubleVaule(int value, int temp, int point) {
        double sleep = (double) value / temp;

        double multi = Math.pow(10, point);
        double d = Math.round(sleep * multi) / multi;
        return d;
    }

    /**
     * Maps each insomnia interval, in list order, to beginTime and endTime strings; null or empty
     * input gives an empty array.
     */
    private JsonArray getSleepV1JsonElements(List<InsomniaTimeBean> insomiaBeans) {
        JsonArray jsoneRootObj = new JsonArray();

        if (insomiaBeans == null || insomiaBeans.isEmpty()) {
            return jsoneRootObj;
        }

        for (int i = 0; i < insomiaBeans.size(); i++) {

            InsomniaTimeBean it = insomiaBeans.get(i);
            JsonObject insomiaObj = new JsonObject();
            insomiaObj.addProperty("beginTime", it.getStartTime() + "");
            insomiaObj.addProperty("endTime", it.getStopTime() + "");

            jsoneRootObj.add(insomiaObj);
        }

        return jsoneRootObj;
    }

    public JsonArray getBloodJsonObj() {
        Logger.t(TAG).i("getBloodJsonObj");
        List<BPBean> bloods = new Select()
                .from(BPBean.class)
                .where("Accounts=?", mBindDataBean.getAccount())
                .where("isBinds=?", true)
                .where("Dates=?", mDay).execute();

        Logger.t(TAG).i(StringFormatter.appendList(bloods, new StringBuilder("getBloodJsonObj=")));
        // If the day's blood pressure rows come from more than one Bluetooth address, rows not
        // from the bound device are deleted. When all rows share one address, even one that
        // differs from the bound device's, every row is kept.
        boolean isAddressSame = true;
        if (bloods.size() > 0) {
            String address = bloods.get(0).getBluetoothAddress();
            for (BPBean bloodByDay : bloods) {
                if (!address.equals(bloodByDay.getBluetoothAddress())) {
                    isAddressSame = false;
                }
            }
            if (!isAddressSame) {
                for (BPBean bloodByDay : bloods) {
                    if (!bloodByDay.getBluetoothAddress().equals(mBindDataBean.getBluetoothAddress())) {
                        bloodByDay.delete();
                    }
                }

                // The deletions do not touch the list already loaded, so the query is rerun to
                // drop the deleted rows from the result.
                bloods = StringFormatter.selectFrom(BPBean.class)
                        .where("Accounts=?", mBindDataBean.getAccount())
                        .where("isBinds=?", true)
                        .where("Dates=?", mDay).execute();
            }
        }
        JsonArray strings = new JsonArray();
        if (null == bloods || bloods.isEmpty()) {
            return strings;
        }
        Logger.t(TAG).i("[血压全上传]");
        // Rows without a TimeBean are skipped, so the array can be empty even when rows exist.
        for (BPBean bp : bloods) {
            TimeBean timeBean = bp.getTime();

            if (null == timeBean) {
                continue;
            }

            JsonObject jo = new JsonObject();
            jo.addProperty("Time", timeBean.getClock());
            jo.addProperty("systolic", bp.getHighValue());
            jo.addProperty("diastolic", bp.getLowValue());
            jo.addProperty("isManual", bp.isManual());
            strings.add(jo);
        }

        return strings;
    }


    public JsonArray getDrinkJsonObj() {
        Logger.t(TAG).i("getDrinkJsonObj");
        // Unlike the other record types, drinks are filtered by the bound device's address in the
        // query itself, so no pruning pass is needed.
        List<DrinkBean> drinks = new Select()
                .from(DrinkBean.class)
                .where("Accounts=?", mBindDataBean.getAccount())
                .where("BluetoothAddresss=?", mBindDataBean.getBluetoothAddress())
                .where("isBinds=?", true)
                .where("Dates=?", mDay).execute();
        Logger.t(TAG).i(StringFormatter.appendList(drinks, new StringBuilder("getDrinkJsonObj=")));
        JsonArray strings = new JsonArray();

        if (drinks.isEmpty()) {
            return strings;
        }
        for (DrinkBean drink : drinks) {
            JsonObject jo = new JsonObject();
            jo.addProperty("DrinkLevel", drink.getDrinkLevel());
            jo.addProperty("DirnkAllergy", drink.getIsDrinkAllergy());
            // DrinkDamageKidney is always sent as the string "0", whatever the stored drink holds.
            jo.addProperty("DrinkDamageKidney", "" + 0);

            // Start and wake times are read without a null check, so each stored drink needs both
            // TimeBeans.
            jo.addProperty("DrinkTime", (drink.getDrinkStartTime()).getDateAndClockForSleep());
            jo.addProperty("DrinkOverTime", (drink.getDrinkWakeupTime()).getDateAndClockForSleep());
            strings.add(jo);
        }

        return strings;
    }

    /**
     * 半个小时的数据
     */
    public JsonArray getHalfHeartJsonObj() {

        // Half-hour heart rows for the day, pruned by Bluetooth address the same way as blood
        // pressure before they are serialised.
        From halfHourFrom = StringFormatter.selectFrom(HalfHourRate.class);
        List<HalfHourRate> halfHourList = halfHourFrom.where("accounts=?", mBindDataBean.getAccount())
                .where("isBinds=?", true)
                .where("dates=?", mDay).execute();
        JsonArray dataObject = new JsonArray();
        boolean isAddressSame = true;
        if (halfHourList != null && halfHourList.size() > 0) {
            String address = halfHourList.get(0).getBluetoothAddress();
            for (HalfHourRate rateHalf : halfHourList) {
                if (!address.equals(rateHalf.getBluetoothAddress())) {
                    isAddressSame = false;
                }
            }
            if (!isAddressSame) {
                for (HalfHourRate rateHalf : halfHourList) {
                    if (!rateHalf.getBluetoothAddress().equals(mBindDataBean.getBluetoothAddress())) {
                        rateHalf.delete();
                    }
                }

                halfHourList = StringFormatter.selectFrom(HalfHourRate.class)
                        .where("accounts=?", mBindDataBean.getAccount())
                        .where("isBinds=?", true)
                        .where("dates=?", mDay).execute();
            }

        }

        if (null != halfHourList && !halfHourList.isEmpty()) {
            for (HalfHourRate bean : halfHourList) {
                TimeBean timeBean = bean.getTime();

                if (null == timeBean) {
                    continue;
                }
                int hmValue = timeBean.getHMValue();
                // On the current day the cut-off is 30 below orginMaxTime. With orginMaxTime 600,
                // a row at 565 is skipped and one at 570 is sent, so rows up to 30 below the
                // position still go up.
                if (isToday && hmValue < (orginMaxTime - 30)) {
                    Logger.t(TAG).i("不要上传[心率]：" + orginMaxTime + "," + timeBean.getClock() + "," + hmValue);
                    continue;
                }

                JsonObject jo = new JsonObject();
                jo.addProperty("Time", timeBean.getClock());
                jo.addProperty("HeartValue", bean.getRate());
                jo.addProperty("SportValue", bean.getSportValue());

                jo.addProperty("stepValue", bean.getStepValue());
                jo.addProperty("calValue", bean.getCalValue());
                jo.addProperty("disValue", bean.getDisValue());
                jo.addProperty("protocolType", bean.getProtocolType());
                jo.addProperty("ppgCount", bean.getPpgCount());
                jo.addProperty("ecgCount", bean.getEcgCount());
                dataObject.add(jo);

            }
        }

        return dataObject;

    }

    public JsonArray getHrvsonObj() {
        Logger.t(TAG).i("上传HRV");
        // HRV rows for the day come from SqlHelperUtil. On the current day a row is sent only when
        // its time value is at least spo2hMaxTime.
        List<HRVBean> hrvBeans = SqlHelperUtil.getOriginHRVRelly(mDay);

        Logger.t(TAG).i(StringFormatter.appendList(hrvBeans, new StringBuilder("getHrvsonObj=")));

        JsonArray strings = new JsonArray();
        if (!hrvBeans.isEmpty()) {
            for (HRVBean bean : hrvBeans) {
                if (bean.getmTime() == null) {
                    continue;
                }
                int hmValue = bean.getmTime().getHMValue();

                if (isToday && hmValue < spo2hMaxTime) {
                    continue;
                }

                JsonObject jo = new JsonObject();
                jo.addProperty("time", bean.getmTime().getClock());
                jo.addProperty("hrvValue", bean.getmHRV());

                jo.addProperty("temp1", bean.getmTempOne());
                jo.addProperty("testType", bean.getmTestType());

                jo.addProperty("protocolType", bean.getmProtocolType());

                // hearts carries the row's heart rates as string primitives via getJsonElements;
                // an empty rate string gives [].
                jo.add("hearts", getJsonElements(bean.getmRate()));

                strings.add(jo);
            }
        }

        return strings;
    }


    public JsonArray getOriginalJsonObj() {
        Logger.t(TAG).i("getOriginalJsonObj");
        List<OriginalDailyBean> originalBean = new Select().from(OriginalDailyBean.class)
                .where("Accounts=?", mBindDataBean.getAccount())
                .where("isBinds=?", true)
                .where("Dates=?", mDay).execute();
        // Prunes rows from foreign Bluetooth addresses and reruns the query, exactly as for blood
        // pressure.
        boolean isAddressSame = true;
        if (originalBean != null && originalBean.size() > 0) {
            String address = originalBean.get(0).getBluetoothAddress();
            for (OriginalDailyBean originalDailyBean : originalBean) {
                if (!address.equals(originalDailyBean.getBluetoothAddress())) {
                    isAddressSame = false;
                }
            }
            if (!isAddressSame) {
                for (OriginalDailyBean originalDailyBean : originalBean) {
                    if (!originalDailyBean.getBluetoothAddress().equals(mBindDataBean.getBluetoothAddress())) {
                        originalDailyBean.delete();
                    }
                }

                originalBean = StringFormatter.selectFrom(OriginalDailyBean.class)
                        .where("Accounts=?", mBindDataBean.getAccount())
                        .where("isBinds=?", true)
                        .where("Dates=?", mDay).execute();
            }
        }
        //原始数据

        Logger.t(TAG).i(StringFormatter.appendList(originalBean, new StringBuilder("getOriginalJsonObj=")));

        JsonArray strings = new JsonArray();
        if (!originalBean.isEmpty()) {
            for (OriginalDailyBean bean : originalBean) {
                TimeBean timeBean = bean.getmTime();
                if (null == timeBean) {
                    continue;
                }
                int hmValue = timeBean.getHMValue();


                Logger.t(TAG).i(" 读取上传, 今天原始数据时间 ==> time " + timeBean.getDateForSleepshow());
                // Original rows use orginMaxTime directly. With a position of 600, a row at 599 is
                // skipped here, while getHalfHeartJsonObj would still send a half-hour row at 599.
                if (isToday && hmValue < orginMaxTime) {
                    continue;
                }

                JsonObject jo = new JsonObject();
                jo.addProperty("Time", timeBean.getClock());
                jo.addProperty("HeartValue", bean.getRateValue());
                jo.addProperty("SportValue", bean.getSportValue());

                jo.addProperty("Step", bean.getStepValue());
                jo.addProperty("systolic", bean.getHighValue());
                jo.addProperty("diastolic", bean.getLowValue());

                jo.addProperty("Wear", bean.getWear());

                jo.addProperty("TempOne", bean.getTempOne());
                jo.addProperty("TempTwo", bean.getTempTwo());

                jo.addProperty("calValue", bean.getCalDouble());
                jo.addProperty("disValue", bean.getDisValue());
                jo.addProperty("protocolType", bean.getProtocolType());


                jo.addProperty("gesture", bean.getGesture());
                // Each per-row sample array goes through getFromInt or getFromFloat, so a missing
                // array is sent as [] instead of being left out. sleepAddStates takes
                // getSleepStates2, and resets takes getRebootStatus.
                jo.add("ppgs", getFromInt(bean.getPpgs()));
                jo.add("ecgs", getFromInt(bean.getEcgs()));
                jo.add("resRates", getFromInt(bean.getResRates()));
                jo.add("sleepStates", getFromInt(bean.getSleepStates()));
                jo.add("oxygens", getFromInt(bean.getOxygens()));
                jo.add("apneaResults", getFromInt(bean.getApneaResults()));
                jo.add("hypoxiaTimes", getFromInt(bean.getHypoxiaTimes()));
                jo.add("cardiacLoads", getFromInt(bean.getCardiacLoads()));
                jo.add("isHypoxias", getFromInt(bean.getIsHypoxias()));
                jo.add("corrects", getFromInt(bean.getCorrects()));
                jo.add("bloodSugars", getFromFloat(bean.getBloodSugars()));
                jo.add("sleepAddStates", getFromInt(bean.getSleepStates2()));
                jo.add("resets", getFromInt(bean.getRebootStatus()));
                strings.add(jo);

            }
        }

        return strings;
    }

    public JsonArray getSleepJsonObj() {
        List<SleepBean> sleepList = StringFormatter.selectFrom(SleepBean.class)
                .where("accounts=?", mBindDataBean.getAccount())
                .where("isBinds=?", true)
                .where("dates=?", mDay).execute();
        JsonArray retObj = new JsonArray();
        if (sleepList == null || sleepList.isEmpty()) {
            return retObj;
        }
        // Deep and light durations are divided by 60 and rounded to three decimals, then sent as
        // strings, so 95 becomes "1.583".
        for (SleepBean sleepBean : sleepList) {
            JsonObject sleepObj = new JsonObject();

            double deep = getSleepDoubleVaule(sleepBean.getDeepSleepTime(), 60, 3);
            double light = getSleepDoubleVaule(sleepBean.getLowSleepTime(), 60, 3);

            sleepObj.addProperty("Deep", deep + "");
            sleepObj.addProperty("Light", light + "");

            // Sleep-down and sleep-up times are read without a null check, so every stored row
            // needs both.
            sleepObj.addProperty("SleepTime", sleepBean.getSleepDown().getDateAndClockForSleep());
            sleepObj.addProperty("WakeTime", sleepBean.getSleepUp().getDateAndClockForSleep());

            sleepObj.addProperty("Quality", sleepBean.getSleepQulity() + "");
            sleepObj.addProperty("Line", sleepBean.getSleepLine());
            sleepObj.addProperty("GetUpNum", sleepBean.getWakeCount() + "");
            // HeartBasic is always sent as the number 0.
            sleepObj.addProperty("HeartBasic", 0);

            retObj.add(sleepObj);
        }
        return retObj;
    }

    public JsonArray getSleepV1JsonObj() {
        JsonArray array = new JsonArray();

        List<SleepInfoBean> sleepList = StringFormatter.selectFrom(SleepInfoBean.class)
                .where("accounts=?", mBindDataBean.getAccount())
                .where("isBinds=?", true)
                .where("dates=?", mDay).execute();
        // Drops repeated rows with List.contains, which relies on SleepInfoBean's equals. The
        // first occurrence is kept, in query order.
        ArrayList<SleepInfoBean> sleepInfoBeans = new ArrayList<>();
        for (int i = 0; i < sleepList.size(); i++) {
            SleepInfoBean sleepBean = sleepList.get(i);
            if (!sleepInfoBeans.contains(sleepBean)) {
                sleepInfoBeans.add(sleepBean);
            }
        }
        Logger.t(TAG).i(app.logging.StringFormatter.appendList(sleepInfoBeans, new StringBuilder("getSleepV1JsonObj: sleepBeanList=")));

        if (sleepInfoBeans.isEmpty()) {
            return array;
        }
        for (SleepInfoBean sleepBean : sleepInfoBeans) {

            // Rows without a sleep time are skipped. The wake time is then read without a check,
            // so it must be present as well.
            if (sleepBean.getSleepTime() == null) {
                continue;
            }
            JsonObject obj = new JsonObject();
            // Every value is turned into text with + "", so numbers go up as decimal text and any
            // null object from a getter as "null"; sleepType is always "1".
            obj.addProperty("sleepType", "1");

            obj.addProperty("sleepTime", sleepBean.getSleepTime().getDateAndClockForSleep() + "");
            obj.addProperty("wakeTime", sleepBean.getWakeTime().getDateAndClockForSleep() + "");

            obj.addProperty("sleepTag", sleepBean.getSleepTag() + "");
            obj.addProperty("getUpScore", sleepBean.getGetUpScore() + "");
            obj.addProperty("deepScore", sleepBean.getDeepScore() + "");
            obj.addProperty("sleepEfficiencyScore", sleepBean.getSleepEfficiencyScore() + "");
            obj.addProperty("fallAsleepScore", sleepBean.getFallAsleepScore() + "");
            obj.addProperty("sleepTimeScore", sleepBean.getSleepTimeScore() + "");
            obj.addProperty("exitSleepMode", sleepBean.getExitSleepMode() + "");
            obj.addProperty("sleepQuality", sleepBean.getSleepQuality() + "");
            obj.addProperty("getUpTimes", sleepBean.getGetUpTimes() + "");
            obj.addProperty("deepAndLightMode", sleepBean.getDeepAndLightMode() + "");
            obj.addProperty("deepDuration", sleepBean.getDeepDuration() + "");
            obj.addProperty("lightDuration", sleepBean.getLightDuration() + "");
            obj.addProperty("otherDuration", sleepBean.getOtherDuration() + "");
            obj.addProperty("sleepDuration", sleepBean.getSleepDuration() + "");
            obj.addProperty("firstDeepDuration", sleepBean.getFirstDeepDuration() + "");
            obj.addProperty("getUpDuration", sleepBean.getGetUpDuration() + "");
            obj.addProperty("getUpToDeepAve", sleepBean.getGetUpToDeepAve() + "");
            obj.addProperty("onePointDuration", sleepBean.getOnePointDuration() + "");
            obj.addProperty("accurateType", sleepBean.getAccurateType() + "");
            obj.addProperty("insomniaDuration", sleepBean.getInsomniaDuration() + "");
            obj.addProperty("insomniaTag", sleepBean.getInsomniaTag() + "");
            obj.addProperty("insomniaScore", sleepBean.getInsomniaScore() + "");
            obj.addProperty("insomniaTimes", sleepBean.getInsomniaTimes() + "");
            obj.addProperty("insomniaLength", sleepBean.getInsomniaLength() + "");
            obj.addProperty("mac", sleepBean.getBluetoothAddress() + "");
            obj.addProperty("lastType", sleepBean.getLaster() + "");
            obj.addProperty("nextType", sleepBean.getNext() + "");
            obj.add("insomniaRecord", getSleepV1JsonElements(sleepBean.getInsomniaBeanList()));
            obj.addProperty("sleepLine", sleepBean.getSleepSourceLine() + "");

            array.add(obj);

        }

        return array;
    }


    public JsonArray getSpo2hJsonObj() {
        Logger.t(TAG).i("上传血氧");
        // Blood-oxygen rows for the day come from SqlHelperUtil and are filtered with the same
        // cut-off as HRV.
        List<SpohOriginalDailyBean> sohRellys = SqlHelperUtil.getOriginSpo2hRelly(mDay);
        Logger.t(TAG).i(StringFormatter.appendList(sohRellys, new StringBuilder("getSpo2hJsonObj=")));
        JsonArray strings = new JsonArray();
        if (!sohRellys.isEmpty()) {
            for (SpohOriginalDailyBean bean : sohRellys) {

                if (bean.getmTime() == null) {
                    continue;
                }
                int hmValue = bean.getmTime().getHMValue();
                // With spo2hMaxTime 300 on the current day, a row at 299 is skipped and one at 300
                // is sent.
                if (isToday && hmValue < spo2hMaxTime) {
                    continue;
                }


                JsonObject jo = new JsonObject();
                jo.addProperty("Time", bean.getmTime().getClock());
                jo.addProperty("OxygenValue", bean.getOxygenValue());
                jo.addProperty("ApneaResult", bean.getApneaResult());

                jo.addProperty("IsHypoxia", bean.getIsHypoxia());
                jo.addProperty("HypoxiaTime", bean.getHypoxiaTime());

                jo.addProperty("Hypopnea", bean.getHypopnea());
                jo.addProperty("CardiacLoad", bean.getCardiacLoad());

                jo.addProperty("HRV", bean.getHRVariation());
                jo.addProperty("SportValue", bean.getSportValue());
                jo.addProperty("HeartValue", bean.getHeartValue());

                jo.addProperty("StepValue", bean.getStepValue());

                jo.addProperty("RespirationRate", bean.getRespirationRate());
                jo.addProperty("Temp1", bean.getTemp1());
                jo.addProperty("protocolType", bean.getProtocolType());

                strings.add(jo);

            }
        }

        return strings;
    }

    /**
     * 步数催计算的步数为准
     */
    public JsonObject getSportJsonObj() throws IndexOutOfBoundsException {


        // The day's SportBean rows go through the same address pruning as the other tables before
        // their values are read.
        From sportFrmo = StringFormatter.selectFrom(SportBean.class);
        List<SportBean> sport = sportFrmo
                .where("Accounts=?", mBindDataBean.getAccount())
                .where("Dates=?", mDay)
                .where("isBinds=?", true).execute();
        boolean isAddressSame = true;
        if (sport != null && sport.size() > 0) {
            String address = sport.get(0).getBluetoothAddress();
            for (SportBean sportBean : sport) {
                if (!address.equals(sportBean.getBluetoothAddress())) {
                    isAddressSame = false;
                }
            }
            if (!isAddressSame) {
                for (SportBean sportBean : sport) {
                    if (!sportBean.getBluetoothAddress().equals(mBindDataBean.getBluetoothAddress())) {
                        sportBean.delete();
                    }
                }

                sport = StringFormatter.selectFrom(SportBean.class).where("accounts=?", mBindDataBean.getAccount())
                        .where("isBinds=?", true)
                        .where("dates=?", mDay).execute();
            }
        }
        JsonObject jo = null;
        if (sport != null && sport.size() > 0) {
            jo = new JsonObject();
            // Only the first row counts; any later SportBean rows for the day are ignored.
            int step = sport.get(0).getStepCount();
            BaseUtil.getFloatValue(userBean.getStature());
            jo.addProperty("Step", step);
            jo.addProperty("Cal", sport.get(0).getCalValue());
            jo.addProperty("Dis", sport.get(0).getDisValue());
        }

        // For the current day the SportBean values are returned as they are, or null when no row
        // exists.
        if (mDay.equals(DateUtil.getToday())) {
            return jo;
        }
        //补充之前的

        From halfHourFrom = StringFormatter.selectFrom(HalfHourRate.class);
        List<HalfHourRate> halfHourList = halfHourFrom.where("accounts=?", mBindDataBean.getAccount())
                .where("isBinds=?", true)
                .where("dates=?", mDay).execute();
        boolean isAddressSame2 = true;
        if (halfHourList != null && halfHourList.size() > 0) {
            String address = halfHourList.get(0).getBluetoothAddress();
            for (HalfHourRate halfall : halfHourList) {
                if (!address.equals(halfall.getBluetoothAddress())) {
                    isAddressSame2 = false;
                }
            }
            if (!isAddressSame2) {
                for (HalfHourRate halfall : halfHourList) {
                    if (!halfall.getBluetoothAddress().equals(mBindDataBean.getBluetoothAddress())) {
                        halfall.delete();
                    }
                }

                halfHourList = StringFormatter.selectFrom(HalfHourRate.class)
                        .where("accounts=?", mBindDataBean.getAccount())
                        .where("isBinds=?", true)
                        .where("dates=?", mDay).execute();
            }
        }
        // With no half-hour rows, the SportBean result is returned, which may be null.
        if (halfHourList == null || halfHourList.isEmpty()) {
            return jo;
        }

        // For past days, Step is replaced by the sum of the half-hour step values. For example,
        // 120, 0 and 340 give 460. Cal and Dis still come from the first SportBean.
        jo = new JsonObject();
        int totalstep = 0;
        for (int i = 0; i < halfHourList.size(); i++) {
            HalfHourRate bean = halfHourList.get(i);
            totalstep = totalstep + bean.getStepValue();
        }
        int step = totalstep;
        BaseUtil.getFloatValue(userBean.getStature());

        jo.addProperty("Step", step);
        // If no SportBean row exists but half-hour rows do, sport.get(0) throws the declared
        // IndexOutOfBoundsException. getUploadString catches it, and the body is then sent without
        // Sport.
        jo.addProperty("Cal", sport.get(0).getCalValue());
        jo.addProperty("Dis", sport.get(0).getDisValue());
        return jo;
    }


    /**
     * Assembles the upload root. Sport comes first, then each record type in turn; the getters
     * that prune by address delete rows as they run.
     */
    public JsonObject getUploadString() {
        JsonObject rootObject = new JsonObject();
        JsonObject spObj = null;
        try {
            spObj = getSportJsonObj();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        JsonArray sleeps = getSleepJsonObj();
        JsonArray sleepV1 = getSleepV1JsonObj();
        // getHalfHeartJsonObj prunes the same half-hour table that getSportJsonObj may already
        // have pruned for a past day.
        JsonArray fiveHalfHearts = getHalfHeartJsonObj();
        JsonArray origins = getOriginalJsonObj();
        JsonArray bloods = getBloodJsonObj();

        JsonArray drinkObj = getDrinkJsonObj();

        JsonArray oxys = getSpo2hJsonObj();
        JsonArray oxysArr = getHrvsonObj();

        // UUID is the bound device's Bluetooth address. The four header keys are always present,
        // while each data key is added only when its getter produced content.
        rootObject.addProperty("UUID", mBindDataBean.getBluetoothAddress());
        rootObject.addProperty("Date", mDay);
        rootObject.addProperty("DataVersion", mDataVersion);
        rootObject.addProperty("DeviceVersion", mDeviceVersion);
        if (spObj != null) {
            rootObject.add("Sport", spObj);
        }
        if (sleeps.size() > 0) {
            rootObject.add("Sleeps", sleeps);
        }
        if (sleepV1.size() > 0) {
            rootObject.add("SleepsV1", sleepV1);
        }
        if (fiveHalfHearts.size() > 0) {
            rootObject.add("FiveHearts", fiveHalfHearts);
        }
        if (origins.size() > 0) {
            rootObject.add("OrigDataTwos", origins);
        }
        if (bloods.size() > 0) {
            rootObject.add("Bloods", bloods);
        }
        if (drinkObj.size() > 0) {
            rootObject.add("Drinks", drinkObj);
        }

        if (oxys.size() > 0) {
            rootObject.add("Oxygens", oxys);
        }

        if (oxysArr.size() > 0) {
            rootObject.add("hrvs", oxysArr);
        }

        // heartsMix is added whenever getFiveHalfHeartJsonObj returns an object, since that object
        // holds dataType and data even when no rows matched.
        JsonObject jsonObject = getFiveHalfHeartJsonObj();
        if (jsonObject != null && jsonObject.size() > 0) {
            rootObject.add("heartsMix", jsonObject);
        }


        return rootObject;
    }
}
