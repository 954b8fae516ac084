/*
 * Saves one return built from the form's current state and reports the outcome in a snackbar. The
 * database call runs on the IO dispatcher. On success, the new id is stored in savedIdState before
 * the message is shown.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.ReturnEntity
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.ui.tr
import com.jaldania.app.util.Dates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveReturn(
    snack: SnackbarHostState,
    lang: String,
    features: FeatureRepository,
    party: PartyEntity,
    item: ItemEntity,
    qty: Long,
    amount: Long,
    kindState: MutableState<String>,
    lotState: MutableState<StockLotEntity?>,
    restockState: MutableState<Boolean>,
    billState: MutableState<String>,
    savedIdState: MutableState<Long>,
) {
    try {
        // qty and amount go in unchanged as qtyMilli and amountPaise, the lot id is null when no
        // lot is picked, and the date is taken as today at the moment of saving.
        val id = withContext(Dispatchers.IO) {
            features.recordReturn(
                ReturnEntity(
                    kind = kindState.value,
                    partyId = party.id,
                    itemId = item.id,
                    lotId = lotState.value?.id,
                    qtyMilli = qty,
                    amountPaise = amount,
                    restock = restockState.value,
                    billNo = billState.value,
                    dateEpochDay = Dates.todayEpochDay(),
                ),
            )
        }
        savedIdState.value = id
        snack.showSnackbar(
            tr("Return saved. Credit notes appear in GSTR-1.", "રિટર્ન સેવ. GSTR-1માં ક્રેડિટ નોટ આવશે.", lang),
        )
    } catch (e: Exception) {
        // Any exception from recordReturn lands here, leaves savedIdState unchanged and shows its
        // message, or "Error" when the message is null.
        snack.showSnackbar(e.message ?: "Error")
    }
}
