/*
 * Reads body-composition records from the connected device and stores the ones not yet in the
 * local database. A call to readBodyComponentIds asks BodyComponentHandler for the device's record
 * IDs, and the answer returns through onBodyComponentIdsRead. That callback drops the IDs already
 * stored, then requests the rest one at a time; each onBodyComponentRead answer triggers the next
 * request. After the last answer, readFinish saves the collected records in one transaction,
 * clears the shared lists and, for reads not started by a report, notifies readFinishCallBack. One
 * shared instance is used, registered once as the handler's listener.
 */
package com.evmero.zaltevia.ble.readmanager

import android.os.Looper
import android.os.Message
import com.activeandroid.ActiveAndroid
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.activity.MainActivity
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack
import com.evmero.zaltevia.modle.BindDataBean
import com.evmero.zaltevia.modle.BodyComponent
import com.evmero.zaltevia.modle.BodyComponentBean
import com.evmero.zaltevia.modle.UserBean
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.thread.HBThreadPools
import java.util.Arrays

class BodyComponentReadManager private constructor() : BodyComponentHandler.OnBodyComponentReadListener {
    /**
     * Invoked by readFinish only when isReadByReport is false.
     */
    var readFinishCallBack: OnReadFinishCallBack? = null
    var user: UserBean? = null
    /**
     * IDs still to fetch, in device order; onBodyComponentIdsRead appends to it and release
     * empties it.
     */
    var needReadIds: MutableList<Int> = ArrayList<Int>()
    /**
     * The full ID list from the latest device answer, replaced on each callback.
     */
    var bodyComponentIds: MutableList<Int> = ArrayList<Int>()
    /**
     * Records in the order the device returned them, consumed by saveBodyComponentList.
     */
    var bodyComponentList: MutableList<BodyComponent> = ArrayList<BodyComponent>()
    /**
     * Must be assigned before any read that returns records, since saving reads it and an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var bindDataBean: BindDataBean
    /**
     * -1 means nothing requested yet; readNext pre-increments, so the first request uses index 0.
     */
    var readIndex: Int = -1
    /**
     * Selects between the finish callback and the report variant of the save-complete message.
     */
    var isReadByReport: Boolean = false

    // Retries the read once the device is no longer busy
    private val checker = object : android.os.Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what 110 is handled, matching the delayed message posted by
            // readBodyComponentIds; the retry passes true, so the busy flags are checked again.
            if (msg.what == 110) {
                readBodyComponentIds(true)
            }
        }
    }

    init {
        BodyComponentHandler.instance.readListener = this
    }

    /**
     * True while a UI update or a ten-minute data read is in progress.
     */
    private val isTenMinuteReadingOrUITr: Boolean
        private get() {
            return ZalteViaApplication.isUpdatingUI || MainActivity.isReadTenMinuteData
        }

    private fun readBodyComponentByIndex(index: Int) {
        // An out-of-range index sends nothing and leaves the sequence stalled.
        if (index < needReadIds.size) {
            BodyComponentHandler.instance.readBodyComponentById(needReadIds.get(index))
        }
    }

    private fun readFinish() {
        // Saving has to happen before release, which clears bodyComponentList.
        if (bodyComponentList.isNotEmpty()) {
            saveBodyComponentList()
        }
        release()
        if (!isReadByReport) {
            if (readFinishCallBack != null) {
                readFinishCallBack!!.readFinish(OnReadFinishCallBack.Oprate.BODY_COMPONENT)
            }
        }
    }

    private fun readNext() {
        // With needReadIds [5, 9]: -1+1<2 requests 5, 0+1<2 requests 9, then 1+1<2 fails and
        // readFinish runs.
        if (readIndex + 1 < needReadIds.size) {
            readBodyComponentByIndex(++readIndex)
        } else {
            readFinish()
        }
    }

    private fun saveBodyComponentList() {
        for (bc in bodyComponentList) {
            Logger.t(TAG).i("同步的身体成分数据：$bc")
        }

        // The user is reloaded on every save; if it is null, gender, height and weight keep the
        // bean's defaults.
        user = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext)
        val bodyComponentBeanList: MutableList<BodyComponentBean> = ArrayList<BodyComponentBean>(bodyComponentList.size)
        for (bc in bodyComponentList) {
            // Every record is tagged with the bound device's address, bind flag and account, and
            // keyed by its date.
            val bodyComponentBean: BodyComponentBean = BodyComponentBean(bindDataBean.bluetoothAddress, bc.timeBean.getDateForDb(), bindDataBean.isBind, bindDataBean.getAccount(), bc.timeBean)
            bodyComponentBean.BMI = bc.BMI
            bodyComponentBean.bodyFatRate = bc.bodyFatRate
            bodyComponentBean.fatRate = bc.fatRate
            bodyComponentBean.FFM = bc.FFM
            bodyComponentBean.muscleRate = bc.muscleRate
            bodyComponentBean.muscleMass = bc.muscleMass
            bodyComponentBean.subcutaneousFat = bc.subcutaneousFat
            bodyComponentBean.bodyWater = bc.bodyWater
            bodyComponentBean.waterContent = bc.waterContent
            bodyComponentBean.skeletalMuscleRate = bc.skeletalMuscleRate
            bodyComponentBean.boneMass = bc.boneMass
            bodyComponentBean.proteinProportion = bc.proteinProportion
            bodyComponentBean.proteinMass = bc.proteinMass
            bodyComponentBean.basalMetabolicRate = bc.basalMetabolicRate
            bodyComponentBean.duration = bc.duration
            bodyComponentBean.bcId = bc.id
            bodyComponentBean.idType = bc.idType
            if (user != null) {
                bodyComponentBean.gender = user!!.sex
                bodyComponentBean.height = user!!.stature
                bodyComponentBean.weight = user!!.weight
            }
            bodyComponentBeanList.add(bodyComponentBean)
        }

        if (bodyComponentBeanList.isNotEmpty()) {
            for (bcb in bodyComponentBeanList) {
                Logger.t(TAG).i("转换数据库的身体成分数据：$bcb")
            }
            // All beans are saved in one transaction, so a failure part-way stores none of them.
            ActiveAndroid.beginTransaction()
            try {
                for (body in bodyComponentBeanList) {
                    // The time object is saved before the bean that references it.
                    body.time.save()
                    val id: Long
                    id = body.save()
                    Logger.t(TAG).i("数据DF读取处理，保存身体成分数据 -=====> :$body,,,, id = $id")
                }
                // Reached only if every save succeeded; otherwise endTransaction rolls back.
                ActiveAndroid.setTransactionSuccessful()
            } catch (e: Exception) {
                Logger.t(TAG).i("数据DF读取处理，保存身体成分数据-错误：$e")
            } finally {
                ActiveAndroid.endTransaction()
                // The completion message is sent whether saving succeeded or failed.
                if (isReadByReport) {
                    SynDataCompleteManager.getInstance().sendSaveBodyComponentDataCompleteMsg_(0)
                } else {
                    SynDataCompleteManager.getInstance().sendSaveBodyComponentDataCompleteMsg(0)
                }
            }
        }
    }

    @Synchronized
    override fun onBodyComponentIdsRead(ids: ArrayList<Int>) {
        // An empty answer finishes immediately without touching the database.
        bodyComponentIds.clear()
        bodyComponentIds.addAll(ids)
        if (bodyComponentIds.isEmpty()) {
            Logger.t(TAG).i("当前设备暂无身体成分数据 : " + Arrays.toString(needReadIds.toTypedArray()))
            readFinish()
        } else {
            // The database lookups run on the pool, holding the manager's lock so they cannot
            // interleave with onBodyComponentRead.
            HBThreadPools.getInstance().execute {
                synchronized(this@BodyComponentReadManager) {
                try {
                    // Keeps the IDs for which isFindBCIdInDB(id, 1) is false, in device order.
                    val list = ArrayList(bodyComponentIds.indices.map { bodyComponentIds.get(it) }.filter { !SqlHelperUtil.getInstance().isFindBCIdInDB(it, 1) }.toList())
                    needReadIds.addAll(list)
                    if (needReadIds.isEmpty()) {
                        Logger.t(TAG).i("数据库已保存改身体成分ID数据 : " + Arrays.toString(needReadIds.toTypedArray()))
                        readFinish()
                    } else {
                        var index = 0
                        for (id in needReadIds) {
                            Logger.t(TAG).i("需要读取的身体成分ID: [$index -> $id]")
                            index++
                        }
                        // The index and the collected list are reset before the first request.
                        readIndex = -1
                        bodyComponentList.clear()
                        readNext()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // Any failure during filtering ends the read through readFinish.
                    readFinish()
                }
                }
            }
        }
    }

    @Synchronized
    override fun onBodyComponentRead(bodyComponent: BodyComponent) {
        // Each answer advances the sequence by exactly one request.
        bodyComponentList.add(bodyComponent)
        readNext()
    }

    /**
     * 读取身体成分健康数据
     */
    fun readBodyComponentIds(isReadByReport: Boolean = false) {
        this.isReadByReport = isReadByReport
        // Only report-triggered reads wait while the app is busy; they retry every 3000 ms until
        // the flags clear.
        if (isReadByReport && isTenMinuteReadingOrUITr) {
            checker.sendEmptyMessageDelayed(110, 3000)
            return
        }
        // Drops pending retries so that a direct read is not followed by a second one.
        checker.removeCallbacksAndMessages(null)
        BodyComponentHandler.instance.readBodyComponentIds()
    }

    fun release() {
        readIndex = -1
        needReadIds.clear()
        bodyComponentList.clear()
    }

    /**
     * The holder object creates the single instance when first accessed.
     */
    object Handler {
        val instance: BodyComponentReadManager = BodyComponentReadManager()
    }

    companion object {
        const val TAG: String = "-身体成分读取管理-"
        val instance: BodyComponentReadManager
            get() {
                return Handler.instance
            }
    }
}
