/*
 * Shows the entries of an ordered string map as label/value rows in a RecyclerView, in the map's
 * insertion order. The key becomes the label and the value becomes the text. The first two rows
 * get a bold value, and only the second row shows visibleView.
 */
package adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnotor.formbay.R

class FlashDataAdapter(private val flashData: LinkedHashMap<String, String>) :
    RecyclerView.Adapter<FlashDataAdapter.FlashViewHolder>() {
    override fun getItemCount(): Int {
        return flashData.size
    }

    /**
     * Finds the entry by walking the map until the counter equals position, so binding takes
     * longer for later rows; e.g. for {A=x, B=y, C=z} at position 2 it skips A and B, binds C with
     * a normal typeface and hides visibleView. Every occurrence of the text null is removed from
     * the value.
     */
    override fun onBindViewHolder(holder: FlashViewHolder, position: Int) {
        if (position == 1) {
            holder.visibleView.visibility = View.VISIBLE
        } else {
            holder.visibleView.visibility = View.GONE
        }

        var i = 0

        for ((key1, value1) in flashData) {
            if (position == i) {
                var value = value1

                if (position == 0 || position == 1) {
                    holder.valueText.setTypeface(null, Typeface.BOLD)
                } else {
                    holder.valueText.setTypeface(null, Typeface.NORMAL)
                }

                holder.labelText.text = key1
                value = value.replace("null", "")
                holder.valueText.text = value
                break
            }
            i++
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlashViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.flash_layout_view, parent, false)

        return FlashViewHolder(view)
    }

    class FlashViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelText: TextView = view.findViewById(R.id.label)
        val valueText: TextView = view.findViewById(R.id.label_Name)
        val visibleView: View = view.findViewById(R.id.visible_view)
    }
}
