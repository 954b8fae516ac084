package com.jaldania.app.worker

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.jaldania.app.MandiApp
import com.jaldania.app.net.ApiClient
import com.jaldania.app.security.SessionStore
import com.jaldania.app.util.ShareBackup
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Automatic daily backups.
 * Encrypted backup when a backup password is set, otherwise a ZIP with attachments.
 */
object BackupScheduler {
    private const val PREFS = "mandi_backup"
    const val UNIQUE = "mandi_auto_backup"
    private const val UNIQUE_ONCE = "mandi_backup_now"
    private fun prefs(): SharedPreferences = MandiApp.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isAutoEnabled(): Boolean = prefs().getBoolean("auto_backup", false)
    /**
     * Stored values other than 7, 30 or 90 fall back to 30, so a bad preference never yields an
     * odd window.
     */
    fun retentionDays(): Int = prefs().getInt("auto_backup_days", 30).let { if (it in setOf(7, 30, 90)) it else 30 }
    fun lastBackupAt(): Long = prefs().getLong("last_backup_at", 0L)

    /** Next scheduled daily run (approx), or 0 if auto backup is off. */
    fun nextBackupAt(): Long {
        if (!isAutoEnabled()) return 0L
        val last = lastBackupAt()
        // Zero means no backup has run yet, so the next one is reported as due now; otherwise one
        // day after the last, e.g. 1,000 ms becomes 86,401,000 ms.
        return if (last == 0L) System.currentTimeMillis() else last + TimeUnit.DAYS.toMillis(1)
    }

    /** Store the auto-backup toggle and the retention window. */
    fun setAuto(on: Boolean, days: Int) {
        val d = if (days in setOf(7, 30, 90)) days else 30
        prefs().edit().putBoolean("auto_backup", on).putInt("auto_backup_days", d).apply()
    }

    /** Enable/disable the periodic worker to match the toggle. */
    fun ensureScheduled(context: Context) {
        val wm = WorkManager.getInstance(context.applicationContext)
        // Turning the toggle off cancels the periodic work, so no backup runs until this is called
        // again with it on.
        if (!isAutoEnabled()) {
            wm.cancelUniqueWork(UNIQUE)
            return
        }
        val req = PeriodicWorkRequestBuilder<DailyBackupWorker>(1, TimeUnit.DAYS)
            .setConstraints(Constraints.Builder().build())
            .build()
        // UPDATE keeps an already enqueued periodic job and its timing instead of restarting the
        // daily cycle on each call.
        wm.enqueueUniquePeriodicWork(UNIQUE, ExistingPeriodicWorkPolicy.UPDATE, req)
    }

    /** Back up right now in the background. */
    fun runNow(context: Context) {
        val req = OneTimeWorkRequestBuilder<DailyBackupWorker>().build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniqueWork(UNIQUE_ONCE, ExistingWorkPolicy.REPLACE, req)
    }

    /** Build the backup, save it on the device, prune by retention, then best-effort cloud upload. */
    suspend fun perform(context: Context): File {
        val app = MandiApp.instance
        val password = app.features.setting("backup_password")
        val produced = if (password.isNotBlank()) {
            ShareBackup.encryptedBackup(context, password)
        } else {
            ShareBackup.backupZipWithAttachments(context)
        }
        val dir = File(context.filesDir, "auto_backups").apply { mkdirs() }
        val saved = File(dir, produced.name)
        // A file with the same name replaces the earlier copy.
        produced.copyTo(saved, overwrite = true)

        // Delete local backups older than the retention window.
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(retentionDays().toLong())
        dir.listFiles()?.filter { it.lastModified() < cutoff }?.forEach { it.delete() }

        val now = System.currentTimeMillis()
        // The timestamp is written before the upload, so a failed upload still counts as a
        // completed backup.
        prefs().edit().putLong("last_backup_at", now).apply()
        app.features.setSetting("last_backup_at", now.toString())

        // Best-effort cloud copy (never fails the backup).
        val token = app.features.setting("license_token")
        if (!SessionStore.isDemo(app) && token.isNotBlank() && token != "demo-local") {
            // Upload errors are swallowed, so the local file is returned either way.
            runCatching { ApiClient.uploadBackup(saved, token, retentionDays()) }
        }
        return saved
    }
}
