/*
 * Callbacks that hand back a selected panel, inverter or battery row as a Cursor, or cancel the
 * search filter.
 */
package com.elnotor.formbay.interfaces

import android.database.Cursor

interface EquipmentSelectListner {
    fun onPanelSelected(cursor: Cursor)
    fun onInverterSelected(cursor: Cursor)
    fun onBatterySelected(cursor: Cursor)
    fun cancelEquipmentSearchFilter()
}
