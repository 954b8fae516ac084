/*
 * WorkManager runs this for both the daily and the run-now backup requests; each run hands all the
 * work to BackupScheduler.perform.
 */
package com.jaldania.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** Background worker that takes a backup; retries on failure. */
class DailyBackupWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = try {
        BackupScheduler.perform(applicationContext)
        Result.success()
    } catch (_: Exception) {
        // Cloud upload errors never reach here because perform catches them; any other exception
        // asks WorkManager to retry.
        Result.retry()
    }
}
