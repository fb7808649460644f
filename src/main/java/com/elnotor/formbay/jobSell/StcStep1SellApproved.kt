/*
 * Prices a job's STCs and sends the sale. Each resume fetches the trade price, and onSuccess
 * routes every reply by request id into loadApiResponse: 162 for the price and 163 for the sale. A
 * price reply either opens the job-closed screen or picks a bracket from jobStatus, computes the
 * sale total and fills the summary. Sell Now posts the sale with the chosen price and key. A
 * successful reply overwrites the inherited job fields with the server's figures and hands them to
 * StcStep2ConfirmSell.
 */
package com.elnotor.formbay.jobSell

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import com.elnotor.formbay.R
import app.databinding.ContentBinding2 as StcSellLayoutBinding
import app.photo.DateFormats
import com.elnotor.formbay.models.jobSell.ResponseJobSell
import com.elnotor.formbay.models.jobSell.TradePrice
import retrofit2.Response
import java.util.Date

/**
 * StcStep1SellApproved is the first screen for selling STCs at the job's current price bracket
 */
class StcStep1SellApproved : JobSellBaseActivity(), View.OnClickListener {
    /**
     * Per-STC fee rates, kept as text from the price reply; applyPriceBracket multiplies each by
     * totalStc.
     */
    private var stcFee: String? = null
    private var cerFee: String? = null
    private var gstFee: String? = null

    /**
     * Whole-job totals, each a per-STC rate times totalStc, recomputed on every price reply.
     */
    private var sellAmount: Float = 0F
    private var stcFeeAmount: Float = 0F
    private var cerFeeAmount: Float = 0F
    private var gstFeeAmount: Float = 0F
    /**
     * When true, a valid price reply only closes the progress dialog and leaves the current
     * bracket and summary as they are.
     */
    private var skipPricing: Boolean = false

    /**
     * Bracket state chosen from jobStatus; priceKey is sent to sellJob alongside approvedPrice,
     * and the labels feed populateSummary.
     */
    private var priceKey: String? = null
    private var actionLabel: String? = null
    private var statusText: String? = null
    private var bracketLabel: String? = null



    private lateinit var binding: StcSellLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.stc_sell_layout)
        setupControls()
    }

    /**
     * The price is fetched again on every resume, so coming back to this screen refreshes the
     * bracket and totals.
     */
    override fun onResume() {
        super.onResume()
        getTradePrice()
    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        loadApiResponse(requestId, response)
    }

    /**
     * Finishes this screen after starting the confirm step, so pressing back from there does not
     * return to a sale that already succeeded.
     */
    private fun openTradeBooked() {
        val intent = Intent(this@StcStep1SellApproved, StcStep2ConfirmSell::class.java)
        intent.putExtra("approved_price", approvedPrice)
        intent.putExtra("job_sell_amount", jobSellAmount)
        intent.putExtra("trading_date", tradingDate)
        sendCommonData(intent)
        startActivity(intent)
        finish()
    }

    /**
     * Unlike openTradeBooked, this does not finish, so this screen stays on the back stack.
     */
    private fun openJobClosed() {
        val intent = Intent(this@StcStep1SellApproved, StcJobClosed::class.java)
        sendCommonData(intent)
        startActivity(intent)
    }

    /**
     * The Yes button of the base dialog is handled the same way as No.
     */
    override fun dialogYes() {
        dialogNo()
    }

    private fun applyPriceBracket(price: TradePrice) {
        // Only statuses 3, 4, 5, 6 and 12 set a bracket. Any other status keeps the earlier
        // labels, priceKey and approvedPrice, so the totals below reuse an older price or fail on
        // a null one.
        when (jobStatus) {
            3 -> {
                priceKey = "approved"
                bracketLabel = "Approved"
                approvedPrice = price.approved
                actionLabel = "Sell Now Price"
                statusText = "Approved"
                binding.contentBinding.lblSellApproved.text = bracketLabel
                // Only the approved bracket hides the live-price button, and only its label has no
                // "price bracket" suffix.
                binding.contentBinding.btnViewLivePrice.visibility = View.GONE
            }
            4 -> {
                priceKey = "bracket_a"
                bracketLabel = "0-3 days"
                approvedPrice = price.bracketA
                actionLabel = "Sell Now Price"
                statusText = "Processing with CER"
                binding.contentBinding.lblSellApproved.text = "$bracketLabel price bracket"
            }
            5 -> {
                priceKey = "bracket_b"
                bracketLabel = "3-7 days"
                approvedPrice = price.bracketB
                actionLabel = "Sell Now Price"
                statusText = "Processing with CER"
                binding.contentBinding.lblSellApproved.text = "$bracketLabel price bracket"
            }
            6 -> {
                priceKey = "bracket_c"
                bracketLabel = "7+ days"
                approvedPrice = price.bracketC
                actionLabel = "Sell Now Price"
                statusText = "Processing with CER"
                binding.contentBinding.lblSellApproved.text = "$bracketLabel price bracket"
            }
            12 -> {
                priceKey = "special_price"
                bracketLabel = "Special Price"
                approvedPrice = price.bracketSpecialPrice
                actionLabel = "Sell Now with Special Price"
                statusText = "Job Submitted"
                binding.contentBinding.lblSellApproved.text = "$bracketLabel price bracket"
            }
        }

        stcFee = price.fees?.stc
        gstFee = price.fees?.gst
        cerFee = price.fees?.cer

        // Each !! throws if totalStc, approvedPrice or a fee is null, and toFloat throws on
        // non-numeric text. For example, totalStc "10" and approvedPrice "38.50" give a sellAmount
        // of 385.0.
        sellAmount = totalStc!!.toFloat() * approvedPrice!!.toFloat()
        stcFeeAmount = totalStc!!.toFloat() * stcFee!!.toFloat()
        cerFeeAmount = totalStc!!.toFloat() * cerFee!!.toFloat()
        gstFeeAmount = totalStc!!.toFloat() * gstFee!!.toFloat()

        // The total is rounded to two decimals before currency formatting, so 385.0 becomes
        // "385.00". The sale reply later replaces jobSellAmount with the server's total.
        binding.contentBinding.lblJobSellAmount.text = currencyFormattedPrice(String.format("%.2f", sellAmount))
        jobSellAmount = currencyFormattedPrice(String.format("%.2f", sellAmount))
        populateSummary()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_Sell_Now -> {
                // When offline, the early return skips setting navigated. Any other click still
                // sets it, including the live-price button, which has no branch here.
                if (!isNetworkAvailable()) {
                    alert(
                        "Details Not Available",
                        getString(R.string.offline)
                    )
                    return
                } else {
                    submitSell()
                }

            }
        }
        navigated = true
    }

    private fun submitSell() {
        // Request id 163 must match the sale branch in loadApiResponse, and the dialog is shown
        // once the request is queued.
        FormBayApi.getInstance().sellJob(
            this, 163L, formId, formType, approvedPrice,
            clientId, priceKey
        )
        dialogUtility().showFbDialog(this)
    }

    private fun loadApiResponse(requestId: Long, response: Response<*>?) {
        when (requestId) {
            162L -> {
                // The cast throws if the body is null or is not a TradePrice. A null or empty stp
                // list is treated as a closed job.
                val tradePrice: TradePrice = response?.body() as TradePrice
                if (tradePrice.stp != null && tradePrice.stp!!.isNotEmpty()) {
                    if (skipPricing) {
                        hideDialog()
                    } else
                        applyPriceBracket(tradePrice)
                } else {
                    openJobClosed()
                }
            }

            163L -> {
                val responseJobSell: ResponseJobSell = response?.body() as ResponseJobSell
                // On success, the server's stc, price, date and total replace the locally computed
                // values before being passed on. A reply with no success and no error only hides
                // the layout.
                if (responseJobSell.success > 0) {
                    if (preferencesUtility().soundEnabled) {
                        playSound()
                    }
                    jobSellAmount = responseJobSell.status?.total
                    totalStc = responseJobSell.status?.stc.toString()
                    approvedPrice = responseJobSell.status?.price.toString()
                    tradingDate = responseJobSell.status?.date.toString()
                    openTradeBooked()
                } else if (responseJobSell.error != null) {
                    dialogUtility().fbDialogAlert(
                        this,
                        "Job Sell Alert",
                        responseJobSell.error,
                        true,
                        "OK"
                    )
                }
            }
        }
        // Runs after every reply, whatever its request id.
        hideDialogLayout()
    }


    /**
     * When offline, an alert shows and the details panel is hidden, but the rest of the setup
     * still runs.
     */
    @SuppressLint("SetTextI18n")
    fun setupControls() {

        // check the network availability
        if (!isNetworkAvailable()) {
            alert(
                "Details Not Available",
                getString(R.string.offline)
            )
            binding.contentBinding.detailsLayout.visibility = View.GONE
        }


        btnCross()
        bindClickListeners()
        applyStrictPolicy()
        binding.contentBinding.txtSellingSTC.text = getString(R.string.same_day_payment_cut_off_time_mon_fri_3_00pm)
        binding.contentBinding.lblTermCondition.text = getString(R.string.for_same_day_settlement_of_funds_you_must_sell_your_stcs_before_aest_monday_to_friday_public_holidays_excluded)
    }


    /**
     * Fills the summary from the bracket state. The date shown is the device's current date when
     * the price arrives, not a trading date.
     */
    @SuppressLint("SetTextI18n")
    private fun populateSummary() {
        binding.contentBinding.lblApproved.text = actionLabel
        binding.contentBinding.lblValueOfSTCs.text = "$totalStc STCs @ ${currencyFormattedPrice(approvedPrice)}"
        binding.contentBinding.txtStatus.text = statusText
        val currentDate = Date()
        binding.contentBinding.txtDate.text = DateFormats.GetDateFormatWithMonthName().format(currentDate.time)
        binding.contentBinding.txtNoOfStc.text = totalStc
        binding.contentBinding.txtPriceBracket.text = bracketLabel
        binding.contentBinding.txtPriceSTC.text = currencyFormattedPrice(approvedPrice)
    }

    private fun bindClickListeners() {
        binding.contentBinding.btnSellNow.setOnClickListener(this)
        binding.contentBinding.btnViewLivePrice.setOnClickListener(this)
    }

    private fun hideDialogLayout() {
        binding.toolbarBinding.root.visibility = View.GONE
    }

    /**
     * The player releases itself when playback completes, so each call creates a fresh one without
     * holding the previous one.
     */
    private fun playSound() {
        val mpBtnClick = MediaPlayer.create(this, R.raw.trumpets)
        mpBtnClick.setOnCompletionListener { it.release() }
        mpBtnClick.start()
    }
}
