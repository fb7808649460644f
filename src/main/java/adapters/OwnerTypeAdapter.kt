/*
 * Builds the rows of a spinner that lists owner categories. Construction appends three fixed names
 * to the caller's list. The same list object backs both the base ArrayAdapter and this class's own
 * lookups, so the base count includes the added names. getView draws the closed spinner and
 * getDropDownView draws each open-list row. Both read the title from that shared list at the given
 * position.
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

/**
 * The list is force-unwrapped when it is passed to ArrayAdapter, so a null list throws during
 * construction. A list that already holds entries keeps them, and the three defaults are added
 * after them.
 */
class OwnerTypeAdapter(private val context: Context, private val owners: ArrayList<OwnerTypeAdapter.OwnerType>?) :
    ArrayAdapter<OwnerTypeAdapter.OwnerType>(context, 0, owners!!) {

    private val app: FormBayApplication
    inner class OwnerType{
        var ownerName: String? = null
    }

    init {
        // This runs before app is assigned. It edits the caller's list in place, so building two
        // adapters on one list adds six entries.
        addDefaultOwners()
        // The cast throws ClassCastException if the application object is not a
        // FormBayApplication.
        app = context.applicationContext as FormBayApplication
    }

    private fun addDefaultOwners() {

        val element1 = OwnerType()
        element1.ownerName = "Government body"

        val element2 = OwnerType()
        element2.ownerName = "Corporate body"

        val element3 = OwnerType()
        element3.ownerName = "Trustee"

        owners?.add(element1)
        owners?.add(element2)
        owners?.add(element3)
    }

    @SuppressLint("InflateParams")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(context)
        // A new row is inflated for every call and convertView is never reused, so no old
        // visibility or padding carries over.
        val spinnerItem: View = layoutInflater.inflate(R.layout.list_items, null,false)
        val vBottomLine: View = spinnerItem.findViewById(R.id.bottom_line)


        val title: TextView = spinnerItem.findViewById(android.R.id.text1)
        // The 25 is in pixels and only pads open-list rows, not the closed view.
        title.setPadding(25, 0, 0, 0)

        val icon: ImageView = spinnerItem.findViewById(android.R.id.icon1)
        icon.visibility=View.GONE
        vBottomLine.visibility=View.VISIBLE

        title.text = owners?.get(position)?.ownerName
        return spinnerItem
    }


    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val layoutInflater = LayoutInflater.from(context)
        // This inflates the same layout as the drop-down, but it shows no bottom line and adds no
        // padding.
        val spinnerItem: View = layoutInflater.inflate(R.layout.list_items, null, false)

        val title: TextView = spinnerItem.findViewById(android.R.id.text1)
        val icon: ImageView = spinnerItem.findViewById(android.R.id.icon1)
        icon.visibility=View.GONE

        title.text = owners?.get(position)?.ownerName
        return spinnerItem
    }
}
