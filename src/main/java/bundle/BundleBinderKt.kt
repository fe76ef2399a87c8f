/*
 * Exposes Bundle.putBinder as a top-level function that takes the target bundle explicitly.
 */
package bundle

import android.os.Bundle
import android.os.IBinder

public fun putBinder(bundle: Bundle, key: String, binder: IBinder?): Unit = bundle.putBinder(key, binder)
