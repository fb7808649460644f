package com.elnotor.formbay.createForm

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.battery2.CommercialDetailsFragment
import app.databinding.TabsPagerBinding as CreateFormStep3Binding
import app.validation.FormUtils
import adapters.FragmentTabPagerAdapter
import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.R
import com.elnotor.formbay.fragment.PersonalDetailsFragment
import com.elnotor.formbay.models.ValidateABNTempValue
import retrofit2.Response

/**
 * CreateFormStep3PropertyType is a part of Create New Form Process Step 3
 * Description: Step 3 is to select Property Type : Residential or Commercial
 */
class CreateFormStep3PropertyType : BaseCreateForm(), View.OnClickListener,
    ViewPager.OnPageChangeListener {
    private var pagerAdapter: FragmentTabPagerAdapter? = null
    private var residentialFragment: PersonalDetailsFragment? = null
    private var commercialFragment: CommercialDetailsFragment? = null
    private var abnFailed = false
    private lateinit var binding: CreateFormStep3Binding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.create_form_step3
        )
        initControls()
        setupTitleBarUI()
        setHeaderText("Property Owner")
        setFooterText("CONTINUE")
    }

    /**
     * Below method is used to setup ui components
     */
    private fun initControls() {
        setupPager()
        setupTabs()
        binding.formbayFooter.continueButton.setOnClickListener(this)
        binding.include2.backButton.setOnClickListener { v: View -> handleBackClick(v) }
    }

    /**
     * Below Method used to load response
     */
    private fun loadApiResponse(requestCode: Long, response: Response<*>?) {
        // 137 is the ABN validation request
        if (requestCode == 137L) {
            // Only a successful reply copies the organization name into tempForm and refreshes the
            // commercial tab.
            if ((response!!.isSuccessful)) {
                val abnDetails = response.body() as ValidateABNTempValue
                tempForm.organizationName = abnDetails.organizationName
                commercialFragment?.setAbnDetails()
            }
        }
    }


    /**
     * Below Method is used to handle back UI click
     */
    private fun handleBackClick(v: View?) {
        onBackPress()
    }


    override fun dialogYes() {
        // After an ABN failure sets validateDataFlag, Yes only closes the alert and resets the
        // flag, so the form data is not cleared.
        if (FormUtils.validateDataFlag) {
            dialogNo()
            FormUtils.validateDataFlag = false
        } else {
            super.clearCreateFormData()
        }
    }

    override fun onSuccess(
        response: Response<*>?,
        requestCode: Long
    ) {
        super.onSuccess(response, requestCode)
        loadApiResponse(requestCode, response)
    }

    /**
     * Below method is used to show the button text as
     * save or continue based on user operation
     */
    private fun updateSaveButton() {
        if (backFormReview) binding.formbayFooter.continueButton.text =
            getString(R.string.save)
    }

    /**
     * Below method is used to restore the selected tab
     * index if user want to edit
     */
    private fun restoreSelectedTab() {
        // Values other than 0 or 1 leave the pager on whatever page it already shows.
        if (tempForm.isCommercialInt == 0) {
            binding.viewPager.currentItem = 0
        } else if (tempForm.isCommercialInt == 1) {
            binding.viewPager.currentItem = 1
        }
    }

    /**
     * Below method is used to save residential or
     * commercial data based on index
     */
    private fun saveTabData() {
        // Tab positions follow the order pages are added in setupPager: 0 is residential, 1 is
        // commercial. The other tab's details are deleted first, so tempForm keeps only the chosen
        // property type.
        when (binding.tabLayout.selectedTabPosition) {
            0 -> {
                commercialFragment?.deleteDetails()
                tempForm.isCommercialInt = 0
                residentialFragment?.setData(tempForm)
            }
            1 -> {
                residentialFragment?.deleteDetails()
                tempForm.isCommercialInt = 1
                commercialFragment?.setDataCommercial(tempForm)
            }
        }
    }

    /**
     * Below method is used to review residential or
     * commercial data based on index
     */
    private fun reviewTabData() {
        // Same position mapping and clearing as saveTabData, but it loads the review rather than
        // setting the form data.
        when (binding.tabLayout.selectedTabPosition) {
            0 -> {
                commercialFragment?.deleteDetails()
                tempForm.isCommercialInt = 0
                residentialFragment?.loadDataReview(tempForm)
            }
            1 -> {
                residentialFragment?.deleteDetails()
                tempForm.isCommercialInt = 1
                commercialFragment?.loadDataReview(tempForm)
            }
        }
    }

    /**
     * Below method is used to setup viewpager
     */
    private fun setupPager() {
        pagerAdapter = FragmentTabPagerAdapter(supportFragmentManager)
        residentialFragment = PersonalDetailsFragment()
        commercialFragment = CommercialDetailsFragment()
        // Adding order fixes the indexes used by saveTabData, reviewTabData and
        // restoreSelectedTab.
        pagerAdapter?.addFrag(residentialFragment!!, "Residential")
        pagerAdapter?.addFrag(commercialFragment!!, "commercial")
        binding.viewPager.addOnPageChangeListener(this)
        binding.viewPager.adapter = pagerAdapter
    }

    /**
     * Below method is used to setup tab layout
     * Residential/ commercial tabs
     */
    private fun setupTabs() {
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the localized
        // labels must be set after it.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.getTabAt(0)?.setText(getString(R.string.lbl_residential))
        binding.tabLayout.getTabAt(1)?.setText(getString(R.string.lbl_commercial))
    }


    override fun onResume() {
        // Read on every resume, before updateSaveButton uses it.
        backFormReview = intent.getBooleanExtra("is_owner_edit", false)
        // navigated is shared by every instance of this screen and is set by Continue, so a saved
        // tab is restored only after this step was passed once.
        if (Navigator.navigated) {
            restoreSelectedTab()
        }
        updateSaveButton()
        super.onResume()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ContinueNew1 -> {
                if (isAppInDevelopmentMode) {
                    if (binding.tabLayout.selectedTabPosition == 0) {
                        residentialFragment?.autoFillData()
                    } else {
                        commercialFragment?.autoFillData()
                    }
                }
                if (backFormReview) {
                    reviewTabData()
                } else {
                    saveTabData()
                }
                // Set after the data is saved or reviewed, so a later resume restores the chosen
                // tab.
                Navigator.navigated = true
            }
        }
    }

    override fun onError(response: Response<*>?, requestCode: Long) {
        // 137 is the ABN validation request
        if (requestCode == 137L) {
            abnFailed = true
            alert(
                "Validation Failed",
                "Please enter valid ABN"
            )
            commercialFragment?.invalidAbnDetails()
            // Makes the next dialogYes only close the alert instead of clearing the form.
            FormUtils.validateDataFlag = true
        } else {
            super.onError(response, requestCode)
        }
    }

    /**
     * class Navigator is used to check the global variable values
     * During add form it is used to record the user navigation
     * to proceed further based on user navigation.
     */
    companion object Navigator {
        var navigated = false
    }

    override fun onBackPress() {
        if (backFormReview) {
            reviewTabData()
        } else {
            openStep2()
        }
    }

    private fun openStep2() {
        moveToTarget(CreateFormStep2FormType::class.java)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Only counts scrolls before the step was first completed. Once set, every later page
        // change clears both tabs' details.
        if (!Navigator.navigated) userScrolled = true
    }

    override fun onPageSelected(position: Int) {
        if (userScrolled) {
            residentialFragment?.deleteDetails()
            commercialFragment?.deleteDetails()
        }
    }

    private var userScrolled = false
}
