/*
 * On each received broadcast, plays the default notification sound if the "s_enabled" flag in the
 * "soundeffects" preferences is set (default off). It then sends a local "newdata_notification"
 * broadcast so that in-app listeners can refresh, and sets the result code to RESULT_OK.
 */
package com.elnotor.formbay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class PushNotificationReceiver : BroadcastReceiver() {

    companion object

    private fun playNotificationSound(context: Context) {

        val settings = context.getSharedPreferences("soundeffects", Context.MODE_PRIVATE)

        val isEnabled = settings.getBoolean("s_enabled", false)

        if (isEnabled) {
            try {
                val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val mRingtone = RingtoneManager.getRingtone(context.applicationContext, uri)
                // Failures to look up or play the ringtone are only logged, so the local broadcast
                // below is still sent.
                mRingtone.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        this.playNotificationSound(context)

        val onPushNotification = Intent("newdata_notification")

        val lbm = LocalBroadcastManager.getInstance(context)

        lbm.sendBroadcast(onPushNotification)

        resultCode = Activity.RESULT_OK
    }
}
