/*
 * Walks completed jobs through the certificate sale screens under Robolectric, building each
 * screen from the intent the previous one started. The first test submits job 4995 for audit,
 * accepts the terms through the web view's alert and leaves at the price. It then pulls the upload
 * list to refresh and sells and confirms. Finally it checks the booked screen survives a
 * leave-and-return, refreshes again and opens the payment screen. The sale total follows from 33
 * certificates at 39.10. The second test submits job 4990 and must land on StcFailedToSubmit.
 */
package com.elnotor.formbay.jobSell

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.elnotor.formbay.AppTestRunner
import com.elnotor.formbay.FormsUploadListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.StartFlowTest
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import com.elnotor.formbay.StartFlowTest.Companion.count
import com.elnotor.formbay.StartFlowTest.Companion.next
import com.elnotor.formbay.StartFlowTest.Companion.openCompletedJob
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.uploadList
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.app.FormBayApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Selling a completed job's certificates from the jobs list: audit and terms, price, sale, payment; a job with none refused. */
@RunWith(AppTestRunner::class)
class StcTest {
    @get:Rule val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        StartFlowTest.signIn(app)
    }

    @Test
    fun aCompletedJobIsSubmittedSoldAndPaid() {
        // FB4995: 12 x 400 W in 2026 (5 deeming years), postcode zone 2 (1.382): 33 STCs, at the special price 39.10.
        val upload = openCompletedJob(4995)
        tap(upload.findViewById(R.id.btn_complete_layout)) // "Submit"
        val audit = open(StcSubmitForAudit::class.java, next(upload, StcSubmitForAudit::class.java))
        tap(audit.findViewById(R.id.btn_submit))
        val terms = open(JobSellTermConditionActivity::class.java, next(audit, JobSellTermConditionActivity::class.java))
        val web = terms.binding.webView
        // The terms page loads asynchronously, so the alert is sent only once that page's URL is
        // the web view's last load.
        waitFor { shadowOf(web).lastLoadedUrl?.contains("retailer_submission_consent") == true }
        // Answering the alert with "success" is what moves the terms screen on to the special
        // price.
        shadowOf(web).webChromeClient.onJsAlert(web, shadowOf(web).lastLoadedUrl, "success", null) // the statement page's script, on accepting
        val price = open(StcSpecialPrice::class.java, next(terms, StcSpecialPrice::class.java))
        assertTrue(texts(price.window.decorView), texts(price.window.decorView).contains("Special price offered"))
        tap(price.findViewById(R.id.btn_close)) // left at the price, unsold: the upload list refreshed, the job come back to from its row
        // The upload list is built from the intent the closed price screen started. It is pulled
        // so its refresh finishes before the job is opened again.
        pull(uploadList(next(price, FormsUploadListActivity::class.java)).get())
        val uploadAgain = openCompletedJob(4995)
        tap(uploadAgain.findViewById(R.id.btn_complete_layout)) // "Sell STCs"
        val info = open(StcSellPreApproved::class.java, next(uploadAgain, StcSellPreApproved::class.java))
        tap(info.findViewById(R.id.btn_Confirm_Sale))
        val sell = open(StcStep1SellApproved::class.java, next(info, StcStep1SellApproved::class.java))
        // The quote arrives after the screen opens, so its text is waited for.
        waitFor { texts(sell.window.decorView).contains("33 STCs @") }
        tap(sell.findViewById(R.id.btn_Sell_Now))
        val confirm = open(StcStep2ConfirmSell::class.java, next(sell, StcStep2ConfirmSell::class.java))
        tap(confirm.findViewById(R.id.btn_Confirm_Sale))
        val bookedScreen = Robolectric.buildActivity(StcStep3TradeBooked::class.java, next(confirm, StcStep3TradeBooked::class.java)).setup()
        val booked = bookedScreen.get()
        // 33 STCs × 39.10 = 1290.30.
        assertTrue(texts(booked.window.decorView), texts(booked.window.decorView).contains("1290.30"))
        bookedScreen.pause().stop().restart().start().resume() // the user leaves the app and comes back: the sale still shows
        assertTrue(booked.findViewById<View>(R.id.lbl_job_sell_amount).isShown)
        pull(uploadAgain) // the job's upload list again: its refresh stores the sale
        // Waits until the query given to count yields 8 for job 4995's sell_job, after the refresh
        // above.
        waitFor { count("SELECT sell_job FROM forms WHERE server_id = 4995") == 8 }
        val sold = openCompletedJob(4995)
        tap(sold.findViewById(R.id.btn_invoices))
        val paid = open(StcStep4PaymentApproved::class.java, next(sold, StcStep4PaymentApproved::class.java))
        // The payment details load after the screen opens, so the masked account text is waited
        // for.
        waitFor { texts(paid.window.decorView).contains("*****678") }
        assertTrue(texts(paid.window.decorView), texts(paid.window.decorView).contains("33 STCs @") && texts(paid.window.decorView).contains("1290.30"))
    }

    @Test
    fun aJobWithNoCertificatesIsRefused() {
        val upload = openCompletedJob(4990)
        tap(upload.findViewById(R.id.btn_complete_layout))
        val audit = open(StcSubmitForAudit::class.java, next(upload, StcSubmitForAudit::class.java))
        tap(audit.findViewById<View>(R.id.btn_submit))
        // next asserts the started screen's class, so this line is the test's check that the
        // refusal screen opens.
        next(audit, StcFailedToSubmit::class.java)
    }

    /**
     * setup runs create, start and resume, so the returned screen is already showing.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** The user pulls the upload list down from its top, and its refresh runs to its end. */
    private fun pull(upload: FormsUploadListActivity) {
        // Simulates a pull: down at y 100, moves to 250 and 400, up at 400. All events are at x
        // 100 with one timestamp, giving a 300-pixel drag.
        val pull = upload.findViewById<com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout>(R.id.swipe_refresh_layout)
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f))
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        // Checks the drag was far enough to start a refresh before waiting for it to end.
        assertTrue(pull.isRefreshing)
        waitFor { !pull.isRefreshing }
    }
}
