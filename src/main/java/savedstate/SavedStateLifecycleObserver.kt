/*
 * Sets owner.f to true on ON_START and to false on ON_STOP, and leaves it unchanged for every
 * other lifecycle event.
 */
package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.a_2

class SavedStateLifecycleObserver(val owner: a_2) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            owner.f = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            owner.f = false
        }
    }
}
