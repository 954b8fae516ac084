/*
 * Validates and submits the bill form when the save control fires. It reads the chosen party and
 * the editable line rows. Usable rows become BillLineDraft values, with amounts parsed through
 * Money. These go to doSaveBill inside a coroutine, together with charges, day, rounding, notes,
 * transport fields, godown and the adat flag. Each outcome is turned into a snackbar message, and
 * a saved id is written back into savedIdState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.jaldania.app.data.BillLineDraft
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.tr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds every piece of form state by reference, so invoke reads the values that are current at the
 * moment of saving.
 */
private class SaveBillAction(
    private val scope: CoroutineScope,
    private val lines: SnapshotStateList<LineUi>,
    private val partyState: MutableState<PartyEntity?>,
    private val snack: SnackbarHostState,
    private val lang: String,
    private val isPurchase: Boolean,
    private val features: FeatureRepository,
    private val chargeInputs: List<ChargeInput>,
    private val dayState: MutableState<Long>,
    private val roundingState: MutableState<MoneyRounding>,
    private val notesState: MutableState<String>,
    private val vehicleState: MutableState<String>,
    private val driverState: MutableState<String>,
    private val godownIdState: MutableState<Long>,
    private val adatState: MutableState<Boolean>,
    private val savedIdState: MutableState<Long>,
) : () -> Unit {
    override fun invoke() {
        val party = partyState.value
        if (party == null) {
            // When no party is chosen, only a message is shown and nothing is saved.
            scope.launch { snack.showSnackbar(tr("Select a party", "પાર્ટી પસંદ કરો", lang)) }
        } else {
            val draftLines = ArrayList<BillLineDraft>()
            // Lines without an item, a valid quantity or a valid rate are skipped.
            for (line in lines) {
                val item = line.item ?: continue
                val qty = Money.parseQty(line.qty) ?: continue
                val rate = Money.rupeesToPaise(line.rate) ?: continue
                // Gross, tare and net are optional here: text that does not parse becomes 0
                // instead of dropping the row.
                draftLines.add(
                    BillLineDraft(item.id, qty, rate, line.grade, Money.parseQty(line.gross) ?: 0L, Money.parseQty(line.tare) ?: 0L, Money.parseQty(line.net) ?: 0L)
                )
            }
            // When every row was skipped, including when the list itself is empty, the user is
            // asked to add a line.
            if (draftLines.isEmpty()) {
                scope.launch { snack.showSnackbar(tr("Add at least one line", "ઓછામાં ઓછી એક લાઇન ઉમેરો", lang)) }
            } else {
                // Saving and the result message run inside scope.launch rather than in the click
                // call itself.
                scope.launch {
                    // Blank notes, vehicle and driver are sent as null, and the bill kind is
                    // PURCHASE or INVOICE depending on isPurchase.
                    when (
                        val result = doSaveBill(
                            features, if (isPurchase) BillKind.PURCHASE else BillKind.INVOICE, isPurchase,
                            party, draftLines, chargeInputs, dayState.value, roundingState.value,
                            notesState.value.ifBlank { null }, vehicleState.value.ifBlank { null },
                            driverState.value.ifBlank { null }, godownIdState.value, adatState.value,
                        )
                    ) {
                        is SaveResult.SavedOnline -> { savedIdState.value = result.id; snack.showSnackbar(tr("Bill #${result.id} saved", "બિલ #${result.id} સેવ", lang)) }
                        is SaveResult.SavedOffline -> { savedIdState.value = result.id; snack.showSnackbar(tr("Saved offline (#${result.id})", "ઓફલાઇન સેવ (#${result.id})", lang)) }
                        is SaveResult.Failed -> snack.showSnackbar(result.message)
                    }
                }
            }
        }
    }
}
