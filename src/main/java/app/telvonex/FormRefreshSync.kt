/*
 * Refreshes one server form by downloading its documents and related data and writing them to the
 * local database. loadApiRequest calls refreshDocs. When the body is non-null, saveFormResponse
 * parses it into a FormResponse, saves its subdocuments, equipment, sign requests and CCEW data,
 * and then updates the form row. Errors while saving are printed and swallowed, so the activity is
 * notified with the response either way.
 */
package app.telvonex

import android.content.Context
import app.database.FormDatabase
import com.elnotor.formbay.models.Form
import com.elnotor.formbay.models.FormResponse
import com.elnotor.formbay.models.SignRequest
import com.elnotor.formbay.models.ccew.CCEWResponse
import com.elnotor.formbay.models.formDetail.Equipment
import retrofit2.Response
import java.util.Objects

internal class FormRefreshSync(
    context: Context,
    requestId: Long,
    private val serverFormId: Int,
    private val formType: String
) :
    ApiRequest() {
    init {
        this.requestId = requestId
        loadService(context)
    }

    private fun saveFormResponse(response: Response<*>) {
        val formResponse = FormResponse.parseResponse(response.body() as Form?)
        if (formResponse != null) {
            formResponse.serverId = serverFormId
            formResponse.user = userName
            formResponse.formType = formType
            // Each subdocument is marked uploaded and tagged with this form's server id, type and
            // user before it is added to the response and saved.
            if(formResponse.subdocs!=null&& formResponse.subdocs!!.isNotEmpty()){
                for (subdoc in formResponse.subdocs!!) {
                    Objects.requireNonNull(subdoc)
                    subdoc.uploaded=true
                    subdoc.formServerId=serverFormId
                    subdoc.fType=formType
                    subdoc.userName=userName
                    formResponse.addUploadedDoc(subdoc)
                    saveDocument(subdoc, dbAdapter)

                }}
            if (formResponse.equipment != null) {
                // Existing equipment rows for this server form are cleared first, so the saved
                // list replaces them rather than adding to them.
                Equipment().clearData(dbAdapter.db, serverFormId)
                for (equipment in formResponse.equipment!!) {
                    saveEquipment(equipment, dbAdapter)
                }
            }
            if (formResponse.signRequests.size > 0) {
                for (signRequest in formResponse.signRequests) {
                    signRequest.serverId=serverFormId
                    saveSignRequest(signRequest, dbAdapter)
                }
            }
            if (formResponse.ccewData != null) {
                formResponse.ccewData!!.userName=userName
                 val ccewForm= CCEWResponse.parseCcewResponse(formResponse.ccewData, dbAdapter,userName)
                if(ccewForm!=null){
                ccewForm.save(dbAdapter.db)}
                 // The instance is saved with the parsed form's id and user name; when parsing
                 // returns null, both saves are skipped.
                 ccewForm?.saveCCEWInstance(dbAdapter.db,ccewForm.ccewFormId,ccewForm.userName!!,0, ccewForm)
            }

            synchronized(dbAdapter) {
                // The form row is updated only for a positive server id.
                if (serverFormId > 0) {
                    formResponse.updateFormForRefreshDocs(dbAdapter.db)
                }
            }

        }
    }

    private fun saveEquipment(equipment: Equipment, formDatabase: FormDatabase) {
        synchronized(formDatabase) {
            equipment.serverId = serverFormId
            equipment.formType = formType
            equipment.saveEquipment(formDatabase.db)
        }
    }

    private fun saveDocument(
        document: com.elnotor.formbay.models.Document,
        dbAdapter: FormDatabase
    ) {
        // Documents from the server are flagged as attempted and uploaded before saving.
        document.isAttempted=true
        document.uploaded=true
        synchronized(dbAdapter) { document.saveDocumentFromServer(dbAdapter.db) }
    }

    private fun saveSignRequest(signRequest: SignRequest, formDatabase: FormDatabase) {


           signRequest.saveSignReuestFromServer(formDatabase.db)


    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        val cr =
            dbAdapter.getCursor(
                "documents", arrayOf("group_concat(docserverid,',') as doclist"),
                "form_id=? and ftype=? and docserverid > 0 and user_name=?",
                arrayOf(serverFormId.toString(), formType,userName),
                null,
                null,  null
            )


        cr.close()
        val response: Response<*> =
            formBayAPI.refreshDocs(
                serverFormId,
                formType
            )
        try {
            // A null body skips all saving, but the activity is still notified below.
            if (response.body() != null) saveFormResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        notifyActivity(response)
    }
}
