/*
 * Joins several ListAdapters into one list whose rows run through the children in the order they
 * were added. Each positional method walks the children and subtracts each child's count until the
 * position falls inside one, then forwards the local position to that child. View types are offset
 * in the same walk so children's types do not collide. A single shared observer passes any child's
 * change or invalidation on as this adapter's own.
 */
package adapters

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListAdapter
import java.util.ArrayList

class CompositeAdapter : BaseAdapter() {
    private val observer: ChildDataObserver
    /**
     * The order of this list is the row order of the combined list.
     */
    private val adapters: ArrayList<ListAdapter>

    init {
        this.observer = ChildDataObserver()
        this.adapters = ArrayList<ListAdapter>()
    }

    fun addAdapter(adapter: ListAdapter) {
        adapters.add(adapter)
        // Registering the shared observer makes the child's change notifications refresh this
        // adapter as well.
        adapter.registerDataSetObserver(observer)
    }

    /**
     * Adds one view as a row of its own, after the adapters added so far; enabled says whether
     * the row can be clicked (a header can't).
     */
    fun addView(view: View, enabled: Boolean) {
        addAdapter(object : ViewListAdapter(listOf(view)) {
            // The anonymous subclass makes every row it reports return the given flag from
            // isEnabled.
            override fun isEnabled(position: Int) = enabled
        })
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    fun getAdapterCount(): Int {
        return adapters.size
    }

    override fun getCount(): Int {
        // The total is the sum of the child counts. For example, children of 3 and 2 rows give 5.
        var total = 0
        val i = adapters.listIterator()
        while (i.hasNext()) {
            total += i.next().getCount()
        }
        return total
    }

    override fun getItem(position: Int): Any? {
        var position = position
        // With counts 3 and 2, position 4 is not below 3, so it drops to 1 and maps to the second
        // child's item 1. A position at or past the total returns null.
        for (adapter in adapters) {
            if (position < adapter.getCount()) {
                return adapter.getItem(position)
            }
            position -= adapter.getCount()
        }

        return null
    }

    /**
     * Every row reports id 0, whichever child it comes from.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        var position = position
        var typeOffset = 0

        for (adapter in adapters) {
            if (position < adapter.getCount()) {
                // Each child's types are shifted by the sum of the type counts before it. If the
                // first child has 2 types, the second child's type 0 is reported as 2.
                return typeOffset + adapter.getItemViewType(position)
            }

            position -= adapter.getCount()
            typeOffset += adapter.viewTypeCount
        }

        // A position beyond every child falls back to BaseAdapter's default type, which is 0.
        return super.getItemViewType(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var position = position
        for (adapter in adapters) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent)
            }

            position -= adapter.getCount()
        }

        // A position past the total gets no view.
        return null

    }

    override fun getViewTypeCount(): Int {
        var total = 0
        val i = adapters.listIterator()
        while (i.hasNext()) {
            total += i.next().getViewTypeCount()
        }

        // This sum keeps every offset type from getItemViewType below the reported type count.
        return total
    }

    override fun isEnabled(position: Int): Boolean {
        var position = position
        for (adapter in adapters) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position)
            }

            position -= adapter.getCount()
        }

        // A position beyond every child counts as disabled.
        return false
    }

    /**
     * We need to be notified of changes in child adapters.  These are child
     * data set observers.
     */
    private inner class ChildDataObserver : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            notifyDataSetChanged()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            notifyDataSetInvalidated()
        }
    }

    /**
     * Inserting at an index shifts the rows and type offsets of every later child. The index must
     * lie between 0 and the current child count, or ArrayList throws IndexOutOfBoundsException.
     */
    fun addAdapter(adapter: ListAdapter, position: Int) {
        adapters.add(position, adapter)
        adapter.registerDataSetObserver(observer)
    }
}
