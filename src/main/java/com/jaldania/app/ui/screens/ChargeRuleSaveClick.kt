/*
 * Handles a save click by building a charge rate override from the form's shared state, inserting
 * it, and then clearing the rate field.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ChargeRateEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.Money
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Rate text that cannot be parsed for the current basis saves nothing, and existingId must be
 * non-null or !! throws. A null item or party is stored as a null id. If the end day is enabled
 * but unset, it falls back to the start day: from 100 gives to 100. If the end day is disabled,
 * null is stored.
 */
internal class ChargeRuleSaveClick(private val scope: CoroutineScope, private val ovRate: MutableState<String>, private val basis: MutableState<ChargeBasis>, private val repo: MandiRepository, private val existingId: Long?, private val ovItem: MutableState<ItemEntity?>, private val ovParty: MutableState<PartyEntity?>, private val ovFrom: MutableState<Long>, private val ovToEnabled: MutableState<Boolean>, private val ovTo: MutableState<Long?>) : () -> kotlin.Unit { override fun invoke() { val m = Money.parsePaiseOrPercent(ovRate.value, basis.value); if (m != null) scope.launch { repo.chargeRates.insert(ChargeRateEntity(chargeTypeId = existingId!!, itemId = ovItem.value?.id, partyId = ovParty.value?.id, rateScaled = m, effectiveFromDay = ovFrom.value, effectiveToDay = if (ovToEnabled.value) ovTo.value ?: ovFrom.value else null)); ovRate.value = "" } } }
