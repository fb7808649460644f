/*
 * Supplies a list of installation-type choices to a list or spinner, each with a name, an icon and
 * a description. When the adapter is built, the init block appends either three battery options or
 * four system options to the caller's list, chosen by firstTime. getView then draws each entry
 * into a newly inflated installtype_cell row. The same list is handed to ArrayAdapter, so the
 * entries appended after the superclass is built are what getItem and getCount see.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elnotor.formbay.R
import adapters.FormInstallTypeAdapter.FormtypeItems

class FormInstallTypeAdapter(context: Context, private val items: ArrayList<FormInstallTypeAdapter.FormtypeItems>,
                             private var firstTime: Boolean) : ArrayAdapter<FormInstallTypeAdapter.FormtypeItems>(context, R.layout.installtype_cell, items) {
    /**
     * The context constructor parameter is not a property, so it is kept here for getView to
     * inflate rows from.
     */
    private val itemContext: Context = context

    /**
     * Used when firstTime is true. optionId numbers the entries 0 to 2 in the order they are
     * appended, so position and optionId match only when the list started empty.
     */
    private fun addBatteryOptions() {
        try {
            var item = FormtypeItems()
            item.optionId = 0
            item.formtypeName = "First Time"
            item.formtypeIcon = R.drawable.installation_new_battery
            item.formtypedetail = "Installing a new battery system"
            items.add(item)

            item = FormtypeItems()
            item.optionId = 1
            item.formtypeName = "Additional"
            item.formtypeIcon = R.drawable.installation_additional_battery
            item.formtypedetail = "Adding additional battery to an existing system"
            items.add(item)

            item = FormtypeItems()
            item.optionId = 2
            item.formtypeName = "Replacement"
            item.formtypeIcon = R.drawable.installation_replacement_battery
            item.formtypedetail = "Replacing an old battery with a new one"
            items.add(item)
        } catch (e: Exception) {
            // Exception Occured
        }
    }

    /**
     * Used when firstTime is false and appends four entries with optionId 0 to 3. If the list
     * already held two entries, these end up at positions 2 to 5.
     */
    private fun addSystemOptions() {
        try {
            var item = FormtypeItems()
            item.optionId = 0
            item.formtypeName = "First Time"
            item.formtypeIcon = R.drawable.installation_new
            item.formtypedetail = "The first install of a solar system at an address"
            items.add(item)

            item = FormtypeItems()
            item.optionId = 1
            item.formtypeName = "Additional"
            item.formtypeIcon = R.drawable.installation_additional
            item.formtypedetail = "Adding a new, separate system at an address"
            items.add(item)

            item = FormtypeItems()
            item.optionId = 2
            item.formtypeName = "Extension"
            item.formtypeIcon = R.drawable.installation_extension
            item.formtypedetail = "Upgrading or adding panels to an existing system at an address"
            items.add(item)

            item = FormtypeItems()
            item.optionId = 3
            item.formtypeName = "Replacement"
            item.formtypeIcon = R.drawable.installation_replacement
            item.formtypedetail = "Completely replacing all existing panels and inverters with an entirely new system"
            items.add(item)
        } catch (e: Exception) {
            // Exception Occured
        }
    }

    /**
     * Runs once from init. Calling it again would append the same options a second time, because
     * nothing clears items.
     */
    private fun loadOptions() {
        if (!firstTime) {
            addSystemOptions()
        } else {
            addBatteryOptions()
        }
    }

    override fun getCount(): Int {
        return this.items.size
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }

    /**
     * Reports that some rows may be disabled, but isEnabled is not overridden here.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    @SuppressLint("InflateParams", "DefaultLocale", "ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val form = getItem(position) as FormtypeItems
        // A new row is inflated on every call and convertView is not reused. The parent passed is
        // null, so the layout params declared on the XML root are not applied.
        val rowView = LayoutInflater.from(itemContext).inflate(R.layout.installtype_cell, null)
        val installerHolder = FormtypeViewHolder()
        installerHolder.formtypeMain = rowView.findViewById(R.id.main_layout)
        installerHolder.formtypeName = rowView.findViewById(R.id.form_type_name)
        installerHolder.formtypeIcon = rowView.findViewById(R.id.form_type_icon)
        installerHolder.formtypeDetail = rowView.findViewById(R.id.form_type_detail)
        installerHolder.formtypeName?.text = form.formtypeName
        installerHolder.formtypeDetail?.text = form.formtypedetail
        // formtypeIcon!! throws if an entry reaches this line without an icon; every entry this
        // class appends sets one.
        installerHolder.formtypeIcon?.setImageResource(form.formtypeIcon!!)
        return rowView
    }

    /**
     * This block is declared after itemContext, so that property is already set when the options
     * are loaded.
     */
    init {
        loadOptions()
    }

    /**
     * A new holder is built for each row and is not stored in the view's tag.
     */
    class FormtypeViewHolder {
        var formtypeName: TextView? = null
        var formtypeIcon: ImageView? = null
        var formtypeDetail: TextView? = null
        var formtypeMain: RelativeLayout? = null
    }

    /**
     * Holds one choice; formtypeIcon is a drawable resource id.
     */
    class FormtypeItems {
        var optionId: Int = 0
        var formtypeName: String? = null
        var formtypeIcon: Int? = null
        var formtypedetail: String? = null
    }
}
