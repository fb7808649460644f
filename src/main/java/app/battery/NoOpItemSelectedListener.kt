/*
 * Provides an item-selected listener whose two callbacks do nothing, set on the battery model
 * list.
 */
package app.battery

import android.view.View
import android.widget.AdapterView

internal class NoOpItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(arg0: AdapterView<*>, v: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(arg0: AdapterView<*>) {
    }
}
