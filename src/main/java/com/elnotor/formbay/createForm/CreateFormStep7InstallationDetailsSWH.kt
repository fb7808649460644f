/*
 * Lets the user choose the SWH installation purpose either by expanding one group of an expandable
 * list or by tapping an "others" button in the list footer. selectedGroup holds the choice: -1
 * means none, 0–4 means an expanded group, and 5 means others. On continue, validatePurpose checks
 * the choice and stores it on tempForm as swhPurpose = selectedGroup + 1, so the stored values run
 * from 1 to 6. On resume, loadData maps the stored value back to a group. This happens only when
 * the shared companion flag navigated is set. The listener setup needs othersButton, so
 * setupHeaderFooter must run before setupListeners.
 */
package com.elnotor.formbay.createForm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import adapters.PurposeListAdapter
import app.databinding.ExpandableListBinding
import app.validation.InputValidator
import com.elnotor.formbay.BaseCreateForm
import com.elnotor.formbay.R

/**
 * <h1>Installation Details(SWH)</h1><BR></BR>
 * This activity contains Purpose details of the system.
 */
class CreateFormStep7InstallationDetailsSWH : BaseCreateForm(), ExpandableListView.OnGroupClickListener,
    View.OnClickListener, View.OnTouchListener {

    private lateinit var binding: ExpandableListBinding
    private var adapter: ExpandableListAdapter? = null
    private val purposes = ArrayList<PurposeListAdapter.PurposeOption>()
    /**
     * Worked out again on each validation from swhpurposeIsclaimed being exactly 1.
     */
    private var claimed = false
    /**
     * Starts at -1, meaning nothing is chosen; validatePurpose would then store swhPurpose 0.
     */
    private var selectedGroup = -1
    private var currentView: View? = null
    private var othersButton: Button? = null

    /*
        setup controls
    */
    private fun setupHeaderFooter(){
        // Both layouts are inflated with no parent. The header is added as not selectable; the
        // footer uses the default.
        val header = layoutInflater.inflate(R.layout.installation_details_header, null) as RelativeLayout
        val footer = layoutInflater.inflate(R.layout.installation_details_footer, null) as RelativeLayout
        binding.listView.addHeaderView(header, null, false)
        binding.listView.addFooterView(footer)
        // Assigned here and dereferenced with !! in setupListeners and markSwhDone, so this method
        // must run first.
        othersButton = footer.findViewById(R.id.btn_others)
        // Hides the keyboard whenever the list is touched.
        binding.listView.setOnTouchListener(this)
        setupAdapter()
    }

    /*
        validate installation purpose
    */
    private fun validatePurpose(): Boolean {
        claimed = if (tempForm.swhpurposeIsclaimed == 1) {
            true
        } else { false }

        // The validator gets the chosen group, the claimed flag and the tank fields.
        if (InputValidator.SystemValidator.validateInstallationPurposeSWH(selectedGroup, claimed, tempForm.swhpurposeHowmany, tempForm.swhpurposeSize, tempForm.swhpurposeTankserial)) {

            // Only group 2 keeps how-many, size and tank serial. For example, choosing group 0
            // clears them and stores swhPurpose 1.
            if (selectedGroup != 2){
                tempForm.swhpurposeHowmany = null
                tempForm.swhpurposeSize = null
                tempForm.swhpurposeTankserial = null
            }
            tempForm.swhPurpose = selectedGroup + 1
            return true
        } else {
            showAlertDialog(InputValidator.errorMsg.toString())
            validateDataFlag = true
            return false
        }
    }

    /*
        select the others option and collapse the open group
    */
    private fun markSwhDone(){
        // Highlights the others button and collapses any open group, so only one choice shows at a
        // time.
        othersButton!!.background = getDrawable(R.color.blue_btn_bg_color)
        if (selectedGroup != -1) {
            binding.listView.collapseGroup(selectedGroup)
        }
        selectedGroup = 5
    }

    /*
    Function to handle buttons click events
    */
    private fun setupListeners() {
        binding.formbayHeader.backButton.setOnClickListener { onBackPress() }
        binding.formbayFooter.continueButton.setOnClickListener(this)

        // Expanding a group resets the others button and collapses the group open before it, so at
        // most one group is open and selectedGroup follows it.
        binding.listView.setOnGroupExpandListener { groupPosition ->
            othersButton!!.background = getDrawable(R.drawable.ripple_btn_transparent_color_with_light_grey_border)
            if (selectedGroup != -1 && selectedGroup != groupPosition) {
                binding.listView.collapseGroup(selectedGroup)
            }
            selectedGroup = groupPosition
        }

        othersButton!!.setOnClickListener { markSwhDone() }
        binding.listView.setOnGroupClickListener(this)
        // Child clicks are not consumed, so the default list handling still runs.
        binding.listView.setOnChildClickListener { _, _, _, _, _ -> false }

    }

    /*
        set up adapter
    */
    private fun setupAdapter(){
        // The adapter receives tempForm and the navigated flag as they are when this runs.
        adapter = PurposeListAdapter (this, purposes, tempForm, navigated)
        binding.listView.setAdapter(adapter)
    }

    /*
        load data
    */
    private fun loadData() {
        // Stored values 1–5 open groups 0–4 and 6 selects others. A stored 0 gives -1 and leaves
        // everything closed.
        selectedGroup = tempForm.swhPurpose - 1

        when (tempForm.swhPurpose) {
            1 -> expandGroup(0)
            2 -> expandGroup(1)
            3 -> expandGroup(2)
            4 -> expandGroup(3)
            5 -> expandGroup(4)
            6 -> markSwhDone()
            else -> {}
        }
    }

    /*
        expand a group
    */
    private fun expandGroup(group: Int){
        binding.listView.expandGroup(group)
    }

    override fun dialogYes() {
        if (validateDataFlag) {
            dialogNo()
            validateDataFlag = false
        } else {
            super.dialogYes()
        }
        validateDataFlag = false
    }

    override fun onBackPress() {
        // The extra is read again here, because the edit check is needed on each back press.
        backFormReview = intent.getBooleanExtra("is_installation_detail_edit", false)
        if (backFormReview) {
            binding.formbayFooter.continueButton.text = getString(R.string.save)
            // Closes this screen in edit mode; super.onBackPress then runs on both paths.
            finish()
        } else {
            moveToTarget(CreateFormStep6SystemDetailsSWH::class.java)
        }
        super.onBackPress()
    }

    override fun onClick(view: View?) {
        if (view != null) {
            if (view.id == R.id.btn_ContinueNew1) {
                if (validatePurpose()) {
                    moveToTarget(CreateFormStep9Review::class.java)
                    // Set after leaving, so the choice is reloaded when this screen resumes.
                    navigated = true
                } else {
                    validateDataFlag = true
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.create_form_purpose_swh_expandable)
        setHeaderText("SWH Installation Purpose")
        setFooterText(getString(R.string.continue1))
        setupHeaderFooter()
        setupListeners()
    }

    override fun onResume() {
        backFormReview = intent.getBooleanExtra("is_installation_detail_edit", false)
        // In edit mode the footer label reads save instead of continue.
        if (backFormReview) setFooterText(getString(R.string.save))
        if (navigated) loadData()
        super.onResume()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Returns false, so the list still gets the touch after the keyboard is hidden.
        inputMethodManager.hideSoftInputFromWindow(binding.listView.windowToken, 0)
        return false
    }

    override fun onGroupClick(
        parent: ExpandableListView?,
        view: View?,
        groupPosition: Int,
        id: Long
    ): Boolean {
        // Returning true consumes a tap on the group already selected, so tapping it does not
        // collapse it. Taps on other groups get the default handling and expand them.
        return selectedGroup == groupPosition
    }

    fun setViews(currentView: View?) {
        this.currentView = currentView
    }

    companion object CreateFormStep7InstallationDetailsSWHCompanion {
        /**
         * Shared by all instances and set from outside through setNavigated. It controls whether
         * loadData runs and is passed to the adapter.
         */
        private var navigated = false
        fun setNavigated(navigated: Boolean){
            this.navigated = navigated
        }
    }
}
