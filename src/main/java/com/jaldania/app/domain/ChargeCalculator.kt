package com.jaldania.app.domain

/**
 * Business-rule engine for bills and purchase cost.
 *
 * All inputs and outputs are scaled integers; no floating point anywhere.
 */
object ChargeCalculator {

    /**
     * @param qtyMilli      quantity in thousandths of a unit
     * @param ratePaise     rate in paise per unit
     * @param charges       ordered charge list
     * @param rounding      final-total rounding
     * @param linkedExpensePaise other expenses added to the cost (for cost/unit)
     */
    fun calculate(
        qtyMilli: Long,
        ratePaise: Long,
        charges: List<ChargeInput>,
        rounding: MoneyRounding = MoneyRounding.NONE,
        linkedExpensePaise: Long = 0
    ): CalculationResult {
        // Goods value is the base for PERCENT_OF_GOODS and the starting point of the running
        // subtotal, so it must be computed before any charge.
        val goodsTotal = Money.goodsTotalPaise(qtyMilli, ratePaise)

        // The running subtotal carries every earlier charge whatever its bill or cost flags, so
        // the order of the charge list changes PERCENT_OF_SUBTOTAL results.
        var running = goodsTotal
        val lines = charges.map { charge ->
            val base = when (charge.basis) {
                ChargeBasis.PERCENT_OF_GOODS -> Money.percentOf(goodsTotal, charge.rateScaled)
                // This bases on goods plus all earlier signed lines but never this line. With
                // goods 10000, an earlier +500 line makes this base 10500.
                ChargeBasis.PERCENT_OF_SUBTOTAL -> Money.percentOf(running, charge.rateScaled)
                ChargeBasis.PER_UNIT -> Money.perUnitPaise(qtyMilli, charge.rateScaled)
                // For FIXED, rateScaled is used directly as the paise amount.
                ChargeBasis.FIXED -> charge.rateScaled
            }

            // A zero GST rate adds no GST even when applyGst is true.
            val gst = if (charge.applyGst && charge.gstRateScaled != 0L) {
                Money.percentOf(base, charge.gstRateScaled)
            } else 0L

            val lineTotal = base + gst
            // DEDUCT negates base and GST together, so GST on a deduction also reduces the total.
            val signed = if (charge.direction == ChargeDirection.DEDUCT) -lineTotal else lineTotal

            // This is updated only after the line is built, so a subtotal charge never compounds
            // on itself.
            running += signed

            ChargeLineResult(
                name = charge.name,
                basis = charge.basis,
                direction = charge.direction,
                rateScaled = charge.rateScaled,
                applyGst = charge.applyGst,
                gstRateScaled = charge.gstRateScaled,
                baseAmountPaise = base,
                gstAmountPaise = gst,
                signedTotalPaise = signed,
                includeInPartyBill = charge.includeInPartyBill,
                includeInCost = charge.includeInCost,
                chargeTypeId = charge.chargeTypeId,
                isCustom = charge.isCustom
            )
        }

        // A line can count toward the party bill, the cost, both or neither. Only the party-bill
        // sum is rounded.
        val partyBillAdjustments = lines.filter { it.includeInPartyBill }.sumOf { it.signedTotalPaise }
        val costAdjustments = lines.filter { it.includeInCost }.sumOf { it.signedTotalPaise }

        val preRoundingTotal = goodsTotal + partyBillAdjustments
        val adjustment = roundingAdjustment(preRoundingTotal, rounding)
        val finalTotal = preRoundingTotal + adjustment

        // Cost takes no rounding adjustment, so it can differ from finalTotal even when every line
        // counts in both.
        val goodsCost = goodsTotal + costAdjustments
        val purchaseCost = goodsCost + linkedExpensePaise
        val costPerUnit = Money.perUnitCost(purchaseCost, qtyMilli)

        return CalculationResult(
            qtyMilli,
            ratePaise,
            goodsTotal,
            lines,
            partyBillAdjustments,
            costAdjustments,
            preRoundingTotal,
            adjustment,
            finalTotal,
            goodsCost,
            linkedExpensePaise,
            purchaseCost,
            costPerUnit,
            rounding
        )
    }

    /**
     * Rounding difference against the final total.
     * - NONE: 0
     * - NEAREST_RUPEE: nearest multiple of 100 paise (ties round up)
     * - NEAREST_50_PAISE: nearest multiple of 50 paise
     * - ROUND_UP: up to the next multiple of 100 paise; negative totals round to the
     *   multiple of 100 above them (toward zero)
     * - ROUND_DOWN: down to the next multiple of 100 paise (toward negative infinity)
     */
    fun roundingAdjustment(amountPaise: Long, rounding: MoneyRounding): Long {
        val unit = Money.PAISE_PER_RUPEE
        fun positiveRemainder(): Long {
            val r = amountPaise % unit
            // Kotlin's % keeps the sign of the dividend. For example, -12345 % 100 is -45, which
            // becomes 55.
            return if (r < 0) r + unit else r // mathematical modulo, safe for negatives
        }
        return when (rounding) {
            MoneyRounding.NONE -> 0
            MoneyRounding.NEAREST_RUPEE -> nearestUnit(amountPaise, unit)
            MoneyRounding.NEAREST_50_PAISE -> nearestUnit(amountPaise, 50L)
            MoneyRounding.ROUND_UP -> {
                val remainder = positiveRemainder()
                when {
                    remainder == 0L -> 0L // already a whole rupee
                    // For example, 12345 becomes 12400 (+55).
                    amountPaise >= 0 -> unit - remainder // up to the next rupee
                    else -> unit - remainder             // toward zero (less negative)
                }
            }
            MoneyRounding.ROUND_DOWN -> {
                val remainder = positiveRemainder()
                when {
                    remainder == 0L -> 0L
                    // For example, 12345 becomes 12300 (-45), and -12345 becomes -12400 (-55).
                    amountPaise >= 0 -> -remainder       // down to the rupee floor
                    else -> -remainder                   // more negative (further down)
                }
            }
        }
    }

    private fun nearestUnit(totalPaise: Long, unit: Long): Long {
        val r = totalPaise % unit
        val remainder = if (r < 0) r + unit else r

        if (remainder == 0L) return 0L
        // Ties go toward positive infinity. 12350 gets +50 to become 12400, and -12350 gets +50 to
        // become -12300.
        return if (2 * remainder >= unit) unit - remainder else -remainder
    }

    /**
     * Convenience wrapper: calculate from an arrival's line items plus charges.
     * qty and goods value both aggregate across lines; cost per unit divides the
     * aggregated all-in cost by aggregated unit quantity.
     */
    fun calculateBill(
        lines: List<GoodsLine>,
        charges: List<ChargeInput>,
        rounding: MoneyRounding = MoneyRounding.NONE,
        linkedExpensePaise: Long = 0
    ): CalculationResult {
        // Each line is converted to paise on its own before summing, so any per-line rounding
        // happens line by line.
        val goodsTotal = lines.sumOf { Money.goodsTotalPaise(it.qtyMilli, it.ratePaise) }
        return calculateFromGoods(
            goodsTotal, lines.sumOf { it.qtyMilli }, charges, rounding, linkedExpensePaise
        )
    }

    /**
     * Line-aware core. PERCENT_OF_GOODS always bases on the true goods total;
     * PERCENT_OF_SUBTOTAL compounds running; PER_UNIT uses aggregate qty.
     * Result qtyMilli = total units; ratePaise = blended rate (goods / units).
     */
    fun calculateFromGoods(
        goodsPaise: Long,
        qtyMilli: Long,
        charges: List<ChargeInput>,
        rounding: MoneyRounding = MoneyRounding.NONE,
        linkedExpensePaise: Long = 0
    ): CalculationResult {
        var running = goodsPaise
        val lines = charges.map { charge ->
            val base = when (charge.basis) {
                ChargeBasis.PERCENT_OF_GOODS -> Money.percentOf(goodsPaise, charge.rateScaled)
                ChargeBasis.PERCENT_OF_SUBTOTAL -> Money.percentOf(running, charge.rateScaled)
                ChargeBasis.PER_UNIT -> Money.perUnitPaise(qtyMilli, charge.rateScaled)
                ChargeBasis.FIXED -> charge.rateScaled
            }
            val gst = if (charge.applyGst && charge.gstRateScaled != 0L) {
                Money.percentOf(base, charge.gstRateScaled)
            } else 0L
            val lineTotal = base + gst
            val signed = if (charge.direction == ChargeDirection.DEDUCT) -lineTotal else lineTotal
            running += signed
            ChargeLineResult(
                name = charge.name, basis = charge.basis, direction = charge.direction,
                rateScaled = charge.rateScaled, applyGst = charge.applyGst,
                gstRateScaled = charge.gstRateScaled, baseAmountPaise = base,
                gstAmountPaise = gst, signedTotalPaise = signed,
                includeInPartyBill = charge.includeInPartyBill,
                includeInCost = charge.includeInCost,
                chargeTypeId = charge.chargeTypeId, isCustom = charge.isCustom
            )
        }
        val partyAdjustments = lines.filter { it.includeInPartyBill }.sumOf { it.signedTotalPaise }
        val costAdjustments = lines.filter { it.includeInCost }.sumOf { it.signedTotalPaise }
        val preRounding = goodsPaise + partyAdjustments
        val adjustment = roundingAdjustment(preRounding, rounding)
        val goodsCost = goodsPaise + costAdjustments
        val purchaseCost = goodsCost + linkedExpensePaise
        return CalculationResult(
            qtyMilli,
            if (qtyMilli != 0L) Money.perUnitCost(goodsPaise, qtyMilli) else 0L,
            goodsPaise,
            lines,
            partyAdjustments,
            costAdjustments,
            preRounding,
            adjustment,
            preRounding + adjustment,
            goodsCost,
            linkedExpensePaise,
            purchaseCost,
            Money.perUnitCost(purchaseCost, qtyMilli),
            rounding
        )
    }

    /**
     * Most-specific rate wins: item+party > party > item > general default.
     * A rule is applicable on a date if dateEpochDay falls inside its interval.
     * FUTURE rates are therefore never applied to historical dates.
     * Ties broken by latest effectiveFromDay. GST falls back to the default
     * when the rule leaves it null.
     */
    fun resolveRate(
        defaultRateScaled: Long,
        defaultGstRateScaled: Long,
        dateEpochDay: Long,
        itemId: Long?,
        partyId: Long?,
        rules: List<RateRule>
    ): ResolvedRate {
        data class Scored(val rule: RateRule, val score: Int)
        val best = rules
            .mapNotNull { rule ->
                val from = rule.effectiveFromDay
                val to = rule.effectiveToDay
                val inDate = dateEpochDay >= from && (to == null || dateEpochDay <= to)
                if (!inDate) return@mapNotNull null
                var score = 0
                // A rule tied to an item or party is dropped unless it matches exactly. A null
                // request id never matches a non-null rule id.
                if (rule.itemId != null) { if (rule.itemId != itemId) return@mapNotNull null; score += 2 }
                // Party weighs 4 and item 2, giving item+party 6 > party 4 > item 2 > general 0.
                if (rule.partyId != null) { if (rule.partyId != partyId) return@mapNotNull null; score += 4 }
                Scored(rule, score)
            }
            .maxWithOrNull(
                compareBy<Scored> { it.score }.thenBy { it.rule.effectiveFromDay }
            )
        return if (best == null) {
            // fromOverride false means no rule matched and the defaults were used.
            ResolvedRate(defaultRateScaled, defaultGstRateScaled, fromOverride = false)
        } else {
            ResolvedRate(
                best.rule.rateScaled,
                best.rule.gstRateScaled ?: defaultGstRateScaled,
                fromOverride = true
            )
        }
    }
}
