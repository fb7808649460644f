package com.elnotor.formbay

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric's runner with android.os.Build$VERSION_CODES left as on a device: OsInfo reads each of
 * its fields as an int, and instrumentation would add a field that is not one.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("android.os.Build\$VERSION_CODES")
            .build()
}
