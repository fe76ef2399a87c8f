package app.dispatch

import android.bluetooth.BluetoothDevice
import android.content.Intent
import app.bluetooth.BleDeviceLookup
import app.gps.ContactParser
import app.gps.Index3Comparator
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.activity.account.SettingPerWomenActivity
import com.evmero.zaltevia.activity.account.WomenDetailActivity
import com.evmero.zaltevia.activity.homehold.WomenViewHolder
import com.evmero.zaltevia.activity.setting.ProfileActivity
import com.evmero.zaltevia.ble.BluetoothService
import com.evmero.zaltevia.ble.ConnectDetails
import com.evmero.zaltevia.ble.readmanager.AGPSManager
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager
import com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler
import com.evmero.zaltevia.ble.readmanager.multi_lead.ECGMultiLeadDetectHandler
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectResult
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectState
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadPreInfo
import com.evmero.zaltevia.handler.ContactHandler
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager
import com.evmero.zaltevia.j_l.classic.impl.BluetoothBrEdr
import com.evmero.zaltevia.modle.Contact
import com.evmero.zaltevia.modle.WomenBean
import com.evmero.zaltevia.modle.WomenStatus
import com.evmero.zaltevia.util.CUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.log.HBLogger
import com.evmero.zaltevia.util.logE
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Runs one deferred action chosen by kind. Target and arg are cast to the types that kind expects,
 * so a mismatched pair throws ClassCastException when run, not when the object is built.
 */
class DispatchRunnable(
    val kind: Int, val target: Any?, val arg: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run {
                val o = this.target as WomenViewHolder
                val status = this.arg as WomenStatus
                var intent: Intent
                if (status == WomenStatus.NONE) {
                    intent = Intent(o.activity, SettingPerWomenActivity::class.java)
                } else {
                    intent = Intent(o.activity, WomenDetailActivity::class.java)
                }
                intent.putExtra("day", o.title)
                o.activity.startActivity(intent)
            }

            1 -> ProfileActivity.onWomenBeanLoaded(this.target as ProfileActivity, this.arg as WomenBean)

            2 -> BluetoothService.handleConnectType(
                this.target as BluetoothService, this.arg as ConnectDetails.ConnectType)

            3 -> AGPSManager.notifyAGPSStatus(
                this.target as AGPSManager, this.arg as AGPSManager.AGPSStatus)

            4 -> BatteryReadManager.notifyBattery(
                this.target as BatteryReadManager, this.arg as BatteryReadManager.BatteryBean)

            5 -> KDeviceBTHandler.notifyBtInfo(
                this.target as KDeviceBTHandler, this.arg as String)

            6 -> ECGMultiLeadDetectHandler.notifyPreInfo(
                this.target as ECGMultiLeadDetectHandler, this.arg as EcgMultiLeadPreInfo)

            7 -> ECGMultiLeadDetectHandler.notifyDetectState(
                this.target as ECGMultiLeadDetectHandler, this.arg as EcgMultiLeadDetectState)

            8 -> ECGMultiLeadDetectHandler.notifyDiseaseDiagnosis(
                this.target as ECGMultiLeadDetectHandler, this.arg as EcgMultiLeadDetectResult)

            9 -> run {
                val bs = this.target as ByteArray
                val contactParser = this.arg as ContactHandler

                // Contact reply frame: bs[1] selects the command and bs[2] its status. For command
                // 2, bs[3] is a packet index and bs[4] the packet count, so frames here need at
                // least five bytes.
                if (bs[1].toInt() == 2) {
                    if (bs[2].toInt() == 1) {
                        val contactListResultBytes = contactParser.contacts
                        // Index 0 with a nonzero count means the read failed. The cached contacts
                        // are dropped and listeners get both a failure and an empty list.
                        if (bs[3].toInt() == 0 && bs[4].toInt() != 0) {
                            contactListResultBytes.clear()
                            contactParser.contactOptListener?.onReadFailed()
                            contactParser.contactOptListener?.onContactsRead(ArrayList<Contact>(0))
                            return@run
                        } else {
                            val bytes = contactParser.contactPackets
                            // Index 0 with count 0 means the device holds no contacts. The saved
                            // JSON is blanked so the stored list matches the device.
                            if (bs[3].toInt() == 0 && bs[4].toInt() == 0) {
                                SpUtil.saveString(ZalteViaApplication.mContext, "contact_list", "")
                                // contactPackets must be non-null on this path, or the !! throws.
                                bytes!!.clear()
                                contactListResultBytes.clear()
                                contactParser.contactOptListener?.onContactsRead(ArrayList<Contact>(0))
                                return@run
                            } else {
                                // Index 1 starts a new transfer, so leftovers from an earlier or
                                // aborted read are discarded first.
                                if (bs[3].toInt() == 1) {
                                    bytes!!.clear()
                                }
                                bytes!!.add(bs)
                                // The list is only assembled once the index equals the count.
                                // Earlier packets are just buffered and produce no callback.
                                if (bs[3].toInt() == bs[4].toInt()) {
                                    val list = ArrayList<Contact>()
                                    val list1 = ArrayList<Byte>()
                                    // Packets are reordered with Index3Comparator before their
                                    // payloads are joined, so the result does not depend on
                                    // arrival order.
                                    bytes.sortWith(Index3Comparator())
                                    for (bs1 in bytes) {
                                        Logger.t("ContactParse").e(ConvertHelper.byte2HexForShow(bs1))
                                        // each packet carries its contact payload at indices 5..19
                                        for (number in bs1.slice(5..19)) {
                                            list1.add(number)
                                        }
                                    }
                                    val bs1 = list1.toByteArray()
                                    Logger.t("ContactParse")
                                        .e("\u8054\u7cfb\u4eba---->" + ConvertHelper.byte2HexForShow(bs1))
                                    val list3 = ArrayList<Contact>()
                                    val length = bs1.size
                                    val buffer = ByteBuffer.wrap(bs1).order(ByteOrder.LITTLE_ENDIAN)
                                    // Scans byte by byte. Any byte other than 0xA0 is logged and
                                    // skipped, so padding between or after records is tolerated.
                                    while (buffer.position() < length) {
                                        val get = buffer.get()
                                        // 0xA0 starts a single contact record
                                        if (get.toInt() == -96) {
                                            try {
                                                val get1 = buffer.get()
                                                val get2 = buffer.get()
                                                // Record length comes from the two bytes after the
                                                // 0xA0 marker.
                                                val twoByteToInt = CUtil.getTwoByteToInt(get1, get2)
                                                Logger.t("ContactParse").e("A0->(length)->" + twoByteToInt)
                                                val bs2 = ContactParser.readBlock(twoByteToInt, buffer, "0xA0", bs1)
                                                Logger.t("ContactParse")
                                                    .e("A0->(\u5355\u6761\u8054\u7cfb\u4eba)->" + ConvertHelper.byte2HexForShow(bs2))
                                                val contact = ContactParser.parseContact(bs2)
                                                Logger.t("ContactParse")
                                                    .e("\u89e3\u6790\u6210\u529f\uff1a" + contact)
                                                list3.add(contact)
                                                continue
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                continue
                                            }
                                        }
                                        Logger.t("ContactParse").e(
                                            "====> type = " + ConvertHelper.byte2HexForShow(
                                                byteArrayOf((get.toInt() and 255).toByte())
                                            )
                                        )
                                    }
                                    list.addAll(list3)
                                    for (contact in list) {
                                        Logger.t("ContactParse").e("\u8054\u7cfb\u4eba---->" + contact)
                                    }
                                    // The in-memory list is replaced before it is persisted and
                                    // reported, so listeners see the same contents that were
                                    // saved.
                                    contactListResultBytes.clear()
                                    contactListResultBytes.addAll(list)
                                    val s = Gson().toJson(list)
                                    SpUtil.saveString(ZalteViaApplication.mContext, "contact_list", s)
                                    contactParser.contactOptListener?.onContactsRead(list)
                                    return@run
                                } else {
                                    return@run
                                }
                            }
                        }
                    } else {
                        // Command 2 statuses other than 0 and 1 are ignored without a callback.
                        if (bs[2].toInt() == 0) {
                            contactParser.contactOptListener?.onReadFailed()
                        }
                    }
                } else if (bs[1].toInt() == 1 || bs[1].toInt() == 6) {
                    if (bs[2].toInt() == 1) {
                        // After a successful add, bs[3..4] carry the device's contact CRC. It is
                        // stored so the local list can later be compared against the device.
                        val crc = CUtil.getTwoByteToInt(bs[3], bs[4])
                        SpUtil.saveInt(ZalteViaApplication.mContext, "contact_crc_form_device", crc)
                        contactParser.contactOptListener?.onOptSuccess(ContactHandler.ContactOpt.ADD)
                    } else {
                        if (bs[2].toInt() == 0) {
                            contactParser.contactOptListener?.onOptFailed(ContactHandler.ContactOpt.ADD)
                        }
                    }
                } else if (bs[1].toInt() == 3) {
                    if (bs[2].toInt() == 1) {
                        contactParser.contactOptListener?.onOptSuccess(ContactHandler.ContactOpt.MOVE)
                    } else {
                        if (bs[2].toInt() == 0) {
                            contactParser.contactOptListener?.onOptFailed(ContactHandler.ContactOpt.MOVE)
                        }
                    }
                } else if (bs[1].toInt() == 4) {
                    if (bs[2].toInt() == 1) {
                        // Delete success also returns the new contact CRC in bs[3..4], stored
                        // under the same key as after an add.
                        val crc = CUtil.getTwoByteToInt(bs[3], bs[4])
                        SpUtil.saveInt(ZalteViaApplication.mContext, "contact_crc_form_device", crc)
                        logE(
                            "-\u8054\u7cfb\u4eba-",
                            "\u5220\u9664\u6210\u529f\uff0ccrc=" + crc + " contactOptListener=" + contactParser.contactOptListener
                        )
                        contactParser.contactOptListener?.onOptSuccess(ContactHandler.ContactOpt.DELETE)
                    } else {
                        if (bs[2].toInt() == 0) {
                            logE(
                                "-\u8054\u7cfb\u4eba-",
                                "\u5220\u9664\u5931\u8d25\uff0ccontactOptListener=" + contactParser.contactOptListener
                            )
                            contactParser.contactOptListener?.onOptFailed(ContactHandler.ContactOpt.DELETE)
                        }
                    }
                } else if (bs[1].toInt() == 5) {
                    // SOS frame: bs[2] is 1 for a read reply and 2 for a setting reply. bs[3] == 1
                    // marks success, and bs[4..6] hold the three SOS values, so the frame needs
                    // seven bytes.
                    if (bs[2].toInt() == 1) {
                        if (bs[3].toInt() == 1) {
                            val sos1 = bs[4]
                            val sos2 = bs[5]
                            val sos3 = bs[6]

                            contactParser.sosListener?.onSosReadSuccess(sos1, sos2, sos3)
                            return@run
                        } else {
                            contactParser.sosListener?.onSosReadFailed()
                            return@run
                        }
                    } else {
                        if (bs[2].toInt() == 2) {
                            if (bs[3].toInt() == 1) {
                                val sos1 = bs[4]
                                val sos2 = bs[5]
                                val sos3 = bs[6]

                                contactParser.sosListener?.onSosSettingSuccess(sos1, sos2, sos3)
                                return@run
                            } else {
                                contactParser.sosListener?.onSosSettingFailed()
                                return@run
                            }
                        } else {
                            return@run
                        }
                    }
                } else {
                    return@run
                }
            }

            10 -> run {
                AppGpsDataDownloadUploadManager.queryAndUploadTravels(
                    this.target as AppGpsDataDownloadUploadManager,
                    this.arg as AppGpsDataDownloadUploadManager.OnTravelUploadListener)
            }

            11 -> run {
                val brEdr = this.target as BluetoothBrEdr
                val lastDevice = this.arg as BluetoothDevice
                // startDiscovery returns false when discovery could not be started. In that case
                // the scanning flag is cleared and bonding is started again with the same device.
                val result = brEdr.bluetoothAdapter.startDiscovery()
                if (!result) {
                    brEdr.isScanning = false
                    HBLogger.btConnectLog(
                        HBLogger.BTLogType.CONNECT,
                        "-initBond- |||| " + BleDeviceLookup.describe(lastDevice) + " | \u626b\u63cfClassic BT \u542f\u52a8\u3010\u518d\u6b21\u5931\u8d25\u3011\u91cd\u65b0\u8c03\u7528 -initBond- : "
                    )
                    brEdr.initBond(lastDevice)
                }

                // Logged whether or not discovery started, with the outcome in the message.
                HBLogger.btConnectLog(
                    HBLogger.BTLogType.CONNECT,
                    "-initBond- |||| " + BleDeviceLookup.describe(lastDevice) + " | \u626b\u63cfClassic BT \u542f\u52a8\u3010\u5931\u8d25\u3011\u540e\u518d\u6b21\u626b\u63cf : " + result
                )
            }

            12 -> ThreadPoolsUtil.executeCall(
                this.target as ThreadPoolsUtil, this.arg as ThreadPoolsUtil.SmartCall)

            else -> ThreadPoolsUtil.deliverResult(
                this.target as ThreadPoolsUtil.SmartCall, this.arg)
        }
    }
}
