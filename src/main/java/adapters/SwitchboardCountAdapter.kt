/*
 * Spinner adapter over a string array that draws the entry at position 0 grey and every other
 * entry black. The same tint applies to the closed spinner and to its drop-down rows, and
 * subclasses inherit it.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Spinner of the switchboard counts; the first entry is the prompt and shows grey.
 */
open class SwitchboardCountAdapter(context: Context, items: Array<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        tint(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        tint(super.getDropDownView(position, convertView, parent), position)

    /**
     * The colour is set on every call because a recycled view keeps the colour of the row it last
     * showed.
     */
    private fun tint(view: View, position: Int): View {
        (view as? TextView)?.setTextColor(if (position == 0) Color.GRAY else Color.BLACK)
        return view
    }
}
