/*
 * Lets the user pick a battery make and then a model from search-filtered dialog lists, and fills
 * the kWh rating field from the chosen model. Each list is read from the local database through a
 * cursor adapter that is rebuilt from the current filter, brand id, form type and client id. If a
 * list is empty, a FormBayApi update is requested instead of showing a dialog. Choosing a make
 * stores its id and title, clears the model, requests models and sets modelDialogPending. The next
 * setBatteryModelAdapter call that sees that flag opens the model dialog and clears it. The
 * makeFilter and batteryModelFilter fields carry search text between the search boxes and the
 * queries.
 */
package app.battery

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast

import com.elnotor.formbay.R
import com.elnotor.formbay.formediting.BaseFormEditing
import com.elnotor.formbay.models.BatteryMake
import com.elnotor.formbay.models.BatteryModel
import com.elnotor.formbay.utilties.TextStyler.ColorType
import com.elnotor.formbay.utilties.TextStyler.FontType
import com.elnotor.formbay.utilties.TextStyler.TextSizeType

import api.FormBayApi

abstract class BatteryFormEditing : BaseFormEditing() {
    private var activityContext: Context? = null
    // selected battery variables
    internal var selectedBatteryBrandTitle: String? = null
    /**
     * Reset to an empty string when a new make is picked, and then turned into the please_select
     * text by updateSelections.
     */
    internal var selectedBatteryModelTitle: String? = null
    /**
     * Starts at 1, becomes the picked row's _id (or -1 when the clicked cursor is empty) and
     * drives the model query.
     */
    private var selectedBrandId = 1
    private var batteryMakeAdapter: SimpleCursorAdapter? = null
    private var batteryModelAdapter: SimpleCursorAdapter? = null
    private var panelId = 0
    /**
     * True while models have been requested but their dialog has not been opened;
     * batteryModelClicked treats it as still loading.
     */
    private var modelDialogPending = false
    /**
     * The values A to E are only normalised in updateSelections, which replaces null or empty with
     * the please_select text.
     */
    private var selectedValueA: String? = null
    private var selectedValueB: String? = null
    private var selectedValueC: String? = null
    private var selectedValueD: String? = null
    private var selectedValueE: String? = null
    /**
     * The power value of the picked model, multiplied by the battery count to fill the kWh field.
     */
    internal var selectedBatteryWattage:String?=null
    /**
     * Search text for the make query; it survives reopening the dialog until the cross button or a
     * selection clears it.
     */
    private var makeFilter : String =""
    /**
     * Search text for the model query, kept and cleared under the same rules as makeFilter.
     */
    internal var batteryModelFilter : String =""
    /**
     * When activity is created
     */


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityContext = this

        //Fetching data from server
        requestPanelsUpdate()
    }



    /**
     * The shared equipment_dialog layout must contain all three buttons, because the !! throws
     * otherwise; INVISIBLE keeps their space while GONE collapses the back button.
     */
    private fun hideDialogButtons(alertDialog: Dialog) {
        alertDialog.findViewById<Button>(R.id.drawer_btn)!!.visibility = View.INVISIBLE
        alertDialog.findViewById<Button>(R.id.refersh_icon)!!.visibility = View.INVISIBLE
        alertDialog.findViewById<Button>(R.id.back_normal)!!.visibility = View.GONE
    }

    /**
     * Requests models for whatever brand title is currently stored, so callers check that a make
     * has been chosen first.
     */
    private fun requestBatteryModelUpdate() {
        FormBayApi.getInstance().UpdateBatteryModel(this, 141, selectedBatteryBrandTitle, form.clientId,getFormType())
    }

    private fun requestPanelsUpdate() {
        FormBayApi.getInstance().UpdatePanels(this, 129, form.clientId, getFormType(), panelId)
    }

    /**
     * Each call runs a fresh query; the adapter that receives the cursor owns it, and changeCursor
     * closes it later.
     */
    internal fun getBatteryMakeCursor(): Cursor {
        return BatteryMake().getBatteryMake(dbAdapter.db,getFormType() , makeFilter, form.clientId)
    }



    /**
     * Filters by both the brand id and the stored brand title, together with the model search
     * text.
     */
    internal fun getBatteryModelCursor(brandId : Int): Cursor {
        return BatteryModel().getBatteryModel(dbAdapter.db,brandId ,selectedBatteryBrandTitle ,getFormType() , batteryModelFilter, form.clientId)
    }

    // Battery Make Dialog setting adapter and adding onclick listener
    internal fun batteryMakeClicked() {
        // Rebuilding from the database first means that data stored by an earlier server update is
        // picked up before the emptiness check.
        setBatteryMakeAdapter()
        // if battery make list is not updated so far
        try {
            // An adapter that is missing or has no rows means nothing is stored locally yet, so
            // make data is fetched from the server rather than opening an empty dialog.
            if (batteryMakeAdapter == null || batteryMakeAdapter!!.count <= 0) { //update
                Toast.makeText(applicationContext, "Please wait while battery make is being loading", Toast.LENGTH_SHORT).show()
                loadBatteryMakeFromServer()

            } else {// show the list
                showBatteryMakeDialog()

            }
        } catch (e: Exception) {
        }

    }

    //show make dialog of seach filteration
    private fun showBatteryMakeDialog() {
        val alertDialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        alertDialog.setContentView(R.layout.equipment_dialog)

        // Hiding drawer, refresh and back buttons
        hideDialogButtons(alertDialog)
        val cross_btn = alertDialog.findViewById<Button>(R.id.cross_btn)
        cross_btn!!.visibility = View.VISIBLE
        val dialogHeadertext = alertDialog.findViewById<TextView>(R.id.txtFormid2)
        dialogHeadertext!!.text = getString(R.string.edit_battery_make)
        formBayApplication.fontHelper.applyFont(dialogHeadertext, TextSizeType.EXTRA_LARGE, FontType.SEMI_BOLD, ColorType.WHITE)
        // Clearing makeFilter on close makes the next opening start unfiltered.
        cross_btn.setOnClickListener {
            alertDialog.dismiss()
            makeFilter="";
        }

        //Setting Seach Bar
        val mSearch = alertDialog.findViewById<EditText>(R.id.txtSearchPanel)!!
        mSearch.hint=getString(R.string.search)
        mSearch.setCursorVisible(true)

        //search bar for filteration
        mSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Each edit re-queries the database with the new text and swaps the cursor into the
            // make adapter.
            override fun afterTextChanged(s: Editable) {
                makeFilter = s.toString();
                refreshBatteryMakeList();
            }

        })


        // The watcher is added before this setText, so restoring a saved filter also re-runs the
        // query; a blank or whitespace-only filter is not restored.
        if (!makeFilter.trim { it <= ' ' }.equals("", ignoreCase = true)) {
            mSearch.setText(makeFilter)
        }
        // getting a list of battery makes from the cursor
        val panelsbrands = alertDialog.findViewById<ListView>(R.id.listViewPanels)
        // The adapter set below was built with the current makeFilter, so the list opens already
        // filtered.
        panelsbrands!!.invalidate()
        panelsbrands.adapter = batteryMakeAdapter


        // if the selected item clicked , handle single click on list
        // item (i.e request the models of the selected make)
        panelsbrands.onItemClickListener = AdapterView.OnItemClickListener { adapterView, v, i, l ->
            alertDialog.dismiss()

            // A click with no row view is ignored and changes nothing.
            if(v!=null){
                val cursor = adapterView.getItemAtPosition(i) as Cursor
                var id = -1
                var brandname: String? = null
                // An empty cursor leaves id at -1 and brandname null, so the later model request
                // is sent with a null brand.
                id = if (cursor.count > 0) {
                    brandname = cursor.getString(cursor.getColumnIndexOrThrow("Batterymaketitle"))
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                } else {
                    -1
                }
                selectedBrandId = id
                selectedBatteryBrandTitle = brandname

                // Clearing the model stops a model from the previous make staying attached to the
                // new one.
                selectedBatteryModelTitle = ""
                findViewById<Button>(R.id.btnBatteryBrandSpinner).text = selectedBatteryBrandTitle


                // The button text is set before this call, so it shows the raw title, while the
                // stored fields are normalised to please_select.
                updateSelections()
                // Both filters are reset so that neither list opens filtered by text typed for the
                // previous make.
                makeFilter=""
                batteryModelFilter=""

                dialogUtility().showFbDialog(this)
                FormBayApi.getInstance().UpdateBatteryModel(this,141,brandname,form.clientId,getFormType())
                // With this flag set, the next setBatteryModelAdapter call opens the model dialog
                // once the adapter has been rebuilt.
                modelDialogPending=true
            }

        }

        // finally showing the alert to the interface
        alertDialog.show()
        // After this, the back key does not close the dialog, so only the cross button or a row
        // click dismisses it.
        alertDialog.setCancelable(false)
        hideDialog()
    }

    // Battery Model Dialog setting and displaying on click of model button
    internal fun batteryModelClicked() {
        setBatteryModelAdapter()
        // A pending request counts as not ready even when the old adapter still holds rows, so
        // stale models for a previous make are not shown.
        if (modelDialogPending || batteryModelAdapter == null || batteryModelAdapter!!.count <= 0) {
            Toast.makeText(applicationContext, "Please wait while battery model is being loading", Toast.LENGTH_SHORT).show()
            if (selectedBatteryBrandTitle != null) {
                requestBatteryModelUpdate()

            } else {
                // Without a make title there is nothing to query by, so only an alert is shown.
                dialogUtility().fbDialogAlert(this, "Alert", "Please select battery make first", true, "OK")
            }
            // The flag is set on both branches, so the dialog opens on the next adapter rebuild.
            modelDialogPending = true
        } else { // show the list
            showBatteryModelDialog()
        }
    }

    private fun showBatteryModelDialog() {
        // hideDialog is called before the dialog is built.
        hideDialog()
        val alertDialog = Dialog(this, R.style.AppCompatAlertDialogStyle)
        alertDialog.setContentView(R.layout.equipment_dialog)
        // Hiding drawer, refresh and back buttons
        hideDialogButtons(alertDialog)
        //AND display cross button
        val cross_btn = alertDialog.findViewById<Button>(R.id.cross_btn)
        cross_btn!!.visibility = View.VISIBLE
        val dialogHeadertext = alertDialog.findViewById<TextView>(R.id.txtFormid2)
        dialogHeadertext!!.text = getString(R.string.edit_battery_model)
        formBayApplication.fontHelper.applyFont(dialogHeadertext, TextSizeType.EXTRA_LARGE, FontType.SEMI_BOLD, ColorType.WHITE)
        cross_btn.setOnClickListener {
            alertDialog.dismiss()
            batteryModelFilter=""
        }


        // getting a list of battery models from the cursor
        val panelsbrands = alertDialog.findViewById<ListView>(R.id.listViewPanels)
        // The adapter was built by setBatteryModelAdapter with selectedBrandId and the current
        // batteryModelFilter.
        panelsbrands!!.adapter = batteryModelAdapter
        panelsbrands.onItemSelectedListener = NoOpItemSelectedListener()

        // if the selected item clicked , handle single click on list
        // item (i.e fill it in the model button)
        panelsbrands.onItemClickListener = AdapterView.OnItemClickListener { adapterView, v, i, l ->
            alertDialog.dismiss()

            // The battery count is read when the row is clicked, so the rating uses whatever count
            // is entered at that moment.
            val text =
                    findViewById<EditText>(R.id.txtNoOfBattery).text.toString().trim { it <= ' ' }

            if (v != null) {
                //// setting selected value , if item selected
                val cursor = adapterView.getItemAtPosition(i) as Cursor
                // The power column holds the model's value that is multiplied into the kWh rating.
                val imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("power"))

                selectedBatteryModelTitle = cursor.getString(cursor.getColumnIndexOrThrow("batteryModeltitle"))
                selectedBatteryWattage = imageUrl.toString()
                // The returned number is discarded; only the field that updateRatingKwh writes
                // matters here.
                updateRatingKwh(text, selectedBatteryWattage!!)

                findViewById<Button>(R.id.btnBatteryModel).text = selectedBatteryModelTitle
                updateSelections()
            }

        }
        // seach text change listener
        val mSearch = alertDialog.findViewById<EditText>(R.id.txtSearchPanel)!!
        mSearch.hint="Search"
        mSearch.setCursorVisible(true)
        mSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                batteryModelFilter = s.toString();
                updateBatteryModelCursor();
            }

        })

        // As in the make dialog, restoring a saved filter fires the watcher above and re-queries.
        if (!batteryModelFilter.trim { it <= ' ' }.equals("", ignoreCase = true)) {
            mSearch.setText(batteryModelFilter)
        }

        // if model list is empty , then wait for updating it
        if (batteryModelAdapter == null || batteryModelAdapter!!.count <= 0) {
            Toast.makeText(applicationContext, "Please wait while model is being loading", Toast.LENGTH_SHORT).show()
            requestBatteryModelUpdate()
        } else { // show the model list
            alertDialog.show()
        }
    }

    // Calculate RatingKWH
    private fun updateRatingKwh(numPanels: String, selectedPanelRating: String): Double {
        var kwh = 0.0
        val txtKwh = findViewById<EditText>(R.id.btnBatteryRatingKWH)
        val count = numPanels.toIntOrNull()
        val rating = selectedPanelRating.toFloatOrNull()
        // Blank or non-numeric text clears the field.
        if (count != null && rating != null) {
            val product = count * rating
            txtKwh.setText(product.toString())
            // Reading the double back from the float's text keeps the returned number equal to the
            // text shown in the field.
            kwh = product.toString().toDouble()

        } else {
            kwh = 0.0
            txtKwh.setText("")
        }
        return kwh
    }

    /**
     * The new adapter replaces the field before the old one gets changeCursor(null), which closes
     * the old cursor; any failure is caught and the method does nothing further.
     */
    internal fun setBatteryMakeAdapter() {
        try {
            val oldAdapter = batteryMakeAdapter
            batteryMakeAdapter = createBatteryMakeAdapter()
            oldAdapter?.changeCursor(null)
        } catch (excep: Exception) {
        }

    }

    internal fun setBatteryModelAdapter() {
        try {
            val oldAdapter = batteryModelAdapter
            // Built from selectedBrandId, so it reflects the make picked most recently.
            batteryModelAdapter = createBatteryModelAdapter(selectedBrandId)
            oldAdapter?.changeCursor(null)
            // This is where a model request made earlier turns into an open dialog, once the
            // rebuilt adapter is in place. If an exception is thrown first, the flag stays set.
            if (modelDialogPending) {
                showBatteryModelDialog()
                modelDialogPending = false
            }
        } catch (excep: Exception) {
        }
    }

    /**
     * Both the list view and the drop-down view bind only the make title into text1, and they
     * reuse convertView when one is given.
     */
    private fun createBatteryMakeAdapter(): SimpleCursorAdapter {
        val from = arrayOf("Batterymaketitle")
        val to = intArrayOf(android.R.id.text1)
        val cursor = getBatteryMakeCursor()
        val adapter: SimpleCursorAdapter = object : SimpleCursorAdapter(this,R.layout.list_cell,cursor,from,to, 0) {
                @SuppressLint("InflateParams")
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    // Inflating with a null parent drops the layout params from the cell's root,
                    // which the SuppressLint acknowledges.
                    val v = convertView ?: LayoutInflater.from(this@BatteryFormEditing).inflate(R.layout.list_cell, null)
                    val firstTextView: TextView = v.findViewById(android.R.id.text1)
                    val cursor = getItem(position) as Cursor
                    firstTextView.text = cursor.getString(cursor.getColumnIndexOrThrow("Batterymaketitle"))
                    return v
                }

                @SuppressLint("InflateParams")
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val v = convertView ?: LayoutInflater.from(this@BatteryFormEditing).inflate(R.layout.list_cell, null)
                    val firstTextView: TextView = v.findViewById(android.R.id.text1)
                    val cursor = getItem(position) as Cursor
                    firstTextView.text = cursor.getString(cursor.getColumnIndexOrThrow("Batterymaketitle"))
                    return v
                }
            }
        // The field is assigned here as well as by the caller, so it already points at the new
        // adapter before the caller closes the old cursor.
        batteryMakeAdapter = adapter
        return adapter
    }

    /**
     * Receives selectedBrandId from setBatteryModelAdapter; the parameter hides the panelId field
     * inside this method.
     */
    private fun createBatteryModelAdapter(panelId: Int): SimpleCursorAdapter {
        val from = arrayOf("batteryModeltitle")
        val to = intArrayOf(android.R.id.text1)
        val cursor = getBatteryModelCursor(panelId)
        val simple: SimpleCursorAdapter = object : SimpleCursorAdapter(this@BatteryFormEditing,R.layout.list_cell,cursor,from,to, 0) {
                @SuppressLint("InflateParams", "SetTextI18n")
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val v = convertView ?: LayoutInflater.from(this@BatteryFormEditing).inflate(R.layout.list_cell, null)
                    val firstTextView: TextView = v.findViewById(android.R.id.text1)
                    val cursor = getItem(position) as Cursor
                    firstTextView.text = cursor.getString(cursor.getColumnIndexOrThrow("batteryModeltitle"))
                    return v
                }

                @SuppressLint("InflateParams", "SetTextI18n")
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val v = convertView ?: LayoutInflater.from(this@BatteryFormEditing).inflate(R.layout.list_cell, null)
                    val firstTextView: TextView = v.findViewById(android.R.id.text1)
                    val secondTextView: TextView = v.findViewById(android.R.id.text2)
                    // The secondary line is styled again on every bind, because recycled cells
                    // come back through here.
                    formBayApplication.fontHelper.applyFont(secondTextView, TextSizeType.MEDIUM, FontType.NORMAL, ColorType.LIGHTBLACK)
                    val cursor = getItem(position) as Cursor
                    val headers = cursor.getString(cursor.getColumnIndexOrThrow("batteryModeltitle")) // battery model title as header
                    val imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("power"))  //power as sub header

                    // Inflate data into Views
                    firstTextView.text = headers
                    // Appends the unit directly to the power value, so a power of "5" is shown as
                    // "5kwh".
                    secondTextView.text = "$imageUrl" + "kwh"
                    secondTextView.visibility = View.VISIBLE
                    return v
                }
            }
        batteryModelAdapter = simple
        return simple
    }

    companion object

    /**
     * Requires the make adapter to exist; it is built in batteryMakeClicked before this dialog can
     * open. changeCursor closes the previous cursor.
     */
    private fun refreshBatteryMakeList() {
        batteryMakeAdapter!!.changeCursor(getBatteryMakeCursor())
        batteryMakeAdapter!!.notifyDataSetChanged()
    }
    /**
     * Re-queries with the current brand id and batteryModelFilter, swaps the cursor and refreshes
     * the list; it requires the model adapter to exist.
     */
    internal fun updateBatteryModelCursor() {
        if (formType.equals("pv",ignoreCase = true)) {
            batteryModelAdapter!!.changeCursor(getBatteryModelCursor(selectedBrandId))
            batteryModelAdapter!!.notifyDataSetChanged()
        } else {
            batteryModelAdapter!!.changeCursor(getBatteryModelCursor(selectedBrandId))
            //refresh
            batteryModelAdapter!!.notifyDataSetChanged()

        }
    }

    /*
	 * Loads battery make data from the server
	 */
    internal fun loadBatteryMakeFromServer() {
        // Sends 140 together with the client id and form type; unlike the model request, it
        // carries no brand.
        FormBayApi.getInstance().UpdateBatteryMake(this, 140, form.clientId,getFormType())
    }

    /**
     * Open so that subclasses can extend it. Each null or empty value is replaced with the
     * please_select text, but a whitespace-only value is kept as it is. Comparing with "" while
     * ignoring case amounts to an emptiness check.
     */
    open fun updateSelections() {
        if (selectedValueA != null) {
            if (selectedValueA!!.equals("", ignoreCase = true)) {
                selectedValueA = getString(R.string.please_select)
            }
        } else {
            selectedValueA = getString(R.string.please_select)
        }
        if (selectedValueB != null) {
            if (selectedValueB!!.equals("", ignoreCase = true)) {
                selectedValueB = getString(R.string.please_select)
            }
        } else {
            selectedValueB = getString(R.string.please_select)
        }
        if (selectedValueC != null) {
            if (selectedValueC!!.equals("", ignoreCase = true)) {
                selectedValueC = getString(R.string.please_select)
            }
        } else {
            selectedValueC = getString(R.string.please_select)
        }
        if (selectedValueD != null) {
            if (selectedValueD!!.equals("", ignoreCase = true)) {
                selectedValueD = getString(R.string.please_select)
            }
        } else {
            selectedValueD = getString(R.string.please_select)
        }
        if (selectedValueE != null) {
            if (selectedValueE!!.equals("", ignoreCase = true)) {
                selectedValueE = getString(R.string.please_select)
            }
        } else {
            selectedValueE = getString(R.string.please_select)
        }
        // setting battery Make text
        if (selectedBatteryBrandTitle != null) {
            if (selectedBatteryBrandTitle!!.equals("", ignoreCase = true)) {
                selectedBatteryBrandTitle = getString(R.string.please_select)
            }
        } else {
            selectedBatteryBrandTitle = getString(R.string.please_select)
        }
        // setting battery Model text
        if (selectedBatteryModelTitle != null) {
            if (selectedBatteryModelTitle!!.equals("", ignoreCase = true)) {
                selectedBatteryModelTitle = getString(R.string.please_select)
            }
        } else {
            selectedBatteryModelTitle = getString(R.string.please_select)
        }
    }

}
