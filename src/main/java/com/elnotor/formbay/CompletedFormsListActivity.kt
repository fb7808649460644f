package com.elnotor.formbay

import android.os.Bundle
import api.FormBayApi

/**
 * The base of the screens that list one completed form (ReuploadDocsActivity): the form is named by
 * the "form_id" and "form_type" extras, and its documents are uploaded again once the screen shows.
 */
open class CompletedFormsListActivity : BaseFormbayActivity() {
    protected var formId = 0
    protected var formType: String? = null
    protected val userName: String? get() = loggedinUser

    override fun onCreate(savedInstanceState: Bundle?) {
        formId = intent.getIntExtra("form_id", 0)
        formType = intent.getStringExtra("form_type")
        super.onCreate(savedInstanceState)
    }

    /** Starts the upload of the form's pending documents, as the documents screen does. */
    protected fun startedUploading(formId: Int) {
        FormBayApi.getInstance().uploadDocuments(this, formId, 0L, formType, false)
    }
}
