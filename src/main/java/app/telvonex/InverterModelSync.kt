/*
 * Fetches the inverter models for one make and series from the API and stores them locally, linked
 * to the local series row found by its title. Construction sets the request id and loads the
 * service. loadApiRequest then looks up the series and stops if none is found; otherwise it calls
 * the API and hands the response to executeResponse. On success, executeResponse saves the models
 * and the series' update time under the dbAdapter lock, and it notifies the activity on both
 * success and failure.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.InverterModel
import com.elnotor.formbay.models.InverterSeries
import retrofit2.Response
import java.util.Date
import java.util.Objects

class InverterModelSync(context: Context?, requestId: Long, private val seriesTitle: String, private val makeTitle: String, private val clientId: Int) : ApiRequest() {

    /**
     * Set in fetchModelsIfStale and read in executeResponse, which only runs after the null check
     * below has passed.
     */
    private var panelSeries: InverterSeries? = null
    init {
        this.requestId = requestId
        // A null context throws here, during construction.
        loadService(context!!)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            fetchModelsIfStale()
        } catch (e: Exception) {
            // Lookup, network and save errors all end up here instead of propagating to the
            // caller.
            handleException(e)
        }
    }

    @Throws(Exception::class)
    private suspend fun fetchModelsIfStale() {
        panelSeries = InverterSeries.getPanelInverterModelUpdatedTime(database!!, seriesTitle, 0)
        if (panelSeries == null) {
            panelSeries = InverterSeries.getPanelInverterModelUpdatedTime(database!!, seriesTitle, 0)
        }
        // If no local series has this title, no API call is made and the activity is never
        // notified.
        if (panelSeries == null) return
        panelSeries!!.inverterModelUpdateTime
        val response: Response<List<InverterModel>> = formBayAPI.getAllInverterModel(makeTitle, seriesTitle, clientId)
        executeResponse(response)
    }

    @Throws(Exception::class)
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        if (response.isSuccessful) {
            // A successful response with a null body throws here, and the exception is caught in
            // loadApiRequest.
            val returnData = Objects.requireNonNull(response.body() as List<InverterModel>?)!!
            val panelModels = ArrayList<InverterModel>()
            // An empty list still reaches saveModels, so the update time is recorded even when no
            // models arrive.
            if (returnData.isNotEmpty()) {
                panelModels.addAll(returnData)
            }
            saveModels(panelModels, panelSeries!!)
        }
        // Reached for unsuccessful responses too, but not when saving throws.
        notifyActivity(response)
    }

    private fun saveModels(panelModels: List<InverterModel>, panelSeries: InverterSeries) {
        // Locking on dbAdapter serializes these writes with other requests that lock the same
        // object, such as UserDetailRequest.
        synchronized(dbAdapter) {
            for (currentPanel in panelModels) {
                // Each model is linked to the local series by its LastGeneratedId, replacing any
                // series id it already had.
                currentPanel.inverterSeriesId = panelSeries.LastGeneratedId.toInt()
                currentPanel.save(database!!, true)
            }
            // Stores the current time in epoch milliseconds, even for an empty model list.
            InverterSeries.updateInverterModelUpdatedTime(database, panelSeries.LastGeneratedId.toInt(), Date().time)
        }
    }
}
