/*
 * Drives an expandable list of five fixed water-heater installation purposes, plus a child row
 * holding the STC-claimed inputs that write straight into a shared InstallationForm. Construction
 * appends the five PurposeOption entries to the caller's list, and group count and group views
 * come from that list. The child row may first restore saved values from the form. It then
 * attaches text watchers and a toggle listener that keep the form's swhpurpose fields in step with
 * what the user enters. The form also receives the most recently built child view.
 */
package adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.photo.InstallationForm
import com.formbay.materialdesign.switchbutton.SwitchButton
import com.elnotor.formbay.R

/**
 * The list passed in is filled, not replaced: the five options go after anything it already holds.
 * Its element type is the inner PurposeOption, which can only be created through an adapter
 * instance.
 */
class PurposeListAdapter(
    private val context: Context,
    private val list: ArrayList<PurposeOption>,
    private val tempForm: InstallationForm,
    private val restoreSaved: Boolean
) : BaseExpandableListAdapter() {

    /**
     * One group entry. optionId equals its index in the list as loaded, and formtypeIcon must be
     * non-null because getGroupView dereferences it.
     */
    inner class PurposeOption {
        var optionId: Int = 0
        var formtypeName: String? = null
        var formtypeIcon: Int? = null
        var formtypedetail: String? = null
    }

    inner class GroupViews {
        var formtypeName: TextView? = null
        var formtypeIcon: ImageView? = null
        var formtypeDetail: TextView? = null
    }

    /**
     * Holder for the child row's widgets, rebuilt on every getChildView call rather than cached on
     * the view.
     */
    inner class StcViews {
        var txtStcClaimedLabel: TextView? = null
        var btnToggleStc: SwitchButton? = null
        var layoutHowmanySTC: RelativeLayout? = null
        var txtHowManyStc: EditText? = null
        var txtTankSize: EditText? = null
        var txtTankSerial: EditText? = null
        var clearSTC: ImageButton? = null
        var clearTankSize: ImageButton? = null
        var clearSerial: ImageButton? = null
    }

    /**
     * Ignores groupPosition, so child position n returns the nth purpose option.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return list[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        v: View?,
        parent: ViewGroup
    ): View? {

        // NOTE:-this is for STC Claimed section for displaying dynamic ,and add default detail at creating screen.
        val view: View? = v ?: (context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.list_item, parent, false)
        val views = StcViews()

        views.txtStcClaimedLabel = view?.findViewById(R.id.isStcClaimed)
        views.btnToggleStc = view?.findViewById(R.id.btnStcClaimed)
        views.layoutHowmanySTC = view?.findViewById(R.id.layout_howManySTC)
        views.txtHowManyStc = view?.findViewById(R.id.txt_howManySTC)
        views.txtTankSize = view?.findViewById(R.id.txt_Size_of_tank)
        views.txtTankSerial = view?.findViewById(R.id.txt_tank_Serials)
        views.clearSTC = view?.findViewById(R.id.clear_howSTC)
        views.clearTankSize = view?.findViewById(R.id.clear_sizeOfTank)
        views.clearSerial = view?.findViewById(R.id.clear_tankSerials)

        // If the reused or inflated toggle is already on, focus moves to the how-many field before
        // any saved values are applied.
        if (views.btnToggleStc!!.isChecked) {
            views.txtHowManyStc!!
                .requestFocus()
        }

        // restore dynamic data from edit layout

        if (restoreSaved && tempForm.swhPurpose == 3) {
            // Runs only when restoring and the saved purpose equals 3. Because it comes before the
            // watcher and listener registration below, on a freshly inflated row these writes
            // neither update the form nor trigger the leading-zero rule. The how-many field is
            // filled only when the saved claimed flag is 1.
            views.btnToggleStc?.isChecked = (tempForm
                .swhpurposeIsclaimed == 1)
            if (views.btnToggleStc?.isChecked!!) {
                views.layoutHowmanySTC!!
                    .visibility = View.VISIBLE
                views.txtHowManyStc
                    ?.setText(tempForm.swhpurposeHowmany.toString())
            }
            views.txtTankSize?.setText(tempForm.swhpurposeSize.toString())
            views.txtTankSerial?.setText(tempForm.swhpurposeTankserial)
        }

        // Runs clearLeadingZero first, then copies the field into the form, storing an empty
        // string for blank text; e.g. typing 0 empties the field so swhpurposeHowmany becomes an
        // empty string, while 12 is stored as 12.
        views.txtHowManyStc!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {

                    // fix if user input first character is 0
                    clearLeadingZero(views.txtHowManyStc!!)


                    // here is for vaidate stc "how many"
                    if (views.txtHowManyStc?.text == null || views.txtHowManyStc?.text?.isBlank() == true) {
                        tempForm.swhpurposeHowmany = ""
                    } else {
                        tempForm.swhpurposeHowmany = views.txtHowManyStc?.text
                            .toString()
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

        views.txtTankSize!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Same rule as the how-many field, writing swhpurposeSize instead; a pasted 045 is
            // cleared entirely rather than trimmed to 45.
            override fun afterTextChanged(s: Editable?) {
                // fix if user input first character is 0
                clearLeadingZero(views.txtTankSize!!)

                // here is for vaidate stc "Tank Size"
                if (views.txtTankSize?.text == null || views.txtTankSize?.text?.isBlank() == true) {
                    tempForm.swhpurposeSize = ""
                } else {
                    tempForm.swhpurposeSize = views.txtTankSize?.text
                        .toString()
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        views.txtTankSerial!!.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Serial numbers skip clearLeadingZero, so a value such as 007 is kept. Only empty
                // or all-whitespace text is stored as an empty string.
                override fun afterTextChanged(s: Editable?) {
                    // here is for vaidate stc "Tank Serial"
                    if (views.txtTankSerial?.text == null || views.txtTankSerial?.text
                            ?.isBlank() == true
                    ) {
                        tempForm.swhpurposeTankserial = ""
                    } else {
                        tempForm.swhpurposeTankserial = views.txtTankSerial!!
                            .text.toString()
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
        )

        // NOTE:-Toggle Button checkedListner
        views.btnToggleStc!!
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Checking shows the how-many layout and sets swhpurposeIsclaimed to 1.
                    // Unchecking hides it and sets 0, but leaves swhpurposeHowmany as it was.
                    views.layoutHowmanySTC!!
                        .visibility = View.VISIBLE
                    tempForm.swhpurposeIsclaimed = 1
                } else {
                    views.layoutHowmanySTC!!
                        .visibility = View.GONE
                    tempForm.swhpurposeIsclaimed = 0
                }
            }


        // NOTE: STC claimed ends

        // add to form data object
        tempForm.expandableListChildView = view

        // Before returning, the form was given a reference to this child view; each later call
        // overwrites it with the newest one.
        return view
    }

    // fix if user input first character is 0
    private fun clearLeadingZero(et: EditText) {
        // Clears the whole field, not just the zero, when the text starts with 0. Called from
        // afterTextChanged, the setText re-enters the same watcher once with empty text, which
        // stores an empty string. The outer call then reads the now-empty field as well.
        if (et.text
                .toString()
                .startsWith("0")
        ) {
            et.setText("")
        }
    }

    /**
     * Zero for every group, so the expandable list shows no child rows under any group based on
     * this count.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 0 // DYNAMIC ONLY
    }

    override fun getGroup(groupPosition: Int): Any {
        return list[groupPosition]
    }

    override fun getGroupCount(): Int {
        return list.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {

        // get the group header view
        val item = getGroup(groupPosition) as PurposeOption
        // Reuses convertView when given. Otherwise it inflates list_group with a null parent, so
        // the layout attributes on the layout's root are not turned into layout params.
        var view: View? = convertView

        if (view == null) {
            // inflate the layout
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.list_group, null)
        }

        val mainLayout: RelativeLayout = view!!.findViewById(R.id.main_layout)
        val views = GroupViews()
        views.formtypeName = view.findViewById(R.id.form_type_name)
        views.formtypeIcon = view.findViewById(R.id.form_type_icon)
        views.formtypeDetail = view.findViewById(R.id.form_type_detail)

        views.formtypeName?.text = item.formtypeName
        // The option's icon is a drawable resource id and must be non-null here; each of the five
        // loaded options sets one.
        views.formtypeIcon
            ?.setImageResource(item.formtypeIcon!!)
        views.formtypeDetail?.text = item.formtypedetail


        // Expanded groups get the blue background and collapsed ones the light grey line colour.
        // Both branches set it because a reused view may carry the other state.
        if (isExpanded) {
            mainLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue_btn_bg_color
                )
            )
        } else {
            mainLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.Light_grey_line1
                )
            )
        }

        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Runs after the constructor properties are assigned, so list and context are usable here.
     * Each adapter instance appends another five options.
     */
    init {
        loadPurposeOptions()
    }

    /**
     * Appends options in index order 0 to 4, and getGroup and getGroupCount depend on this order.
     * A list shared by two adapters would hold ten entries.
     */
    private fun loadPurposeOptions() {
        // NOTE: new building
        var po = PurposeOption()
        po.optionId = 0
        po.formtypeName = "Part of a new building"
        po.formtypeIcon = R.drawable.create_purpose_new
        po.formtypedetail = "The first install of solar water heater at a new building"
        list.add(po)

        // NOTE: replace electric
        po = PurposeOption()
        po.optionId = 1
        po.formtypeName = "Replaces electric water heater"
        po.formtypeIcon = R.drawable.purpose_replace_electric
        po.formtypedetail =
            "Completely remove existing electric water heater and install a new solar water heater as a replacement"
        list.add(po)

        // NOTE: replace swh
        po = PurposeOption()
        po.optionId = 2
        po.formtypeName = "Replaces solar water heater"
        po.formtypeIcon = R.drawable.purpose_replace_swh
        po.formtypedetail =
            "Completely remove existing solar water heater system and install a new one as a replacement"
        list.add(po)

        // NOTE: 1st installation
        po = PurposeOption()
        po.optionId = 3
        po.formtypeName = "1st installation on old building"
        po.formtypeIcon = R.drawable.purpose_first
        po.formtypedetail = "The first install of solar water heater at an old building"
        list.add(po)

        // NOTE: gas hot
        po = PurposeOption()
        po.optionId = 4
        po.formtypeName = "Replaces gas hot water"
        po.formtypeIcon = R.drawable.purpose_replace_gas
        po.formtypedetail =
            "Completely remove existing gas water heater and install a new solar water heater as a replacement"
        list.add(po)
    }
}
