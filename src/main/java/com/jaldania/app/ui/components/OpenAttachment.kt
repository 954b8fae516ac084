package com.jaldania.app.ui.components

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.AttachmentEntity
import com.jaldania.app.util.AttachmentsStore

/** Hands the stored file to whichever app views its type. */
fun openAttachment(context: Context, entity: AttachmentEntity) {
    val file = AttachmentsStore.resolve(context, entity)
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, context.contentResolver.getType(uri))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        })
    } catch (e: ActivityNotFoundException) {
        // No installed app views this type; leave the attachment unopened.
    }
}

suspend fun removeAttachment(repo: FeatureRepository, att: AttachmentEntity) {
    repo.attachments.delete(att.id)
}
