/*
 * Shows the attachments saved for one entity and lets the user add more from a camera photo, a
 * camera video or a picked file. Captures go into a file made by AttachmentsStore and shared with
 * the camera app through a FileProvider URI; on success persist hands that file to
 * persistAttachment on the IO dispatcher, while picked URIs go to pickAttachment in a coroutine.
 * The chosen cheque side and the gallery switch live in MutableState holders passed by reference,
 * so background work reads their values when it runs. The list comes from a repository flow keyed
 * by type and id, and it redraws whenever that flow emits.
 */
package com.jaldania.app.ui.components

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.jaldania.app.MandiApp
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr
import com.jaldania.app.util.AttachmentsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

@Composable
fun AttachmentSection(entityType: String, entityId: Long, chequeSides: Boolean = false) {
    val lang = LocalLang.current
    // A non-positive id means the entry is unsaved, so the section returns before creating any
    // state or launchers and nothing can be attached without an id.
    if (entityId <= 0) {
        Text(tr("Save the entry first, then attach photos, PDFs or videos.", "પહેલા સેવ કરો, પછી ફાઈલ જોડો.", lang))
        return
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repo = MandiApp.instance.features
    // The list starts empty, so "No files yet" shows until the flow's first emission.
    val attachments by repo.attachments.observeFor(entityType, entityId).collectAsState(initial = emptyList())

    // The holder itself, not only the delegated var, is passed to persist and pickAttachment so
    // they see the current switch value.
    val saveToDeviceState = remember { mutableStateOf(false) }
    var saveToDevice by saveToDeviceState
    // This starts as an empty string, so when chequeSides is false the side stays empty in file
    // prefixes and stored records.
    val pendingSideState = remember { mutableStateOf<String?>("") }
    var pendingSide by pendingSideState
    // These hold the target file between launching the camera and its result callback, which reads
    // them back.
    var tempPhoto by remember { mutableStateOf<File?>(null) }
    var tempVideo by remember { mutableStateOf<File?>(null) }

    val cameraAppPhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        val file = tempPhoto
        // Success alone is not enough; the file must also be present in the attachment folder
        // before it is stored.
        if (ok && file != null && file.exists()) {
            persist(scope, pendingSideState, entityType, entityId, context, saveToDeviceState, file, "PHOTO", "image/jpeg")
        }
    }
    val cameraAppVideo = rememberLauncherForActivityResult(ActivityResultContracts.CaptureVideo()) { ok ->
        val file = tempVideo
        if (ok && file != null && file.exists()) {
            persist(scope, pendingSideState, entityType, entityId, context, saveToDeviceState, file, "VIDEO", "video/mp4")
        }
    }
    // GetContent yields null when the user backs out without choosing anything.
    val pickFile = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch { pickAttachment(context, uri, entityType, entityId, scope, pendingSideState, saveToDeviceState) }
    }

    // The result is ignored; the user taps the action again once permissions are granted.
    val permissionRequest = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), PermissionResultHandler
    )

    // Returns true when the permission is still missing.
    fun need(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED

    SectionCard(tr("Attachments", "જોડાણો", lang)) {
        if (chequeSides) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chips only ever set a side; tapping the selected chip again leaves it
                // selected.
                FilterChip(selected = pendingSide == "FRONT", onClick = { pendingSide = "FRONT" },
                    label = { Text(tr("Front", "આગળ", lang)) })
                FilterChip(selected = pendingSide == "BACK", onClick = { pendingSide = "BACK" },
                    label = { Text(tr("Back", "પાછળ", lang)) })
            }
        }
        Row(verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(tr("Also save a copy to gallery / Downloads", "ગેલેરીમાં નકલ સેવ કરો", lang), Modifier.weight(1f))
            Switch(checked = saveToDevice, onCheckedChange = { saveToDevice = it })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton({
                // Only CAMERA decides the branch; once it is granted, capture starts directly.
                if (need(Manifest.permission.CAMERA)) {
                    permissionRequest.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                } else {
                    // The prefix joins type, id and side, e.g. "CHEQUE", 12 and FRONT give
                    // "CHEQUE_12_FRONT", or "CHEQUE_12_" when no side is chosen.
                    val file = AttachmentsStore.newImageFile(context, "${entityType}_${entityId}_${pendingSide}")
                    tempPhoto = file
                    // The authority must match a FileProvider registered as packageName plus
                    // ".fileprovider", or getUriForFile throws; the camera app writes into this
                    // URI.
                    cameraAppPhoto.launch(FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file))
                }
            }) { Text(tr("Take photo", "ફોટો લો", lang)) }
            TextButton({
                if (need(Manifest.permission.CAMERA)) {
                    permissionRequest.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                } else {
                    // Video prefixes carry no side, so they look like "CHEQUE_12".
                    val file = AttachmentsStore.newVideoFile(context, "${entityType}_${entityId}")
                    tempVideo = file
                    cameraAppVideo.launch(FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file))
                }
            }) { Text(tr("Take video", "વીડિયો લો", lang)) }
            TextButton({ pickFile.launch("*/*") }) { Text(tr("Pick file", "ફાઈલ", lang)) }
        }
        if (attachments.isEmpty()) Text(tr("No files yet.", "હજુ ફાઈલ નથી.", lang))
        attachments.forEach { entity ->
            Row(verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // For non-cheque entries the side prints as an empty gap.
                Text("${entity.fileType} ${entity.side} ${entity.fileName}", Modifier.weight(1f))
                TextButton({ openAttachment(context, entity) }) { Text(tr("Open", "ખોલો", lang)) }
                TextButton(AttachmentRemoveAction(scope, repo, entity)) { AttachmentDeleteLabel(lang).run { invoke() } }
            }
        }
    }
}

/** Stores the file off the main thread; the side is the cheque side selected when this runs. */
internal fun persist(
    scope: CoroutineScope, pendingSide: MutableState<String?>, entityType: String, entityId: Long,
    context: Context, saveToGallery: MutableState<Boolean>, file: File, type: String, mime: String,
) {
    // The side is read when the callback fires, before the coroutine starts, so a later chip
    // change does not relabel this file; null becomes "".
    val side = pendingSide.value.orEmpty()
    scope.launch {
        // File work runs on the IO dispatcher, and saveToGallery is passed as a holder, so its
        // value is read inside persistAttachment.
        withContext(Dispatchers.IO) {
            persistAttachment(entityType, entityId, file, type, side, mime, context, saveToGallery)
        }
    }
}

/** Opens WhatsApp with a prefilled message carrying the customer's ID. */
fun openSupportWhatsApp(context: Context, number: String, customerId: String) {
    // Keeps only digits, so "+91 98-765" becomes "9198765", with the plus sign and separators
    // dropped.
    val digits = number.filter { it.isDigit() }
    // Uri.encode escapes spaces and the colon so the message stays one valid query value.
    val text = Uri.encode("Sample Co support. Customer ID: $customerId")
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits?text=$text")))
}
