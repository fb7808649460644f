/*
 * Estimates the current time in seconds from a server time stamp saved together with the device
 * uptime at the moment of saving, both kept in shared preferences and mirrored in companion
 * fields. getSelfieTime reloads both, adds the uptime passed since the save, and falls back to
 * device time when none is stored. getServerTime starts a background request when the stamp is
 * five or more minutes old or a caller forces it.
 */
package app.photo

import android.content.Context
import android.os.SystemClock
import api.FormBayApi as ServerApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class TimeSync {

    fun initControl(context: Context) {
        loadTimePreferences(context)
    }

    companion object {
        private const val TIME_PREFERENCES: String = "time_preferences"
        private const val SERVER_TIME: String = "server_time"
        private const val ELAPSED_TIME: String = "elapsed_time"

        private var serverTime: Long = 0
        private var elapsedTime: Long = 0

        private fun loadTimePreferences(context: Context) {
            val preferences = context.getSharedPreferences(TIME_PREFERENCES, Context.MODE_PRIVATE)
            serverTime = preferences.getLong(SERVER_TIME, 0)
            elapsedTime = preferences.getLong(ELAPSED_TIME, 0) //stamp in seconds
        }

        private val isSyncNeeded: Boolean
            get() {
                val currentMinutes: Long =
                    TimeUnit.MILLISECONDS.toMinutes(SystemClock.elapsedRealtime())
                // isSyncNeeded reads the cached stamp without reloading, so it sees whatever the
                // last load or save left there.
                val elapsedMinutes: Long = TimeUnit.SECONDS.toMinutes(elapsedTime)

                // elapsedRealtime restarts at boot, so a stored stamp above the current uptime
                // means the device rebooted since the save.
                return if (elapsedMinutes > currentMinutes) {
                    true
                } else {
                    currentMinutes - elapsedMinutes >= 5
                }
            }

        private fun toSeconds(milliseconds: Long): Long {
            return TimeUnit.MILLISECONDS.toSeconds(milliseconds)
        }

        fun getCurrentTime(context: Context): Long {
            return getSelfieTime(context)
        }


        fun getSelfieTime(context: Context?): Long {
            loadTimePreferences(context!!)
            var currentTime = toSeconds(SystemClock.elapsedRealtime())

            if (serverTime <= 0) {

                // With no stored stamp the device time is saved as the anchor, so later calls
                // count from it.
                saveTimeInPreferences(context, toSeconds(System.currentTimeMillis()))
                return toSeconds(System.currentTimeMillis())//.. current device time
            } //server time null
            // For example, serverTime 1,000,000 saved at uptime 500 s gives 1,000,300 at uptime
            // 800 s; after a reboot, uptime 120 s gives 1,000,120.
            return if (currentTime < elapsedTime) (serverTime) + currentTime else serverTime + (currentTime - elapsedTime)
        }

        fun saveTimeInPreferences(context: Context, serverTimeNew: Long) {
            val preferences =
                context.getSharedPreferences(TIME_PREFERENCES, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putLong(SERVER_TIME, serverTimeNew)
            editor.putLong(ELAPSED_TIME, toSeconds(SystemClock.elapsedRealtime()))
            editor.apply()
            loadTimePreferences(context)
        }

        fun getServerTime(ctx: Context, forceRequired: Boolean) {
            if (isSyncNeeded || forceRequired) {
                CoroutineScope(Dispatchers.IO).launch {
                    ServerApi.getInstance().getServerTime(ctx, 197)
                }
            }
        }


        fun timeSetting(context: Context): Int {

            return -1
        }
    }


}
