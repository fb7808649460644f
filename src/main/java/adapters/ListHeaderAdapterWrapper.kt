/*
 * Wraps another ListAdapter and adds one header row above its rows, shifting every wrapped
 * position by one. The header appears only when the wrapped adapter has rows. It uses view type 0
 * and cannot be clicked, while wrapped types move up by one. The header is inflated from the given
 * layout on each request. Its TextView is either the layout's root, when textViewId is 0, or the
 * view with that id. It is then filled with headerText and styled through the application's font
 * helper.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListAdapter
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.utilties.TextStyler

class ListHeaderAdapterWrapper(
        private val mContext: Context,
        private val mAdapter: ListAdapter,
        private val headerText: String,
        @param:LayoutRes private val layoutRes: Int,
        @param:IdRes private val textViewId: Int
) : BaseAdapter() {
    /**
     * Holds the application's fontHelper for the header styling in getView. The cast in init needs
     * the running Application to be a FormBayApplication.
     */
    private val app: FormBayApplication

    init {
        this.app = mContext.applicationContext as FormBayApplication
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getCount(): Int {
        val count = mAdapter.count

        // One extra row for the header, shown only when the wrapped adapter has items
        return if (count > 0) {
            count + 1
        } else {
            count
        }
    }

    override fun getItem(position: Int): Any? {
        // The header row has no item and returns null.
        if (getItemViewType(position) == 0) {
            return null
        } else {
            // Wrapped positions are one lower, so position 3 reads the wrapped item 2.
            return mAdapter.getItem(position - 1)
        }
    }

    override fun getItemId(position: Int): Long {
        // Every row, header included, reports id 0.
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            // Wrapped types 0 and 1 become 1 and 2, so type 0 belongs to the header alone and the
            // range matches getViewTypeCount.
            mAdapter.getItemViewType(position - 1) + 1
        }
    }

    @SuppressLint("LongLogTag")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            // The header is inflated anew each time, and convertView is not reused for it.
            val inflater = LayoutInflater.from(mContext)
            val r = inflater.inflate(layoutRes, parent, false)

            val header: TextView

            try {
                if (textViewId == 0) {
                    header = r as TextView
                } else {
                    // A missing id throws from !! as a NullPointerException, which the catch below
                    // does not handle. Only a view that is not a TextView becomes an
                    // IllegalStateException.
                    header = r.findViewById<View>(textViewId)!! as TextView
                }
            } catch (e: ClassCastException) {
                Log.e("ListAdapterHeaderWrapper", "You must supply a resource ID for a TextView")
                throw IllegalStateException(
                        "ListAdapterHeaderWrapper requires the resource ID to be a TextView", e)
            }

            header.text = headerText
            header.isAllCaps=true
            app.fontHelper.applyFont(header, TextStyler.TextSizeType.LARGE, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.FORM_DETAIL_HEADER_COLOR)
            return r
        }

        // The list recycles views by type, so a convertView passed here comes from a wrapped row,
        // never from the header.
        return mAdapter.getView(position - 1, convertView, parent)
    }

    override fun getViewTypeCount(): Int {
        // Count of real view types plus one for the header view type
        return mAdapter.viewTypeCount + 1
    }

    override fun isEnabled(position: Int): Boolean {
        // Header (position at index 0) is not enabled
        return if (position == 0) false else mAdapter.isEnabled(position - 1)
    }

    companion object
}
