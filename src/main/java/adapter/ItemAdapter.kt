/*
 * Renders DemoItem lines in a RecyclerView, each as a TextView built in code. The text colour and
 * the left checkbox icon follow the item's itemSelected flag. addItem swaps the whole backing
 * list, and binding reads it by position.
 */
package adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the CCEW overview lines, each with a tick once it is selected.
 */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {
    /**
     * addItem copies the entries in, so adding to or removing from the caller's list later has no
     * effect here, while itemSelected changes on the same objects show on the next bind.
     */
    private val items = ArrayList<DemoItem>()

    /** Replaces the lines shown with these. */
    fun addItem(list: List<DemoItem>) {
        items.clear()
        items.addAll(list)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val text = TextView(parent.context)
        // 12 dp in pixels, e.g. 24 px at density 2.0, used for every side and for the gap to the
        // icon.
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        text.gravity = Gravity.CENTER_VERTICAL
        text.compoundDrawablePadding = pad
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ItemHolder(text)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.message
        // Selected lines get black text and the ticked box, the rest grey text and the empty box,
        // with the icon on the left only.
        holder.text.setTextColor(if (item.itemSelected) Color.BLACK else Color.GRAY)
        holder.text.setCompoundDrawablesWithIntrinsicBounds(
            if (item.itemSelected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background, 0, 0, 0
        )
    }

    class ItemHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
