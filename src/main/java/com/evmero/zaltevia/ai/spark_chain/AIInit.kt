/*
 * Registers one watch with the AFlash SDK and, once that registration succeeds, starts KD_SDK and
 * reports success to the caller's callback. It runs as a single shared instance that keeps the
 * latest watch's wid and name. A caller runs initWYPAFlash, which builds a WatchInfo from the
 * address and name and passes it to AFlash's initialize. The page's onInitSuccess or onInitFailed
 * depends only on the AFlash result. wid is lateinit, so it can only be read after initWYPAFlash
 * has run.
 */
package com.evmero.zaltevia.ai.spark_chain

import android.content.Context
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.activity.ai.common.OnAISDKInitCallback
import com.evmero.zaltevia.util.SystemUtil
import com.talsarel.lib.AFlash
import com.talsarel.lib.data.WatchInfo
import com.talsarel.lib.enums.LicenseModel
import com.talsarel.lib.enums.MemberModel
import com.talsarel.lib.enums.PaymentModel
import com.wyp.lib.kdsdk.KD_SDK
import java.util.Locale

/**
 * describe: 科大讯飞国内AI SDK
 */
class AIInit private constructor() {
    //lateinit 初始化的是手表的mac地址，区别手表
    private lateinit var wid: String
    private var name: String? = null

    companion object {
        const val TAG = "-科大讯飞国内SDK初始化AIInit-"

        // instance 初始化是线程安全的。
        // AIInit.getInstance()在多个线程中被同时调用，即使第一次调用还没完成，后续调用也等待它完成而不会遇到空指针异常。
        val instance: AIInit
            get() = Holder.instance

        /**
         * 利用 JVM 保证类加载过程的线程安全性
         * 在 Holder 类被加载时，instance 静态变量是值赋予的
         */
        private object Holder {
            val instance = AIInit()
        }
    }

    /**
    macAddress 设备mac地址
     */
    fun initWYPAFlash(
        context: Context,
        macAddress: String,
        name: String,
        callback: OnAISDKInitCallback
    ) {
        // WID 优化（去除冒号）
        wid = macAddress.replace(":", "")
            .replace("：", "")
            .uppercase(Locale.ROOT) // 冒号是中文的，也要考虑

        this.name = name

        // wid is already normalized here: "a1:b2：c3" becomes "A1B2C3", because ASCII and
        // full-width colons are removed before uppercasing. This WatchInfo is the only entry in
        // the array passed to initialize.
        val watchInfo = WatchInfo(
            paymentModel = PaymentModel.LICENSE_PAY,
            wid = wid,
            licenseModel = LicenseModel.CONSUMER_DEVICE,
            memberModel = MemberModel.FREE,
            devName = name,
            productModel = "",
            resolution = "520*520",
            appName = "",
            appVersion = SystemUtil.getSystemLanguage(),
            systemVersion = SystemUtil.getSystemLanguage(),
            versionFirst = 0,
            versionSecond = 0,
            versionBugFix = 0,
            versionBuild = 0
        )

        // The raw macAddress is logged, not the normalized wid.
        Logger.t(TAG).e("-initWYPAFlash-: | macAddress = $macAddress deviceName = $name")

        //调用SDK初始化函数 入参非空，无需再判空处理
        AFlash.getInstance().initialize(
            context,
            null,
            arrayOf(watchInfo),
            successCallback = { watchInfoList ->
                Logger.t(TAG).e("-initDevice-: | 初始化成功 $wid")
                val nWatchInfoList = watchInfoList
                for (nWatchInfo in nWatchInfoList) {
                    // The returned list is only logged here and is not stored.
                    Logger.t(TAG).i("WatchInfo => $nWatchInfo")
                }
                initKDSDK(context)
                // 页面回调
                callback.onInitSuccess()
            },
            failureCallback = { error ->
                callback.onInitFailed()
                Logger.t(TAG).e("-initDevice-: | 初始化失败 : ${error.message}")
            }
        )
    }

    /**
     * 初始化科大讯飞AI SDK
     */
    private fun initKDSDK(context: Context) = KD_SDK {
        // Both KD_SDK outcomes are only logged and never reach OnAISDKInitCallback, because
        // onInitSuccess has already been decided by AFlash.
        initSuccess {
            Logger.t(TAG).e("-initKDSDK-: | 初始化成功")
        }
        initFailed {
            Logger.t(TAG).e("-initKDSDK-: | 初始化失败 : ${it.message}")
        }
    }.initKD_SDK(context)

}
