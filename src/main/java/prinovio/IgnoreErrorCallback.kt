/*
 * An AdError handler that discards every error it receives and does nothing.
 */
package prinovio

import admodels.AdError

class IgnoreErrorCallback : (AdError) -> Unit {
    override fun invoke(error: AdError) {
    }
}
