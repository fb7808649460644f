/*
 * Edits a form's owner details in two tabs, Residential and Commercial, each a fragment held in a
 * ViewPager. onCreate binds the layout, builds the pager and tabs, then opens the tab that matches
 * form.addressType. Submit checks the network, copies formId and formType onto the form, clears
 * the other tab's details, records the address type and has the selected fragment push its data.
 * Server replies come back through onSuccess and onError and are routed by action type: an ABN
 * result fills in the organisation, a save reply refreshes the job or shows its message, and
 * another type finishes the screen.
 */
package com.elnotor.formbay.jobEdit

import adapters.FragmentTabPagerAdapter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.databinding.TabsBinding3
import app.photo.FormHeaders
import com.elnotor.formbay.R
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.fragment.CommercialFragment
import com.elnotor.formbay.fragment.OwnerDetailFragment
import com.elnotor.formbay.models.ValidateABNTempValue
import com.elnotor.formbay.models.formDetail.Customers
import retrofit2.Response

class JobEditOwner : BaseFormEditing(), View.OnClickListener, ViewPager.OnPageChangeListener {
    private var pagerAdapter: FragmentTabPagerAdapter? = null
    private var residentialFragment: OwnerDetailFragment? = null
    private var commercialFragment: CommercialFragment? = null
    private var restarted: Boolean = false
    private lateinit var binding: TabsBinding3
    private var abnInvalid: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("JobEditOwner", "onCreate")
        // The layout must be bound first, because initControls and selectAddressTab read every
        // view through binding.
        binding = DataBindingUtil.setContentView(this@JobEditOwner, R.layout.job_edit_property_owner)
        setHeaderText("Owner Details")
        initControls()
        // Page order follows the addFrag order, so addressType 0 opens Residential and 1 opens
        // Commercial; any other value leaves the pager on its default page.
        selectAddressTab()
    }

    private fun initControls() {
        setupViewPager()
        setupTabs()
        binding.formHeaderInclude.backNormal.setOnClickListener { finish() }
        binding.formHeaderInclude.formHeader.text = getString(R.string.property_owner)
        val isVeecs = isVeecs
        // formType is asserted non-null, so a form with no type throws here during onCreate.
        binding.formHeaderInclude.formHeaderId.text = FormHeaders.headerText(this, isVeecs, form.formType!!, formId)

        binding.continueInclude.continueButton.setOnClickListener(this)
        binding.continueInclude.continueButton.setText(R.string.submit)
    }

    private fun selectAddressTab() {
        val addressType = form.addressType
        if (addressType == 0) {
            binding.viewPager.setCurrentItem(0)
        } else if (form.addressType == 1) {
            binding.viewPager.setCurrentItem(1)
        }
    }

    /**
     * Runs after the base onSuccess. Type 167 returns before hideDialog, so the "Updating" dialog
     * shown after refreshJobDetail stays open; types 137 and 158 fall through to hideDialog.
     */
    private fun loadApiResponse(actionType: Long, response: Response<*>?) {
        if (actionType == 137L) {
            // ABN validation result
            if (response!!.isSuccessful) {
                // An unsuccessful ABN response skips this update but still reaches hideDialog.
                val validateAbn = response.body() as ValidateABNTempValue
                form.ownerOrganisation = validateAbn.organizationName
                commercialFragment?.setAbnDetails(form.ownerOrganisation.toString())
            }
        } else if (actionType == 167L) {
            val jobEditUpdate = response?.body() as Customers
            // A responseStatus of 0 means the save was refused: the server's message is shown and
            // no refresh runs.
            if (jobEditUpdate.responseStatus == 0) {
                alertValidation(jobEditUpdate.responseMessage!!)
                return
            }
            refreshJobDetail()
            dialogUtility().showFbDialog(this, "Updating")
            return
        } else if (actionType == 158L) {
            showMessage("Updated Successfully")
            finishActivity()
        }
        hideDialog()
    }

    override fun onError(response: Response<*>?, type: Long) {
        // Type 137 is handled here alone, so the base onError never sees it.
        if (type == 137L) {

            handleApiError()
        } else {
            super.onError(response, type)
        }
    }

    override fun onSuccess(response: Response<*>?, type: Long) {
        super.onSuccess(response, type)
        loadApiResponse(type, response)

    }

    private fun handleApiError() {
        val errorMessage = "Please enter valid ABN "
        abnInvalid = true
        alertValidation(errorMessage)
        commercialFragment?.invalidAbnDetails()
    }

    private fun setupTabs() {

        // setupWithViewPager builds the tabs from the adapter, so it needs setupViewPager to have
        // run first; the labels it sets are then replaced with the lbl_ strings.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.getTabAt(0)?.setText(getString(R.string.lbl_residential))
        binding.tabLayout.getTabAt(1)?.setText(getString(R.string.lbl_commercial))
    }

    private fun setupViewPager() {
        pagerAdapter = FragmentTabPagerAdapter(supportFragmentManager)
        residentialFragment = OwnerDetailFragment()
        commercialFragment = CommercialFragment()

        if (commercialFragment!!.isAdded) {
            return

        }
        pagerAdapter?.addFrag(residentialFragment!!, getString(R.string.residential))
        pagerAdapter?.addFrag(commercialFragment!!, getString(R.string.commercial))

        binding.viewPager.addOnPageChangeListener(this)
        // A limit of 2 keeps both fragments alive, so saveAddressType can call either one
        // whichever tab is showing.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = pagerAdapter
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.btn_ContinueNew1 -> {
                if (!isNetworkAvailable()) {
                    alertResponse(
                        getString(R.string.no_internet_found)
                    )
                    return
                }
                // These are set before saving so that the fragments' save uses this form's server
                // id and type.
                form.serverId = formId
                form.formType = formType
                saveAddressType()
            }
        }
    }

    private fun saveAddressType() {
        // The tab position matches the pager page because setupTabs linked the two.
        val currentItem = binding.tabLayout.selectedTabPosition
        when (currentItem) {
            0 -> {
                // Only one kind of owner data is kept. For example, submitting on tab 1 clears the
                // residential details, sets addressType to 1 and passes the form to the commercial
                // fragment.
                commercialFragment?.deleteDetails()
                form.addressType = 0
                residentialFragment?.setEditData()
            }
            1 -> {
                residentialFragment?.deleteDetails()
                form.addressType = 1
                commercialFragment?.setEditDataCommercial(form)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onRestart() {
        super.onRestart()
        restarted = true
    }

    override fun onPause() {
        super.onPause()
        sPaused = true
    }

    /**
     * The fragments' dialogs are closed here too, so one hideDialog call clears every progress
     * dialog on the screen.
     */
    override fun hideDialog() {
        super.hideDialog()
        commercialFragment?.hideDialog()
        residentialFragment?.hideDialog()
    }

    override fun dialogYes() {
        dialogNo()
    }

    companion object {
        private var sPaused = false
    }
}
