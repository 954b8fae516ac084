/*
 * Renders the transfer controls for one stock lot: a dropdown of destination godowns, a decimal
 * quantity field and a Transfer button. The picked godown and the typed quantity are kept in
 * caller-owned states that are passed in. The button does nothing unless a godown is chosen and
 * the quantity parses. Otherwise it launches in the caller's scope and runs transferStock on the
 * IO dispatcher with today's epoch day. It then re-reads the lot by id into sel and reports the
 * result in a snackbar.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.GodownEntity
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.tr
import com.jaldania.app.util.Dates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun ColumnScope.LotDetailFields(
    lang: String,
    godowns: State<List<GodownEntity>>,
    lot: StockLotEntity,
    toGodown: MutableState<GodownEntity?>,
    tQty: MutableState<String>,
    scope: CoroutineScope,
    features: FeatureRepository,
    id: Long,
    snack: SnackbarHostState,
    sel: MutableState<StockLotEntity?>
) {
    // Only godowns other than the one the lot is currently in
    SimpleDropdown(
        tr("To godown", "ગોડાઉન", lang),
        godowns.value.filter { it.id != lot.godownId },
        toGodown.value,
        ToGodownSelected(toGodown),
        GodownName
    )
    AppTextField(tQty.value, TransferQtyChanged(tQty), tr("Qty", "જથ્થો", lang), keyboardType = KeyboardType.Decimal)
    Button(
        onClick = {
            val godown = toGodown.value ?: return@Button
            val qty = Money.parseQty(tQty.value) ?: return@Button
            scope.launch {
                try {
                    // The reload and success snackbar run only if this returns without throwing,
                    // so a failed transfer leaves sel unchanged.
                    withContext(Dispatchers.IO) { features.transferStock(lot.id, godown.id, qty, Dates.todayEpochDay(), "Transfer") }
                    sel.value = features.lots.get(id)
                    snack.showSnackbar(tr("Transferred.", "ખસેડાયું.", lang))
                } catch (e: Exception) {
                    // Catches failures from both the transfer and the reload, and falls back to a
                    // generic text when the message is null.
                    snack.showSnackbar(e.message ?: "Error")
                }
            }
        },
        modifier = Modifier.fillMaxWidth()
    ) { Text(tr("Transfer", "ટ્રાન્સફર", lang)) }
}
