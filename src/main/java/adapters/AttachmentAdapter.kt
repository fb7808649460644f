/*
 * Feeds a ListView two fixed rows: a header row at position 0 and an attachment row that shows how
 * many files were captured. The constructor stores the caller's list and count, then appends both
 * rows to that same list. getView picks one of two layouts by position. It tags each inflated view
 * 1 or 2 so that a recycled view of the other layout is thrown away and inflated again.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnotor.formbay.R
import java.util.ArrayList

class AttachmentAdapter(context: Context, list: ArrayList<AttachmentList>, capturedAttachment: Int) : ArrayAdapter<AttachmentAdapter.AttachmentList?>(
        context, R.layout.list_header_view, list) {
    private val context: Context
    private val items: ArrayList<AttachmentList>
    /**
     * Set only in init, so a new count needs a new adapter.
     */
    private var capturedCount = 0

    /**
     * Rows are built inside the adapter because an inner class needs an adapter instance; optionId
     * 1 marks the row that shows the captured count.
     */
    inner class AttachmentList {
        var optionId = 0
        var optionTitle: String? = null
        var optionSubTitle: String? = null
    }

    /**
     * Appends to the list passed in, so the rows show up in getCount and in the ArrayAdapter's own
     * item list.
     */
    private fun populateItems() {
        try {
            var item = AttachmentList()
            item.optionId = 0
            item.optionTitle = "ATTACHMENT"
            items.add(item)
            item = AttachmentList()
            item.optionId = 1
            item.optionTitle = "Other documents and photos"
            item.optionSubTitle = "Eg. JSA,Customer invoices, Site reports & etc"
            items.add(item)
        } catch (e: Exception) {
            // failures while adding the fixed rows are ignored
        }
    }

    /**
     * Returning false lets the ListView ask about each row instead of assuming every row is
     * enabled.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(index: Int): Long {
        return 0
    }

    @SuppressLint("InflateParams", "DefaultLocale", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast throws if getItem returns null.
        val key_item = getItem(position) as AttachmentList
        var layoutTag = 1
        var chooseView: View? = convertView
        if (position == 0) {
            if (convertView == null) {
                chooseView = LayoutInflater.from(context).inflate(R.layout.list_header_view, parent, false)
                chooseView.tag = layoutTag
            }
            // A recycled view from the other layout carries the other tag; without inflating
            // again, the findViewById calls below would look for ids that layout lacks.
            if (chooseView!!.tag as Int != layoutTag) {
                chooseView = LayoutInflater.from(context).inflate(R.layout.list_header_view, parent, false)
                chooseView.tag = layoutTag
            }
            val subHeader: TextView = chooseView.findViewById(android.R.id.title)
            subHeader.text = context.getString(R.string.lbl_attachment)
            subHeader.setAllCaps(true)
        } else {
            layoutTag = 2
            if (convertView == null) {
                // With a null root, the layout params of the XML root are not applied.
                chooseView = LayoutInflater.from(context).inflate(R.layout.attachment_list, null, false) // the associated layout in the xml folder
                chooseView.tag = layoutTag
            }
            if (chooseView!!.tag as Int != layoutTag) {
                chooseView = LayoutInflater.from(context).inflate(R.layout.attachment_list, null, false)
                chooseView.tag = layoutTag
            }
            val parentLayout: RelativeLayout = chooseView.findViewById(R.id.parent_layout)
            parentLayout.setBackgroundResource(R.color.white)
            val heading: TextView = chooseView.findViewById(android.R.id.text1)
            val desc: TextView = chooseView.findViewById(android.R.id.text2)
            desc.setTextColor(ContextCompat.getColor(context, R.color.completed))
            heading.text = key_item.optionTitle
            val subheading: TextView = chooseView.findViewById(R.id.name_text)
            subheading.text = key_item.optionSubTitle
            // A count of 3 gives "3 Files \n Captured", 1 gives "1 File \n Captured", and 0 or
            // less clears the text.
            if (key_item.optionId == 1) {
                if (capturedCount > 0) {
                    if (capturedCount > 1) {
                        desc.text = "$capturedCount Files \n Captured"
                    } else {
                        desc.text = "$capturedCount File \n Captured"
                    }
                } else {
                    desc.text = ""
                }
            }
        }
        return chooseView!!
    }

    /**
     * Fields must be set before populateItems, which adds to items.
     */
    init {
        this.context = context
        this.items = list
        this.capturedCount = capturedAttachment
        populateItems()
    }
}
