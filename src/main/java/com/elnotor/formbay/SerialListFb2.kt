/*
 * Shows an editable list of serial numbers for one form field and hands the final list back to the
 * calling screen as a JSON array. The list starts from a JSON string passed in the intent or kept
 * in saved state. It can be changed by a barcode scanner activity, by an add/edit dialog, or by a
 * confirmed delete. Every change goes into the shared serials list that the adapter wraps, and the
 * list view is then invalidated. Leaving with back returns the list together with the field and
 * form-instance ids that came in.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.formbay.materialdesign.floatingActionButton.FloatingActionButton1
import com.formbay.materialdesign.floatingActionButton.FloatingActionsMenu1
import com.formbay.materialdesign.views.ButtonFlat
import com.formbay.materialdesign.widgets.SelectableRoundedImageView
import com.elnotor.formbay.barcodeScanner.BarcodeScannerActivity
import com.elnotor.formbay.barcodeScanner.BaseScannerActivity
import com.elnotor.formbay.utilties.TextStyler.ColorType
import com.elnotor.formbay.utilties.TextStyler.FontType
import com.elnotor.formbay.utilties.TextStyler.TextSizeType
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.ImageScaleType

import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException

/**
 * Activity that owns the serials list and acts as the click listener for the edit and barcode
 * icons in each row.
 */
class SerialListFb2 : BaseListActivity(), View.OnClickListener {
    /**
     * Wraps the same list object as serials, so changes to serials appear once the adapter is
     * notified.
     */
    private var adapter: SerialAdapter? = null
    private var actionsMenu: FloatingActionsMenu1? = null
    /**
     * Comes from the intent, defaults to -1, and is only passed back in the back-press result.
     */
    private var formInstanceId: Long = 0
    private var headerIcon: ImageButton? = null
    private var divider: View? = null
    private var fieldId = 0
    private var fieldName: String? = null
    /**
     * Holds the serials with no duplicates; it is null until loadSerials runs in onCreate. After a
     * scan it is replaced with the scanner's list.
     */
    private var serials: MutableList<String>? = null
    private var formTitle: String? = null
    /**
     * JSON array text taken from the intent, or from saved state when the activity is recreated.
     */
    private var fb2Values: String? = null
    /**
     * Holds the adapter's row count as of the last refreshSerialCount call.
     */
    private var serialCount = 0
    private var formId = 0
    private var formType: String? = null

    /**
     * Caches a row's views in the row's tag, so a recycled row skips findViewById.
     */
    private class SerialHolderView {
        var serialTextView: TextView? = null
        var edit: ImageView? = null
        var delete: ImageView? = null
    }

    /**
     * ArrayAdapter over the given list that draws one row per serial, with edit and delete icons.
     */
    inner class SerialAdapter(objects: List<String>) : ArrayAdapter<String>(
        this@SerialListFb2, R.layout.document_list_item_serials_temp, objects
    ) {
        init {
            initImageOptions()
        }

        private fun initImageOptions() {
            try {
                DisplayImageOptions
                    .Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .resetViewBeforeLoading(false)
                    .showStubImage(R.drawable.no_photo)
                    .showImageForEmptyUri(R.drawable.no_photo)
                    .showImageOnFail(R.drawable.no_photo)
                    .showImageOnLoading(R.drawable.no_photo)
                    .build()
            } catch (_: Exception) {
                // Ignored.
            }
        }

        /**
         * Inflates with a null parent, hence the lint suppression. Row views are recycled, so only
         * the data binding below runs on every call.
         */
        @SuppressLint("InflateParams")
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            var convertView: View? = convertView
            val holder: SerialHolderView
            if (convertView == null) {
                val layoutInflater = LayoutInflater.from(this@SerialListFb2)
                convertView = layoutInflater.inflate(R.layout.document_list_item_serials_fb2, null)
                holder = SerialHolderView()
                holder.serialTextView = convertView!!.findViewById(android.R.id.text1)
                formbayApplication
                    .fontHelper
                    .applyFont(
                        holder.serialTextView!!,
                        TextSizeType.SMALL,
                        FontType.NORMAL
                    )
                val barcodeImg = convertView.findViewById<ImageView>(android.R.id.icon)
                // The barcode icon routes to the activity's onClick, which returns early only for
                // a SelectableRoundedImageView with the icon id.
                barcodeImg.setOnClickListener(this@SerialListFb2)
                barcodeImg.setImageResource(R.drawable.barcode_side_image)
                holder.edit = convertView.findViewById<ImageView>(android.R.id.icon1)
                val delete = convertView.findViewById<ImageView>(android.R.id.icon2)
                holder.edit!!.setOnClickListener(this@SerialListFb2)
                holder.edit!!.visibility = View.VISIBLE
                delete.visibility = View.VISIBLE
                holder.delete = delete
                convertView.tag = holder
            } else {
                holder = convertView.tag as SerialHolderView
            }
            // The tags are reset on every bind because a recycled row may still carry a previous
            // position's serial. onClick and onDeleteClick read the serial back from the tag.
            val serial = getItem(position)
            holder.serialTextView!!.text = serial
            holder.delete!!.tag = serial
            holder.edit!!.tag = serial
            return convertView!!
        }
    }

    /**
     * Sets up the floating menu with a scan action and a manual-add action; each one collapses the
     * menu before acting.
     */
    private fun setupFloatingActions() {
        actionsMenu = findViewById<View>(R.id.multiple_actions_left) as FloatingActionsMenu1
        val captureBtn = findViewById<View>(R.id.capture_serial) as FloatingActionButton1
        val addManuallyBtn = findViewById<View>(R.id.add_manually_button) as FloatingActionButton1
        captureBtn.setIcon(R.drawable.barcode_icon_white)
        addManuallyBtn.setIcon(R.drawable.plus_icon1)
        captureBtn.setOnClickListener { onCaptureSerialClick(it) }
        addManuallyBtn.setOnClickListener { onAddManuallyClick(it) }
        actionsMenu!!.visibility = View.VISIBLE
    }

    private fun onCaptureSerialClick(view: View) {
        actionsMenu!!.collapse()
        startBarcodeScanner()
    }

    private fun onAddManuallyClick(view: View) {
        actionsMenu!!.collapse()
        showSerialDialog(true, "")
    }

    /**
     * Builds the add/edit dialog. In edit mode the old serial is prefilled, the cursor is placed
     * at its end, and the old serial is stored as the EditText tag. onSerialDialogOk reads that
     * tag to choose between replacing and adding.
     */
    private fun showSerialDialog(isAddMode: Boolean, oldSerialNum: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val layoutInflater = LayoutInflater.from(this)
        val promptView = layoutInflater.inflate(R.layout.dialog_layout, null)
        val serialEditText = promptView.findViewById<View>(R.id.serial_edit) as EditText
        val serialEditLabel = promptView.findViewById<View>(R.id.serial_edit_label) as TextView
        if (!isAddMode) {
            serialEditText.setText(oldSerialNum)
            serialEditText.setSelection(oldSerialNum.length)
            serialEditText.tag = oldSerialNum
            serialEditLabel.text = getString(R.string.lbl_edit_serial)
        } else {
            serialEditLabel.text = getString(R.string.lbl_input_serial)
        }
        val editBox = promptView.findViewById<View>(R.id.ok_btn) as ButtonFlat
        val cancelBox = promptView.findViewById<View>(R.id.cancel_btn) as ButtonFlat
        formbayApplication
            .fontHelper
            .applyFont(
                editBox.textView,
                TextSizeType.NORMAL,
                FontType.SEMI_BOLD,
                ColorType.FORMBAYTHEMECOLOUR
            )
        formbayApplication
            .fontHelper
            .applyFont(
                cancelBox.textView,
                TextSizeType.NORMAL,
                FontType.SEMI_BOLD,
                ColorType.LIGHT
            )
        editBox.rippleSpeed = BaseListActivity.RIPPLE_LIST_SPEED
        cancelBox.rippleSpeed = BaseListActivity.RIPPLE_LIST_SPEED
        formbayApplication
            .fontHelper
            .applyFont(
                serialEditLabel,
                TextSizeType.LARGE,
                FontType.SEMI_BOLD,
                ColorType.WHITE
            )
        alertDialogBuilder.setView(promptView)
        val alertDialog = alertDialogBuilder.create()
        // The OK and cancel listeners capture this dialog instance, so each one dismisses only the
        // dialog it belongs to.
        editBox.setOnClickListener { onSerialDialogOk(serialEditText, alertDialog, it) }
        cancelBox.setOnClickListener { onSerialDialogCancel(alertDialog, it) }
        val window = alertDialog.window
        // Asks for the soft keyboard to be shown as soon as the dialog opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alertDialog.show()
    }

    /**
     * Blank input, meaning empty or only characters up to the space character such as "  ", shows
     * a toast and returns without dismissing. Otherwise the dialog is dismissed after the add or
     * replace call, even when that call rejected the serial with its own toast.
     */
    private fun onSerialDialogOk(serialEditText: EditText, alertDialog: AlertDialog, view: View) {
        val textView = findViewById<View>(android.R.id.text1) as TextView
        textView.text = serialEditText.text.toString()
        if ("" == serialEditText.text.toString().trim { it <= ' ' }) {
            Toast.makeText(baseContext, "Please Add Serial No" , Toast.LENGTH_SHORT).show()
            return
        } else {
            // Only edit mode sets the tag, so a null tag means add mode. The add path passes
            // trimmed text and goes through validation and the duplicate check. The edit path
            // passes trimmed text to replaceSerial, which applies the same checks.
            if (serialEditText.tag == null) addSerial(serialEditText.text.toString().trim { it <= ' ' }) else replaceSerial(
                serialEditText.tag as String, serialEditText.text.toString().trim { it <= ' ' })
        }
        alertDialog.dismiss()
    }

    private fun onSerialDialogCancel(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * Opens the scanner with this form's id and type. The result comes back in onActivityResult
     * under BARCODE_SCANNER_REQ_CODE, which is 0.
     */
    private fun startBarcodeScanner() {
        val intent = Intent(this, BarcodeScannerActivity::class.java)
        intent.putExtra(BaseScannerActivity.REQUIRED_SERIALS_COUNT, "")
        intent.putExtra(BaseScannerActivity.CAPTURED_SERIALS_COUNT, "")
        intent.putExtra(BaseScannerActivity.SUBDOCUMENT_NAME, "Serials")
        intent.putExtra("HIDE_SCANNER_SWITCH_BUTTON", true)
        intent.putExtra("SERIAL_STATUS", "")
        intent.putExtra("form_id", formId)
        intent.putExtra("form_type", formType)
        intent.putExtra("is_capture_for_fb2", true)
        startActivityForResult(intent, BARCODE_SCANNER_REQ_CODE)
    }

    /**
     * Serializes the current list in order; for example [A1, B2] gives ["A1","B2"]. Used for both
     * the back-press result and saved state.
     */
    private fun serialsToJson(): String {
        return JSONArray(serials).toString()
    }

    private fun editSerial(serial: String) {
        showSerialDialog(false, serial)
    }

    /**
     * The header icon and divider are only stored here; onCreate makes them visible and wires the
     * header icon to the add dialog.
     */
    private fun bindViews() {
        headerIcon = findViewById<View>(android.R.id.icon1) as ImageButton?
        divider = findViewById(R.id.divider1)
        findViewById<Button>(R.id.refersh_icon).visibility = View.INVISIBLE
    }

    private fun onDividerClick(view: View) {
        showSerialDialog(true,"")
    }

    private fun onScanRequested() {
        startBarcodeScanner()
    }

    /**
     * Null or empty input gives an empty list. Otherwise array items are copied in order with
     * repeats dropped, so ["A1","B2","A1"] gives [A1, B2]. On a JSON error the items read before
     * the failure are kept.
     */
    private fun loadSerials() {
        if (fb2Values == null || fb2Values.equals("", ignoreCase = true)) {
            serials = ArrayList()
            return
        }
        val newList = ArrayList<String>()
        try {
            val arr = JSONArray(fb2Values)
            val count = arr.length()
            for (i in 0 until count) {
                val value = arr.getString(i)
                if (!newList.contains(value)) newList.add(value)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        serials = newList
    }

    /**
     * Missing extras give -1 for the field and instance ids and 0 for the form id. The field name
     * also serves as the screen title.
     */
    private fun getIntentValues() {
        fb2Values = intent.getStringExtra("fb2_values")
        fieldId = intent.getIntExtra("Field_Id", -1)
        fieldName = intent.getStringExtra("Field_name")
        formTitle = fieldName
        formInstanceId = intent.getLongExtra("forminstanceid", -1)
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")
    }

    /**
     * Does nothing until both the list and the adapter exist, so the call from onResume is
     * harmless before onCreate has finished.
     */
    private fun refreshSerialCount() {
        if (serials == null || adapter == null) return
        serialCount = adapter!!.count
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Rejects invalid serials, each with a toast. A duplicate also gets a toast and leaves the
     * list unchanged. A new serial is appended to the end.
     */
    private fun addSerial(serialNum: String) {
        val trimmedString = serialNum.trim { it <= ' ' }
        if (!isValidSerial(trimmedString)) return
        if (!serials!!.contains(serialNum)) {
            serials!!.add(serialNum)
            refreshListView()
        } else {
            Toast.makeText(baseContext, "Duplicate Serial", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Keeping the same value skips the duplicate check. The edited serial is removed and the new
     * one appended, so it moves to the end: [A1, B2, C3] with B2 changed to D4 gives [A1, C3, D4].
     * If the old serial is no longer in the list, nothing changes, but the view is still
     * refreshed.
     */
    private fun replaceSerial(oldSerialNum: String, newSerialNum: String) {
        if (!isValidSerial(newSerialNum)) return
        if (newSerialNum != oldSerialNum && serials!!.contains(newSerialNum)) {
            Toast.makeText(baseContext, "Duplicate Serial", Toast.LENGTH_SHORT).show()
            return
        }
        if (serials!!.contains(oldSerialNum)) {
            serials!!.remove(oldSerialNum)
            serials!!.add(newSerialNum)
        }
        refreshListView()
    }

    /**
     * Requires at least one character and allows no spaces: "A12/B" passes, while "A 12" and ""
     * fail. The pattern is compiled on every call, and a failure shows a toast here, so callers
     * just return.
     */
    private fun isValidSerial(serial: String): Boolean {
        val p = Pattern.compile("^[/a-zA-Z\\d-_]+\$")
        val m = p.matcher(serial)
        if (m.matches()) {
            return true
        } else {
            Toast.makeText(baseContext, "Invalid Serial", Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * Only records which serial is chosen and asks for confirmation; the removal happens in
     * dialogYes.
     */
    fun onDeleteClick(view: View) {
        serialToDelete = view.tag as String
        dialogUtility().fbDialogAlert(this, "Delete Serial", "Are you sure you want to delete?")
    }

    /**
     * Returns the list as JSON together with the ids that came in, so the caller can match the
     * result to its field and form instance.
     */
    override fun onBackPress() {
        val cdIntent = Intent()
        cdIntent.putExtra("fb2_result_values", serialsToJson())
        cdIntent.putExtra("Field_Id", fieldId)
        cdIntent.putExtra("Field_name", fieldName)
        cdIntent.putExtra("forminstanceid", formInstanceId)
        setResult(Activity.RESULT_OK, cdIntent)
        finishActivity(3)
        super.onBackPress()
    }

    /**
     * Any other clicked view must carry a serial String in its tag, which getView sets on the edit
     * icon.
     */
    override fun onClick(view: View) {
        if (view.javaClass == SelectableRoundedImageView::class.java && view.id == android.R.id.icon) return
        val serial = view.tag as String
        editSerial(serial)
    }

    /**
     * Order matters here. Intent values are read first so that saved state can override fb2Values,
     * and loadSerials must run before the adapter is built because the adapter wraps serials. The
     * scanner is launched at the end of every create, including a recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.documents_list_fb2)
        setupTitleBarUI()
        bindViews()
        findViewById<RelativeLayout>(R.id.include).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.tittlebar1).visibility = View.GONE
        getIntentValues()
        if (savedInstanceState != null) fb2Values = savedInstanceState.getString("fb2_values")
        loadSerials()
        hideRefreshAndNotification()
        val titleTextView = findViewById<View>(R.id.txtFormid2) as TextView
        if (formTitle != null) titleTextView.text = formTitle
        formbayApplication
            .fontHelper
            .applyFont(
                titleTextView,
                TextSizeType.EXTRA_LARGE,
                FontType.SEMI_BOLD,
                ColorType.WHITE
            )
        setupFloatingActions()
        divider!!.visibility = View.VISIBLE
        headerIcon!!.visibility = View.VISIBLE
        adapter = SerialAdapter(serials!!)
        listView.adapter = adapter
        refreshSerialCount()
        onScanRequested()
        headerIcon!!.setOnClickListener { onDividerClick(it) }
    }

    /**
     * Item ids 6 and 10 are matched in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        if (!result) return false
        menu.add(0, 6, 0, "Scan").setIcon(android.R.drawable.ic_menu_add)
        menu.add(0, 10, 0, "Add Manually").setIcon(android.R.drawable.ic_menu_add)
        return true
    }

    /**
     * Removes the pending serial if one is set, closes the confirmation dialog and refreshes the
     * list.
     */
    override fun dialogYes() {
        Log.v(TAG, "onDeleteClick")
        if (serialToDelete != null) {
            serials!!.remove(serialToDelete)
        }
        this.hideDialog()
        refreshListView()
    }

    /**
     * Set by onDeleteClick and read by dialogYes.
     */
    private var serialToDelete: String? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (super.onOptionsItemSelected(item)) return true
        when (item.itemId) {
            6 -> {
                onScanRequested()
            }
            10 -> {
                showSerialDialog(true, "")
            }
        }
        return true
    }

    /**
     * Invalidates the adapter's data so that every row is rebound from the current list.
     */
    private fun refreshListView() {
        listView.invalidate()
        adapter!!.notifyDataSetInvalidated()
    }

    /**
     * Only updates fb2Values; the list is not reloaded here, so what is shown still comes from the
     * saved-state read in onCreate.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        fb2Values = savedInstanceState?.getString("fb2_values")
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }

    override fun onResume() {
        super.onResume()
        refreshSerialCount()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the edited list under the same key that onCreate and onRestoreInstanceState read,
        // so edits survive recreation.
        outState.putString("fb2_values", serialsToJson())
        super.onSaveInstanceState(outState)
    }

    /**
     * A successful scan replaces the whole list with the scanner's result list and builds a new
     * adapter around it, so all earlier entries are dropped in favour of that list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BARCODE_SCANNER_REQ_CODE && resultCode == Activity.RESULT_OK) {
            serials = data?.getStringArrayListExtra("SCAN_RESULT_LIST")
            val listView = listView
            adapter = SerialAdapter(serials!!)
            listView.adapter = adapter
            refreshListView()
        }
    }

    /**
     * TAG is used for logging in dialogYes.
     */
    companion object {
        private val TAG = SerialListFb2::class.java.simpleName
        private const val BARCODE_SCANNER_REQ_CODE = 0
    }
}
