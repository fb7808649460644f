/*
 * Once start registers both sensors, each reading is smoothed into gravity or geomagnetic. After
 * both kinds have arrived, every further reading turns the pair into a rotation matrix and an
 * azimuth for the listener. The have flags and smoothed arrays are kept across stop and start.
 */
package com.elnotor.formbay.fragment

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reads the accelerometer and the magnetic field sensor while started and tells its listener the
 * heading in degrees from magnetic north (0 to 360), smoothed against jitter.
 */
class Compass(context: Context) : SensorEventListener {

    fun interface CompassListener {
        fun onNewAzimuth(azimuth: Float)
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gravitySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val magneticSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private val rotation = FloatArray(9)
    private val orientation = FloatArray(3)
    private var haveGravity = false
    private var haveMagnetic = false
    private var listener: CompassListener? = null

    fun setListener(listener: CompassListener?) {
        this.listener = listener
    }

    fun start() {
        // A device lacking either sensor registers only the other, so both flags never become true
        // and no heading is ever reported.
        gravitySensor?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
        magneticSensor?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
    }

    fun stop() {
        // Unregistering by listener alone removes both sensors in one call.
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                smooth(gravity, event.values, haveGravity)
                haveGravity = true
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                smooth(geomagnetic, event.values, haveMagnetic)
                haveMagnetic = true
            }
            else -> return
        }
        // getRotationMatrix returns false when it cannot build a matrix from the readings, and
        // that reading then reports nothing.
        if (haveGravity && haveMagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, orientation)
            // orientation[0] is in radians from -π to π, so a reading of -90 degrees becomes (-90
            // + 360) % 360 = 270.
            val azimuth = (Math.toDegrees(orientation[0].toDouble()).toFloat() + 360f) % 360f
            listener?.onNewAzimuth(azimuth)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /** Low-pass filter: each reading moves the kept value 3% of the way; the first is taken whole. */
    private fun smooth(kept: FloatArray, reading: FloatArray, started: Boolean) {
        // With kept 10 and reading 20, a started value becomes 10 + 0.03 × 10 = 10.3.
        for (i in 0..2) kept[i] = if (started) kept[i] + ALPHA * (reading[i] - kept[i]) else reading[i]
    }

    private companion object {
        const val ALPHA = 0.03f
    }
}
