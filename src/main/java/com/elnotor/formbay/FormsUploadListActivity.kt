/*
 * Shows one job's detail screen: a list header with owner, address, system, NMI and document
 * details, followed by a composite list of upload options, the job's form instances and a delete
 * action. On each resume it rebuilds the adapters, binds the header again, asks the server for
 * sub-documents and form sets, and registers a local broadcast receiver that reloads form
 * instances from the form_instances table. Server replies come through onSuccess and onError,
 * keyed by request codes 155 and 158. The 158 reply binds the header again and restyles the job
 * status panel. jobStatus chooses both the panel that updateJobStatusUi draws and the screen that
 * onClick opens, so the two must stay in step. onPause sets the background stop flags and onResume
 * clears them.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayoutDirection
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.elnotor.formbay.adapters.ImageCompressionInterface
import com.elnotor.formbay.jobEdit.DialogEditAllocatedBy
import com.elnotor.formbay.jobEdit.JobEditInstallationAddress
import com.elnotor.formbay.jobEdit.JobEditPropertyType
import com.elnotor.formbay.jobSell.RequestPriceActivity
import com.elnotor.formbay.jobSell.StcCERProcessing
import com.elnotor.formbay.jobSell.StcFailedToSubmit
import com.elnotor.formbay.jobSell.StcFormbayChecking
import com.elnotor.formbay.jobSell.StcSellPreApproved
import com.elnotor.formbay.jobSell.StcStep1SellApproved
import com.elnotor.formbay.jobSell.StcStep3TradeBooked
import com.elnotor.formbay.jobSell.StcStep4PaymentApproved
import com.elnotor.formbay.jobSell.StcSubmitForAudit
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.utilties.TextStyler.ColorType
import com.elnotor.formbay.utilties.TextStyler.FontType
import com.elnotor.formbay.utilties.TextStyler.TextSizeType

import adapters.AttachmentAdapter.AttachmentList
import adapters.CompositeAdapter
import adapters.DeleteJobAdapter
import adapters.DeleteJobAdapter.DeleteAction
import adapters.DocumentAdapter
import adapters.DocumentAdapter.DocumentItem
import adapters.DocumentCursorAdapter
import adapters.EquipmentRowFactory
import adapters.ListHeaderAdapterWrapper
import api.FormBayApi
import app.form.model.FormData
import app.form.model.LongArrayUtils
import app.telvonex.FormInstanceHandler
import app.telvonex.StopControl
import app.photo.DateFormats
import app.photo.FormHeaders

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException

import retrofit2.Response

/**
 * Acts as its own swipe-refresh listener, as the click listener for the job status panels and as
 * the image-compression callback. Most job fields it reads, such as formId, fType, jobStatus,
 * instype, refType and formSetId, are not declared in this class.
 */
class FormsUploadListActivity : BaseReuploadListActivity(), SwipyRefreshLayout.OnRefreshListener, View.OnClickListener,
    ImageCompressionInterface {
    /**
     * Grid inside the list header that shows the documents cursor. It stays null until
     * bindHeaderViews finds it, so loadDocuments attaches the adapter only when it is set.
     */
    private var documentGrid: GridView? = null
    /**
     * Wrapper around the document grid. After a 158 reply it is visible only when the documents
     * cursor has rows.
     */
    private var documentFrameLayout: RelativeLayout? = null
    private var submitJobLabel: TextView? = null
    private var jobStatusLabel: TextView? = null
    private var jobStatusIcon: ImageView? = null
    private var completeLayout: RelativeLayout? = null
    /**
     * Shown in place of the submit label and complete layout when setJobStatusViewsVisible(false)
     * runs.
     */
    private var jobSellInfoLayout: RelativeLayout? = null
    private var ownerLayout: RelativeLayout? = null
    private var addressLayout: RelativeLayout? = null
    private var completeLabel: TextView? = null
    /**
     * The sell layout and the checking layout are switched by toggleJobCheckLayout, so only one of
     * them is visible after updateJobStatusUi.
     */
    private var jobSellLayout: RelativeLayout? = null
    private var jobCheckingLayout: RelativeLayout? = null
    private var jobCheckingIcon: ImageView? = null
    private var tradeCheckingLabel: TextView? = null
    private var tradeCheckingText: TextView? = null
    private var arrowIcon: ImageView? = null
    private var invoicesButton: Button? = null
    /**
     * These NMI views are set in bindHeaderViews. The NMI show and hide helpers use them without
     * null checks, so those helpers must run after binding.
     */
    private var nmiDetailLayout: RelativeLayout? = null
    private var nmiIcon: ImageView? = null
    private var nmiVerticalLine: View? = null
    /**
     * Backing list handed to DocumentAdapter. onItemClick indexes it with the adjusted list
     * position, which works because the document adapter is first in the composite.
     */
    private var uploadOptions: ArrayList<DocumentItem>? = null
    /**
     * Backing list for DeleteJobAdapter, created again on every setAdapters call.
     */
    private var deletableForms: ArrayList<DeleteAction>? = null
    private var headerSectionAdapter: ListHeaderAdapterWrapper? = null
    /**
     * Draws completedForms. It is created again by setAdapters and, when the composite holds a
     * single adapter, by getFormInstanceValues.
     */
    private var completedFormsAdapter: CompletedFormsAdapter? = null
    /**
     * Set when the delete confirmation is shown, so that dialogYes knows to run the delete. It is
     * cleared after the delete.
     */
    private var deleteConfirmPending = false
    /**
     * Remembers the last upload option chosen. When true, openReuploadList adds hide_takeMore to
     * the intent.
     */
    private var uploadedOnly = false
    /**
     * Current DocumentCursorAdapter for the grid. loadApiResonse casts it back to that type, so it
     * must be set by loadDocuments before a 158 reply arrives.
     */
    private var documentAdapter: SimpleCursorAdapter? = null
    /**
     * Cursor owned by this activity. loadDocuments closes the previous cursor before replacing it,
     * so only one documents cursor stays open.
     */
    private var documentCursor: Cursor? = null
    private var form: Form? = null
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts between those two
     * calls.
     */
    private val formInstanceReceiver = FormInstanceReceiver()

    /**
     * Request code 158 tags the reply. onSuccess and onError pass it on to the sub-document
     * branches of loadApiResonse and loadApiError.
     */
    private fun requestSubDocuments() {
        FormBayApi.getInstance().fetchSubDocuments(this, 158, formId, fType)
    }

    /**
     * Rows that CompletedFormsAdapter draws. Both loadInstanceData and getFormInstanceValues clear
     * and refill it, so whichever ran last decides what the list shows.
     */
    private val completedForms = ArrayList<LocalFormInstance>()
    /**
     * Scratch list for getFormInstanceValues. That method copies it into completedForms and sorts
     * the copy by instance id.
     */
    private val localFormInstances = ArrayList<LocalFormInstance>()
    /**
     * Inflates the header without attaching it (attachToRoot false) so that the ListView can own
     * it, binds its views, and adds it as a non-selectable header. That header shifts every
     * adapter position by one, which onItemClick corrects for.
     */
    private fun addListHeader() {
        val listView = listView
        val layoutInflater = layoutInflater
        val header = layoutInflater.inflate(R.layout.form_upload_header, listView, false) as ViewGroup
        bindHeaderViews(header)
        listView.addHeaderView(header, null, false)
        // refType 2 skips the local form-instance load here; any other value reads the
        // form_instances rows right away.
        if (refType != 2) {
            loadInstanceData()
        }
        // Wires the call and email buttons that are now in the view hierarchy to the support
        // actions.
        setupCallButtons()
    }

    /**
     * Reads this user's form_instances rows, ordered by instance_id. The selection is the set-id
     * clause built from formSetId followed by the username placeholder, and userName fills that
     * placeholder. Both loaders read the columns of this cursor by name.
     */
    private fun queryFormInstances(): Cursor {
        return dBAdapter!!.getCursor(
            "form_instances",
            arrayOf(
                "_id",
                "form_id",
                "name",
                "formset_id",
                "assignment",
                "user_values",
                "template",
                "status",
                "isConflicted",
                "conflicted_user_values",
                "instance_id",
                "validated",
                "is_enabled",
                "section_checked",
                "role_index"
            ),
            LongArrayUtils.longArrayToSqlOrString(formSetId, "formset_id").toString() + "username= ? ",
            arrayOf(userName),
            null, null, "instance_id"
        )
    }

    /**
     * Parses instdate with the shared format from DateFormats and formats it again with
     * getFormattedDate. It returns null when parsing fails, and the header date label then shows
     * no text.
     */
    private fun formatInstallDate(instdate: String): String? {
        val inputformatter = DateFormats.GetSimpleDateFormat()
        var _instdate: String? = null
        try {
            val dt = inputformatter.parse(instdate)
            _instdate = getFormattedDate(dt)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return _instdate
    }

    /**
     * Picks the job status panel from jobStatus. Every branch starts by showing the submit label
     * and complete layout, then shows either the checking layout (toggleJobCheckLayout(true)) or
     * the sell layout (false). Statuses 1, 3, 4, 5, 6, 10 and 12 use the sell layout, each with
     * its own pair of labels. Statuses 2, 7, 8, 9 and 11 use the checking layout. -1, 0 and any
     * unlisted value show the same green job-complete tick. Keep these cases in step with onClick,
     * which opens a screen for the same values.
     */
    private fun updateJobStatusUi() {
        setJobStatusViewsVisible(true)
        when (jobStatus) {
            -1, 0 -> {
                // Same content as the else branch: green tick and job-complete label, with the
                // invoices button, arrow and detail text hidden.
                toggleJobCheckLayout(true)
                jobCheckingIcon?.setImageResource(R.drawable.trade_tick)
                tradeCheckingLabel?.text = getString(R.string.lbl_job_complete)
                tradeCheckingLabel?.setTextColor(Color.parseColor("#0D796A"))
                invoicesButton?.visibility = View.GONE
                arrowIcon?.visibility = View.GONE
                tradeCheckingText?.visibility = View.GONE
            }

            // Only switches to the checking layout. The icon and texts already in that layout stay
            // as they were.
            2 -> toggleJobCheckLayout(true)
            3 -> {
                setJobLabels(getString(R.string.lbl_stc_approved), getString(R.string.lbl_sell_stc))
                toggleJobCheckLayout(false)
                // sell_approved background with a large semi-bold label and no colour argument.
                // Statuses 4, 5, 6 and 12 share this styling.
                completeLayout?.setBackgroundResource(R.color.sell_approved)
                formbayApplication.fontHelper.applyFont(
                    completeLabel,
                    TextSizeType.LARGE,
                    FontType.SEMI_BOLD
                )
            }

            7 -> {
                toggleJobCheckLayout(true)
                jobCheckingIcon?.setImageResource(R.drawable.trade_booked)
                tradeCheckingLabel?.setText(R.string.trade_booked)
                tradeCheckingText?.setText(R.string.lbl_fund_clear)
            }

            8 -> {
                toggleJobCheckLayout(true)
                jobCheckingIcon?.setImageResource(R.drawable.trade_tick)
                tradeCheckingLabel?.text = getString(R.string.lbl_stc_sold)
                // Turns off all-caps so that the sold label keeps its own casing. Status 8 is the
                // only case that makes the invoices button visible.
                tradeCheckingLabel?.isAllCaps = false
                tradeCheckingLabel?.setTextColor(Color.parseColor("#0D796A"))
                invoicesButton?.visibility = View.VISIBLE
                tradeCheckingText?.visibility = View.GONE
            }

            9 -> {
                toggleJobCheckLayout(true)
                // Makes the checking layout non-clickable until bindHeaderViews sets its click
                // listener again.
                jobCheckingLayout?.isClickable = false
                jobCheckingLayout?.setBackgroundResource(R.color.failed_by_cer)
                jobCheckingIcon?.setImageResource(R.drawable.trade_failed)
                tradeCheckingLabel?.text = getString(R.string.lbl_failed_by_cer_contact)
                tradeCheckingLabel?.setTextColor(Color.parseColor("#ffcc0000"))
                arrowIcon?.visibility = View.GONE
                tradeCheckingText?.visibility = View.GONE
                // Reverses the opening call: the submit label and complete layout are hidden and
                // the job sell info layout is shown instead.
                setJobStatusViewsVisible(false)
            }

            10 -> {
                setJobLabels(
                    getString(R.string.lbl_request_price),
                    getString(R.string.btn_request_price)
                )
                // Like status 1, uses the ready_to_complete background with white text; only the
                // labels differ.
                toggleJobCheckLayout(false)
                completeLayout?.setBackgroundResource(R.color.ready_to_complete)
                formbayApplication.fontHelper.applyFont(
                    completeLabel,
                    TextSizeType.LARGE,
                    FontType.SEMI_BOLD,
                    ColorType.WHITE
                )
            }

            11 -> {
                toggleJobCheckLayout(true)
                tradeCheckingLabel?.setText(R.string.lbl_processing_with_cer)
                tradeCheckingText?.setText(R.string.lbl_stc_pending_with_cer)
            }

            1 -> {
                setJobLabels(getString(R.string.lbl_job_submit), getString(R.string.submit))
                toggleJobCheckLayout(false)
                completeLayout?.setBackgroundResource(R.color.ready_to_complete)
                formbayApplication.fontHelper.applyFont(
                    completeLabel,
                    TextSizeType.LARGE,
                    FontType.SEMI_BOLD,
                    ColorType.WHITE
                )
            }

            // Statuses 4, 5 and 6 differ only in the text of the submit label.
            4 -> {
                setJobLabels(
                    getString(R.string.lbl_pre_approved_0_3_days),
                    getString(R.string.lbl_sell_stc)
                )
                toggleJobCheckLayout(false)
                completeLayout?.setBackgroundResource(R.color.sell_approved)
                formbayApplication.fontHelper.applyFont(
                    completeLabel,
                    TextSizeType.LARGE,
                    FontType.SEMI_BOLD
                )
            }

            5 -> {
                setJobLabels(
                    getString(R.string.lbl_pre_approved_3_7_days),
                    getString(R.string.lbl_sell_stc)
                )
                toggleJobCheckLayout(false)
                completeLayout?.setBackgroundResource(R.color.sell_approved)
                formbayApplication.fontHelper.applyFont(
                    completeLabel,
                    TextSizeType.LARGE,
                    FontType.SEMI_BOLD
                )
            }

            6 -> {
                setJobLabels(
                    getString(R.string.lbl_pre_approved_above_7_days),
                    getString(R.string.lbl_sell_stc)
                )
                toggleJobCheckLayout(false)
                completeLayout?.setBackgroundResource(R.color.sell_approved)
                formbayApplication.fontHelper.applyFont(
                    completeLabel,
                    TextSizeType.LARGE,
                    FontType.SEMI_BOLD
                )
            }

            // Same sell styling as statuses 3 to 6, with its own label text.
            12 -> {
                setJobLabels(
                    getString(R.string.lbl_sell_stc_special_price),
                    getString(R.string.lbl_sell_stc)
                )
                toggleJobCheckLayout(false)
                completeLayout?.setBackgroundResource(R.color.sell_approved)
                formbayApplication.fontHelper.applyFont(
                    completeLabel,
                    TextSizeType.LARGE,
                    FontType.SEMI_BOLD
                )
            }

            else -> {
                // Fallback for any status not listed. Its code is the same as the -1 and 0 branch.
                toggleJobCheckLayout(true)
                jobCheckingIcon?.setImageResource(R.drawable.trade_tick)
                tradeCheckingLabel?.text = getString(R.string.lbl_job_complete)
                tradeCheckingLabel?.setTextColor(Color.parseColor("#0D796A"))
                invoicesButton?.visibility = View.GONE
                arrowIcon?.visibility = View.GONE
                tradeCheckingText?.visibility = View.GONE
            }
        }
    }

    /**
     * true shows the checking layout and its splitter and hides the sell layout; false does the
     * reverse. The splitter is looked up on the activity and used without a null check, so it must
     * exist in the inflated hierarchy.
     */
    private fun toggleJobCheckLayout(toJobTradeFunction: Boolean) {
        if (toJobTradeFunction) {
            jobSellLayout?.visibility = View.GONE
            findViewById<View>(R.id.job_check_splitter).visibility = View.VISIBLE
            jobCheckingLayout?.visibility = View.VISIBLE
        } else {
            jobCheckingLayout?.visibility = View.GONE
            findViewById<View>(R.id.job_check_splitter).visibility = View.GONE
            jobSellLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * submitText goes on the label above the panel, and completeText goes on the label inside the
     * complete layout.
     */
    private fun setJobLabels(submitText: String, completeText: String) {
        submitJobLabel?.text = submitText
        completeLabel?.text = completeText
    }

    /**
     * Replaces the document cursor with this user's rows for formId whose doc_type_id is in the
     * listed set, newest first. It wraps the cursor in a DocumentCursorAdapter that puts each
     * photo_path into the cell's installer_photo view, and attaches it to the grid when the grid
     * is bound. Called at the end of every bindHeaderViews, so each header bind creates a new
     * cursor and a new adapter.
     */
    private fun loadDocuments() {
        // Closing first keeps a single open documents cursor; the old adapter is dropped along
        // with it.
        documentCursor?.close()
        documentCursor = dBAdapter!!.getCursor(
            "documents",
            arrayOf(
                "_id",
                "photo_path",
                "form_id",
                "doc_type_id",
                "user_name"
            ),
            "form_id=? and doc_type_id in (444,445,555,666,777,778,888) and user_name=?",
            arrayOf(formId.toString(), userName),
            "doc_type_id", null,
            "created desc",
            null
        )
        val docCursor = DocumentCursorAdapter(
            this,
            R.layout.document_view_cell,
            documentCursor,
            arrayOf("photo_path"),
            intArrayOf(R.id.installer_photo)
        )
        documentAdapter = docCursor
        // The grid stays null until bindHeaderViews has found it.
        if (documentGrid != null) {
            documentGrid!!.adapter = documentAdapter
        }
        // Runs the query again on the new cursor and redraws the grid.
        refreshDocumentAdapter()
        onDocumentsLoaded()
    }

    /**
     * Builds the equipment rows under equipment_view again, from Equipment rows whose server_id is
     * formId, with one view per row from EquipmentRowFactory. Calling removeAllViews first keeps
     * repeated calls from stacking duplicate rows. Any exception, including a missing
     * equipment_view, ends the method and adds no further rows.
     */
    private fun loadEquipment(view: View) {
        try {
            val equipmentRowFactory = EquipmentRowFactory(this)
            val layout = view.findViewById<LinearLayout>(R.id.equipment_view)
            layout.removeAllViews()
            val c = dBAdapter!!.db.query(
                "Equipment",
                null,
                "server_id=?",
                arrayOf(formId.toString()),
                null,
                null,
                null
            )
            // moveToFirst returns false on an empty result, so no rows are added and the layout
            // stays empty.
            if (c != null && c.moveToFirst()) {
                do {
                    val factory = equipmentRowFactory.addView(c, layout)
                    layout.addView(factory)
                } while (c.moveToNext())
            }
            c.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Reloads the enabled form instances into completedForms and refreshes both the row adapter
     * and the composite. Designer mode (instype 1) returns at once. Rows with is_enabled 0 are
     * skipped. completedFormsAdapter and mergeAdapter must already exist, so setAdapters has to
     * run before this method.
     */
    private fun getFormInstanceValues() {
        if (instype == 1) {
            return
        }
        localFormInstances.clear()
        // When the composite holds a single adapter it has no completed-forms section, because
        // setAdapters adds one only outside designer mode. A new adapter and header wrapper are
        // built here in that case.
        if (mergeAdapter!!.getAdapterCount() == 1) {
            completedFormsAdapter = CompletedFormsAdapter()
            headerSectionAdapter = ListHeaderAdapterWrapper(
                this, completedFormsAdapter!!, "Other Forms (Required)",
                R.layout.list_header_view, android.R.id.title
            )
        }
        val cursor = queryFormInstances()
        cursor.moveToFirst()
        while (cursor.isAfterLast == false) {
            val formSetId = cursor.getInt(cursor.getColumnIndex("formset_id"))
            // When no set ids are known, each row's formset_id is appended once (hasLong prevents
            // duplicates) and refType becomes 1. onResume then calls this method again on later
            // resumes.
            if (this@FormsUploadListActivity.formSetId == null || this@FormsUploadListActivity.formSetId!!.size == 0) {
                if (!LongArrayUtils.hasLong(this@FormsUploadListActivity.formSetId, formSetId.toLong())) {
                    this@FormsUploadListActivity.formSetId = LongArrayUtils.extendArray(
                        this@FormsUploadListActivity.formSetId, formSetId.toLong()
                    )
                }
                refType = 1
            }
            val formInstanceName = cursor.getString(cursor.getColumnIndex("name"))
            val formInstanceValues =
                cursor.getString(cursor.getColumnIndex("user_values"))
            val formInstanceAssignment =
                cursor.getString(cursor.getColumnIndex("assignment"))
            val formInstanceStructure =
                cursor.getString(cursor.getColumnIndex("template"))
            val formInstanceStatus =
                cursor.getInt(cursor.getColumnIndex("status"))
            // instance_id is read as an int and widened to Long.
            val iid = cursor.getInt(cursor.getColumnIndex("instance_id")).toLong()
            val isConflicted =
                cursor.getInt(cursor.getColumnIndex("isConflicted")) > 0
            val conflictedUserValues =
                cursor.getString(cursor.getColumnIndex("conflicted_user_values"))
            val validated =
                cursor.getInt(cursor.getColumnIndex("validated")) > 0
            val enabled = cursor.getInt(cursor.getColumnIndex("is_enabled")) > 0
            val sectionChecked =
                cursor.getString(cursor.getColumnIndex("section_checked"))
            val li = LocalFormInstance(
                formInstanceName, formInstanceStructure,
                formInstanceValues, formInstanceAssignment, formInstanceStatus,
                iid, isConflicted, conflictedUserValues, validated, enabled, sectionChecked
            )
            // roleIndex isn't read on this path, so these instances keep the default 0, which
            // openFormInstance then receives.
            li.formsetId = formSetId
            if (li.isEnabled) localFormInstances.add(li)
            cursor.moveToNext()
        }
        cursor.close()
        // completedForms is replaced by the copy and sorted through compareTo, which gives
        // ascending instance id.
        completedForms.clear()
        completedForms.addAll(localFormInstances)
        completedForms.sort()
        completedFormsAdapter!!.notifyDataSetChanged()
        mergeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Formats the date as an abbreviated weekday, a comma, then the unpadded day, abbreviated
     * month and four-digit year joined by hyphens. No Locale is passed, so the default locale
     * decides the names.
     */
    private fun getFormattedDate(d: Date): String {
        val date = d
        val cal = Calendar.getInstance()
        cal.time = date

        // Date format
        val sdf = SimpleDateFormat("EEE, d-MMM-yyyy")
        return sdf.format(date).toString()
    }

    /**
     * Pulling from the top reloads local instances, then fetches sub-documents and form sets
     * again. A pull from any other direction only disables pull-to-refresh.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction === SwipyRefreshLayoutDirection.TOP) {
            loadInstanceData()
            refreshData()
            refreshFormSet()
        } else {
            disablePullToRefresh()
        }
    }

    /**
     * Empty hook called after every document load.
     */
    private fun onDocumentsLoaded() {}

    private fun instTypeIsDesigner(): Boolean {
        return instype == 1
    }

    /**
     * Checks each piece for null because this can run before bindHeaderViews or loadDocuments has
     * set it. requery runs the documents query again on the current cursor.
     */
    private fun refreshDocumentAdapter() {
        if (documentAdapter != null) documentAdapter!!.notifyDataSetChanged()
        if (documentCursor != null) documentCursor!!.requery()
        if (documentGrid != null) documentGrid!!.invalidate()
    }

    /**
     * Sets the content view before any other view lookup, then sets up the title bar and header
     * labels.
     */
    private fun initLayout() {
        setContentView(R.layout.form_upload_layout)
        setupTitleBarUI()
        bindHeaderLabels()
    }

    /**
     * Writes the header text, built from fType, isveecs and formId, and the company name into the
     * title area. Each part is skipped when its source is null. Runs in onCreate and again in
     * every onStart.
     */
    private fun bindHeaderLabels() {
        txtformtypeFormid = findViewById(R.id.header_lbl)
        txtAgentName = findViewById(R.id.sub_header_lbl)
        if (fType != null) {
            txtformtypeFormid!!.text = FormHeaders.headerText(this, isveecs, fType!!, formId)
            formbayApplication.fontHelper.applyFont(
                txtformtypeFormid!!, TextSizeType.XX_EXTRA_LARGE,
                FontType.SEMI_BOLD, ColorType.WHITE
            )
        }
        if (company != null) {
            txtAgentName!!.text = company
            formbayApplication.fontHelper.applyFont(
                txtAgentName!!, TextSizeType.NORMAL,
                FontType.NORMAL, ColorType.WHITE
            )
        }
    }

    /**
     * Fills completedForms from form_instances, keeping only enabled rows and including
     * role_index, which getFormInstanceValues doesn't read. It notifies no adapter.
     */
    private fun loadInstanceData() {
        val cursor = queryFormInstances()
        completedForms.clear()
        cursor.moveToFirst()
        while (cursor.isAfterLast == false) {
            val formInstanceName = cursor.getString(cursor.getColumnIndex("name"))
            val formInstanceValues =
                cursor.getString(cursor.getColumnIndex("user_values"))
            val formInstanceStructure =
                cursor.getString(cursor.getColumnIndex("template"))
            val formInstanceAssignment =
                cursor.getString(cursor.getColumnIndex("assignment"))
            val formInstanceStatus =
                cursor.getInt(cursor.getColumnIndex("status"))
            val iid = cursor.getInt(cursor.getColumnIndex("instance_id")).toLong()
            val isConflicted =
                cursor.getInt(cursor.getColumnIndex("isConflicted")) > 0
            val conflictedUserValues =
                cursor.getString(cursor.getColumnIndex("conflicted_user_values"))
            val validated =
                cursor.getInt(cursor.getColumnIndex("validated")) > 0
            val enabled = cursor.getInt(cursor.getColumnIndex("is_enabled")) > 0
            val sectionChecked =
                cursor.getString(cursor.getColumnIndex("section_checked"))
            val roleIndex = cursor.getLong(cursor.getColumnIndex("role_index"))
            val li = LocalFormInstance(
                formInstanceName, formInstanceStructure,
                formInstanceValues, formInstanceAssignment, formInstanceStatus,
                iid, isConflicted, conflictedUserValues, validated, enabled, sectionChecked
            )
            li.roleIndex = roleIndex
            if (li.isEnabled) completedForms.add(li)
            cursor.moveToNext()
        }
        cursor.close()
    }

    /**
     * true shows the submit label and complete layout and hides the sell info layout and status
     * icon. false hides the first two and shows the sell info layout, leaving the status icon as
     * it was.
     */
    private fun setJobStatusViewsVisible(visible: Boolean) {
        if (visible) {
            submitJobLabel?.visibility = View.VISIBLE
            completeLayout?.visibility = View.VISIBLE
            jobSellInfoLayout?.visibility = View.GONE
            jobStatusIcon?.visibility = View.GONE
        } else {
            submitJobLabel?.visibility = View.GONE
            completeLayout?.visibility = View.GONE
            jobSellInfoLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Used by the status panel clicks and the invoices button. sendIntent adds the job extras and
     * the single-top flag before the activity starts.
     */
    private fun moveToTargetActivity(targetActivity: Class<*>) {
        val intent = Intent(this, targetActivity)
        sendIntent(intent)
        startActivity(intent)
    }

    /**
     * Calls FormData.reset, then loads the template, values, conflicted values and role index
     * through FormData.getInstance(isConflicted). It then starts Fb2SectionView with the same data
     * as extras. A JSONException during loading is only printed, and the screen still opens.
     */
    private fun openFormInstance(
        name: String?, template: String?, userValues: String?, assignment: String?,
        formInstanceId: Long, formInstanceStatus: Int, isConflicted: Boolean,
        conflictedUserValues: String?, section_checked: String?, roleindex: Long
    ) {
        try {
            FormData.reset()
            FormData.getInstance(isConflicted)!!.loadData(
                template, userValues,
                conflictedUserValues, roleindex
            )
        } catch (je: JSONException) {
            je.printStackTrace()
        }
        val intent = Intent(this, Fb2SectionView::class.java)
        intent.putExtra("name", name)
        intent.putExtra("template", template)
        intent.putExtra("user_values", userValues)
        intent.putExtra("assignment", assignment)
        intent.putExtra("conflicted_user_values", conflictedUserValues)
        intent.putExtra("isConflicted", isConflicted)
        intent.putExtra("section_checked", section_checked)
        intent.putExtra("userName", userName)
        intent.putExtra("forminstanceid", formInstanceId)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", fType)
        intent.putExtra("role_index", roleindex)
        intent.putExtra("forminstancestatus", formInstanceStatus)
        startActivity(intent)
    }

    /**
     * Opens the re-upload list with the job extras from sendIntentData. When the last option
     * chosen was uploaded-only, it adds hide_takeMore.
     */
    private fun openReuploadList() {
        val mIntent = Intent(this, FormsReuploadListActivity::class.java)
        sendIntentData(mIntent)
        if (uploadedOnly) {
            mIntent.putExtra("hide_takeMore", true)
        }
        startActivity(mIntent)
    }

    /**
     * Adds two steps to the base refresh: it clears the stop flags and, when the network is
     * available, asks for sub-documents with code 158.
     */
    override fun refreshData() {
        super.refreshData()
        resumeBackgroundTasks()
        if (isNetworkAvailable) {
            requestSubDocuments()
        }
    }

    /**
     * Clears both stop flags that onPause sets.
     */
    private fun resumeBackgroundTasks() {
        StopControl.setShouldStop(false)
        FormInstanceHandler.shouldStop = false
    }

    /**
     * Code 155 requests each form set's instances again. Code 158 with HTTP 401 deletes this job
     * locally and returns to the forms list. Any other 158 failure fetches the form sets again and
     * ends the pull-to-refresh spinner. The progress dialog is hidden for every code.
     */
    override fun loadApiError(method: Long, response: Response<*>?) {
        if (method == 155L) {
            refreshFormInstance()
        } else if (method == 158L) {
            if (response != null && response.code() == 401) {
                deleteFormLocally(formId, fType!!)
                moveToFormsListActivity()
            } else {
                refreshFormSet()
                pullToRefreshComplete()
            }
        }
        hideDialog()
    }

    /**
     * Stores the swipe layout; its listener is attached later in onResume. Fast scroll is turned
     * off and text filtering is turned on.
     */
    private fun pullToRefresh() {
        mPullRefreshListView = findViewById(R.id.swipe_refresh_layout)
        val listView = listView
        listView.setFastScrollEnabled(false)
        listView.isTextFilterEnabled = true
    }

    private fun setupCallButtons() {
        val callUs = findViewById<ImageButton>(R.id.call_btn)
        val emailButton = findViewById<ImageButton>(R.id.email_btn)
        callUs.setOnClickListener { callFormbaySupport() }
        emailButton.setOnClickListener { emailUs() }
    }

    /**
     * For instype 0 or 2, sends one refresh per id in formSetId. formSetId must be non-null here.
     */
    private fun refreshFormInstance() {
        if (instype == 0 || instype == 2) {
            for (id in formSetId!!) {
                FormBayApi.getInstance().SingleFormInstacesRefresh(this, formId, id)
            }
        }
    }

    /**
     * Requests the form sets with code 154 only when the network is available, at least one set id
     * is known, and instype is 0 or 2.
     */
    private fun refreshFormSet() {
        if (isNetworkAvailable) {
            if (formSetId != null && formSetId!!.size > 0) {
                if (instype == 0 || instype == 2) {
                    FormBayApi.getInstance().FetchIndividualFormset(this, 154, formSetId)
                }
            }
        }
    }

    /**
     * Copies the job's fields onto the intent and sets FLAG_ACTIVITY_SINGLE_TOP, so a copy of the
     * target already at the top of the task gets the intent through onNewIntent instead of a new
     * instance starting. Receivers must use the keys exactly as written here, including clinet_id.
     */
    private fun sendIntent(intent: Intent) {
        intent.putExtra("server_id", formId)
        intent.putExtra("ftype", fType)
        intent.putExtra("total_stc", totalStc)
        intent.putExtra("clinet_id", clientId)
        intent.putExtra("sell_job", jobStatus)
        intent.putExtra("approved_price", approvedPrice)
        intent.putExtra("job_sell_amount", jobSellAmount)
        intent.putExtra("trading_date", tradingDate)
        intent.putExtra("required_sub_doc_types", requiredSubDocTypes)
        intent.putExtra("company_name", company)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    }

    /**
     * Builds a new composite on each resume, in this order: the document options first, then the
     * completed-forms section under its header (outside designer mode), then the delete action
     * unless isDesignerOnly is set. onItemClick relies on this order when it indexes uploadOptions
     * by list position. fType must be non-null.
     */
    private fun setAdapters() {
        mergeAdapter = CompositeAdapter()
        uploadOptions = ArrayList()
        deletableForms = ArrayList()
        val documentAdapter = DocumentAdapter(this, uploadOptions!!)
        val deleteJobAdapter = DeleteJobAdapter(this, deletableForms!!, formId, fType!!)
        mergeAdapter!!.addAdapter(documentAdapter)
        val isDesigner = instype == 1
        if (!isDesigner) {
            completedFormsAdapter = CompletedFormsAdapter()
            headerSectionAdapter = ListHeaderAdapterWrapper(
                this, completedFormsAdapter!!, "ADDITIONAL DOCUMENTS",
                R.layout.list_header_view, android.R.id.title
            )
            mergeAdapter!!.addAdapter(headerSectionAdapter!!)
        }
        // The delete row appears only when the job isn't designer-only.
        if (!isDesignerOnly) mergeAdapter!!.addAdapter(deleteJobAdapter)
        setListAdapter(mergeAdapter)
        // Fills the new completed-forms section right away; designer mode has no such section.
        if (isDesigner == false) getFormInstanceValues()
    }

    /**
     * Shows the NMI layout only for a non-zero system mode. The vertical line is hidden in every
     * case.
     */
    private fun showNmiDetailLayout(systemMode: Int) {
        if (systemMode != 0) {
            nmiDetailLayout!!.visibility = View.VISIBLE
            nmiVerticalLine!!.visibility = View.GONE
        }
    }

    private fun hideNmiDetailLayout() {
        nmiDetailLayout!!.visibility = View.GONE
        nmiVerticalLine!!.visibility = View.GONE
    }

    /**
     * Opens a job edit screen with the form id, form type, designer-only flag and a constant True
     * extra. FLAG_ACTIVITY_SINGLE_TOP reuses a copy of the screen that is already at the top.
     */
    private fun openFormActivity(targetClass: Class<*>) {
        val intent = Intent(this, targetClass)
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", fType)
        intent.putExtra("True", true)
        intent.putExtra("is_designeronly", isDesignerOnly)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Binds every header view and fills it from the job fields: owner and signee, address, rating
     * with a unit chosen by form type, property and installation type, system mode, install date,
     * retailer and NMI. It also stores propertyType, installationType and systemModeForMail.
     * Everything runs inside one try, so an exception stops binding at that point with no message.
     * loadDocuments always runs afterwards. Called from addListHeader and bindListHeader, so texts
     * and listeners are set again on every call.
     */
    private fun bindHeaderViews(header: ViewGroup) {
        try {
            documentGrid = header.findViewById(R.id.document_layout)
            documentFrameLayout = header.findViewById(R.id.document_frame_layout)
            submitJobLabel = header.findViewById(R.id.lbl_submit_job)
            formbayApplication.fontHelper.applyFont(
                submitJobLabel!!, TextSizeType.NORMAL,
                FontType.NORMAL, ColorType.LIGHTBLACK
            )
            completeLayout = header.findViewById(R.id.btn_complete_layout)
            completeLabel = header.findViewById(R.id.lbl_complete)
            // The complete layout and the checking layout share onClick, which picks a screen from
            // jobStatus.
            completeLayout!!.setOnClickListener(this)
            ownerLayout = header.findViewById(R.id.owner_layout)
            ownerLayout!!.setOnClickListener {
                openFormActivity(
                    JobEditPropertyType::class.java
                )
            }
            addressLayout = header.findViewById(R.id.address_layout)
            addressLayout!!.setOnClickListener {
                openFormActivity(
                    JobEditInstallationAddress::class.java
                )
            }
            jobSellInfoLayout = header.findViewById(R.id.job_sell_info_layout)
            jobStatusLabel = header.findViewById(R.id.lbl_job_status)
            jobStatusIcon = header.findViewById(R.id.job_status_icon)
            jobSellLayout = header.findViewById(R.id.job_sell_layout)
            jobCheckingLayout = header.findViewById(R.id.Job_checking_layout)
            jobCheckingIcon = header.findViewById(R.id.img_job_checking)
            tradeCheckingLabel = header.findViewById(R.id.lbl_trade_checking)
            tradeCheckingText = header.findViewById(R.id.txt_trade_Checking)
            arrowIcon = header.findViewById(R.id.arrow_icon)
            invoicesButton = header.findViewById(R.id.btn_invoices)
            invoicesButton!!.setOnClickListener { moveToTargetActivity(StcStep4PaymentApproved::class.java) }
            val retailerLayout = header.findViewById<RelativeLayout>(R.id.retailer_layout)
            if (jobCheckingLayout != null) {
                jobCheckingLayout!!.setOnClickListener(this)
            }
            val jobInfoLbl = header.findViewById<TextView>(R.id.job_info_label)
            val ownerIcon = header.findViewById<ImageView>(R.id.owner_icon)
            val ownerLbl = header.findViewById<TextView>(R.id.owner_label)
            val txtOwnerName = header.findViewById<TextView>(R.id.txtOwnerName)
            val txtSigneeName = header.findViewById<TextView>(R.id.txtSigneeName)
            val installLbl = header.findViewById<TextView>(R.id.install_location_label)
            // addressType 1 shows the company icon and the signee line. Any other value shows the
            // owner icon and hides the signee line.
            if (addressType == 1) {
                ownerIcon.setImageResource(R.drawable.job_company_normal)
                txtSigneeName.visibility = View.VISIBLE
            } else {
                ownerIcon.setImageResource(R.drawable.job_owner_normal)
                txtSigneeName.visibility = View.GONE
            }
            ownerLbl.text = "System\nOwner"
            ownerLbl.gravity = Gravity.CENTER
            installLbl.text = "Install\nLocation"
            installLbl.gravity = Gravity.CENTER
            // The signee line is written only when both name and position are set; the two are
            // joined by two spaces.
            if (signeeName != null && signeePos != null) {
                txtSigneeName.text = "$signeeName  $signeePos"
            }
            txtOwnerName.text = ownerName
            btnCallOwner = header.findViewById(R.id.call_owner)
            val txtOwnerAddress = header.findViewById<TextView>(R.id.owner_address)
            val txtOwnerAddress1 = header.findViewById<TextView>(R.id.owner_address1)
            // The call button is shown only when the owner phone is non-null and not empty.
            if (ownerPhone != null && !ownerPhone!!.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                btnCallOwner!!.visibility = View.VISIBLE
            } else {
                btnCallOwner!!.visibility = View.GONE
            }
            // A trailing comma is added to address1 before it goes on the first address line.
            val _address1 = String.format("%s,", address1)
            txtOwnerAddress.text = _address1
            txtOwnerAddress1.text = address2
            btnsendMessageToOwner = header.findViewById(R.id.owner_comment)
            btnNavigateToOwnerAddressLayout = header.findViewById(R.id.viewaddress_owner)
            btnNavigateToOwnerAddressLayout!!.setOnClickListener { }
            val tvRating = header.findViewById<TextView>(R.id.tvRating)
            tvRating.text = ratedPowerValue.toString()
            val rating_watt_label = header.findViewById<TextView>(R.id.rating_watt_label)
            // The unit label defaults to kW in big text. Battery forms replace it with kWh and SWH
            // forms with L.
            val kw = HtmlCompat.fromHtml("<big>kW</big>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            val rating_kw = SpannableStringBuilder()
            rating_kw.append(kw)
            rating_watt_label.text = rating_kw
            val propertyTypeTxt = header.findViewById<TextView>(R.id.property_type)
            val propertyTypeImg = header.findViewById<ImageView>(R.id.property_type_icon)
            val installationTypeTxt = header.findViewById<TextView>(R.id.installation_type)
            val installationTypeImg = header.findViewById<ImageView>(R.id.installation_type_icon)
            val systemDetailLayout = header.findViewById<RelativeLayout>(R.id.system_detail_layout)
            val otherLayoutForService = header.findViewById<RelativeLayout>(R.id.other_layout_service)
            val otherDetailLayout = header.findViewById<RelativeLayout>(R.id.other_detail_layout)
            val propertyTypeTxtService = header.findViewById<TextView>(R.id.property_type_service)
            val propertyTypeImgService = header.findViewById<ImageView>(R.id.property_type_icon_service)
            nmiDetailLayout = header.findViewById(R.id.nmi_detail_layout)
            nmiVerticalLine = header.findViewById(R.id.nmi_vertical_line)
            nmiIcon = header.findViewById(R.id.nmi_icon)
            //--Property Type
            if (addressType == 1) {
                propertyTypeTxt.text = getString(R.string.lbl_commercial)
                propertyTypeTxtService.text = getString(R.string.lbl_commercial)
                propertyType = propertyTypeTxt.text.toString().trim { it <= ' ' }
                propertyTypeImg.setImageResource(R.drawable.highlights_commercial_normal)
                propertyTypeImgService.setImageResource(R.drawable.highlights_commercial_normal)
            } else {
                propertyTypeTxt.text = getString(R.string.lbl_residential)
                propertyTypeTxtService.text = getString(R.string.lbl_residential)
                propertyType = propertyTypeTxt.text.toString().trim { it <= ' ' }
                propertyTypeImg.setImageResource(R.drawable.highlights_residential_normal)
                propertyTypeImgService.setImageResource(R.drawable.highlights_residential_normal)
            }
            //--SystemMode
            val systemModeImg = header.findViewById<ImageView>(R.id.system_mode_icon)
            val systemModeLayout = header.findViewById<RelativeLayout>(R.id.system_mode_layout)
            val systemModeTxt = header.findViewById<TextView>(R.id.system_mode)
            systemModeTxt.gravity = Gravity.CENTER
            // Form types are compared with string resources, ignoring case. Only the PV form shows
            // the system mode layout: mode 0, mode 2 and every other value each map to their own
            // label, icon and mail text.
            if (fType.equals(getString(R.string.lbl_pv_form), ignoreCase = true)) {
                when (systemMode) {
                    0 -> {
                        systemModeTxt.text = getString(R.string.lbl_not_connected)
                        systemModeImg.setBackgroundResource(R.drawable.highlights_grid_off_normal)
                        systemModeForMail = getString(R.string.off_grid)
                        systemModeLayout.visibility = View.VISIBLE
                    }

                    2 -> {
                        systemModeTxt.text = getString(R.string.lbl_battery_connected)
                        systemModeImg.setBackgroundResource(R.drawable.highlights_grid_battery_normal)
                        systemModeForMail = getString(R.string.lbl_connected_with_battery)
                        systemModeLayout.visibility = View.VISIBLE
                    }

                    else -> {
                        systemModeTxt.text = getString(R.string.lbl_grid_connected)
                        systemModeImg.setBackgroundResource(R.drawable.job_equipment_nmi_normal)
                        systemModeForMail = getString(R.string.grid_connected_without_battery)
                        systemModeLayout.visibility = View.VISIBLE
                    }
                }
                //--Installation Type
                when (instTypeValue) {
                    0 -> {
                        installationTypeTxt.text = getString(R.string.lbl_first_time1)
                        installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                        installationTypeImg.setImageResource(R.drawable.highlights_pv_new)
                    }

                    1 -> {
                        installationTypeTxt.text = getString(R.string.lbl_additional)
                        installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                        installationTypeImg.setImageResource(R.drawable.highlights_pv_additional)
                    }

                    2 -> {
                        installationTypeTxt.text = getString(R.string.replacement)
                        installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                        installationTypeImg.setImageResource(R.drawable.highlights_pv_replacement)
                    }

                    3 -> {
                        installationTypeTxt.text = getString(R.string.extension)
                        installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                        installationTypeImg.setImageResource(R.drawable.highlights_pv_extension)
                    }
                }
            } else {
                if (fType.equals(getString(R.string.lbl_battery_form), ignoreCase = true)) {
                    systemModeLayout.visibility = View.GONE
                    val kwh = HtmlCompat.fromHtml("<big>kWh</big>", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    val rating_kwh = SpannableStringBuilder()
                    rating_kwh.append(kwh)
                    rating_watt_label.text = rating_kwh
                    //--Installation Type
                    when (instTypeValue) {
                        0 -> {
                            installationTypeTxt.text = getString(R.string.lbl_first_time1)
                            installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                            installationTypeImg.setImageResource(R.drawable.highlights_btr_new)
                        }

                        1 -> {
                            installationTypeTxt.text = getString(R.string.lbl_additional_systems)
                            installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                            installationTypeImg.setImageResource(R.drawable.highlights_btr_additional)
                        }

                        2 -> {
                            installationTypeTxt.text = getString(R.string.replacement)
                            installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                            installationTypeImg.setImageResource(R.drawable.highlights_btr_replacement)
                        }
                    }
                } else {
                    if (fType.equals(getString(R.string.lbl_swh_form), ignoreCase = true)) {
                        systemModeLayout.visibility = View.GONE
                        val kwh = HtmlCompat.fromHtml("<big>L</big>", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        val rating_kwh = SpannableStringBuilder()
                        rating_kwh.append(kwh)
                        rating_watt_label.text = rating_kwh
                        //--Installation Type
                        when (purposeValue) {
                            1 -> {
                                installationTypeTxt.text = getString(R.string.lbl_first_time1)
                                installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                                installationTypeImg.setImageResource(R.drawable.highlights_swh_new)
                            }

                            2 -> {
                                installationTypeTxt.text = getString(R.string.replacement)
                                installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                                installationTypeImg.setImageResource(R.drawable.highlights_swh_replacement)
                            }

                            3 -> {
                                installationTypeTxt.text = getString(R.string.replacement)
                                installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                                installationTypeImg.setImageResource(R.drawable.highlights_swh_replacement)
                            }

                            4 -> {
                                installationTypeTxt.text = getString(R.string.lbl_first_time1)
                                installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                                installationTypeImg.setImageResource(R.drawable.highlights_swh_new)
                            }

                            5 -> {
                                installationTypeTxt.text = getString(R.string.replacement)
                                installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                                installationTypeImg.setImageResource(R.drawable.highlights_swh_replacement)
                            }

                            6 -> {
                                installationTypeTxt.text = getString(R.string.Additional_other)
                                installationType = installationTypeTxt.text.toString().trim { it <= ' ' }
                                installationTypeImg.setImageResource(R.drawable.highlights_swh_additional)
                            }
                        }
                    } else if (fType.equals("service", ignoreCase = true)) {
                        otherDetailLayout?.visibility = View.INVISIBLE
                        systemDetailLayout?.visibility = View.GONE
                        otherLayoutForService?.visibility = View.VISIBLE
                    } else {
                        // Any other form type clears installationType.
                        installationType = ""
                    }
                }
            }
            //--Date_Header
            val headerDateLabel = header.findViewById<TextView>(R.id.date_header_label)
            // A null instDate and an unparsable one both leave the date label with no text.
            val createDateText = if (instDate != null) formatInstallDate(instDate!!) else null
            headerDateLabel.text = createDateText
            setupRetailerLayout(header)
            retailerLayout.setOnClickListener(this)
            retailerLayout.setOnClickListener { openFormActivity(DialogEditAllocatedBy::class.java) }
            val nmiText = header.findViewById<TextView>(R.id.nmiText)
            // Sets the NMI text by systemMode. 0 shows the not-available text and hides the NMI
            // layout. 1 shows N/A for a null or empty nmi, and reveals the layout only when nmi
            // has text. 2 shows the layout in both cases. Any other mode leaves nmiText unchanged.
            when (systemMode) {
                0 -> {
                    nmiText.text = getString(R.string.nmi_not_available)
                    hideNmiDetailLayout()
                }

                1 -> {
                    if (nmi == null ||
                        nmi!!.length == 0
                    ) {
                        nmiText.text = "N/A"
                    } else {
                        nmiText.text = nmi
                        showNmiDetailLayout(systemMode)
                    }
                }

                2 -> {
                    if (nmi == null ||
                        nmi!!.length == 0
                    ) {
                        nmiText.text = "N/A"
                    } else {
                        nmiText.text = nmi
                    }
                    showNmiDetailLayout(systemMode)
                }
            }
            formbayApplication.fontHelper.applyFont(
                jobInfoLbl, TextSizeType.LARGE,
                FontType.SEMI_BOLD, ColorType.FORM_DETAIL_HEADER_COLOR
            )
            formbayApplication.fontHelper.applyFont(
                ownerLbl, TextSizeType.SMALL,
                FontType.SEMI_BOLD, ColorType.FORM_DETAIL_INSTALL_LOCATION_COLOR
            )
            formbayApplication.fontHelper.applyFont(
                installLbl, TextSizeType.SMALL,
                FontType.SEMI_BOLD, ColorType.FORM_DETAIL_INSTALL_LOCATION_COLOR
            )
            formbayApplication.fontHelper.applyFont(
                txtOwnerName, TextSizeType.NORMAL,
                FontType.SEMI_BOLD, ColorType.FORMDETAIL_OWNER_DETAIL_COLOR
            )
            formbayApplication.fontHelper.applyFont(
                txtSigneeName, TextSizeType.MEDIUM,
                FontType.NORMAL, ColorType.FORMDETAIL_OWNER_DETAIL_COLOR
            )
            formbayApplication.fontHelper.applyFont(
                txtOwnerAddress, TextSizeType.LARGE,
                FontType.SEMI_BOLD, ColorType.FORMDETAIL_OWNER_DETAIL_COLOR
            )
            formbayApplication.fontHelper.applyFont(
                txtOwnerAddress1, TextSizeType.LARGE,
                FontType.NORMAL, ColorType.FORMDETAIL_OWNER_DETAIL_COLOR
            )
        } catch (ex: Exception) {
        }
        // Runs even after an exception above, so the document grid is built again on every header
        // bind.
        loadDocuments()
    }

    /**
     * Maps instype 0, 1 and 2 to the strings 0, 1 and 2 in documentTypeDesigner. Any other value
     * gives 0.
     */
    private fun updateInstTypeVariable() {
        var docTypeInstValue: String? = "0"
        when (instype) {
            0 -> docTypeInstValue = "0"
            1 -> docTypeInstValue = "1"
            2 -> docTypeInstValue = "2"
        }
        documentTypeDesigner = docTypeInstValue
    }

    /**
     * Finds the header already added to the list by its formDetailHeader id, then binds it and its
     * equipment rows again. The cast throws if that view isn't present, so addListHeader must have
     * run first.
     */
    private fun bindListHeader() {
        val listView = listView
        listView.setSelector(R.drawable.list_drawer_selector)
        listView.findViewById<View>(R.id.formDetailHeader)
        val summaryView = listView.findViewById<View>(R.id.formDetailHeader) as ViewGroup
        bindHeaderViews(summaryView)
        loadEquipment(summaryView)
    }

    /**
     * One form_instances row as shown in the completed-forms list. The constructor takes the
     * columns in the order both loaders pass them; formsetId and roleIndex are set after
     * construction.
     */
    private class LocalFormInstance(
        val name: String?,
        val formInstanceStructure: String?,
        val formInstanceValues: String?,
        val formInstanceAssignment: String?,
        val status: Int,
        val formInstanceId: Long,
        val isConflicted: Boolean,
        val formConflictedValues: String?,
        val isValidated: Boolean,
        val isEnabled: Boolean,
        val formSectionCompleted: String?
    ) :
        Comparable<LocalFormInstance> {
        var formsetId = 0
        var roleIndex: Long = 0
        /**
         * Orders instances by instance id through subtraction. For example, ids 12 and 7 give 5,
         * so 12 sorts after 7.
         */
        override fun compareTo(other: LocalFormInstance): Int {
            return (formInstanceId - other.formInstanceId).toInt()
        }

        /**
         * Two instances are equal only when they share a non-zero instance id. An instance with id
         * 0 is unequal to every instance, itself included.
         */
        override fun equals(o: Any?): Boolean {
            return (formInstanceId != 0L && formInstanceId == (o as LocalFormInstance?)!!.formInstanceId)
        }

        /**
         * Debug text that reports whether values exist, along with the name and id.
         */
        override fun toString(): String {
            return ("FormInstanceLocal [formInstanceData exists="
                + (formInstanceValues != null) + ", formInstanceName="
                + name + ", formInstanceId="
                + formInstanceId + "]")
        }
    }

    /**
     * Draws completedForms. getItem returns the LocalFormInstance itself, which is how onItemClick
     * recognises a form row in the composite. Every item id is 0.
     */
    private inner class CompletedFormsAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return completedForms.size
        }

        override fun getItem(position: Int): Any {
            return completedForms[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        @SuppressLint("ResourceAsColor")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new row is inflated on every call; convertView isn't reused.
            val retailersView = layoutInflater.inflate(R.layout.completed_form_instance_list_view, null)
            val localFormInstance = completedForms[position]
            val parentLayout = retailersView.findViewById<RelativeLayout>(R.id.parent_layout)
            val title = retailersView.findViewById<TextView>(R.id.form_instance_name)
            title.text = localFormInstance.name
            formbayApplication.fontHelper.applyFont(
                title, TextSizeType.LARGE,
                FontType.SEMI_BOLD, ColorType.FORM_DETAIL_HEADER_COLOR
            )
            val clickableView = retailersView.findViewById<RelativeLayout>(R.id.clickable_view)
            val indicator1 = retailersView.findViewById<ImageView>(android.R.id.icon1)
            val indicator2 = retailersView.findViewById<ImageView>(android.R.id.icon2)
            indicator1.visibility = View.GONE
            val indicator = retailersView.findViewById<ImageView>(android.R.id.icon)
            indicator.setImageResource(R.drawable.othericon)
            val progressBar =
                retailersView.findViewById<ProgressBar>(R.id.form_status_progressbar)
            val formStatus =
                retailersView.findViewById<TextView>(R.id.form_status_message)
            formbayApplication.fontHelper.applyFont(
                formStatus, TextSizeType.MEDIUM,
                FontType.NORMAL, ColorType.FIELDS_COLOR
            )
            progressBar.visibility = View.GONE
            // showCheckMark marks the done state (status above 5). The two overrides below leave
            // that state untouched.
            var showCheckMark = false
            var buildStatusMessage = ""
            // Base styling by status: 0 is queued with a spinner; 1 has a spinner and no text; 2
            // couldn't load; 4 is yellow and required, with the text only outside designer mode; 5
            // is green in progress; above 5 is green and done. Status 3 and negative statuses get
            // no base styling.
            if (localFormInstance.status == 0) {
                progressBar.visibility = View.VISIBLE
                clickableView.setBackgroundResource(R.color.white)
                buildStatusMessage = "Queue"
            } else if (localFormInstance.status == 1) {
                progressBar.visibility = View.VISIBLE
                clickableView.setBackgroundResource(R.color.white)
            } else if (localFormInstance.status == 2) {
                progressBar.visibility = View.GONE
                clickableView.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                buildStatusMessage = "Couldn't load"
            } else if (localFormInstance.status == 4) {
                if (instTypeIsDesigner() == false) {
                    buildStatusMessage = "Required"
                }
                progressBar.visibility = View.GONE
                clickableView.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                parentLayout.setBackgroundResource(R.color.yellow)
                formStatus.setTextColor(ContextCompat.getColor(this@FormsUploadListActivity, R.color.yellow))
                indicator2.visibility = View.INVISIBLE
                indicator1.visibility = View.VISIBLE
                indicator1.setImageResource(R.drawable.form_detail_arrow)
            } else if (localFormInstance.status == 5) {
                progressBar.visibility = View.GONE
                clickableView.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                parentLayout.setBackgroundResource(R.color.dark_green)
                formStatus.setTextColor(ContextCompat.getColor(this@FormsUploadListActivity, R.color.light_green))
                indicator2.visibility = View.INVISIBLE
                indicator1.visibility = View.VISIBLE
                indicator2.setImageResource(R.drawable.blue_checkmark)
                buildStatusMessage = "In-Progress"
            } else if (localFormInstance.status > 5) {
                progressBar.visibility = View.GONE
                clickableView.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                indicator2.visibility = View.INVISIBLE
                indicator1.visibility = View.VISIBLE
                indicator2.setImageResource(R.drawable.blue_checkmark)
                formStatus.setTextColor(ContextCompat.getColor(this@FormsUploadListActivity, R.color.light_green))
                parentLayout.setBackgroundResource(R.color.dark_green)
                buildStatusMessage = "Done"
                showCheckMark = true
            }
            // Overrides for rows that aren't done. Unvalidated rows above status 1 become
            // Mandatory with a red star, then conflicted rows become Conflicted. Because
            // Conflicted is applied second, a status 4 row that is both unvalidated and conflicted
            // ends up showing Conflicted.
            if (!showCheckMark && !localFormInstance.isValidated && localFormInstance.status > 1) {
                progressBar.visibility = View.GONE
                clickableView.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                indicator2.visibility = View.VISIBLE
                indicator1.visibility = View.INVISIBLE
                indicator2.setImageResource(R.drawable.star_red)
                formStatus.setTextColor(ContextCompat.getColor(this@FormsUploadListActivity, R.color.yellow))
                buildStatusMessage = "Mandatory"
            }
            if (!showCheckMark && localFormInstance.isConflicted) {
                progressBar.visibility = View.GONE
                clickableView.setBackgroundResource(R.drawable.ripple_btn_transparent_color)
                indicator2.visibility = View.VISIBLE
                indicator1.visibility = View.INVISIBLE
                indicator2.setImageResource(R.drawable.warning_red)
                buildStatusMessage = "Conflicted"
            }
            formStatus.text = buildStatusMessage
            return retailersView
        }
    }

    /**
     * Forwards to compressImage; caputredImageView must not be null.
     */
    override fun applyImageCompression(capturedImagePath: String?, caputredImageView: SelectableRoundedImageView?) {
        compressImage(capturedImagePath, caputredImageView!!)
    }

    /**
     * The order matters: the layout must exist before the list header is added, and the header
     * views must be bound before updateJobStatusUi styles them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
        window.decorView.setBackgroundColor(Color.WHITE)
        addListHeader()
        updateInstTypeVariable()
        pullToRefresh()
        helpDeskAlertRequest()
        getSupportEmailFromPrefs()
        updateJobStatusUi()
        form = Form()
    }

    /**
     * Applies the header labels again each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        bindHeaderLabels()
    }

    /**
     * Shared by the complete layout and the checking layout. It opens the job-sell screen for the
     * current jobStatus, with job extras added by sendIntent. Statuses 4, 5, 6 and 12 share one
     * screen; -1, 0 and unlisted values do nothing.
     */
    override fun onClick(v: View?) {
        when (jobStatus) {
            1 -> moveToTargetActivity(StcSubmitForAudit::class.java)
            2 -> moveToTargetActivity(StcFormbayChecking::class.java)
            3 -> moveToTargetActivity(StcStep1SellApproved::class.java)
            4, 5, 6, 12 -> moveToTargetActivity(StcSellPreApproved::class.java)
            7 -> moveToTargetActivity(StcStep3TradeBooked::class.java)
            8 -> moveToTargetActivity(StcStep4PaymentApproved::class.java)
            9 -> moveToTargetActivity(StcFailedToSubmit::class.java)
            10 -> moveToTargetActivity(RequestPriceActivity::class.java)
            11 -> moveToTargetActivity(StcCERProcessing::class.java)
            else -> {
            }
        }
    }

    /**
     * Each resume fetches sub-documents again, builds new adapters and binds the header again,
     * then requests form sets and registers the receiver. The receiver registered here is
     * unregistered in onPause, so those two calls must stay paired.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        setAdapters()
        // refreshData already does this; it runs again here after setAdapters.
        resumeBackgroundTasks()
        bindListHeader()
        refreshFormSet()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            formInstanceReceiver,
            IntentFilter("form_instance_data_changed")
        )
        // When refType is 1, set by the receiver or by getFormInstanceValues after it finds set
        // ids, the instances are loaded once more outside designer mode.
        if (refType == 1 && instype != 1) getFormInstanceValues()
        mPullRefreshListView?.setOnRefreshListener(this)
    }

    /**
     * Unregisters the receiver and sets both stop flags, which resumeBackgroundTasks clears again.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(formInstanceReceiver)
        StopControl.setShouldStop(true)
        FormInstanceHandler.shouldStop = true
    }

    /**
     * Passes failures to loadApiError by request code.
     */
    override fun onError(response: Response<*>?, method: Long) {
        loadApiError(method, response)
    }

    /**
     * Handles the request codes here before the base class sees the reply.
     */
    @Throws(JSONException::class)
    override fun onSuccess(response: Response<*>?, method: Long) {
        loadApiResonse(method)
        super.onSuccess(response, method)
    }

    /**
     * Code 155 requests each set's instances again. Code 158 ends the refresh spinner, binds the
     * header again (which builds a new document cursor), requests form sets, restyles the status
     * panel, and shows the document frame only when the cursor has rows. The cast needs
     * documentAdapter to have been set by loadDocuments.
     */
    override fun loadApiResonse(method: Long) {
        if (method == 155L) {
            refreshFormInstance()
        } else if (method == 158L) {
            pullToRefreshComplete()
            bindListHeader()
            refreshFormSet()
            updateJobStatusUi()
            refreshDocumentAdapter()
            if ((documentAdapter as DocumentCursorAdapter).count > 0) {
                if (documentFrameLayout != null) documentFrameLayout!!.visibility = View.VISIBLE
            } else {
                if (documentFrameLayout != null) documentFrameLayout!!.visibility = View.GONE
            }
        }
        super.loadApiResonse(method)
    }

    /**
     * Handles taps on the composite list. restrictedToCapture can block any tap. The item type
     * decides the action: document option, attachment, form instance or delete action.
     */
    @SuppressLint("DefaultLocale")
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        var pos = position
        // Position 0 is the list header added in addListHeader, so composite item 0 sits at list
        // position 1.
        pos--
        if (restrictedToCapture()) return
        if (mergeAdapter!!.getItem(pos) is DocumentItem) {
            // Indexes uploadOptions directly, which is valid only because the document adapter is
            // first in the composite.
            val options = DocumentItem::class.java.cast(uploadOptions!![pos])
            // Option 1 opens the re-upload list in uploaded-only mode, 3 opens it in re-upload
            // mode, 2 re-uploads everything and 4 opens the form. completeFormProcess is cleared
            // for options 1, 3 and 4.
            when (options!!.id) {
                1 -> {
                    this.uploadedOnly = true
                    headerValue = "Uploaded Documents"
                    openReuploadList()
                    completeFormProcess = false
                }

                2 -> reUploadAll()
                3 -> {
                    uploadedOnly = false
                    completeFormProcess = false
                    headerValue = "Re-Upload"
                    openReuploadList()
                }

                4 -> {
                    completeFormProcess = false
                    moveToForm(formId, fType!!, true)
                }

                else -> {
                }
            }
        } else if (mergeAdapter!!.getItem(pos) is AttachmentList) {
            val attachment = AttachmentList::class.java.cast(
                mergeAdapter!!.getItem(pos)
            )
            // Only attachment option 1 does anything: it launches the documents list.
            when (attachment!!.optionId) {
                1 -> launchDocumentsList(launchAttachment())
                else -> {
                }
            }
        } else if (mergeAdapter!!.getItem(pos) is LocalFormInstance) {
            val _localFormInstance = LocalFormInstance::class.java.cast(mergeAdapter!!.getItem(pos))
            // Only instances at status 4 or above open, and they need both a template and values.
            // A status 6 instance that lacks either shows a closed toast instead.
            if (_localFormInstance!!.status >= 4) {
                if (_localFormInstance!!.formInstanceStructure != null && _localFormInstance!!.formInstanceValues != null) {
                    openFormInstance(
                        _localFormInstance!!.name.toString(), _localFormInstance!!.formInstanceStructure,
                        _localFormInstance!!.formInstanceValues,
                        _localFormInstance!!.formInstanceAssignment.toString(),
                        _localFormInstance!!.formInstanceId,
                        _localFormInstance!!.status,
                        _localFormInstance!!.isConflicted,
                        _localFormInstance!!.formConflictedValues.toString(),
                        _localFormInstance!!.formSectionCompleted.toString(),
                        _localFormInstance!!.roleIndex
                    )
                } else if (_localFormInstance!!.status == 6) {
                    Toast.makeText(this, "Form has been closed", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (mergeAdapter!!.getItem(pos) is DeleteAction) {
            deleteConfirmPending = true
            // Upper-cases the type followed by the id for the prompt; for example, fType pv with
            // formId 123 gives PV123.
            val _fType = (fType + formId).uppercase(Locale.getDefault())
            val message = ("Do you really want to delete data \nfor "
                + _fType
                + "?\nAll documents,photos and serials will be removed from your device and cannot be retrieved once deleted")
            dialogUtility().showSingleChoiceAlert(
                this, "Confirm Delete", message,
                "Delete"
            )
        }
    }

    /**
     * A pending order alert takes priority and is only dismissed. Otherwise a pending delete
     * removes the job, closes the prompt, shows the follow-up dialog and clears the flag.
     */
    override fun dialogYes() {
        if (isOrerAlert) {
            isOrerAlert = false
            dialogNo()
        } else if (deleteConfirmPending) {
            deleteForm(formId, fType)
            dialogNo()
            dialogUtility().showFbDialog(this)
            deleteConfirmPending = false
        }
    }

    /**
     * When the screen was reached from a job-sell flow, back goes to the forms list; otherwise the
     * base back handling runs.
     */
    override fun onBackPress() {
        if (isNavigatedFromJobSell) {
            moveToFormsListActivity()
        } else {
            super.onBackPress()
        }
    }

    /**
     * Reacts to form_instance_data_changed broadcasts while the screen is resumed. If the refresh
     * extra equals refresh, ignoring case, it reloads instances outside designer mode and stops
     * there. Otherwise, a formid that matches this job, or a positive formsetid already in
     * formSetId outside designer mode, sets refType to 1 and reloads.
     */
    inner class FormInstanceReceiver : BroadcastReceiver() {
        override fun onReceive(arg0: Context, intent: Intent) {
            val message = intent.getIntExtra("formid", -1)
            val setId = intent.getLongExtra("formsetid", -1)
            val refresh = intent.getStringExtra("refresh")
            if (refresh != null && refresh.equals("refresh", ignoreCase = true) && instype != 1) {
                getFormInstanceValues()
                return
            }
            // && binds tighter than ||, so a matching formid passes this check even in designer
            // mode. getFormInstanceValues itself still returns early for instype 1.
            if (message > 0 && message == formId || setId > 0 && LongArrayUtils.hasLong(
                    formSetId, setId
                ) && instype != 1
            ) {
                // Appends setId only when it isn't already listed.
                if (!LongArrayUtils.hasLong(formSetId, setId)) {
                    formSetId = LongArrayUtils.extendArray(formSetId, setId)
                }
                refType = 1
                getFormInstanceValues()
            }
        }
    }

    companion object
}
