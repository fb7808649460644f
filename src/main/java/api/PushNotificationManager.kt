/*
 * Registers the device with Google Cloud Messaging, sends the resulting token to the app's server,
 * and records progress in a private SharedPreferences file. registerUser reuses a stored id or
 * runs a background AsyncTask that calls gcm.register. That task stores the id with the app
 * version and an expiry time, then subscribes it through application.formBayAPI on an IO
 * coroutine. The registration_saved flag records whether that server call succeeded, so a later
 * registerUser retries only the subscribe step. unsubscribe sends the stored id to the server and
 * then wipes the prefixed keys; both tasks report to listener on the main thread through the
 * shared registered flag.
 */
package api

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.util.Log
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.elnotor.formbay.R
import com.elnotor.formbay.app.FormBayApplication
import com.elnotor.formbay.services.IPushNotificationInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.sql.Timestamp

class PushNotificationManager(ctx: Context, prefix: String?, private val application : FormBayApplication)
{
    /**
     * Created lazily by whichever runs first: registerUser or the background registration task.
     */
    private var gcm: GoogleCloudMessaging? = null
    /**
     * Only the application context is kept, so the manager does not hold on to a shorter-lived
     * Context such as an Activity.
     */
    private val context: Context = ctx.applicationContext

    private var registrationId: String? = null
    private var listener: IPushNotificationInterface? = null
    /**
     * Written on the background thread and read in onPostExecute to choose which listener callback
     * runs.
     */
    private var registered = false
    /**
     * Prepended to the id, saved and subscribed keys so several managers can share one preferences
     * file; App-Version and the expiry time are not prefixed and are shared by all of them.
     */
    private var keyPrefix : String = ""

    init
    {
        // keyPrefix belongs to this instance. A null prefix throws here.
        keyPrefix = prefix!!
    }

    /**
     * Returns an empty string when no id is stored, the app version changed since it was stored,
     * or its expiry time has passed; callers treat empty as not registered.
     */
    fun getRegistrationId() : String?
    {
        val prefs = getPreferences(context)
        var registrationId = prefs.getString(keyPrefix + "registration_id", "")

        if (registrationId != null && registrationId.isEmpty())
        {
            Log.v("GCMDemo", "Registration not found.")
            return ""
        }
        // A missing App-Version reads as Integer.MIN_VALUE and so counts as a version change.
        val registeredVersion = prefs.getInt("App-Version", Integer.MIN_VALUE)
        val currentVersion = getAppVersion(context)

        if (registeredVersion != currentVersion || isRegistrationExpired())
        {
            Log.v("GCMDemo", "App version changed or registration expired.")
            return ""
        }

        return registrationId
    }

    fun isSubscribedForNotification() : Boolean {
        val prefs = getPreferences(context)
        return prefs.getBoolean(keyPrefix + "subscribed", false)
    }

    /**
     * An empty id starts a full background registration; a valid id whose server subscription
     * never succeeded is only resubscribed; otherwise nothing is sent.
     */
    fun registerUser()
    {
        registrationId = getRegistrationId()
        if (registrationId!!.isEmpty())
            registerInBackground()
        else if(!isRegistrationSaved())
            subscribeIfRegistered()

        gcm = GoogleCloudMessaging.getInstance(context)
    }

    fun unsubscribe()
    {
        unregisterInBackground()
    }

    /**
     * Forgets the id and resets both flags, so getRegistrationId returns empty and the next
     * registerUser registers anew; App-Version and the expiry time are left in place.
     */
    private fun clearRegistration()
    {
        val preferences = getPreferences(context)
        Log.v("GCMDemo", "Saving regId on app version " +  getAppVersion(context))
        val editor = preferences.edit()
        editor.remove(keyPrefix + "registration_id")
        editor.putBoolean(keyPrefix + "registration_saved", false)
        editor.putBoolean(keyPrefix + "subscribed", false)
        editor.remove(keyPrefix + "registration_id")
        editor.apply()
    }

    /**
     * Writes only the prefixed subscribed flag read by isSubscribedForNotification;
     * clearRegistration sets it back to false.
     */
    fun updateNotificationSubscription(status: Boolean)
    {
        val preferences = getPreferences(context)
        val editor = preferences.edit()
        editor.putBoolean(keyPrefix + "subscribed", status)
        editor.apply()
    }

    private fun isRegistrationExpired(): Boolean
    {
        val prefs = getPreferences(context)
        // With no stored expiry, the default of -1 is below any current time, so a missing value
        // counts as expired.
        val time = prefs.getLong("onServerExpirationTimeMs", -1)

        return System.currentTimeMillis() > time
    }

    private fun isRegistrationSaved(): Boolean
    {
        val prefs = getPreferences(context)
        return prefs.getBoolean(keyPrefix + "registration_saved", false)
    }

    private fun markRegistrationSaved()
    {
        val preferences = getPreferences(context)
        Log.v("GCMDemo", "Saving regId on app version " +  getAppVersion(context))
        val editor = preferences.edit()
        editor.putBoolean(keyPrefix + "registration_saved", true)
        editor.apply()
    }

    private fun registerInBackground()
    {

        // register does network I/O, so it runs in doInBackground; onPostExecute then runs on the
        // main thread.
        object : AsyncTask<Void, Void, String>()
        {
            protected override fun doInBackground(vararg params: Void?): String
            {
                var msg = ""
                try
                {
                    if(gcm == null)
                    {
                        gcm =  GoogleCloudMessaging.getInstance(context)
                    }

                    // A failed register throws IOException, which skips storing and subscribing
                    // and leaves registered false.
                    registrationId = gcm!!.register(context.resources.getString(R.string.Sender_ID))
                    msg = "Device registered, registration id=" + registrationId

                    storeRegistration(registrationId)
                    registered = true

                    // subscribeToServer only launches a coroutine, so registration_saved may
                    // change after onPostExecute has reported success; success here means the id
                    // was obtained and stored.
                    subscribeToServer(registrationId)
                }
                catch (e: IOException)
                {
                    registered = false
                    return "Error :" + e.message
                }

                return msg
            }

            protected override fun onPostExecute(msg: String)
            {
                if(listener != null)
                {
                    if(registered)
                        listener!!.registrationSuccess()
                    else
                        listener!!.registrationFailed()
                }
            }

        }.execute(null, null, null)

    }

    private fun unregisterInBackground()
    {
        object : AsyncTask<Void, Void, String>()
        {
            protected override fun doInBackground(vararg params: Void?): String
            {
                var msg = ""
                registered = true
                // Read through getRegistrationId, so an expired or version-changed id comes back
                // empty and the server is not contacted.
                val registrationId = getRegistrationId()

                if (registrationId!!.isNotEmpty())
                {
                    unsubscribeFromServer(registrationId)
                }

                return msg
            }

            protected override fun onPostExecute(msg: String)
            {
                // Runs whatever the outcome of the server call, which may still be in flight on
                // its coroutine.
                clearRegistration()

                if(listener != null)
                {
                    if(registered)
                        listener!!.unRegistrationSuccess()
                    else
                        listener!!.unRegistrationFailed()
                }
            }

        }.execute(null, null, null)

    }

    private fun markRegistrationUnsaved()
    {
        val preferences = getPreferences(context)
        Log.v("GCMDemo", "Saving regId on app version " +  getAppVersion(context))
        val editor = preferences.edit()
        editor.putBoolean(keyPrefix + "registration_saved", false)
        editor.apply()
    }


    /**
     * Used when an id exists but registration_saved is false, so an earlier failed subscribe is
     * retried.
     */
    private fun subscribeIfRegistered()
    {
        val registrationId = getRegistrationId()
        if(!registrationId.isNullOrEmpty())
        {
            subscribeToServer(registrationId)
        }
    }

    private fun subscribeToServer(token : String?)
    {
        // Each call launches in a new scope on the IO dispatcher; nothing keeps or cancels the
        // job, and the caller returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            try
            {
                application.formBayAPI.subscribePushNotification(token)
                markRegistrationSaved()
            }
            catch (ex : Exception)
            {
                // Any failure leaves registration_saved false, which makes the next registerUser
                // call retry through subscribeIfRegistered.
                markRegistrationUnsaved()
            }
        }

    }

    private fun unsubscribeFromServer(token : String?)
    {
        CoroutineScope(Dispatchers.IO).launch {
            try
            {
                application.formBayAPI.sendPushNotificationUnregistration(token)
                // registration_saved ends false on both success and failure, since the local
                // registration is being dropped anyway.
                markRegistrationUnsaved()
            }
            catch (ex : Exception)
            {
                markRegistrationUnsaved()
            }
        }

    }

    private fun storeRegistration(regId: String?)
    {
        val prefs = getPreferences(context)
        val appVersion = getAppVersion(context)
        Log.v("GCMDemo", "Saving regId on app version $appVersion")
        val editor = prefs.edit()
        editor.putString(keyPrefix + "registration_id", regId)
        // Storing the version lets getRegistrationId discard this id after an app update.
        editor.putInt("App-Version", appVersion)

        // Registration expires after 20 days
        val expirationTime = System.currentTimeMillis() + 1000*60*60*24*20
        Log.v("GCMDemo", "Setting registration expiry time to " + Timestamp(expirationTime))

        // 1000*60*60*24*20 is 1,728,000,000 ms, which still fits in an Int, so the product needs
        // no Long literal.
        editor.putLong("onServerExpirationTimeMs", expirationTime)
        editor.apply()
    }

    companion object
    {
        // Reads the installed package's versionCode; a missing package becomes an unchecked
        // RuntimeException.
        private fun getAppVersion(context: Context): Int
        {
            try
            {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                return packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException)
            {
                throw RuntimeException("Could not get package name: $e")
            }

        }

        private fun getPreferences(context: Context): SharedPreferences
        {
            // The file is named after the class, so every instance shares it and only keyPrefix
            // keeps their keys apart.
            return context.getSharedPreferences(PushNotificationManager::class.java.simpleName, Context.MODE_PRIVATE)
        }
    }

}
