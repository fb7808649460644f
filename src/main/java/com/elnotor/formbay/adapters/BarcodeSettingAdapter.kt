/*
 * Builds the four rows of a barcode scanner settings list and keeps their controls in step with
 * the scanner_preferences SharedPreferences. Construction appends the Scanner, SPV Mismatch,
 * Pattern Mismatch and Black Serials items to the caller's list, then reads the stored choices.
 * Each getView call inflates a fresh row, shows or hides it from the secondary, territory and SPV
 * flags, and wires its controls. Switch changes go to the context as ToggleButtonStatus and
 * scanner choices go to it as ActiveScanner, so the context must implement both. After a scanner
 * change the preferences are reread and every row is rebuilt.
 */
package com.elnotor.formbay.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.formbay.materialdesign.switchbutton.SwitchButton
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication

class BarcodeSettingAdapter(context: Context, objects: ArrayList<SettingItem>, secondary_mode: Boolean, territory_mode: Boolean, spv_enabled: Boolean) : ArrayAdapter<BarcodeSettingAdapter.SettingItem>(context, 0, objects) {

    private val spv_enabled: Boolean
    private val secondary_mode: Boolean
    private val territory_mode: Boolean
    /**
     * These radio views are overwritten by every getView call, so they always refer to the row
     * built most recently.
     */
    private var change_scanner_layout: RadioGroup? = null
    private var btn_primary: RadioButton? = null
    private var btn_secondary: RadioButton? = null
    private var btn_territory: RadioButton? = null
    /**
     * Used as a child index into change_scanner_layout, so a stored 2 checks the radio group's
     * third child.
     */
    private var isActiveScannerSecondary = 0
    private val _context: Context
    private val settingItemses: ArrayList<SettingItem>
    private var isSPVEnabled = false
    private var isStrictModeEnabled = false
    private var isBlackBarcodeEnabled = false
    private val formBayApplication: FormBayApplication
    /**
     * Missing keys fall back to the primary scanner (0) and all three switches off.
     */
    private fun loadScannerPreferences() {
        val prefs = context.getSharedPreferences("scanner_preferences", Context.MODE_PRIVATE)
        isActiveScannerSecondary = prefs.getInt("is_active_scanner_secondary", 0)
        isSPVEnabled = prefs.getBoolean("show_spv_status", false)
        isBlackBarcodeEnabled = prefs.getBoolean("black_barcode", false)
        isStrictModeEnabled = prefs.getBoolean("serial_pattern_mismatch", false)
    }

    /**
     * Appends to the list passed to the constructor, and getView's position checks assume these
     * rows sit at positions 0 to 3 in this order. If that list already holds items, these rows
     * land at later positions and the checks no longer match them.
     */
    private fun addSettingItems() {
        var item = SettingItem()
        item.icon = R.drawable.switch_scanner
        item.headerString = "Scanner"
        item.subHeaderString = ""
        settingItemses.add(item)
        item = SettingItem()
        item.icon = R.drawable.settings_scanner_review_normal
        item.headerString = "SPV Mismatch"
        item.subHeaderString = "Validates scanned serial against SPV service"
        settingItemses.add(item)
        item = SettingItem()
        item.icon = R.drawable.settings_scanner_review_normal
        item.headerString = "Pattern Mismatch"
        item.subHeaderString = "Scanner detect for unusual barcode pattern"
        settingItemses.add(item)
        item = SettingItem()
        item.icon = R.drawable.invert_icon_dark
        item.headerString = "Black Serials"
        item.subHeaderString = "For serials with black background and white/silver serials"
        settingItemses.add(item)
    }

    /**
     * The stored choice is checked before the listener is attached, so restoring it does not call
     * setActiveScanner.
     */
    private fun bindActiveScannerGroup() {
        (change_scanner_layout!!.getChildAt(isActiveScannerSecondary) as RadioButton).isChecked = true
        val activeScanner: ActiveScanner = _context as ActiveScanner
        change_scanner_layout!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.btn_primary -> activeScanner.setActiveScanner(0)
                R.id.btn_secondary -> activeScanner.setActiveScanner(1)
                R.id.btn_territory -> activeScanner.setActiveScanner(2)
            }
            // Rereading picks up whatever the context stored in setActiveScanner, and invalidating
            // rebuilds every row from those values.
            loadScannerPreferences()
            notifyDataSetInvalidated()
        }
    }

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated for every position and convertView is never reused, so no listener
        // from an earlier binding remains on the row. The ViewHolder suppression covers this.
        val cellView = LayoutInflater.from(_context).inflate(R.layout.barcode_setting_cell, null, false)
        val root_layout: RelativeLayout = cellView.findViewById(R.id.root_layout)
        val header_text = cellView.findViewById<View>(android.R.id.text1) as TextView
        val subtitle_text = cellView.findViewById<View>(android.R.id.text2) as TextView
        val toggleSetting: SwitchButton = cellView.findViewById(R.id.toggle_btn)
        change_scanner_layout = cellView.findViewById(R.id.change_scanner_layout)
        btn_primary = cellView.findViewById(R.id.btn_primary)
        btn_secondary = cellView.findViewById(R.id.btn_secondary)
        btn_territory = cellView.findViewById(R.id.btn_territory)
        val icon = cellView.findViewById<View>(android.R.id.icon) as ImageView
        val item = settingItemses.get(position)
        // The item keeps the switch of its latest row, replacing any earlier one.
        item.btnToggle = toggleSetting
        icon.setImageResource(item.icon)
        header_text.text = item.headerString
        subtitle_text.text = item.subHeaderString
        // Secondary mode hides the SPV and pattern rows; without SPV the SPV row is hidden
        if (secondary_mode) {
            if (position == 1 || position == 2) {
                root_layout.visibility = View.GONE
            } else {
                root_layout.visibility = View.VISIBLE
            }
        } else {
            // For example, with secondary_mode false and spv_enabled false, only row 1 is hidden
            // and rows 0, 2 and 3 show.
            if (!spv_enabled) {
                if (position == 1) {
                    root_layout.visibility = View.GONE
                } else {
                    root_layout.visibility = View.VISIBLE
                }
            } else {
                root_layout.visibility = View.VISIBLE
            }
        }

        // Row 0 swaps its switch for the scanner radio group. The 45 is in pixels, because
        // setPadding takes pixels.
        if (position == 0) {
            change_scanner_layout!!.visibility = View.VISIBLE
            item.btnToggle!!.visibility = View.GONE
            header_text.setPadding(0, 45, 0, 0)
        } else {
            change_scanner_layout!!.visibility = View.GONE
            item.btnToggle!!.visibility = View.VISIBLE
        }
        // When SPV is off the row is hidden anyway, so its switch keeps the layout's default
        // state.
        if (spv_enabled && position == 1) item.btnToggle!!.isChecked = isSPVEnabled
        // Territory mode hides the pattern row even outside secondary mode and forces its switch
        // off and disabled. Otherwise the row shows unless secondary mode has already hidden it.
        if (position == 2) {
            if (territory_mode) {
                root_layout.visibility = View.GONE
                item.btnToggle!!.isChecked = false
                item.btnToggle!!.isEnabled = false
            } else {
                item.btnToggle!!.isChecked = isStrictModeEnabled
                item.btnToggle!!.isEnabled = true
                if (!secondary_mode) root_layout.visibility = View.VISIBLE
            }
        }
        if (position == 3) {
            item.btnToggle!!.isChecked = isBlackBarcodeEnabled
        }
        if (position == 4 && territory_mode) item.btnToggle!!.isChecked = true
        // The listener is attached after the checked states are set, so restored values are not
        // reported back. Later flips send the row position and the new state to the context.
        toggleSetting.setOnCheckedChangeListener { _, isChecked -> (context as ToggleButtonStatus).onToggleSettingChanged(position, isChecked) }
        // Runs for every row, not only row 0, binding the radio group of the row just built even
        // where that group is hidden.
        bindActiveScannerGroup()
        return cellView
    }

    /**
     * Implemented by the context and given the row index of the switch that changed.
     */
    interface ToggleButtonStatus {
        fun onToggleSettingChanged(position: Int, status: Boolean)
    }

    /**
     * Plain holder for one row's icon, its texts and the switch last bound for it.
     */
    class SettingItem {
        var icon = 0
        var headerString: String? = null
        var subHeaderString: String? = null
        var btnToggle: SwitchButton? = null
    }

    /**
     * Implemented by the context, which receives 0, 1 or 2 for the primary, secondary and
     * territory buttons.
     */
    interface ActiveScanner {
        fun setActiveScanner(activeScanner: Int)
    }

    companion object;

    /**
     * Runs after every property initializer above, so loadScannerPreferences at the end replaces
     * the zero and false defaults.
     */
    init {
        _context = context
        settingItemses = objects
        addSettingItems()
        this.secondary_mode = secondary_mode
        formBayApplication = context.getApplicationContext() as FormBayApplication
        this.territory_mode = territory_mode
        this.spv_enabled = spv_enabled
        loadScannerPreferences()
    }
}
