package com.elnotor.formbay

import android.content.IntentSender
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

class LocationSettingsResultCallback(
    private val activity: BaseListActivity
) : ResultCallback<LocationSettingsResult> {
    /**
     * Handles the answer to a location settings check made for the given activity.
     */
    override fun onResult(result: LocationSettingsResult) {
        val status = result.status
        // Only RESOLUTION_REQUIRED is acted on. Every other status code, success included, falls
        // through and does nothing.
        when (status.statusCode) {
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(activity, 199)
                    // The activity finishes straight after the resolution dialog is launched, not
                    // after the user answers it.
                    activity.finish()
                } catch (e: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
        }
    }
}
