/*
 * Reconnects the activity's Google API client whenever the connection is suspended; a successful
 * connection triggers no action.
 */
package com.elnotor.formbay

import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient

class GoogleConnectionCallbacks(
    private val activity: BaseListActivity
) : GoogleApiClient.ConnectionCallbacks {
    override fun onConnected(connectionHint: Bundle?) {
    }

    override fun onConnectionSuspended(cause: Int) {
        activity.googleApiClient!!.connect()
    }
}
