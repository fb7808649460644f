/*
 * Shows a fixed list of prebuilt views as rows, returning each view unchanged. Each position is
 * its own view type, so no row gets another row's view, and all rows are disabled.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

open class ViewListAdapter(private val items: List<View>?) : BaseAdapter() {
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getCount(): Int {
        // A null list throws here.
        return items!!.size
    }

    override fun getItem(index: Int): Any {
        return items!![index]
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun getItemViewType(index: Int): Int {
        return index
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return items!![position]
    }

    override fun getViewTypeCount(): Int {
        // At least 1, so an empty list still reports one view type.
        return maxOf(count, 1)
    }

    override fun isEnabled(position: Int): Boolean {
        return false
    }
}
