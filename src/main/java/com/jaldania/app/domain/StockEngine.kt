package com.jaldania.app.domain

/**
 * Inventory math. All quantities in milli-units, all money in paise, dates as epoch-days.
 *
 * Lots are consumed oldest-first; on-hand stock is the sum of remaining milli over lots with stock left.
 */
object StockEngine {

    data class LotView(
        val id: Long,
        val remainingQtyMilli: Long,
        val landedPerUnitPaise: Long,
        val dateEpochDay: Long,
        /** Latest purchase rate for the item. Defaults to 0. */
        val latestPurchaseRatePaise: Long = 0L,
    )

    data class Allocation(val lotId: Long, val qtyMilli: Long, val costPaise: Long, val landedPerUnitPaise: Long)

    /**
     * Allocate [qtyMilli] across [lots] oldest-first. Returns allocations + whether the requested qty
     * exceeded the available remaining stock.
     */
    fun allocateFifo(lots: List<LotView>, qtyMilli: Long): Pair<List<Allocation>, Boolean> {
        /**
         * A zero or negative request yields no allocations and no shortfall.
         */
        if (qtyMilli <= 0L) return emptyList<Allocation>() to false
        /**
         * Empty lots are dropped. Same-day lots are consumed in id order, so allocation is
         * deterministic.
         */
        val ordered = lots.filter { it.remainingQtyMilli > 0 }.sortedWith(compareBy({ it.dateEpochDay }, { it.id }))
        val allocations = mutableListOf<Allocation>()
        var left = qtyMilli
        for (lot in ordered) {
            if (left <= 0) break
            val take = minOf(left, lot.remainingQtyMilli)
            // Cost is rounded per allocation. Example: 2500 milli at 4000 paise per unit gives
            // 10000.
            val cost = Money.roundDiv(lot.landedPerUnitPaise * take, Money.QTY_SCALE)
            allocations.add(Allocation(lot.id, take, cost, lot.landedPerUnitPaise))
            left -= take
        }
        /**
         * True means a shortfall. The allocations still consume all available stock.
         */
        return allocations to (left > 0L)
    }

    fun onHandQty(lots: List<LotView>): Long = lots.sumOf { it.remainingQtyMilli }

    /** Total stock value — depends on the valuation method. */
    fun stockValue(lots: List<LotView>, method: ValuationMethod, latestRatePaise: Long = 0L): Long {
        val onHand = lots.filter { it.remainingQtyMilli > 0 }
        val totalQty = onHand.sumOf { it.remainingQtyMilli }
        if (totalQty == 0L) return 0L
        return when (method) {
            ValuationMethod.LOT_LANDED, ValuationMethod.AVERAGE_COST ->
                onHand.sumOf { Money.roundDiv(it.remainingQtyMilli * it.landedPerUnitPaise, Money.QTY_SCALE) }
            ValuationMethod.LATEST_PRICE -> {
                // Zero means no latest rate was given. Fall back to the newest lot's landed cost.
                val rate = if (latestRatePaise != 0L) latestRatePaise
                           else onHand.maxByOrNull { it.dateEpochDay }?.landedPerUnitPaise ?: 0L
                Money.roundDiv(totalQty * rate, Money.QTY_SCALE)
            }
        }
    }

    /** Average cost per unit (paise/unit) of the remaining stock. */
    fun averageCost(lots: List<LotView>): Long {
        val onHand = lots.filter { it.remainingQtyMilli > 0 }
        val totalQty = onHand.sumOf { it.remainingQtyMilli }
        if (totalQty == 0L) return 0L
        val totalCost = onHand.sumOf { Money.roundDiv(it.remainingQtyMilli * it.landedPerUnitPaise, Money.QTY_SCALE) }
        return Money.perUnitCost(totalCost, totalQty)
    }

    /** Age in days from lot date to today. */
    fun ageDays(lotDateEpochDay: Long, todayEpochDay: Long): Long =
        (todayEpochDay - lotDateEpochDay).coerceAtLeast(0L)

    /**
     * Landed cost allocation: distribute [landedTotalPaise] across lines by goods value; the rounding
     * difference goes to the line with the largest goods value.
     */
    fun allocateLanded(lineGoodsPaise: List<Long>, landedTotalPaise: Long): List<Long> {
        val goodsTotal = lineGoodsPaise.sum()
        // Avoids dividing by zero. Every line gets 0 and the landed total is left undistributed.
        if (goodsTotal == 0L) return lineGoodsPaise.map { 0L }
        val result = lineGoodsPaise.map { Money.roundDiv(it * landedTotalPaise, goodsTotal) }.toMutableList()
        val allocated = result.sum()
        val diff = landedTotalPaise - allocated
        if (diff != 0L && result.isNotEmpty()) {
            // Rounding remainder goes to the largest goods line, first index on ties. Example:
            // goods [1,1,1], landed 100 gives 33 each (99), so index 0 gets 34.
            val biggest = lineGoodsPaise.indices.maxByOrNull { lineGoodsPaise[it] } ?: 0
            result[biggest] += diff
        }
        return result
    }

    /** Interest charge: outstanding * rate * days / 365, with the rate scaled by 1,000,000. */
    fun interestPaise(outstandingPaise: Long, rateScaled: Long, days: Long): Long {
        if (outstandingPaise <= 0 || rateScaled <= 0 || days <= 0) return 0L
        // Example: 100000 paise at 18% (180000 scaled) for 365 days gives 18000.
        return Money.roundDiv(outstandingPaise * rateScaled * days, 365L * 1_000_000L)
    }
}
