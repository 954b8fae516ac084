/*
 * Screens reached from the app's "more" links. Most of them read data through flows from
 * MandiApp.instance.features or its repository, collected with collectAsState, and show that data
 * in a LazyColumn under a MandiTopBar that has a back button. The screens that write data launch
 * suspend inserts or updates on a scope from rememberCoroutineScope, so that work is cancelled
 * when the screen leaves composition. Form fields are held in remembered state and are cleared
 * only after the write returns.
 */
package com.jaldania.app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.AppUserEntity
import com.jaldania.app.data.model.YearCloseEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.net.ApiClient
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.components.openAttachment
import com.jaldania.app.ui.components.openSupportWhatsApp
import com.jaldania.app.util.Dates
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Integer division turns a millisecond timestamp into whole UTC days since the epoch before
 * formatting. For example, 172_800_000 ms gives day 2.
 */
private fun day(millis: Long) = Dates.format(millis / 86_400_000L)

/** All documents: every attachment on every entry; a tap opens it. */
@Composable
fun DocumentsScreen(nav: NavHostController) {
    val context = LocalContext.current
    // The initial empty list is shown until the flow first emits.
    val docs by MandiApp.instance.features.attachments.observeAll().collectAsState(initial = emptyList())
    Scaffold(topBar = { MandiTopBar("All documents", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            // The hint also appears for the moment before the first emission, because the list
            // starts empty.
            if (docs.isEmpty()) item { EmptyHint("No documents yet") }
            // Lazy keys must be unique, so two attachments with the same id would break the list.
            // runCatching swallows any failure from openAttachment, so a tap that cannot open the
            // file does nothing.
            items(docs, key = { it.id }) { a ->
                ListItem(
                    headlineContent = { Text(a.fileName) },
                    supportingContent = { Text("${a.entityType} #${a.entityId}  ·  ${day(a.createdAt)}") },
                    modifier = Modifier.clickable { runCatching { openAttachment(context, a) } }
                )
            }
        }
    }
}

/** Audit log: who changed what, newest first. */
@Composable
fun AuditScreen(nav: NavHostController) {
    val rows by MandiApp.instance.features.audit.observeAll().collectAsState(initial = emptyList())
    Scaffold(topBar = { MandiTopBar("Audit log", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            // Unlike the documents and recycle screens, this list has no empty hint, so an empty
            // log shows a blank page. Rows appear in the order observeAll emits them.
            items(rows, key = { it.id }) { a ->
                ListItem(
                    headlineContent = { Text("${a.action} ${a.entityType}") },
                    supportingContent = { Text(a.details) },
                    trailingContent = { Text("${a.actor}\n${day(a.createdAt)}") }
                )
            }
        }
    }
}

/** Recycle bin: cancelled and deleted entries; expired ones are purged on opening. */
@Composable
fun RecycleScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val rows by features.recycle.observeAll().collectAsState(initial = emptyList())
    // Keyed on Unit, the purge runs once each time the screen enters composition, not on
    // recomposition. It uses the current wall-clock time as the cutoff.
    LaunchedEffect(Unit) { features.recycle.purgeExpired(System.currentTimeMillis()) }
    Scaffold(topBar = { MandiTopBar("Recycle bin", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            if (rows.isEmpty()) item { EmptyHint("The recycle bin is empty") }
            items(rows, key = { it.id }) { r ->
                ListItem(
                    headlineContent = { Text(r.title) },
                    supportingContent = { Text(r.snapshot) },
                    trailingContent = { Text("Kept until ${day(r.restoreUntil)}") }
                )
            }
        }
    }
}

/** Users and roles: add a user and list the active ones. */
@Composable
fun UsersScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val users by features.users.observeActive().collectAsState(initial = emptyList())
    var name by remember { mutableStateOf("") }
    // The default must be one of the three dropdown options below.
    var role by remember { mutableStateOf("STAFF") }
    Scaffold(topBar = { MandiTopBar("Users and roles", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 16.dp)) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    AppTextField(name, { name = it }, "Name")
                    SimpleDropdown("Role", listOf("OWNER", "STAFF", "ACCOUNTANT"), role, { role = it }, { it })
                    // A blank name is ignored and the saved name is trimmed. The name is cleared
                    // only after insert returns, so a second tap before then inserts the same name
                    // again. If insert throws, the text stays. The role is never reset.
                    Button(onClick = {
                        if (name.isBlank()) return@Button
                        scope.launch { features.users.insert(AppUserEntity(name = name.trim(), role = role)); name = "" }
                    }, Modifier.fillMaxWidth()) { Text("Add user") }
                }
            }
            items(users, key = { it.id }) { u ->
                ListItem(headlineContent = { Text(u.name) }, supportingContent = { Text(u.role) })
            }
        }
    }
}

/** Voice entry: sends a picked audio file to the backend and shows its answer. */
@Composable
fun VoiceScreen(nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var answer by remember { mutableStateOf("") }
    // GetContent hands back null when the user cancels the picker, and that case leaves the answer
    // unchanged.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        answer = "Sending…"
        scope.launch {
            val reply = try {
                withContext(Dispatchers.IO) {
                    // A null stream from openInputStream throws on the !!, and the catch below
                    // turns that into the read error message. The whole file is read into memory
                    // before it is sent.
                    val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                    ApiClient.transcribeAndParse(bytes, context.contentResolver.getType(uri) ?: "audio/*")
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen stops the coroutine instead
                // of showing an error.
                if (e is CancellationException) throw e
                answer = "The audio file could not be read or sent."
                return@launch
            }
            // A null reply means the server could not be reached. A reply whose message is blank
            // is shown in full, printed with an indent of 2.
            answer = reply?.optString("message")?.ifBlank { reply.toString(2) } ?: "The server could not be reached."
        }
    }
    Scaffold(topBar = { MandiTopBar("Voice entry", nav, showBack = true) }) { pad ->
        Column(Modifier.padding(pad).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Record a Gujarati bill with any recorder app, then pick the audio file.")
            Button(onClick = { pick.launch("audio/*") }, Modifier.fillMaxWidth()) { Text("Pick audio file") }
            // The answer is hidden until a pick starts, because it begins as an empty string.
            if (answer.isNotBlank()) Text(answer)
        }
    }
}

/** Support: WhatsApp the support number with the customer ID. */
@Composable
fun SupportScreen(nav: NavHostController) {
    val context = LocalContext.current
    val features = MandiApp.instance.features
    var number by remember { mutableStateOf("") }
    var customerId by remember { mutableStateOf("") }
    // Both settings are read once on entry. Until they return, the number is blank, so the
    // placeholder text shows and the button stays disabled.
    LaunchedEffect(Unit) {
        number = features.setting("cfg_wa")
        customerId = features.setting("customer_id")
    }
    Scaffold(topBar = { MandiTopBar("Support", nav, showBack = true) }) { pad ->
        Column(Modifier.padding(pad).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Support WhatsApp: ${number.ifBlank { "not received from the server yet" }}")
            Text("Customer ID: ${customerId.ifBlank { "—" }}")
            Button(
                onClick = { openSupportWhatsApp(context, number, customerId) },
                modifier = Modifier.fillMaxWidth(),
                enabled = number.isNotBlank()
            ) { Text("Chat on WhatsApp") }
        }
    }
}

/** Year-end closing: close a year and list the years closed. */
@Composable
fun YearCloseScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val closed by features.yearCloses.observeAll().collectAsState(initial = emptyList())
    // The field starts at the current year as text. It is parsed only when the button is pressed.
    var year by remember { mutableStateOf(Dates.today().year.toString()) }
    var notes by remember { mutableStateOf("") }
    Scaffold(topBar = { MandiTopBar("Year-end closing", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 16.dp)) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    AppTextField(year, { year = it }, "Year", keyboardType = KeyboardType.Number)
                    AppTextField(notes, { notes = it }, "Notes")
                    // toIntOrNull accepts any integer text, such as "2024" or "-5". Only empty or
                    // non-numeric text stops the save.
                    Button(onClick = {
                        val y = year.toIntOrNull() ?: return@Button
                        scope.launch {
                            // closedOnDay records the day the button was pressed, not the end of
                            // the chosen year. Only the notes are cleared afterwards, so the year
                            // field keeps its value.
                            features.yearCloses.insert(YearCloseEntity(year = y, closedOnDay = Dates.todayEpochDay(), notes = notes.trim()))
                            notes = ""
                        }
                    }, Modifier.fillMaxWidth()) { Text("Close year") }
                }
            }
            items(closed, key = { it.id }) { c ->
                ListItem(
                    headlineContent = { Text("Year ${c.year}") },
                    supportingContent = { Text(c.notes) },
                    trailingContent = { Text("Closed ${Dates.format(c.closedOnDay)}") }
                )
            }
        }
    }
}

/** Bulk edit of buy prices: each item's default purchase rate, saved through the item DAO. */
@Composable
fun BulkEditScreen(nav: NavHostController) {
    // Buy prices are written through the repository's item DAO, not through features.
    val repo = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    val items by repo.items.observeActive().collectAsState(initial = emptyList())
    // Edited rates by item id; items not edited keep their rate.
    val edits = remember { mutableStateMapOf<Long, String>() }
    var saved by remember { mutableStateOf("") }
    Scaffold(topBar = { MandiTopBar("Bulk edit buy price", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each field shows the pending edit if there is one, otherwise the stored rate
            // converted from paise.
            items(items, key = { it.id }) { i ->
                AppTextField(
                    edits[i.id] ?: Money.paiseToRupees(i.defaultPurchaseRatePaise, false),
                    { edits[i.id] = it },
                    "${i.name} buy rate (₹)",
                    keyboardType = KeyboardType.Decimal
                )
            }
            item {
                Button(onClick = {
                    scope.launch {
                        // n counts only the items actually updated, and it feeds the message
                        // below.
                        var n = 0
                        // This iterates the items list as it stands when the coroutine runs. An
                        // edit for an item no longer in that list is not saved, but the clear
                        // below still drops it.
                        items.forEach { i ->
                            val paise = edits[i.id]?.let { Money.rupeesToPaise(it) } ?: return@forEach
                            // copy keeps every other field of the item and replaces only the
                            // default purchase rate.
                            repo.items.update(i.copy(defaultPurchaseRatePaise = paise)); n++
                        }
                        // Clearing makes every field fall back to the stored rates, which also
                        // discards any rejected text.
                        edits.clear()
                        saved = "Saved $n buy prices"
                    }
                }, Modifier.fillMaxWidth()) { Text("Save buy prices") }
                // The message stays on screen until the next save replaces it.
                if (saved.isNotBlank()) Text(saved)
            }
        }
    }
}
