package tasks

import com.activeandroid.ActiveAndroid
import com.evmero.zaltevia.activity.ai.PrilaBexPicConfigListener
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean
import com.evmero.zaltevia.activity.connected.backdoor.JLOTATestActivity
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity
import com.evmero.zaltevia.modle.AIDeviceConfigBean
import com.evmero.zaltevia.modle.EWatchUIType
import com.evmero.zaltevia.modle.QuickQRCodeBean

import qrcode.QrCodeListUpdater

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [argument].
 */
class DeferredTask(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    /**
     * Picks the action by kind. Any kind without its own branch throws IllegalStateException, and a
     * target or argument of the wrong type throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            // Kind 19 hands both values to the static showDrawStyle rather than calling it on the
            // listener.
            19 -> {
                val listener = target as PrilaBexPicConfigListener
                val deviceConfig = argument as AIDeviceConfigBean
                PrilaBexPicConfigListener.showDrawStyle(listener, deviceConfig)
            }
            // Kind 20 hands the bean and the UI type to the static runSaveCroppedCompressBitmap.
            20 -> {
                val bean = target as PrilaBexHistoryBean
                val type = argument as EWatchUIType
                PrilaBexHistoryBean.runSaveCroppedCompressBitmap(bean, type)
            }
            25 -> {
                val activity = target as JLOTATestActivity
                val filePath = argument as String
                // Kind 25 only shows the given path in the activity's filePathText field.
                activity.filePathText.setText(filePath)
            }
            27 -> {
                val activity = target as QuickQRCodeListActivity
                val qrCode = argument as QuickQRCodeBean
                val defaultValue = QuickQRCodeListActivity.DEFAULT_VALUE
                // The stored row is deleted outside the transaction below, so it stays deleted
                // even if re-numbering fails.
                qrCode.delete()
                val list = activity.quickQRCodeList
                list.remove(qrCode)
                // Size is read after removal, so sort ids run from size down to 1: deleting one of
                // four codes gives indices 0, 1, 2 the ids 3, 2, 1.
                val size = list.size
                try {
                    ActiveAndroid.beginTransaction()
                    // Re-number the remaining codes in descending order
                    for (index in 0 until size) {
                        val bean = list[index] as QuickQRCodeBean
                        bean.sortId = (size - index)
                        bean.save()
                    }
                    // This is reached only if every save succeeded; otherwise endTransaction rolls
                    // the saves back.
                    ActiveAndroid.setTransactionSuccessful()
                } catch (e: Exception) {
                    // A failure is only printed, and the list refresh below still runs.
                    e.printStackTrace()
                } finally {
                    ActiveAndroid.endTransaction()
                }
                // The refresh is posted to the UI thread after the transaction has ended.
                activity.runOnUiThread(QrCodeListUpdater(activity, 1))
            }
            else -> throw IllegalStateException("kind $kind")
        }
    }
}
