/*
 * Builds and stores a new loan from the form's shared states when invoked. The amount text is
 * converted to paise first, on the calling thread. The rest runs in a coroutine on the given
 * scope: the repository inserts a loan dated today, using the typed or selected party name, the
 * chosen kind and the parsed rate (zero when unparseable). The id it returns is then written to
 * savedId.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.LoanEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.util.Dates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveLoanAction(
    private val scope: CoroutineScope,
    private val amt: MutableState<String>,
    private val features: FeatureRepository,
    private val party: MutableState<PartyEntity?>,
    private val name: MutableState<String>,
    private val kind: MutableState<String>,
    private val rate: MutableState<String>,
    private val savedId: MutableState<Long?>,
) : () -> Unit {
    override fun invoke() {
        // An amount that Money cannot parse gives null and ends the save silently, before any
        // coroutine starts.
        val paise = Money.rupeesToPaise(amt.value) ?: return
        scope.launch {
            val id = features.loans.insert(
                LoanEntity(
                    partyId = party.value?.id,
                    // Falls back to the selected party's name when no name was typed.
                    partyName = name.value.ifBlank { party.value?.name ?: "" },
                    dateEpochDay = Dates.todayEpochDay(),
                    kind = kind.value,
                    principalPaise = paise,
                    interestRateScaled = Money.parsePercentToScaled(rate.value) ?: 0,
                ),
            )
            // Set only after the insert returns, so savedId stays unchanged if the insert throws.
            savedId.value = id
        }
    }
}
