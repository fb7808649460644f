/*
 * Drives the account screens under Robolectric one activity at a time. Each step takes the Intent
 * the current screen started, builds the next activity from it, fills its fields and taps its
 * buttons. The Backend rule gives the verification code for each request and records uploaded
 * identity documents. waitFor polls until asynchronous work, such as a dialog or a list load, has
 * shown. logIn, jobsAfter and open wrap the repeated login and screen-to-screen steps, and
 * dialogText reads the newest dialog.
 */
package com.elnotor.formbay

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.camera.core.StandInCamera
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractRowLayoutBinding
import app.databinding.FormLayoutBinding
import com.elnotor.formbay.deleteAccount.*
import app.validation.CredentialFieldHelper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.logOut
import com.elnotor.formbay.StartFlowTest.Companion.next
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.forgotPassword.*
import com.elnotor.formbay.installerKyc.*
import com.elnotor.formbay.installerRegistration.*
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Account jobs against the backend stand-in: register, forgot password, delete account, identity proof. */
@RunWith(AppTestRunner::class)
class AccountTest {
    /**
     * A JUnit rule on an instance field, so each test gets its own Backend; codeFor and
     * identityDocuments read from it.
     */
    @get:Rule val backend = Backend()
    /**
     * Needed for cacheDir when writing the scanned page.
     */
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Test
    fun registerAnInstallerThenLogInAndSeeTheNameTyped() {
        // setup() takes the activity through create, start and resume, so its views exist.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(login.findViewById(R.id.register))
        val step1 = open(login, InstRegistrationStep1SendCode::class.java)
        step1.findViewById<EditText>(R.id.txt_mobile).setText("0411222333")
        tap(step1.findViewById(R.id.btnCode))
        val step2 = open(step1, InstRegistrationStep2VerifyCode::class.java)
        val requestId = step2.instRegistration!!.requestId.toString()
        // A wrong code on purpose: 000000 unless that is the real one, then 111111, so the refusal
        // dialog always appears.
        step2.findViewById<EditText>(R.id.txt_code).setText("000000".takeIf { it != backend.codeFor(requestId) } ?: "111111")
        tap(step2.findViewById(R.id.btn_continue))
        waitFor { dialogText().contains("The code is incorrect or has expired.") }
        // The real code for this request then goes through.
        step2.findViewById<EditText>(R.id.txt_code).setText(backend.codeFor(requestId))
        tap(step2.findViewById(R.id.btn_continue))
        val step4 = open(step2, InstRegistrationStep4CreatePassword::class.java)
        // The Next action starts the user-name check; waitFor holds until it has ended with the
        // name free.
        step4.findViewById<EditText>(R.id.txt_username).apply { setText("newinstaller"); onEditorAction(EditorInfo.IME_ACTION_NEXT) }
        waitFor { !CredentialFieldHelper.isVerifyingUser && CredentialFieldHelper.isUserNameAvailable }
        step4.findViewById<EditText>(R.id.txt_new_password).setText("Sunny#Roof77")
        step4.findViewById<EditText>(R.id.txt_confirm_password).setText("Sunny#Roof77")
        // Ticks the terms box before creating the password.
        tap(step4.findViewById(R.id.sign_term_condition))
        tap(step4.findViewById(R.id.btn_create_password))
        val step5 = open(step4, InstRegistrationStep5PersonalDetail::class.java)
        step5.findViewById<EditText>(R.id.txtFirstName).setText("Nina")
        step5.findViewById<EditText>(R.id.txtLastName).setText("Ray")
        step5.findViewById<EditText>(R.id.txtEmail).setText("nina@example.com")
        // One of the work-type choices, picked before continuing.
        tap(step5.findViewById(R.id.btn_solarhot_water))
        tap(step5.findViewById(R.id.btn_ContinueNew1))
        val step7 = open(step5, InstRegistrationStep7ActivateAccount::class.java)
        // Declining the call returns to login, from which the new credentials log in.
        tap(step7.findViewById(R.id.btn_call_later))
        next(step7, LoginActivity::class.java)
        // logIn gives the Intent for the PIN screen, which is built directly from it.
        val pin = Robolectric.buildActivity(RegisterPinActivity::class.java, logIn("newinstaller", "Sunny#Roof77")).setup().get()
        tap(pin.findViewById(R.id.skip_btn))
        val proof = open(open(pin, FormsListActivity::class.java), InstallerProofActivity::class.java)
        // The greeting uses the names typed in step 5.
        assertTrue(texts(proof.window.decorView).contains("Hello Nina Ray"))
    }

    /**
     * This mobile already belongs to an account, so step 3 shows that account's holder and user
     * name, and only a password is set.
     */
    @Test
    fun registerAMobileAnAccountHoldsSetsThatAccountsPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(login.findViewById(R.id.register))
        val step1 = open(login, InstRegistrationStep1SendCode::class.java)
        step1.findViewById<EditText>(R.id.txt_mobile).setText("0400444555")
        tap(step1.findViewById(R.id.btnCode))
        val step2 = open(step1, InstRegistrationStep2VerifyCode::class.java)
        step2.findViewById<EditText>(R.id.txt_code).setText(backend.codeFor(step2.instRegistration!!.requestId.toString()))
        tap(step2.findViewById(R.id.btn_continue))
        val step3 = open(step2, InstRegistrationStep3InstallerDetail::class.java)
        assertTrue(texts(step3.window.decorView).let { it.contains("Kim Ortiz") && it.contains("installer2") })
        tap(step3.findViewById(R.id.action_button))
        val credentials = open(step3, InstRegistrationCreateUsername::class.java)
        credentials.findViewById<EditText>(R.id.txt_new_password).setText("Tide#Turns55")
        credentials.findViewById<EditText>(R.id.txt_confirm_password).setText("Tide#Turns55")
        tap(credentials.findViewById(R.id.btn_create_password))
        val proof = open(jobsAfter(credentials, 0), InstallerProofActivity::class.java) // installer2 holds no job and is asked for an identity proof
        tap(proof.findViewById(R.id.btn_skip))
        logOut(open(proof, FormsListActivity::class.java))
        // The new password must log in and lead straight to the jobs list.
        logIn("installer2", "Tide#Turns55", FormsListActivity::class.java)
    }

    /**
     * Uses installer1's mobile; after the reset the app logs in by itself to a jobs list of 2.
     */
    @Test
    fun resetAForgottenPasswordThenLogInWithIt() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(login.findViewById(R.id.forgotPassword))
        val step1 = open(login, ForgotPasswordStep1SendCode::class.java)
        step1.findViewById<EditText>(R.id.txt_mobile).setText("0400111222")
        tap(step1.findViewById(R.id.btnCode))
        val step2 = open(step1, ForgotPasswordStep2VerifyCode::class.java)
        step2.findViewById<EditText>(R.id.txt_code).setText(backend.codeFor(step2.forgotPassword!!.requestId.toString()))
        tap(step2.findViewById(R.id.btn_continue))
        val step3 = open(step2, ForgotPasswordStep3InstallerDetail::class.java)
        tap(step3.findViewById(R.id.btn_continue))
        val credentials = open(step3, ForgotPasswordCreateUsername::class.java)
        credentials.findViewById<EditText>(R.id.txt_new_password).setText("Fresh#Start88")
        credentials.findViewById<EditText>(R.id.txt_confirm_password).setText("Fresh#Start88")
        tap(credentials.findViewById(R.id.btn_create_password))
        logOut(jobsAfter(credentials, 2))
        logIn("installer1", "Fresh#Start88", FormsListActivity::class.java)
    }

    @Test
    fun deleteTheAccountFromTheLoginSettings() {
        // Logs in only to leave a signed-in session; the PIN screen's Intent is dropped.
        logIn("installer1", "Solar#2024")
        val settings = Robolectric.buildActivity(LoginSettingActivity::class.java).setup().get()
        // The settings rows come from a data-binding layout, so the delete row is reached through
        // its binding.
        tap(binding<AbstractRowLayoutBinding>(settings).deleteLayout)
        val delete = open(settings, DeleteAccountActivity::class.java)
        tap(binding<FormLayoutBinding>(delete).continueButton)
        // Confirms in the dialog that follows the continue tap.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        val step2 = open(delete, DeleteAccountStep2Activity::class.java)
        step2.findViewById<EditText>(R.id.txt_code).setText(backend.codeFor(step2.deleteAccount!!.getRequestId().toString()))
        tap(step2.findViewById(R.id.btn_continue))
        waitFor { dialogText().contains("Account deleted successfully") }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        next(step2, LoginActivity::class.java)
        // A fresh login screen with the old credentials must now be refused.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName).setText("installer1")
        login.findViewById<EditText>(R.id.password).setText("Solar#2024")
        tap(login.findViewById(R.id.loginButton))
        waitFor { dialogText().contains("The user name or password is incorrect.") }
    }

    @Test
    fun submitAnIdentityProofFromTheJobsList() {
        val pin = Robolectric.buildActivity(RegisterPinActivity::class.java, logIn("installer2", "Panel!99")).setup().get()
        tap(pin.findViewById(R.id.skip_btn))
        val proof = open(open(pin, FormsListActivity::class.java), InstallerProofActivity::class.java)
        // A skin-toned face where the screen's frame asks for it, in front of a grey wall.
        StandInCamera.setScene(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY)
            for (y in 230 until 301) for (x in 182 until 298) setPixel(x, y, Color.rgb(224, 172, 140)) })
        tap(proof.findViewById(R.id.btn_instPhoto))
        // The proof screen starts the selfie screen for a result; the test builds that screen from
        // the same Intent.
        val selfie = shadowOf(proof).nextStartedActivityForResult.intent
        val camera = Robolectric.buildActivity(InstallerFaceDetectorActivity::class.java, selfie).setup().get()
        tap(camera.findViewById(R.id.continue_btn))
        // waitFor holds until the camera screen finishes, then its result code and Intent are
        // handed back to the proof screen.
        waitFor { camera.isFinishing }
        shadowOf(proof).receiveResult(selfie, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        tap(proof.findViewById(R.id.btn_instIdProofFront))
        // Tapping the front side opens a dialog listing capture sources; the Scan Document row is
        // found by its text.
        val sources = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.capture_doc_source)
        waitFor { sources.childCount > 0 }
        tap((0 until sources.childCount).map { sources.getChildAt(it) }.first { StartFlowTest.texts(it).contains("Scan Document") })
        val scan = next(proof, GmsDocumentScannerActivity::class.java)
        val scanner = Robolectric.buildActivity(GmsDocumentScannerActivity::class.java, scan).setup().get()
        // The camera scene, saved as a JPEG in the cache, is the page the scanner returns.
        val page = File(app.cacheDir, "licence.jpg").apply { outputStream().use { StandInCamera.getScene().compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // The scanner screen waits on its own result, so it is given RESULT_OK with the page's
        // file Uri, and its result then goes to the proof screen.
        shadowOf(scanner).receiveResult(shadowOf(scanner).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(page)))
        shadowOf(proof).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // Send becomes enabled after the documents are taken, so the test waits for it.
        waitFor { proof.findViewById<View>(R.id.btnSend).isEnabled }
        tap(proof.findViewById(R.id.btnSend))
        val done = open(proof, InstallerVerificationCompleteActivity::class.java)
        // The backend has recorded both documents for installer2.
        assertEquals(setOf("selfie", "proof"), backend.identityDocuments("installer2").keySet())
        tap(done.findViewById(R.id.btn_done))
        // The jobs list's fresh detail drops "Confirm Identity" from the drawer, and the proof screen does not come back.
        val jobs = open(done, FormsListActivity::class.java)
        waitFor { (jobs.findViewById<android.widget.ListView>(R.id.left_drawer).adapter?.getItem(1) as? app.photo.DrawerMenu.DrawerItem)?.type == 1 } // the row under the header
        // No start of the proof screen is queued after the jobs list opens.
        assertNotEquals(InstallerProofActivity::class.java.name, shadowOf(jobs).nextStartedActivity?.component?.className)
    }

    /**
     * getBinding on the first child of the content frame, which is the layout root; !! fails the
     * test when the layout was not set through data binding.
     */
    private fun <T : ViewDataBinding> binding(activity: Activity): T =
        DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** The login the app starts by itself after new credentials, the PIN it offers skipped: the jobs list, once it shows the installer's [jobs]. */
    private fun jobsAfter(credentials: Activity, jobs: Int): FormsListActivity {
        // The credentials screen starts the login, which starts the PIN screen.
        val pin = open(open(credentials, LoginActivity::class.java), RegisterPinActivity::class.java)
        tap(pin.findViewById(R.id.skip_btn))
        val list = open(pin, FormsListActivity::class.java)
        // The list is polled until its adapter holds the expected number of jobs.
        waitFor { list.findViewById<ListView>(android.R.id.list).adapter?.count == jobs }
        return list
    }

    /**
     * Signs in from a fresh login screen and returns the Intent it started for [to], the PIN
     * screen unless another is given.
     */
    private fun logIn(user: String, password: String, to: Class<*> = RegisterPinActivity::class.java): Intent {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.userName).setText(user)
        login.findViewById<EditText>(R.id.password).setText(password)
        tap(login.findViewById(R.id.loginButton))
        return next(login, to)
    }

    /**
     * Empty when no dialog or window is there, so the contains checks in waitFor just come out
     * false.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { StartFlowTest.texts(it) } ?: ""

    /**
     * Builds and sets up the screen from the Intent that from started for it.
     */
    private fun <T : Activity> open(from: Activity, screen: Class<T>): T =
        Robolectric.buildActivity(screen, next(from, screen)).setup().get()
}
