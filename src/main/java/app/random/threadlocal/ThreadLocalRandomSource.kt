/*
 * Supplies random values from the calling thread's ThreadLocalRandom, with small ints drawn from 0
 * through 999.
 */
package app.random.threadlocal

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    public override fun nextSmallInt(): Int = ThreadLocalRandom.current().nextInt(0, 1000)
    public override fun getRandom(): Random = ThreadLocalRandom.current()
}
