/*
 * Turns the cheque form's many MutableState fields into one stored ChequeEntity, then reconciles
 * its status through the app's features layer. Validation runs synchronously in invoke, and the
 * repository work runs in a coroutine on the supplied scope. The row itself is written with
 * PENDING or its already stored status, so in this action the form's chosen status reaches storage
 * only through setChequeStatus. After the write, the id goes into savedChequeIdState, and later
 * invocations read it to choose between insert and update.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.MandiApp
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChequeKind
import com.jaldania.app.domain.ChequeStatus
import com.jaldania.app.domain.Money
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Saves the form as a cheque. With neither a route id nor an earlier save from this form, a new
 * row is inserted; otherwise that row is updated.
 * Any status change is applied afterwards as a separate step.
 */
internal class ChequeSaveAction(
    private val scope: CoroutineScope,
    private val amountState: MutableState<String>,
    private val chequeNoState: MutableState<String>,
    private val partyNameState: MutableState<String>,
    private val existingId: Long?,
    private val repo: MandiRepository,
    private val bankState: MutableState<String>,
    private val partyState: MutableState<PartyEntity?>,
    private val chequeDateState: MutableState<Long>,
    private val typeState: MutableState<ChequeKind>,
    private val statusDateState: MutableState<Long>,
    private val remarksState: MutableState<String>,
    private val bounceState: MutableState<String>,
    private val statusState: MutableState<ChequeStatus>,
    private val savedChequeIdState: MutableState<Long?>,
) : () -> Unit {
                                override fun invoke() {
                                    // Returns early, with no feedback, when the amount text cannot
                                    // be converted. The value checked below is in paise.
                                    val amount = Money.rupeesToPaise(amountState.value) ?: return
                                    // A blank cheque number, a blank party name, or a zero or
                                    // negative amount is rejected before any coroutine starts.
                                    if (chequeNoState.value.isBlank() || partyNameState.value.isBlank() || amount <= 0) return
                                    // A new cheque saved once from this form is updated by the next save.
                                    val existingId = existingId ?: savedChequeIdState.value
                                    // Apart from the amount captured above, every field is read
                                    // from state inside the coroutine. The saved values are
                                    // therefore those present when it runs.
                                    scope.launch {
                                        // Create/update the cheque first — it is always saved —
                                        // then apply the status transition if the status changed.
                                        val features = MandiApp.instance.features
                                        // For a new cheque the id is 0, and the id returned by
                                        // insert is used afterwards. The type is stored as its
                                        // enum name, and bad bounce-charge text becomes 0.
                                        val entity = ChequeEntity(
                                            id = existingId ?: 0,
                                            chequeNo = chequeNoState.value.trim(),
                                            bank = bankState.value.trim(),
                                            partyId = partyState.value?.id,
                                            partyName = partyNameState.value.trim(),
                                            amountPaise = amount,
                                            chequeDateEpochDay = chequeDateState.value,
                                            type = typeState.value.name,
                                            status = "PENDING",
                                            statusDateEpochDay = statusDateState.value,
                                            remarks = remarksState.value.trim(),
                                            bounceChargePaise = Money.rupeesToPaise(bounceState.value) ?: 0,
                                        )
                                        val savedId: Long
                                        if (existingId == null) {
                                            savedId = repo.cheques.insert(entity)
                                        } else {
                                            // Preserve the cheque's current status — an
                                            // edit must never nuke settlement state.
                                            val existing = repo.cheques.get(existingId)
                                            // If the row is missing from storage, PENDING is used
                                            // instead.
                                            val preserved = existing?.status ?: "PENDING"
                                            // The entity built above leaves the payment link, bank
                                            // account and deposit date unset. Copying them from
                                            // the stored row keeps an edit from clearing them.
                                            val updated = entity.copy(id = existingId, status = preserved,
                                                ledgerPaymentId = existing?.ledgerPaymentId,
                                                bankAccountId = existing?.bankAccountId,
                                                depositDateEpochDay = existing?.depositDateEpochDay)
                                            repo.cheques.update(updated)
                                            savedId = existingId
                                        }
                                        // Re-read so setChequeStatus acts on the row as saved.
                                        val saved = repo.cheques.get(savedId) ?: return@launch
                                        // Statuses are compared by name as strings. For example, a
                                        // new cheque is stored as PENDING, so with the form left
                                        // at PENDING no transition is made, while any other chosen
                                        // status triggers one.
                                        if (saved.status != statusState.value.name) {
                                            // The stored bankAccountId is passed through
                                            // unchanged, so this form cannot change it. The bounce
                                            // charge is parsed again from its text, with 0 when
                                            // the text is unreadable.
                                            features.setChequeStatus(
                                                cheque = saved,
                                                newStatus = statusState.value,
                                                statusDay = statusDateState.value,
                                                bounceChargePaise = Money.rupeesToPaise(bounceState.value) ?: 0,
                                                bankAccountId = saved.bankAccountId,
                                            )
                                        }
                                        // Set only once the write and status step are done, and
                                        // skipped when the re-read finds no row. The next save
                                        // then updates this row instead of inserting a duplicate.
                                        savedChequeIdState.value = savedId
                                    }
                                }
                            }
