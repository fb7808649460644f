package com.elnotor.formbay.jobSell

import android.app.Activity
import android.content.Intent
import com.elnotor.formbay.AppTestRunner
import com.elnotor.formbay.R
import com.elnotor.formbay.StartFlowTest
import com.elnotor.formbay.StartFlowTest.Companion.next
import com.elnotor.formbay.StartFlowTest.Companion.tap
import com.elnotor.formbay.StartFlowTest.Companion.texts
import com.elnotor.formbay.StartFlowTest.Companion.waitFor
import com.elnotor.formbay.app.FormBayApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.FormbayBackend
import java.io.File

/** Selling a job's certificates: audit and terms, price and sale, the payment, and a job the server refuses. */
@RunWith(AppTestRunner::class)
class StcTest {
    private lateinit var backend: FormbayBackend
    private val app get() = RuntimeEnvironment.getApplication() as FormBayApplication

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        StartFlowTest.pointClientAt(app, backend)
        StartFlowTest.signIn(app)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun submittingAJobAndAcceptingTheTermsShowsItsSpecialPrice() {
        val audit = open(StcSubmitForAudit::class.java, job(5002, "pv", 2))
        tap(audit.findViewById(R.id.btn_submit))
        val terms = open(JobSellTermConditionActivity::class.java, next(audit, JobSellTermConditionActivity::class.java))
        val web = terms.binding.webView
        waitFor { shadowOf(web).lastLoadedUrl?.contains("retailer_submission_consent") == true }
        shadowOf(web).webChromeClient.onJsAlert(web, shadowOf(web).lastLoadedUrl, "success", null)
        val price = open(StcSpecialPrice::class.java, next(terms, StcSpecialPrice::class.java))
        assertTrue(texts(price.window.decorView), texts(price.window.decorView).contains("Special price offered"))
    }

    @Test
    fun sellingAtTheQuotedPriceBooksTheTrade() {
        val stc = runBlocking { app.formBayAPI.processForm(5002, "pv", 2) }.body()!!.status!!.stc.toInt()
        val info = open(StcSellPreApproved::class.java, job(5002, "pv", 2).putExtra("total_stc", "$stc").putExtra("sell_job", 12))
        tap(info.findViewById(R.id.btn_Confirm_Sale))
        val sell = open(StcStep1SellApproved::class.java, next(info, StcStep1SellApproved::class.java))
        waitFor { texts(sell.window.decorView).contains("$stc STCs @") }
        tap(sell.findViewById(R.id.btn_Sell_Now))
        val confirm = open(StcStep2ConfirmSell::class.java, next(sell, StcStep2ConfirmSell::class.java))
        tap(confirm.findViewById(R.id.btn_Confirm_Sale))
        val booked = open(StcStep3TradeBooked::class.java, next(confirm, StcStep3TradeBooked::class.java))
        assertTrue(texts(booked.window.decorView), texts(booked.window.decorView).contains("%.2f".format(stc * 39.10)))
    }

    @Test
    fun aSoldJobShowsItsApprovedPayment() {
        runBlocking { app.formBayAPI.processForm(5002, "pv", 2); app.formBayAPI.jobSell(5002, "pv", "39.10", 2, "special_price") }
        val paid = open(StcStep4PaymentApproved::class.java, job(5002, "pv", 2).putExtra("total_stc", "100").putExtra("approved_price", "39.10"))
        waitFor { texts(paid.window.decorView).contains("*****678") }
        assertTrue(texts(paid.window.decorView).contains("Certificate Traders Pty Ltd"))
    }

    @Test
    fun aJobTheServerRefusesShowsFailedToSubmit() {
        val audit = open(StcSubmitForAudit::class.java, job(4990, "swh", 1))
        tap(audit.findViewById(R.id.btn_submit))
        next(audit, StcFailedToSubmit::class.java)
    }

    /** The extras SubDocumentTypesListActivity and FormsUploadListActivity give the sell screens. */
    private fun job(id: Int, type: String, client: Int) =
        Intent().putExtra("server_id", id).putExtra("ftype", type).putExtra("clinet_id", client)

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()
}
