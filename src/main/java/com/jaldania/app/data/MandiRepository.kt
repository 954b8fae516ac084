package com.jaldania.app.data

import com.jaldania.app.data.model.ChargeTypeEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.ResolvedRate
import com.jaldania.app.domain.UnitType

/**
 * A non-null selectedRate or applyGstOverride takes the place of the resolved rate or gstEnabled.
 * A basis or direction string that matches no enum name makes valueOf throw.
 */
fun ChargeTypeEntity.toInput(
    resolved: ResolvedRate,
    selectedRate: Long? = null,
    applyGstOverride: Boolean? = null
): ChargeInput = ChargeInput(
    name,
    ChargeBasis.valueOf(basis),
    ChargeDirection.valueOf(direction),
    selectedRate ?: resolved.rateScaled,
    applyGstOverride ?: gstEnabled,
    resolved.gstRateScaled,
    includeInPartyBill,
    includeInCost,
    id,
    false
)

/**
 * A unit string that matches no enum name falls back to BAG instead of throwing.
 */
fun ItemEntity.unitType(): UnitType =
    runCatching { UnitType.valueOf(unit) }.getOrDefault(UnitType.BAG)
