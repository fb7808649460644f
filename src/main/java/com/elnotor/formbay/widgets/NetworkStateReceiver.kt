package com.elnotor.formbay.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Registered for "android.net.conn.CONNECTIVITY_CHANGE"; tells its observer each time the
 * connection comes or goes (a repeat of the same state is not passed on).
 */
class NetworkStateReceiver(private val observer: INetworkChangeObserver) : BroadcastReceiver() {
    private var lastConnected: Boolean? = null

    /**
     * Read from the system when the observer is a Context (the application or the service),
     * otherwise the last state this receiver was told.
     */
    val isConnected: Boolean
        get() = (observer as? Context)?.let { isConnected(it) } ?: (lastConnected == true)

    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connected = isConnected(context)
        if (connected == lastConnected) return
        lastConnected = connected
        if (connected) observer.onConnectionFound() else observer.onConnectionLost()
    }
}
