/*
 * Submit callback that turns the payment form's state into a stored payment and then refreshes the
 * party ledger. It parses the amount text to paise, and only when parsing succeeds does it launch
 * a coroutine that inserts the payment, clears the amount and note fields, and reloads the ledger.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.PaymentDirection
import com.jaldania.app.domain.PaymentMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PartyPaySubmitHandler(
  private val scope: CoroutineScope,
  private val payAmtState: MutableState<String>,
  private val repo: MandiRepository,
  private val partyId: Long,
  private val payDateState: MutableState<Long>,
  private val payDirState: MutableState<PaymentDirection>,
  private val payModeState: MutableState<PaymentMode>,
  private val payNoteState: MutableState<String>,
  private val ledgerState: MutableState<MandiRepository.PartyLedger>
) : Function0<Unit> {
  override fun invoke() {
    val amount = Money.rupeesToPaise(payAmtState.value)
    // A null parse result does nothing: no insert, and every field keeps its text.
    if (amount != null) {
              scope.launch {
                // Direction and mode are stored by enum name, and the form values are read when
                // the coroutine runs.
                repo.payments.insert(PaymentEntity(partyId = partyId, dateEpochDay = payDateState.value, amountPaise = amount, direction = payDirState.value.name, mode = payModeState.value.name, remarks = payNoteState.value))
                payAmtState.value = ""
                payNoteState.value = ""
                // The ledger is reloaded after the insert, so the totals include the new payment.
                ledgerState.value = repo.partyLedger(partyId)
              }
            }
  }
}
