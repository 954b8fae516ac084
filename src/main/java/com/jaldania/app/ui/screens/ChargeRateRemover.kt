/*
 * Builds a suspend action that deletes one charge rate rule and drops it from the on-screen list.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ChargeRateEntity

internal fun chargeRateRemover(
    repo: MandiRepository,
    rule: ChargeRateEntity,
    rules: MutableState<List<ChargeRateEntity>>,
): suspend () -> Unit = {
    repo.chargeRates.delete(rule)
    rules.value = rules.value.filterNot { it.id == rule.id }
}
