/*
 * Save callback that builds an ItemEntity from the item form's state holders, persists it through
 * the repository, then pops the back stack. Quantities are parsed with Money.parseQty and rupee
 * fields with Money.rupeesToPaise, and each field falls back to 0 when parsing yields null. A
 * blank or whitespace-only name launches nothing and leaves the screen open. Otherwise a coroutine
 * on the given scope does the write.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.UnitType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ItemEditSaveAction(
    private val scope: CoroutineScope,
    private val openingState: MutableState<String>,
    private val avgState: MutableState<String>,
    private val lowState: MutableState<String>,
    private val nameState: MutableState<String>,
    private val existingId: Long?,
    private val repo: MandiRepository,
    private val nav: NavHostController,
    private val unitState: MutableState<UnitType>,
    private val perishableState: MutableState<Boolean>,
    private val hsnState: MutableState<String>,
    private val gstExemptState: MutableState<Boolean>,
    private val gstRateState: MutableState<String>,
    private val defPurState: MutableState<String>,
    private val defSaleState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // These three are read before launching, so they hold the field values at the moment of
        // the call, while the other fields are read inside the coroutine.
        val openingQty = Money.parseQty(openingState.value) ?: 0L
        val avgPaise = Money.rupeesToPaise(avgState.value) ?: 0L
        val lowQty = Money.parseQty(lowState.value) ?: 0L
        if (nameState.value.isBlank()) Unit else scope.launch {
            // Exempt items store a GST rate of 0 whatever rate was typed, and with no existingId
            // the id is 0.
            val entity = ItemEntity(
                id = existingId ?: 0L,
                name = nameState.value.trim(),
                unit = unitState.value.name,
                openingQtyMilli = openingQty,
                openingAvgCostPaise = avgPaise,
                lowStockQtyMilli = lowQty,
                perishable = perishableState.value,
                defaultPurchaseRatePaise = Money.rupeesToPaise(defPurState.value) ?: 0L,
                defaultSaleRatePaise = Money.rupeesToPaise(defSaleState.value) ?: 0L,
                hsnCode = hsnState.value.trim(),
                gstRateScaled = if (gstExemptState.value) 0L else Money.parsePercentToScaled(gstRateState.value) ?: 0L,
                gstExempt = gstExemptState.value
            )
            // A null existingId means a new item, so the entity is inserted; otherwise it is
            // updated.
            if (existingId == null) { repo.items.insert(entity) } else { repo.items.update(entity) }
            nav.popBackStack()
        }
    }
}
