package app.photo

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

abstract class DatabaseHelper {
    companion object {
        // Waits up to ten seconds for another thread's lock before updating
        fun update(
            database: SQLiteDatabase,
            tableName: String?,
            values: ContentValues?,
            whereClause: String?,
            whereArgs: Array<String>?
        ) {
            var i: Int = 10
            // Polls once a second, at most ten times, while another thread holds the lock.
            while (database.isDbLockedByOtherThreads() && i != 0) {
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                i--
            }
            // Still locked after ten tries: the update is skipped silently.
            if (i == 0 && database.isDbLockedByOtherThreads()) return
            try {
                database.update(tableName!!, values, whereClause, whereArgs)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
