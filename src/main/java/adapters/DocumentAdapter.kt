/*
 * Supplies a documents list: a header row, then four action rows, each with an icon and a label.
 * init appends these rows to the caller's list, which also backs the ArrayAdapter. getView uses
 * the header layout at position 0 and the item layout elsewhere. It tags views 1 or 2 so that a
 * recycled view of the other layout is inflated again.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import java.util.ArrayList

/**
 * The resource id is 0 because getView inflates its own layouts.
 */
class DocumentAdapter(private val context: Context, arrayList: ArrayList<DocumentItem>) : ArrayAdapter<DocumentAdapter.DocumentItem>(context, 0, arrayList) {
    class DocumentItem {
        var id = 0
        var icon = 0
        var headerString: String? = null
    }

    /**
     * This is the same list object given to super, so rows added here are counted by getCount.
     */
    private val items: ArrayList<DocumentItem> = arrayList

    /**
     * Kotlin runs initializers in declaration order, so this runs before application is set;
     * populateItems does not use it.
     */
    init {
        populateItems()
    }

    /**
     * The cast throws ClassCastException if the application context is not FormBayApplication.
     */
    private val application: FormBayApplication = context.applicationContext as FormBayApplication

    /**
     * When the list starts empty, ids 0 to 4 match positions; the header row keeps icon 0.
     */
    private fun populateItems() {
        var item = DocumentItem()
        item.headerString = "DOCUMENTS"
        item.id = 0
        items.add(item)
        item = DocumentItem()
        item.icon = R.drawable.job_uploaded_normal
        item.headerString = "Uploaded"
        item.id = 1
        items.add(item)
        item = DocumentItem()
        item.icon = R.drawable.job_reupload_normal
        item.headerString = "Re-Upload All"
        item.id = 2
        items.add(item)
        item = DocumentItem()
        item.icon = R.drawable.job_upload_normal
        item.headerString = "Re-Upload Individually"
        item.id = 3
        items.add(item)
        item = DocumentItem()
        item.icon = R.drawable.job_photo_normal
        item.headerString = "Re-Capture"
        item.id = 4
        items.add(item)
    }

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (position == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_header_view, null, false)
                convertView!!.tag = 1
            }
            // A recycled view of the item layout has tag 2 and lacks the title id, so it is
            // replaced.
            if (convertView!!.tag as Int != 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_header_view, null, false)
                convertView.tag = 1
            }
            val subHeader = convertView.findViewById<TextView>(android.R.id.title)
            subHeader.text = context.getString(R.string.lbl_document)
            subHeader.setAllCaps(true)
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.reupload_doc__item_list, null, false) // the associated layout in the xml folder
                convertView.tag = 2
            }
            if (convertView!!.tag as Int != 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.reupload_doc__item_list, null, false)
                convertView.tag = 2
            }

            val title = convertView.findViewById<TextView>(R.id.form_document_name)
            val logoIcon = convertView.findViewById<ImageView>(android.R.id.icon)
            // The header item at index 0 is never bound; its text comes from a string resource.
            val item = items[position]
            // The safe calls skip binding if the layout lacks either id.
            logoIcon?.setImageResource(item.icon)
            title?.text = item.headerString
        }
        return convertView!!
    }

    companion object
}
