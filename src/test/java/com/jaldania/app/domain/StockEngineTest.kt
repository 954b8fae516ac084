/*
 * Checks the stock maths: FIFO allocation across lots, average cost, stock value by valuation
 * method, stock age and holding interest. In each LotView the fields are lot id, remaining milli,
 * landed paise per unit and date, as the Allocation results show: lot 1 gives 2 units × 5,000 =
 * 10,000.
 */
package com.jaldania.app.domain

import com.jaldania.app.domain.StockEngine.Allocation
import com.jaldania.app.domain.StockEngine.LotView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StockEngineTest {

    @Test fun fifoTakesOldestLotsFirstAndFlagsShortfall() {
        val lots = listOf(
            LotView(4, 5_000, 6_000, 20),
            LotView(2, 3_000, 4_000, 10),
            LotView(3, 0, 1_000, 1),
            LotView(5, 1_000, 3_000, 5),
            LotView(1, 2_000, 5_000, 10),
        )
        // Six units are taken from lot 5 (1 unit, dated 5), then lot 1 (2 units), then lot 2 (3
        // units). Lots 1 and 2 share date 10, so id breaks the tie. Lot 3, dated 1, holds nothing.
        val (alloc, short) = StockEngine.allocateFifo(lots, 6_000)
        // Oldest date first, same day by id; the empty lot is skipped.
        assertEquals(listOf(Allocation(5, 1_000, 3_000, 3_000), Allocation(1, 2_000, 10_000, 5_000),
            Allocation(2, 3_000, 12_000, 4_000)), alloc)
        assertFalse(short)
        // Only 1 + 2 + 3 + 5 = 11 units exist. Everything is allocated and the shortfall is
        // flagged.
        val (all, over) = StockEngine.allocateFifo(lots, 12_000)
        assertEquals(11_000L, all.sumOf { it.qtyMilli })
        assertTrue(over)
        // A zero quantity gives no allocations and no shortfall.
        assertEquals(emptyList<Allocation>() to false, StockEngine.allocateFifo(lots, 0))
    }

    @Test fun averageCostAndValueByMethod() {
        val lots = listOf(LotView(1, 2_000, 4_000, 1), LotView(2, 3_000, 5_000, 5), LotView(3, 0, 9_999, 9))
        // 2 x 40 + 3 x 50 = 230.00 over 5 units = 46.00 a unit.
        assertEquals(4_600L, StockEngine.averageCost(lots))
        // Lot-landed value is 2 × 4,000 + 3 × 5,000 = 23,000; the empty lot adds nothing.
        assertEquals(23_000L, StockEngine.stockValue(lots, ValuationMethod.LOT_LANDED))
        assertEquals(23_000L, StockEngine.stockValue(lots, ValuationMethod.AVERAGE_COST))
        // A latest rate of 6,000 on the 5 units held gives 30,000.
        assertEquals(30_000L, StockEngine.stockValue(lots, ValuationMethod.LATEST_PRICE, 6_000))
        // No latest rate: the newest lot still holding stock (5 units at 50.00).
        assertEquals(25_000L, StockEngine.stockValue(lots, ValuationMethod.LATEST_PRICE))
    }

    @Test fun ageAndInterest() {
        assertEquals(30L, StockEngine.ageDays(100, 130))
        // A start after the end gives age 0, not a negative number.
        assertEquals(0L, StockEngine.ageDays(130, 100))
        // 1000.00 at 18% a year: a full year 180.00; 30 days 14.7945 -> 14.79.
        assertEquals(18_000L, StockEngine.interestPaise(100_000, 180_000, 365))
        assertEquals(1_479L, StockEngine.interestPaise(100_000, 180_000, 30))
        // A negative value earns no interest.
        assertEquals(0L, StockEngine.interestPaise(-100_000, 180_000, 30))
    }
}
