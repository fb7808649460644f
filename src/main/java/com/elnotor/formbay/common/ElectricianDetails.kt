/*
 * Declares a callback interface that hands the Cursor of a selected row to a listener.
 */
package com.elnotor.formbay.common

import android.database.Cursor

class ElectricianDetails {

    interface OnElectricianSelectedListener {
        fun onElectricianSelected(itemCursor: Cursor)
    }
}
