package com.jaldania.app.domain

/**
 * A single computed charge / deduction line.
 *
 * All amounts are plain integers (paise); there is no float anywhere on this path.
 *
 * @property name The charge's name.
 * @property basis How this charge is computed (percentages, per-unit or fixed amount).
 * @property direction Whether it adds to or reduces the total.
 * @property rateScaled The rate as entered.
 * @property applyGst Whether GST was charged on this line.
 * @property gstRateScaled GST percent x10000.
 * @property baseAmountPaise The base amount of the line, before GST and before signing.
 * @property gstAmountPaise The GST amount on this line, before signing.
 * @property signedTotalPaise This line's contribution to the total, signed by [direction].
 * @property includeInPartyBill Whether this line shows on the party's bill.
 * @property includeInCost Whether this line adds to the lot cost.
 * @property chargeTypeId The catalog rule this line came from, or null for a one-off.
 * @property isCustom Whether a one-off (no catalog rule) produced this line.
 */
data class ChargeLineResult(
    val name: String,
    val basis: ChargeBasis,
    val direction: ChargeDirection,
    val rateScaled: Long,
    val applyGst: Boolean,
    val gstRateScaled: Long,
    val baseAmountPaise: Long,
    val gstAmountPaise: Long,
    val signedTotalPaise: Long,
    val includeInPartyBill: Boolean,
    val includeInCost: Boolean,
    val chargeTypeId: Long?,
    val isCustom: Boolean,
) {
    /**
     * The line's gross magnitude: [baseAmountPaise] + [gstAmountPaise], unsigned.
     */
    val unsignedWithGst: Long get() = baseAmountPaise + gstAmountPaise
}
