package com.jaldania.app

import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.security.AppLock
import com.jaldania.app.util.AttachmentsStore
import com.jaldania.app.util.ShareBackup
import com.jaldania.app.worker.BackupScheduler
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppServicesTest : AppTestBase() {
    private suspend fun itemNames() = app.repository.items.listActive().map { it.name }.sorted()
    private val photo get() = File(AttachmentsStore.dir(app), "bill.jpg")

    @Test fun demoEntersSeedsResetsAndLeavesOnItsOwnDatabaseFile() = io {
        r.items.insert(ItemEntity(name = "Real item"))
        app.enterDemo()
        assertTrue(app.isDemo && app.getDatabasePath(AppDatabase.DEMO_NAME).exists())
        assertEquals(listOf("Onion / Dungali", "Potato"), itemNames())
        assertEquals(listOf(1, 1, 2, 3, 1), listOf(f.purchaseBills.observeAll().first().size, f.saleBills.observeAll().first().size,
            f.lots.listAll().size, r.parties.listActive().size, r.cheques.listAll().size))
        r.items.insert(ItemEntity(name = "Scratch"))
        app.resetDemo()
        assertEquals(listOf("Onion / Dungali", "Potato"), itemNames())
        app.leaveDemo()
        assertFalse(app.isDemo)
        assertEquals(listOf("Real item"), itemNames())
    }

    @Test fun pinVerifiesAndLocksFromTheFifthMiss() = io {
        assertFalse(AppLock.isPinSet())
        AppLock.setPin("4321")
        assertTrue(AppLock.isPinSet() && AppLock.verifyPin("4321"))
        repeat(4) { assertFalse(AppLock.verifyPin("0000")) }
        assertEquals(0L, AppLock.lockUntil())
        assertFalse(AppLock.verifyPin("0000"))
        assertEquals(5, AppLock.tries())
        assertTrue(AppLock.lockUntil() > System.currentTimeMillis())
    }

    @Test fun backupZipWithAttachmentsRestores() = io {
        r.items.insert(ItemEntity(name = "Kept"))
        photo.writeText("jpeg")
        val zip = ShareBackup.backupZipWithAttachments(app)
        r.items.insert(ItemEntity(name = "Later"))
        photo.delete()
        ShareBackup.restoreEncryptedOrZip(app, Uri.fromFile(zip), null)
        assertEquals(listOf("Kept"), itemNames())
        assertEquals("jpeg", photo.readText())
        // A backup cut short while its database files are written leaves the books open.
        val cut = ByteArrayOutputStream().also { ZipOutputStream(it).use { z -> z.putNextEntry(ZipEntry("mandi_trading.db-shm")); z.write(ByteArray(4096) { i -> i.toByte() }) } }
        val file = File(app.cacheDir, "cut.zip").apply { writeBytes(cut.toByteArray().copyOf(60)) }
        assertTrue(runCatching { ShareBackup.restoreEncryptedOrZip(app, Uri.fromFile(file), null) }.isFailure)
        assertEquals(listOf("Kept"), itemNames())
    }

    @Test fun encryptedBackupNeedsItsPasswordAndRestores() = io {
        r.items.insert(ItemEntity(name = "Kept"))
        val enc = ShareBackup.encryptedBackup(app, "s3cret")
        r.items.insert(ItemEntity(name = "Later"))
        assertTrue(runCatching { ShareBackup.restoreEncryptedOrZip(app, Uri.fromFile(enc), null) }.exceptionOrNull() is IllegalArgumentException)
        ShareBackup.restoreEncryptedOrZip(app, Uri.fromFile(enc), "s3cret")
        assertEquals(listOf("Kept"), itemNames())
    }

    @Test fun autoBackupKeepsOnlyTheRetentionWindow() = io {
        BackupScheduler.setAuto(true, 7)
        val dir = File(app.filesDir, "auto_backups").apply { mkdirs() }
        fun aged(name: String, days: Long) = File(dir, name).apply { writeText("x"); setLastModified(System.currentTimeMillis() - days * 86_400_000L) }
        val old = aged("old.zip", 10); val recent = aged("recent.zip", 3)
        val saved = BackupScheduler.perform(app)
        assertTrue(saved.exists() && saved.parentFile == dir)
        assertFalse(old.exists())
        assertTrue(recent.exists() && BackupScheduler.lastBackupAt() > 0)
    }

    @Test fun dailyWorkerRunsTheBackupOnWorkManager() {
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        BackupScheduler.setAuto(true, 30)
        BackupScheduler.ensureScheduled(app)
        val dir = File(app.filesDir, "auto_backups")
        repeat(500) { if (dir.list().isNullOrEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertTrue(dir.list()!!.isNotEmpty())
        BackupScheduler.setAuto(false, 30)
        BackupScheduler.ensureScheduled(app)
        val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(BackupScheduler.UNIQUE).get().single()
        assertEquals(WorkInfo.State.CANCELLED, info.state)
    }
}
