/*
 * An activity for editing a job's system equipment that shows either a three-tab pager (panel,
 * inverter, battery) or, when the intent's specific detail is 3, a single grid-connection fragment
 * in place of the pager. onCreate sends three lookup requests, then builds the chosen layout after
 * short timed delays while a loading dialog is shown. API results come back through onSuccess with
 * a numeric calling id, and loadApiResponse sends each id to the fragment that owns that data.
 * Update, add, delete and search-cancel actions go to the fragment matching the pager's current
 * index, so tab positions 0, 1 and 2 are the shared key across most methods.
 */
package com.elnotor.formbay.jobEdit

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import api.FormBayApi
import adapters.SystemPagerAdapter
import app.battery2.BatterySystemFragment
import app.battery2.BatterySystemFragment2
import app.battery2.EquipmentPanelFragment
import app.battery2.InverterFragment
import app.photo.FormHeaders
import com.elnotor.formbay.R
import app.databinding.TabbedLayoutBinding as JobEditSystemDetailsBinding
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.interfaces.EquipmentSelectListner
import com.elnotor.formbay.models.ResponseJobDetail
import retrofit2.Response

class JobEditSystemDetails : BaseFormEditing(), View.OnClickListener, ViewPager.OnPageChangeListener,
    EquipmentSelectListner {
    private lateinit var binding: JobEditSystemDetailsBinding
    private var pagerAdapter: SystemPagerAdapter? = null
    private var inverterFragment: InverterFragment? = null
    private var batteryFragment: BatterySystemFragment? = null
    private var panelFragment: EquipmentPanelFragment? = null
    /**
     * Filled from the intent extra, or -1 when the extra is absent. The value 3 switches the
     * screen to grid-only mode; any other value is handed to the selected tab's fragment as its
     * viewPosition.
     */
    private var editSpecificDetail: Int = 0
    /**
     * Created only in grid mode by setupGridFragment; in tabbed mode it stays null, so every call
     * made through it does nothing.
     */
    private var gridFragment: BatterySystemFragment2? = null
    /**
     * Set when a 142 save succeeds in grid mode; the later 158 response closes the screen only
     * while this is true, and then clears it.
     */
    private var isUpdatePending: Boolean = false

    @SuppressLint("SetTextI18n")
    fun currentItem() {
        when (this.binding.viewPager.currentItem) {
            0 -> this.binding.btnUpdate.text = "Update Panel"
            1 -> this.binding.btnUpdate.text = "Update Inverter"
            2 -> this.binding.btnUpdate.text = "Update Battery"
        }
    }

    companion object {
    }

    /**
     * The tab is chosen from editSystemDetail, not from the intent value read in getIntentValues;
     * editSpecificDetail is only passed on as the fragment's viewPosition. It runs from
     * onSetupComplete, after the delayed fragment adds, so the target page exists.
     */
    private fun selectEditPage() {
        when (editSystemDetail) {
            0 -> {
                this.binding.viewPager.currentItem = 0
                panelFragment?.viewPosition = editSpecificDetail
            }

            1 -> {
                this.binding.viewPager.currentItem = 1
                inverterFragment?.viewPosition = editSpecificDetail
            }

            2 -> {
                this.binding.viewPager.currentItem = 2
                batteryFragment?.viewPosition = editSpecificDetail
            }
        }
    }

    private fun requestPanels() {
        FormBayApi.getInstance().UpdatePanels(this, -1, form.clientId, 1, 0)
    }

    /**
     * Sent from onCreate in both modes, before any fragment exists; each reply is matched to a
     * fragment later by its calling id in loadApiResponse.
     */
    private fun requestInitialData() {
        requestPanels()
        requestInverters()
        requestBatteryMakes()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding must be assigned here, before any other line in this class reads
        // this.binding.
        this.binding = DataBindingUtil.setContentView(this, R.layout.job_edit_system_details)
        setupHeaderControls()
        this.binding.include2.backNormal.setOnClickListener { view: View ->
            onBackPressClicked(
                this,
                view
            )
        }
        this.binding.include2.btnAddEquipment.setOnClickListener { view: View ->
            onAddClicked(
                this,
                view
            )
        }
        this.binding.include2.formHeader.text = getString(R.string.system_details)
        this.binding.include2.formHeaderId.text = FormHeaders.headerText(
            this, isVeecs,
            form.formType!!, formId
        )
        // The requests go out before initControls, so they are already in flight while the delayed
        // layout setup runs.
        requestInitialData()
        initControls()
    }

    override fun onSuccess(response: Response<*>?, callingId: Long) {
        super.onSuccess(response, callingId)
        loadApiResponse(callingId, response)
    }

    override fun onError(response: Response<*>?, callingId: Long) {
        super.onError(response, callingId)
        handleErrorResponse(callingId)
    }

    override fun onFailure(t: Throwable?, callingId: Long) {
        super.onFailure(t, callingId)
        handleFailure()
    }

    private fun handleFailure() {
        showErrorMessage()
        hideCurrentPageDialog()
        hideDialog()
    }

    /**
     * For a failed 142 save, both battery fragments close their dialogs, because either mode's
     * fragment can be waiting on it; the activity dialog and the current tab's dialog are closed
     * as well.
     */
    private fun handleErrorResponse(callingId: Long) {
        if (callingId == 142L) {
            batteryFragment?.hideDialog()
            gridFragment?.hideDialog()
        }
        hideDialog()
        hideCurrentPageDialog()
    }

    override fun getIntentValues() {
        super.getIntentValues()
        // The fallback of -1 never equals 3, so a missing extra always gives the tabbed layout.
        editSpecificDetail = intent.getIntExtra("edit_specific_system_detail", -1)
    }

    private fun onAddClicked(activity: JobEditSystemDetails, view: View) {
        activity.addViewOnCurrentPage()
    }

    private fun onBackPressClicked(activity: JobEditSystemDetails, view: View) {
        activity.onBackPress()
    }

    override fun onBackPress() {
        // Back presses are ignored while a dialog is showing, so loading or confirmation cannot be
        // abandoned midway.
        if (isDialogShowing) {
            return
        }
        super.onBackPress()
    }

    /**
     * Enabled gives a white tint, disabled a dark-grey tint. onPageSelected calls this with true
     * for tabs 0 and 1.
     */
    fun setupAddButtonEnable(isEnable: Boolean) {
        this.binding.include2.btnAddEquipment.isEnabled = isEnable
        if (isEnable) {
            this.binding.include2.btnAddEquipment.background.setTint(
                ContextCompat.getColor(
                    this,
                    R.color.white_white
                )
            )
        } else {
            this.binding.include2.btnAddEquipment.background.setTint(
                ContextCompat.getColor(
                    this, R.color.dark_grey
                )
            )
        }
    }

    private fun addViewOnCurrentPage() {
        when (this.binding.viewPager.currentItem) {
            0 -> {
                panelFragment?.addView()
                panelFragment?.focusDownPanel()
            }

            1 -> {
                inverterFragment?.addView()
                inverterFragment?.focusDownInverter()
            }

            2 -> {
                batteryFragment?.addView()
                batteryFragment?.focusDownBattery()
            }
        }
    }

    /**
     * In grid mode the pager never gets an adapter and panelFragment is null, so after
     * gridFragment.updateDetail the position-0 branch below does nothing.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_update) {
            if (!isNetworkAvailable()) {
                alertResponse(getString(R.string.no_internet_found))
            } else {
                if (editSpecificDetail == 3) {
                    gridFragment?.updateDetail()
                }
                when (binding.viewPager.currentItem) {
                    0 -> {
                        panelFragment?.updateDetail()
                    }

                    1 -> {
                        inverterFragment?.updateDetail()
                    }

                    2 -> {
                        batteryFragment?.updateDetail()
                    }
                }
            }
        }
    }

    /**
     * Each fragment is added to the adapter 200 ms later through handler, after the adapter is
     * attached to the pager. All three posts have the same delay, so they run in posting order and
     * give positions 0 panel, 1 inverter, 2 battery, the order every when in this class relies on.
     */
    private fun setupViewPager() {
        pagerAdapter = SystemPagerAdapter(supportFragmentManager)
        panelFragment = EquipmentPanelFragment()
        inverterFragment = InverterFragment()
        batteryFragment = BatterySystemFragment()
        val fragments = ArrayList<Fragment>()
        fragments.add(panelFragment!!)
        fragments.add(inverterFragment!!)
        fragments.add(batteryFragment!!)
        for (fragment in fragments) {
            handler.postDelayed({
                addFragmentToAdapter(
                    this@JobEditSystemDetails,
                    fragment
                )
            }, 200)
        }
        this.binding.viewPager.addOnPageChangeListener(this)
        this.binding.viewPager.adapter = pagerAdapter
        // A limit of 2 on three pages keeps every fragment created, so calls aimed at a tab that
        // is not visible still reach a live fragment.
        this.binding.viewPager.offscreenPageLimit = 2
        val fragmentByTag = supportFragmentManager.findFragmentByTag(
            "android:switcher:" + this.binding.viewPager + ":"
        )
        if (fragmentByTag != null && fragmentByTag.isVisible) {
            hideDialog()
        }
    }

    private fun addFragmentToAdapter(activity: JobEditSystemDetails, fragment: Fragment) {
        activity.pagerAdapter!!.addFrag(fragment)
    }

    private fun requestInverters() {
        try {
            // Any exception thrown while sending is printed and swallowed, so onCreate still goes
            // on to initControls.
            FormBayApi.getInstance().UpdateInverters(this, -1, form.clientId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When this runs, the adapter's fragments are still queued, so a tab may not exist yet;
     * getTabAt then returns null and that title is skipped.
     */
    private fun setupTabTitles() {
        val tabLayout = this.binding.tabLayout
        tabLayout.setupWithViewPager(this.binding.viewPager)
        tabLayout.getTabAt(0)?.text = getString(R.string.panel)
        tabLayout.getTabAt(1)?.text = getString(R.string.inverter)
        tabLayout.getTabAt(2)?.text = getString(R.string.battery)
    }

    private fun requestBatteryMakes() {
        FormBayApi.getInstance().UpdateBatteryMake(this, -1, form.clientId, 3)
    }

    /**
     * Timeline: the loading dialog appears at 100 ms; grid mode builds its fragment and hides the
     * dialog at 250 ms; tabbed mode selects the page and hides the dialog at 350 ms, after the 200
     * ms fragment adds.
     */
    private fun initControls() {
        // 3 edits the grid connection alone, without the tabbed pager
        if (editSpecificDetail == 3) {
            showDialogDelayed()
            this.binding.tabLayout.visibility = View.GONE
            this.binding.viewPager.visibility = View.GONE
            this.binding.include2.formHeader.text = getString(R.string.grid_connection)
            Handler(Looper.getMainLooper()).postDelayed({
                hideLoadingAfterGridInit(this)
            }, 250)
        } else {
            showDialogDelayed()
            setupViewPager()
            setupTabTitles()
            currentItem()
            Handler(Looper.getMainLooper()).postDelayed({
                onSetupComplete(this@JobEditSystemDetails)
            }, 350)
            this.binding.include2.btnAddEquipment.visibility = View.VISIBLE
        }
        this.binding.btnUpdate.setOnClickListener(this)
    }

    private fun showDialogDelayed() {
        val activity = this
        Handler(Looper.getMainLooper()).postDelayed({
            showDialogNow(activity)
        }, 100)
    }

    private fun showDialogNow(activity: JobEditSystemDetails) {
        activity.dialogUtility().showFbDialog(activity)
    }

    /**
     * The fragment goes into the container frame rather than the pager, the button reads Submit,
     * and the add button is hidden because grid mode has no list to add to.
     */
    private fun setupGridFragment() {
        gridFragment = BatterySystemFragment2()
        binding.btnUpdate.text = getString(R.string.submit)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container_viewpager_frame, gridFragment!!)
            .commit()
        binding.include2.btnAddEquipment.visibility = View.GONE
    }

    private fun onBackButtonClicked(activity: JobEditSystemDetails, view: View) {
        activity.formbayBackButtonPressed()
    }

    override fun onPageScrollStateChanged(state: Int) {
        currentItem()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * On the battery tab the battery fragment decides whether adding is allowed; the other tabs
     * always re-enable the add button.
     */
    override fun onPageSelected(position: Int) {
        if (position == 2) {
            batteryFragment?.setupAddButtonEnable()
        } else {
            setupAddButtonEnable(true)
        }
    }

    override fun cancelEquipmentSearchFilter() {
        when (this.binding.viewPager.currentItem) {
            0 -> panelFragment?.cancelFilter()
            1 -> inverterFragment?.cancelFilter()
            2 -> batteryFragment?.cancelFilter()
        }
    }

    /**
     * Grid mode handles 140/141 (battery make and model lists), 142 (save result) and 158
     * (follow-up). Tabbed mode routes 129–133 and 140/141 to their fragments, and treats 120, 121
     * and 142 as save results. Example: a 142 reply with status 1 and message "Saved" calls
     * refreshJobDetail and stores "Saved"; the next 158 shows a Success alert with "Saved" and
     * resets it to "".
     */
    private fun loadApiResponse(callingId: Long, response: Response<*>?) {
        if (editSpecificDetail == 3) {
            if (callingId == 140L) {
                gridFragment?.setupBatteryMake()
            } else if (callingId == 141L) {
                gridFragment?.setupBatteryModel()
            } else if (callingId == 142L) {
                if (response?.body() != null) {
                    hideCurrentPageDialog()
                    val detail = response.body() as ResponseJobDetail
                    // Any status other than 1 counts as a failure: the message is shown and the
                    // method returns before the shared hideDialog.
                    if (detail.responseStatus != 1) {
                        hideDialog()
                        alertResponse(detail.responseMessage!!)
                        return
                    } else {
                        isUpdatePending = true
                    }
                }
            } else if (callingId == 158L) {
                // Without the pending flag, a 158 in grid mode only reaches the hideDialog at the
                // end.
                if (isUpdatePending) {
                    showMessage("Updated Successfully")
                    hideCurrentPageDialog()
                    finishActivity()
                    isUpdatePending = false
                }
            }
        } else {
            if (callingId == 129L) {
                this.panelFragment?.setupPanelMake()
            } else if (callingId == 130L) {
                this.panelFragment?.setupPanelModel()
            } else if (callingId == 131L) {
                inverterFragment?.setupInverterMake()
            } else if (callingId == 132L) {
                inverterFragment?.setupInverterSeries()
            } else if (callingId == 133L) {
                inverterFragment?.setupInverterModel()
            } else if (callingId == 140L) {
                batteryFragment?.setupBatteryMake()
            } else if (callingId == 141L) {
                batteryFragment?.setupBatteryModel()
            } else if (callingId == 120L || callingId == 121L || callingId == 142L) {
                if (response?.body() != null) {
                    val detail = response.body() as ResponseJobDetail
                    val responseMessage = detail.responseMessage
                    // A null or blank message skips both the error alert and the refresh, and the
                    // method falls through to hideDialog.
                    if (!responseMessage.isNullOrBlank()) {
                        if (detail.responseStatus != 1) {
                            hideDialog()
                            showAlert("Error", responseMessage)
                            return
                        }
                        refreshJobDetail()
                        updateDetailAlert = detail.responseMessage
                    }
                }
            } else if (callingId == 158L) {
                // This branch returns early, so the activity dialog is not hidden here; only the
                // current tab's dialog is.
                hideCurrentPageDialog()
                showAlert("Success", updateDetailAlert!!)
                currentFocus?.clearFocus()
                updateDetailAlert = ""
                this.panelFragment?.updateSystemDetail()
                this.panelFragment?.isDetailModified()
                return
            }
        }
        // Reached by every path except the early returns above.
        hideDialog()
    }

    /**
     * After setup, the back arrow is rebound to formbayBackButtonPressed. Before this point it
     * goes through onBackPress, which is blocked while a dialog shows.
     */
    private fun onSetupComplete(activity: JobEditSystemDetails) {
        activity.selectEditPage()
        activity.dialogUtility().hideDialog()
        activity.hideCurrentPageDialog()
        activity.binding.include2.backNormal.setOnClickListener { view: View ->
            onBackButtonClicked(
                activity, view
            )
        }
    }

    /**
     * Builds the grid fragment only after the loading dialog has appeared at 100 ms, then closes
     * that dialog.
     */
    private fun hideLoadingAfterGridInit(activity: JobEditSystemDetails) {
        activity.setupGridFragment()
        activity.dialogUtility().hideDialog()
        activity.hideCurrentPageDialog()
    }

    override fun onInverterSelected(cursor: Cursor) {
        inverterFragment?.onInverterSelected(cursor)
    }

    /**
     * Battery choices go to the grid fragment in grid mode and to the battery tab otherwise; the
     * other selection callbacks go only to their tab fragments.
     */
    override fun onBatterySelected(cursor: Cursor) {
        if (editSpecificDetail == 3) {
            gridFragment?.onBatterySelected(cursor)
        } else {
            batteryFragment?.onBatterySelected(cursor)
        }
    }

    override fun onPanelSelected(cursor: Cursor) {
        panelFragment?.onPanelSelected(cursor)
    }

    override fun dialogYes() {
        // Grid mode forces key 3, because its pager never gets an adapter and its index says
        // nothing about which fragment to use.
        when (if (editSpecificDetail == 3) 3 else this.binding.viewPager.currentItem) {
            0 -> {
                panelFragment?.deleteItem()
            }

            1 -> {
                inverterFragment?.deleteItem()
            }

            2 -> {
                batteryFragment?.deleteItem()
            }

            3 -> {
                gridFragment?.deleteItem()
            }
        }
        // After the delete, dialogNo runs and the dialog is hidden, so the confirmation closes
        // whichever branch ran.
        dialogNo()
        dialogUtility().hideDialog()
    }

    /**
     * Only the visible tab's fragment is told to hide its dialog; in grid mode the index is 0 and
     * panelFragment is null, so nothing happens.
     */
    private fun hideCurrentPageDialog() {
        when (this.binding.viewPager.currentItem) {
            0 -> {
                panelFragment?.hideDialog()
            }

            1 -> {
                inverterFragment?.hideDialog()
            }

            2 -> {
                batteryFragment?.hideDialog()
            }
        }
    }
}
