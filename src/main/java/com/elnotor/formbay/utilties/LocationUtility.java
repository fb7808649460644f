/*
 * Holds the device's latest location and a reverse-geocoded address in a shared instance.
 * monitorLocation checks Play services and may start LocationMonitoringService when a network is
 * connected and both location permissions are granted. It then seeds the fields from the best
 * last-known provider fix and registers a local receiver that copies each broadcast location into
 * the fields. Finally it reverse geocodes the seed fix on a background thread. The getters read
 * those fields: the receiver writes them on the main thread, and the geocoding thread writes the
 * address fields, which are the ones marked volatile. Reset unregisters the receiver and clears
 * the shared instance.
 */
package com.elnotor.formbay.utilties;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LocationUtility {

    /**
     * Written by the geocoding thread along with the other address fields.
     */
    public volatile Address address;
    private Location location;

    private double altitude, accuracy;
    private Double latitude;
    private Double longitude;
    private volatile String postalCode;
    private volatile String adminArea;
    private volatile String thoroughfare;
    private Location lastLocation;
    private Location installationLocation;

   private volatile String addressText;

    private Context context;

    private BroadcastReceiver locationReceiver;

    /**
     * Stays null until a geocode returns at least one address, and is never cleared. A later
     * failed lookup therefore still reports the earlier string.
     */
    volatile String formattedAddress = null;
    private static LocationUtility instance = null;

    /**
     * Set only after startService returns without throwing, so a failed start is retried on the
     * next monitorLocation call.
     */
    private boolean serviceStarted = false;

    private void setFeatureName(String featureName) {
    }

    private void setAdminArea(String adminArea) {
        this.adminArea = adminArea;
    }

    private void setLocality(String locality) {
    }

    private void setThoroughfare(String value) {
        this.thoroughfare = value;
    }

    private void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    private void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * Handler() binds to the creating thread's Looper, and every message this handler receives is
     * ignored.
     */
    private static class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

        }
    }

    private void setAddressObject(Address address) {
        this.address = address;
    }

    private void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    private void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    private void setLocation(Location location) {
        this.location = location;
    }

    private void setLongitude(Double logitude) {
        longitude = logitude;
    }

    /**
     * Created lazily on the first call. After Reset, the next call builds a fresh instance. The
     * public constructor also allows other instances outside this one.
     */
    public static LocationUtility getInstance() {
        if (instance == null) {
            instance = new LocationUtility();
        }
        return instance;
    }

    public interface VerifiedSiteListner {
        void onSiteVerified(double siteID);
        void updatedLocation(Location location);
    }


    /**
     * Both a connected active network and the permissions are required. Otherwise nothing starts,
     * and nothing here retries later. getActiveNetworkInfo returns null when there is no network,
     * hence the null check.
     */
    private void startServiceIfConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (hasLocationPermission()) {
                startMonitoringService();
            }
        }
    }

    private void startMonitoringService() {
        if (!serviceStarted) {
            try {
                Intent intent = new Intent(context, LocationMonitoringService.class);
                context.startService(intent);
                serviceStarted = true;
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Requires both fine and coarse location to be granted; fine alone returns false.
     */
    private boolean hasLocationPermission() {

        int permissionState = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);

        int permissionState2 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionState == PackageManager.PERMISSION_GRANTED && permissionState2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * Geocoder.getFromLocation blocks, so the lookup runs on a new thread and reports through the
     * handler. A null location starts no thread and sends no message.
     */
    private void reverseGeocode(final Location location, Context context, Handler handler) {
        if (location != null) {
            Thread thread = new Thread() {
                @Override
                public void run() {

                    Geocoder gc = new Geocoder(context, Locale.getDefault());
                    try {
                        List<Address> addresses = gc.getFromLocation(
                                location.getLatitude(), location.getLongitude(), 1);
                        // if I want postal code I can get it here
                        if (addresses != null && addresses.size() > 0) {
                            address = addresses.get(0);

                            // Set the things from address objects
                            updateAddress(LocationUtility.this, addresses.get(0));
                            updateAdminArea(LocationUtility.this, address.getAdminArea());
                            updateLocality(LocationUtility.this, address.getLocality());
                            updateThoroughfare(LocationUtility.this, address.getThoroughfare());
                            updateFeatureName(LocationUtility.this, address.getFeatureName());
                            updatePostalCode(LocationUtility.this, address.getPostalCode());

                            // Example: "12 High St, Springfield, Australia". A missing locality or
                            // country is concatenated as the text null.
                            formattedAddress = address.getAddressLine(0) + ", " + address.getLocality() + ", " + address.getCountryName();

                            setAddress(formattedAddress);
                        }
                    } catch (IOException e) {
                        // Geocoder backend could not be reached
                        Log.e("MyLocation1.TAG", "Impossible to connect to Geocoder", e);
                    } finally {
                        // Runs after both success and IOException. It sends what 1 with the string
                        // under key "address", or what 0 while formattedAddress is still null.
                        Message msg = Message.obtain();
                        msg.setTarget(handler);
                        if (formattedAddress != null) {
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("address", formattedAddress);
                            msg.setData(bundle);
                            setAddress(formattedAddress);
                        } else msg.what = 0;
                        msg.sendToTarget();
                    }
                }
            };
            thread.start();
        }
    }

    public LocationUtility() {

    }

    /**
     * Scans every provider, enabled or not, and keeps the preferred last-known fix. Returns null
     * when neither location permission is granted, whereas hasLocationPermission needs both.
     */
    private static Location getBestLastKnownLocation(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Throws NullPointerException if the location service is unavailable.
        Objects.requireNonNull(mLocationManager);
        @SuppressLint("MissingPermission") List<String> providers = mLocationManager.getAllProviders();

        Location bestLocation = null;
        // Once the chosen provider is enabled, disabled providers are skipped
        boolean bestProviderEnabled = false;
        for (String provider : providers) {
            if (bestProviderEnabled && !mLocationManager.isProviderEnabled(provider)
            ) {
                continue;
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            @SuppressLint("MissingPermission") Location location = mLocationManager.getLastKnownLocation(provider);

            int LOCATION_REFRESH_TIME = 600000;

            // A candidate is skipped if it is null, or if the current best is at least as accurate
            // (a smaller accuracy value is better) and the candidate is at most 600000 ms newer.
            // For example, a best fix of 20 m at time 0 loses to a 50 m fix at 700000 ms, since
            // 700000 > 600000. It also loses to any fix under 20 m.
            if (location == null || bestLocation != null
                    && bestLocation.getAccuracy() <= location.getAccuracy()
                    && (location.getTime() - bestLocation.getTime()) <= LOCATION_REFRESH_TIME) {
                continue;
            }
            bestProviderEnabled = mLocationManager.isProviderEnabled(provider);
            bestLocation = location;
        }

        if (bestLocation != null) {
            Log.i("ContentValues", "LasKnown location. " +
                    "Long: " + bestLocation.getLongitude() +
                    " | Lat: " + bestLocation.getLatitude());
        }
        return bestLocation;
    }

    /**
     * Stores the context first because the Play services check and the service start both read the
     * field.
     */
    private void initialize(Context context) {
        this.context = context;

        if (checkGooglePlayServices()) {
            startServiceIfConnected();
        } else {
            // The toast shows this literal string, not a resource lookup.
            Toast.makeText(context, "no_google_playservice_available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A resolvable error shows Play services' dialog with request code 2404, which needs the
     * context to be an Activity. Any non-success result returns false.
     */
    private boolean checkGooglePlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(result)) {
                Objects.requireNonNull(googleApiAvailability.getErrorDialog((Activity) context, result, 2404)).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Each call stores the context, may start the service, seeds the fields and registers a
     * receiver in place of any earlier one.
     */
    public void monitorLocation(Context context) {
        // The caller's context must be in place for initialize, whose Play services dialog casts
        // it to Activity. Only afterwards is it swapped for the application context used from then
        // on.
        this.context = context;
        initialize(context);
        this.context = context.getApplicationContext();

        // Seeds the coordinates and location from a cached fix, so the getters have values before
        // any broadcast arrives. With no fix, the fields keep their earlier values.
        lastLocation = getBestLastKnownLocation(this.context);

        // Setup variables the firs time
        if (lastLocation != null) {
            setLatitude(lastLocation.getLatitude());
            setLongitude(lastLocation.getLongitude());
            setAltitude(lastLocation.getAltitude());
            setAccuracy(lastLocation.getAccuracy());
            setLocation(lastLocation);
        }

        try {
            // Removing the previous receiver keeps a single receiver of this instance registered
            // across repeated calls.
            if (locationReceiver != null) {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(locationReceiver);
            }
            // This assignment keeps the receiver in the field, so Reset and later calls can
            // unregister it. LocalBroadcastManager delivers it on the main thread.
            LocalBroadcastManager.getInstance(this.context).registerReceiver(locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Location location = intent.getParcelableExtra("extra_location");
                    // Set Location Latest
                    setLastLocation(LocationUtility.this, location);
                    Location lastLoc = lastLocationOf(LocationUtility.this);
                    if (lastLoc != null) {
                        updateLatitude(LocationUtility.this, lastLocationOf(LocationUtility.this).getLatitude());
                        updateLongitude(LocationUtility.this, lastLocationOf(LocationUtility.this).getLongitude());
                        updateAltitude(LocationUtility.this, lastLocationOf(LocationUtility.this).getAltitude());
                        updateAccuracy(LocationUtility.this, lastLocationOf(LocationUtility.this).getAccuracy());
                        updateLocation(LocationUtility.this, lastLocationOf(LocationUtility.this));
                    }
                }
            }, new IntentFilter(LocationMonitoringService.locationBroadcastAction));

            // Only the seed fix is geocoded; broadcast locations are not. Building the Handler
            // throws on a thread without a Looper, and the catch below absorbs that after the
            // receiver is already registered.
            reverseGeocode(lastLocation, this.context, new LocationHandler());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * The static update helpers, lastLocationOf and setLastLocation forward to private setters and
     * fields. The receiver and the geocoding thread call them.
     */
    static void updateAccuracy(LocationUtility locationUtility, double accuracy) {
        locationUtility.setAccuracy(accuracy);
    }

    static void updateAltitude(LocationUtility locationUtility, double altitude) {
        locationUtility.setAltitude(altitude);
    }

    static void updateLatitude(LocationUtility locationUtility, Double latitude) {
        locationUtility.setLatitude(latitude);
    }

    static void updateLongitude(LocationUtility locationUtility, Double longitude) {
        locationUtility.setLongitude(longitude);
    }

    static void updateLocation(LocationUtility locationUtility, Location location) {
        locationUtility.setLocation(location);
    }

    static void updateAddress(LocationUtility locationUtility, Address address) {
        locationUtility.setAddressObject(address);
    }

    static void updateLocality(LocationUtility locationUtility, String locality) {
        locationUtility.setLocality(locality);
    }

    static void updateAdminArea(LocationUtility locationUtility, String adminArea) {
        locationUtility.setAdminArea(adminArea);
    }

    static void updateThoroughfare(LocationUtility locationUtility, String thoroughfare) {
        locationUtility.setThoroughfare(thoroughfare);

    }

    static void updateFeatureName(LocationUtility locationUtility, String featureName) {
        locationUtility.setFeatureName(featureName);
    }

    static void updatePostalCode(LocationUtility locationUtility, String postalCode) {
        locationUtility.setPostalCode(postalCode);
    }

    static Location lastLocationOf(LocationUtility locationUtility) {
        return locationUtility.lastLocation;
    }

    static void setLastLocation(LocationUtility locationUtility, Location location) {
        locationUtility.lastLocation = location;
    }


    /**
     * Null strings leave installationLocation untouched. An unparsable number throws
     * NumberFormatException, which is printed and also leaves the old value in place.
     */
    public void setInstallationAddressLocation(String dslrLatitude, String dslrLongitude) {
        if(dslrLatitude != null && dslrLongitude != null){
            try {
                double siteLatitude = Double.parseDouble(dslrLatitude);
                double siteLongitude = Double.parseDouble(dslrLongitude);
                installationLocation = new Location(LocationManager.GPS_PROVIDER);
                installationLocation.setLatitude(siteLatitude);
                installationLocation.setLongitude(siteLongitude);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }


    /**
     * Boxed, so this returns null until a fix is stored, while altitude and accuracy return 0.0 in
     * that case.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongtitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /**
     * Null until a reverse geocode succeeds.
     */
    public String getAddress() {
        return addressText;
    }

    /**
     * True until a seed fix, or a broadcast carrying a location, has been stored.
     */
    public boolean locationNotFound() {
        return location == null;
    }

    public Location getLocation() {
        return location;
    }

    public void setAddress(String address) {
        this.addressText = address;
    }

    public double getAccuracy() {
        return accuracy;
    }

    /**
     * Drops the shared reference and unregisters this instance's receiver. The instance keeps its
     * fields.
     */
    public void Reset() {
        // locationReceiver is only non-null after monitorLocation has set context, so this guard
        // also keeps a null context from being used.
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
        instance = null;
    }
}
