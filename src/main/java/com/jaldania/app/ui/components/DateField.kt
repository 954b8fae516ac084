package com.jaldania.app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr
import com.jaldania.app.util.Dates

private const val DAY_MS = 86_400_000L

/** Shows [value] (an epoch day) and lets the user pick another day, handed to [onChange] as an epoch day. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateField(value: Long, label: String = "Date", onChange: (Long) -> Unit) {
    val lang = LocalLang.current
    var open by remember { mutableStateOf(false) }
    OutlinedTextField(
        value = Dates.format(value),
        onValueChange = {},
        readOnly = true,
        label = { Text(label) },
        trailingIcon = {
            IconButton(onClick = { open = true }) { Icon(Icons.Filled.DateRange, contentDescription = label) }
        },
        modifier = Modifier.fillMaxWidth(),
    )
    if (open) {
        // The picker works in UTC millis at midnight, so a day maps exactly to day × DAY_MS.
        val state = rememberDatePickerState(initialSelectedDateMillis = value * DAY_MS)
        DatePickerDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let { onChange(Math.floorDiv(it, DAY_MS)) }
                    open = false
                }) { Text(tr("OK", "બરાબર", lang)) }
            },
            dismissButton = { TextButton(onClick = { open = false }) { Text(tr("Cancel", "રદ કરો", lang)) } },
        ) { DatePicker(state) }
    }
}
