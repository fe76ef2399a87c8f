/*
 * Parses a JSON response string and reports the result through the success or failure callback. On
 * a zero status code, it builds an AdItem for each entry of the data array and maps numeric fields
 * to payment, license and member enums. It then reads three SDK credentials and stores them, with
 * the first item's uid, in SdkConfigHolder.config before deciding success. A non-zero code is
 * forwarded with the response's message, and any exception becomes error 1103.
 */
package prinovio

import admodels.AdError
import admodels.AdItem
import com.wyp.lib.enums.LicenseModel
import com.wyp.lib.enums.MemberModel
import com.wyp.lib.enums.PaymentModel
import hourindex.HourIndexFunc
import org.json.JSONObject
import sdkconfig.SdkConfig

class AdConfigResponseHandler(
    val owner: HourIndexFunc,
    val onFailure: (AdError) -> Unit,
    val onSuccess: (List<AdItem>) -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        try {
            val json = JSONObject(response)
            // optInt gives 0 when the key is missing, so a response without a status code is
            // treated as success and goes on to the data parsing.
            val code = json.optInt("gzhi")
            if (code == 0) {
                val data = json.getJSONObject("hlxe")
                // optJSONArray gives null when the key is absent, so the list stays empty and the
                // response later fails with 1103 instead of throwing here.
                val adArray = data.optJSONArray("AlxgliD")
                val adItemList = mutableListOf<AdItem>()
                adArray?.let { array ->
                    for (i in 0 until array.length()) {
                        val adObject = array.getJSONObject(i)
                        val adItem = AdItem(
                            adObject.optInt("tlCQshpp").let {
                                when (it) {
                                    0 -> PaymentModel.C_END_PAY
                                    1 -> PaymentModel.LICENSE_PAY
                                    else -> PaymentModel.C_END_PAY
                                }
                            },
                            adObject.optString("Ath"),
                            adObject.optInt("ptgirwpQshiw").let {
                                // Any value other than 0, such as 7, maps to CONSUMER_DEVICE, the
                                // same result as 1.
                                when (it) {
                                    0 -> LicenseModel.KNOWN_DEVICE
                                    1 -> LicenseModel.CONSUMER_DEVICE
                                    else -> LicenseModel.CONSUMER_DEVICE
                                }
                            },
                            adObject.optInt("wFfXCtp").let {
                                // 2 selects S_VIP, and anything outside 0 to 2, such as -1, falls
                                // back to FREE.
                                when (it) {
                                    0 -> MemberModel.FREE
                                    1 -> MemberModel.VIP
                                    2 -> MemberModel.S_VIP
                                    else -> MemberModel.FREE
                                }
                            },
                            adObject.optString("rlqi"),
                            adObject.optString("eGexevfvp"),
                            adObject.optString("vpwspyEmsr"),
                            adObject.optString("xsyqfrlmpViDspyxtsr"),
                            adObject.optString("plrkyeri"),
                            adObject.optString("wFttsvEihPeykyekpw"),
                            adObject.optInt("vpqemrtrkHeJ"),
                            adObject.optInt("jCiiRyx"),
                            adObject.optInt("vpkypeCRyq"),
                            adObject.optInt("tCiqmyxRyq")
                        )
                        adItemList.add(adItem)
                    }
                }
                // getJSONObject and getString throw when a key is missing, so an absent credential
                // block or key ends in the 1103 failure from the catch block.
                val sdkInitData = data.getJSONObject("xsmvhTlvxCWoo")
                val appId = sdkInitData.getString("eAtMh")
                val appSecret = sdkInitData.getString("eAmWigCix")
                val appToken = sdkInitData.getString("eAmOiC")
                if (adItemList.isEmpty()) {
                    onFailure(AdError("1103", "PrinoVio sdk initialization failed."))
                } else {
                    // Only the first item's uid goes into the SDK config, even when the list holds
                    // several items.
                    val uid = adItemList.first().uid
                    // The shared config is replaced before the check below, so it is updated even
                    // when that check then reports failure.
                    SdkConfigHolder.config = SdkConfig().apply {
                        this.appId = appId
                        this.appSecret = appSecret
                        this.appToken = appToken
                        this.uid = uid
                    }
                    // All four values must be non-empty; for example, an empty uid on the first
                    // item fails the whole response even if later items have one.
                    if (appId.isNotEmpty() && appSecret.isNotEmpty() && appToken.isNotEmpty() && uid.isNotEmpty()) {
                        onSuccess(adItemList)
                    } else {
                        onFailure(AdError("1103", "PrinoVio sdk initialization failed."))
                    }
                }
            } else {
                // The non-zero code is passed on as a string, so 403 becomes "403".
                val error = json.optString("qpwwekp")
                onFailure(AdError(code.toString(), error))
            }
        } catch (e: Exception) {
            // Parse errors, missing required keys and exceptions thrown inside onSuccess all land
            // here, so onFailure can run after onSuccess has already been called.
            onFailure(AdError("1103", e.message ?: "Unknown error"))
        }
    }
}
