/*
 * Fetches the form sets named by the id array from the API, stores each form set and its form
 * instances in the local database, and announces each one with a local broadcast. The entry point
 * URL is looked up first; then a successful form set response is handled one form set at a time:
 * save it, fetch its assignments, build and save its instances, and broadcast. The formSet field
 * carries the form set being handled between these private steps, so it must be assigned before
 * any of them runs. Database writes are synchronized on dbAdapter.
 */
package app.telvonex

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.form.model.LongArrayUtils
import com.elnotor.formbay.models.FormInstance
import com.elnotor.formbay.models.FormSet
import com.elnotor.formbay.models.fetchFb2Form.Fb2Assigment
import com.elnotor.formbay.models.refreshEntryPointFb2.Link
import retrofit2.Response
import java.sql.Date

class FormSetSyncTask(
    ctx: Context,
    reqId: Long,
    private val formsetid: LongArray
) : ApiRequest() {
    /**
     * Set by broadcastFormSets for each form set in turn; saveFormSet, refreshAssignments and
     * applyInstances read it instead of taking it as a parameter.
     */
    private var formSet: FormSet? = null
    private var entryPointUrl: String? = null
    private var currentInstance: FormInstance? = null

    init {
        requestId = reqId
        loadService(ctx)
    }


    private suspend fun fetchFormSet() {
        if (validateFormsetIds()) return
        try {
            entryPointUrl = EntryPointRequest.getEntryPoint(formBayAPI)
            entryPointUrl?.let { url ->
                var formSetIds = ""
                formSetIds += LongArrayUtils.longArrayToString(formsetid)
                // Only a successful response is handled; any exception from the entry point lookup
                // or this call is printed, so nothing is saved or broadcast.
                formBayAPI.refreshFormSet(formSetIds, url)?.run {
                    if (isSuccessful) {
                        broadcastFormSets(this)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun broadcastFormSets(response: Response<*>) {
        // The body is cast without a check; a null body throws here, and fetchFormSet catches it.
        val formSets: List<FormSet> = response.body() as List<FormSet>
        formSets.forEach { formSet ->
            this.formSet = formSet
            // Among links whose rel is "assignments" (case ignored) and whose href is set, the
            // last one becomes assignmentUrl.
            formSet.links!!.forEach { link: Link ->
                val rel = link.rel.equals("assignments", ignoreCase = true)
                if (link.href != null && rel) {
                    this.formSet!!.assignmentUrl = link.href
                }
            }
            // The form set is saved before its instances, and the broadcast carries formId 0 with
            // this form set's id.
            saveFormSet()
            refreshAssignments()
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(buildChangeIntent(0, formSet.formsetId.toLong()))
        }
    }

    private suspend fun refreshAssignments() {
        try {
            // A form set without an assignments link skips the instance refresh and the
            // notification.
            formSet!!.assignmentUrl?.run {
                val response = formBayAPI.refreshFormInstancesForAssignemntUrl(this)
                // requestId is overwritten before notifyActivity and keeps this value for the
                // later form sets.
                requestId = 155
                applyInstances(response)
                notifyActivity(response)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyInstances(response: Response<*>) {
        val assigmentList = response.body() as List<Fb2Assigment>?
        var firstFormId = 0
        // Each entry in the form set's instance list gives a new FormInstance that is saved once.
        for (dataNode in formSet!!.formInstances!!) {
            currentInstance = FormInstance()
            currentInstance!!.formsetId = formSet!!.formsetId.toLong()
            currentInstance!!.username = userName
            currentInstance!!.apply {
                // status 6 marks a closed instance
                if (dataNode.closed.toString().toBoolean()) {
                    fb2FormStatus = 6
                }
                // A creationDate of -1 or less leaves createdDate unset.
                if (dataNode.creationDate > -1) {
                    createdDate = Date(dataNode.creationDate)
                }
                isEnabled = dataNode.enabled
                isOptional = dataNode.optional
                formId = dataNode.formId.toString()
                instanceId = dataNode.instanceId.toLong()
                formInstanceName = dataNode.name
                // Unless the status is already 6, it becomes 1.
                if (fb2FormStatus != 6) {
                    fb2FormStatus = 1
                } else {
                    val status = dataNode.status!!
                    if (status.equals("closed", ignoreCase = true)) {
                        fb2FormStatus = 6
                    }
                }
                if (firstFormId == 0) {
                    firstFormId = dataNode.formId
                }
                // A null body throws here. The instance is saved once, after its assignments are
                // applied; with an empty list it is saved closed.
                for (assignment in assigmentList!!) {
                    val instanceId = assignment.instanceId
                    // Only assignments with this instance's id and a cancellationDate of -1 are
                    // copied; if several match, the last one's values win.
                    if (instanceId.toLong() == currentInstance!!.instanceId && assignment.cancellationDate == -1L) {
                        role_index = assignment.roleIdx.toLong()
                        creationDate = assignment.creationDate
                        finalizeDate = assignment.finaliseDate
                        submissionDate = assignment.submissionDate
                        cancellationDate = assignment.cancellationDate
                        for (link in assignment.links!!) {
                            val rel = link.rel
                            // These rel values are compared case-sensitively, unlike the
                            // "assignments" check; links with other rels are ignored.
                            when (rel) {
                                "finalisation" -> instanceFinalizeUrl = link.href
                                "assignment_document" -> instanceDocumentUrl = link.href
                                "template" -> instanceTemplateUrl = link.href
                                "file_submissions" -> instanceFileSubmissionUrl = link.href
                                "pages" -> instanceReviewUrl = link.href
                                else -> {
                                }
                            }
                        }
                    }
                }
                if (assigmentList.isEmpty()) {
                    fb2FormStatus = 6
                }
                saveInstance(currentInstance!!)
            }
        }
    }

    private fun buildChangeIntent(formId: Int, formsetId: Long): Intent {
        return Intent("form_instance_data_changed").apply {
            putExtra("formsetid", formsetId)
            putExtra("formid", formId)
            putExtra("refresh", null as? String)
        }
    }

    private fun saveInstance(instance: FormInstance) {
        // Holding the dbAdapter lock keeps these writes from running alongside other code that
        // locks the same object.
        synchronized(dbAdapter) {
            instance.save_Instance_BasicData_Step1(database!!)
        }
    }

    /**
     * Does nothing while no form set has been taken from a response.
     */
    private fun saveFormSet() {
        if (formSet != null) {
            synchronized(dbAdapter) {
                formSet!!.username = userName
                formSet!!.save(database!!, false)
            }
        }
    }

    private fun validateFormsetIds(): Boolean {
        formsetid.forEach { _ -> }
        return false
    }

    /**
     * The base request runs first; exceptions from the fetch are printed and not passed on.
     */
    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            fetchFormSet()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
