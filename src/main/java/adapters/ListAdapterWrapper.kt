/*
 * Wraps another ListAdapter and forwards every count, item, id, view-type, enabled and view call
 * to it unchanged. An observer registered at construction relays the wrapped adapter's change and
 * invalidation events to this wrapper's own observers.
 */
package adapters

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListAdapter

class ListAdapterWrapper(private val mAdapter: ListAdapter) : BaseAdapter() {
    init {
        mAdapter.registerDataSetObserver(AdapterObserver())
    }

    /**
     * Returning false makes the list ask isEnabled for each position, which the wrapped adapter
     * answers.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getCount(): Int {
        return mAdapter.count
    }

    override fun getItem(position: Int): Any? {
        return mAdapter.getItem(position)
    }

    override fun getItemId(position: Int): Long {
        return mAdapter.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return mAdapter.getItemViewType(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return mAdapter.getView(position, convertView, parent)
    }

    override fun getViewTypeCount(): Int {
        return mAdapter.viewTypeCount
    }

    override fun isEnabled(position: Int): Boolean {
        return mAdapter.isEnabled(position)
    }

    private inner class AdapterObserver : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            // Errors thrown while notifying observers are printed and dropped here, whereas
            // onInvalidated lets them propagate.
            try {
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onInvalidated() {
            super.onInvalidated()
            notifyDataSetInvalidated()
        }
    }
}
