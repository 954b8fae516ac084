/*
 * These helpers keep attachment files in a private folder under filesDir and link them to rows in
 * the attachments table. copyFromUri, newImageFile and newVideoFile create files there, and add
 * records only the bare file name. resolve later joins that name back onto the folder. The folder
 * depends on SessionStore.isDemo, so a relative name is found only while the app is in the same
 * mode it was saved in. saveToGallery copies a private file into shared storage, using MediaStore
 * on Android Q and later and a public Pictures folder before that.
 */
package com.jaldania.app.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.AttachmentEntity
import com.jaldania.app.security.SessionStore
import java.io.File

/**
 * Stores attached photos/videos/PDFs in the app's private directory and
 * writes records to the attachments table. File paths are stored
 * relative to that dir. Also gallery export via MediaStore.
 */
object AttachmentsStore {

    /**
     * mkdirs runs on every call so callers can write straight away; its false result when the
     * folder already exists is ignored.
     */
    fun dir(context: Context): File =
        // Demo-mode files live in their own directory.
        File(context.filesDir, if (SessionStore.isDemo(context)) "attachments_demo" else "attachments")
            .apply { mkdirs() }

    /** Copy a picked content Uri into the private store. Returns the file. */
    fun copyFromUri(context: Context, uri: Uri, prefix: String): File {
        // The name is prefix, underscore, the current time in milliseconds, then an extension from
        // guessExt; for example, prefix "bill" with a PDF type gives bill_<millis>.pdf.
        val out = File(dir(context), "${prefix}_${System.currentTimeMillis()}${guessExt(context, uri)}")
        // A provider that returns no stream makes error throw IllegalStateException, and no data
        // is written.
        val stream = context.contentResolver.openInputStream(uri) ?: error("Could not read file")
        stream.use { input ->
            out.outputStream().use { input.copyTo(it) }
        }
        return out
    }

    /** A fresh file for camera capture. */
    fun newImageFile(context: Context, prefix: String): File =
        File(dir(context), "${prefix}_${System.currentTimeMillis()}.jpg")

    /**
     * Uses the same prefix_millis naming as newImageFile but with an .mp4 extension; the file is
     * only named here, not created.
     */
    fun newVideoFile(context: Context, prefix: String): File =
        File(dir(context), "${prefix}_${System.currentTimeMillis()}.mp4")

    /** Persist an existing private-store file's reference as an attachment row. */
    suspend fun add(
        entityType: String,
        entityId: Long,
        file: File,
        fileType: String,
        side: String = "",
        caption: String = "",
        mime: String = "",
    ): Long {
        // Save the relative name.
        return MandiApp.instance.features.attachments.insert(
            AttachmentEntity(
                entityType = entityType,
                entityId = entityId,
                fileType = fileType,
                side = side,
                caption = caption,
                fileName = file.name,
                filePath = file.name,
                mime = mime,
                sizeBytes = file.length(),
            )
        )
    }

    /** Resolve a stored (possibly relative) path to an openable File. */
    fun resolve(context: Context, entity: AttachmentEntity): File {
        val p = entity.filePath
        val asAbs = File(p)
        // An absolute path is used only if that file exists; any other value is treated as a name
        // inside the current mode's folder.
        return if (asAbs.isAbsolute && asAbs.exists()) asAbs
        else File(dir(context), p) // stored as relative name
    }

    /** Save a private file into the public gallery / downloads. */
    fun saveToGallery(context: Context, file: File, mime: String, displayName: String): Boolean {
        // Any exception during the copy makes the method return false instead of propagating.
        return try {
            val isVideo = mime.startsWith("video")
            // A blank or generic MIME type can still count as an image through the file extension;
            // for example, "photo.png" with mime "" sets isImage.
            val isImage = mime.startsWith("image") || file.extension in listOf("jpg","jpeg","png","webp")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Video is checked first, and anything that is neither video nor image, such as a
                // PDF, goes to the Downloads collection.
                val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Downloads.EXTERNAL_CONTENT_URI
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    // A blank mime is replaced by a default chosen from the flags, so a blank-mime
                    // .png is saved with the type "image/jpeg".
                    put(MediaStore.MediaColumns.MIME_TYPE, mime.ifBlank {
                        if (isVideo) "video/mp4" else if (isImage) "image/jpeg" else "application/pdf"
                    })
                    if (isImage || isVideo) put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Mandi Trading")
                    else put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/Mandi Trading")
                }
                // If MediaStore cannot create the entry, the method returns false before any bytes
                // are copied.
                val uri = context.contentResolver.insert(collection, values) ?: return false
                context.contentResolver.openOutputStream(uri)?.use { os -> file.inputStream().use { it.copyTo(os) } }
                true
            } else {
                // Before Q, every type, PDFs included, is written under Pictures/Mandi Trading
                // using displayName as the file name.
                val dirOut = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mandi Trading")
                dirOut.mkdirs()
                File(dirOut, displayName).also { o -> file.inputStream().use { i -> o.outputStream().use { i.copyTo(it) } } }
                true
            }
        } catch (_: Exception) { false }
    }

    /**
     * Order matters: the substring checks for pdf, png and webp run before the generic image
     * prefix, so "image/png" gives .png and not .jpg. With no usable type, the fallback takes the
     * extension from the Uri's last path segment, so "scan.tiff" gives ".tiff". A segment with no
     * dot, or no segment at all, gives ".bin".
     */
    private fun guessExt(context: Context, uri: Uri): String {
        val t = context.contentResolver.getType(uri) ?: ""
        return when {
            t.contains("pdf") -> ".pdf"
            t.contains("png") -> ".png"
            t.contains("webp") -> ".webp"
            t.startsWith("video") -> ".mp4"
            t.startsWith("image") -> ".jpg"
            else -> uri.lastPathSegment?.substringAfterLast('.', "bin")?.let { ".$it" } ?: ".bin"
        }
    }
}
