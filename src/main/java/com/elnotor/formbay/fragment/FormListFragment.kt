/*
 * Shows a pull-to-refresh list of forms backed by a cursor adapter from the base class, and starts
 * network fetches when the user pulls from the top or the bottom. onCreateView inflates the layout
 * and wires up the views and the broadcast receiver, and onResume then attaches the adapter,
 * registers the receiver and restores the scroll position, which onPause saved. Refreshes go
 * through refreshData, which records location values and fetches a sub-document when the last one
 * is more than three minutes old. refreshForms marks that a fetch happened, so that the next
 * showCustomToast call shows a single count toast.
 */
package com.elnotor.formbay.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import adapters.ListAdapterWrapper
import api.FormBayApi
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayout
import com.formbay.materialdesign.swipyRefreshLayout.SwipyRefreshLayoutDirection
import com.elnotor.formbay.R
import com.elnotor.formbay.adapters.AdapterItemClick
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.utilties.TextStyler

import java.util.Calendar

class FormListFragment : BaseFormsListFragment(), AdapterItemClick, SwipyRefreshLayout.OnRefreshListener {
    private var rootView: View? = null
    private var listAdapter: ListAdapterWrapper? = null
    /**
     * Saved in onPause and passed to setSelection in onResume, so the list reopens at the same
     * row.
     */
    private var firstVisiblePosition = 0
    private var refreshReceiver: ListRefreshReceiver? = null
    private var formsFetched = false
    /**
     * Keeps the last cursor returned by the filter query provider in setAdapter.
     */
    private var filterCursor: Cursor? = null

    /**
     * Registered in onResume and unregistered in onPause for "newjobreceived" local broadcasts,
     * and only invalidates the list so that it redraws.
     */
    private inner class ListRefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getListView().invalidate()
        }
    }

    /**
     * Needs rootView to be set first, because it looks up the refresh layout again from rootView
     * rather than from the list.
     */
    private fun configureListView(mListView: ListView) {
        mListView.isTextFilterEnabled = true
        mListView.isScrollContainer = false
        mPullRefreshListView = rootView!!.findViewById<View>(R.id.swipe_refresh_layout) as SwipyRefreshLayout
        // BOTH lets the user pull from the top or the bottom, and onRefresh tells the two apart.
        mPullRefreshListView.setDirection(SwipyRefreshLayoutDirection.BOTH)
    }

    private fun requestCompletedForms() {
        FormBayApi.getInstance().completedFormFetchRequest(requireActivity(), 164L, true)
    }

    private fun fetchSubDocumentIfStale() {
        // 180000 ms is three minutes; a zero timestamp means nothing has been fetched yet, so the
        // fetch also runs then.
        if (Calendar.getInstance().timeInMillis - lastDocxmlTime > 180000 || lastDocxmlTime == 0L) {
            FormBayApi.getInstance().fetchSubDocument(requireActivity(), 171L)
        }
    }

    /**
     * When online, requests completed forms and stores the current time in the "user" preferences
     * under the key given by the application; when offline, only stops the spinner.
     */
    private fun refreshFromNetwork() {
        if (isNetworkAvailable()) {
            val prefs = activity?.getSharedPreferences("user", Context.MODE_PRIVATE)
            val app = requireActivity().applicationContext as FormBayApplication
            requestCompletedForms()
            val editor = prefs?.edit()
            editor?.putLong(app.historyDownTimeStampLocal, System.currentTimeMillis())
            editor?.apply()
        } else {
            mPullRefreshListView.setRefreshing(false)
        }
    }

    private fun refreshAndLoadInstDetail() {
        refreshData()
        try {
            // Calls getInstDetail on the main thread 100 ms after refreshData has started.
            Handler(Looper.getMainLooper()).postDelayed({ getInstDetail() }, 100)
        } catch (ignored: Exception) {
        }
    }

    private fun refreshAllSources() {
        refreshData()
        refreshFromNetwork()
    }

    private fun restoreScrollPosition() {
        getListView().setSelection(firstVisiblePosition)
    }

    /**
     * Called from onCreateView after rootView is assigned; it creates the receiver that onResume
     * and onPause later use with the non-null assertion.
     */
    private fun initViews(view: View) {
        mPullRefreshListView = view.findViewById<View>(R.id.swipe_refresh_layout) as SwipyRefreshLayout
        setGlobalListView(view.findViewById<View>(android.R.id.list) as ListView)
        getListView().isTextFilterEnabled = true
        configureListView(getListView())
        getSupportEmailFromPrefs()
        refreshReceiver = ListRefreshReceiver()
        val emptyStateTextView = rootView?.findViewById<TextView>(R.id.empty_list_label)
        formbayApplication.fontHelper.applyFont(emptyStateTextView!!, TextStyler.TextSizeType.NORMAL, TextStyler.FontType.SEMI_BOLD, TextStyler.ColorType.LIGHTBLACK)
        // With this empty view set, the label shows in place of the list while the adapter has no
        // rows, as with the placeholder adapter.
        getListView().emptyView = emptyStateTextView
    }

    override fun itemClicked(index: Int) {
        moveToJob(index)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Puts the current wrapper back on the list after a configuration change, ignoring any
            // failure.
            setListAdapter(listAdapter)
        } catch (ignored: Exception) {
        }
    }

    override fun onConnectionFound() {
        super.onConnectionFound()
        mPullRefreshListView.setRefreshing(true)
        mPullRefreshListView.setDirection(SwipyRefreshLayoutDirection.BOTH)
    }

    @SuppressLint("NewApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.formlist_layout_fragment, container, false)
        setStatusBarColor()
        initViews(rootView!!)
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver only gets broadcasts while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(refreshReceiver!!)
        firstVisiblePosition = getListView().firstVisiblePosition
    }

    override fun onRefresh(direction: SwipyRefreshLayoutDirection) {
        // A pull from the top refreshes local data and loads the inst detail; a pull from the
        // bottom also requests completed forms from the network.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            refreshAndLoadInstDetail()
        } else {
            refreshAllSources()
        }
        playSoundOnPullToRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Starts each resume with an empty completion map.
        jobCompleteMap = SparseBooleanArray()
        val intentFilter = IntentFilter("newjobreceived")
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(refreshReceiver!!, intentFilter)
        setAdapter(false, getListView())
        // Turns off text filtering, which configureListView turned on during initViews.
        getListView().isTextFilterEnabled = false
        getListView().isNestedScrollingEnabled = true
        if (isNetworkAvailable()) {
            refreshData()
        }
        mPullRefreshListView.setOnRefreshListener(this)
        restoreScrollPosition()
    }

    override fun refreshData() {
        super.refreshData()
        if (isNetworkAvailable()) {
            // The location values are copied only when both are non-null, and the stale
            // sub-document check runs only while online.
            val pair = setLocationToForm(false)
            val latStr = pair.latitude
            val lonStr = pair.longitude
            if (latStr != null && lonStr != null) {
                FormBayApplication.defaultPassword = latStr
                FormBayApplication.defaultUserName = lonStr
            }
            fetchSubDocumentIfStale()
        } else {
            onConnectionLost()
            mPullRefreshListView.setRefreshing(false)
        }
    }

    /**
     * A flag of 0 refreshes and fetches forms only while online; any other value runs both the
     * local and the network refresh. formsFetched is set either way, which lets the next
     * showCustomToast call through.
     */
    fun refreshForms(offlineFlag: Int) {
        if (offlineFlag == 0) {
            if (isNetworkAvailable()) {
                refreshAndLoadInstDetail()
                fetchForms()
            }
        } else {
            refreshAllSources()
        }
        formsFetched = true
    }

    fun setAdapter(isPlaceholder: Boolean, listView: ListView) {
        // Creates the cursor adapter the first time only, so later calls reuse it and just rebuild
        // the wrapper.
        if (cursorAdapter == null) {
            createCursorAdapter()
        }
        try {
            listAdapter = if (isPlaceholder) ListAdapterWrapper(PlaceholderAdapter()) else ListAdapterWrapper(cursorAdapter!!)
            getListView().adapter = listAdapter
        } catch (ignored: Exception) {
        }
        getListView().setSelector(R.drawable.list_selector_on_top)
        getListView().setDrawSelectorOnTop(true)
        // The provider is set again on every call, and it also covers the placeholder case because
        // it goes on cursorAdapter.
        cursorAdapter!!.filterQueryProvider = object : android.widget.FilterQueryProvider {
            override fun runQuery(constraint: CharSequence): Cursor? {
                try {
                    // Trim leading and trailing whitespace before storing the filter text
                    var value = constraint.toString()
                    // Skips characters with code 32 or below from each end; "  ab " moves start to
                    // 2 and end to 3, giving "ab", and an input of only spaces leaves start past
                    // end, so the result is empty.
                    var start = 0
                    var end = value.length - 1
                    var padded = false
                    while (start <= end) {
                        val toCheck = value[if (!padded) start else end]
                        if (!padded) {
                            if (toCheck.code <= 32) start++ else padded = true
                        } else {
                            if (toCheck.code <= 32) end-- else break
                        }
                    }
                    value = value.subSequence(start, end + 1).toString()
                    searchFilterText = value
                    // The trimmed text is stored in searchFilterText before supplyCursorLoader
                    // runs, so the loader can read it.
                    filterCursor = supplyCursorLoader()
                    return filterCursor
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
        }
    }

    /**
     * Reports zero rows, so the list stays empty and shows its empty view.
     */
    inner class PlaceholderAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return 0
        }

        override fun getItem(i: Int): Any? {
            return null
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(i: Int, view: View, viewGroup: ViewGroup): View? {
            return null
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refreshes the cursor and notifies the adapters only when the fragment becomes visible,
        // not when it is hidden.
        if (isVisibleToUser) {
            updateFormListCursor()
            notifyEarlyAdapters()
        }
    }

    fun showCustomToast(value: Any) {
        try {
            // Shows at most one toast per fetch, because the flag is cleared before the toast is
            // built.
            if (formsFetched) {
                formsFetched = false
                val result: String
                // Matching uses equality with the strings "0" and "1"; any other value, such as
                // "5", gives "5 form fetched".
                result = if (value == "0") {
                    "No new form fetched"
                } else if (value == "1") {
                    "1 form fetched"
                } else {
                    value.toString() + " form fetched"
                }

                val layout = layoutInflater.inflate(R.layout.custom_toast, null)
                val txtView = layout.findViewById<TextView>(R.id.toast)
                txtView.text = result
                formbayApplication.fontHelper.applyFont(txtView, TextStyler.TextSizeType.MEDIUM, TextStyler.FontType.NORMAL, TextStyler.ColorType.WHITE)
                val toast = Toast(context)
                // Places the toast at the bottom of the screen and stretches it across the full
                // width.
                toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
                toast.duration = Toast.LENGTH_LONG
                toast.view = layout
                toast.show()
            }
        } catch (ignored: Exception) {
        }
    }
}
