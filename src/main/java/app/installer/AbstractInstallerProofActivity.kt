/*
 * A base activity for installer proof capture. In onCreate, after the parent's setup, it takes the
 * shared InstallerProof instance and reads device_skip_count for the current user from
 * profile_verification.
 */
package app.installer

import android.annotation.SuppressLint
import android.os.Bundle
import com.elnotor.formbay.installerKyc.DocumentCaptureActivity
import com.elnotor.formbay.models.InstallerProof

abstract class AbstractInstallerProofActivity : DocumentCaptureActivity() {

    lateinit var installerProof: InstallerProof
        private set
    /**
     * Stays 0 when there is no profile_verification row for the user.
     */
    private var deviceSkipCount = 0L

    @SuppressLint("Range")
    fun loadProfileVerificationCursor() {
        val c = getDBAdapter().db.query(
                "profile_verification", null, "user_name=?",
                arrayOf(userName), null, null, null
        )
        // Only the first matching row is read.
        if (c != null && c.moveToFirst()) {
            deviceSkipCount = c.getLong(c.getColumnIndex("device_skip_count"))
        }
        c.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installerProof = InstallerProof.instance
        loadProfileVerificationCursor()
    }
}
