/*
 * Builds one row per DateEvent for the day tooltip's list, showing a colour bar, a form header and
 * the owner name. The resource id 0 is passed to ArrayAdapter because getView inflates its own row
 * layout.
 */
package app.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.utilties.TextStyler
import app.photo.FormHeaders

class DayEventAdapter(context: Context, events: Array<DateEvent>) :
    ArrayAdapter<DateEvent>(context, 0, events) {

    private val context: Context
    private val formbayApp: FormBayApplication

    init {
        // The application context must be a FormBayApplication; any other type throws
        // ClassCastException here.
        this.formbayApp = context.applicationContext as FormBayApplication
        this.context = context
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var view: View? = view
        // A recycled row is reused as it is; only a null view inflates a new one.
        if (view == null) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.calendar_item_dialog_event, parent, false)
        }

        val event = getItem(position)
        // A null item skips binding, and the row is returned unchanged.
        if (event != null) {
            val colorView: View = view!!.findViewById(R.id.colorView)
            colorView.setBackgroundColor(event.color)

            val titleTextView: TextView = view.findViewById(R.id.form_id)
            val timeTextView: TextView = view.findViewById(R.id.company_name)

            // Any positive isVeecs counts as true. formId must parse as an integer, or toInt
            // throws NumberFormatException.
            val veecs = event.isVeecs > 0
            val header =
                FormHeaders.headerText(context, veecs, event.formTye, event.formId.toInt())
            titleTextView.text = header
            titleTextView.isAllCaps = true
            timeTextView.text = event.ownerName

            // apply fonts to the header and owner name
            formbayApp.fontHelper.applyFont(
                titleTextView,
                TextStyler.TextSizeType.SMALL,
                TextStyler.FontType.NORMAL
            )
            formbayApp.fontHelper.applyFont(
                timeTextView,
                TextStyler.TextSizeType.SMALL,
                TextStyler.FontType.NORMAL,
                TextStyler.ColorType.LIGHT
            )
        }
        return view!!
    }
}
