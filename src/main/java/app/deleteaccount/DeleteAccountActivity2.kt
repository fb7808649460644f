/*
 * Base screen for deleting an account through a one-time code. On create, it reads the user name
 * and loads the pending deletion data from DeleteAccountHolder. Confirming the dialog sends the
 * code request only while requestFlag is set, then clears the flag. verifyOtp then submits the
 * typed code together with that data's request id, and each call shows a progress dialog.
 */
package app.deleteaccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import api.FormBayApi
import app.photo.DeleteAccountHolder
import com.elnotor.formbay.BaseAuthentication
import com.elnotor.formbay.models.DeleteAccount

abstract class DeleteAccountActivity2 : BaseAuthentication() {

    var deleteAccount: DeleteAccount? = null
        private set

    internal var requestFlag: Boolean = false

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getUserNameFromPreferences()
        loadData()
    }

    fun loadData() {
        deleteAccount = DeleteAccountHolder.getDeleteAccount()
    }

    fun resetData() {
        deleteAccount = DeleteAccountHolder.reset()
    }

    override fun dialogYes() {
        // The flag limits each arming to one request; a later Yes without re-arming falls through
        // to dialogNo.
        if (requestFlag) {
            sendOTPRequest()
            requestFlag = false
        } else {
            dialogNo()
        }
    }

    public fun goToUrl() {
        val uri: Uri =
            Uri.parse("https://www.cleanenergyregulator.gov.au/RET/Scheme-participants-and-industry/Agents-and-installers/Small-scale-systems-eligible-for-certificates#Where-to-begin")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun sendOTPRequest() {
        FormBayApi.getInstance().OtpRequestForAccountDelete(this, 199)
        dialogUtility().showFbDialog(this, "Please wait...")
    }

    internal fun verifyOtp(smsCode: String) {
        // deleteAccount must have been loaded as non-null from the holder, or the !! throws.
        FormBayApi.getInstance().verifyOtpForDeleteAccount(
            this,
            200,
            smsCode,
            (deleteAccount!!.getRequestId())
        )
        dialogUtility().showFbDialog(this, "Verifying code")
    }
}
