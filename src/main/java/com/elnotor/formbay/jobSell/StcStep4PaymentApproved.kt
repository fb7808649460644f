/*
 * Shows the payment advice for a sold STC job. Each time the screen resumes it requests the sold
 * price (ID 168) and binds the response into the layout. Quantity, price and total come from the
 * intent fields of JobSellBaseActivity. The date, seller, buyer and bank details come from the
 * response.
 */
package com.elnotor.formbay.jobSell

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.InvoiceBinding as StcPaymentApprovedBinding
import com.elnotor.formbay.R
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.elnotor.formbay.models.jobSell.soldResponse.JobSoldResponse

class StcStep4PaymentApproved : JobSellBaseActivity() {

    private lateinit var binding: StcPaymentApprovedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set after super.onCreate, so the intent fields are already read when the
        // controls are set up.
        binding = DataBindingUtil.setContentView(this, R.layout.stc_payment_approved)
        initControls()
        // Being offline only triggers a warning; onResume still sends the request.
        if (!isNetworkAvailable()) {
            val subtitle = getString(R.string.offline)
            alert("Details Not Available", subtitle)
        }
    }

    /**
     * Requesting on every resume refreshes the details whenever the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        getSoldPrice()
    }

    /**
     * A positive dialog answer is handled the same way as a negative one.
     */
    override fun dialogYes() {
        dialogNo()
    }

    private fun initControls() {
        btnCross()
        binding.btnCross.setOnClickListener(this)
        binding.btnPaymentAdvice.setOnClickListener(this)
    }

    /**
     * The base class's routing ignores ID 168, so this class handles it here. Errors go to the
     * base handler, which also ignores 168, leaving the labels unchanged.
     */
    override fun onSuccess(response: Response<*>?, requestID: Long) {
        super.onSuccess(response, requestID)
        loadApiResponse(requestID, response)
    }

    override fun onError(response: Response<*>?, requestID: Long) {
        super.onError(response, requestID)
    }

    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        if (requestId == 168L) {
            val apiResponse = response?.body() as JobSoldResponse
            bindSoldDetails(apiResponse)
        }
    }

    /**
     * With totalStc "20" and approvedPrice "38.5", the label reads "20 STCs @ $ 38.5" for a "$"
     * symbol; jobSellAmount is shown without parsing.
     */
    private fun bindSoldDetails(soldResponse: JobSoldResponse) {
        binding.lblStcValue.text = "$totalStc STCs @ ${currencyFormattedPrice(approvedPrice)}"
        binding.txtTotalValue.text = currencyFormattedSymbol(jobSellAmount)

        if(soldResponse.date != null) {
            val dateFormatter = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
            // the server sends the date in seconds
            val soldDate= soldResponse.date!!.toLong() * 1000
            val netDate : Date = Date(soldDate)
            binding.txtDate.text = dateFormatter.format(netDate)
        }

        // From
        val fromResponse = soldResponse.fromRcti
        // Safe calls pass null for a missing section, which leaves the matching labels empty.
        binding.txtFrom.text = fromResponse?.name
        binding.txtABN.text = fromResponse?.abn
        binding.txtAddress.text = fromResponse?.address

        // To
        val toResponse = soldResponse.toRcti
        binding.txtTo.text = toResponse?.name
        binding.txtToABN.text = toResponse?.abn
        binding.txtToAddress.text = toResponse?.address

        // Bank
        val bankResponse = soldResponse.bankDetails
        binding.txtBankName.text = bankResponse?.bankName
        binding.txtAccountName.text = bankResponse?.accountName
        binding.txtBSB.text = bankResponse?.bsb
        // mask all but the last three characters of the account number
        binding.txtAccountNumber.text = bankResponse?.accountNumber?.replace(Regex("\\w(?=\\w{3})"), "*")
    }
}
