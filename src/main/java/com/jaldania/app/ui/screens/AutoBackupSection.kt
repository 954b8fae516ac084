/*
 * Renders the auto backup settings: an on/off switch, 7/30/90-day retention chips, the last and
 * next backup times, and a manual backup button. Compose states seeded from BackupScheduler drive
 * what is shown, and the switch and chips pass changes to persist or to handler objects built over
 * the same states. persist updates the states, stores the choice in BackupScheduler, schedules it,
 * and then saves both values as feature settings in a coroutine. The manual button runs a backup
 * on the IO dispatcher, rereads the last backup time and reports the result in the snackbar.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaldania.app.MandiApp
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.worker.BackupScheduler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the context, coroutine scope and snackbar that the composable and its callbacks share.
 */
internal class AutoBackupSection(
    private val context: Context,
    private val scope: CoroutineScope,
    private val snack: SnackbarHostState,
) {
    @Composable
    fun ColumnScope.SectionContent() {
        val features = MandiApp.instance.features
        // These values are read from BackupScheduler only on first composition, so later changes
        // show up only through the writes made here.
        val auto = remember { mutableStateOf(BackupScheduler.isAutoEnabled()) }
        val retention = remember { mutableStateOf(BackupScheduler.retentionDays()) }
        var lastBackup by remember { mutableStateOf(BackupScheduler.lastBackupAt()) }
        var busy by remember { mutableStateOf(false) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Auto backup", Modifier.weight(1f))
            // Turning off, or turning on with a valid retention, goes to the toggle handler with
            // the new switch value.
            Switch(auto.value, { on ->
                // A retention outside the chip choices falls back to 7 days
                if (on && retention.value != 7 && retention.value != 30 && retention.value != 90) {
                    persist(context, scope, auto, retention, features, true, 7)
                    return@Switch
                }
                AutoExpenseToggleHandler(retention, context, scope, auto, features)(on)
            })
        }
        Text(
            "Tap 7, 30 or 90 days to turn auto backup on and keep copies for that many days. " +
                "Older local (and server) backups are deleted. When you are logged in and online, " +
                "a copy is also uploaded to your account at sync.example.",
            style = MaterialTheme.typography.bodySmall,
        )
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A chip shows as selected only while auto backup is on and its day count matches, so
            // with auto off no chip is highlighted.
            for (d in listOf(7, 30, 90)) {
                FilterChip(
                    selected = retention.value == d && auto.value,
                    onClick = AutoExpenseOptionHandler(d, context, scope, auto, retention, features),
                    label = { Text("$d days") },
                )
            }
        }
        val lastText = when {
            // A timestamp of 0 means no backup has been recorded.
            lastBackup == 0L -> "No backup yet"
            else -> "Last backup: " +
                SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale("en", "IN")).format(Date(lastBackup))
        }
        // This is read on every recomposition, but it is shown only when auto backup is on and a
        // last backup exists.
        val nextBackup = BackupScheduler.nextBackupAt()
        val nextText = when {
            !auto.value -> "Auto backup is off"
            lastBackup == 0L -> "Next backup: when the daily schedule first runs, or tap Backup now"
            else -> "Next backup: " +
                SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale("en", "IN"))
                    .format(Date(nextBackup))
        }
        Text(lastText, style = MaterialTheme.typography.bodySmall)
        Text(nextText, style = MaterialTheme.typography.bodySmall)
        Button(
            onClick = {
                busy = true
                scope.launch {
                    // runCatching turns any thrown error into the failure branch, so busy is reset
                    // below after either outcome.
                    runCatching { withContext(Dispatchers.IO) { BackupScheduler.perform(context) } }
                        .onSuccess {
                            // Rereading the stored time makes the Last backup text recompose with
                            // the new value.
                            lastBackup = BackupScheduler.lastBackupAt()
                            snack.showSnackbar("Auto backup created in Downloads/MandiBackups")
                        }
                        .onFailure { snack.showSnackbar(it.message ?: "Backup failed") }
                    busy = false
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
        ) { Text(if (busy) "Backing up…" else "Backup now") }
    }
}

internal fun persist(
    context: Context,
    scope: CoroutineScope,
    autoOn: MutableState<Boolean>,
    days: MutableState<Int>,
    features: FeatureRepository,
    on: Boolean,
    d: Int,
) {
    // The UI states change first so the switch and chips update at once, while the settings are
    // written later in the coroutine. For example, turning on with 30 days stores auto_backup as
    // "1" and auto_backup_days as "30".
    autoOn.value = on
    days.value = d
    BackupScheduler.setAuto(on, d)
    // This is called only after setAuto has recorded the new choice.
    BackupScheduler.ensureScheduled(context)
    scope.launch {
        features.setSetting("auto_backup", if (on) "1" else "0")
        features.setSetting("auto_backup_days", d.toString())
    }
}
