/*
 * Shows a finished form as a list: a non-selectable header with the form id, owner name and
 * address, then the form's visible documents grouped by document type. onCreate reads form_id from
 * the intent, and loadFormHeader does the rest in a fixed order. It reads and closes the forms
 * cursor, replaces the shared cursor field with the documents query, then wraps
 * DocumentCursorAdapter in GroupedAdapter. Each document row shows a name, an uploaded checkmark
 * and an optional thumbnail.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.SimpleCursorAdapter
import android.widget.TextView

import com.elnotor.formbay.adapters.GroupedAdapter

class CompletedFormDetailsActivity : BaseFormbayActivity() {
    /**
     * Matched against forms.server_id and Document.form_id; stays 0 when the intent has no form_id
     * extra.
     */
    private var formId = 0

    private fun createAdapter(): ListAdapter {
        // With only one view id, SimpleCursorAdapter binds only the first column, additionalInfo,
        // to text1, and getView then overwrites that text.
        val columns = arrayOf("additionalInfo", "name", "document_type_server_id", "uploaded", "thumbnail", "name")

        val viewFields = intArrayOf(android.R.id.text1)

        // Takes the activity's cursor field, so loadCurrentCursor must already have replaced the
        // closed forms cursor with the documents cursor.
        val docAdapter = DocumentCursorAdapter(this, cursor, columns, viewFields)

        return GroupedAdapter(docAdapter)
    }

    private fun loadFormHeader() {
        this.cursor = dBAdapter!!.getCursor("forms", arrayOf("_id", "ofname", "osname", "pstreetnum", "pstreetname", "pstreettype", "pcity", "postal_code", "pstate", "form_status", "instype"), "server_id =?", arrayOf(formId.toString()), null, null, null)
        // Moves the new cursor onto its first row; only that first matching forms row is read.
        cursor.moveToNext()
        @SuppressLint("Range") val streetNumber = cursor
            .getInt(cursor.getColumnIndex("pstreetnum"))
        @SuppressLint("Range") val streetName = cursor
            .getString(cursor.getColumnIndex("pstreetname"))
        @SuppressLint("Range") val streetType = cursor
            .getString(cursor.getColumnIndex("pstreettype"))
        @SuppressLint("Range") val city = cursor
            .getString(cursor.getColumnIndex("pcity"))
        @SuppressLint("Range") val state = cursor
            .getString(cursor.getColumnIndex("pstate"))
        @SuppressLint("Range") val postalCode = cursor
            .getString(cursor.getColumnIndex("postal_code"))
        // For example 12, Main, St, Perth, WA, 6000 gives "12 Main, St Perth WA 6000".
        val address = String.format("%s %s, %s %s %s %s", streetNumber, streetName, streetType, city, state, postalCode)
        val listView = listView
        val inflater = layoutInflater
        val header = inflater.inflate(R.layout.header_text, listView, false) as ViewGroup
        var primaryTitle = header.findViewById<TextView>(R.id.text1)
        primaryTitle.text = String.format("FormId:%d", formId)
        primaryTitle = header.findViewById(R.id.text2)
        primaryTitle.text = String.format("%s %s", cursor.getString(cursor.getColumnIndex("ofname")), cursor.getString(cursor.getColumnIndex("osname")))
        primaryTitle = header.findViewById(R.id.text3)
        primaryTitle.text = address
        // The header cannot be selected, and it is added before the list adapter is set, which
        // older ListView versions require.
        listView.addHeaderView(header, null, false)
        // The forms cursor is finished here; the next call reassigns the field to the documents
        // cursor.
        cursor.close()
        loadCurrentCursor()
        setListAdapter(createAdapter())
        setupTitleBarUI()
        hideRefreshAndNotification()

        formbayBackButtonPressed()
    }

    /**
     * Column 6 is Document.uploaded. A value of 1 shows the checkmark; any other value clears
     * icon1, so a recycled row does not keep an old checkmark.
     */
    private fun bindUploadedIcon(cursor: Cursor, docTypeRow: View) {
        Log.v("BaseListActivity", "sub doc name and  uploaded status is " + cursor.getString(0) + "," + cursor.getInt(6))
        if (cursor.getInt(6) == 1) {
            val uploadedImageView: ImageView = docTypeRow.findViewById<View>(android.R.id.icon1) as ImageView
            uploadedImageView.setImageResource(R.drawable.blue_checkmark)
        } else {
            val uploadedImageView: ImageView = docTypeRow.findViewById<View>(android.R.id.icon1) as ImageView
            uploadedImageView.setImageBitmap(null)
        }
    }

    override fun loadCurrentCursor() {
        // The column order fixes the indexes the adapter reads: 0 sub document name, 2 document
        // type name, 3 document type server id, 4 additionalInfo, 6 uploaded. Rows with hidden set
        // are left out.
        this.cursor = dBAdapter!!.getCursor("documents Document join subdocument_types SubDocumentType on (Document.doc_type_id = SubDocumentType.server_id ) join document_types DocumentType on (SubDocumentType.document_type_server_id = DocumentType.server_id) ", arrayOf("SubDocumentType.name", "SubDocumentType.server_id", "DocumentType.name", "SubDocumentType.document_type_server_id", "Document.additionalInfo", "Document.thumbnail", "Document.uploaded", "Document._id"), "Document.form_id = ? and hidden=0", arrayOf("" + formId), null, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formId = intent.getIntExtra("form_id", 0)
        loadFormHeader()
    }

    /**
     * Binds each document row and gives GroupedAdapter the group number and group title for a
     * cursor row.
     */
    inner class DocumentCursorAdapter(
        context: Context?, cursor: Cursor?,
        from: Array<String>, to: IntArray?
    ) : SimpleCursorAdapter(context, R.layout.completed_form_documents_details, cursor, from, to, 0), GroupedAdapter.GroupingListAdapter {

        override fun isTitleEnabled(): Boolean {
            return titleEnabled
        }

        /**
         * Nothing in this class changes this flag, so isTitleEnabled always returns false.
         */
        private var titleEnabled = false

        // rows are grouped by the document type server id
        override fun getGroupNo(item: Any?): Int {
            return (item as Cursor).getInt(3)
        }

        /**
         * Reuses the given view or inflates list_header, whose root must be a TextView for the
         * cast. It then labels the view with the document type name from column 2.
         */
        override fun getTitleView(groupNo: Int, view: View?, parent: ViewGroup?, item: Any?): View? {
            var groupHeaderView = view
            if (groupHeaderView == null) {
                val inflater = LayoutInflater.from(this@CompletedFormDetailsActivity)
                groupHeaderView = inflater.inflate(R.layout.list_header, parent, false)
            }
            val cursor = item as Cursor
            Log.v("BaseListActivity", "group no  and doc type name is " + groupNo + " " + cursor.getString(2))

            val nameTxt = groupHeaderView as TextView
            nameTxt.text = cursor.getString(2)

            return groupHeaderView
        }

        @SuppressLint("InflateParams", "Range")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // super.getView moves the cursor to position and binds text1 before the overrides
            // below run.
            val view = super.getView(position, convertView, parent)

            val cursor = getItem(position) as Cursor

            // documents of type 5 show their additional info instead of the sub document name
            if (cursor.getInt(3) == 5) {
                val txtView = view.findViewById<View>(android.R.id.text1) as TextView
                txtView.text = cursor.getString(4)
            } else {
                val txtView = view.findViewById<View>(android.R.id.text1) as TextView
                txtView.text = cursor.getString(0)
            }

            bindUploadedIcon(cursor, view)

            // The index is looked up by name on the adapter's cursor, which is the same cursor
            // that getItem returned.
            val thumbIndex = getCursor()!!.getColumnIndex("thumbnail")
            val imgData = cursor.getBlob(thumbIndex)

            // A row with no thumbnail clears the icon view, so a recycled row does not keep one.
            val imageView = view.findViewById<View>(android.R.id.icon) as ImageView
            if (imgData != null) {
                val thumbImage = BitmapFactory.decodeByteArray(imgData, 0, imgData.size)
                imageView.setImageBitmap(thumbImage)
            } else {
                imageView.setImageBitmap(null)
            }

            return view
        }

    }
}
