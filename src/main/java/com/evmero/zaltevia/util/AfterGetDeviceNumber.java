/*
 * After a device number is known, doIt starts two independent asynchronous requests. One compares
 * the saved OAD version with the server's, stores the result under "version_is_new_oad" and, when
 * the server's is newer, sends the local broadcast "must_update_oad". The other runs unless a
 * custom host is already set: it asks which client server belongs to this device number, then
 * either stores that host directly or logs in to it through loginCustomHost. loginCustomHost saves
 * the token and switches the CHttpUtilCommon base URL. Results arrive in rx Subscriber callbacks
 * and are shared through SpUtil preferences, so callers see them only after the responses return.
 * customAppaVailable is a separate check that ends the process when the server reports the app
 * unavailable.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.httputil.bean.TAppAvailable;
import com.evmero.zaltevia.httputil.bean.TClientNumber;
import com.evmero.zaltevia.httputil.bean.TLoginBean;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.Locale;

import retrofit2.Response;

import rx.Subscriber;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 获取设备信息后续的处理，包括两方面的内容
 */
public class AfterGetDeviceNumber {

    private final String TAG="AfterGetDeviceNumber";

    /**
     * Context for preferences, device lookups and local broadcasts; it is kept for this object's
     * whole lifetime, including inside pending callbacks.
     */
    private Context mContext;

    public AfterGetDeviceNumber(Context ctx){
        mContext=ctx;
    }

    public void doIt(){
        // Both requests are sent without waiting for each other, so their responses may arrive in
        // either order.
        compareTheOad();
        if (!BleInfoUtil.isCustomHost(mContext)) {
            isChangeHost();
        }
    }

    /**
     * System.exit ends the process, so the return value is not reached in normal runs.
     */
    public int exitApp(){
        Logger.t("AfterGetDeviceNumber").i("exitApp");
        // 退出App
        System.exit(0);
        return 0;
    }

    /**
     *
     * 检测是否是可用的APP版本，如果不是就退出app
     */
    public void customAppaVailable() {
        // Only a successful response reporting 0 exits; an empty onError means an unreachable
        // server leaves the app running.
        Subscriber<Response<TAppAvailable>> subscriber = new Subscriber<Response<TAppAvailable>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Response<TAppAvailable> appavaiableResponse) {
                if (appavaiableResponse.isSuccessful()) {
                    TAppAvailable tappAvilable = appavaiableResponse.body();
                    int review = tappAvilable.getAvailable();
                    Logger.t(TAG).i("Available:" + review);
                    // Any value other than 0, for example 1, counts as available.
                    if(review==0){
                        exitApp();
                    }
                }
            }
        };
        String lphone= PhoneUtil.getAppProcessName(mContext);
        String lhw=BleInfoUtil.getDeviceNumber(mContext);

        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).customAppaVailable(subscriber,lphone,lhw,"Android");
    }

    /**
     *
     * 比较本地已经保存的OAD版本以及从网络获取到的OAD版本，来进行强制和非强制更新OAD
     */
    public void compareTheOad(){

        // If no local version was ever saved, "00.01.01" is compared instead.
        final String oadLocalVerison= SpUtil.getString(mContext, "info_oadverison","00.01.01");
        Subscriber<Response<OadBean>> subscriber =new Subscriber<Response<OadBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }
            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("compareTheOad onError e = " + e.getMessage());
                // A failed request marks the version as new, so network errors never trigger an
                // update prompt.
                SpUtil.saveBoolean(mContext, "version_is_new_oad",true);
            }
            @Override
            public void onNext(Response<OadBean> oadbeanResponse) {
                if (oadbeanResponse.isSuccessful()) {
                    OadBean oadbean = oadbeanResponse.body();
                    Logger.t(TAG).i("oadbean=" + oadbeanResponse.body().toString());

                    OadBean.Version3Bean oadvesion = oadbean.getVersion3();
                    // A response without the version3 block is also treated as up to date.
                    if (oadvesion == null) {
                        SpUtil.saveBoolean(mContext, "version_is_new_oad",true);
                    } else {
                        String netOadVerison = oadvesion.getNewVersion();
                        // Both strings go through BaseUtil.VerisonStrTranInt and are compared as
                        // ints; equal numbers count as latest.
                        int localVersionNumber = BaseUtil.VerisonStrTranInt(oadLocalVerison);
                        int netVersionNumber = BaseUtil.VerisonStrTranInt(netOadVerison);

                        Logger.t(TAG).e("compareTheOad localVersionNumber = " + localVersionNumber + " , netVersionNumber = " + netVersionNumber);

                        if (localVersionNumber >= netVersionNumber) {
                            SpUtil.saveBoolean(mContext, "version_is_new_oad",true);
                            Logger.t(TAG).e("compareTheOad 当前是最新版本");
                        } else {
                            // For example, local 5 against server 6 after conversion lands here:
                            // the flag becomes false and the broadcast is sent.
                            SpUtil.saveBoolean(mContext, "version_is_new_oad",false);
                            //需要提醒是否升级，并提示升级，
                            Intent intent = new Intent("must_update_oad");
                            // AlertType is passed on as received, so the receiver decides how to
                            // prompt; the broadcast stays inside this app's process.
                            intent.putExtra("AlertType",oadbean.getVersion3().getAlertType());
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    }
                }
            }
        };

        String language = Locale.getDefault().getLanguage();
        String testOadVerison = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00.00");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "android");
        map.put("devicetype", BleInfoUtil.getDeviceNumber(mContext));
        map.put("testVersion",testOadVerison);
        map.put("lang", language);
        // The device number is sent as "devicetype" together with the system language.
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).getOadVersion(map, subscriber);
    }

    /**
     *
     * 通过deviceNumber来查询客户服务器地址
     */
    public void isChangeHost(){
        Logger.t(TAG).i("isChangeHost");
        Subscriber<Response<TClientNumber>> subscriber = new Subscriber<Response<TClientNumber>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");

            }

            @Override
            public void onNext(Response<TClientNumber> tClientNumberResponse) {
                Logger.t(TAG).i("onNext");
                if (tClientNumberResponse.isSuccessful()) {
                    TClientNumber tclientNumber = tClientNumberResponse.body();
                    Logger.t(TAG).i("isChangeHost tClientNumberResponse=" + tclientNumber.toString());
                    // isCustomHost is checked again because a custom host may have been set
                    // between the request and its response.
                    if (!BleInfoUtil.isCustomHost(mContext)) {
                        Logger.t(TAG).i("isChangeHost is NOT CustomHost =" + tClientNumberResponse.body().toString());
                        boolean isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
                        // A client number of "0" returns before any preference is written.
                        if (TextUtils.equals(tclientNumber.getClientNumber(), "0")) {
                            // 不是自定义APP
                            return;
                        }
                        // Tourist accounts only store the host and number; no login is made and
                        // the API base URL is left unchanged here.
                        if(isTourist){
                            Logger.t(TAG).i("isChangeHost is isTourist =" + tClientNumberResponse.body().toString());
                            SpUtil.saveBoolean(mContext, "is_custom_service", true);
                            SpUtil.saveString(mContext, "custom_service_host", tclientNumber.getClientUrl());
                            SpUtil.saveString(mContext, "custom_device_number", tclientNumber.getClientNumber());
                        }else{
                            Logger.t(TAG).i("isChangeHost is NOT isTourist =" + tClientNumberResponse.body().toString());
                            // 不是游客，则重新登录自定义服务器，获取access_token
                            String devicenumer = tclientNumber.getClientNumber();
                            String url = tclientNumber.getClientUrl();
                            loginCustomHost(devicenumer,url);
                        }

                    }
                }
            }
        };
        // The lookup is keyed by the same device number that compareTheOad sends.
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).getDeviceNumber(BleInfoUtil.getDeviceNumber(mContext), subscriber);
    }

    /**
     * Reads the UUID from the stored user and the account and password from the stored login.
     * Missing records become empty strings, and the request is still sent. On success it stores
     * the token, saves the custom host preferences and switches the API base URL. On failure it
     * only logs.
     */
    public void loginCustomHost(final String devicenumber,final String url){
        Logger.t(TAG).i("loginCustomHost is NOT isTourist");
        String uuid = "";
        UserBean bean = SqlHelperUtil.getUserbean(mContext);
        if(null!=bean){
            uuid= bean.getUUID();
        }

        final String name;
        final String pwd;
        // loginBean is captured by the subscriber so the token is written back to the same record
        // that supplied the credentials.
        LoginBean  loginBean=SqlHelperUtil.getLogin();
        if (null != loginBean) {
            name = loginBean.getAccount();
            pwd = loginBean.getPwd();
        } else {
            name = "";
            pwd = "";
        }
        Logger.t(TAG).i("loginCustomHost is NOT isTourist getInfo");

        Subscriber<Response<TLoginBean>> tlsubscriber=new Subscriber<Response<TLoginBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");

                // Each stack frame is logged separately; no preference or base URL changes on
                // failure.
                StackTraceElement[] stacks = e.getStackTrace();
                for(int i=0;i<stacks.length;i++){
                    Logger.t(TAG).i(stacks[i].toString());
                }
            }

            @Override
            public void onNext(Response<TLoginBean> tloginBean) {

                if (tloginBean.isSuccessful()) {
                    Logger.t(TAG).i("loginCustomHost onNext");
                    // The stored token is the text "token " followed by the Base64 form of the
                    // returned access token.
                    String token = "token "+ Base64CoderUtil.encode(tloginBean.body().getAccessToken());
                    // Without a stored login there is nowhere to keep the token, but the host
                    // preferences are still saved.
                    if (null != loginBean) {
                        loginBean.setAccessToken(token);
                        loginBean.save();
                    }

                    SpUtil.saveBoolean(mContext, "is_custom_service", true);
                    SpUtil.saveString(mContext, "custom_service_host", url);
                    SpUtil.saveString(mContext, "custom_device_number", devicenumber);

                    // The base URL is switched last, after the preferences, so later
                    // CHttpUtilCommon requests go to the custom host.
                    CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).changeApiBaseUrl(url);

                }
            }
        };

        Logger.t(TAG).i("loginCustomHost is NOT getInfo");
        ArrayMap<String,String> params=new ArrayMap<>();
        params.put("UserName",name);
        params.put("Password",pwd);
        params.put("ClientServerNumber",devicenumber);
        params.put("UUID",uuid);
        // A fixed text is sent in place of a device identifier.
        params.put("ImeiCode","need permission");
        params.put("SysType",ZalteViaApplication.httpAppType);
        params.put("SysVersion",PhoneUtil.getSysversion());
        params.put("PhoneBand",PhoneUtil.getBand());
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).convertDevice(params,tlsubscriber);

    }
}
