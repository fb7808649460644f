package app.battery

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import api.FormBayApi
import app.formedit.FormEditFragment
import com.elnotor.formbay.R
import com.elnotor.formbay.models.EquipModelNew
import com.elnotor.formbay.widgets.FormbayEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Open base fragment for equipment rows. `rootLayout` holds one inflated tile per row, and a
 * tile's child index doubles as its row position in `cursor`. `loadEquipmentCursor` fills
 * `cursor`. `bindEquipmentList`, `refreshDataSystem` and `getItemDetails` copy row values into the
 * shared fields below. The rated-power helpers read those fields back as fallbacks. Subclasses
 * fill in `initControls`, `applyListner`, `bindData`, `onClick` and the text watcher methods,
 * which are empty here.
 */
open class EquipmentFormFragment : FormEditFragment(), TextWatcher, View.OnClickListener {

    /**
     * Children are the equipment tiles, and `getChildAt(updatedViewPosition)` finds a tile by the
     * same index as its cursor row.
     */
    var rootLayout: LinearLayout? = null
    /**
     * Set by `loadEquipmentCursor`; its row order must match the tile order in `rootLayout` for
     * position lookups to land on the right row.
     */
    internal var cursor: Cursor? = null
    private var context: Context? = null
    /**
     * Passed to `initControls` and then incremented in `addView`, so the first tile gets 0, the
     * next 1, and so on; no shown code resets it.
     */
    var taggedPosition: Int = 0

    internal var detailModified: Boolean = false
    /**
     * Layout resource that `addView` inflates; it must hold a valid layout id before any tile is
     * added.
     */
    var inflatedView: Int = 0

    var equipmentDetails: java.util.HashMap<String, Any?>? = null

    var gridDetails: java.util.HashMap<Any, Any?>? = null
    var address: java.util.HashMap<Any, Any?>? = null

    var brand: String? = null
    var series: String? = null
    var model: String? = null
    var nPanels: String? = null
    /**
     * Index of the tile being edited. `updatedRatedPower` sets it from the count field's tag, and
     * `clearBtnValues` and `initializeFocusLayout` read it.
     */
    var updatedViewPosition: Int = 0

    /**
     * Overwritten by each row read and by `getRatedPower`, which also returns it when no model row
     * matches.
     */
    var wattage: Float = 0.0f
    var aggregatedControl: Int = 0
    var batterySettingChanged: Int = 0
    var equipmentCursorList: List<EquipModelNew>? = null

    internal var makeId: Int = 1
    var isViewDeleted: Boolean = false
    var btnRemoveEquipment: Button? = null

    var isPanelMake: Boolean = false
    var isPanelModel: Boolean = false

    internal var selectedInverterBrandTitle: String? = null
    internal var selectedInverterModelTitle: String? = null
    internal var selectedInverterSeriesTitle: String? = null
    internal var selectedInverterAcPower: String? = null

    internal var needToOpenInverterSeriesSpinner: Boolean = false
    internal var needToOpenInverterModelSpinner: Boolean = false

    var isInverterMake: Boolean = false
    var isInverterSeries: Boolean = false
    var isInverterModel: Boolean = false

    var viewPosition: Int = -1
    /**
     * Set to true as soon as the delete confirmation is shown, not when the user answers.
     */
    var deleteEquipment: Boolean = false
    var layoutBrand: String? = null

    companion object {

    }

    /**
     * Acts only while the field has focus, so an unfocused field leaves the button as it was;
     * empty text hides the button, any text shows it.
     */
    private fun updateClearVisibility(noOfPanels: EditText, btnClear: ImageButton) {
        if (noOfPanels.isFocused) {
            if ((noOfPanels.text == null) || (noOfPanels.text?.length == 0)) {
                btnClear.visibility = View.GONE
            } else {
                btnClear.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Disables the button and re-enables it 5000 ms later on the calling thread's looper;
     * `Looper.myLooper()!!` throws on a thread without a looper.
     */
    fun addDelayOnClick(button: Button) {
        button.isEnabled = false
        val runnableCode = Runnable { button.isEnabled = true }

        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed(runnableCode, 5000)
    }

    /**
     * The tile at `updatedViewPosition` must exist and contain both `btnClear` and `noOfPanel`, or
     * the cast or the `!!` throws. After the fields are emptied, a focused count field hides its
     * clear button.
     */
    internal fun clearBtnValues(btnClear: Int, noOfPanel: Int, ratedPower: Int) {
        rootLayout?.let {
            val equipmentChildLayout = it.getChildAt(updatedViewPosition) as View
            val btnClearPanel = equipmentChildLayout.findViewById<View>(btnClear) as ImageButton?
            val panel = equipmentChildLayout.findViewById<View>(noOfPanel) as EditText?
            val rated = equipmentChildLayout.findViewById<View>(ratedPower) as EditText?
            panel?.setText("")
            rated?.setText("")
            updateClearVisibility(panel!!, btnClearPanel!!)
        }
    }

    /**
     * A blank brand or the placeholder text is replaced by "element", giving the message "Do you
     * really want to delete equipment element ?".
     */
    internal fun deleteConfirmation() {
        if (layoutBrand.isNullOrBlank() || layoutBrand.equals(getString(R.string.please_select))) {
            layoutBrand = "element"
        }
        dialogUtility().fbDialogAlert(
            requireActivity(),
            "Please Confirm",
            "Do you really want to delete equipment " + layoutBrand + " ?",
            false,
            "Yes"
        )
        deleteEquipment = true
    }

    @SuppressLint("Range")
    fun getRatedPower(childView: View, equipmentType: Int): Float {
        var equipment: Cursor? = null
        var powerValue = 0.0f
        when (equipmentType) {
            0 -> {
                val button = childView.findViewById<Button>(R.id.btnpanelModelSpinner)
                val selectedModel = button.text.toString().trim()
                // With `dbHelper` null the cursor stays null, and the `else` branch returns
                // `wattage` instead.
                equipment = dbHelper?.getCursor(
                    "panelModel",
                    null,
                    "panelModeltitle=?",
                    arrayOf(selectedModel),
                    null,
                    null,
                    null,
                    null
                )
                if (equipment != null && equipment.moveToFirst()) {
                    powerValue = equipment.getString(equipment.getColumnIndex("wattage")).toFloat()
                } else {
                    powerValue = wattage
                }
                powerValue = powerValue / 1000
            }
            1 -> {
                val button = childView.findViewById<Button>(R.id.btninverterModelSpinner)
                val selectedModel = button.text.toString().trim()
                equipment = dbHelper?.getCursor(
                    "panelInverterModel",
                    null,
                    "panelInverterModeltitle=?",
                    arrayOf(selectedModel),
                    null,
                    null,
                    null,
                    null
                )
                if (equipment != null && equipment.moveToFirst()) {
                    powerValue = equipment.getString(equipment.getColumnIndex("ac_power")).toFloat()
                } else {
                    powerValue = wattage
                }
            }
            3 -> {
                val button = childView.findViewById<Button>(R.id.btnBatteryModelSpinner)
                val selectedModel = button.text.toString().trim()
                equipment = dbHelper?.getCursor(
                    "batteryModel",
                    null,
                    "batteryModeltitle=?",
                    arrayOf(selectedModel),
                    null,
                    null,
                    null,
                    null
                )
                if (equipment != null && equipment.moveToFirst()) {
                    powerValue = equipment.getString(equipment.getColumnIndex("power")).toFloat()
                } else {
                    powerValue = wattage
                }
            }
        }
        // One close after whichever branch ran; the safe call covers unknown types, where no
        // cursor was opened.
        equipment?.close()
        return powerValue
    }

    /**
     * Same visibility rule as `updateClearVisibility` on a tile the caller already holds; both ids
     * must exist in it.
     */
    internal fun updatedLayout(updateLayout: View, btnClear: Int, noOfPanel: Int) {
        val btnClearPanel = updateLayout.findViewById<View>(btnClear) as ImageButton?
        val panel = updateLayout.findViewById<View>(noOfPanel) as EditText?
        updateClearVisibility(panel!!, btnClearPanel!!)
    }

    @SuppressLint("Range", "SuspiciousIndentation")
    fun bindEquipmentList(): List<EquipModelNew> {
        var equipment: EquipModelNew?
        val equipmentList = ArrayList<EquipModelNew>()

        kotlinx.coroutines.runBlocking() {
            if (cursor != null && cursor?.moveToFirst() == true) {
                // Runs before the switch to `Dispatchers.IO`, so inflation happens on the calling
                // thread.
                addViews(cursor?.count!!)
                withContext(Dispatchers.IO) {
                    do {
                        cursor?.let {
                            brand = it.getString(it.getColumnIndex("brand"))
                            series = it.getString(it.getColumnIndex("series"))
                            model = it.getString(it.getColumnIndex("model"))
                            nPanels = it.getString(it.getColumnIndex("count"))
                            val equipmentType = it.getString(it.getColumnIndex("type"))
                            val equipmentWt = it.getString(it.getColumnIndex("wattage"))
                            // A blank wattage sets the field to 0.0, but `EquipModelNew` still
                            // receives the raw string `equipmentWt`.
                            wattage = if (!equipmentWt.isNullOrBlank()) {
                                equipmentWt.toFloat()
                            } else 0.0f
                            equipmentId = it.getInt(it.getColumnIndex("_id"))
                            aggregatedControl = it.getInt(it.getColumnIndex("aggregated"))
                            batterySettingChanged = it.getInt(it.getColumnIndex("default_setting"))
                            equipment = EquipModelNew(
                                brand,
                                model,
                                nPanels,
                                equipmentType.toInt(), equipmentWt, null, series,
                                aggregatedControl, batterySettingChanged
                            )
                            equipmentList.add(equipment!!)
                        }
                    }
                    // `moveToNext` returns false after the last row, ending the loop.
                    while (cursor?.moveToNext()!!)
                }
            }
        }
        return equipmentList
    }

    fun clearFocus() {
        val view: View? = activity?.getCurrentFocus()
        view?.clearFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.context = activity
    }

    open fun applyListner() {

    }

    fun cancelFilter() {
        hideDialog()
    }

    /**
     * Finds the tile from the focused view's `txt_no_of_equipments` tag, which must be an Int tile
     * index. Text "0" empties both fields and returns. Empty text clears only rated power.
     * Otherwise, `getItemDetails` reloads that row, `getRatedPower` replaces `wattage`, and count
     * × power is written with two decimals: "10" with a 400 W panel gives 10 × 0.4 = "4.00".
     */
    fun updatedRatedPower(s: CharSequence?, equipmentType: Int) {
        try {
            // No focused view means there is no tile to resolve, so nothing changes.
            if (requireActivity().currentFocus == null) {
                return
            }
            this.updatedViewPosition =
                requireActivity().currentFocus!!.findViewById<FormbayEditText>(R.id.txt_no_of_equipments).tag as Int
            val affectedTile = rootLayout?.getChildAt(
                updatedViewPosition
            ) as View
            val ratedPower = affectedTile.findViewById<FormbayEditText>(R.id.btn_rated_power)
            val noOfEquipments =
                affectedTile.findViewById<FormbayEditText>(R.id.txt_no_of_equipments)
            val noOfTextBox: String = s.toString()
            if (noOfTextBox == "0") {
                ratedPower.setText("")
                noOfEquipments.setText("")
                return
            } else if (noOfTextBox.length == 0) {
                ratedPower.setText("")
            } else {
                getItemDetails(updatedViewPosition)
                wattage = getRatedPower(affectedTile, equipmentType)
                ratedPower.setText(
                    String.format("%.2f", noOfTextBox.toInt().times(wattage))
                )
            }
        } catch (e: java.lang.Exception) {
            // Any failure (tag not an Int, a non-integer count such as "1.5", a blank wattage in
            // `getItemDetails`) is printed and the fields stay as they were.
            e.printStackTrace()
        }
    }

    /**
     * Inflating with a null parent ignores the layout's root `layout_*` attributes. If
     * `rootLayout` is null, no tile is added, but `initControls` still runs and `taggedPosition`
     * still advances.
     */
    fun addView() {
        val inflater = layoutInflater
        val addView = inflater.inflate(inflatedView, null, false)
        rootLayout?.addView(addView)
        initControls(taggedPosition)
        taggedPosition++
        applyListner()
    }

    private fun addViews(size: Int) {
        // Runs exactly `size` times; 0 adds nothing.
        for (i in 0..<size) {
            addView()
        }
    }

    open fun initControls(position: Int) {

    }

    open fun setViewOfChild(view: View?) {

    }

    /**
     * Returns "" when wattage is null or the count is blank; "3" and 0.5 give "1.50". A
     * non-integer count throws `NumberFormatException`, which is not caught here.
     */
    internal fun ratedPower(noOfEquipments: String?, wattage: Float?): String {
        return if (wattage != null && !noOfEquipments.isNullOrBlank())
            java.lang.String.format("%.2f", noOfEquipments.toInt().times(wattage))
        else ""
    }

    override fun onClick(view: View?) {

    }

    open fun bindData(equipment: List<EquipModelNew>?) {

    }

    @SuppressLint("Range")
    open fun refreshDataSystem(): List<EquipModelNew> {
        var equipment: EquipModelNew?
        val equipmentList = ArrayList<EquipModelNew>()

        kotlinx.coroutines.runBlocking() {
            if (cursor != null && cursor?.moveToFirst() == true) {
                withContext(Dispatchers.IO) {

                    do {
                        cursor?.let {
                            brand = it.getString(it.getColumnIndex("brand"))
                            series = it.getString(it.getColumnIndex("series"))
                            model = it.getString(it.getColumnIndex("model"))
                            nPanels = it.getString(it.getColumnIndex("count"))
                            val equipmentType = it.getString(it.getColumnIndex("type"))
                            val equipmentWt = it.getString(it.getColumnIndex("wattage"))
                            wattage = if (!equipmentWt.isNullOrBlank()) {
                                equipmentWt.toFloat()
                            } else 0.0f
                            equipmentId = it.getInt(it.getColumnIndex("_id"))
                            aggregatedControl = it.getInt(it.getColumnIndex("aggregated"))
                            batterySettingChanged = it.getInt(it.getColumnIndex("default_setting"))
                            equipment = EquipModelNew(
                                brand,
                                model,
                                nPanels,
                                equipmentType.toInt(),
                                equipmentWt, null, series,
                                aggregatedControl, batterySettingChanged
                            )
                            equipmentList.add(equipment!!)
                        }
                    }
                    while (cursor?.moveToNext()!!)
                }
            }
        }
        return equipmentList
    }

    @SuppressLint("Range")
    open fun getItemDetails(position: Int) {
        cursor?.let {
            if (cursor != null && cursor?.moveToFirst() == true && it.count > position) {
                it.requery()
                it.moveToPosition(position)
                brand = it.getString(it.getColumnIndex("brand"))
                model = it.getString(it.getColumnIndex("model"))
                nPanels = it.getString(it.getColumnIndex("count"))
                val equipmentWt = it.getString(it.getColumnIndex("wattage"))
                wattage = equipmentWt.toFloat()
                aggregatedControl = it.getInt(it.getColumnIndex("aggregated"))
                batterySettingChanged = it.getInt(it.getColumnIndex("default_setting"))
            }
        }
    }

    /**
     * Shown with `true` in the fourth argument, unlike the delete confirmation, which passes
     * `false`.
     */
    fun showValidationAlert(alert: String) {
        dialogUtility().fbDialogAlert(
            requireActivity(),
            "Validation Failed",
            alert,
            true,
            "Dismiss"
        )
    }

    /**
     * Both answers end in `dialogNo`.
     */
    override fun dialogYes() {
        dialogNo()
    }

    /**
     * Returns quietly when no tile exists at `updatedViewPosition`. With focus, the content
     * decides visibility; without it, the clear button is hidden. The button id must exist in the
     * tile or `!!` throws.
     */
    internal fun initializeFocusLayout(btnClear: Int, noOfPanel: Int, focus: Boolean) {
        rootLayout?.let {
            val updateLayout = it.getChildAt(updatedViewPosition) ?: return
            val btnClearPanel = updateLayout.findViewById<View>(btnClear) as ImageButton?
            val panel = updateLayout.findViewById<View>(noOfPanel) as EditText
            if (focus)
                updateClearVisibility(panel, btnClearPanel!!)
            else
                btnClearPanel!!.visibility = View.GONE
        }
    }

    /**
     * Empty watcher callbacks, so subclasses that register this fragment as a watcher decide what
     * a text change does.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Passes the inherited `formId` along with the grid id and details map.
     */
    fun updateEquipmentDetails(gridId: Long, equipmentDetails: java.util.HashMap<String, Any?>) {
        FormBayApi.getInstance().updateSystemDetailRequest(requireActivity(), gridId, formId, equipmentDetails)
    }

    fun updateEquipmentDetailsForGridAndBattery(gridId: Long, equipmentDetails: java.util.HashMap<String, Any?>) {
        // Same as `updateEquipmentDetails`, but also passes the inherited `form`.
        FormBayApi.getInstance()
            .updateGridAndBatteryRequest(requireActivity(), gridId, formId, form, equipmentDetails)
    }

    /**
     * Loads type 0 rows into `cursor` and ignores the returned Cursor; later reads use the field.
     */
    fun updateSystemDetail() {
        loadEquipmentCursor(0)
    }

    /**
     * Selects the Equipment rows whose type and server_id match the given type and `formId`, and
     * replaces the `cursor` field. `cursor!!` throws when `dbHelper` is null or the query returns
     * null.
     */
    fun loadEquipmentCursor(type: Int): Cursor {
        this.cursor = dbHelper?.getCursor(
            "Equipment",
            null,
            "type=? and server_id=?",
            arrayOf(type.toString(), formId.toString()),
            null,
            null,
            null
        )
        return cursor!!
    }

    /**
     * `_id` of the last row read by `bindEquipmentList` or `refreshDataSystem`; it is 0 until one
     * of them runs.
     */
    var equipmentId: Int = 0
}
