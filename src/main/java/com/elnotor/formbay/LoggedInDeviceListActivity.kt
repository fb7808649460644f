/*
 * Shows the user's logged-in devices in a list and lets them log one out. onCreate binds the
 * layout and opens a cursor over the "loggedInDevice" table. It then asks the view model to fetch
 * the list and rebuilds the adapter every time its LiveData emits. Tapping a row stores that
 * device and its position and opens a confirmation alert; dialogYes then sends a lock request
 * tagged 102 and removes the device from deviceList. API replies arrive through onSuccess and
 * onFailure and are routed by their request tag in loadApiResponse.
 */
package com.elnotor.formbay

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import api.FormBayApi
import app.databinding.RecyclerBinding2
import com.elnotor.formbay.adapters.LoggedInDeviceAdapterRecycle
import com.elnotor.formbay.models.LoggedInDeviceModel
import com.elnotor.formbay.utilties.TextStyler as FontHelper
import devices.viewmodel.LoggedInDeviceViewModel
import devices.viewmodel.LoggedInDeviceViewModelFactory
import org.json.JSONException
import retrofit2.Response

class LoggedInDeviceListActivity : BaseFormbayActivity() {
    /**
     * Filled from a 101 response and trimmed on logout; initDeviceLists replaces it with an empty
     * list in onCreate and on every onResume.
     */
    private var deviceList: ArrayList<LoggedInDeviceModel>? = null
    private var filteredDevices: ArrayList<LoggedInDeviceModel>? = null
    private lateinit var mViewModel: LoggedInDeviceViewModel
    var binding: RecyclerBinding2? = null
        private set
    lateinit var adapter: LoggedInDeviceAdapterRecycle
    private var selectedPosition = 0
    /**
     * Set by the row-click callback; dialogYes reads it with !!, so confirming before any tap
     * throws inside dialogYes's catch.
     */
    var selectedDevice:LoggedInDeviceModel? = null
    fun setLogOutPostion(d: Int) {
        logOutPosition = d
    }

    /**
     * -1 means no row has been chosen yet; the click callback stores the row's index in the sorted
     * list.
     */
    private var logOutPosition = -1
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.logged_in_device_list) as RecyclerBinding2
        setupTitleBarUI()
        hideRefreshAndNotification()

        loadCurrentCursor()

        setupHeader()
        initDeviceLists()

        // The progress dialog is only shown when a network is available; the LiveData observer
        // dismisses it with hideDialog.
        if (isNetworkAvailable()) {
            dialogUtility().showFbDialog(this)
        }

        val factory = LoggedInDeviceViewModelFactory(this)
        mViewModel = ViewModelProvider(this, factory)[LoggedInDeviceViewModel::class.java]

        mViewModel.fetchedLoggedInDeviceList()

        // Each emission builds a new adapter, so the position in the click callback is an index
        // into the newest sorted list.
        mViewModel.getLoggedInDeviceLiveDataList()?.observe(this) {
            hideDialog()
            Log.e("list.size",it.size.toString())
            // Most recently updated devices first
            val sortedList = it.sortedByDescending { device -> device.lastUpdatedTime }
            adapter = LoggedInDeviceAdapterRecycle(sortedList, object : LoggedInDeviceAdapterRecycle.ItemClickListener {
                override fun deviceDetail(model: LoggedInDeviceModel?, position: Int) {
                    selectedDevice = model
                    setLogOutPostion(position)

                    Log.e("position",position.toString())
                    dialogUtility().fbDialogAlert(this@LoggedInDeviceListActivity,model?.deviceName,"Are you sure you want to logout Formbay\n" +
                            "from this device?")
                }
            })
            binding!!.menuRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        }

    }

    override fun onFailure(throwable: Throwable?, t: Long) {
        super.onFailure(throwable, t)
        hideLoader()
    }

    override fun onResume() {
        // The lists are reset before super.onResume, so any entries collected earlier are dropped
        // on every resume.
        initDeviceLists()
        super.onResume()
    }

    @Throws(JSONException::class)
    override fun onSuccess(response: Response<*>?, t: Long) {
        super.onSuccess(response, t)

        loadApiResponse(t, response)
    }

    private fun loadApiResponse(t: Long, response: Response<*>?) {
        // 101: device list response, 102: device lock response
        if (t == 101L){
            hideDialog()
            addDevicesFromResponse(response!!)
        } else if (t == 102L){

            // After a lock reply the view model is asked to call the API again and the recycler
            // view is invalidated.
            mViewModel.callApi()
            invalidateDeviceList()
        }
        // Runs for every tag, including ones other than 101 and 102; the !! throws if binding or
        // its progress view is null.
        binding?.progressView?.progressLayout!!.visibility = View.GONE
    }

    private fun addDevicesFromResponse(response: Response<*>) {
        // The body is cast unchecked, so a null body fails here with an exception.
        val loggedInDeviceReponseModel: List<LoggedInDeviceModel> =
            response.body() as List<LoggedInDeviceModel>
        for (loggedInDeviceModel in loggedInDeviceReponseModel) {
            // Both strings must contain "_": the second segment is used, e.g. "a_2.3" and "b_45"
            // give "2.3(45)"; a value without "_" throws IndexOutOfBoundsException.
            val version = loggedInDeviceModel.appVersion.split("_")[1]
            val build = loggedInDeviceModel.buildNumber.split("_")[1]
            val deviceData = LoggedInDeviceModel(
                loggedInDeviceModel.deviceName, loggedInDeviceModel.deviceModel,
                "$version($build)", loggedInDeviceModel.lastUpdatedTime,loggedInDeviceModel.deviceId
            )
            deviceList!!.add(deviceData)
            binding?.progressView?.progressLayout!!.visibility = View.GONE
        }
    }

    private fun setupHeader(){
        val header = intent.getStringExtra("value")
        setHeaderText(header)
    }

    private fun hideLoader() {
        binding?.progressView?.progressLayout!!.visibility = View.GONE
    }

    private fun invalidateDeviceList() {
        binding?.menuRecyclerView!!.invalidate()
    }

    private fun initDeviceLists() {
        deviceList = ArrayList()
        filteredDevices = ArrayList()
    }

    private fun lockDevice(deviceId:String){
        try {
            // Tag 102 makes the later onSuccess call take the lock branch of loadApiResponse.
            FormBayApi.getInstance().LockLoggedInDevice(this, 102L,deviceId)
            showLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun showLoading() {

        // Styles the dialog text view before the loading indicator is shown.
        formbayApplication.fontHelper.applyFont(
                findViewById<TextView>(R.id.dialog_text),
                FontHelper.TextSizeType.NORMAL,
                FontHelper.FontType.NORMAL,
                FontHelper.ColorType.WHITE
            )

        try {
            dialogUtility().showLoading {
                binding?.progressView?.progressLayout!!.visibility =
                    View.VISIBLE
            }
        } catch (e: WindowManager.BadTokenException) {

        }

    }

    override fun dialogYes() {
        try {
            val deviceId = selectedDevice!!.deviceId
             lockDevice(deviceId)
            // Every entry with the same deviceId is removed, not just the tapped one; this happens
            // right after the request is sent, without waiting for its reply.
            deviceList!!.removeAll { it.deviceId == deviceId }
            binding?.menuRecyclerView!!.invalidate()

        } catch (e: Exception) {

        }

    }

    @SuppressLint("Recycle")
    override fun loadCurrentCursor() {
        // Selects all columns and rows of the table and passes the cursor to setCursor.
        val cursor = dBAdapter!!.db.query(
            "loggedInDevice",
            null, null,
            null, null, null, null
        )
        setCursor(cursor)
    }
}
