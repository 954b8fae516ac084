/*
 * Builds composable text for one charge rate rule: its rate, formatted for the current basis, and
 * its start day.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.jaldania.app.data.model.ChargeRateEntity
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.ui.components.rateTextFor
import com.jaldania.app.util.Dates

/**
 * until is appended directly after the date, so the caller supplies any separator; basis is read
 * at composition, so the label redraws when it changes.
 */
internal fun chargeEditRateLabel(
    rule: ChargeRateEntity,
    until: String,
    basis: MutableState<ChargeBasis>,
): @Composable () -> Unit = {
    Text("${rateTextFor(basis.value, rule.rateScaled)}  ·  from ${Dates.format(rule.effectiveFromDay)}$until")
}
