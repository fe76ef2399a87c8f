/*
 * Keeps one shared manager that downloads manually measured heart rate records from the server
 * into the local database and uploads the rows not yet uploaded. A download asks for one page, and
 * a 2xx body is converted and saved in one transaction on a pool thread. An upload reads the rows
 * not yet uploaded, builds a JSON object with a hearts array and remembers the rows it sent. On a
 * 2xx reply those rows are flagged as uploaded in another pooled transaction. Errors and other
 * status codes are only logged.
 */
package com.evmero.zaltevia.httputil.heathdata;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.ManualMeasurementBean;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Every caller shares the two fields of the single instance, and each upload or save overwrites
 * them rather than adding to them.
 */
public class ManualMeasurementDataDownloadUploadManager {
    /** 打印标签 */
    private static final String TAG = "ManualMeasurementDataDownloadUploadManager";
    /** 保存从数据库获取到的未上传的心率手动测量数据 */
    List<HeartRateManualData> heartRateManualDataList = new ArrayList<>();
    /** 用户账号 */
    String account = null;

    /** 单例类持有类 */
    public static class ClassHolder{
        /**
         * Created when ClassHolder is first loaded, that is on the first getInstance call, and
         * class initialisation in the JVM makes this happen once even with concurrent callers.
         */
        private final static ManualMeasurementDataDownloadUploadManager INSTANCE =
                new ManualMeasurementDataDownloadUploadManager();

        private ClassHolder() {
        }
    }

    /** 唯一入口 */
    public static ManualMeasurementDataDownloadUploadManager getInstance(){
        return ClassHolder.INSTANCE;
    }

    /** 私用构造方法 禁止外部实例化 */
    private ManualMeasurementDataDownloadUploadManager() {
    }

    /** 下载手动测量数据 */
    public void downloadManualMeasurementData(int page) {
        // The subscriber saves only on a 2xx status; other codes and thrown errors are logged and
        // nothing is written, and the page is not requested again here.
        Subscriber<Response<ManualMeasurementBean>> subscriber = new Subscriber<Response<ManualMeasurementBean>>() {

            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-downloadManualMeasurementData-: | onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e(cn.peldevo.commons.util.CommonUtils.appendErrorMessage(e, new StringBuilder("-downloadManualMeasurementData-: | onError : ")));
            }

            @Override
            public void onNext(Response<ManualMeasurementBean> response) {
                Logger.t(TAG).e(cn.peldevo.commons.util.CommonUtils.appendResponseCode(response, new StringBuilder("-downloadManualMeasurementData-: | onNext code = ")));
                Logger.t(TAG).e("-downloadManualMeasurementData-: | onNext body = " + response.body());

                // Both bounds are needed: 200 through 299 count as success, so 204 reaches the
                // save (a null body is ignored there), while 304 or 404 does not.
                if (response.code() >= 200 && response.code() < 300) {
                    ManualMeasurementBean manualMeasurementBean = response.body();
                    //调用保存方法
                    saveBeanToDb(ManualMeasurementDataDownloadUploadManager.this, manualMeasurementBean);
                }else {
                    int stateCode = response.code();
                }
            }
        };
        // page is passed on unchanged; this method does not check which page numbering the server
        // expects.
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(ZalteViaApplication.mContext))
                .downloadManualTestData(page, subscriber);
    }

    /** 上传手动测量数据 */
    public void uploadManualMeasurementData() {
        // Also emptied here so that an upload with nothing to send leaves no rows that an earlier
        // success callback could mark.
        heartRateManualDataList = new ArrayList<>();
        Logger.t(TAG).e("-uploadManualMeasurementData-: | \u5f00\u59cb\u4e0a\u4f20\u624b\u52a8\u6d4b\u91cf");
        // The subscriber captures sentList, and it is filled only after the JSON is built, so a
        // success marks exactly the rows sent in this request, even if a later upload has replaced
        // heartRateManualDataList by then.
        final List<HeartRateManualData> sentList = new ArrayList<>();
        Subscriber<Response<String>> uploadSubscriber = new Subscriber<Response<String>>() {

            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-uploadManualMeasurementData-: | onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e(cn.peldevo.commons.util.CommonUtils.appendErrorMessage(e, new StringBuilder("-uploadManualMeasurementData-: | onError : ")));
            }

            @Override
            public void onNext(Response<String> response) {
                Logger.t(TAG).e(cn.peldevo.commons.util.CommonUtils.appendResponseCode(response, new StringBuilder("-uploadManualMeasurementData-: | onNext code = ")));
                Logger.t(TAG).e("-uploadManualMeasurementData-: | onNext body = " + response.body());

                // This marks the rows that this upload sent.
                if (response.code() >= 200 && response.code() < 300) {
                    //调用数据已上传方法
                    markDataListUploaded(ManualMeasurementDataDownloadUploadManager.this, sentList);
                }else {
                    int stateCode = response.code();
                }
            }
        };

        // getUploadString returns null when there is nothing to send, and as a side effect reloads
        // heartRateManualDataList from the database, so it must run before the addAll below.
        JsonObject jsonObject = getUploadString();
        if (jsonObject != null) {
            sentList.addAll(heartRateManualDataList);
            Logger.t(TAG).e("-getUploadString-: | \u5fc3\u7387JSON = " + jsonObject.toString());
            Logger.t(TAG).e("-getUploadString-: | isJsonNull = " + jsonObject.isJsonNull());
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(ZalteViaApplication.mContext))
                    .uploadManualMeasurementData(jsonObject, uploadSubscriber);
        } else {
            // With no pending rows no request is made and sentList stays empty.
            Logger.t(TAG).e("-getUploadString-: | \u6682\u65e0\u624b\u52a8\u6d4b\u91cf\u6570\u636e\u53ef\u4ee5\u4e0a\u4f20");
        }
    }

    /**
     * 封装成json字符串
     */
    private JsonObject getUploadString() {
        // Returns null rather than an empty object so the caller can skip the request; a non-null
        // result holds the single key hearts.
        JsonObject jsonObject = new JsonObject();
        JsonArray heartJsonArray = getHeartManualData();
        if (heartJsonArray != null) {
            jsonObject.add("hearts", heartJsonArray);
            return jsonObject;
        } else {
            return null;
        }

    }

    /**
     * 获取上传时的心率手动测量JSONArray
     */
    private JsonArray getHeartManualData() {
        // Side effect: the list is replaced by a new one of exactly the rows about to be sent, and
        // these are the rows modifyDataListIsUpload later marks.
        JsonArray heartJson = new JsonArray();
        // Reads the rows whose upload flag is not set; an empty result makes this method return
        // null.
        List<HeartRateManualData> dataList = SqlHelperUtil.getInstance().getHeartRateManualDataWithNotUpload();

        heartRateManualDataList = new ArrayList<>(dataList);
        if (heartRateManualDataList != null && !heartRateManualDataList.isEmpty()) {
            // Each row becomes one object whose fields are all sent as strings, e.g. a timestamp
            // of 123 becomes "123"; a field that is a null reference is sent as the text null.
            for (HeartRateManualData manualData : heartRateManualDataList) {
                Logger.t(TAG).e("-getHeartManualData-: | " + manualData.toString());
                JsonObject bean = new JsonObject();
                bean.addProperty("createTime", manualData.timeStamp + "");
                bean.addProperty("platform", manualData.platform + "");
                bean.addProperty("date", manualData.date + "");
                bean.addProperty("deviceNumber", manualData.deviceNumber + "");
                bean.addProperty("version", manualData.version + "");
                bean.addProperty("deviceTestVersion", manualData.deviceTestVersion + "");
                bean.addProperty("deviceMac", manualData.macAddress + "");
                //数据库保存状态变更0-否 1-是
                bean.addProperty("isDelete", (manualData.isDelete ? 1 : 0) + "");
                //心率数组
                bean.add("hearts", getJsonElements(manualData.getRate()));
                // Records are added in the order the database query returned them.
                heartJson.add(bean);
            }
            return heartJson;
        } else {
            return null;
        }
    }

    /**
     * 添加对象
     */
    private JsonArray getJsonElements(String array) {
        // A null or empty string gives an empty array, never null; otherwise each parsed integer
        // is added as a string, e.g. values 72 and 80 give ["72","80"].
        JsonArray jsonArray = new JsonArray();
        if (TextUtils.isEmpty(array)) {
            return jsonArray;
        }
        int[] intArr = BaseUtil.stringToIntArr(array);
        for (int i = 0; i < intArr.length; i++) {
            jsonArray.add(intArr[i] + "");
        }

        return jsonArray;
    }

    /**
     * Does the same conversion for an int array, where a null or empty array gives an empty JSON
     * array.
     */
    private JsonArray getJsonElements(int[] array) {
        JsonArray jsonArray = new JsonArray();
        if(array == null) {
            return jsonArray;
        }
        for (int i : array) {
            jsonArray.add(i + "");
        }
        return jsonArray;
    }

    /** 将从网络下载的数据全部保存到数据库 */
    private static void saveBeanToDb(ManualMeasurementDataDownloadUploadManager instance, ManualMeasurementBean manualMeasurementBean) {
        instance.saveManualMeasurementBean2DB(manualMeasurementBean);
    }

    /**
     * 修改列表中数据库保存状态为已上传
     */
    private static void markDataListUploaded(ManualMeasurementDataDownloadUploadManager instance, List<HeartRateManualData> dataList) {
        instance.modifyDataListIsUpload(dataList);
    }

    /** 修改列表中数据库保存状态为已上传 */
    private void modifyDataListIsUpload(final List<HeartRateManualData> dataList) {
        // An empty list returns without queueing a task.
        if (dataList.isEmpty()) {
            return;
        }
        // The flags are saved on the HBThreadPools executor inside one ActiveAndroid transaction.
        // If any save throws, setTransactionSuccessful is skipped and the database changes roll
        // back; the exception is only printed.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    Long id = 0L;
                    // 修改心率数据标记为已上传
                    for (HeartRateManualData manualData : dataList) {
                        manualData.setUpload(true);
                        id = manualData.save();
                        Logger.t(TAG).e("\u4fee\u6539\u5fc3\u7387\u6807\u5fd7\u4f4d\u4e3a\u5df2\u4e0a\u4f20: id = " + id);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // endTransaction runs in finally so the database is not left inside an open
                    // transaction when a save throws.
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    /** 将从服务器下载下来的手动测量bean转化成数据库中的对象 */
    private void saveManualMeasurementBean2DB(ManualMeasurementBean manualMeasurementBean) {
        // A null body, such as one from a 2xx reply with no content, saves nothing.
        if(manualMeasurementBean == null) {
            return;
        }
        // The account is read from preferences on every save.
        account = ManualMeasurementDataDownloadUploadManager.this.getAccount();
        // A null or empty hearts list queues no work.
        List<ManualMeasurementBean.MTHeartRate> heartRateList = manualMeasurementBean.hearts;
        if (heartRateList != null && !heartRateList.isEmpty()) {
            saveMTHeartRate2DB(manualMeasurementBean.hearts);
        }
    }

    /** 将服务器下载的心率手动测量记录保存到数据库中 */
    private void saveMTHeartRate2DB(final List<ManualMeasurementBean.MTHeartRate> heartRateList) {
        // account is read from the field when the task runs on the pool thread, so it holds the
        // value set by the most recent saveManualMeasurementBean2DB call at that moment.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    Long id = 0L;
                    // 下载列表中的每一个心率记录转换成数据库可保存对象
                    for (ManualMeasurementBean.MTHeartRate heartRate : heartRateList) {
                        // Each downloaded record is converted with the current account. Its time
                        // bean is saved first and then the record, both in the same transaction,
                        // so a failure in either rolls back every record of this list.
                        HeartRateManualData data = HeartRateManualData.MTHeartRate2HeartRateManualData(account, heartRate);
                        //单独保存数据库对象的时间戳对象
                        data.getTimeBean().save();
                        id = data.save();
                        Logger.t(TAG).e("\u4fdd\u5b58\u670d\u52a1\u5668\u4e0b\u8f7d\u5fc3\u7387\u624b\u52a8\u6d4b\u91cf: id = " + id + data.toString());
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    /** 获取账户 */
    public String getAccount() {
        // Returns an empty string when no account name is stored under info_account_name.
        return SpUtil.getString(ZalteViaApplication.mContext, "info_account_name", "");
    }
}
