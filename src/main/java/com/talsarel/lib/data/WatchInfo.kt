/*
 * One watch as AFlash.initialize sends it: the three enums go as ordinals, the four version parts
 * as separate integers, and wid names the watch in every request.
 */
package com.talsarel.lib.data

import com.talsarel.lib.enums.LicenseModel
import com.talsarel.lib.enums.MemberModel
import com.talsarel.lib.enums.PaymentModel

data class WatchInfo(
    val paymentModel: PaymentModel,
    val wid: String,
    val licenseModel: LicenseModel,
    val memberModel: MemberModel,
    val devName: String,
    val productModel: String,
    val resolution: String,
    val appName: String,
    val appVersion: String,
    val systemVersion: String,
    val versionFirst: Int,
    val versionSecond: Int,
    val versionBugFix: Int,
    val versionBuild: Int
)
