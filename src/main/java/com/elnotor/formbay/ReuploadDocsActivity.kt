/*
 * Narrows the inherited completed-forms list to a single form, for re-uploading its documents. It
 * matches the form by server id, form type and user, and marks that form as uploading each time
 * the screen resumes.
 */
package com.elnotor.formbay

class ReuploadDocsActivity : CompletedFormsListActivity() {

    override fun loadCurrentCursor() {
        val cursor = dBAdapter!!.getCursor(
            "forms",
            arrayOf(
                "_id",
                "server_id",
                "ofname",
                "osname",
                "pstreetnum",
                "pstreetname",
                "pstreettype",
                "pcity",
                "postal_code",
                "pstate",
                "form_status",
                "instype",
                "user",
                "ftype"
            ),
            "server_id=? AND ftype=? AND user = ? ",
            arrayOf(formId.toString(), formType!!, userName!!), null, null, null
        )
        setCursor(cursor)
    }

    override fun onResume() {
        // Called before super.onResume, so the form is marked as uploading before the base class
        // resume logic runs.
        startedUploading(formId)
        super.onResume()
    }
}
