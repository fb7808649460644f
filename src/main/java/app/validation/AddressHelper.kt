/*
 * Drives an Android address form: Australian state, street-type and unit-type pickers plus
 * postcode autocomplete. This singleton holds the shared selection state. Each picker dialog
 * writes the chosen name and code into its fields, and the search box in the street and unit
 * dialogs re-queries the local database through the stored cursor adapters. addressTypeAdapter and
 * streetTypeAdapter must be set before those dialogs are searched, because the update methods
 * dereference them with !!. Postcode lookups go to the API, and PostCodeAdapter reads its rows
 * from the shared resultList.
 */
package app.validation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SimpleCursorAdapter
import android.widget.Spinner
import android.widget.TextView

import app.database.FormDatabase
import app.validation.FormUtils as StringUtils

import api.FormBayApi

import com.elnotor.formbay.R
import com.elnotor.formbay.jobEdit.JobEditAddress
import com.elnotor.formbay.models.PostCode
import com.elnotor.formbay.models.StreetType
import com.elnotor.formbay.models.UnitType

object AddressHelper {
    /**
     * Backs getAdapter in this fixed order; the abbreviations are the same ones getStateCode
     * returns for full state names.
     */
    private val states = ArrayList(listOf("ACT", "NSW", "NT", "QLD", "SA", "TAS", "VIC", "WA"))

    var selectedAddressType: String? = ""
    var selectedAddressTypeCode: String = ""
    /**
     * Set by the street picker from the chosen row; getTypeCode writes streetTypeCode instead, so
     * the two can differ.
     */
    var selectedStreetTypeCode: String? = null
    var selectedStreetTypeName: String = ""
    var isDetailConfirmed: Boolean = false
    var unitTypeLabel: String? = null
    var addressTypeAdapter: SimpleCursorAdapter? = null
    var streetTypeAdapter: SimpleCursorAdapter? = null
    /**
     * Search text kept between openings of the unit-type dialog; it is never cleared on a pick, so
     * the next opening refills the search box with it.
     */
    var addresstypeFilter: String = ""
    /**
     * Search text kept between openings of the street-type dialog; a pick clears it, so the next
     * opening starts with an empty box.
     */
    var streettypeFilter: String = ""
    /**
     * Written only by getTypeCode, and only when a unit type row is found; a miss leaves the
     * previous code.
     */
    var unitTypeCode: String? = null
        private set
    var streetTypeCode: String? = null
        private set
    /**
     * Last name found by getUnitValue; it persists across calls, so a lookup with no rows returns
     * the prior name.
     */
    private var unitTypeName: String? = null
    var stateCode: String? = null

    // Unit types that are hidden from the address type drop-down
    val eliminateAddressStrings: Array<String> = arrayOf("RMB", "CARE PO", "RSD", "PO BOX")
    /**
     * Postcode results shown by PostCodeAdapter; null counts as zero rows. No method in this
     * object assigns it.
     */
    var resultList: List<PostCode>? = null

    /**
     * Reuses the row that super builds and only restyles its text view: drop-down rows get a
     * 25-pixel left padding, while the closed spinner view keeps its own padding.
     */
    fun getAdapter(ctx: Context, layoutInflater: LayoutInflater, resource: Int, textViewResourceId: Int): ArrayAdapter<String> {
        return object : ArrayAdapter<String>(ctx, resource, textViewResourceId, states) {
            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = super.getDropDownView(position, convertView, parent)
                val textView = itemView.findViewById<TextView>(textViewResourceId)
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.setPadding(25, 0, 0, 0)
                textView.isAllCaps = false
                return itemView
            }

            @SuppressLint("ViewHolder")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = super.getView(position, convertView, parent)
                val textView = itemView.findViewById<TextView>(textViewResourceId)
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.isAllCaps = false
                return itemView
            }
        }
    }

    /**
     * Scans the adapter's cursor rows in order and compares column keyName case-insensitively,
     * returning the first matching position. For example, value "st" matches a row holding "ST" at
     * position 3 and returns 3. A null or empty value, or no match, gives -1.
     */
    @SuppressLint("Range")
    fun getIndexFromElement(adapter: SimpleCursorAdapter, keyName: String, value: String?): Int {
        if (value != null && value != "") {
            val count = adapter.count
            for (index in 0 until count) {
                val cursor = adapter.getItem(index) as Cursor
                if (cursor.getString(cursor.getColumnIndex(keyName)).equals(value, ignoreCase = true)) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Only sends the request with a fixed id and the typed code; nothing is returned here.
     */
    fun getPostalCode(ctx: Context, postalCode: String) {
        FormBayApi.getInstance().postalCodeRequest(ctx, 109L, postalCode)
    }

    /**
     * Matches full state names ignoring case; any other input comes back unchanged, so "NSW"
     * returns "NSW".
     */
    internal fun getStateCode(stateName: String): String {
        return when {
            stateName.equals("Australian Capital Territory", ignoreCase = true) -> "ACT"
            stateName.equals("New South Wales", ignoreCase = true) -> "NSW"
            stateName.equals("Northern Territory", ignoreCase = true) -> "NT"
            stateName.equals("Queensland", ignoreCase = true) -> "QLD"
            stateName.equals("South Australia", ignoreCase = true) -> "SA"
            stateName.equals("Tasmania", ignoreCase = true) -> "TAS"
            stateName.equals("Victoria", ignoreCase = true) -> "VIC"
            stateName.equals("Western Australia", ignoreCase = true) -> "WA"
            else -> stateName
        }
    }

    /**
     * Chooses the street or unit type table by type, queries it for typeName and reads only the
     * first row's code. It caches that code in streetTypeCode or unitTypeCode and closes the
     * cursor. A type matching neither constant does no lookup.
     */
    fun getTypeCode(type: Int, typeName: String, dbAdapter: FormDatabase): String {
        val code: String?
        if (type == JobEditAddress.STREET_TYPE) {
            val streetTypes = StreetType().getStreetTypes(dbAdapter.db, typeName)
            if (streetTypes != null && streetTypes.moveToFirst()) {
                code = streetTypes.getString(streetTypes.getColumnIndexOrThrow("streetTypeCode"))
                streetTypeCode = code
            } else {
                code = null
            }
            streetTypes?.close()
        } else if (type == JobEditAddress.ADDRESS_TYPE) {
            val unitTypes = UnitType.getUnitTypes(dbAdapter.db, typeName)
            if (unitTypes != null && unitTypes.moveToFirst()) {
                code = unitTypes.getString(unitTypes.getColumnIndexOrThrow("unitTypeCode"))
                unitTypeCode = code
            } else {
                code = null
            }
            unitTypes?.close()
        } else {
            code = null
        }
        return code.toString()
    }

    fun getUnitValue(dbAdapter: FormDatabase, typeName: String): String {
        try {
            // When several rows share the code, the loop leaves the last row's name in
            // unitTypeName.
            val cursor = dbAdapter.getCursor("unittype", null, "unitTypeCode=? ", arrayOf(typeName), null, null, null)
            if (cursor.moveToFirst()) {
                do {
                    unitTypeName = cursor.getString(cursor.getColumnIndexOrThrow("unitTypeName"))
                } while (cursor.moveToNext())
            }
            cursor.close()
        } catch (e: Exception) {
            // Lookup failures keep the previously found unit type name
        }
        return StringUtils.toCapitalize(unitTypeName.toString())
    }

    /**
     * Only text longer than four characters is sent: "12 Ma" (5 characters) triggers a search, "12
     * M" does not.
     */
    fun searchAddresses(ctx: Context, address: String) {
        if (address.length > 4) {
            FormBayApi.getInstance().SearchAddress(ctx, 150L, address)
        }
    }

    /**
     * Shows the given state list in a searchable dialog. Typing filters it through the adapter's
     * own filter. Picking an entry closes the dialog, stores the entry as stateCode, shows it on
     * the button and hides the spinner.
     */
    fun stateTypeSpinner(
        ctx: Context,
        heading: String,
        dbAdapter: FormDatabase,
        stateList: ArrayAdapter<String>,
        stateSpinnerText: Button,
        stateListSpinner: Spinner
    ) {
        val dialog = Dialog(ctx, R.style.AppCompatAlertDialogStyle)
        dialog.setTitle(heading)
        dialog.setContentView(R.layout.panel_dialog_new)
        val backButton = dialog.findViewById<Button>(R.id.back_normal)
        dialog.findViewById<TextView>(R.id.form_header).text = heading
        backButton.setOnClickListener { dialog.dismiss() }
        val searchText = dialog.findViewById<EditText>(R.id.txtSearchPanel)
        searchText.setHint(R.string.search)
        val listView = dialog.findViewById<ListView>(R.id.listViewPanels)
        // Lets the list respond to typed filter text in addition to the search box below.
        listView.isTextFilterEnabled = true
        listView.adapter = stateList
        listView.setOnItemClickListener { parent, _, position, _ ->
            dialog.dismiss()
            val state = parent.getItemAtPosition(position) as String
            getStateCode(state)
            stateCode = state
            stateSpinnerText.text = state
            stateListSpinner.visibility = View.GONE
        }
        searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            // The adapter filter runs asynchronously and is restarted on every change with the
            // full current text.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                (listView.adapter as ArrayAdapter<*>).filter.filter(sequence.toString())
                (listView.adapter as ArrayAdapter<*>).notifyDataSetChanged()
            }
        })
        dialog.show()
    }

    fun streetTypeCursor(dbAdapter: FormDatabase, streettypeFilter: String): Cursor? {
        return StreetType().getStreetTypes(dbAdapter.db, streettypeFilter)
    }

    /**
     * Builds a new dialog on each call, but lists through the shared streetTypeAdapter, so the
     * rows shown are whatever cursor the last street search left in it.
     */
    fun streetTypeSpinner(ctx: Context, heading: String, dbAdapter: FormDatabase, streetTypeText: Button) {
        val dialog = Dialog(ctx, R.style.AppCompatAlertDialogStyle)
        dialog.setTitle(heading)
        dialog.setContentView(R.layout.panel_dialog_new)
        val backButton = dialog.findViewById<Button>(R.id.back_normal)
        dialog.findViewById<TextView>(R.id.form_header).text = heading
        backButton.setOnClickListener { dialog.hide() }
        val searchText = dialog.findViewById<EditText>(R.id.txtSearchPanel)
        searchText.setHint(R.string.search)
        val listView = dialog.findViewById<ListView>(R.id.listViewPanels)
        listView.adapter = streetTypeAdapter
        listView.setOnItemClickListener { parent, _, position, _ ->
            dialog.hide()
            val cursor = parent.getItemAtPosition(position) as Cursor
            val name = cursor.getString(cursor.getColumnIndexOrThrow("streetTypeName"))
            selectedStreetTypeCode = cursor.getString(cursor.getColumnIndexOrThrow("streetTypeCode"))
            // Throws if the chosen row's streetTypeName is null.
            selectedStreetTypeName = name!!
            streetTypeText.text = name
            // Only the remembered text is cleared; the adapter keeps the filtered cursor from the
            // last search.
            streettypeFilter = ""
        }
        searchText.addTextChangedListener(object : TextWatcher {
            // Each edit runs a fresh query and swaps it into the shared adapter; changeCursor
            // closes the cursor it replaces.
            override fun afterTextChanged(editable: Editable?) {
                streettypeFilter = editable.toString()
                updateStreetTypeCursor(streetTypeCursor(dbAdapter, streettypeFilter))
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Calling setText fires afterTextChanged, so restoring a non-blank filter also re-runs the
        // query with it.
        if (!streettypeFilter.trim { it <= ' ' }.equals("", ignoreCase = true)) {
            searchText.setText(streettypeFilter)
        }
        dialog.show()
    }

    fun unitCursor(dbAdapter: FormDatabase, addresstypeFilter: String): Cursor? {
        return UnitType.getUnitTypes(dbAdapter.db, addresstypeFilter)
    }

    /**
     * Same flow as the street dialog, but over addressTypeAdapter. A pick stores the code and name
     * and labels unitNo from the capitalised name plus " No.", e.g. "Unit No.".
     */
    @SuppressLint("SetTextI18n")
    fun unitTypeSpinner(ctx: Context, heading: String, dbAdapter: FormDatabase, unitTypeSpinner: Button, unitNo: TextView) {
        val dialog = Dialog(ctx, R.style.AppCompatAlertDialogStyle)
        dialog.setTitle(heading)
        dialog.setContentView(R.layout.panel_dialog_new)
        val backButton = dialog.findViewById<Button>(R.id.back_normal)
        dialog.findViewById<TextView>(R.id.form_header).text = heading
        backButton.setOnClickListener { dialog.hide() }
        val searchText = dialog.findViewById<EditText>(R.id.txtSearchPanel)
        searchText.setHint(R.string.search)
        val listView = dialog.findViewById<ListView>(R.id.listViewPanels)
        listView.adapter = addressTypeAdapter
        listView.setOnItemClickListener { parent, _, position, _ ->
            dialog.hide()
            val cursor = parent.getItemAtPosition(position) as Cursor
            val name = cursor.getString(cursor.getColumnIndexOrThrow("unitTypeName"))
            val code = cursor.getString(cursor.getColumnIndexOrThrow("unitTypeCode"))
            // Throws if the chosen row's unitTypeCode is null.
            selectedAddressTypeCode = code!!
            selectedAddressType = name
            unitTypeSpinner.text = name
            unitNo.text = StringUtils.capitalizeWords(selectedAddressType.toString()) + " No."
        }
        searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                addresstypeFilter = editable.toString()
                updateAddressTypeCursor(unitCursor(dbAdapter, addresstypeFilter))
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        if (!addresstypeFilter.trim { it <= ' ' }.equals("", ignoreCase = true)) {
            searchText.setText(addresstypeFilter)
        }
        dialog.show()
    }

    /**
     * Requires getAddressTypeAdapter to have run first; otherwise the !! throws.
     */
    internal fun updateAddressTypeCursor(cursor: Cursor?) {
        addressTypeAdapter!!.changeCursor(cursor)
        addressTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Requires streetTypeAdapter to have been assigned by the caller; otherwise the !! throws.
     */
    internal fun updateStreetTypeCursor(cursor: Cursor?) {
        streetTypeAdapter!!.changeCursor(cursor)
        streetTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Maps unitTypeName into text1 and stores the adapter in addressTypeAdapter, which
     * unitTypeSpinner and updateAddressTypeCursor depend on.
     */
    fun getAddressTypeAdapter(ctx: Context, cursor: Cursor?, layoutInflater: LayoutInflater): SimpleCursorAdapter {
        val adapter = object : SimpleCursorAdapter(
            ctx, R.layout.list_cell, cursor, arrayOf("unitTypeName"), intArrayOf(android.R.id.text1), 0
        ) {
            @SuppressLint("InflateParams", "Range", "MissingInflatedId")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Passing null instead of convertView builds a fresh row every time, so a zero
                // height set for a hidden entry is never carried into a reused row.
                val itemView = super.getDropDownView(position, null, parent)
                val item = addressTypeAdapter!!.getItem(position) as Cursor
                val name = item.getString(item.getColumnIndex("unitTypeName"))
                val textView = itemView.findViewById<TextView>(android.R.id.text1)
                val parentLayout = itemView.findViewById<RelativeLayout>(R.id.parent_layout)
                // The match is exact and case-sensitive: "PO BOX" is hidden, "Po Box" is not. A
                // hidden row keeps its position, so positions still line up with cursor rows.
                if (listOf(*eliminateAddressStrings).contains(name)) {
                    parentLayout.layoutParams.height = 0
                }
                textView.setPadding(25, 0, 0, 0)
                textView.isAllCaps = false
                return itemView
            }

            @SuppressLint("ViewHolder", "InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = layoutInflater.inflate(R.layout.list_cell, null)
                itemView.findViewById<TextView>(android.R.id.text1).isAllCaps = false
                return super.getView(position, convertView, parent)
            }
        }
        addressTypeAdapter = adapter
        return adapter
    }

    /**
     * Maps streetTypeName into text1. Unlike the unit adapter, it is not stored here, so the
     * caller must assign streetTypeAdapter itself.
     */
    fun getStreetTypeAdapter(ctx: Context, cursor: Cursor?, layoutInflater: LayoutInflater): SimpleCursorAdapter {
        return object : SimpleCursorAdapter(
            ctx, R.layout.list_cell, cursor, arrayOf("streetTypeName"), intArrayOf(android.R.id.text1), 0
        ) {
            @SuppressLint("InflateParams")
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = layoutInflater.inflate(R.layout.list_cell, null)
                val textView = itemView.findViewById<TextView>(android.R.id.text1)
                textView.isAllCaps = false
                textView.setPadding(25, 0, 0, 0)
                return super.getDropDownView(position, convertView, parent)
            }

            @SuppressLint("ViewHolder", "InflateParams")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = layoutInflater.inflate(R.layout.list_cell, null)
                itemView.findViewById<TextView>(android.R.id.text1).isAllCaps = false
                return super.getView(position, convertView, parent)
            }
        }
    }

    /**
     * Holds no items of its own; count, items and rows all come from the shared
     * AddressHelper.resultList.
     */
    class PostCodeAdapter(private val ctx: Context) : ArrayAdapter<PostCode>(ctx, R.layout.autocomplete_view), Filterable {

        override fun getCount(): Int {
            return if (AddressHelper.resultList != null) AddressHelper.resultList!!.size else 0
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Sends the postcode request with the typed text, then reports whatever resultList
                 * holds at that moment. A null sequence leaves the results empty with count 0.
                 */
                override fun performFiltering(sequence: CharSequence?): FilterResults {
                    val results = FilterResults()
                    if (sequence != null) {
                        AddressHelper.getPostalCode(ctx, sequence.toString())
                        if (AddressHelper.resultList != null) {
                            results.values = AddressHelper.resultList
                            results.count = AddressHelper.resultList!!.size
                        } else {
                            results.count = 0
                        }
                    }
                    return results
                }

                /**
                 * Any rows refresh the drop-down; zero rows or no results mark the data invalid
                 * instead.
                 */
                override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                }
            }
        }

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Inflates a row only when no recycled view is offered.
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(ctx).inflate(R.layout.autocomplete_view, null)
            }
            val postCodeText = view!!.findViewById<TextView>(R.id.tvPostCode)
            // Throws when getItem returns null, that is, when there is no list or the position is
            // out of range.
            val item = getItem(position)!!
            // Joins the fields with commas and no spaces, e.g. code "3000", city "Melbourne",
            // state "VIC" shows "3000,Melbourne,VIC".
            postCodeText.text = item.code + "," + item.city + "," + item.state
            return view
        }

        /**
         * Reads straight from resultList by position, returning null while the list is null.
         */
        override fun getItem(position: Int): PostCode? {
            var code: PostCode? = null
            try {
                if (AddressHelper.resultList != null) {
                    code = AddressHelper.resultList!![position]
                }
            } catch (e: Exception) {
                // Positions outside the current result list yield no item
            }
            return code
        }
    }
}
