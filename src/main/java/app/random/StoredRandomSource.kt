package app.random

import java.util.Random

/**
 * [RandomSource] that takes its [Random] from [implStorage].
 */
class StoredRandomSource : RandomSource() {
    /**
     * Created once per source, so every getRandom call reads this same storage.
     */
    val implStorage = ImplStorage()

    /**
     * Returns the [Random] held by [implStorage].
     */
    public override fun getRandom(): Random = implStorage.get()
}
