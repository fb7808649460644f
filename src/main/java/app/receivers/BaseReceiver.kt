package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Base of the app's local broadcast receivers. It can be registered as it is, and then takes the
 * broadcast without acting on it; a subclass overrides onReceive to act.
 */
open class BaseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
