package app.request

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.telvonex.ApiRequest
import com.elnotor.formbay.models.LoggedInDeviceModel
import retrofit2.Response

/**
 * Fetches the devices the installer is logged in on (GET login_devices) and posts the list to
 * apiResponse. The first fetch starts on construction; callApi fetches again.
 */
class LoggedInDeviceRequest(context: Context, requestId: Int) : ApiRequest() {
    companion object {
        const val TAG: String = "LoggedInDeviceRequest"
    }

    val apiResponse: MutableLiveData<List<LoggedInDeviceModel>> = MutableLiveData()

    init {
        this.requestId = requestId.toLong()
        loadService(context)
    }

    fun callApi() {
        loadService(context)
    }

    /**
     * A successful answer updates the list; the screen is told of every answer.
     */
    override suspend fun executeResponse(response: Response<*>) {
        super.executeResponse(response)
        val devices = response.body()
        if (response.isSuccessful && devices is List<*>) {
            apiResponse.postValue(devices.filterIsInstance<LoggedInDeviceModel>())
        }
        notifyActivity(response)
    }

    override suspend fun loadApiRequest() {
        super.loadApiRequest()
        try {
            executeResponse(formBayAPI.fetchLoggedInDevices())
        } catch (exception: Exception) {
            handleException(exception)
            Log.e(TAG, Log.getStackTraceString(exception))
        }
    }
}
