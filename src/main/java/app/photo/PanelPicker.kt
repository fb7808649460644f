/*
 * Runs a modal search dialog for picking a panel make or model from the local database and reports
 * the picked row, or a cancellation, to the host Context. For "swh" forms the dialog headers name
 * tank makes and models instead. setupPanelMake or setupPanelModel sets a mode flag, builds cursor
 * adapters over database queries and merges them into one sectioned list. If that list is empty,
 * it asks FormBayApi for fresh data instead of opening the dialog. While the dialog is open, each
 * keystroke is stored as a filter and the adapters for the current mode are requeried; every query
 * is scoped by the form's clientId and install date.
 */
package app.photo

import adapters.CompositeAdapter as MergeAdapter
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
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast
import api.FormBayApi
import app.database.FormDatabase
import com.elnotor.formbay.R
import com.elnotor.formbay.interfaces.EquipmentSelectListner
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.PanelMake
import com.elnotor.formbay.models.PanelModel
import java.util.Date

/**
 * If Database is null, database is null too, and every query helper's !! throws; prepareMakeList
 * and prepareModelList turn that into a toast and a null section list.
 */
class PanelPicker(val context: Context, val form: Form, Database: FormDatabase?) {
    private var searchField: EditText? = null
    private var panelAdapter: SimpleCursorAdapter? = null
    private var mostUsedAdapter: SimpleCursorAdapter? = null
    private var modelSections: MergeAdapter? = null
    private var makeSections: MergeAdapter? = null
    private val database : SQLiteDatabase? = Database?.db

    /**
     * makeMode wins over modelMode in both the text watcher and the adapter choice in
     * showSearchDialog; resetFilters clears both flags, and loadPanelModelFromServer clears
     * makeMode.
     */
    private var makeMode = false
    private var modelMode = false

    /**
     * The filters are passed straight into the make and model queries; they are cleared when an
     * item is picked or the dialog is closed with the cross button.
     */
    var panelBrandFilter :String = ""
    var panelModelFilter :String = ""
    /**
     * Set only by loadPanelModelFromServer; queryModels and queryMostUsedModels use it to limit
     * models to one make, so it must be set before setupPanelModel.
     */
    private var makeId :String? = null

    /**
     * The cast runs at construction, so a Context that does not implement EquipmentSelectListner
     * throws ClassCastException here.
     */
    private var listener: EquipmentSelectListner? = context as EquipmentSelectListner

    /**
     * Returns the inner title TextView rather than the inflated root; the merge adapter adds it
     * with false, so the header row is not selectable.
     */
    private fun createHeader(text: String): View {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val header = inflater.inflate(R.layout.list_header, null, false)
        val textView = header.findViewById<TextView>(android.R.id.title)
        textView.text = text
        return textView
    }

    private fun showSearchDialog() {
        val dialog = Dialog(context, R.style.AppCompatAlertDialogStyle)
        dialog.setContentView(R.layout.equipment_list)
        val crossBtn = dialog.findViewById<Button>(R.id.cross_btn)
        val headerText = dialog.findViewById<TextView>(R.id.header_text)
        crossBtn.setOnClickListener { v -> onCrossClicked(dialog, this, v) }
        searchField = dialog.findViewById<EditText>(R.id.txtSearchPanel)
        searchField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // In make mode, updatePanelBrandsCursor swaps the cursors of both make adapters;
                // in model mode, refreshAdapters requeries the models. With neither flag set,
                // typing changes nothing.
                if (isPanelMake) {
                    panelBrandFilter = charSequence.toString()
                    updatePanelBrandsCursor()
                } else if (isPanelModel) {
                    panelModelFilter = charSequence.toString()
                    refreshAdapters()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        searchField!!.isCursorVisible = true

        // Any form type other than "swh" gets the panel strings; if neither mode flag is set, the
        // header and hint keep the layout's defaults.
        if (form.formType.equals("swh", ignoreCase = true)) {
            if (makeMode) {
                headerText.text = context.getString(R.string.edit_tank_make)
                searchField!!.hint = context.getString(R.string.search)
            } else if (modelMode) {
                headerText.text = context.getString(R.string.edit_tank_model)
                searchField!!.hint = context.getString(R.string.search)
            }
        } else {
            if (makeMode) {
                headerText.text = context.getString(R.string.edit_panel_make)
                searchField!!.hint = context.getString(R.string.search)
            } else if (modelMode) {
                headerText.text = context.getString(R.string.edit_panel_model)
                searchField!!.hint = context.getString(R.string.search)
            }
        }
        val panelsList = dialog.findViewById<ListView>(R.id.listViewPanels)
        panelsList.invalidate()
        // Because makeMode is checked first, the make list is shown whenever both flags are true.
        val adapter = if (makeMode) makeSections else modelSections
        panelsList.adapter = adapter
        panelsList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onPanelItemClicked(
                    dialog,
                    this@PanelPicker,
                    parent,
                    view,
                    position, id
            )
        }
        dialog.show()
        // With cancel disabled, Back cannot close the dialog, so it closes only through the cross
        // button or an item click.
        dialog.setCancelable(false)
    }

    /**
     * The dialog is dismissed. The listener is told that the search was
     * cancelled after the filters are reset.
     */
    private fun onCrossClicked(dialog: Dialog, picker: PanelPicker, v: View) {
        dialog.dismiss()
        picker.resetFilters()
        picker.listener?.cancelEquipmentSearchFilter()
    }

    /**
     * Dismisses the dialog on every click, but notifies the listener only when the clicked item's
     * cursor has rows. Unlike onCrossClicked, it clears the filters but leaves the mode flags set.
     */
    private fun onPanelItemClicked(dialog: Dialog, picker: PanelPicker, parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        dialog.dismiss()
        if (view != null) {
            val item = parent.getItemAtPosition(position)
            // SimpleCursorAdapter returns its cursor moved to the clicked row, so the listener
            // reads that row from the cursor it is given.
            val c: Cursor = item as Cursor
            if (c.count > 0) {
                picker.listener?.onPanelSelected(c)
                picker.panelModelFilter = ""
                picker.panelBrandFilter = ""
            }
        }
    }

    /**
     * Builds the most-used adapter and also stores it in mostUsedAdapter, which
     * updatePanelBrandsCursor and refreshAdapters later reuse. A type other than 0 or 1 leaves
     * columns and cursor null.
     */
    private fun createMostUsedAdapter(type: Int): SimpleCursorAdapter {
        var columns: Array<String>? = null
        var cursor: Cursor? = null
        when (type) {
            0 -> {
                columns = arrayOf("panelmaketitle")
                cursor = queryMostUsedMakes()
            }
            1 -> {
                columns = arrayOf("panelModeltitle")
                cursor = queryMostUsedModels(panelModelFilter)
            }
        }

        val to = intArrayOf(android.R.id.text1)
        mostUsedAdapter = MostUsedPanelAdapter(
                context,
                cursor,
                columns,
                to,
                this,
                type
        )
        return mostUsedAdapter as SimpleCursorAdapter
    }

    // type 0 lists panel makes, type 1 lists the models of the selected make
    private fun createPanelAdapter(type: Int): SimpleCursorAdapter {

        var columns: Array<String>? = null
        var to: IntArray? = null
        var cursor: Cursor? = null
        when (type) {
            0 -> {
                columns = arrayOf("panelmaketitle")
                to = intArrayOf(android.R.id.text1)
                cursor = queryMakes()
            }
            1 -> {
                columns = arrayOf("panelModeltitle")
                to = intArrayOf(android.R.id.text1)
                cursor = queryModels(makeId,panelModelFilter)
            }
        }
        // The adapter is stored in panelAdapter as well as returned; keystroke refreshes swap this
        // adapter's cursor in place.
        panelAdapter = PanelAdapter(
                context,
                cursor,
                columns,
                to,
                this,
                type
        )
        return panelAdapter as SimpleCursorAdapter
    }

    /**
     * If prepareMakeList failed, makeSections is null and neither branch runs. An empty list shows
     * a toast and starts a server update instead of the dialog, and any exception from opening the
     * dialog is swallowed.
     */
    fun setupPanelMake() {
        makeMode = true
        prepareMakeList()
        try {
            if (makeSections != null && makeSections!!.count > 0) {
                showSearchDialog()
            } else if (makeSections != null) {
                Toast.makeText( context, "Please wait while panel is being loading", Toast.LENGTH_SHORT).show()
                requestPanelUpdate()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike setupPanelMake, this has no try block, so an exception from showSearchDialog reaches
     * the caller. An empty model list triggers a server fetch for the current makeId.
     */
    fun setupPanelModel() {
        modelMode = true
        prepareModelList()
        if (modelSections != null && modelSections!!.count > 0) {
            showSearchDialog()
        } else if (modelSections != null) {
            Toast.makeText(context, "Please wait while panel model is being loading", Toast.LENGTH_SHORT).show()
            loadPanelModelFromServer(makeId)
        }
    }

    private fun requestPanelUpdate() {
        // The numeric arguments are passed through to FormBayApi unchanged; this call only starts
        // the update and does not rebuild the lists here.
        FormBayApi.getInstance().UpdatePanels(context, 129, form.clientId, 1, 0)
    }

    private fun queryMostUsedMakes(): Cursor {
        val make = PanelMake()
        // Filters by panelBrandFilter and by the install date as a millisecond string, so
        // getInstallMillis must succeed before any make query runs.
        return make.getMostUsedPanelMake(database!!, 1, panelBrandFilter, form.clientId, getInstallMillis().toString())
    }

    private fun queryMostUsedModels(modelName: String): Cursor {
        val model = PanelModel()
        return model.getMostUsedPanelModel(database!!, makeId, 1, modelName, form.clientId, getInstallMillis().toString())
    }

    private fun queryMakes(): Cursor {
        val make = PanelMake()
        return make.getPanelMake(database!!, 1, panelBrandFilter, form.clientId, getInstallMillis().toString())
    }

    private fun queryModels(makeName: String?, modelName: String): Cursor {
        // Writes modelName back into panelModelFilter, so a caller-supplied filter replaces the
        // stored one.
        panelModelFilter = modelName
        val model = PanelModel()
        return model.getPanelModel(database!!, makeName, 1, modelName, form.clientId, getInstallMillis().toString())
    }

    /**
     * getView inflates list_cell only when no recycled view is given. For type 0 it shows the make
     * title and blanks text2; for type 1 it shows the model title and, on "pv" forms, the wattage
     * with a "W" suffix, so "250" displays as "250W".
     */
    private class MostUsedPanelAdapter(
            context: Context?, cursor: Cursor?,
            from: Array<String>?, to: IntArray?,
            private val picker: PanelPicker, private val type: Int
    ) : SimpleCursorAdapter(context, R.layout.list_cell, cursor, from, to, 0) {
        private var title: String? = null

        @SuppressLint("InflateParams", "SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                val vi = LayoutInflater.from(picker.context)
                view = vi.inflate(R.layout.list_cell, null)
            }
            val itemText = view!!.findViewById<TextView>(android.R.id.text1)
            val watt = view.findViewById<TextView>(android.R.id.text2)
            // getItem returns the adapter's cursor moved to position, so the column reads below
            // come from that row.
            val c: Cursor = getItem(position) as Cursor
            when (type) {
                0 -> {
                    title = c.getString(c.getColumnIndexOrThrow("panelmaketitle"))
                    watt.text = ""
                }

                1 -> {
                    title = c.getString(c.getColumnIndexOrThrow("panelModeltitle"))
                    if (picker.form.formType == "pv") {
                        watt.text = c.getString(c.getColumnIndexOrThrow("wattage")) + "W"
                        watt.visibility = View.VISIBLE
                    }
                }
            }
            itemText.text = title
            return view
        }
    }

    /**
     * Renders rows exactly as MostUsedPanelAdapter does; the two differ only in which query's
     * cursor they are given.
     */
    private class PanelAdapter(
            context: Context?, cursor: Cursor?,
            from: Array<String>?, to: IntArray?,
            private val picker: PanelPicker, private val type: Int
    ) : SimpleCursorAdapter(context, R.layout.list_cell, cursor, from, to, 0) {
        private var title: String? = null

        @SuppressLint("SetTextI18n", "InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                val vi = LayoutInflater.from(picker.context)
                view = vi.inflate(R.layout.list_cell, null)
            }
            val itemText = view!!.findViewById<TextView>(android.R.id.text1)
            val watt = view.findViewById<TextView>(android.R.id.text2)
            val c: Cursor = getItem(position) as Cursor
            when (type) {
                0 -> {
                    title = c.getString(c.getColumnIndexOrThrow("panelmaketitle"))
                    watt.text = ""
                }
                1 -> {
                    title = c.getString(c.getColumnIndexOrThrow("panelModeltitle"))
                    if (picker.form.formType == "pv") {
                        watt.text = c.getString(c.getColumnIndexOrThrow("wattage")) + "W"
                        watt.visibility = View.VISIBLE
                    }
                }
            }
            itemText.text = title
            return view
        }
    }

    /**
     * Clearing both flags means the next dialog needs setupPanelMake or setupPanelModel to choose
     * a mode again.
     */
    private fun resetFilters() {
        panelBrandFilter = ""
        panelModelFilter = ""
        makeMode = false
        modelMode = false
    }

    /**
     * The adapters are built before the section list so the most-used count is known. On "pv"
     * forms with most-used rows, the list is a "Most Used" header, those rows, an "All" header,
     * then every make; for example, 3 most-used and 20 makes give 25 entries. Otherwise it holds
     * only the full list.
     */
    private fun prepareMakeList() {
        try {
            panelAdapter =  createPanelAdapter(0)
            mostUsedAdapter = createMostUsedAdapter(0)
            makeSections = MergeAdapter()
            if (form.formType.equals("pv", ignoreCase = true) && mostUsedAdapter!!.count > 0) {
                makeSections!!.addView(createHeader("Most Used"), false)
                makeSections!!.addAdapter(mostUsedAdapter!!)
                makeSections!!.addView(createHeader("All"), false)
            }
            panelAdapter!!.notifyDataSetChanged()
            makeSections!!.addAdapter(panelAdapter!!)
            makeSections!!.notifyDataSetChanged()
        } catch (e: Exception) {
            // A null section list tells setupPanelMake to show neither the dialog nor the loading
            // toast.
            makeSections = null
            Toast.makeText(context, "Unable to load panel list", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Mirrors prepareMakeList for models of makeId, filtered by panelModelFilter; a failure sets
     * modelSections to null so setupPanelModel does nothing further.
     */
    private fun prepareModelList() {
        try {
            modelSections = MergeAdapter()

            panelAdapter =  createPanelAdapter(1)

            mostUsedAdapter = createMostUsedAdapter(1)

            if (form.formType.equals("pv", ignoreCase = true) && mostUsedAdapter!!.count > 0) {
                modelSections!!.addView(createHeader("Most Used"), false)
                modelSections!!.addAdapter(mostUsedAdapter!!)
                modelSections!!.addView(createHeader("All"), false)
            }

            panelAdapter!!.notifyDataSetChanged()
            modelSections!!.addAdapter(panelAdapter!!)
            modelSections!!.notifyDataSetChanged()
        } catch (e: Exception) {
            modelSections = null
            Toast.makeText(context, "Unable to load panel model list", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Parses form.instDate with the shared date format and returns its epoch milliseconds. A null
     * instDate leaves mDate null, so the cast to Date throws, as does a string the format rejects.
     */
    private fun getInstallMillis(): Long {
        val sdf = DateFormats.GetSimpleDateFormat()
        val instDate = form.instDate
        val mDate = if (instDate != null) {
            sdf.parse(instDate)
        } else null
        return (mDate as Date).time
    }

    /**
     * Stores makeId for later model queries and clears makeMode, so a following setupPanelModel
     * shows the model list; the fetch itself is handed to FormBayApi.
     */
    fun loadPanelModelFromServer(makeId: String?) {
        makeMode = false
        this.makeId = makeId
        FormBayApi.getInstance().updatePanelModel(context, 130, makeId, form.clientId, 1, 0)
    }

    /**
     * Requires prepareMakeList to have built both adapters; changeCursor replaces and closes each
     * old cursor, so the merged list updates without being rebuilt.
     */
    internal fun updatePanelBrandsCursor() {
        val cursor: Cursor? = queryMakes()
        val mostUsedCursor : Cursor? = queryMostUsedMakes()
        panelAdapter!!.changeCursor(cursor)
        mostUsedAdapter!!.changeCursor(mostUsedCursor)
        panelAdapter!!.notifyDataSetChanged()
        mostUsedAdapter!!.notifyDataSetChanged()
    }

    /**
     * Only "pv" forms have a most-used section in the list, so other form types requery just the
     * full model list.
     */
    private fun refreshAdapters() {
        if (form.formType.equals("pv", ignoreCase = true)) {
            panelAdapter?.changeCursor(queryModels(makeId, panelModelFilter))
            mostUsedAdapter!!.changeCursor(queryMostUsedModels(panelModelFilter))
            mostUsedAdapter!!.notifyDataSetChanged()
        } else {
            panelAdapter?.changeCursor(queryModels(makeId, panelModelFilter))
            panelAdapter!!.notifyDataSetChanged()
        }
    }

     /**
      * Read by the text watcher to decide whether typed text filters makes or models.
      */
     val isPanelMake: Boolean
        get() = makeMode

     val isPanelModel: Boolean
        get() = modelMode

    companion object
}
