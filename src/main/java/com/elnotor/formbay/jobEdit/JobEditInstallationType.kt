/*
 * Lets the user set a job's installation type by choosing one of four tabbed pages (first time,
 * additional, extension, replacement) and submitting the page that is showing. onCreate binds the
 * layout, fills a view pager with four fragments and links it to the tab layout. onResume moves
 * the pager to the tab that matches form.installationType. The submit click writes the type back
 * from the selected tab and lets that tab's fragment save. Web service replies come back through
 * onSuccess, where the service code picks the next step.
 */
package com.elnotor.formbay.jobEdit

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.battery2.DetailEditFragment
import app.battery2.InstallPanelFragment
import app.battery2.PanelDirectionFragment
import app.battery2.ReplacementEditFragment
import app.databinding.TabsBinding2
import app.photo.FormHeaders
import adapters.FragmentTabPagerAdapter
import com.elnotor.formbay.R
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.models.ResponseJobDetail
import retrofit2.Response

class JobEditInstallationType : BaseFormEditing(), ViewPager.OnPageChangeListener, View.OnClickListener {


    private lateinit var binding: TabsBinding2
    private var pagerAdapter: FragmentTabPagerAdapter? = null

    /**
     * These are kept as fields so that the submit path calls into the same instances that were
     * added to the adapter. They stay null until setupViewPager runs.
     */
    private var firstTimeFragment: DetailEditFragment? = null
    private var additionalFragment: InstallPanelFragment? = null
    private var extensionFragment: PanelDirectionFragment? = null
    private var replacementFragment: ReplacementEditFragment? = null


    /**
     * Pages are added in the fixed order first time, additional, extension, replacement. The tab
     * indexes used in selectTabForInstallationType and saveCurrentTabData depend on this order.
     */
    private fun setupViewPager() {
        pagerAdapter =
            FragmentTabPagerAdapter(supportFragmentManager)
        firstTimeFragment = DetailEditFragment()
        additionalFragment = InstallPanelFragment()
        extensionFragment = PanelDirectionFragment()
        replacementFragment = ReplacementEditFragment()

        pagerAdapter?.addFrag(
            firstTimeFragment!!,
            getString(R.string.first_time)
        )
        pagerAdapter?.addFrag(
            additionalFragment!!,
            getString(R.string.additional)
        )
        pagerAdapter?.addFrag(
            extensionFragment!!,
            getString(R.string.extension)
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
     * This must run after setupViewPager, because the tabs are built from the pager's adapter.
     * Before that, getTabAt returns null and the safe calls set no text.
     */
    private fun setupTabTitles() {
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.getTabAt(0)?.text = getString(R.string.first_time)
        binding.tabLayout.getTabAt(1)?.text = getString(R.string.additional)
        binding.tabLayout.getTabAt(2)?.text = getString(R.string.extension)
        binding.tabLayout.getTabAt(3)?.text = getString(R.string.replacement)

    }
    private fun initControls(){
        setupViewPager()
        setupTabTitles()

        binding.include2.backNormal.setOnClickListener {
            formbayBackButtonPressed()
        }
        binding.include2.formHeader.setText(getString(R.string.job_edit_installation_details))
        binding.include2.formHeaderId.text = FormHeaders.headerText(this,isVeecs,form.formType!!, formId)
        binding.formbayFooter.continueButton.setOnClickListener(this)
        binding.formbayFooter.continueButton.setText(R.string.submit)
    }
    /**
     * For code 170, status 1 goes on to fetchSubDocuments, and any other status shows the server's
     * message. Code 158 shows successMessage and closes the screen. Any other code is ignored.
     */
    private fun loadApiResponse(webServiceCode: Long, response: Response<*>?) {
        // 170: job detail request
        if (webServiceCode == 170L) {
            val jobResponse = response?.body() as ResponseJobDetail
            if (jobResponse.responseStatus == 1) {
                fetchSubDocuments()
            } else {
                alertResponse(jobResponse.responseMessage!!)
            }
        } else if (webServiceCode == 158L) {
            showMessage(successMessage)
            finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before initControls touches any view.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.job_edit_inst_type) as TabsBinding2

        initControls()
        setHeaderText(getString(R.string.installation_type))

    }

    override fun onClick(view: View) {
        when (view.id) {
            // With no network, nothing is saved and an alert is shown instead. Clicks on other ids
            // do nothing.
            R.id.btn_ContinueNew1 -> if (!isNetworkAvailable) {
                alertResponse(getString(R.string.no_internet_found))
                return
            } else {
                saveCurrentTabData()
            }
        }
    }

    /**
     * Confirming the dialog only dismisses it, the same as declining, so the screen stays open.
     */
    override fun dialogYes() {
        dialogNo()
    }


    override fun onPageSelected(position: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onSuccess(response: Response<*>?, webServiceCode: Long) {
        super.onSuccess(response, webServiceCode)
        loadApiResponse(webServiceCode, response)
    }

    private fun reportError() {
        showErrorMessage()
    }
    override fun onError(response: Response<*>?, webServiceCode: Long) {
        super.onError(response, webServiceCode)
        reportError()
    }

    override fun onFailure(e: Throwable?, webServiceCode: Long) {
        super.onFailure(e, webServiceCode)
        reportError()
    }

    /**
     * This runs on every resume, so coming back to the screen moves the pager to the stored type's
     * tab and replaces whatever page was showing.
     */
    override fun onResume() {
        super.onResume()
        selectTabForInstallationType()
    }

    // Tabs are first time, additional, extension, replacement; installation type 2 is replacement and 3 is extension.
    private fun selectTabForInstallationType(){
        // Any other value leaves the pager on its current page. For example, installationType 2
        // selects page 3, the replacement tab.
        when(form.installationType){
            0 -> binding.viewPager.currentItem = 0
            1 -> binding.viewPager.currentItem = 1
            2 -> binding.viewPager.currentItem = 3
            3 -> binding.viewPager.currentItem = 2
        }
    }

    /**
     * This is the inverse of selectTabForInstallationType. Tab 2 (extension) stores type 3, and
     * tab 3 (replacement) stores type 2, before the matching fragment saves. The first tab saves
     * through setEditData and the others through saveEditData.
     */
    private fun saveCurrentTabData(){
        when(binding.tabLayout.selectedTabPosition){
            0 -> {
                form.installationType = 0
                firstTimeFragment?.setEditData()
            }
            1 -> {
                form.installationType = 1
                additionalFragment?.saveEditData()
            }
            2 -> {
                form.installationType = 3
                extensionFragment?.saveEditData()
            }
            3 -> {
                form.installationType = 2
                replacementFragment?.saveEditData()
            }
        }
    }
}
