/*
 * Supplies shared lifecycle wiring for list screens: location monitoring, network observation,
 * list view lookup, dialogs and preference-backed helpers. onAttach and onResume start location
 * monitoring, and onPause and onDestroy stop it. onCreate locks portrait orientation, fetches and
 * initializes the FormBayApplication and loads the stored user name. The network receiver is taken
 * from the application only in onResume, so isNetworkAvailable needs a prior resume. Subclasses
 * override the empty API, location and dialog callbacks, and they call getListView,
 * setLocationToForm and the alert helpers; the list view is found once in the activity and then
 * cached.
 */
package com.elnotor.formbay.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.location.Location
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.calendar.LayoutFragment
import app.database.FormDatabase
import app.photo.PreferenceStore
import com.formbay.materialdesign.formbayCalenderView.decorators.OneDayDecorator
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.elnotor.formbay.IActivityRefresh
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.interfaces.RetrofitAPIResponseInterface
import com.elnotor.formbay.utilties.FormbayDialog
import com.elnotor.formbay.utilties.FormbayDialog.DialogClickListner
import com.elnotor.formbay.utilties.LocationMonitoringService
import com.elnotor.formbay.utilties.LocationUtility
import com.elnotor.formbay.utilties.LocationUtility.VerifiedSiteListner
import com.elnotor.formbay.widgets.INetworkChangeObserver
import com.elnotor.formbay.widgets.NetworkStateReceiver
import retrofit2.Response
import api.FormBayApi
import java.util.regex.Pattern

/**
 * Base fragment for all list based screens
 */
open class BaseListFragment : LayoutFragment(), IActivityRefresh, OnScrollListener, INetworkChangeObserver,
    OnItemClickListener, RetrofitAPIResponseInterface, VerifiedSiteListner, DialogClickListner {
    /**
     * Handler bound to the main thread's looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    lateinit var mPullRefreshListView: SwipyRefreshLayout
    var pwindo: PopupWindow? = null
        private set
    lateinit var formbayApplication: FormBayApplication
    private var networkStateReceiver: NetworkStateReceiver? = null
    var lastDocxmlTime: Long = 0
    /**
     * Left null here; subclasses such as the accreditation alert fragment create and close it.
     */
    var dbHelper : FormDatabase? = null

    //Global Vars
    var userName: String? = null
    var needNewFormDetail = false
    var dayDecorator : OneDayDecorator?=null
    var visibleFlag = false
    private var listView : ListView? = null
    var locationUtility : LocationUtility? = null
        private set
    /**
     * Stays 0, so layoutRes reports 0 unless a subclass overrides it.
     */
    private var resource = 0

    override val layoutRes: Int
        get() = resource

    override fun refreshData(){
        Log.v("BaseListActivity","Refreshing data")
    }

    override fun refreshDataComplete(result: Any?) {
        if (result != null) {
            Log.v("BaseListActivity", "Refresh data complete")
        }
    }

    private fun loadUserName() {
        // When the API holds a user override, the stored user name and docxml time are not read,
        // and lastDocxmlTime keeps its previous value.
        if (formbayApplication.formBayAPI.userOverride != null && !formbayApplication.formBayAPI.userOverride.equals("", ignoreCase = true)) {
            userName =
                ""
        } else {
            val pref = this.activity?.getSharedPreferences("user", Context.MODE_PRIVATE)
            userName = pref?.getString("userName", null)
            // A missing key reads as 0.
            lastDocxmlTime = pref?.getLong("docxml_last", 0L)!!
        }
    }

    private fun setupNetworkReceiver() {

        // The receiver is only assigned here, on every resume; isNetworkAvailable uses it with a
        // non-null assertion.
        this.networkStateReceiver = formbayApplication.networkStateReceiver
        registerNetworkObserver()
    }

    private fun registerNetworkObserver() {
        formbayApplication.initNetworkObserver(requireActivity())
    }

    private fun restartActivity() {
        // Builds an intent for the same activity class, finishes the current instance and starts a
        // fresh one.
        val intent = Intent(requireActivity(), requireActivity().javaClass)

        activity?.finish()
        startActivity(intent)
    }

    private fun stopLocationServices() {

        // stop location service
        activity?.stopService(Intent(activity,LocationMonitoringService::class.java))
        // Reset runs only if startLocationServices obtained a utility.
        if (locationUtility != null) locationUtility!!.Reset()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun addSystemFlags() {
        this.getActivity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun dialogNo() {
        hideDialog()
    }

    fun dialogUtility(): FormbayDialog = formbayApplication.dialogUtility

    fun preferencesUtility(): PreferenceStore = formbayApplication.preferences

    override fun dialogYes() {
        hideDialog()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Location monitoring starts at attach and again on each resume, because pause and destroy
        // stop it.
        startLocationServices()
    }

    override fun onConnectionFound() {

    }

    override fun onConnectionLost() {
        hideDialog()
    }

    override fun onError(response: Response<*>?, requestId: Long) {
    }

    override fun onFailure(t: Throwable?, requestId: Long) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        addSystemFlags()
        dayDecorator = OneDayDecorator()
        // refreshThreshold lives in the companion, so every fragment creation adds 15 to one
        // shared value: 70 becomes 85 after the first onCreate and 100 after the second.
        refreshThreshold += 15
        // Casting fails if the activity is missing or its application is not a FormBayApplication,
        // so this must run while attached.
        formbayApplication = this.activity?.getApplication() as FormBayApplication
        formbayApplication.initializeApp()
        loadUserName()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocationServices()
    }

    override fun onItemClick(arg0: AdapterView<*>?, arg1: View, arg2: Int, arg3: Long) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The superclass gets the first chance to consume the item, and only unhandled ids are
        // checked here.
        if (super.onOptionsItemSelected(item)) return true

        return if (item.itemId == R.id.pull_refresh) {
            refreshData()
            true
        } else if (item.itemId == R.id.back) {
            val intent = Intent(activity, FormListFragment::class.java)
            startActivity(intent)
            true
        } else
            false
    }


    override fun onPause() {
        super.onPause()
        stopLocationServices()
    }

    override fun onResume() {
        super.onResume()
        // Each resume clears visibleFlag.
        visibleFlag = false
        startLocationServices()
        setupNetworkReceiver()
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // The scrollbar is shown only while the list is flinging or being dragged and is hidden
        // when it goes idle.
        getListView().isVerticalScrollBarEnabled = scrollState != OnScrollListener.SCROLL_STATE_IDLE
    }

    override fun onStart() {
        try {
            // If the superclass start throws, the activity is recreated instead of the exception
            // propagating.
            super.onStart()
        } catch (e: Exception) {
            this.restartActivity()
        }

    }

    override fun onSuccess(response: Response<*>?, requestId: Long) {
    }

    override fun onUpdate(requestId: Long) {

    }

    fun getListView(): ListView {

        // The first call finds android.R.id.list in the host activity and caches it; the non-null
        // assertion fails when the activity has no such view.
        if (listView == null) {
            listView = activity?.findViewById<View>(android.R.id.list)  as ListView?

            listView?.onItemClickListener = this
        } else {
            // The click listener is reattached on every call, so this fragment keeps receiving
            // item clicks even if another listener was set in between.
            listView?.onItemClickListener = this
        }
        return listView!!
    }

    fun setListAdapter(adapter: ListAdapter?) {

        // A null adapter leaves the current one in place rather than clearing the list.
        if (adapter != null) {
            getListView().adapter = adapter
        }
    }

    fun playSoundOnPullToRefresh() {

        val preference = activity?.getSharedPreferences("soundeffects", Context.MODE_PRIVATE)
        val isEnabled = preference?.getBoolean("s_enabled", false)

        // The sound plays only when the preference is on and a connection exists; the player
        // releases itself when playback completes.
        if (isEnabled!! && isNetworkAvailable()) {
            val soundplayer = MediaPlayer.create(activity, R.raw.pull_event)
            soundplayer.setOnCompletionListener { mp -> mp.release() }
            soundplayer.start()
        }
    }

    protected fun isNetworkAvailable(): Boolean {
        return networkStateReceiver!!.isConnected(requireActivity())

    }

    private val emailPattern: Pattern = Pattern
        .compile("[a-zA-Z\\d+._%\\-]{1,256}" + "@" + "[a-zA-Z\\d][a-zA-Z\\d\\-]{0,64}"
                + "(\\." + "[a-zA-Z\\d][a-zA-Z\\d\\-]{0,25}" + ")+")

    fun validateABNRequest(abn: String) {
        // 137 is the request id under which the validation reply reaches the onSuccess, onError or
        // onFailure callbacks.
        FormBayApi.getInstance().ValidateABN(requireContext(), 137L, abn)
    }

    fun setLocationToForm(isAlertEnabled: Boolean): LocationInfo {

        val locationInfo: LocationInfo
        // locationUtility must already be set by startLocationServices, which onAttach runs.
        val location = this.locationUtility!!.location

        // Without a fix, all four fields become empty strings, so callers always get a
        // LocationInfo rather than null.
        if (location == null) {
            if (isAlertEnabled) {
                Toast.makeText(activity, "Unable to Find Your Location", Toast.LENGTH_LONG)
                    .show()
            }
            locationInfo = LocationInfo()
            locationInfo.latitude = ""
            locationInfo.longitude = ""
            locationInfo.setAccuracy("")
            locationInfo.setAltitude("")
        } else {
            // The doubles are turned into text as they are, so a latitude of -33.86 is stored as
            // "-33.86".
            val Latitude = (location.latitude).toString() + ""
            val Longitude = (location.longitude).toString() + ""
            val Accuracy = (location.accuracy).toString() + ""
            val Altitude = (location.altitude).toString() + ""

            locationInfo = LocationInfo()
            locationInfo.latitude = Latitude
            locationInfo.longitude = Longitude
            locationInfo.setAccuracy(Accuracy)
            locationInfo.setAltitude(Altitude)

        }

        return locationInfo
    }


    fun startLocationServices() {
        // to display the current location
        locationUtility = LocationUtility.getInstance()
        // monitorLocation starts only when the utility's getInstance returns one.
        if (locationUtility != null) locationUtility!!.monitorLocation(activity)
    }


    override fun updatedLocation(location: Location?) {

    }

    override fun onSiteVerified(r: Double) {

    }

    internal fun showAlertActivity(alert: String) {
        // The dialog is skipped when the fragment is no longer attached, which avoids
        // requireActivity throwing.
        if (activity != null) {
            showAlertDialog(alert)
        }
    }


    fun showAlertDialog(alertMessage: String) {
        dialogUtility().showSingleChoiceAlert(requireActivity(), "Required Field", alertMessage, "Dismiss")
    }

    fun showAlertDialogValidation(alertMessage: String) {
        dialogUtility().showSingleChoiceAlert(requireActivity(), "Validation Failed", alertMessage, "Dismiss")
    }

    open fun hideDialog() {
        // Dismisses only a window that is showing; any exception from dismissing is ignored.
        try {
            if (pwindo != null)
                if (pwindo!!.isShowing)
                    pwindo!!.dismiss()
        } catch (e: Exception) {
        }
    }

    @SuppressLint("NewApi")
    fun setStatusBarColor() {
        val window = activity?.window

        // This flag is needed for the window to draw the status bar background, and without it the
        // colour set below does not take effect.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.setStatusBarColor(ContextCompat.getColor(requireActivity(), R.color.header_footer_color))
    }

    /**
     * Inner class, so each instance holds a reference to its fragment; accuracy and altitude can
     * be written but are not readable from outside.
     */
    inner class LocationInfo {
        var latitude: String? = null
        var longitude: String? = null
        private var accuracy: String? = null
        private var altitude: String? = null
        fun setAccuracy(accuracy: String?) {
            this.accuracy = accuracy
        }
        fun setAltitude(altitude: String?) {
            this.altitude = altitude
        }
    }

    protected fun setGlobalListView(listView: ListView?)
    {
        // Replaces the cached list view, so the next getListView returns this one and reattaches
        // the click listener instead of searching the activity.
        this.listView = listView
    }
    companion object{
        /**
         * Shared by every instance and only ever increased, by onCreate.
         */
        var refreshThreshold = 70
    }
}
