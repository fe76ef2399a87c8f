/*
 * Loads the user-installed apps for PackageListActivity's list through a chain of tasks, and
 * taskId picks each task's step. A refresh shows the progress bar and hands a load task to the
 * HBThreadPools pool. The load queries PackageManager and skips filtered and system packages. It
 * then posts two things to the main looper: the list swap, and after it an unlock task that hides
 * the progress bar and notifies packageAdatpter. When the query returns at most one app, the load
 * instead retries the refresh or posts the window task, which shows a PermissionDenyWindow built
 * from the app_list and tips_2_enable_get_install_packages strings. The tasks share state only
 * through fields of the activity, such as requestCount, isFirstIn, isPause, denyWindow and
 * mPackageDataList.
 */
package com.evmero.zaltevia.activity

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R
import com.evmero.zaltevia.ble.readmanager.DeviceFunctionHandler
import com.evmero.zaltevia.modle.PackageBean
import com.evmero.zaltevia.permission.PermissionDenyWindow
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.ToastUtils
import com.evmero.zaltevia.util.thread.HBThreadPools

class PackageListTask(
    val activity: PackageListActivity,
    val taskId: Int
) : Runnable {
    /**
     * Each branch runs on the thread it was posted to. Retry refreshes run through
     * activity.handler, loads on a pool thread, and unlock and window tasks on the main looper.
     */
    override fun run() {
        when (taskId) {
            TASK_REFRESH -> {
                activity.progressBar?.visibility = View.VISIBLE
                // The package query is done off the calling thread. Only the load branch touches
                // PackageManager's installed-app list.
                HBThreadPools.getInstance().execute(
                    PackageListTask(
                        activity,
                        TASK_LOAD
                    )
                )
            }

            TASK_LOAD -> {
                // Entries are collected into a fresh list here and swapped into the adapter's list
                // on the main looper, so a repeated load doesn't stack entries from earlier runs.
                val loaded = ArrayList<PackageBean>()
                // From API level 33 (TIRAMISU) the query takes an ApplicationInfoFlags object.
                // Older levels take the plain int flag. Both ask for GET_META_DATA.
                val infos: List<ApplicationInfo> =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
                    } else {
                        activity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                    }
                Logger.t(activity.TAG).e("=======查询到的app信息列表：" + infos.size)
                val appsSize = infos.size
                // A result of zero or one app is handled as a failed read. No list is built, and
                // the code either retries or asks for the permission.
                if (appsSize <= 1) {
                    // Outside the first entry there is no retry: the window task is posted after
                    // 100 ms.
                    if (!activity.isFirstIn) {
                        Logger.t(activity.TAG)
                            .e("=======show2EnablePackageDialog =============2222")
                        //显示弹框
                        Handler(Looper.getMainLooper()).postDelayed(
                            PackageListTask(
                                activity,
                                TASK_WINDOW
                            ), 100
                        )
                    } else {
                        Logger.t(activity.TAG)
                            .e("=======isFirstIn = true  updateCount = " + activity.requestCount)
                        // requestCount counts failed reads during first entry. Values 1 to 10
                        // schedule another refresh one second later. The 11th failed read, about
                        // ten seconds in, stops retrying and falls to the window.
                        activity.requestCount++
                        val delay = activity.requestCount <= 10
                        val handler = activity.handler
                        if (delay) {
                            handler.postDelayed(
                                PackageListTask(
                                    activity,
                                    TASK_REFRESH
                                ), 1000L
                            )
                        } else {
                            // Clears every pending callback and message on activity.handler, not
                            // only refresh tasks, before giving up on retries.
                            handler.removeCallbacksAndMessages(null)
                            //显示弹框
                            ToastUtils.showDebug("10s后还是没有确认，显示弹框")
                            Logger.t(activity.TAG).e("=======10s后还是没有确认，显示弹框")

                            // The window is skipped while the activity is paused, and nothing in
                            // this branch schedules it again.
                            if (!activity.isPause) {
                                Logger.t(activity.TAG).e("=======show2EnablePackageDialog =============1")
                                Handler(Looper.getMainLooper()).postDelayed(
                                    PackageListTask(
                                        activity,
                                        TASK_WINDOW
                                    ), 100
                                )
                            }
                        }
                    }
                } else {
                    // Comma-separated package names saved as selected. The value is read once per
                    // load and decides each bean's checked state.
                    val notifyOtherApp =
                        SpUtil.getString(activity.activity, "notify_other_app", "")

                    val filterPkgs = ArrayList<String>()
                    // Only logs the supported keys. Filtering itself is decided by the contains
                    // checks below.
                    for (app in DeviceFunctionHandler.supportApp) {
                        Logger.t(activity.TAG).e("支持的app: $app")
                    }
                    // Each key present in DeviceFunctionHandler.supportApp puts its related
                    // package names into filterPkgs, either with add or by passing them to
                    // SqlHelperFunctions.addFourStrings. Apps named there are left out of the
                    // list.
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_phonecall")
                    ) {
                        SqlHelperFunctions.addFourStrings(
                            filterPkgs,
                            "com.android.phone",
                            "com.android.incallui",
                            "com.android.server.telecom",
                            "com.android.mms"
                        )
                        filterPkgs.add("com.android.contacts")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_qq")
                    ) {
                        filterPkgs.add("com.tencent.mobileqq")
                        filterPkgs.add("com.tencent.mobileqqi")
                        filterPkgs.add("com.tencent.qqlite")
                    }

                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_wechat")
                    ) {
                        filterPkgs.add("com.tencent.mm")
                    }

                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_wxwork")
                    ) {
                        filterPkgs.add("com.tencent.wework")
                    }

                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_facebook")
                    ) {
                        filterPkgs.add("com.facebook.katana")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_messenger")
                    ) {
                        filterPkgs.add("com.facebook.orca")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_twitter")
                    ) {
                        filterPkgs.add("com.twitter.android")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_linkedin")
                    ) {
                        filterPkgs.add("com.linkedin.android")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_whatsapp")
                    ) {
                        filterPkgs.add("com.whatsapp")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_line")
                    ) {
                        filterPkgs.add("jp.naver.line.android")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_instagram")
                    ) {
                        filterPkgs.add("com.instagram.android")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_snapchat")
                    ) {
                        filterPkgs.add("com.snapchat.android")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_skype")
                    ) {
                        SqlHelperFunctions.addFourStrings(
                            filterPkgs,
                            "com.skype.raider",
                            "com.skype.polaris",
                            "com.skype.rover",
                            "com.microsoft.office.lync"
                        )
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_gmail")
                    ) {
                        filterPkgs.add("com.google.android.gm")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_dingding")
                    ) {
                        filterPkgs.add("com.alibaba.android.rimet")
                    }
                    if (DeviceFunctionHandler.supportApp
                            .contains("msg_is_support_tiktok")
                    ) {
                        SqlHelperFunctions.addFourStrings(
                            filterPkgs,
                            "com.ss.android.ugc.aweme",
                            "com.ss.hmos.ugc.aweme",
                            "com.zhiliaoapp.musically",
                            "com.ss.android.ugc.aweme.lite"
                        )
                    }
                    // The app's own package is always in filterPkgs, so it never appears in its
                    // own list.
                    filterPkgs.add(activity.application.packageName)

                    Logger.t(activity.TAG)
                        .e("===========================================================")
                    // An app is listed only if all three hold: it is absent from filterPkgs, it
                    // lacks FLAG_SYSTEM, and its label and icon load. An exception for one app
                    // skips just that app and the loop goes on.
                    for (info in infos) {
                        val packageName = info.packageName //当做条件
                        if (filterPkgs.contains(packageName)) {
                            continue
                        }
                        try {

                            val applicationName =
                                activity.packageManager.getApplicationLabel(info)
                            val applicationIcon =
                                activity.packageManager.getApplicationIcon(info)
                            //非系统应用
                            if ((info.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                                // Selected when its name is an entry of the saved list.
                                val b = notifyOtherApp.split(",").contains(packageName)
                                // Entries must match whole. With a saved value "a.b,c.d", package
                                // c.d is marked selected, but a package named c is not.
                                val packageBean = PackageBean(
                                    applicationName.toString(),
                                    packageName,
                                    applicationIcon,
                                    b
                                )

                                // Whether two beans count as the same entry depends on
                                // PackageBean's equality.
                                if (!loaded
                                        .contains(packageBean)
                                ) {
                                    Logger.t(activity.TAG).e(">>>>>>>> + $packageBean")
                                    loaded.add(
                                        packageBean
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Logger.t(activity.TAG)
                        .e("----------------------------------------------------------")

                    // The list was collected on a worker thread; the adapter's list is replaced and
                    // the adapter notified on the main looper.
                    Handler(Looper.getMainLooper()).post {
                        activity.mPackageDataList.clear()
                        activity.mPackageDataList.addAll(loaded)
                    }
                    // Posted after the swap on the same main looper, so notifyDataSetChanged runs
                    // once mPackageDataList already holds the new entries.
                    Handler(Looper.getMainLooper()).post(
                        PackageListTask(
                            activity,
                            TASK_UNLOCK
                        )
                    )
                }
            }

            TASK_UNLOCK -> {
                // Final step of a successful load: hides the progress bar and redraws the adapter
                // with the swapped list.
                activity.progressBar?.visibility = View.GONE
                activity.packageAdatpter.notifyDataSetChanged()
            }

            else -> {
                // Reached for TASK_WINDOW and for any taskId other than 0, 1 and 2. It also ends
                // the loading state before showing the window.
                activity.progressBar?.visibility = View.GONE
                activity.packageAdatpter.notifyDataSetChanged()
                // A window still showing is dismissed and replaced, so repeated window tasks leave
                // at most one window from this code on screen.
                if (activity.denyWindow != null && activity.denyWindow!!.isShowing) {
                    activity.denyWindow!!.dismiss()
                }
                activity.denyWindow = null
                // OpenSettingsCallback sends the user to this app's details settings when the
                // permission was denied for good.
                activity.denyWindow = PermissionDenyWindow(
                    activity, R.drawable.permission_icon_installed_app_list,
                    activity.getString(R.string.app_list),
                    activity.getString(R.string.tips_2_enable_get_install_packages),
                    "", activity.getString(R.string.autoreboot_setting), false,
                    OpenSettingsCallback(activity)
                )
                activity.denyWindow!!.show()
            }
        }
    }

    /**
     * taskId values for run(). They are private, so code outside this class can only pass the raw
     * numbers.
     */
    companion object {
        private const val TASK_REFRESH = 1
        private const val TASK_LOAD = 0
        private const val TASK_UNLOCK = 2
        private const val TASK_WINDOW = 3
    }
}
