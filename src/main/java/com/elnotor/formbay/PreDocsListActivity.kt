/*
 * Lists a form's pre-documents through a cursor adapter and routes a tapped row by its file type.
 * onCreate reads the extras before setHeaderText uses subDocName, hides the capture layout and
 * adds a "New Photo" menu entry. A row whose url is missing or isn't a jpg, jpeg or png opens
 * PreDocsHelperActivity. Other rows open FormPhotoDisplayActivity with the form and subdocument
 * details. A result code of 200 stores the returned subdocument id and requeries the list.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

open class PreDocsListActivity : FormDocumentsListActivity() {

    companion object {
        private val TAG: String = PreDocsListActivity::class.java.simpleName
    }

    private var subDocName: String? = null

    /**
     * Only hides the capture layout and divider; passing true leaves both views as they are.
     */
    private fun setCaptureLayoutVisible(visible: Boolean) {
        if (!visible) {
            serialCaptureLayout!!.visibility = View.GONE
            val divider = findViewById<View>(R.id.divider)
            divider.visibility = View.GONE
        }
    }

    private fun setAdapter() {
        cursorAdapter = DocumentCursorAdapter(R.layout.document_predoc_list_item)
        setListAdapter(cursorAdapter)
    }

    private fun setHeaderText() {
        txtHeaderString?.text = subDocName
        setCaptureLayoutVisible(false)
    }

    override fun getIntentValues() {
        super.getIntentValues()
        subDocName = intent.getStringExtra("sub_name")
        requiredSubDocumentType = intent.getStringExtra("required_sub_doc_types")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 is matched as a literal result code; the subdocument id falls back to 0 if the extra
        // is absent, then the cursor is requeried so the list shows the change.
        if (resultCode == 200) {
            subdocumentId = data!!.getIntExtra("subdocument_id", 0)
            val cursor = cursor
            cursor!!.requery()
            listView.invalidate()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.v(TAG, "onConfigurationChanged")
        try {
            // Dismissal errors are swallowed so that a rotation can't crash the list.
            if (provider == null) {
                dismissDialog(alertDialog)
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitleBarUI()
        getIntentValues()
        setAdapter()
        setHeaderText()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The entry is added only when the base menu was created; it gets item id 6.
        if (!super.onCreateOptionsMenu(menu)) {
            return false
        }
        menu.add(0, 6, 0, "New Photo").setIcon(android.R.drawable.ic_menu_add)
        return true
    }

    @SuppressLint("Range")
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        super.onItemClick(parent, view, position, id)
        val item = getListAdapter()!!.getItem(position) ?: return
        val pdfCursor = item as Cursor
        val pdfUrl: String? = pdfCursor.getString(pdfCursor.getColumnIndex("url"))
        val pdfRef: String? = pdfCursor.getString(pdfCursor.getColumnIndex("photo_path"))
        // The suffix test is case-sensitive: "a.png" goes to the photo viewer, but "A.PNG" or
        // "a.pdf" go to the PDF helper.
        if (pdfUrl == null || !(pdfUrl.endsWith("jpg") || pdfUrl.endsWith("jpeg") || (pdfUrl.endsWith(
                "png"
            )))
        ) {
            // A null url skips the launch, so the click does nothing.
            pdfUrl?.let {
                val intent = Intent(
                    this,
                    PreDocsHelperActivity::class.java
                )
                // The local photo_path wins over the remote url, so the helper shows an
                // already-downloaded copy without fetching it again.
                intent.putExtra("pre_url", pdfRef ?: pdfCursor.getString(pdfCursor.getColumnIndex("url")));
                intent.putExtra("sub_name", subName)
                this.startActivity(intent)
            }
            return
        }
        // An image row without a local path has nothing to display yet.
        if (pdfRef == null) {
            Toast.makeText(
                this,
                "Document is not ready. Please try again later.",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val photoItent = Intent(this, FormPhotoDisplayActivity::class.java)
        photoItent.putExtra("photo_display", pdfRef)
        photoItent.putExtra("photo_url", pdfCursor.getString(pdfCursor.getColumnIndex("url")))
        photoItent.putExtra("photo_type", pdfCursor.getString(pdfCursor.getColumnIndex("ftype")))
        photoItent.putExtra("form_id", formId)
        photoItent.putExtra("form_type", fType)
        photoItent.putExtra("subdocument_id", subdocumentId)
        photoItent.putExtra(
            "extra_doc_server_id",
            pdfCursor.getInt(pdfCursor.getColumnIndex("docserverid"))
        )
        photoItent.putExtra("Position", position)
        photoItent.putExtra("isJobComplete", isDataPackJobComplete())
        photoItent.putExtra("sub_name", subDocName)
        startActivity(photoItent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> showRefreshLoading()
        }

        super.onOptionsItemSelected(item)
        // Returns true whatever the base class returned.
        return true
    }

    override fun onPause() {
        super.onPause()
        System.gc()
    }
}
