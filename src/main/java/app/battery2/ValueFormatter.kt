package app.battery2

import android.content.Context

/**
 * The compass screens' formatter; they only create it (CompassFragment.formatter) and call
 * nothing on it yet.
 */
class ValueFormatter(context: Context)
