/*
 * Shows the sections of one form instance as a list and lets the user open a section editor,
 * review the form, resolve conflicts, submit and finalize it. Template and value JSON arrive as
 * intent extras, go into the shared FormData holder, and its section list feeds
 * SectionListAdapter. On each resume the form_instances row is read back to refresh status,
 * conflict and validation flags. Server replies come back through onSuccess, onUpdate and onError
 * keyed by request id, and they chain further requests. The yes and no dialog callbacks use the
 * flags set before each alert to decide between emailing support, finalizing, or only clearing a
 * flag.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.FormBayApi
import app.form.model.FormData
import app.form.model.FormSection
import app.receivers.BaseReceiver
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Response
import java.io.IOException

/**
 * Handles clicks for the submit, review and resolve buttons through onClick, and receives the base
 * activity's network and dialog callbacks.
 */
class Fb2SectionView : BaseDrawerActivity(), View.OnClickListener {

    private lateinit var submitButton: Button
    private lateinit var resolveButton: Button
    private lateinit var reviewButton: Button
    private lateinit var refreshLayout: LinearLayout
    /**
     * Rows shown in the list. It is replaced by the holder's section list, and because the adapter
     * keeps the list reference it was built with, setupSectionList must run again after a
     * replacement so a new adapter sees the new list.
     */
    private lateinit var sectionList: MutableList<FormSection>
    private lateinit var sectionListAdapter: SectionListAdapter
    private lateinit var headerView: View
    private lateinit var progressDialog: ProgressDialog

    private lateinit var userName: String
    private lateinit var fb2InstanceHolder: FormData
    /**
     * Parsed from sectionChecked in onResume, and only when that text is non-null; otherwise it
     * stays uninitialized, and getView's catch turns the resulting exception into a grey arrow.
     */
    private lateinit var sectionChecked2: JSONArray
    /**
     * Template JSON and user values JSON, first taken from the intent and later overwritten by
     * loadInstanceData from the database row.
     */
    private lateinit var structure: String
    private lateinit var values: String

    private lateinit var formInstanceName: String
    private var formInstanceId: Long = 0
    /**
     * Compared with 6 by isFormClosed; it comes from the intent and is refreshed by
     * loadInstanceData.
     */
    private var formInstanceStatus: Int = 0
    private var formId: Int = 0
    private lateinit var formType: String
    private var fb2FormId: Int = 0

    private var conflictedValues: String? = null
    /**
     * Selects which FormData instance is used, disables submit and review in updateButtonState,
     * and blocks openReview.
     */
    private var isConflicted: Boolean = false
    /**
     * JSON array text whose objects carry a Section_Id; getView shows a checkmark for sections
     * listed in it.
     */
    private var sectionChecked: String? = null
    private var roleIndex: Long = 0
    /**
     * Read only from the database row; onSubmitClicked refuses to finalize while it is false.
     */
    private var validated: Boolean = false
    /**
     * Set to true by checkSignatureSections and by getView, and never set back to false.
     */
    private var hasSignature: Boolean = false
    /**
     * Cleared by resolveConflicts and dialogYes; setupSectionList adds the inflated header only
     * while it is true.
     */
    private var showHeader = true
    /**
     * Stops moveToNext from starting the section editor twice; onResume clears it.
     */
    private var isNavigating = false

    /**
     * Set when review is refused during a conflict, so that the Yes on that alert only clears this
     * flag instead of finalizing.
     */
    private var reviewBlocked = false
    /**
     * Set when the closed-form alert is shown, so that its Yes emails support once.
     */
    private var emailPending = false

    private var openFromNotification = false
    private var fieldIdFromNotification: Int = 0

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Replaced with a new FormSubmitReceiver on each onResume before it is registered.
     */
    private var formSubmitReceiver: BaseReceiver = BaseReceiver()
    private val sectionReceiver = SectionReceiver()

    companion object {

        // Activity request code for Fb2ControlView; the other constants are request ids passed to
        // FormBayApi and matched in onSuccess, onUpdate and onError.
        private const val DIALOG_REQUEST_CODE = 4
        private const val REQUEST_SUBMIT_FORM = 110L
        private const val REQUEST_FORM_INSTANCE = 126L
        private const val REQUEST_REFRESH_FORM_INSTANCE = 145L
        private const val REQUEST_RESOLVE = 153L
        private const val REQUEST_FB2_FINALIZE = 177L
        private const val REQUEST_REFRESH_TEMPLATE_IMAGE = 159L

    }

    // Status 6 marks a finished and closed form instance
    private val isFormClosed: Boolean
        get() = formInstanceStatus == 6

    override fun formbayNotificationButtonPressed() {
        openReview()
    }

    /**
     * Shows the review editor. For a closed form, submit_review is false, so the review is opened
     * without the submit option.
     */
    private fun openReview() {
        if (isConflicted) {
            reviewBlocked = true
            dialogUtility().fbDialogAlert(this, "Resolve Conflict", "Review will be available once you resolve the conflicts")
            return
        }
        val intent = Intent(this, Fb2AdvanceEditor::class.java)
        intent.putExtra("name", formInstanceName)
        intent.putExtra("submit_review", !isFormClosed)
        intent.putExtra("forminstanceid", formInstanceId)
        startActivity(intent)
    }

    private fun hideRefreshLayout() {
        refreshLayout.visibility = View.GONE
    }

    /**
     * Network failure for any request: the base class handles it first, then a generic toast is
     * shown and the progress dialog is hidden.
     */
    override fun onFailure(e: Throwable?, requestId: Long) {
        super.onFailure(e, requestId)
        showProblemAndHide()
    }

    @Throws(IOException::class, JSONException::class)
    override fun onError(response: Response<*>?, requestId: Long) {
        super.onError(response, requestId)
        if (requestId == REQUEST_SUBMIT_FORM) {
            Toast.makeText(this@Fb2SectionView, "Data changed, relaoding form from server", Toast.LENGTH_SHORT).show()
        }
        showProblemAndHide()
    }

    private fun showProblemAndHide() {
        Toast.makeText(
            this@Fb2SectionView, "There seems to be some problem, Please try after some time",
            Toast.LENGTH_SHORT
        ).show()
        hideDialog()
    }

    /**
     * Scans every field of every section for a base type equal to "signature", ignoring case.
     * Example: fields of type "text" and "Signature" give true. Because hasSignature stays true
     * once set, a later call returns true even if the current list has no signature.
     */
    private fun checkSignatureSections(): Boolean {
        for (fbSection in sectionList) {
            if (fbSection.fields != null) {
                for (field in fbSection.fields!!) {
                    if (field.getBase_Type() != null && field.getBase_Type().equals("signature", ignoreCase = true)) {
                        hasSignature = true
                    }
                }
            }

        }
        return hasSignature
    }

    /**
     * Fills the state from the launching intent. The extras name, form_type, template, user_values
     * and userName must be present, because the !! operator throws if any is missing. sectionList
     * starts empty so later code has a list before the holder is loaded.
     */
    private fun readIntentExtras() {
        sectionList = mutableListOf()
        formInstanceName = intent.getStringExtra("name")!!
        title = formInstanceName
        formInstanceStatus = intent.getIntExtra("forminstancestatus", 0)
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")!!
        formInstanceId = intent.getLongExtra("forminstanceid", 0)
        structure = intent.getStringExtra("template")!!
        values = intent.getStringExtra("user_values")!!
        conflictedValues = intent.getStringExtra("conflicted_user_values")
        isConflicted = intent.getBooleanExtra("isConflicted", false)
        sectionChecked = intent.getStringExtra("section_checked")
        // -1 is used when no role index was passed.
        roleIndex = intent.getLongExtra("role_index", -1L)
        userName = intent.getStringExtra("userName")!!
        fb2FormId = intent.getIntExtra("fb2_form_id", 0)
    }

    /**
     * Takes the shared holder and its sections. If the sections are null, the !! throws inside the
     * try, the exception is only printed, and sectionList keeps its previous value. onResume
     * checks for that case, then loads the data and calls this again.
     */
    private fun loadFormInstanceHolder() {
        try {
            fb2InstanceHolder = FormData.getInstance(isConflicted)
            sectionList = fb2InstanceHolder.sections!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        checkFb2Navigation()
    }

    // Opens the section given by the notification's field id, if any
    private fun checkFb2Navigation() {
        // Runs on every holder load, and returns early only when the field id is at most 0 and the
        // notification flag is false.
        openFromNotification = intent.getBooleanExtra("request_to_open_fb2_from_notification_webview", false)
        fieldIdFromNotification = intent.getIntExtra("field_id", 0)
        if (fieldIdFromNotification <= 0 && !openFromNotification) {
            return
        }
        // Compares section ids with the field_id extra. Example: with field_id 12 and a section
        // with id 12, that section is opened. The extras are removed so a later resume does not
        // open it again. If several sections match, the isNavigating guard starts only the first.
        for (i in 0 until sectionList.size) {
            if (sectionList[i].id == fieldIdFromNotification) {
                intent.removeExtra("request_to_open_fb2_from_notification_webview")
                intent.removeExtra("field_id")
                moveToNext(sectionList[i])
            }
        }
    }

    /**
     * Loads the stored page rows for this instance into the base list cursor; when there are none,
     * the template image is requested from the server.
     */
    private fun loadFormInstanceCursor() {
        val cursor = dBAdapter!!.getCursor(
            "forminstance_page", null, "instance_id=?",
            arrayOf(formInstanceId.toString()), null, null, null
        )
        setFormListCursor(cursor)
        if (getFormListCursor()!!.count == 0) {
            refreshTemplateImage()
        }
    }

    private fun refreshTemplateImage() {
        FormBayApi.getInstance().RefreshTemplateImage(this, REQUEST_REFRESH_TEMPLATE_IMAGE, formInstanceId)
    }

    /**
     * The work is posted to the main looper because broadcast and API callbacks call this. The row
     * is re-read first, so updateData gets the saved values and conflict flag. The old adapter is
     * notified, then setupSectionList builds a new adapter over the replaced list. Dialogs and the
     * refresh layout are hidden whether or not the update threw, and the buttons then follow the
     * fresh status.
     */
    private fun reloadFormData() {
        mainHandler.post {
            loadInstanceData()
            try {
                val holder = FormData.getInstance(isConflicted)
                holder.updateData(isConflicted, values, conflictedValues)
                sectionList = holder.sections!!
                hideRefreshLayout()
            } catch (e: Exception) {
                hideRefreshLayout()
            }

            sectionListAdapter.notifyDataSetChanged()
            loadFormInstanceCursor()
            setupSectionList()
            hideDialog()
            hideRefreshLayout()
            updateButtonState()
        }
    }

    /**
     * Clears the shared holder and parses template and values into a new one. A JSONException is
     * only printed, which leaves the holder's sections null.
     */
    private fun loadFormData() {
        try {
            FormData.reset()
            val holder = FormData.getInstance(isConflicted)
            holder.loadData(structure, values, conflictedValues, roleIndex)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * A successful finalize leads to the stats update in onSuccess.
     */
    private fun finalizeForm() {
        FormBayApi.getInstance().Fb2FormFinalizeRequest(this, REQUEST_FB2_FINALIZE, formInstanceId, true)
    }

    private fun submitForm() {
        FormBayApi.getInstance().submitForm(this, REQUEST_SUBMIT_FORM, formInstanceId)
    }

    /**
     * showHeader is cleared before the network check, so even an offline attempt hides the header
     * on the next list rebuild. A successful resolve arrives in onUpdate as REQUEST_RESOLVE.
     */
    private fun resolveConflicts() {
        showHeader = false
        if (!isNetworkAvailable()) {
            showNoInternetToastMessage()
            return
        }
        FormBayApi.getInstance().resolveForm(this, REQUEST_RESOLVE, formInstanceId)
    }

    private inner class SectionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any "section_receiver" broadcast reloads the form from the database.
            reloadFormData()
        }
    }

    /**
     * Keeps the same list object it was given; getCount reads that list, so changes made to that
     * object show after notifyDataSetChanged.
     */
    private inner class SectionListAdapter(context: Context, objects: MutableList<FormSection>) :
        ArrayAdapter<FormSection>(context, R.layout.fb2_section_cell, 0, objects) {

        private val sections: MutableList<FormSection> = objects

        override fun getCount(): Int {
            return sections.size
        }

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses convertView when one is given. The arrow and the mandatory icon are set in
            // every branch, so a recycled row does not keep another row's icons.
            var view: View? = convertView
            var hasUserFields: Boolean = false
            var isRequired: Boolean = false
            var isValue: Boolean = true
            if (view == null) {
                view = layoutInflater.inflate(R.layout.fb2_section_cell, null)
            }
            val sectionData = getItem(position)
            val textView1: TextView = view!!.findViewById<View>(R.id.sectionTitle) as TextView
            textView1.text = sectionData!!.name
            val nameTxt: TextView = view.findViewById<View>(R.id.sectionDescription) as TextView
            val mandatory_icon: ImageView = view.findViewById<View>(R.id.mandatory_icon) as ImageView
            val arrow: ImageView = view.findViewById<View>(R.id.arrow) as ImageView
            val leftImg: ImageView = view.findViewById<View>(R.id.left_icon) as ImageView
            // Arrow priority: error, then mandatory, then completed, then listed in
            // sectionChecked2, and otherwise grey.
            if (sectionData.hasError) {
                arrow.setImageResource(R.drawable.warning_red)
            } else {
                if (sectionData.isMandatory) {
                    arrow.setImageResource(R.drawable.star_red)
                } else if (sectionData.isCompleted) {
                   arrow.setImageResource(R.drawable.blue_checkmark)
                } else {
                    try {
                        var i = 0
                        // Example: section id 5 and sectionChecked2
                        // [{"Section_Id":3},{"Section_Id":5}] stops at i = 1 and shows a
                        // checkmark; with no match, i reaches the length 2 and the grey arrow is
                        // shown.
                        while (i < sectionChecked2.length()) {
                            val fields = sectionChecked2.getJSONObject(i)
                            if (fields.getInt(("Section_Id")) == sectionData.id) {
                                arrow.setImageResource(R.drawable.blue_checkmark)
                                break
                            }
                            i++
                        }
                        if (i >= sectionChecked2.length()) {
                            arrow.setImageResource(R.drawable.arrow_grey)
                        }
                    } catch (e: Exception) {
                        arrow.setImageResource(R.drawable.arrow_grey)
                    }
                }
            }

            // Looks only at signature fields and also sets the activity's hasSignature. The loop
            // stops at the first missing value, so isRequired reflects only the fields checked up
            // to that point.
            if (sectionData.fields != null) {
                for (field in sectionData.fields!!) {
                    if (field.getBase_Type() != null && field.getBase_Type().equals("signature", ignoreCase = true)) {
                        hasUserFields = true
                        hasSignature = true
                        if (field.isRequired) {
                            isRequired = true
                        }
                        // A signature is missing when it has no value, or an empty one while required
                        if (field.getValue() == null || (field.getValue().isEmpty() && field.isRequired)) {
                            isValue = false
                            break
                        }
                    }
                }
            }
            // A missing signature gives section_list_selector; the mandatory icon shows only when
            // the section has a required signature and one is missing. Example: a single required
            // signature with value "" gives isRequired true and isValue false, so the highlighted
            // background and a visible icon.
            if (hasUserFields) {
                leftImg.setImageResource(R.drawable.signature_section1)
                if (isRequired && isValue) {
                    view.setBackgroundResource(R.drawable.list_selector)
                    mandatory_icon.visibility = View.INVISIBLE
                } else if (isRequired && !isValue) {
                    view.setBackgroundResource(R.drawable.section_list_selector)
                    mandatory_icon.visibility = View.VISIBLE
                } else if (!isRequired && !isValue) {
                    view.setBackgroundResource(R.drawable.section_list_selector)
                    mandatory_icon.visibility = View.INVISIBLE
                } else if (!isRequired && isValue) {
                    view.setBackgroundResource(R.drawable.list_selector)
                    mandatory_icon.visibility = View.INVISIBLE
                }
            } else {
                // Sections without signatures show the mandatory icon only from their isMandatory
                // flag.
                leftImg.setImageResource(R.drawable.normal_section1)
                if (sectionData.isMandatory) {
                    mandatory_icon.visibility = View.VISIBLE
                } else {
                    mandatory_icon.visibility = View.INVISIBLE
                }
            }

            // The trim removes spaces and control characters, so a description made only of blanks
            // hides the text view.
            if (sectionData.description == null || sectionData.description!!.trim { it <= ' ' }.isEmpty()) {
                nameTxt.text = ""
                nameTxt.visibility = View.GONE
            } else {
                nameTxt.text = sectionData.description
                nameTxt.visibility = View.VISIBLE
            }
            return view
        }

    }

    /**
     * Checks run in this order: network, closed form, then validated as read from the database.
     * Only a validated open form gets the finalize confirmation.
     */
    private fun onSubmitClicked() {
        if (!isNetworkAvailable()) {
            showNoInternetToastMessage()
        } else if (isFormClosed) {
            dialogUtility().fbDialogAlert(this, "Form Closed", "This form is already finished and closed.Please contact support", true, "OK")
        } else {
            if (validated) {
                showFinalizeConfirmation()
            } else {
                Toast.makeText(this, "Please fill mandatory fields before finalizing the form", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * setLayoutByDensity must run before any findViewById, and readIntentExtras must run before
     * formInstanceName is used.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
        setLayoutByDensity()
        window.decorView.setBackgroundColor(Color.WHITE)
        setupTitleBarUI()
        readIntentExtras()
        supportEmailFromPrefs
        refreshLayout = findViewById<View>(R.id.refreshLayout) as LinearLayout
        val formInstanceName2 = findViewById<View>(R.id.txtFormid2) as TextView
        formInstanceName2.text = formInstanceName
        if (isPhone(this)) {
            formInstanceName2.isSelected = false
            formInstanceName2.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        hideRefreshAndNotification()
        hideNotificationBubble()

        submitButton = findViewById<View>(R.id.submit) as Button
        submitButton.setOnClickListener(this)
        reviewButton = findViewById<View>(R.id.review) as Button
        reviewButton.visibility = View.GONE
        reviewButton.setOnClickListener(this)
        resolveButton = findViewById<View>(R.id.conflicts) as Button
        resolveButton.setOnClickListener(this)

        headerView = findViewById(R.id.include33)

        progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)

        showNotificationButton()
        btnNotification!!.setBackgroundResource(R.drawable.preview_button_selector)
        // sectionList is still the empty list from readIntentExtras and hasSignature is still
        // false here, so the footer is added by the later call in onResume.
        addSignatureFooter()
        // For a closed form, this shows the alert and arms emailPending for dialogYes.
        showSubmittedMessage()
    }

    /**
     * The submit button's current label chooses the path: text equal to "submit", ignoring case,
     * goes to confirmSubmit, and any other text goes to the finalize checks. updateButtonState
     * sets that label from string resources.
     */
    override fun onClick(arg0: View) {
        if (arg0.id == R.id.submit) {
            if (submitButton.text.toString().equals("submit", ignoreCase = true)) {
                confirmSubmit()
            } else {
                onSubmitClicked()
            }
        } else if (arg0.id == R.id.review) {
            openReview()
        } else if (arg0.id == R.id.conflicts) {
            resolveConflicts()
        }
    }

    /**
     * Completion arrives in onUpdate as REQUEST_REFRESH_FORM_INSTANCE, which reloads the form.
     */
    override fun refreshData() {
        FormBayApi.getInstance().SingleForm_FormInstace_Refresh(this, REQUEST_REFRESH_FORM_INSTANCE, formInstanceId)
        super.refreshData()
    }

    /**
     * Declares no members of its own, so it behaves as BaseReceiver.
     */
    inner class FormSubmitReceiver : BaseReceiver()

    private fun confirmSubmit() {
        if(!isNetworkAvailable()) {
           showNoInternetToastMessage()
        } else if (isFormClosed) {
            dialogUtility().fbDialogAlert(this, "Form Closed", "This form is already finished and closed.Please contact support", true, "OK")
        } else {
            submitForm()
        }
    }

    @Throws(JSONException::class)
    override fun onSuccess(response: Response<*>?, requestId: Long) {
        super.onSuccess(response, requestId)
        if (requestId == REQUEST_FORM_INSTANCE) {
            Toast.makeText(this, "Document Completed Successfully", Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed({
                hideDialog()
                finish()
            }, 200)
        }else if(requestId == REQUEST_FB2_FINALIZE){
            FormBayApi.getInstance().UpdateFb2Stats(
                    this,
                    REQUEST_FORM_INSTANCE,
                    formId,
                    formType,
                    fb2FormId
            )
        }else if (requestId == REQUEST_SUBMIT_FORM) {
            // After a successful submit, the resolve button is hidden and the instance is
            // refreshed from the server.
            resolveButton.visibility = View.GONE
            refreshData()
        }
        hideDialog()

    }

    override fun onUpdate(requestId: Long) {
        super.onUpdate(requestId)
        if (requestId == REQUEST_REFRESH_FORM_INSTANCE) {
            reloadFormData()
        } else if (requestId == REQUEST_RESOLVE) {
            reloadFormData()
            submitForm()
        }
    }

    /**
     * Inflates a new header and builds a new adapter over the current sectionList on every call.
     * When paper view is disabled, the inflated header is removed again and the layout's own
     * headerView is shown instead.
     */
    private fun setupSectionList() {

        val inflater = layoutInflater
        val listView = listView
        val header = inflater.inflate(R.layout.form_instance_detail, listView, false)

        val headerViewGroup = header as ViewGroup

        val instanceName = headerViewGroup.findViewById<TextView>(R.id.form_instance_name)
        instanceName.text = formInstanceName

        headerViewGroup.findViewById<TextView>(R.id.user_label).text = getString(R.string.lbl_please_fill_sign_as_equired)

        val switchLabel = headerViewGroup.findViewById<TextView>(R.id.navigation_label)
        switchLabel.text = "Switch to \n Paper View"
        switchLabel.gravity = Gravity.CENTER

        sectionListAdapter = SectionListAdapter(this, sectionList)
        setListAdapter(sectionListAdapter)
        if (showHeader) {
            if (!isFB2PaperViewEnabled) {
                listView.addHeaderView(header, null, false)
            }
        }
        if(!isFB2PaperViewEnabled){
            listView.removeHeaderView(header)
            headerViewGroup.visibility=View.GONE
            headerView.visibility=View.VISIBLE
        }

        // getItemAtPosition takes header rows into account, so the position maps to the right
        // section.
        listView.setOnItemClickListener { adapterView, _ , position, _ ->
            val itemValue = adapterView.getItemAtPosition(position) as FormSection
            moveToNext(itemValue)
        }
    }

    /**
     * Example: 320 dpi loads fb2_sectionlist, while 160 dpi loads fb2_sectionlist_tablet.
     */
    private fun setLayoutByDensity() {
        val densityDpi = resources.displayMetrics.densityDpi
        if (densityDpi >= 240) {
            setContentView(R.layout.fb2_sectionlist)
        } else {
            setContentView(R.layout.fb2_sectionlist_tablet)
        }
    }

    /**
     * Reads the row for this instance and user. If there is no adapter or no row, every field
     * keeps its earlier value.
     */
    private fun loadInstanceData() {

        var instanceCursor: Cursor? = null
        if (dBAdapter != null) {
            instanceCursor = dBAdapter!!.getCursor(
                "form_instances", arrayOf(
                    "assignment",
                    "user_values", "template",
                    "conflicted_user_values",
                    "status", "isConflicted", "section_checked"
                    , "validated"
                ),
                "instance_id=? and username=?",
                arrayOf(formInstanceId.toString(), userName), null, null, null
            )
        }

        if (instanceCursor != null && instanceCursor.moveToFirst()) {
            structure = instanceCursor.getString(
                instanceCursor
                    .getColumnIndex("template")
            )
            values = instanceCursor.getString(
                instanceCursor
                    .getColumnIndex("user_values")
            )
            conflictedValues = instanceCursor.getString(instanceCursor.getColumnIndex("conflicted_user_values"))
            formInstanceStatus = instanceCursor.getInt(
                instanceCursor
                    .getColumnIndex("status")
            )
            // Integer columns become booleans; any value above 0 counts as true.
            isConflicted = instanceCursor.getInt(
                instanceCursor
                    .getColumnIndex("isConflicted")
            ) > 0
            sectionChecked = instanceCursor.getString(instanceCursor.getColumnIndex("section_checked"))
            validated = instanceCursor.getInt(
                instanceCursor
                    .getColumnIndex("validated")
            ) > 0

        }
        instanceCursor?.close()
    }

    private fun addSignatureFooter() {
        // The footer count check keeps repeated onResume calls from adding a second footer.
        if (listView.footerViewsCount == 0 && checkSignatureSections()) {
            val inflater = layoutInflater
            val footer = inflater.inflate(R.layout.section_signature_alert, null)
            listView.addFooterView(footer, null, false)
        }
    }

    /**
     * Yes on this alert reaches dialogYes, which finalizes when the form is open and review is not
     * blocked.
     */
    private fun showFinalizeConfirmation() {
        dialogUtility().fbDialogAlert(this, "Confirmation", "Once form has been finalized, you can not alter afterwards.Please make sure you have filled all required info. Do you still want to finalize form?")
    }

    private fun showSubmittedMessage() {
        if (isFormClosed) {
            dialogUtility().fbDialogAlert(this, "Form Closed", "You have already submitted and finalised this form.If you want to modify this form then contact support")
            emailPending = true
        }
    }

    /**
     * Sends the section and the form state to Fb2ControlView. A null section or section name
     * throws through !!. The intent is always built, but it is started only when no navigation is
     * in progress, and the flag stays set until onResume.
     */
    fun moveToNext(section: FormSection?) {
        val intent = Intent(this, Fb2ControlView::class.java)
        intent.putExtra("name", formInstanceName)
        intent.putExtra("section_id", section?.id)
        intent.putExtra("section_name", section!!.name!!)
        intent.putExtra("forminstanceid", formInstanceId)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putExtra("forminstancestatus", formInstanceStatus)
        intent.putExtra("isConflicted", isConflicted)
        intent.putExtra("validated", validated)
        intent.putExtra("userName", userName)
        intent.putExtra("fb2_form_id", fb2FormId)
        intent.putExtra("as_enabled", !isFormClosed)
        if (!isNavigating) {
            startActivityForResult(intent, DIALOG_REQUEST_CODE)
            isNavigating = true
        }
    }

    /**
     * On RESULT_OK, a modified section shows a saving dialog and reloads, and a resolved conflict
     * triggers a submit. Both can happen for one result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            DIALOG_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val checkFieldModified = intent?.getBooleanExtra("check_filed_modifified", false)
                    val checkFieldResolved = intent?.getBooleanExtra("check_conflict_resolved", false)
                    if (checkFieldModified!!) {
                        mainHandler.post {
                            dialogUtility().showFbDialog(this, "Saving Changes")
                            reloadFormData()
                        }
                    }
                    if (checkFieldResolved!!) {
                        submitForm()
                    }

                }
            }
        }
    }

    /**
     * The resolve button is left enabled, so conflicts can still be resolved while submit and
     * review are off.
     */
    private fun disableButtons() {
        submitButton.isEnabled = false
        reviewButton.isEnabled = false
        submitButton.setBackgroundResource(R.drawable.ripple_btn_light_grey)
        reviewButton.setBackgroundResource(R.drawable.ripple_btn_light_grey)
        btnNotification!!.isEnabled = false
    }

    private fun enableButtons() {
        submitButton.isEnabled = true
        reviewButton.isEnabled = true
        btnNotification!!.isEnabled = true
        submitButton.setBackgroundResource(R.drawable.ripple_btn_theme)
        reviewButton.setBackgroundResource(R.drawable.ripple_btn_theme)
    }

    /**
     * Three states: conflicted shows resolve and disables buttons, open enables them, and closed
     * only relabels, leaving enablement unchanged.
     */
    private fun updateButtonState() {
        if (isConflicted) {
            resolveButton.visibility = View.VISIBLE
            submitButton.text = getString(R.string.lbl_sub)
            disableButtons()
        } else if (!isFormClosed) {
            submitButton.text = getString(R.string.lbl_complete_document)
            resolveButton.visibility = View.GONE
            enableButtons()
        } else {
            submitButton.text = getString(R.string.lbl_closed)
            resolveButton.visibility = View.GONE
        }
    }

    /**
     * Every Yes from this screen's alerts arrives here; the closed state and the two flags decide
     * whether support is emailed, the form is finalized, or the review block is cleared.
     */
    override fun dialogYes() {
        showHeader = false
        if (isFormClosed) {
            if (emailPending) {
                emailToFormbaySupport()
                emailPending = false
            }
        }else if(!reviewBlocked){
            dialogUtility().showFbDialog(this@Fb2SectionView, "Completing")
            finalizeForm()
        }else {
            reviewBlocked = false
        }
    }

    /**
     * No clears both flags so the next Yes is not misread.
     */
    override fun dialogNo() {
        super.dialogNo()
        emailPending = false
        reviewBlocked = false
    }

    /**
     * The holder is loaded, with a full parse only when it has no sections, before the list is
     * built. The footer check needs the loaded sections, and loadInstanceData runs before
     * updateButtonState so the buttons use the database values. The sectionChecked text used for
     * sectionChecked2 is the one just read from the database.
     */
    override fun onResume() {
        super.onResume()

        loadFormInstanceHolder()
        if (fb2InstanceHolder.sections == null) {
            loadFormData()
            loadFormInstanceHolder()
        }

        loadFormInstanceCursor()
        setupSectionList()
        addSignatureFooter()
        loadInstanceData()
        updateButtonState()
        // Registration here is paired with unregistering in onPause.
        formSubmitReceiver = FormSubmitReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver(formSubmitReceiver, IntentFilter("form_submit_receiver"))
        LocalBroadcastManager.getInstance(this).registerReceiver(sectionReceiver, IntentFilter("section_receiver"))

        try {
            if (sectionChecked != null) {
                sectionChecked2 = JSONArray(sectionChecked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When offline, the connection-lost handling runs; when online, the template image is
        // requested.
        if (!isNetworkAvailable()) {
            onConnectionLost()
        } else {
            refreshTemplateImage()
        }
        // Allows moveToNext to launch again after returning from a section.
        isNavigating = false
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(formSubmitReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sectionReceiver)
    }
}
