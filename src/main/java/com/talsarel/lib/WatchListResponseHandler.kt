/*
 * Parses a JSON reply into a list of WatchInfo and delivers it to onSuccess, or delivers an
 * ErrorCode to onError. A zero "TAmJ" code means success, and each element of the "nmCHlVE" array
 * becomes one WatchInfo. Integer codes are mapped to PaymentModel, LicenseModel and MemberModel
 * with fallbacks. Any parse exception is reported as "1103", so onSuccess is never given a partial
 * list.
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode
import com.talsarel.lib.data.WatchInfo
import com.talsarel.lib.enums.LicenseModel
import com.talsarel.lib.enums.MemberModel
import com.talsarel.lib.enums.PaymentModel
import org.json.JSONObject

class WatchListResponseHandler(
    private val onSuccess: (List<WatchInfo>) -> Unit,
    private val onError: (ErrorCode) -> Unit
) : (String) -> Unit {
    override fun invoke(json: String) {
        try {
            val root = JSONObject(json)
            val errorCode = root.optInt("TAmJ")
            // A missing "TAmJ" reads as 0 and is treated as success.
            if (errorCode == 0) {
                val payload = root.getJSONObject("UmCF")
                val list = mutableListOf<WatchInfo>()
                val array = payload.optJSONArray("nmCHlVE")
                // A missing or empty array skips the loop, and onSuccess then receives an empty
                // list.
                if (array != null && array.length() > 0) {
                    for (i in 0 until array.length()) {
                        // getJSONObject throws if an element is not an object, and the whole reply
                        // then fails through the catch block.
                        val obj = array.getJSONObject(i)
                        // String fields missing from an element become empty strings and missing
                        // version numbers become 0.
                        list.add(
                            WatchInfo(
                                paymentModel = when (obj.optInt("gmHrsUqu")) {
                                    // Both 0 and any value other than 1, including a missing key,
                                    // give C_END_PAY.
                                    0 -> PaymentModel.C_END_PAY
                                    1 -> PaymentModel.LICENSE_PAY
                                    else -> PaymentModel.C_END_PAY
                                },
                                wid = obj.optString("num"),
                                licenseModel = when (obj.optInt("culJrjqVThVx")) {
                                    // A missing key reads as 0 and gives KNOWN_DEVICE, and any
                                    // value other than 0, such as 7, gives CONSUMER_DEVICE.
                                    0 -> LicenseModel.KNOWN_DEVICE
                                    1 -> LicenseModel.CONSUMER_DEVICE
                                    else -> LicenseModel.CONSUMER_DEVICE
                                },
                                memberModel = when (obj.optInt("jGkyCgq")) {
                                    // Values outside 0 to 2, for example 5, fall back to FREE, as
                                    // does a missing key.
                                    0 -> MemberModel.FREE
                                    1 -> MemberModel.VIP
                                    2 -> MemberModel.S_VIP
                                    else -> MemberModel.FREE
                                },
                                devName = obj.optString("emvJ", ""),
                                productModel = obj.optString("RHjYeigAQ", ""),
                                resolution = obj.optString("iqBTplFrTr", ""),
                                appName = obj.optString("ktDRfemrQVVExQykuxS", ""),
                                appVersion = obj.optString("cmwLyRsn", ""),
                                systemVersion = obj.optString("jGyUsiFnIPRzpZeXqB", ""),
                                versionFirst = obj.optInt("iqvFmeuwLHRK"),
                                versionSecond = obj.optInt("WDnJRly"),
                                versionBugFix = obj.optInt("iqpZpRDWZq"),
                                versionBuild = obj.optInt("gDnRmlyWZq")
                            )
                        )
                    }
                }
                onSuccess(list)
            } else {
                // The numeric code is passed as text, so 401 becomes "401", and an absent
                // "dqBXeXq" gives an empty message.
                val message = root.optString("dqBXeXq")
                onError(ErrorCode(errorCode.toString(), message))
            }
        } catch (e: Exception) {
            // Malformed JSON, a missing "UmCF" or a bad array element all arrive here as "1103".
            onError(ErrorCode("1103", e.message ?: "Unknown error"))
        }
    }
}
