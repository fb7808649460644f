/*
 * Wraps a FormSubmitter for one form instance. loadApiRequest builds it with the shared dbAdapter
 * and application, runs executeRequest, keeps the result in wrapper and then calls loadResponse.
 */
package app.telvonex

import android.content.Context
import app.form.model.ServerResponse
import app.photo.FormSubmitter
import app.telvonex.ApiRequest

open class FormWrapperRequest(context: Context, requestId:Long, val instanceId:Long, private val forceReload:Boolean): ApiRequest() {

    private var requestTask:FormSubmitter? = null

    @JvmField
    var stopped: Boolean = false

    var wrapper:ServerResponse? = null
        private set

    init {
        this.context = context
        this.requestId = requestId
        loadService(context)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        val submitTask = FormSubmitter(instanceId, forceReload, dbAdapter, formbayApplication)
        this.requestTask = submitTask

        // The check comes after the submitter is created. A stopped request still has requestTask
        // set, but it never executes or loads a response.
        if(stopped){
            return
        }

        this.requestTask!!.executeRequest()
        this.wrapper = this.requestTask!!.result
        loadResponse()
    }

}
