/*
 * Callbacks for choosing equipment step by step: panel brand then model; inverter brand, series,
 * then model; battery brand then model. Each choice arrives as a Cursor, and one more callback
 * cancels the search filter.
 */
package com.elnotor.formbay.interfaces

import android.database.Cursor

interface EquipmentSelectListnerNew {
    fun onPanelBrandSelected(cursor: Cursor)
    fun onPanelModelSelected(cursor: Cursor)
    fun onInverterBrandSelected(cursor: Cursor)
    fun onInverterSeriesSelected(cursor: Cursor)
    fun onInverterModelSelected(cursor: Cursor)
    fun onBatteryBrandSelected(cursor: Cursor)
    fun onBatteryModelSelected(cursor: Cursor)
    fun cancelEquipmentSearchFilter()
}
