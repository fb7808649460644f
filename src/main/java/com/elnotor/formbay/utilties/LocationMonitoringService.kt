/*
 * Runs as a started service that asks the fused location provider for frequent high-accuracy
 * updates and sends each fix to the app as a local broadcast. onStartCommand releases any previous
 * client, builds a new GoogleApiClient, configures the shared locationRequest and connects; the
 * request for updates is only made later, in onConnected, once location permission is checked.
 * Each fix arrives in onLocationChanged and is broadcast under locationBroadcastAction. onDestroy
 * and every new start command go through releaseClient, which stops updates and disconnects the
 * client.
 */
package com.elnotor.formbay.utilties

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class LocationMonitoringService : Service(),
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener , LocationListener {
    companion object LocationServiceCompanion {
        @JvmField
        val locationBroadcastAction: String = LocationMonitoringService::class.java.name + "LocationBroadcast"
        private val TAG = LocationMonitoringService::class.java.simpleName
    }


    /**
     * One request object is reused and reconfigured by each onStartCommand before the client
     * connects.
     */
    private val locationRequest = LocationRequest()


    /**
     * Null before the first start and after releaseClient; otherwise it holds the client built by
     * the latest onStartCommand.
     */
    private var googleApiClient: GoogleApiClient? = null


    private fun broadcastLocation(location: Location?) {
        Log.d(TAG, "Sending info...")
        try {
            val intent = Intent(locationBroadcastAction)
            // The fix goes under the extra key "extra_location"; LocalBroadcastManager delivers
            // only to receivers in this app's process.
            intent.putExtra("extra_location", location)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        } catch (exception:Exception){

        }

    }

    /**
     * Requests location updates once connected
     */
    @SuppressLint("MissingPermission")
    override fun onConnected(bundle: Bundle?) {
        try {
            // Updates are requested when either the fine or the coarse permission is granted; the
            // method returns early only when both are denied.
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(TAG, "== Error On onConnected() Permission not granted")
                //Permission not granted by user so cancel the further execution.
                return
            }
            // The service itself is the listener, so every update lands in onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient!!, locationRequest, this)
            Log.d(TAG, "Connected to Google API")
        } catch (e: Exception) {
        }

    }

    /*
     * Called when the Google API Client is suspended
     */
    override fun onConnectionSuspended(cause: Int) {
        Log.d(TAG, "Connection suspended")
    }

    /*
     * Called when the Google API Client failed to connect to Google Play Services
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        Log.d(TAG, "Failed to connect to Google API")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        releaseClient()
        super.onDestroy()
    }

    /**
     * Updates are removed only while connected, then the client is disconnected and cleared; with
     * no client it returns at once, so repeated calls do nothing more.
     */
    private fun releaseClient() {
        val client = googleApiClient ?: return
        if (client.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this)
        }
        client.disconnect()
        googleApiClient = null
    }

    override fun onLocationChanged(location: Location) {
        Log.d(TAG, "Location changed")
        Log.d(TAG, "== location != null")
        //Send result to activities
        Log.d(TAG, location.time.toString() + "")
        broadcastLocation(location)
    }

    /**
     * Returning null means clients cannot bind; the service only runs through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Values for LocationRequest: 500 ms update interval, 200 ms fastest interval and a 2 m
        // smallest displacement.
        var mInterval: Long = 500
        var mFASTInterval: Long = 200
        var mDistnce: Float = 2f
        // Each start command releases any previous client, builds a new one and reapplies the
        // request settings.
        releaseClient()
        googleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        locationRequest.interval = mInterval
        locationRequest.fastestInterval = mFASTInterval
        locationRequest.smallestDisplacement = mDistnce
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY


        // connect is asynchronous; onConnected or onConnectionFailed is called once it finishes.
        googleApiClient!!.connect()

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method does not read.
        return START_STICKY
    }


}
