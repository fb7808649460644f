/*
 * Fetches the battery models for one make and client from the API and stores them under that make.
 * loadApiRequest looks up the local make record and returns silently when none exists. Otherwise
 * it keeps the record, calls the API and passes the response to executeResponse. That method
 * copies title and power from each returned model into a new object, saves the batch with the
 * make's internal id and notifies the activity.
 */
package app.telvonex

import android.content.Context
import com.elnotor.formbay.models.BatteryMake
import com.elnotor.formbay.models.BatteryModel
import retrofit2.Response
import java.util.Date
import java.util.Objects

internal class BatteryModelSync(
    context: Context,
    requestId: Long,
    private val make: String,
    private val clientId: Int,
    private val modelType: Int
) :
    ApiRequest() {

    /**
     * Set in loadApiRequest before executeResponse runs, which reads it with !!.
     */
    private var batteryMake: BatteryMake? = null
    init {
        this.context = context
        this.requestId = requestId
        loadService(context)
    }

    private fun saveBatteryModels(batteryModels: List<BatteryModel>, makeInternalId: Int) {
        synchronized(dbAdapter) {
            for (batteryModel in batteryModels) {
                batteryModel.setModelType(modelType)
                batteryModel.setMakeId(makeInternalId)
                batteryModel.save(database!!, true)

            }



            // The make's update time is stamped only after all models are saved, inside the same
            // lock.
            val updateTime= Date().time

            BatteryMake.updateBatteryUpdateTime(database!!, makeInternalId,updateTime)
        }
    }

    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        val batteryModels: MutableList<BatteryModel> = ArrayList()
        if (response.isSuccessful) {
            val models: List<BatteryModel> = Objects.requireNonNull(response.body() as List<BatteryModel>?)!!
            // An empty list saves nothing and leaves the update time unchanged.
            if (models.isNotEmpty()) {
                for (model in models) {
                    val batteryModel = BatteryModel()
                    batteryModel.modelTitle = model.modelTitle
                    // The model code is filled from the title.
                    batteryModel.setModelCode(model.modelTitle)
                    batteryModel.power = model.power
                    batteryModels.add(batteryModel)
                }
                saveBatteryModels(batteryModels, batteryMake!!.MakeInternalId)
            }
        }
        // The constructor's request id is overwritten here, so the activity sees this fixed value.
        requestId = 141L

        notifyActivity(response)

    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        var batteryMake = BatteryMake.getBatteryModelUpdatedTime(database!!, make,modelType, clientId)
        if (batteryMake == null) {
            batteryMake = BatteryMake.getBatteryModelUpdatedTime(database!!, make,modelType, clientId)
        }
        if (batteryMake == null) return
        this.batteryMake = batteryMake
        try {
            val response = formBayAPI.getAllBatteryModels(make, clientId)

            executeResponse(response)
        } catch (e: Exception) {
            // Failures are printed and reach the activity's onFailure.
            e.printStackTrace()
            handleException(e)
        }
    }
}
