/*
 * Turns the payment form's state into a PaymentEntity and saves it through FeatureRepository. run
 * reads every state value at call time, so it must be called after the form is filled. Party and
 * amount are fixed when the saver is built.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.BankAccountEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.domain.PaymentDirection
import com.jaldania.app.domain.PaymentMode

class PaymentSaver(
    private val features: FeatureRepository,
    private val party: PartyEntity,
    private val amount: Long,
    private val day: MutableState<Long>,
    private val direction: MutableState<PaymentDirection>,
    private val mode: MutableState<PaymentMode>,
    private val remarks: MutableState<String>,
    private val account: MutableState<BankAccountEntity?>,
    private val advance: MutableState<Boolean>
) {
    /** Builds the payment entity from the form state and saves it; cheque payments are not posted yet. */
    suspend fun run(): Long {
        // The account is read once, so the id taken below comes from a single snapshot of the
        // state; with no account, bankAccountId is null.
        val bankAccount = account.value
        // Direction and mode are stored by enum name, so renaming a constant changes what is
        // saved.
        val payment = PaymentEntity(
            partyId = party.id,
            dateEpochDay = day.value,
            amountPaise = amount,
            direction = direction.value.name,
            mode = mode.value.name,
            remarks = remarks.value,
            bankAccountId = bankAccount?.id,
            isAdvance = advance.value,
            isPosted = mode.value != PaymentMode.CHEQUE
        )
        return features.savePostedPayment(payment)
    }
}
