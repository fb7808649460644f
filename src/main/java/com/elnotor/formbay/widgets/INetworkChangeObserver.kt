package com.elnotor.formbay.widgets

/**
 * Told by [NetworkStateReceiver] when the device gains or loses its network.
 * FormBayApplication.INetworkChangeObserver is this same interface.
 */
interface INetworkChangeObserver {
    fun onConnectionFound()

    fun onConnectionLost()
}
