/*
 * Checks the Play store for a flexible in-app update, starts the download flow when one is
 * allowed, and offers a restart once the download is done. initAppUpdaterAndCheckForUpdate must
 * run first: it creates appUpdateManager, registers this object for install-state changes and
 * starts the check. Each install-state change makes a fresh update-info query, and a DOWNLOADED
 * status shows a snackbar whose action completes the update. Update info is also handed to the
 * activity when its exact class is FormbaySupportActivity.
 */
package com.elnotor.formbay.utilties

import android.app.Activity
import com.formbay.materialdesign.SnackBar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.elnotor.formbay.FormbaySupportActivity
import com.elnotor.formbay.R

class InAppUpdateUtils(context: Activity) : InstallStateUpdatedListener {

    private val activity: Activity = context
    /**
     * Set only by initAppUpdaterAndCheckForUpdate; calling checkUpdateAvailable,
     * ifUpdateDownloadedThenInstall or unregisterListener before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var appUpdateInfo:AppUpdateInfo

    /**
     * The result comes back asynchronously in the success listener, which stores the info for
     * startUpdateFlow before using it.
     */
    fun checkUpdateAvailable() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { info: AppUpdateInfo ->
            appUpdateInfo = info
            val isUpdateAvailable = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            // The flow starts only when an update is available and the flexible type is allowed;
            // in either branch the activity is notified.
            if (isUpdateAvailable && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdateFlow()
                notifyUpdateInfo(appUpdateInfo)
            }else {
                notifyUpdateInfo(appUpdateInfo)
                // With no flexible update to follow, the install-state listener is removed, so
                // later install states are not reported here.
                unregisterListener()
            }
        }
    }

    private fun startUpdateFlow() {
        try {
            // 17362 is the request code the result of the update flow comes back with to the
            // activity; a failure to start is swallowed.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 17362)
        }catch (ignore:Exception){

        }

    }

    fun initAppUpdaterAndCheckForUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        registerInstallListener()
        // The catch covers only the synchronous part of the check; the success listener runs
        // later, outside it.
        try {
            checkUpdateAvailable()
        }catch (ignore:Exception){
        }
    }

    private fun registerInstallListener() {
        appUpdateManager.registerListener(this)
    }

    /**
     * Each reported state triggers a new update-info query instead of reading the status from the
     * given state.
     */
    override fun onStateUpdate(state: InstallState) {
        onInstallStateChanged()
        ifUpdateDownloadedThenInstall()
    }

    private fun onInstallStateChanged() {
    }

    fun ifUpdateDownloadedThenInstall() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            info: AppUpdateInfo ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showRestartSnackBar()
            }
        }

    }

    private fun  notifyUpdateInfo(appUpdateInfo : AppUpdateInfo){
        // Compares exact classes, so a subclass of FormbaySupportActivity is not notified; a
        // matching activity must implement AppUpdateListner or the cast throws.
        if (activity.javaClass==FormbaySupportActivity::class.java){
            (activity as AppUpdateListner).getAppDetailInfo(appUpdateInfo)
        }
    }

    private fun showRestartSnackBar() {
        // The snackbar action calls completeUpdate, which installs the downloaded update and
        // restarts the app.
        SnackBar.show(activity,R.string.lbl_update_downloaded, R.string.lbl_restart) {
            completeFlexibleUpdate()
        }
    }

    private fun completeFlexibleUpdate() {
        appUpdateManager.completeUpdate()
    }

    fun unregisterListener() {
        appUpdateManager.unregisterListener(this)
    }

    interface AppUpdateListner {
        fun getAppDetailInfo(appUpdateInfo : AppUpdateInfo)
    }

    companion object InAppUpdateCompanion{}

}
