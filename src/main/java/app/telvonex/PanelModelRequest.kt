/*
 * Fetches a make's solar panel models from the server and stores them locally, optionally first
 * fetching the client's most-used models. loadApiRequest starts at loadMostUsedModels, which for
 * form type 1 with a stored make entry requests the most-used list and sets mostUsedPending.
 * executeResponse uses that flag to tell the two replies apart. A most-used reply is saved against
 * the client and then triggers loadAllModels. An all-models reply is saved with a fresh update
 * time and reported to the activity. With formType 1 the call order is loadMostUsed, then
 * executeResponse, then loadAllModels, then executeResponse, then notify.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.PanelMake
import com.elnotor.formbay.models.PanelModel
import retrofit2.Response
import java.util.Date

class PanelModelRequest(
    ctx: Context,
    requestId: Long,
    private val make: String,
    private val clientId: Int,
    private val formType: Int,
    private val limit: Int
) : ApiRequest() {

    /**
     * True only between receiving the most-used reply and handling it, so executeResponse knows
     * which request answered.
     */
    private var mostUsedPending: Boolean = false
    private var mostUsedMake: PanelMake? = null
    private var allModelsMake: PanelMake? = null

    init {
        this.requestId = requestId

        loadService(ctx)
    }

    private suspend fun loadMostUsedModels() {

        //Most used models are only fetched for form type 1
        if (formType != 1) {
            loadAllModels()
            return
        }

        //Get last load time
        var pm =
            PanelMake.getPanelModelUpdatedTime(database!!, make, formType, clientId)

        if (pm == null) {
            pm = PanelMake.getPanelModelUpdatedTime(database!!, make, formType, clientId)
        }

        if (pm == null) {
            //most freq requires dedicated make entry. proceed with all
            loadAllModels()
            return
        }
        // Kept so its MakeInternalId can be used when the most-used reply is saved.
        mostUsedMake = pm

        try {
            val response = formBayAPI.getMostUsedPanelModels(make, clientId)
            mostUsedPending = true
            executeResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            mostUsedPending = false
            // If the most-used request fails, the flow falls back to the full model list.
            loadAllModels()
        }

    }

    private suspend fun loadAllModels() {
        //Get last load time
        var pm =
                PanelMake.getPanelModelUpdatedTime(database!!, make, formType, clientId)

        if (pm == null) {
            pm = PanelMake.getPanelModelUpdatedTime(database!!, make, formType, clientId)
        }

        // Without a stored make entry, nothing is requested and the activity is not notified.
        if (pm == null) {
            return
        }
        allModelsMake = pm


        try {
            val response = formBayAPI.getAllPanelModels(make, clientId, formType, limit)
            executeResponse(response)
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }

    }

    /**
     * Stamps each model with the form type and make, then records the current time as the make's
     * model update time. The lock on dbAdapter serialises these writes with other code that locks
     * the same adapter.
     */
    private fun saveModels(models: List<PanelModel>, makeInternalId: Int) {
        synchronized(dbAdapter!!) {
            for (mpm in models) {
                mpm.formType = (formType)
                mpm.setMakeId(makeInternalId)
                mpm.save(database!!, true)
            }

            val time = Date().time
            //Update last update time
            PanelMake.updateModelUpdateTime(database, makeInternalId, time)
        }
    }

    /**
     * Unlike saveModels, this tags models with the client id and leaves the make's update time
     * unchanged.
     */
    private fun saveClientModels(models: List<PanelModel>, makeInternalId: Int) {
        synchronized(dbAdapter!!) {
            for (mpm in models) {
                mpm.setClient_id(clientId)
                mpm.formType = (formType)
                mpm.setMakeId((makeInternalId))
                mpm.save(database!!, true)
            }
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)

        val allPms = ArrayList<PanelModel>()

        // The all-models path: an empty or unsuccessful reply saves nothing but still notifies.
        if (!mostUsedPending) {
            if (response.isSuccessful) {
                val fetched = response.body() as List<PanelModel>
                if (!fetched.isEmpty()) {
                    allPms.addAll(fetched)

                    //Last request has all models: insert into db
                    saveModels(allPms, allModelsMake!!.MakeInternalId)
                }
            }

            requestId = 130L
            notifyActivity(response)
            return
        }

        // Must be cleared before loadAllModels, because that call re-enters executeResponse and
        // has to take the all-models path.
        mostUsedPending = false

        if (response.isSuccessful) {
            val mostUsedModels = response.body() as List<PanelModel>
            allPms.addAll(mostUsedModels)
            saveClientModels(allPms, mostUsedMake!!.MakeInternalId)
        }

        // A failure while loading all models is only printed, so the activity may not be notified.
        try {
            loadAllModels()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override suspend fun loadApiRequest() {
        super.loadApiRequest()

        try {
            loadMostUsedModels()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
