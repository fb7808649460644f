/*
 * Drives a three-step inverter picker dialog backed by SQLite cursors, going from make to series
 * to model. Three mode flags choose which query, adapter and header the dialog uses. Each setup
 * method builds a fresh adapter and opens the dialog when it has rows. Otherwise it shows a toast
 * and asks FormBayApi to fetch data. Typing in the search box stores a per-step filter and swaps
 * the adapter's cursor. Picking a row hands that row's Cursor to the hosting context, used as an
 * EquipmentSelectListner, and then clears all filters and modes.
 */
package app.photo

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast

import adapters.CompositeAdapter as MergeAdapter
import api.FormBayApi
import app.database.FormDatabase
import com.elnotor.formbay.R
import com.elnotor.formbay.interfaces.EquipmentSelectListner
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.InverterMake
import com.elnotor.formbay.models.InverterModel
import com.elnotor.formbay.models.InverterSeries

import kotlin.jvm.internal.Ref

/**
 * The context must implement EquipmentSelectListner, or the init cast throws. A null FormDatabase
 * leaves db null, and every query then fails on db!!.
 */
class InverterSelector(val context: Context, private val form: Form, dt: FormDatabase?) {

    private var db: SQLiteDatabase? = dt?.db
    /**
     * showEquipmentDialog and the search watcher test these flags in the order make, series,
     * model, so the first one that is set wins.
     */
    private var inverterMakeMode = false
    private var inverterSeriesMode = false
    private var inverterModelMode = false
    private var seriesCursor : Cursor? = null
    private var modelCursor : Cursor? = null
    private var listener: EquipmentSelectListner? = null

    /**
     * selectedSeries holds the make passed to loadInverterSeriesFromServer and is used as the make
     * argument of the series query. selectedMake is the argument of the model query.
     */
    private var selectedSeries: String? = null
    private var selectedMake: String? = null
    /**
     * Counts empty series or model attempts. Once it passes 1, the dialog opens anyway and the
     * count is reset to 0.
     */
    private var retryCount = 0
    private var searchBox: EditText? = null
    private var inverterAdapter: SimpleCursorAdapter? = null
    private var mostUsedAdapter: SimpleCursorAdapter? = null
    private var concatAdapter: MergeAdapter? = null

    /**
     * Search text for each step. resetFilters clears it when the dialog closes.
     */
    private var makeQuery = ""
    private var seriesQuery = ""
    private var modelQuery = ""

    init {
        listener = context as EquipmentSelectListner
    }

    /**
     * Returns the title TextView from the inflated list_header layout. It serves as a
     * non-clickable section row in the make list.
     */
    private fun createHeader(title: String): View {
        val inflater = LayoutInflater.from(context)
        val headerView = inflater.inflate(R.layout.list_header, null, false)
        val headerTitle = headerView.findViewById<TextView>(android.R.id.title)
        headerTitle.text = title
        return headerTitle
    }

    /**
     * Renders most-used makes as single-line list_cell rows, reusing convertView when the ListView
     * supplies one.
     */
    private class MostUsedMakeAdapter(
        fromColumns: Array<String>?,
        toViews: IntArray?,
        private val selector: InverterSelector,
        context: Context?,
        cursor: Cursor?
    ) : SimpleCursorAdapter(
        context,
        R.layout.list_cell,
        cursor,
        fromColumns,
        toViews,
        0
    ) {
         @SuppressLint("Range")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(selector.context)
                view = inflater.inflate(R.layout.list_cell, null)
            }

            val primaryText = view!!.findViewById<TextView>(android.R.id.text1)
            val card = getItem(position) as Cursor
            // getItem returns the adapter's cursor moved to this position, so the column is read
            // from the current row.
            primaryText.text = card.getString(card.getColumnIndex("inverterMaketitle"))

            return view
        }
    }

    /**
     * Renders a make (mode 2), series (mode 3) or model (mode 4) row. The Ref holders are
     * unwrapped once for the superclass. inverterName is a single holder that each getView call
     * overwrites before setting the primary text.
     */
    private class InverterItemAdapter(
        cursor: Ref.ObjectRef<Cursor?>,
        columns: Ref.ObjectRef<Array<String>?>,
        to: IntArray,
        private val selector: InverterSelector,
        private val mode: Int,
        private val inverterName: Ref.ObjectRef<String?>,
        context: Context
    ) : SimpleCursorAdapter(
        context,
        R.layout.list_cell,
        cursor.element,
        columns.element,
        to,
        0
    ) {
         @SuppressLint("Range")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(selector.context)
                view = inflater.inflate(R.layout.list_cell, null)
            }

            val primaryText = view!!.findViewById<TextView>(android.R.id.text1)
            val secondaryText = view.findViewById<TextView>(android.R.id.text2)
            val card = getItem(position) as Cursor

            when(mode){
                //For Inverter Make
                2 -> {
                    inverterName.element = card.getString(card.getColumnIndex("inverterMaketitle"))
                    secondaryText.visibility = View.GONE
                }
                // For Inverter Series
                3 -> {
                    inverterName.element = card.getString(card.getColumnIndex("inverterSeriestitle"))
                    secondaryText.visibility = View.GONE

                }
                // For Inverter Model
                4 -> {
                    inverterName.element = card.getString(card.getColumnIndex("panelInverterModeltitle"))
                    val power = card.getString(card.getColumnIndex("ac_power"))
                    secondaryText.visibility = View.VISIBLE
                    // For example, an ac_power of "5" shows "5 kW". A null column leaves the
                    // second line visible but empty.
                    secondaryText.text = if(power != null) "$power kW" else ""

                }
            }

            primaryText.text = inverterName.element

            return view
        }

    }

    /**
     * The cross button and a row click are the only ways to close this dialog, and both end in
     * resetFilters.
     */
    private fun showEquipmentDialog() {
        val dialog = Dialog(context, R.style.AppCompatAlertDialogStyle)
        dialog.setContentView(R.layout.equipment_list)
        val btnCancel = dialog.findViewById<Button>(R.id.cross_btn)
        val txtHeader = dialog.findViewById<TextView>(R.id.header_text)
        btnCancel.setOnClickListener { // Dismiss Search List
            listener?.cancelEquipmentSearchFilter()
            dialog.dismiss()
            resetFilters()
        }
        searchBox = dialog.findViewById<EditText>(R.id.txtSearchPanel)

        // Each keystroke re-queries the database on the UI thread, using the whole text as the
        // filter for the active step.
        searchBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Update the search keyword and refresh the cursor
                if (isInverterMake) {
                    makeQuery = s.toString()
                    refreshMakeCursors()
                } else if (inverterSeriesMode) {
                    seriesQuery = s.toString()
                    refreshSeriesCursors()
                } else if (inverterModelMode) {
                    modelQuery = s.toString()
                    refreshModelCursors()
                }


            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
        searchBox!!.isCursorVisible = true

        val listview = dialog.findViewById<ListView>(R.id.listViewPanels)

        // Only make mode uses the merged adapter with its Most Used and All sections. If no flag
        // is set, the list gets no adapter.
        if (inverterMakeMode) {
            listview.adapter = concatAdapter
            txtHeader.text = context.getString(R.string.lbl_edit_inv_make)
            searchBox!!.hint = context.getString(R.string.search)
        } else if (inverterSeriesMode) {
            listview.adapter = inverterAdapter
            txtHeader.text = context.getString(R.string.lbl_edit_inv_series)
            searchBox!!.hint = context.getString(R.string.search)
        } else if (inverterModelMode) {
            listview.adapter = inverterAdapter
            txtHeader.text = context.getString(R.string.lbl_edit_inv_model)
            searchBox!!.hint = context.getString(R.string.search)
        }
        // The list is disabled at once and re-enabled 500 ms later, so a fast second tap is
        // ignored while the dialog closes.
        listview.setOnItemClickListener {
                adapter, view, pos, _ ->
            listview.isEnabled = false

            disableListViewTemporarily(listview)

            dialog.dismiss()

            // A null view skips the callback, but filters are still reset.
            if (view != null) {
                val item = adapter.getItemAtPosition(pos) as Cursor
                listener?.onInverterSelected(item)
            }
            resetFilters()
        }

        // Making the dialog non-cancelable after show blocks dismissal by back press or outside
        // touch.
        dialog.show()
        dialog.setCancelable(false)
    }

    /**
     * Queries most-used makes with the current makeQuery. The adapter is both stored in
     * mostUsedAdapter and returned.
     */
    private fun createMostUsedAdapter(): SimpleCursorAdapter {

        val columns = arrayOf("inverterMaketitle")
        val to = intArrayOf(android.R.id.text1)

        val cursor = queryMostUsedMakes()

        // create an adapter from the SimpleCursorAdapter
        mostUsedAdapter = MostUsedMakeAdapter(columns, to, this, context, cursor)
        return mostUsedAdapter as MostUsedMakeAdapter
    }

    /**
     * Builds a new adapter for mode 2 (makes filtered by makeQuery), 3 (series of selectedSeries)
     * or 4 (models of selectedMake). The previous adapter's cursor is closed first. Any other mode
     * yields an adapter with a null cursor.
     */
    fun getInverterAdapter(filterMode: Int): SimpleCursorAdapter {

        var cursor = Ref.ObjectRef<Cursor?>()
        val columns = Ref.ObjectRef<Array<String>?>()
        val inverterName = Ref.ObjectRef<String?>()

        val to = intArrayOf(android.R.id.text1)

        when (filterMode) {
            2 -> {
                columns.element = arrayOf("inverterMaketitle")
                cursor.element = queryInverterMakes()
            }
            3 -> {
                columns.element = arrayOf("inverterSeriestitle")
                cursor.element = queryInverterSeries(selectedSeries)
            }
            4 -> {
                columns.element = arrayOf("panelInverterModeltitle")
                cursor.element = queryInverterModels(selectedMake)
            }
        }

        // create an adapter from the SimpleCursorAdapter
        inverterAdapter?.cursor?.close()
        inverterAdapter = InverterItemAdapter(
            cursor,
            columns,
            to,
            this,
            filterMode,
            inverterName,
            context
        )

        return inverterAdapter as SimpleCursorAdapter
    }

    /**
     * Converts the form's install date text to epoch milliseconds. A null instDate throws at
     * date!!, and unparsable text throws from parse.
     */
    private fun getInstallDateMillis(): Long {
        val dateFormat = DateFormats.GetSimpleDateFormat()
        val date = form.instDate?.let { dateFormat.parse(it) }
        return date!!.time
    }

    /**
     * The make, most-used and model queries are all limited by the install date. The series query
     * is not.
     */
    private fun queryInverterMakes(): Cursor {
        val inverterMake = InverterMake()
        val installDate = getInstallDateMillis().toString()
        return inverterMake.getInverterMake(db!!, makeQuery, installDate)
    }

    private fun queryMostUsedMakes(): Cursor {
        val inverterMake = InverterMake()
        val installDate = getInstallDateMillis().toString()
        return inverterMake.getMostUsedInverterMake(db!!,  makeQuery, installDate)
    }


    /**
     * The latest model and series cursors are also kept in modelCursor and seriesCursor.
     */
    private fun queryInverterModels(make: String?): Cursor {
        val inverterModel = InverterModel()
        val installDate = getInstallDateMillis().toString()
        modelCursor = inverterModel.getInverterModel(db!!, make, modelQuery, installDate)
        return modelCursor!!
    }

    private fun queryInverterSeries(make: String?): Cursor {
        val inverterSeries = InverterSeries()
        seriesCursor = inverterSeries.getInverterSeries(db!!, make, seriesQuery)
        return seriesCursor!!
    }



    companion object {
        private fun reenableListView(listView: ListView) {
            // Re-enable the ListView after the delay
            listView.isEnabled = true
        }

        /**
         * Posting through the main looper makes the re-enable run on the UI thread. The task holds
         * the ListView until it runs.
         */
        private fun disableListViewTemporarily(listView: ListView) {
            // Schedule the ListView to be re-enabled after a short delay
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ reenableListView(listView) }, 500)
        }
    }

    val isInverterMake: Boolean
        get() = inverterMakeMode

    /**
     * Asks the server to update inverter data for the form's client. Any exception is printed and
     * swallowed.
     */
    private fun requestInverterUpdate()
    {
        try
        {
             FormBayApi.getInstance().UpdateInverters(context, 131L, form.clientId)
        }
        catch (ex: Exception){
             ex.printStackTrace()
        }
    }

    /**
     * Opens the dialog if the merged adapter reports any rows; otherwise it asks the server for
     * data. If initAdapters failed and nulled concatAdapter, neither branch runs.
     */
    fun setupInverterMake() {
        inverterMakeMode = true
        initAdapters()

        try
        {
            if (concatAdapter != null && concatAdapter!!.count > 0) {
                showEquipmentDialog()
            } else if (concatAdapter != null) {
                Toast.makeText(context, "Please wait while Inverter is being loading", Toast.LENGTH_SHORT).show()
                requestInverterUpdate()
            }
        }
        catch (ex: Exception){

        }
    }

    /**
     * The most-used query runs once only to test for rows and is closed, then runs again inside
     * createMostUsedAdapter. Any failure nulls concatAdapter and shows a toast.
     */
    private fun initAdapters() {
        try{
            inverterAdapter = this.getInverterAdapter(2)
            concatAdapter = MergeAdapter()

            val mostUsedCursor = queryMostUsedMakes()
            val hasMostUsed = mostUsedCursor.count > 0
            mostUsedCursor.close()

            if (hasMostUsed) {
                mostUsedAdapter = createMostUsedAdapter()
                concatAdapter!!.addView(createHeader("Most Used"), false)
                concatAdapter!!.addAdapter(mostUsedAdapter!!)
                concatAdapter!!.addView(createHeader("All"), false)
            }
            inverterAdapter!!.notifyDataSetChanged()
            concatAdapter!!.addAdapter(inverterAdapter!!)
            concatAdapter!!.notifyDataSetChanged()
        }
        catch (ex: Exception){
            ex.printStackTrace()
            concatAdapter = null
            Toast.makeText(context, "Unable to load inverter list", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Enters model mode and records series and make before asking the server for models, so a
     * later setupInverterModel queries with that make.
     */
    internal fun loadInverterModelFromServer(series: String?, make: String?) {
        inverterSeriesMode = false
        inverterModelMode = true
        selectedSeries = series
        selectedMake = make
        FormBayApi.getInstance().UpdateInverterModel(context, 133L, make, selectedSeries, form.clientId)
    }

    /**
     * When the model list is empty, retryCount is incremented. If it has passed 1, the empty
     * dialog opens and the count resets; otherwise a toast shows and models are fetched.
     * retryCount is shared with setupInverterSeries and is not reset when rows are found, so one
     * earlier empty attempt of either kind makes the next empty one open the dialog.
     */
    fun setupInverterModel(){
        inverterModelMode = true
        inverterAdapter = getInverterAdapter(4)
        if (inverterAdapter != null && inverterAdapter!!.count > 0 ) {
            showEquipmentDialog()
        } else {
            retryCount++
            if(retryCount > 1)
            {
                showEquipmentDialog()
                retryCount = 0
                return
            }
            Toast.makeText(context, "Please wait while inverter model is being loading", Toast.LENGTH_SHORT).show()
            loadInverterModelFromServer(selectedSeries, selectedMake)
        }
    }

    /**
     * Leaves make mode and stores the chosen make in selectedSeries, which the series query uses
     * as its make. It then requests that make's series from the server.
     */
    internal fun loadInverterSeriesFromServer(make: String?) {
        inverterMakeMode = false
        selectedSeries = make
        FormBayApi.getInstance().UpdateInverterSeries(context, 132L, selectedSeries, form.clientId)
    }

    /**
     * Follows the same retry rule as setupInverterModel, but lists series through
     * getInverterAdapter(3).
     */
    fun setupInverterSeries(){
        inverterSeriesMode = true
        inverterAdapter = getInverterAdapter(3)
        if (inverterAdapter != null && inverterAdapter!!.count > 0 ) {
            showEquipmentDialog()
        } else {
            retryCount++
            if(retryCount > 1)
            {
                showEquipmentDialog()
                retryCount = 0
                return
            }
            Toast.makeText(context, "Please wait while inverter series is being loading", Toast.LENGTH_SHORT).show()
            loadInverterSeriesFromServer(selectedSeries)
        }
    }

    /**
     * changeCursor closes the cursor it replaces, so each keystroke releases the previous results.
     * Both make lists follow makeQuery.
     */
    private fun refreshMakeCursors() {

        inverterAdapter!!.changeCursor(queryInverterMakes())
        mostUsedAdapter?.changeCursor(queryMostUsedMakes())

        inverterAdapter!!.notifyDataSetChanged()
        mostUsedAdapter?.notifyDataSetChanged()
    }
    private fun refreshModelCursors() {

        inverterAdapter!!.changeCursor(queryInverterModels(selectedMake))
        inverterAdapter!!.cursor

        inverterAdapter!!.notifyDataSetChanged()

    }
    private fun refreshSeriesCursors() {

        inverterAdapter!!.changeCursor(queryInverterSeries(selectedSeries))

        inverterAdapter!!.notifyDataSetChanged()
        inverterAdapter!!.cursor
    }

    /**
     * Clears all search text and every mode flag, so the next setup call starts from a single
     * mode. retryCount, selectedMake and selectedSeries are kept.
     */
    private fun resetFilters() {

        makeQuery = ""
        seriesQuery = ""
        modelQuery = ""
        inverterMakeMode = false
        inverterSeriesMode = false
        inverterModelMode = false
    }
}
