package com.elnotor.formbay

import android.content.Context
import android.os.ParcelFileDescriptor
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.elnotor.formbay.utilties.LocationUtility
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowIoUtils
import java.io.File
import java.io.FileDescriptor
import java.lang.reflect.Method

/**
 * Robolectric's runner with android.os.Build$VERSION_CODES left as on a device: OsInfo reads each of
 * its fields as an int, and instrumentation would add a field that is not one. Each test starts as
 * a new process of the app would (see [NewProcess]).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("android.os.Build\$VERSION_CODES")
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.bootstrappedClass<Any>(NewProcess::class.java).getMethod("start").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * What a device gives each start of the app and Robolectric does not, set before the test's
 * application is created: Robolectric runs every test in one class loader, so the process-wide
 * state that a new process starts without is cleared here.
 */
object NewProcess {
    @JvmStatic
    fun start() {
        // External storage at a device's path (PhotoSaver names the gallery folder below "0/").
        val storage = File("target/host/storage/emulated/0").absoluteFile.toPath()
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        // androidx's ProcessLifecycleOwner, one per process: no activity seen yet and no observer.
        val owner = ProcessLifecycleOwner.get()
        for ((field, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true,
                "mStopSent" to true, "mRegistry" to LifecycleRegistry(owner)))
            ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        // The app's own location holder, created anew in each process.
        LocationUtility.getInstance().Reset()
        // androidx's FileProvider roots, read once per process: a test's own files dir, not an earlier test's.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
}

/**
 * Play services are the device's: this host reports them present to the app's check
 * (robolectric.properties names this shadow for every test), as a phone with Play services does.
 */
@Implements(GoogleApiAvailability::class)
class HostPlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/**
 * The device's dup(2), which Robolectric leaves without a native part (Os.dup gives null): androidx's ExifInterface
 * reads a photo's tags through a duplicate of the descriptor it is handed (the gallery copy's, from MediaStore).
 * The duplicate is Robolectric's own ParcelFileDescriptor.dup, a copy of the file that reads the same.
 * robolectric.properties names this shadow for every test.
 */
@Implements(className = "libcore.io.ForwardingOs")
class HostOs {
    companion object {
        /** Static, as the process's Os is a BlockGuardOs and so has Robolectric's shadow of that class. */
        @JvmStatic
        @Implementation
        fun dup(fd: FileDescriptor): FileDescriptor = ParcelFileDescriptor.dup(fd).fileDescriptor
    }
}

/**
 * ParcelFileDescriptor.detachFd (PdfRenderer detaches the descriptor it is handed) takes the raw descriptor through
 * IoUtils.acquireRawFd, which asks its owner (fdsan) with an Android member that the JVM's FileDescriptor lacks:
 * here the number is taken from the object, which is left invalid, as on a device; no owner guards it on this host.
 * Robolectric's shadow of the class keeps its other members. robolectric.properties names this shadow for every test.
 */
@Implements(className = "libcore.io.IoUtils")
class HostIoUtils : ShadowIoUtils() {
    companion object {
        @JvmStatic
        @Implementation
        fun acquireRawFd(fd: FileDescriptor): Int {
            val number = FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }
            return number.getInt(fd).also { number.setInt(fd, -1) }
        }
    }
}
