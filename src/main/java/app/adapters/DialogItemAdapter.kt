/*
 * Shows a list of FilterItem entries as rows in a bottom dialog. getView reuses the recycled row
 * if there is one, or inflates bottom_dialog_items. It then styles the row's tvName through the
 * application's font helper and writes the item's name into it.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.utilties.TextStyler.ColorType
import com.elnotor.formbay.utilties.TextStyler.FontType
import com.elnotor.formbay.utilties.TextStyler.TextSizeType
import java.util.ArrayList

class DialogItemAdapter(
    context: Context?,
    list: ArrayList<FilterItem>?
) : ArrayAdapter<FilterItem>(context!!, 0, list!!) {
    /**
     * The application context is cast to FormBayApplication. Construction throws if the context is
     * null or the application is of another type.
     */
    private val activity: FormBayApplication = context!!.applicationContext as FormBayApplication

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // A recycled row already holds a tvName view, so it is restyled and refilled rather than
        // inflated again.
        val initLayout = convertView?:LayoutInflater.from(context).inflate(R.layout.bottom_dialog_items, parent, false)
        val tvName = initLayout?.findViewById<TextView>(R.id.tvName)
        activity.fontHelper.applyFont(tvName!!,
            TextSizeType.EXTRA_LARGE,
            FontType.NORMAL,
            ColorType.FORMLIST_BLUE)

        tvName.text=item!!.name
        return initLayout!!
    }

}
