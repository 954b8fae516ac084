/*
 * Holds one editable charge row as raw text and converts it into a ChargeInput. A row whose rate
 * text fails to parse yields null, so callers can skip it.
 */
package com.jaldania.app.ui.components

import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.Money

data class ChargeDraft(
    val chargeTypeId: Long?,
    val name: String,
    val basis: ChargeBasis,
    val direction: ChargeDirection,
    val rateText: String,
    val applyGst: Boolean,
    val gstRateText: String,
    val includeInPartyBill: Boolean,
    val includeInCost: Boolean,
    val isCustom: Boolean,
    val selected: Boolean,
    val fromOverride: Boolean = false,
    val rateTyped: Boolean = false,
) {
    fun toInputOrNull(): ChargeInput? {
        val amount = Money.parsePaiseOrPercent(rateText, basis) ?: return null
        // A GST rate that fails to parse falls back to zero instead of rejecting the row, and with
        // GST off the rate is always zero.
        val gstScaled = if (applyGst) Money.parsePercentToScaled(gstRateText) ?: 0L else 0L
        // A blank name becomes "Custom charge".
        return ChargeInput(
            name.ifBlank { "Custom charge" },
            basis,
            direction,
            amount,
            applyGst,
            gstScaled,
            includeInPartyBill,
            includeInCost,
            chargeTypeId,
            isCustom,
        )
    }
}
