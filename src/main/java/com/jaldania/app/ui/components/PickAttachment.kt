package com.jaldania.app.ui.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.jaldania.app.util.AttachmentsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies a picked file into the attachment store under the name prefix
 * `<entityType>_<entityId>`, derives the attachment type from the MIME, and
 * records it via [persist].
 */
suspend fun pickAttachment(
    context: Context,
    uri: Uri,
    entityType: String,
    entityId: Long,
    scope: CoroutineScope,
    pendingSide: MutableState<String?>,
    saveToGallery: MutableState<Boolean>
) {
    // The copy runs on the IO dispatcher. The name prefix is entityType, an underscore, then
    // entityId, e.g. "LOT", 42 gives "LOT_42".
    val file = withContext(Dispatchers.IO) {
        AttachmentsStore.copyFromUri(context, uri, "${entityType}_$entityId")
    }
    // getType may return null; orEmpty makes it "", which falls through to OTHER.
    val mime = context.contentResolver.getType(uri).orEmpty()
    // Checks run in order, so any MIME not starting with image or video but containing pdf becomes
    // PDF.
    val type = when {
        mime.startsWith("image") -> "PHOTO"
        mime.startsWith("video") -> "VIDEO"
        mime.contains("pdf") -> "PDF"
        else -> "OTHER"
    }
    persist(scope, pendingSide, entityType, entityId, context, saveToGallery, file, type, mime)
}
