/*
 * Checks the pure charge maths. It covers how each basis and direction becomes a signed charge
 * line with optional GST, how the party bill differs from landed cost, the bill rounding modes,
 * rate-rule resolution, and landed-cost allocation across lines. Rates are scaled so 10,000 is 1%,
 * which makes 20,000 2% and 180,000 18%; quantities are in thousandths of a unit.
 */
package com.jaldania.app.domain

import com.jaldania.app.domain.ChargeBasis.*
import com.jaldania.app.domain.ChargeDirection.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChargeCalculatorTest {

    @Test fun eachBasisDirectionAndGstOnACharge() {
        // 10 units at Rs 100 = 100000 paise of goods.
        val r = ChargeCalculator.calculate(
            qtyMilli = 10_000, ratePaise = 10_000,
            charges = listOf(
                ChargeInput("Commission", PERCENT_OF_GOODS, ADD, 20_000, applyGst = true, gstRateScaled = 180_000),
                ChargeInput("Hamali", PER_UNIT, DEDUCT, 500, applyGst = true, gstRateScaled = 50_000),
                ChargeInput("Cartage", FIXED, ADD, 1_000, includeInPartyBill = false),
                ChargeInput("Market fee", PERCENT_OF_SUBTOTAL, ADD, 10_000),
            ),
            rounding = MoneyRounding.NEAREST_RUPEE,
            linkedExpensePaise = 909,
        )
        // Ten units at 10,000 paise.
        assertEquals(100_000L, r.goodsTotalPaise)
        // 2% of goods = 2000 + 18% GST 360; 10 x 5.00 = 5000 + 5% GST 250, deducted; fixed 1000;
        // 1% of running 100000+2360-5250+1000 = 98110 -> 981.1 -> 981.
        assertEquals(listOf(2360L, -5250L, 1000L, 981L), r.lines.map { it.signedTotalPaise })
        // GST is carried on the charge line and counted into its signed total.
        assertEquals(360L, r.lines[0].gstAmountPaise)
        // Party bill leaves out the cost-only 1000: 100000 + 2360 - 5250 + 981 = 98091 -> 98100.
        assertEquals(98_091L, r.subtotalBeforeRoundingPaise)
        // The bill is rounded to the nearest rupee: 98,091 goes to 98,100, an adjustment of +9.
        assertEquals(9L, r.roundingAdjPaise)
        assertEquals(98_100L, r.billedTotalPaise)
        // Cost takes every line and no rounding: 100000 - 909 = 99091, + 909 linked = 100000.
        assertEquals(99_091L, r.landedBeforeExpensesPaise)
        // Landed total spread over 10 units gives 10,000 a unit.
        assertEquals(100_000L, r.landedTotalPaise)
        assertEquals(10_000L, r.landedPerUnitPaise)
    }

    @Test fun billFromLinesUsesTotalQtyAndBlendedRate() {
        // 2.5 x 40.00 = 10000; 1.5 x 33.33 = 4999.5 -> 5000; per-unit 1.00 on 4 units = 400.
        val r = ChargeCalculator.calculateBill(
            listOf(GoodsLine(2_500, 4_000), GoodsLine(1_500, 3_333)),
            listOf(ChargeInput("Hamali", PER_UNIT, ADD, 100)))
        assertEquals(15_000L, r.goodsTotalPaise)
        // Quantity is the sum of the lines, 2.5 + 1.5 = 4 units.
        assertEquals(4_000L, r.qtyMilli)
        // The blended rate is goods over quantity: 15,000 / 4 = 3,750.
        assertEquals(3_750L, r.ratePaise)
        // The per-unit charge uses the total quantity: 100 × 4 = 400.
        assertEquals(15_400L, r.billedTotalPaise)
        // 15,400 / 4 = 3,850.
        assertEquals(3_850L, r.landedPerUnitPaise)
    }

    @Test fun roundingModes() {
        fun adj(p: Long, m: MoneyRounding) = ChargeCalculator.roundingAdjustment(p, m)
        assertEquals(0L, adj(12_345, MoneyRounding.NONE))
        // Nearest rupee: 12,345 goes to 12,300. A half rupee rounds upward, so 12,350 goes to
        // 12,400 and -12,350 goes to -12,300, both +50.
        assertEquals(-45L, adj(12_345, MoneyRounding.NEAREST_RUPEE))
        assertEquals(50L, adj(12_350, MoneyRounding.NEAREST_RUPEE))
        assertEquals(50L, adj(-12_350, MoneyRounding.NEAREST_RUPEE))
        // The nearest 50 paise takes 12,345 to 12,350 and 12,320 to 12,300.
        assertEquals(5L, adj(12_345, MoneyRounding.NEAREST_50_PAISE))
        assertEquals(-20L, adj(12_320, MoneyRounding.NEAREST_50_PAISE))
        // ROUND_UP moves toward the higher rupee even for negatives: -12,345 goes to -12,300. An
        // exact rupee is left unchanged.
        assertEquals(55L, adj(12_345, MoneyRounding.ROUND_UP))
        assertEquals(45L, adj(-12_345, MoneyRounding.ROUND_UP))
        assertEquals(0L, adj(12_300, MoneyRounding.ROUND_UP))
        // ROUND_DOWN moves toward the lower rupee, so -12,345 goes to -12,400.
        assertEquals(-45L, adj(12_345, MoneyRounding.ROUND_DOWN))
        assertEquals(-55L, adj(-12_345, MoneyRounding.ROUND_DOWN))
    }

    @Test fun rateResolutionByItemPartyAndDate() {
        val rules = listOf(
            RateRule(1, null, null, 100, null, 0, null),
            RateRule(1, null, null, 150, null, 100, null),
            RateRule(1, 7, null, 200, 50_000, 0, null),
            RateRule(1, null, 9, 300, null, 0, null),
            RateRule(1, 7, 9, 400, null, 0, 50),
            RateRule(1, null, null, 999, null, 1_000, null),
        )
        fun res(day: Long, item: Long?, party: Long?) = ChargeCalculator.resolveRate(1, 180_000, day, item, party, rules)
        // The rule that names both item 7 and party 9 wins while it runs. It keeps the default GST
        // of 180,000 passed in.
        assertEquals(ResolvedRate(400, 180_000, true), res(40, 7, 9))
        // The item+party rule ended on day 50; party outranks item.
        assertEquals(300L, res(60, 7, 9).rateScaled)
        // The item rule carries its own GST of 50,000, which replaces the default.
        assertEquals(ResolvedRate(200, 50_000, true), res(60, 7, null))
        // Two general rules: the later start wins; the future one never applies.
        assertEquals(100L, res(50, 8, 1).rateScaled)
        assertEquals(150L, res(120, 8, 1).rateScaled)
        // With no rules, the rate passed in comes back and is not marked as an override.
        val none = ChargeCalculator.resolveRate(1, 180_000, 60, 7, 9, emptyList())
        assertEquals(1L, none.rateScaled)
        assertFalse(none.fromOverride)
    }

    @Test fun landedCostAllocationByGoodsValue() {
        // 1000 over goods 2:1:1 -> 500, 250, 250.
        assertEquals(listOf(500L, 250L, 250L), StockEngine.allocateLanded(listOf(200, 100, 100), 1_000))
        // 100 over 1:3:1 -> 20, 60, 20 exact; 101 -> 20.2, 60.6, 20.2 -> 20, 61, 20.
        assertEquals(listOf(20L, 61L, 20L), StockEngine.allocateLanded(listOf(1, 3, 1), 101))
        // 100 over three equal lines -> 33 each; the remainder goes to the first largest line.
        val equal = StockEngine.allocateLanded(listOf(5, 5, 5), 100)
        // The three values add back to exactly 100.
        assertEquals(listOf(34L, 33L, 33L), equal)
        // All-zero goods values give zeros everywhere, and the 100 is not handed out.
        assertTrue(StockEngine.allocateLanded(listOf(0, 0), 100).all { it == 0L })
    }
}
