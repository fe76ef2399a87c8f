/*
 * Exposes Bundle.putSize and putSizeF as top-level functions that take the target bundle as their
 * first argument.
 */
package bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

public fun putSize(bundle: Bundle, key: String, size: Size?): Unit = bundle.putSize(key, size)

public fun putSizeF(bundle: Bundle, key: String, sizeF: SizeF?): Unit = bundle.putSizeF(key, sizeF)
