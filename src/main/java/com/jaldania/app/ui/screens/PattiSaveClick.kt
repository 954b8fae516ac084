/*
 * Click handler for the patti save button. It reads the form state once and does nothing, with no
 * message, if no farmer is picked or if Money.rupeesToPaise cannot parse the gross amount.
 * Otherwise it launches PattiSaveAndShare in the given scope.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.tr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Validates the form, saves the slip, then writes and shares the patti PDF. */
class PattiSaveClick(
    private val scope: CoroutineScope,
    private val farmer: MutableState<PartyEntity?>,
    private val gross: MutableState<String>,
    private val comm: MutableState<String>,
    private val lang: String,
    private val hamali: MutableState<String>,
    private val other: MutableState<String>,
    private val features: FeatureRepository,
    private val context: Context,
    private val adjust: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val entity = farmer.value ?: return
        val grossPaise = Money.rupeesToPaise(gross.value) ?: return
        // A field whose text rupeesToPaise cannot parse is dropped, so the list can be empty; only
        // the commission label is translated.
        val deductions = listOfNotNull(
            Money.rupeesToPaise(comm.value)?.let { tr("Commission", "કમિશન", lang) to it },
            Money.rupeesToPaise(hamali.value)?.let { "Hamali" to it },
            Money.rupeesToPaise(other.value)?.let { "Other" to it }
        )
        // adjust is passed as state, so its value is read when the slip is created, not at click
        // time.
        scope.launch {
            PattiSaveAndShare(features, context, entity, grossPaise, deductions, adjust).run()
        }
    }
}
