/*
 * Builds, shares and restores backups of the app's Room database and its attachments. backupZip
 * checkpoints the WAL and zips the database file with its -wal and -shm sidecars;
 * backupZipWithAttachments nests that zip beside attachments/ entries, and encryptedBackup
 * encrypts the whole result. Restores run the other way: restoreEncryptedOrZip copies the picked
 * content to cache and decrypts it if needed, then restoreFull sorts entries by name. Database
 * files are only overwritten between AppDatabase.closeInstance and app.reopenDatabase. Outputs go
 * to cacheDir with today's ISO date in the name, so a second backup on the same day overwrites the
 * first.
 */
package com.jaldania.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.jaldania.app.MandiApp
import com.jaldania.app.data.db.AppDatabase
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ShareBackup {

    fun shareFile(context: Context, file: File, mime: String, title: String) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", and the file must lie under a path that provider exposes, or
        // getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mime
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, title)
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, title))
    }

    /** Zips the open database (`mandi_trading.db`, or the demo file in demo) + sidecars, returns a cache file. */
    fun backupZip(context: Context): File {
        val dbFile = context.getDatabasePath(MandiApp.instance.database.openHelper.databaseName)
        try {
            // Checkpoint WAL into the main database file so the backup is self-contained.
            val cp = MandiApp.instance.database.openHelper.writableDatabase
                .query("PRAGMA wal_checkpoint(FULL)")
            cp.use { it.moveToFirst() }
        } catch (_: Exception) {
        }

        val stamp = Dates.formatIso(Dates.todayEpochDay())
        val out = File(context.cacheDir, "mandi_backup_$stamp.zip")
        ZipOutputStream(BufferedOutputStream(FileOutputStream(out))).use { zos ->
            listOf(dbFile, File(dbFile.path + "-wal"), File(dbFile.path + "-shm")).forEach { f ->
                if (f.exists()) {
                    // Entries carry bare file names, so a restore can write them straight into the
                    // databases directory.
                    zos.putNextEntry(ZipEntry(f.name))
                    FileInputStream(f).use { it.copyTo(zos) }
                    zos.closeEntry()
                }
            }
        }
        return out
    }

    /** Replaces live DB from a backup ZIP. */
    fun restoreZip(context: Context, uri: Uri) {
        val app = MandiApp.instance
        // Close any open Room connection so we can overwrite DB files safely.
        AppDatabase.closeInstance()
        try {
            val dbFile = context.getDatabasePath("mandi_trading.db")
            val dir = dbFile.parentFile!!
            context.contentResolver.openInputStream(uri)!!.use { input ->
                ZipInputStream(BufferedInputStream(input)).use { zis ->
                    var entry = zis.nextEntry
                    while (entry != null) {
                        val name = entry.name
                        // File(name).name drops any directory part, so "x/../y.db" becomes "y.db".
                        // The canonical-path check below is a second guard, and entries that fail
                        // it are skipped but still closed.
                        val dest = File(dir, File(name).name)
                        if (dest.canonicalPath.startsWith(dir.canonicalPath)) {
                            FileOutputStream(dest).use { zis.copyTo(it) }
                        }
                        zis.closeEntry()
                        entry = zis.nextEntry
                    }
                }
            }
        } finally {
            // Reopening in finally gives the app a database again even when the stream is
            // unreadable or a copy fails partway.
            app.reopenDatabase()
        }
    }

    fun backupZipWithAttachments(context: Context): File {
        val dbZip = backupZip(context)
        val stamp = Dates.formatIso(Dates.todayEpochDay())
        val out = File(context.cacheDir, "mandi_full_backup_$stamp.zip")
        ZipOutputStream(BufferedOutputStream(FileOutputStream(out))).use { zos ->
            // inner db zip
            zos.putNextEntry(ZipEntry(dbZip.name))
            FileInputStream(dbZip).use { it.copyTo(zos) }
            zos.closeEntry()
            // attachments folder
            AttachmentsStore.dir(context).listFiles()?.forEach { f ->
                zos.putNextEntry(ZipEntry("attachments/${f.name}"))
                FileInputStream(f).use { it.copyTo(zos) }
                zos.closeEntry()
            }
        }
        return out
    }

    fun encryptedBackup(context: Context, password: String): File {
        val zip = backupZipWithAttachments(context)
        val out = File(context.cacheDir, zip.nameWithoutExtension + ".mtbak")
        // Swaps the .zip extension for .mtbak and keeps the date stamp. Both the plain zip and the
        // ciphertext are held in memory in full.
        out.writeBytes(Crypto.encrypt(zip.readBytes(), password.toCharArray()))
        return out
    }

    fun restoreEncryptedOrZip(context: Context, uri: Uri, password: String?) {
        // A fixed cache name, overwritten on every restore.
        val tmp = File(context.cacheDir, "restore_in.bin")
        context.contentResolver.openInputStream(uri)!!.use { input ->
            tmp.outputStream().use { input.copyTo(it) }
        }
        val bytes = tmp.readBytes()
        // Crypto.isEncrypted judges the bytes themselves, so a password supplied with a plain zip
        // is ignored. A blank password counts as missing.
        val zipFile = if (Crypto.isEncrypted(bytes)) {
            if (password.isNullOrBlank()) throw IllegalArgumentException("Password required for encrypted backup")
            val inner = Crypto.decrypt(bytes, password.toCharArray())
            File(context.cacheDir, "restore_decrypted.zip").apply { writeBytes(inner) }
        } else tmp
        restoreFull(context, zipFile)
    }

    private fun restoreFull(context: Context, zipFile: File) {
        val attDir = AttachmentsStore.dir(context)
        var dbRestored = false
        java.util.zip.ZipInputStream(java.io.BufferedInputStream(zipFile.inputStream())).use { zis ->
            var entry = zis.nextEntry
            while (entry != null) {
                val name = entry.name
                // The order of the branches matters. Attachments are checked first, then a nested
                // backup zip, then raw database files. Names such as "mandi_trading.db-wal" reach
                // the third branch through startsWith.
                when {
                    name.startsWith("attachments/") -> {
                        val dest = File(attDir, File(name).name)
                        if (dest.canonicalPath.startsWith(attDir.canonicalPath)) {
                            FileOutputStream(dest).use { zis.copyTo(it) }
                        }
                    }
                    name.endsWith(".zip") && name.contains("mandi_backup") -> {
                        // Full backup holds an inner mandi_backup_*.zip — extract to cache then restore DB
                        val inner = File(context.cacheDir, "inner_db.zip")
                        // zis.copyTo stops at the end of the current entry, so only the inner
                        // zip's bytes are written.
                        FileOutputStream(inner).use { zis.copyTo(it) }
                        // restoreZip closes and reopens the database itself.
                        restoreZip(context, Uri.fromFile(inner))
                        dbRestored = true
                    }
                    // Handles a plain database zip passed in directly. Each database or sidecar
                    // entry runs its own close and reopen cycle.
                    name == "mandi_trading.db" || name.startsWith("mandi_trading.db") -> {
                        val app = MandiApp.instance
                        AppDatabase.closeInstance()
                        try {
                            val dbFile = context.getDatabasePath("mandi_trading.db")
                            val dir = dbFile.parentFile!!
                            val dest = File(dir, File(name).name)
                            if (dest.canonicalPath.startsWith(dir.canonicalPath)) {
                                FileOutputStream(dest).use { zis.copyTo(it) }
                            }
                        } finally {
                            app.reopenDatabase()
                        }
                        dbRestored = true
                    }
                }
                zis.closeEntry()
                entry = zis.nextEntry
            }
        }
        // When no entry matched a database branch, the whole file is read again as a plain
        // database zip, and restoreZip writes each of its entries into the databases directory.
        if (!dbRestored) {
            // Treat as plain DB zip
            restoreZip(context, Uri.fromFile(zipFile))
        }
    }
}
