/*
 * Shared base for the STC job-sell screens: it reads the job's identifiers and prices from the
 * launching intent and passes them on to the next screen through sendCommonData. A processing
 * request (ID 161) that succeeds is followed by a job-state request (ID 178). The answer to that
 * request picks the special-price screen or the checking screen. Failures lead to the
 * failed-submit screen or the checking screen. Before each of those navigations the new sell_job
 * status is written both to the forms table and to jobStatus, so the next screen receives it.
 */
package com.elnotor.formbay.jobSell

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import api.FormBayApi
import com.elnotor.formbay.BaseActivity2
import com.elnotor.formbay.FormsUploadListActivity
import com.elnotor.formbay.R
import com.elnotor.formbay.models.jobSell.ResponseJobSell
import retrofit2.Response
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

abstract class JobSellBaseActivity() : BaseActivity2(), View.OnClickListener {

    companion object {
        var navigated = false
    }

    // control variables
    var formId: Int = 0
        private set
    var formType: String? = null
        private set
    var totalStc: String? = null
    var clientId: Int = 0
        private set
    var jobStatus: Int = 0
        private set
    /**
     * approvedPrice, jobSellAmount and tradingDate are read from the intent, but sendCommonData
     * does not put them back into the next intent.
     */
    var approvedPrice: String? = null
    var jobSellAmount: String? = null
    var apiTittle: String? = null
        private set
    var apiDescription: String? = null
        private set
    /**
     * Overwritten with the default locale's currency symbol on each currencyFormatted call.
     */
    open var symbol: String? = null
    var tradingDate: String? = null

    private var requiredSubDocTypes: String? = null
    private var companyName: String? = null

    /**
     * Subclasses call super.onCreate before setContentView, so every field is filled from the
     * intent before any view is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getIntentValue()
    }

    /**
     * BaseActivity2 sees the response first, then it is routed by request ID; IDs not matched in
     * loadApiResponse, such as 168 and 162, are left to subclasses.
     */
    override fun onSuccess(response: Response<*>?, requestID: Long) {
        super.onSuccess(response, requestID)
        loadApiResponse(requestID, response)
    }

    /**
     * HTTP error responses and transport failures (onFailure below) take the same path.
     */
    override fun onError(response: Response<*>?, requestID: Long) {
        super.onError(response, requestID)
        handleApiFailure(requestID)
    }

    override fun onFailure(t: Throwable?, requestID: Long) {
        super.onFailure(t, requestID)
        handleApiFailure(requestID)
    }

    override fun onClick(v: View?) {}
    /**
     * Exceptions from showing the dialog are caught and dropped, so a failed alert leaves the
     * screen as it is.
     */
    fun alert(title: String, subtitle: String){
        try {
            dialogUtility().fbDialogAlert(this, title, subtitle, true, "OK")
        } catch (exp: Exception) { }
    }

    /**
     * The sold details come back to onSuccess under ID 168, which only a subclass handles.
     */
    fun getSoldPrice() {
        FormBayApi.getInstance().getSoldPrice(this, 168L, formType, formId)
    }

    /**
     * ID 161 is the processing request: success == 1 chains the job-state request, and any other
     * value ends on the failed-submit screen. ID 178 is the job-state request: its progress dialog
     * is hidden first, then the outcome picks status 12 or status 2.
     */
    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        if (requestId == 161L) {
            val apiResponse = response?.body() as ResponseJobSell
            if (apiResponse.success == 1) {
                requestJobSellState()
            } else {
                navigateToFailedSubmit()
            }
        } else if (requestId == 178L) {
            hideDialog()
            val apiResponse = response?.body() as ResponseJobSell

            if (apiResponse.success == 1) {
                // Status, title and message are set before navigating because sendCommonData
                // copies jobStatus, apiTittle and apiDescription into the intent.
                updateJobSellStatus(12)
                apiTittle = apiResponse.title
                apiDescription = apiResponse.message
                navigateToSpecialPrice()
            } else {
                updateJobSellStatus(2)
                navigateToFormbayChecking()
            }
        }
    }

    /**
     * A failed state request (178) is treated like a non-success answer, and a failed processing
     * request (161) goes to the failed-submit screen; other IDs are ignored.
     */
    private fun handleApiFailure(requestId: Long) {
        if (requestId == 178L) {
            proceedToChecking()
        } else if (requestId == 161L) {
            navigateToFailedSubmit()
        }
    }

    private fun requestJobSellState() {
        FormBayApi.getInstance().getJobSellState(this, 178L, formId, formType, clientId)
    }

    private fun proceedToChecking() {
        updateJobSellStatus(2)
        navigateToFormbayChecking()
    }

    /**
     * Unlike the other navigations this one does not call finish(); FLAG_ACTIVITY_CLEAR_TOP closes
     * any activities above an existing StcSpecialPrice in the task.
     */
    private fun navigateToSpecialPrice() {
        val intent = Intent(this, StcSpecialPrice::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        sendCommonData(intent)
        startActivity(intent)
    }

    /**
     * finish() removes this screen, so going back from the next screen skips it.
     */
    private fun navigateToFormbayChecking() {
        val intent = Intent(this, StcFormbayChecking::class.java)
        // to send information to activity
        sendCommonData(intent)
        startActivity(intent)
        finish()
    }

    private fun navigateToFailedSubmit() {
        val intent = Intent(this, StcFailedToSubmit::class.java)
        // to send information to activity
        sendCommonData(intent)
        startActivity(intent)
        finish()
    }

    /**
     * The write happens while holding the lock on dbAdapter.db and updates every forms row whose
     * server_id and ftype match this job; for example, formId 42 is bound as "42".
     */
    private fun updateJobSellStatus(status: Int): Unit {
        synchronized(dbAdapter.db) {
            val cv = ContentValues()
            jobStatus = status
            cv.put("sell_job", status)
            dbAdapter.db.update("forms", cv, "server_id=? and ftype= ? ", arrayOf("" + formId, formType))
        }
    }

    /**
     * Each of these binds a fixed view ID to onBackPress, so the layout must contain that view
     * with the expected widget type for the cast to succeed.
     */
    fun btnCross() {
        val btn = findViewById<View>(R.id.btn_cross) as ImageButton
        btn.setOnClickListener { onBackPress() }
    }

    fun btnClose() {
        val btn = findViewById<View>(R.id.btn_close) as Button
        btn.setOnClickListener { onBackPress() }
    }

    fun btnCancel() {
        val btn = findViewById<View>(R.id.btn_cancel) as Button
        btn.setOnClickListener { onBackPress() }
    }

    /**
     * Keys must match sendCommonData exactly, including "clinet_id"; a missing int extra gives 0
     * and a missing string gives null.
     */
    open fun getIntentValue() {
        formId = intent.getIntExtra("server_id", 0)
        formType = intent.getStringExtra("ftype")
        clientId = intent.getIntExtra("clinet_id", 0)
        jobStatus = intent.getIntExtra("sell_job", 0)
        approvedPrice = intent.getStringExtra("approved_price")
        jobSellAmount = intent.getStringExtra("job_sell_amount")
        tradingDate = intent.getStringExtra("trading_date")
        totalStc = intent.getStringExtra("total_stc")
        requiredSubDocTypes = intent.getStringExtra("required_sub_doc_types")
        companyName = intent.getStringExtra("company_name")
        apiTittle = intent.getStringExtra("api_response_title")
        apiDescription = intent.getStringExtra("api_response_description")
    }

    /**
     * The form_id, form_type and job-sell origin flag are added on top of the common extras, and
     * this screen stays in the back stack.
     */
    fun moveToFormUploadActivity() {
        val intent = Intent(this, FormsUploadListActivity::class.java)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putExtra("isnavigatingFromJobSell", true)
        sendCommonData(intent)
        startActivity(intent)
    }

    /**
     * Open so that a subclass can add extras of its own.
     */
    open fun sendCommonData(intent: Intent) {
        intent.putExtra("server_id", formId)
        intent.putExtra("ftype", formType)
        intent.putExtra("total_stc", totalStc)
        intent.putExtra("clinet_id", clientId)
        intent.putExtra("sell_job", jobStatus)
        intent.putExtra("api_response_title", apiTittle)
        intent.putExtra("api_response_description", apiDescription)
        intent.putExtra("required_sub_doc_types", requiredSubDocTypes)
        intent.putExtra("company_name", companyName)
    }

    /**
     * Parses price as a double and groups it with the default locale's number format, prefixed by
     * that locale's currency symbol; for example, "1234.5" with a "$" symbol in an English locale
     * gives "$ 1,234.5".
     */
    fun currencyFormattedPrice(price: String?): String {
        val locale = Locale.getDefault()
        val currency = Currency.getInstance(locale)
        symbol = currency.symbol

        var totalPrice = price?.toDouble()
        val amount = NumberFormat.getInstance(locale).format(totalPrice)
        return "$symbol $amount"
    }

    /**
     * The result arrives under ID 162, which only a subclass can handle.
     */
    fun getTradePrice() {
        FormBayApi.getInstance().getTradePrice(this, 162L, this.clientId)
    }

    /**
     * Unlike currencyFormattedPrice, the value is neither parsed nor grouped: "500.00" gives "$
     * 500.00". The parameter shadows the field, hence this.symbol.
     */
    fun currencyFormattedSymbol(symbol: String?): String {
        val locale = Locale.getDefault()
        val currency = Currency.getInstance(locale)
        this.symbol = currency.symbol
        return "${this.symbol} $symbol"
    }

}
