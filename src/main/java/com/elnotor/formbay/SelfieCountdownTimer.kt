/*
 * Countdown ticking once per second. Each tick writes the time left into the activity's
 * selfieTime, updates the selfie timer text when it exists and sets isTimerRunning. When the
 * countdown ends it refreshes the selfie reminder, calls setTimerLayout(true) and clears
 * isTimerRunning.
 */
package com.elnotor.formbay

import android.os.CountDownTimer

import java.text.DecimalFormat
import java.text.NumberFormat

class SelfieCountdownTimer(getTimerValue: Long, private val activity: BaseSubDocumentTypesListActivity) : CountDownTimer(getTimerValue, 1000) {
    override fun onFinish() {
        if (activity.selfieReminder != null) activity.selfieReminder!!.refreshSelfieTimer()
        activity.setTimerLayout(true)
        activity.isTimerRunning = false
    }

    override fun onTick(millisUntilFinished: Long) {
        val format: NumberFormat = DecimalFormat("00")
        // Minutes wrap at 60. For example, 125000 ms gives min 2 and sec 5, shown as "02:05 min",
        // while 45000 ms gives "00:45 sec".
        val min = (millisUntilFinished / 60000) % 60
        val sec = (millisUntilFinished / 1000) % 60
        activity.selfieTime = if (min > 0) format.format(min) + ":" + format.format(sec) + " min" else format.format(min) + ":" + format.format(sec) + " sec"

        val txtSelfieTimer = activity.txtSelfieTimer
        if (txtSelfieTimer != null) {
            txtSelfieTimer.setText(
                "Scheduled " + activity.capturedSelfieName + " selfie after "
                        + activity.selfieTime
            )
        }
        activity.isTimerRunning = true
    }
}
