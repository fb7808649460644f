package app.randomsource

import java.util.Random

/** A kotlin.random.Random that draws every value from the java.util.Random in [impl]. */
abstract class RandomSourceBase : kotlin.random.Random() {
    abstract val impl: Random

    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
