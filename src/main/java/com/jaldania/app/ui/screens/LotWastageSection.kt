/*
 * Form section that writes off part of a stock lot: two text fields edit caller-owned quantity and
 * reason states, and the button parses the quantity, records the wastage through FeatureRepository
 * on the IO dispatcher, then reloads the lot into lotState and reports the outcome in a snackbar.
 * All input and result state lives in the MutableState parameters, so typed values survive
 * recomposition and the caller sees the reloaded lot.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.tr
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.util.Dates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun ColumnScope.LotWastageSection(
    lot: StockLotEntity,
    lang: String,
    features: FeatureRepository,
    scope: CoroutineScope,
    snack: SnackbarHostState,
    id: Long,
    lotState: MutableState<StockLotEntity?>,
    wasteState: MutableState<String>,
    reasonState: MutableState<String>,
) {
    AppTextField(
        wasteState.value,
        { wasteState.value = it },
        tr("Quantity to write off", "\u0ab2\u0a96\u0ac0 \u0aa8\u0abe\u0a96\u0ab5\u0abe\u0aa8\u0acb \u0a9c\u0aa5\u0acd\u0aa5\u0acb", lang),
        keyboardType = KeyboardType.Decimal
    )
    AppTextField(reasonState.value, { reasonState.value = it }, tr("Reason", "\u0a95\u0abe\u0ab0\u0aa3", lang))
    // If Money.parseQty returns null for the typed text, the click does nothing: no coroutine
    // starts and no message is shown.
    Button(
        onClick = {
            val q = Money.parseQty(wasteState.value) ?: return@Button
            scope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        // The wastage is dated with today's epoch day, and the reason is passed as
                        // typed, even when blank.
                        features.recordWastage(lot.id, q, Dates.todayEpochDay(), reasonState.value)
                    }
                    // This runs only after the write completes, because withContext suspends until
                    // the IO block returns.
                    lotState.value = features.lots.get(id)
                    snack.showSnackbar(tr("Wastage saved.", "\u0a98\u0a9f \u0ab8\u0ac7\u0ab5 \u0aa5\u0a88.", lang))
                } catch (e: Exception) {
                    // Exceptions from the write or the reload are shown as their message, falling
                    // back to "Error" when the message is null.
                    snack.showSnackbar(e.message ?: "Error")
                }
            }
        },
        modifier = Modifier.fillMaxWidth()
    ) { Text(tr("Record wastage", "\u0a98\u0a9f \u0aa8\u0acb\u0a82\u0aa7\u0acb", lang)) }
}
