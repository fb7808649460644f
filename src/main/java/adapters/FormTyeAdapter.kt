/*
 * Offers four job types and greys out and disables the ones the current InstallationForm does not
 * allow. Availability comes from tempForm.jobAvailable, read as a bit mask in which bit 0 belongs
 * to position 0. Both isEnabled and getView turn the mask into a zero-padded binary string,
 * reverse it, and check for a '0' at the row's position. The init block appends the entries to the
 * caller's list, so they follow anything already in it.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elnotor.formbay.R

import app.photo.InstallationForm
import adapters.FormTyeAdapter.FormtypeItems

class FormTyeAdapter(context: Context, private val items: ArrayList<FormTyeAdapter.FormtypeItems>,
                     private val tempForm: InstallationForm) : ArrayAdapter<FormTyeAdapter.FormtypeItems>(context, R.layout.formtype_cell, items) {
    private val itemContext: Context = context

    /**
     * optionId runs from 0 to 3 in append order. This matches the bit order in jobAvailable only
     * if the list started empty.
     */
    private fun addFormTypes() {
        try {
            var item = FormtypeItems()
            item.optionId = 0
            item.formtypeName = "Photovoltaic"
            item.formtypeIcon = R.drawable.create_job_pv
            items.add(item)

            item = FormtypeItems()
            item.optionId = 1
            item.formtypeName = "Solar Water Heater"
            item.formtypeIcon = R.drawable.create_job_swh
            items.add(item)
            item = FormtypeItems()
            item.optionId = 2
            item.formtypeName = "Battery"
            item.formtypeIcon = R.drawable.create_job_battery
            items.add(item)
            item = FormtypeItems()
            item.optionId = 3
            item.formtypeName = "Service Form"
            item.formtypeIcon = R.drawable.create_job_service
            items.add(item)
        } catch (e: Exception) {
            // Exception Occured
        }
    }

    /**
     * Left-pads the binary string to at least four digits; for example, 2 gives "10" and then
     * "0010". Values that need more than four bits come back unpadded. A negative value gives 32
     * digits, so zerosToAdd is negative and the loop is skipped.
     */
    private fun toPaddedBinary(number: Int): String {
        val initialBinary = Integer.toBinaryString(number)
        val len = initialBinary.length
        val zerosToAdd = 4 - len
        val builder = StringBuilder()
        for (i in 0 until zerosToAdd) {
            builder.append("0")
        }
        builder.append(initialBinary)
        return builder.toString()
    }

    override fun getCount(): Int {
        return this.items.size
    }

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    // A position is disabled when its bit in jobAvailable is 0 (lowest bit = first position)
    override fun isEnabled(position: Int): Boolean {
        // Example: jobAvailable 5 gives "0101", reversed to "1010". The zeros sit at indices 1 and
        // 3, so Solar Water Heater and Service Form are disabled while Photovoltaic and Battery
        // stay enabled.
        val availibleForms = toPaddedBinary(tempForm.jobAvailable).reversed()
        // Steps through each '0' index in turn. A position beyond the string's length never
        // matches, so it stays enabled.
        var index = availibleForms.indexOf("0")
        while (index >= 0) {
            if (position == index) return false
            index = availibleForms.indexOf("0", index + 1)
        }
        return true
    }

    @SuppressLint("InflateParams", "DefaultLocale", "ViewHolder", "ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val form = getItem(position) as FormtypeItems
        // A new row is inflated on every call and convertView is not reused, so a disabled style
        // cannot carry over from an earlier row.
        val rowView = LayoutInflater.from(itemContext).inflate(R.layout.formtype_cell, null)
        val installerHolder = FormtypeViewHolder()
        installerHolder.formtypeName = rowView.findViewById(R.id.form_type_name)
        installerHolder.formtypeIcon = rowView.findViewById(R.id.form_type_icon)
        installerHolder.formtypeLayout = rowView.findViewById(R.id.layout2)
        installerHolder.formtypeName?.text = form.formtypeName
        installerHolder.formtypeIcon?.setImageResource(form.formtypeIcon!!)
        // Uses the same zero scan as isEnabled, so the rows drawn greyed out are exactly the rows
        // that cannot be selected.
        val availibleForms = toPaddedBinary(tempForm.jobAvailable).reversed()
        var index = availibleForms.indexOf("0")
        while (index >= 0) {
            if (position == index) {
                applyDisabledStyle(rowView)
            }
            index = availibleForms.indexOf("0", index + 1)
        }
        return rowView
    }

    /**
     * Looks the views up again instead of sharing getView's holder. It then sets the rounded
     * background, sets the icon alpha to 63 out of 255, and greys the text.
     */
    private fun applyDisabledStyle(rowView: View?) {
        val installerHolder = FormtypeViewHolder()
        installerHolder.formtypeName = rowView?.findViewById(R.id.form_type_name)
        installerHolder.formtypeIcon = rowView?.findViewById(R.id.form_type_icon)
        installerHolder.formtypeLayout = rowView?.findViewById(R.id.layout2)
        installerHolder.formtypeLayout?.setBackgroundResource(R.drawable.round_corner_formtype)
        installerHolder.formtypeIcon?.imageAlpha = 63
        installerHolder.formtypeName?.setTextColor(Color.parseColor("#8b8b8b"))
    }

    /**
     * This block runs after tempForm and itemContext are set.
     */
    init {
        addFormTypes()
    }

    class FormtypeViewHolder {
        var formtypeName: TextView? = null
        var formtypeIcon: ImageView? = null
        var formtypeLayout: RelativeLayout? = null
    }

    class FormtypeItems {
        var optionId: Int = 0
        var formtypeName: String? = null
        var formtypeIcon: Int? = null
    }
}
