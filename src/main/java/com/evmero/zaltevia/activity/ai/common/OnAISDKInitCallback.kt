/*
 * Callback interface with one method for successful and one for failed SDK initialization.
 */
package com.evmero.zaltevia.activity.ai.common

interface OnAISDKInitCallback {
    fun onInitSuccess()

    fun onInitFailed()
}
