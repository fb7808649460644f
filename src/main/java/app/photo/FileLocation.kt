/*
 * Picks the root folder for saved files: the external storage root before Android Q, and the
 * shared public Pictures folder from Q on. Each call also logs the storage state and sets app to a
 * new instance.
 */
package app.photo

import android.os.Build
import android.os.Environment
import android.util.Log
import com.elnotor.formbay.app.FormBayApplication
import java.io.File

object FileLocation {
    private val picturesDirectory =
        Environment.DIRECTORY_PICTURES
    lateinit var app: FormBayApplication
    fun BaseLocation(): File {
        app = FormBayApplication()
        Log.d("test", Environment.getExternalStorageState())
        val root:File = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Environment.getExternalStorageDirectory();
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString())
        }
        return root
    }
}
