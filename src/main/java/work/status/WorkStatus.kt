/*
 * Cancels WorkManager work tagged with a form id, but only after querying that tag and finding at
 * least one entry running or enqueued. suspendPendingWorkers calls hasActiveWork first, and
 * hasActiveWork blocks on the tag query's result.
 */
package work.status

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.ExecutionException

abstract class WorkStatus {
    companion object Checks{

        private fun hasActiveWork(context: Context, tag:String):Boolean{
            var workExists = false
            val workManager: WorkManager = WorkManager.getInstance(context)
            val result = workManager.getWorkInfosByTag(tag)
            try {
                // get() blocks the calling thread until the tag query completes; if it fails or is
                // interrupted, workExists stays false.
                val workInfoList = result.get()
                for (workInfo in workInfoList) {
                    val state = workInfo.state
                    // Results are combined with or, so one RUNNING or ENQUEUED entry among others
                    // in finished states still yields true.
                    workExists =
                        workExists or (state == WorkInfo.State.RUNNING) or (state == WorkInfo.State.ENQUEUED)
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return workExists
        }

        // Cancels the work tagged with the form id when any of it is running or enqueued
        fun suspendPendingWorkers(context: Context, formId:Int){
            try {
                if(hasActiveWork(context, formId.toString()).not()) return
                WorkManager.getInstance(context).cancelAllWorkByTag(formId.toString())
            }catch (e: Exception){

            }
        }

    }
}
