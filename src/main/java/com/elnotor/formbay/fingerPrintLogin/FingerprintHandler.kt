/*
 * Runs a FingerprintManager scan and turns its callbacks into on-screen messages. startAuth
 * returns without scanning when USE_FINGERPRINT is not granted. Otherwise it ties a
 * CancellationSignal to the host's ON_DESTROY and starts authentication with this object as the
 * callback. Error, failure and help messages are written to the host's errorText view, and success
 * goes to the host's fingerPrintVerified. The context must be an Activity to show messages and an
 * AuthenticationSuccess to report success, otherwise the casts throw ClassCastException.
 */
package com.elnotor.formbay.fingerPrintLogin

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elnotor.formbay.R

/*
   Handles the fingerprint authentication callbacks and reports the
   outcome to the hosting activity.
*/
class FingerprintHandler(
        private val context: Context) : FingerprintManager.AuthenticationCallback() {

    /**
     * The host activity implements this so that a successful scan can be reported back to it.
     */
    interface AuthenticationSuccess {
        fun fingerPrintVerified()
    }

    private var lastResult: String? = null

    private fun showError(error: String) {
        (context as Activity).findViewById<TextView>(R.id.errorText).text = error

    }

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        showError("Fingerprint Authentication error\n" + errString)
    }

    override fun onAuthenticationFailed() {
        showError("Fingerprint Authentication failed.")
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        showError("Fingerprint Authentication help\n" + helpString)
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        val mylistener = context as AuthenticationSuccess
        lastResult = result.toString()
        mylistener.fingerPrintVerified()
    }

    fun startAuth(manager: FingerprintManager, cryptoObject: FingerprintManager.CryptoObject?) {
        // Each call gets its own signal and observer, so destroying the host cancels the scan that
        // call started.
        val cancellationSignal = CancellationSignal()
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission no callback fires, so the host gets no message.
            return
        }
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancellationSignal.cancel()
        })
        // The scan is cancelled when the hosting activity is destroyed. A null handler
        // delivers callbacks on the main looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null)
    }
}
