/*
 * Turns one Form into a short list of detail cards and draws each card into a fresh
 * commercial_details layout. The constructor appends the cards to the shared list. When
 * addressType is 1 it adds a company card and a representative card. Otherwise it adds an owner
 * card, plus a partner card only when a partner first name is set. getView copies a card's header,
 * name and up to three label/value pairs into the layout's TextViews, then hides the pairs that
 * card leaves unset, choosing them by position and the form's addressType.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elnotor.formbay.R
import com.elnotor.formbay.models.Form
import java.util.ArrayList

/**
 * The given list is the backing list, and init appends to it. getView's hiding for positions 0 and
 * 1 lines up with the form cards only when the list starts empty.
 */
class CommercialDetailsAdapter(context: Context, private val list: ArrayList<FormItem>, private val form: Form) : ArrayAdapter<CommercialDetailsAdapter.FormItem>(context, R.layout.commercial_details, list) {

    private val viewContext=context

    init {
        // This runs once per construction, so building a second adapter on the same list appends
        // the cards again.
        addFormItems(form)
    }
    private fun addFormItems(form: Form){

        // With addressType 1, the two cards fill all three label/value pairs, so getView hides
        // nothing.
        if(form.addressType==1){
            val item=FormItem()
            item.optionId=0
            item.formHeader="Company"
            item.formName=form.ownerOrganisation

            item.formtype1lbl="Type"
            item.formtype1txt=form.ownerType

            item.formtype2lbl="ABN"
            item.formtype2txt=form.abn

            item.formtype3lbl="Registered of GST"
            // A gst of 1 shows YES, and any other value, 0 included, shows NO.
            if(form.gst==1){
                item.formtype3txt="YES"
            }else{
                item.formtype3txt="NO"
            }

            list.add(item)
            val item1=FormItem()
            item1.optionId=1
            item1.formHeader="Representative"
            item1.formName=form.signeeName

            item1.formtype1lbl="Position"
            item1.formtype1txt=form.signeePos

            item1.formtype2lbl="Mobile"
            // The representative card shows form.ophone and form.oemail, the same fields the owner
            // card uses in the other branch.
            item1.formtype2txt=form.ophone

            item1.formtype3lbl="Email"
            item1.formtype3txt=form.oemail

            list.add(item1)
        }else{
            val item=FormItem()
            item.optionId=0
            item.formHeader="OWNER"
            item.formName=form.ofName + " " + form.osName
            item.formtype1lbl="Mobile"
            item.formtype1txt=form.ophone
            item.formtype2lbl="Email"
            item.formtype2txt=form.oemail
            list.add(item)
            // The partner card is added only for a non-null, non-empty first name. It sets no
            // pairs, so getView hides all three pairs for it.
            if(!form.partnerFName.isNullOrEmpty()){
                val item1=FormItem()
                item1.optionId=1
                item1.formHeader="PARTNER"
                item1.formName=form.partnerFName + " " + form.partnerSName
                list.add(item1)
            }
        }

    }
    /**
     * One card's content. The numbered lbl/txt pairs feed the layout's three label/value TextView
     * pairs in order, and a null field shows as empty text.
     */
    inner class FormItem{
        /**
         * Set to 0 or 1 to match the card's place in the list. getView does not read it.
         */
        var optionId=0
        var formHeader: String? =null
        var formName: String? =null

        var formtype1lbl: String? =null
        var formtype1txt:String? =null

        var formtype2lbl: String? =null
        var formtype2txt:String? =null

        var formtype3lbl: String? =null
        var formtype3txt:String? =null
    }

    /**
     * Returning false makes the list ask isEnabled for each row, and this class keeps the
     * inherited answer.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }
    @SuppressLint("InflateParams", "DefaultLocale", "ViewHolder")
    override fun getView(position: Int , view: View?, parent: ViewGroup): View {
        var convertView=view
        val item = getItem(position) as FormItem

        val inflater = LayoutInflater.from(viewContext)
        // A new view is inflated on every call and the recycled one is ignored. Each row therefore
        // starts with every view visible, which is why the hiding below needs no branch that makes
        // views visible again.
        convertView = inflater.inflate(R.layout.commercial_details, null)
        // The holder exists only for this call and is never stored as a tag. It just groups the
        // lookups.
        val viewHolder=JobEditViewHolder()
        // Each lookup is a nullable cast, so an id missing from the layout gives null and the
        // matching ?.let below is skipped.
        viewHolder.jobEditHeader=convertView.findViewById<View>(R.id.lbl_company) as TextView?
        viewHolder.jobEditMainHeader=convertView.findViewById<View>(R.id.company_name_label) as TextView?

        viewHolder.jobEditView1Lbl=convertView.findViewById<View>(R.id.lbl_company_type) as TextView?
        viewHolder.jobEditView1Txt=convertView.findViewById<View>(R.id.txt_company_type) as TextView?

        viewHolder.jobEditView2Lbl=convertView.findViewById<View>(R.id.lbl_ABN) as TextView?
        viewHolder.jobEditView2Txt=convertView.findViewById<View>(R.id.txt_abn) as TextView?

        viewHolder.jobEditView3Lbl=convertView.findViewById<View>(R.id.lbl_register_for_gst) as TextView?
        viewHolder.jobEditView3Txt=convertView.findViewById<View>(R.id.txt_registerForGST) as TextView?

        viewHolder.jobEditHeader?.let {
            it.text=item.formHeader
        }
        viewHolder.jobEditMainHeader?.let {
            it.text=item.formName
        }
        viewHolder.jobEditView1Lbl?.let {
            it.text=item.formtype1lbl
        }
        viewHolder.jobEditView1Txt?.let {
            it.text=item.formtype1txt
        }
        viewHolder.jobEditView2Lbl?.let {
            it.text=item.formtype2lbl
        }
        viewHolder.jobEditView2Txt?.let {
            it.text=item.formtype2txt
        }
        viewHolder.jobEditView3Lbl?.let {
            it.text=item.formtype3lbl
        }
        viewHolder.jobEditView3Txt?.let {
            it.text=item.formtype3txt
        }
        // Hiding depends on both position and addressType. For example, with addressType 0 and
        // partner first name "Sam", row 0 hides the third pair, leaving Mobile and Email. Row 1
        // hides all three pairs, leaving only the header and the name.
        when (position) {
            0 -> if(form.addressType==0){
                viewHolder.jobEditView3Lbl?.let {
                    it.visibility=View.GONE
                }
                viewHolder.jobEditView3Txt?.let {
                    it.visibility=View.GONE
                }
            }
            // This repeats the condition under which addFormItems added a partner card at index 1.
            1 -> if(form.addressType==0 && !form.partnerFName.isNullOrEmpty()){
                viewHolder.jobEditView1Lbl?.let {
                    it.visibility=View.GONE
                }
                viewHolder.jobEditView1Txt?.let {
                    it.visibility=View.GONE
                }
                viewHolder.jobEditView2Lbl?.let {
                        it.visibility=View.GONE
                    }
                viewHolder.jobEditView2Txt?.let {
                        it.visibility=View.GONE
                    }
                viewHolder.jobEditView3Lbl?.let {
                        it.visibility=View.GONE
                    }
                viewHolder.jobEditView3Txt?.let {
                        it.visibility=View.GONE
                    }
            }
        }
        return convertView
    }
    inner class JobEditViewHolder{
        var jobEditHeader: TextView? =null
        var jobEditMainHeader: TextView? =null

        var jobEditView1Lbl: TextView? =null
        var jobEditView1Txt: TextView? =null

        var jobEditView2Lbl: TextView? =null
        var jobEditView2Txt: TextView? =null

        var jobEditView3Lbl: TextView? =null
        var jobEditView3Txt: TextView? =null
    }
}
