/*
 * Supplies the rows of a delete-options list. Position 0 is a header whose text comes from a
 * string resource, and later positions are icon-and-name rows read from the backing list. The
 * constructor appends two DeleteAction entries to the given list: one named DELETE JOB, and one
 * naming the form type and job number. getView picks one of two layouts by position and tags each
 * inflated view with 1 or 2, so a recycled view of the other kind is replaced instead of reused.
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
import java.util.Locale

class DeleteJobAdapter(context: Context, private val arrayList: ArrayList<DeleteAction>, private var jobNumber: Int, formtype: String) : ArrayAdapter<DeleteJobAdapter.DeleteAction>(context, 0, arrayList) {

    private val viewContext=context
    private var formType: String? = formtype
    private val app: FormBayApplication
    init {
        // addDeleteOptions reads formType and jobNumber. It works here because Kotlin runs
        // property initializers and init blocks in source order, and formType is declared above
        // this block.
        addDeleteOptions()
        app = context.applicationContext as FormBayApplication
    }
    class DeleteAction{
        var name: String? =null
        /**
         * An icon of 0 stays on the DELETE JOB entry, which getView never draws as an icon row.
         */
        var icon=0
    }
    private fun addDeleteOptions(){
        /*
            * 0 - Delete Job
            * 1 - Delete all data for job type
         */
        val deleteJob=DeleteAction()
        deleteJob.name="DELETE JOB"
        arrayList.add(deleteJob)

        val deleteJobData=DeleteAction()
        // For example, form type "solar" and job 7 give "Delete all data for SOLAR7", with no
        // space before the number. A null form type prints as "null".
        deleteJobData.name="Delete all data for "+ formType?.uppercase(Locale.getDefault()) +jobNumber
        deleteJobData.icon=R.drawable.job_trash_normal
        arrayList.add(deleteJobData)
    }
    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int , view: View?, parent: ViewGroup): View {
        var convertView=view
        // Position 0 always shows the header layout, so the DELETE JOB entry at index 0 only holds
        // the header's place in the count.
        if(position==0){
            if(convertView==null){
                val inflater = LayoutInflater.from(viewContext)
                convertView=inflater.inflate(R.layout.list_header_view,null,false)
                // Tag 1 marks a header view. A recycled view tagged 2 fails the check below and is
                // inflated again.
                convertView.tag=1
            }
            //Check for sub view as per requirement
            if((convertView!!.tag as Int)!=1){
                val inflater = LayoutInflater.from(viewContext)
                convertView=inflater.inflate(R.layout.list_header_view,null,false)
                convertView.tag=1
            }
            val headerTxt=convertView!!.findViewById<TextView>(android.R.id.title)
            // The header text comes from R.string.lbl_delete_job, not from the list entry at this
            // position.
            headerTxt.text=viewContext.getString(R.string.lbl_delete_job)
            headerTxt.isAllCaps=true

        }else{
            if(convertView==null){
                val inflater = LayoutInflater.from(viewContext)
                convertView=inflater.inflate(R.layout.other_detail_item_list,null,false)
                // Tag 2 marks an option row, checked the same way as the header tag.
                convertView.tag=2
            }
            //Check for sub view as per requirement
            if((convertView!!.tag as Int)!=2){
                val inflater = LayoutInflater.from(viewContext)
                convertView=inflater.inflate(R.layout.other_detail_item_list,null,false)
                convertView.tag=2
            }
            val documentName: TextView?=convertView!!.findViewById(R.id.form_document_name)
            val documentIcon: ImageView?=convertView.findViewById(android.R.id.icon)

            // The position indexes the backing list directly, so position 1 gives the "Delete all
            // data" entry.
            val documentItem=arrayList[position]
            documentIcon?.setImageResource(documentItem.icon)
            documentName?.let {
                it.text=documentItem.name
            }

        }

        return convertView!!
    }

    companion object
}
