/*
 * Opens the CCEW flow with an animated checklist of messages from a string array, the job's
 * address and a hidden web panel. getIntentValues loads the form from the database or
 * CcewFormHolder before bindAddress reads its address, so the onCreate order matters.
 * fetchNecaOverView sends request 219. onSuccess then loads the URL of the request that produced
 * the response into the web view, and the overview link shows that panel. The continue button
 * starts the technician details step.
 */
package com.elnotor.formbay.ccew

import adapter.DemoItem
import adapter.ItemAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import api.FormBayApi
import com.elnotor.formbay.R
import app.databinding.ContentWebBinding as NecaOverviewBinding
import com.elnotor.formbay.models.ccew.Address
import com.elnotor.formbay.models.ccew.CcewForm
import retrofit2.Response
import app.photo.CcewFormHolder
import app.validation.FormUtils

open class NecaOverViewActivity : BaseCcewActivity(){
    private var address: Address?= null
    private var formIdValue: Int = 0
    private var formIdParam: Int = 0
    private var clientId: Int = 0
    private var formTypeValue: String? = null
    private lateinit var binding: NecaOverviewBinding
    private var itemAdapter: ItemAdapter? = null
    private val items: MutableList<DemoItem> = ArrayList()

    private var jobStatus = -1

    /**
     * Every message is added before any is marked selected, because the second loop keeps counting
     * up from the first loop's final delay. With 3 messages, the items are added at 150, 300 and
     * 450 ms and selected at 600, 750 and 900 ms. The item at index i is read back from items, so
     * it must already have been added.
     */
    private fun loadDemoItems() {
        // Load the message array from strings.xml
        val messages = resources.getStringArray(R.array.demo_array)

        // Each step runs 150 ms after the previous one
        var delay = 150
        var itemIndex = 0

        // First loop: add the items one by one
        messages.forEach { message ->
            val index = itemIndex
            Handler(Looper.getMainLooper()).postDelayed({
                items.add(
                    DemoItem(
                        message
                    )
                )
                itemAdapter!!.addItem(items)
                itemAdapter!!.notifyItemChanged(index)
            }, delay.toLong())

            delay += 150 // Increase delay for the next item
            itemIndex++ // Move to the next index
        }

        // Second loop: mark the items as selected one by one
        var selectIndex = 0

        messages.forEach { _ ->
            val index = selectIndex
            Handler(Looper.getMainLooper()).postDelayed({
                val item = items[index]
                item.itemSelected = true
                items[index] = item
                itemAdapter!!.addItem(items)
                itemAdapter!!.notifyItemChanged(index) // Notify adapter of item change
            }, delay.toLong())

            delay += 150 // Increase delay for the next selection
            selectIndex++ // Move to the next index
        }
    }

    /**
     * Drops the form kept in CcewFormHolder, which loadCcewForm falls back to.
     */
    override fun onBackPress() {
        super.onBackPress()
        CcewFormHolder.clearCCEWForm()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.neca_overview)
        binding.continueBinding.continueButton.text = "Create Digital CCEW"
        itemAdapter = ItemAdapter()
        binding.recyclerView.adapter = itemAdapter
        getIntentValues()
        loadDemoItems()
        binding.continueBinding.continueButton.setOnClickListener{
            startActivity(Intent(this, CCEWStep1TechnicianDetails2::class.java))
            hideLoading()
        }
        binding.backButton.setOnClickListener {
            onBackPress()
        }
        bindAddress()
        placeholder()
        fetchNecaOverView()
        setupListeners()
    }

    /**
     * 219 matches the request code sent by fetchNecaOverView. The web view loads the URL of the
     * request behind the response, not the response body.
     */
    override fun onSuccess(response: Response<*>?, requestCode: Long) {
        super.onSuccess(response, requestCode)
        if (requestCode == 219L) {
            val request = response?.raw()?.request()
            val url = request?.url()

            loadWebView(url.toString())
        }
    }
    private fun buildFullAddress(): String {
        // The unit line is left out when unit type and number are both missing or both "None"
        return if ((address?.unitType != null || address?.unitNumber != null) &&
            !(address?.unitType == "None" && address?.unitNumber == "None")
        ) {
            "${buildUnitLine()} ${buildStreetLine()} ${buildCityLine()}"
        } else {
            "${buildStreetLine()}  ${buildCityLine()}"
        }
    }
    /**
     * With no network it returns without a request, so onSuccess is never called and the web view
     * stays empty.
     */
    private fun fetchNecaOverView() {
        if (!isNetworkAvailable()) {
            return
        }

        FormBayApi.getInstance().getNecaOverView(this, 219L)
    }
    /**
     * Street number, then street name and type passed through FormUtils.capitalizeWords, ending
     * with a comma.
     */
    private fun buildStreetLine(): String {
        return "${address?.streetNumber} ${
            FormUtils.capitalizeWords(address?.streetName.toString())
        } " +
                "${
                    FormUtils.capitalizeWords(
                        address?.streetType.toString()
                    )
                },"
    }

    /**
     * Puts a comma with no following space between the city and the state, then a space and the
     * postcode.
     */
    private fun buildCityLine(): String {
        return "${FormUtils.capitalizeWords(address?.city.toString())}" +
                ",${address?.state} ${address?.postcode}"
    }

    private fun buildUnitLine(): String {
        return "${FormUtils.capitalizeWords(address?.unitType.toString())}" +
                " ${address?.unitNumber}"+","
    }
    /**
     * Also called after starting the next step and from the close link, so the web panel is hidden
     * whenever the user leaves or closes it.
     */
    private fun hideLoading() {
        binding.contentLayout.visibility = View.GONE
    }
    /**
     * Does nothing when ccewform_id is missing (default -1) or not positive, and returns the form
     * already held. A form found in the database replaces the holder's copy. Otherwise the
     * holder's form is used, and this throws if the holder is empty. Either way the parent form's
     * id, client, type and status are then overwritten from the intent.
     */
    private fun loadCcewForm(): CcewForm {
        if (formIdValue > 0) {
            val ccewForm =
                CcewForm.getCCEWForm(
                    dbAdapter.db,
                    formIdValue,
                    userName!!
                )
            if (ccewForm != null) {
                CcewFormHolder.updateCCEWForm(ccewForm)
                this.ccewForm = ccewForm
            } else this.ccewForm = CcewFormHolder.getCcewForm()!!
            this.ccewForm.parentForm.formId = formIdParam
            this.ccewForm.parentForm.clientId = clientId
            this.ccewForm.parentForm.formType = formTypeValue
            this.ccewForm.parentForm.formStatus = jobStatus
        }
        return this.ccewForm
    }
    private fun placeholder() {
    }
    /**
     * Depends on loadCcewForm having run. The built string is written back into the form's own
     * address as fullAddress.
     */
    private fun bindAddress(){
        address = ccewForm.address

        ccewForm.address?.fullAddress = buildFullAddress()

    }
    private fun setupListeners(){
        binding.necaOverviewLink.setOnClickListener {
            // The web panel only opens when the network is available. Offline clicks are ignored.
            if (!isNetworkAvailable()) {
                return@setOnClickListener
            }
            binding.contentLayout.visibility = View.VISIBLE
        }

        binding.lnkClose.setOnClickListener { hideLoading() }
    }
    private fun getIntentValues() {
        formIdValue = intent.getIntExtra("ccewform_id", -1)
        formIdParam = intent.getIntExtra("form_id", -1)
        clientId = intent.getIntExtra("client_id", -1)
        formTypeValue = intent.getStringExtra("form_type")
        // Copied into the parent form's formStatus by loadCcewForm, which this method calls only
        // after all extras are read.
        jobStatus = intent.getIntExtra("jobStatus",-1)
        loadCcewForm()
    }
    private fun loadWebView(url: String) {
        binding.webView.loadUrl(url)
    }

}
