/*
 * Runs one job picked by an integer type against a screen object passed in as target. Type 17
 * starts a batch of downloads after login: health data, sport modes, GPS, ECG, manual
 * measurements, and app and device GPS. Types 19 to 21 write or read the stored women record
 * through SqlHelperUtil. Types 18 and 28 pass the target to a static method of its own class. The
 * work runs on whatever thread calls run; only type 20 posts work back to the UI thread.
 */
package app.dispatch2

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.activity.account.LoginActivity
import com.evmero.zaltevia.activity.account.RegisterPerMaMaMiActivity
import com.evmero.zaltevia.activity.account.RegisterPerMensesActivity
import com.evmero.zaltevia.activity.account.SettingPerPreingActivity
import com.evmero.zaltevia.activity.account.SettingPerWomenActivity
import com.evmero.zaltevia.activity.account.WomenDateRefreshRunnable
import com.evmero.zaltevia.activity.binderbluetooth3.ClassicBTControlActivity
import com.evmero.zaltevia.httputil.CHttpUtilCommon
import com.evmero.zaltevia.httputil.bean.HealthDataBean
import com.evmero.zaltevia.httputil.ecgdata.HttpECGUtil
import com.evmero.zaltevia.httputil.gpsdata.HttpDownGPS
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager
import com.evmero.zaltevia.httputil.heathdata.DeviceGpsDataDownloadUploadManager
import com.evmero.zaltevia.httputil.heathdata.ManualMeasurementDataDownloadUploadManager
import com.evmero.zaltevia.httputil.sportmodeldata.HttpDownSportModel
import com.evmero.zaltevia.modle.DateVersionDown
import com.evmero.zaltevia.modle.WomenBean
import com.evmero.zaltevia.modle.WomenStatus
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.SpUtil
import app.account.listener.EmptyDeviceGpsSportListener
import app.account.listener.EmptyTravelDownloadListener
import app.account.listener.HealthDataSubscriber
import app.logging.StringFormatter
import androidx.collection.ArrayMap
import retrofit2.Response
import rx.Subscriber

/**
 * Runs one of several unrelated jobs chosen by type, and casts target to whatever that job
 * expects. A target of the wrong class throws ClassCastException. Any type without its own branch,
 * including 0 and negative values, throws IllegalStateException.
 */
class DispatchRunnable(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            17 -> {
                // This is a non-null cast, so a null target fails here. Types 18 and 28 use
                // nullable casts instead.
                val loginActivity = target as LoginActivity

                loginActivity.let {
                    val mContext = loginActivity.mContext
                    // Both values fall back to an empty default when the preference was never
                    // written.
                    val account: String =
                        SpUtil.getString(mContext, "info_account_name", "")
                    val bleMac =
                        SpUtil.getString(mContext, "ble_last_connect_address", "")
                    // Selects the stored DateVersionDown rows for this account. They are handed to
                    // downloadHealthData together with the request map.
                    val dateVersionDowns = StringFormatter.selectFrom(
                        DateVersionDown::class.java
                    )
                        .where("Accounts=?", account).execute<DateVersionDown>()
                    Logger.t("LoginActivity").d("name=$account")
                    //健康数据
                    var dataRequst = ArrayMap<String, String>()
                    dataRequst.put("UserName", account)
                    dataRequst.put("Days", "30")
                    // The subscriber holds the activity, account and mac, and receives the health
                    // data response once the download completes.
                    val dataSub = HealthDataSubscriber(it, account, bleMac)
                    CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext))
                        .downloadHealthData(account, dataRequst, dateVersionDowns, dataSub as Subscriber<Response<HealthDataBean>>)

                    //运动方式
                    HttpDownSportModel(
                        SpUtil.getString(
                            mContext,
                            "info_account_name",
                            ""
                        ),
                        SpUtil.getString(
                            mContext,
                            "ble_last_connect_address",
                            ""
                        ),
                        BaseUtil.getAppVersion(mContext)
                    )

                    //gps方式
                    HttpDownGPS(
                        SpUtil.getString(
                            mContext,
                            "info_account_name",
                            ""
                        ),
                        BaseUtil.getAppVersion(mContext)
                    ).getDataVersion()

                    // The ECG download uses the same account and app version as the other
                    // downloads.
                    Logger.t("LoginActivity").i("downECG")
                    HttpECGUtil(
                        SpUtil.getString(
                            mContext,
                            "info_account_name",
                            ""
                        ),
                        BaseUtil.getAppVersion(mContext)
                    ).downLoadEcg()

                    // The manager is a shared singleton, so this download and the two below it
                    // work on process-wide state.
                    ManualMeasurementDataDownloadUploadManager.getInstance()
                        .downloadManualMeasurementData(4)

                    // Each GPS manager is reset before its login download, so every login starts
                    // from a cleared manager. The listeners are empty, so no progress or result is
                    // reported back to the login screen.
                    AppGpsDataDownloadUploadManager.getInstance().reset()
                    AppGpsDataDownloadUploadManager.getInstance()
                        .downloadAppGpsDataWithLogin(EmptyTravelDownloadListener())

                    DeviceGpsDataDownloadUploadManager.getInstance().reset()
                    DeviceGpsDataDownloadUploadManager.getInstance()
                        .downloadDeviceGpsDataWithLogin(EmptyDeviceGpsSportListener())
                }
            }

            18 -> {
                // The cast accepts null, and refresh then receives null.
                val registerPerMaMaMiActivity =  target as RegisterPerMaMaMiActivity?
                RegisterPerMaMaMiActivity.refresh(registerPerMaMaMiActivity)
            }

            19 -> {
                val registerPerMensesActivity = target as RegisterPerMensesActivity
                // The menstrual settings overwrite the stored record, and prediction is always
                // switched on.
                // With no stored record, a new one is made for the current account.
                val w: WomenBean = SqlHelperUtil.getInstance().women ?: WomenBean().apply {
                    setAccount(SpUtil.getString(registerPerMensesActivity, "info_account_name", ""))
                }
                // Values are copied straight from the activity's fields without checks. Whatever
                // the screen holds when this runs is what gets saved.
                w.setMenseLength(registerPerMensesActivity.menseLength)
                w.setMenesInterval(registerPerMensesActivity.menesInterval)
                w.setMeneslasterday(registerPerMensesActivity.menesLastDay)
                w.setMenesprediction(true)
                w.save()
            }

            20 -> {
                val settingPerPreingActivity = target as SettingPerPreingActivity
                // The record is assigned before the refresh is posted. Because of that order,
                // WomenDateRefreshRunnable sees the fresh record when it runs on the UI thread. If
                // no record is stored, the field is set to null.
                settingPerPreingActivity.womenBean = SqlHelperUtil.getInstance().women
                settingPerPreingActivity.runOnUiThread(WomenDateRefreshRunnable(settingPerPreingActivity))
            }

            21 -> {
                val settingPerWomenActivity = target as SettingPerWomenActivity
                val w = SqlHelperUtil.getInstance().women
                // With no stored record, status 0 is looked up. What getStatusByValue returns for
                // it decides the screen's status. The field is set directly from this thread, with
                // no UI-thread post as in type 20.
                val status: Int = w?.womenstatus ?: 0
                settingPerWomenActivity.womenStatus = WomenStatus.getStatusByValue(status)
            }

            28 -> {
                // A null target is allowed and passed to handleStart as null.
                val mInstance: ClassicBTControlActivity? = target as ClassicBTControlActivity?
                ClassicBTControlActivity.handleStart(mInstance)
            }

            else -> throw IllegalStateException("kind $type")
        }
    }
}
