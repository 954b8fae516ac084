package com.jaldania.app.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.util.AttachmentsStore
import java.io.File

/** Save picked bytes as an attachment (and optionally mirror to the device gallery). */
internal suspend fun persistAttachment(
    entityType: String, entityId: Long, file: File, type: String, side: String,
    mime: String, context: Context, saveToGallery: MutableState<Boolean>
) {
    // The store record is added first; if add throws, the gallery copy is skipped.
    AttachmentsStore.add(entityType, entityId, file, type, side, mime = mime)
    // The flag is read at call time, so a toggle before this point still applies.
    if (saveToGallery.value) AttachmentsStore.saveToGallery(context, file, mime, file.name)
}
