/*
 * Holds the logged-in device list LiveData taken from a LoggedInDeviceRequest built with the given
 * context. callApi triggers the request, and fetchedLoggedInDeviceList stores and returns that
 * request's apiResponse.
 */
package devices.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.request.LoggedInDeviceRequest
import com.elnotor.formbay.models.LoggedInDeviceModel

class LoggedInDeviceViewModel(
    context: Context,
) : ViewModel() {

    private var loggedInDeviceList: MutableLiveData<List<LoggedInDeviceModel>>? = null

    private var deviceListApi: LoggedInDeviceRequest? =
        LoggedInDeviceRequest(context, 1)

    fun callApi() {
        deviceListApi?.callApi()
    }

    fun fetchedLoggedInDeviceList(): MutableLiveData<List<LoggedInDeviceModel>> {
        loggedInDeviceList = deviceListApi!!.apiResponse
        return loggedInDeviceList!!
    }

    /**
     * Returns null until fetchedLoggedInDeviceList has been called once.
     */
    fun getLoggedInDeviceLiveDataList(): LiveData<List<LoggedInDeviceModel>>? {
        return loggedInDeviceList
    }

}
