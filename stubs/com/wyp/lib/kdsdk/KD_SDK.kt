// Stand-in for the AI SDK's iFlytek (KD) initializer: the vendor engine is not available, so init always reports failure.
package com.wyp.lib.kdsdk

import android.content.Context

class KD_SDK(config: KD_SDK.() -> Unit) {
    private var onFailed: (Exception) -> Unit = {}

    init {
        config()
    }

    // Never called back: init cannot succeed without the engine.
    fun initSuccess(block: () -> Unit) {}

    fun initFailed(block: (Exception) -> Unit) {
        onFailed = block
    }

    fun initKD_SDK(context: Context) {
        onFailed(UnsupportedOperationException("iFlytek engine not available"))
    }
}
