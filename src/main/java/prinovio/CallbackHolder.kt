/*
 * Keeps the latest start and error callbacks set through CallbackSetter in public fields; each
 * field is null until its setter is called.
 */
package prinovio

import adapi.CallbackSetter
import admodels.AdError
import callbacks.DataProvider

class CallbackHolder : CallbackSetter {
    @JvmField
    var startBlock: DataProvider? = null
    @JvmField
    var errorBlock: ((AdError) -> Unit)? = null
    override fun setStartBlock(block: DataProvider) {
        startBlock = block
    }

    override fun setErrorBlock(block: (AdError) -> Unit) {
        errorBlock = block
    }
}
