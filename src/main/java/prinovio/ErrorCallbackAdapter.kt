/*
 * Turns numeric error callbacks into AdError failures: code 1 becomes "1101", code 2 becomes
 * "1103", and any other code becomes "1102", with the message unchanged.
 */
package prinovio

import admodels.AdError
import callbacks.ErrorCallback

class ErrorCallbackAdapter(
    val onFailure: (AdError) -> Unit
) : ErrorCallback {
    override fun invoke(code: Int, message: String) {
        when(code){
            1 -> onFailure(AdError("1101", message))
            2 -> onFailure(AdError("1103", message))
            else -> onFailure(AdError("1102", message))
        }
    }
}
