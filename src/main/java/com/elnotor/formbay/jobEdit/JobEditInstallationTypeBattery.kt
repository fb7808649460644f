/*
 * Lets the user set a battery job's installation type from three tabbed pages (first time,
 * additional, replacement) and submit the page that is showing. onCreate binds the layout and
 * builds a pager of three fragments linked to the tab layout. onResume selects the tab for the
 * stored type. The submit click stores the selected tab's type and has its fragment save. A good
 * job detail reply (code 170) shows the success message and closes the screen.
 */
package com.elnotor.formbay.jobEdit

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.battery2.AdditionalBatteryFragment
import app.battery2.DetailEditFragment
import app.battery2.ReplacementEditFragment
import app.databinding.TabsBinding
import app.photo.FormHeaders
import adapters.FragmentTabPagerAdapter
import com.elnotor.formbay.R
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.models.ResponseJobDetail
import retrofit2.Response

class JobEditInstallationTypeBattery : BaseFormEditing(), ViewPager.OnPageChangeListener, View.OnClickListener {
    private lateinit var binding: TabsBinding
    private var pagerAdapter: FragmentTabPagerAdapter? = null

    /**
     * These are the same instances that are handed to the adapter, so saveCurrentTabData reaches
     * the pages the user edited. They are null until setupViewPager runs.
     */
    private var firstTimeFragment: DetailEditFragment? = null
    private var additionalBatteryFragment: AdditionalBatteryFragment? = null
    private var replacementFragment: ReplacementEditFragment? = null


    private fun setupTabTitles() {
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.getTabAt(0)?.text = getString(R.string.first_time)
        binding.tabLayout.getTabAt(1)?.text = getString(R.string.additional)
        binding.tabLayout.getTabAt(2)?.text = getString(R.string.replacement)

    }
    private fun initControls(){
        setupViewPager()
        setupTabTitles()

        binding.formHeader.backNormal.setOnClickListener {
            formbayBackButtonPressed()
        }
        binding.formHeader.formHeader.setText(getString(R.string.job_edit_installation_details))
        // form.formType must be non-null here, or the !! throws while the screen is being built.
        binding.formHeader.formHeaderId.text = FormHeaders.headerText(this,isVeecs,form.formType!!, formId)
        binding.continueButton.continueButton.setOnClickListener(this)
        binding.continueButton.continueButton.setText(R.string.submit)
    }
    /**
     * Only code 170 is handled: status 1 shows successMessage and closes the screen, and any other
     * status shows the server's message. Every other code is ignored.
     */
    private fun loadApiResponse(webServiceCode: Long, response: Response<*>?) {
        // 170: job detail request
        if (webServiceCode == 170L) {
            val jobResponse = response?.body() as ResponseJobDetail
            if (jobResponse.responseStatus == 1) {
                showMessage(successMessage)
                finishActivity()
            } else {
                alertResponse(jobResponse.responseMessage!!)
            }
        }
    }

    // Tabs are first time, additional, replacement, matching installation types 0, 1 and 2.
    private fun selectTabForInstallationType(){
        // Any other value leaves the pager on its current page.
        when(form.installationType){
            0 -> binding.viewPager.currentItem = 0
            1 -> binding.viewPager.currentItem = 1
            2 -> binding.viewPager.currentItem = 2
        }
    }

    /**
     * Tab index and type are the same number here. Each tab then calls its own fragment's
     * battery-specific save method, for example saveEditDataAdditionalBattery for tab 1.
     */
    private fun saveCurrentTabData(){
        when(binding.tabLayout.selectedTabPosition){
            0 -> {
                form.installationType = 0
                firstTimeFragment?.setEditData()
            }
            1 -> {
                form.installationType = 1
                additionalBatteryFragment?.saveEditDataAdditionalBattery()
            }
            2 -> {
                form.installationType = 2
                replacementFragment?.saveEditDataBattery()
            }
        }
    }

    /**
     * The page order first time, additional, replacement must match the tab titles and both type
     * mappings.
     */
    private fun setupViewPager() {
        pagerAdapter =
            FragmentTabPagerAdapter(supportFragmentManager)
        firstTimeFragment = DetailEditFragment()
        additionalBatteryFragment = AdditionalBatteryFragment()
        replacementFragment = ReplacementEditFragment()

        pagerAdapter?.addFrag(
            firstTimeFragment!!,
            getString(R.string.first_time)
        )
        pagerAdapter?.addFrag(
            additionalBatteryFragment!!,
            getString(R.string.additional)
        )
        pagerAdapter?.addFrag(
            replacementFragment!!, getString(
                R.string.replacement
            )
        )
        binding.viewPager.addOnPageChangeListener(this)
        binding.viewPager.adapter = pagerAdapter

    }

    /**
     * binding must be assigned before initControls, since it is lateinit and every view is reached
     * through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.job_edit_inst_type_battery) as TabsBinding

        initControls()
        setHeaderText("Installation Type")
    }

    /**
     * Confirming the dialog dismisses it and then closes the screen.
     */
    override fun dialogYes() {
        dialogNo()
        finishActivity()
    }


    override fun onPageSelected(position: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Without a network, the save is skipped and an alert is shown. Other ids do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_ContinueNew1 -> if (!isNetworkAvailable) {
                alertResponse(getString(R.string.no_internet_found))
                return
            } else {
                saveCurrentTabData()
            }
        }
    }

    /**
     * Runs on every resume, so the pager is moved back to the tab for form.installationType each
     * time.
     */
    override fun onResume() {
        super.onResume()
        selectTabForInstallationType()
    }

    override fun onSuccess(response: Response<*>?, webServiceCode: Long) {
        super.onSuccess(response, webServiceCode)
        loadApiResponse(webServiceCode, response)
    }
    /**
     * Error and failure replies are reported the same way for every service code, after the base
     * class has handled them.
     */
    override fun onError(response: Response<*>?, webServiceCode: Long) {
        super.onError(response, webServiceCode)
        showErrorMessage()
    }

    override fun onFailure(e: Throwable?, webServiceCode: Long) {
        super.onFailure(e, webServiceCode)
        showErrorMessage()
    }
}
