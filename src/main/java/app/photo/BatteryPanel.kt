/*
 * Lets the user pick a battery make or model from the local SQLite tables through a searchable
 * dialog list, and passes the chosen row to the hosting context. A caller starts with
 * setupBatteryMake or setupBatteryModel. Each one sets a mode flag, builds a cursor adapter for
 * that mode, then shows the dialog if it has rows; otherwise it shows a toast and asks the API
 * client for fresh data. While the dialog is open, typed text goes into brandFilter or modelFilter
 * and requeries the shared adapter. Picking a row hands the positioned cursor to
 * onBatterySelected, and the close button resets filters and mode flags.
 */
package app.photo

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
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
import com.elnotor.formbay.R
import api.FormBayApi
import app.database.FormDatabase
import com.elnotor.formbay.interfaces.EquipmentSelectListner
import com.elnotor.formbay.models.BatteryMake
import com.elnotor.formbay.models.BatteryModel
import com.elnotor.formbay.models.Form

class BatteryPanel constructor(
    ctx: Context,
    formObject: Form,
    formDatabaseAdapter: FormDatabase?
) {
    val context: Context
    val form: Form
    /**
     * Every query unwraps this with !!, so the FormDatabase and its db must be non-null before any
     * setup method runs.
     */
    private val db: SQLiteDatabase?
    private var adapter: SimpleCursorAdapter? = null
    /**
     * Set only by loadBatteryModelFromServer; it is passed both to the model query and to the
     * model download.
     */
    private var modelName: String? = null
    /**
     * The search watcher and the header code test make mode before model mode, so make wins if
     * both flags are true; resetFilters clears both.
     */
    private var batteryMakeMode = false
    private var batteryModelMode = false
    private var listener: EquipmentSelectListner?
    private var searchField: EditText? = null
    /**
     * Search text applied by the make and model queries; cleared after a row is picked and when
     * the dialog is closed.
     */
    var brandFilter: String = ""
    var modelFilter: String = ""

    init {
        this.context = ctx
        this.form = formObject
        this.db = formDatabaseAdapter?.db
        // The cast throws ClassCastException unless the context implements EquipmentSelectListner,
        // so only such a context can create the panel.
        listener = ctx as EquipmentSelectListner
    }

    /**
     * Mode 0 shows the make title; mode 1 shows the model title and, for pv forms, its power in
     * the second line.
     */
    private class BatteryCursorAdapter(
        context: Context,
        cursor: Cursor?,
        from: Array<String>?,
        to: IntArray?,
        private val panel: BatteryPanel,
        private val mode: Int
    ) :
        SimpleCursorAdapter(
            context,
            R.layout.list_cell,
            cursor,
            from,
            to,
            0
        ) {
        /**
         * Kept between getView calls and set in each mode branch before t1 uses it.
         */
        private var title: String? = null

        @SuppressLint("InflateParams", "SetTextI18n")
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(panel.context)
                view = inflater.inflate(
                    R.layout.list_cell,
                    null
                )
            }
            val t1 = view!!.findViewById(android.R.id.text1) as TextView
            val t2 = view.findViewById(android.R.id.text2) as TextView
            // CursorAdapter.getItem moves the shared cursor to this position and returns it, so
            // the reads below come from this row.
            val cursor = getItem(position) as Cursor
            // mode 0 lists battery makes, mode 1 lists battery models
            when (mode) {
                0 -> {
                    title = cursor.getString(cursor.getColumnIndexOrThrow("Batterymaketitle"))
                    // Makes have no second line, so it is cleared.
                    t2.text = ""
                }
                1 -> {
                    title = cursor.getString(cursor.getColumnIndexOrThrow("batteryModeltitle"))
                    // Only pv forms show power. For example, a power column of "5" displays as
                    // "5kWh".
                    if (panel.form.formType == "pv") {
                        t2.text = cursor.getString(cursor.getColumnIndexOrThrow("power")) + "kWh"
                        t2.visibility = View.VISIBLE
                    }
                }
            }
            t1.text = title
            return view
        }
    }

    private fun queryBatteryMakes(): Cursor {
        return BatteryMake().getBatteryMake(
            db!!,
            3,
            brandFilter,
            form.clientId
        )
    }

    private fun queryBatteryModels(
        modelName: String?,
        modelFilter: String
    ): Cursor {
        // Stores the filter so that later calls to refreshCursor and createAdapter reuse the same
        // text.
        this.modelFilter = modelFilter
        return BatteryModel().getBatteryModel(
            db!!,
            0,
            modelName,
            3,
            this.modelFilter,
            form.clientId
        )
    }

    /**
     * Builds the dialog around whatever adapter is current, so createAdapter must run first.
     */
    private fun showPanel() {
        val dialog = Dialog(
            context,
            R.style.AppCompatAlertDialogStyle
        )
        dialog.setContentView(R.layout.equipment_list)
        val crossBtn = dialog.findViewById<Button>(R.id.cross_btn)
        var headerText = dialog.findViewById<TextView>(R.id.header_text)
        crossBtn.setOnClickListener { view ->
            dialog.dismiss()
            resetFilters()
            // Clearing the mode flags here means later typing does nothing until a setup method
            // sets a mode again.
            if (listener != null) listener!!.cancelEquipmentSearchFilter()
        }
        searchField = dialog.findViewById(R.id.txtSearchPanel)
        if (searchField != null) searchField!!.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                cs: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                cs: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Routes typed text by mode: makes are requeried through updateBrandsCursor and
                // models through refreshCursor; with neither flag set, typing does nothing.
                if (isBatteryMake) {
                    brandFilter = cs.toString()
                    updateBrandsCursor()
                } else if (isBatteryModel) {
                    modelFilter = cs.toString()
                    refreshCursor()
                }
            }

            override fun afterTextChanged(et: Editable?) {}
        })
        searchField!!.isCursorVisible = true
        // The header and hint follow the mode flag; if neither flag is set, the layout defaults
        // stay.
        if (form.formType.equals(
                "swh",
                ignoreCase = true
            )
        ) {
            if (batteryMakeMode) {
                headerText.text = context.getString(R.string.edit_battery_make)
                searchField!!.hint = context.getString(R.string.search)
            } else if (batteryModelMode) {
                headerText.text = context.getString(R.string.edit_battery_model)
                searchField!!.hint = context.getString(R.string.search)
            }
        } else {
            if (batteryMakeMode) {
                headerText.text = context.getString(R.string.edit_battery_make)
                searchField!!.hint = context.getString(R.string.search)
            } else if (batteryModelMode) {
                headerText.text = context.getString(R.string.edit_battery_model)
                searchField!!.hint = context.getString(R.string.search)
            }
        }
        val panels = dialog.findViewById<ListView>(R.id.listViewPanels)
        panels.invalidate()
        panels.adapter = adapter
        panels.setOnItemClickListener { parent, view, position, id ->
            dialog.dismiss()
            if (view != null) {
                // The cursor comes back moved to the tapped row. Filters are cleared only when it
                // has rows, and the mode flags are left as they are.
                val cursor = parent.getItemAtPosition(position) as Cursor
                if (cursor.count > 0) {
                    if (listener != null) listener!!.onBatterySelected(cursor)
                    modelFilter = ""
                    brandFilter = ""
                }
            }
        }
        dialog.show()
        // With cancel turned off, the back key and outside taps do not close the dialog; only the
        // close button or a row pick does.
        dialog.setCancelable(false)
    }

    /**
     * Picks the column and cursor for the mode. Any mode other than 0 or 1 leaves the cursor, from
     * and to null.
     */
    private fun createAdapter(mode: Int): SimpleCursorAdapter {
        var cursor: Cursor? = null
        var from: Array<String>? = null
        var to: IntArray? = null
        when (mode) {
            0 -> {
                from = arrayOf("Batterymaketitle")
                to = intArrayOf(android.R.id.text1)
                cursor = queryBatteryMakes()
            }
            1 -> {
                from = arrayOf("batteryModeltitle")
                to = intArrayOf(android.R.id.text1)
                cursor = queryBatteryModels(modelName, modelFilter)
            }
        }
        // changeCursor closes the old adapter's cursor before that adapter is replaced.
        adapter?.changeCursor(null)
        adapter = BatteryCursorAdapter(
            context,
            cursor,
            from,
            to,
            this,
            mode
        )
        return adapter as SimpleCursorAdapter
    }

    /**
     * Only sends the request; this method does not reopen the panel.
     */
    private fun requestBatteryMakeUpdate() {
        FormBayApi.getInstance().UpdateBatteryMake(
            context,
            140L,
            form.clientId,
            3
        )
    }

    private fun resetFilters() {
        brandFilter = ""
        modelFilter = ""
        batteryMakeMode = false
        batteryModelMode = false
    }

    /**
     * Any exception while building the adapter is caught and ignored, and adapter then keeps its
     * previous value.
     */
    private fun refreshMakeAdapter() {
        try {
            adapter = createAdapter(0)
            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    private fun refreshModelAdapter() {
        try {
            adapter = createAdapter(1)
            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Swaps in a new model cursor using modelName and the current modelFilter; changeCursor closes
     * the one it replaces.
     */
    private fun refreshCursor() {
        if (form.formType.equals(
                "pv",
                ignoreCase = true
            )
        ) {
            adapter?.changeCursor(queryBatteryModels(modelName, modelFilter))
        } else {
            adapter?.changeCursor(queryBatteryModels(modelName, modelFilter))
            adapter!!.notifyDataSetChanged()
        }
    }

    val isBatteryMake: Boolean
        get() = batteryMakeMode

    val isBatteryModel: Boolean
        get() = batteryModelMode

    /**
     * Clears make mode and records the name, so the next model query and any retry use it.
     */
    fun loadBatteryModelFromServer(modelname: String?) {
        batteryMakeMode = false
        modelName = modelname
        FormBayApi.getInstance().UpdateBatteryModel(
            context,
            141L,
            modelName,
            form.clientId,
            3
        )
    }

    /**
     * On an empty make list it requests a download rather than opening an empty dialog.
     */
    fun setupBatteryMake() {
        batteryMakeMode = true
        refreshMakeAdapter()
        try {
            if (adapter != null && adapter!!.count > 0) {
                showPanel()
            } else {
                Toast.makeText(
                    context,
                    "Please wait while panel is being loading",
                    Toast.LENGTH_SHORT
                ).show()
                requestBatteryMakeUpdate()
            }
        } catch (e: Exception) {
        }
    }

    fun setupBatteryModel() {
        batteryModelMode = true
        refreshModelAdapter()
        // Unlike setupBatteryMake, this is not wrapped in try, so errors from showing the dialog
        // reach the caller.
        if (adapter != null && adapter!!.count > 0) {
            showPanel()
        } else {
            Toast.makeText(
                context,
                "Please wait while battery model is being loading",
                Toast.LENGTH_SHORT
            ).show()
            // Retries with the stored modelName, which is null if loadBatteryModelFromServer has
            // never run.
            loadBatteryModelFromServer(modelName)
        }
    }

    /**
     * Needs an existing adapter, so it is used only after a setup method has built one.
     */
    internal fun updateBrandsCursor() {
        val cursor = queryBatteryMakes()
        adapter!!.changeCursor(cursor)
        adapter!!.notifyDataSetChanged()
    }

    companion object
}
