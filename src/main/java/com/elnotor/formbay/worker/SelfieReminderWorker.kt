/*
 * A WorkManager job that, on each run, vibrates the device for 100 ms and then posts a
 * notification that NotificationHelper builds from the work's input data. It always reports
 * success.
 */
package com.elnotor.formbay.worker

import android.content.Context
import android.os.Vibrator
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.photo.NotificationHelper

class SelfieReminderWorker(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {

        vibrate()

        showNotification(inputData)
        return Result.success()
    }

    private fun showNotification(inputData: Data) {
        val notificationHelper = NotificationHelper(context)
        notificationHelper.sendNotification(inputData)
    }

    private fun vibrate() {
        val v: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The single-argument vibrate takes its duration in milliseconds.
        v.vibrate(100)
    }

}
