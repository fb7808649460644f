/*
 * Supplies the calling thread's ThreadLocalRandom as the Random behind RandomSourceBase.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import app.randomsource.RandomSourceBase

internal class ThreadLocalRandomImpl : RandomSourceBase() {

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
