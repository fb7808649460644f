/*
 * Binds each FilterItem to a filter row showing its name, its count and a colour swatch, and
 * reuses the row view the list passes back when there is one. The constructor throws unless it
 * gets a non-null Context whose application object is a FormBayApplication.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication

import app.adapters.FilterItem

class FilterAdapter(context: Context?, users: ArrayList<FilterItem>) : ArrayAdapter<FilterItem>(context!!, 0, users) {
    private var application: FormBayApplication

    init {
        application = context!!.applicationContext as FormBayApplication
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val user = getItem(position)
        // This method inflates its own row layout, so the layout id 0 given to the superclass is
        // never used for rows.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.forms_list_filter_items, parent, false)
        val filtername = view.findViewById<TextView>(R.id.filter_name)
        val totalForm = view.findViewById<TextView>(R.id.total_form)
        val imgColor = view.findViewById<View>(R.id.filter_color)
        // user!! throws if getItem returns null, and color is used as a resource id for the
        // background, not as a raw colour value.
        filtername?.text = user!!.name
        totalForm?.text = user!!.count.toString()
        imgColor?.setBackgroundResource(user!!.color)
        return view
    }
}
