/*
 * Platform hooks that attach suppressed exceptions and supply a default random source. Throwable's
 * methods are looked up once by reflection and cached in a private object that initialises on
 * first use.
 */
package suppress

import java.lang.reflect.Method
import app.random.ThreadLocalRandomImpl as DefaultRandom
import kotlin.random.Random as RandomSource

public abstract class PlatformBase {
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the safe call makes this do nothing.
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    public open fun defaultPlatformRandom(): RandomSource = DefaultRandom()

    private object ReflectionCache {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var addSuppressed: Method? = null
            for (i in methods.indices) {
                val it = methods[i]
                if (it.name != "addSuppressed") continue
                // Only the overload that takes exactly one Throwable parameter is accepted.
                if (it.getParameterTypes().singleOrNull() === Throwable::class.java) {
                    addSuppressed = it
                    break
                }
            }
            addSuppressedMethod = addSuppressed
            var getSuppressed: Method? = null
            for (i in methods.indices) {
                val it = methods[i]
                // The first method with this name is kept without any check on its parameters.
                if (it.name != "getSuppressed") continue
                getSuppressed = it
                break
            }
            getSuppressedMethod = getSuppressed
        }
    }

}
