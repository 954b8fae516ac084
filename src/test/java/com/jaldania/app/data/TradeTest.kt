/*
 * Checks purchase and sale bills against the stored books. A purchase makes one lot per line,
 * splits landed cost across lines by goods value, and numbers bills per year. Sales draw from the
 * oldest lots and refuse overselling unless that is allowed. Cancelling reverses stock and writes
 * recycle and audit rows. The single-line save path costs sales at average cost, and the lot
 * backfill runs only once.
 */
package com.jaldania.app.data

import com.jaldania.app.AppTestBase
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.MoneyRounding.NONE
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TradeTest : AppTestBase() {
    /**
     * A fixed 1,000 paise added to cost but kept off the party bill, so it raises landed cost and
     * leaves the billed total alone.
     */
    private val freight = ChargeInput("Freight", ChargeBasis.FIXED, ChargeDirection.ADD, 1_000, includeInPartyBill = false)

    @Test fun purchaseBillMakesLotsSplitsLandedCostAndNumbersPerYear() = io {
        val onion = item("Onion"); val potato = item("Potato"); val s = party("Supplier")
        val id = buy(s, listOf(BillLineDraft(onion, 10_000, 2_000), BillLineDraft(potato, 30_000, 1_000)), listOf(freight))
        val bill = f.purchaseBills.get(id)!!
        assertEquals("PUR-2025-0001", bill.billNo)
        // Goods are 10 units at 2,000 plus 30 units at 1,000, which is 50,000 billed. Freight is
        // cost-only, so landed is 51,000. Per unit that is 20,400 / 10 = 2,040 for onion and
        // 30,600 / 30 = 1,020 for potato.
        assertEquals(50_000L to 51_000L, bill.billedTotalPaise to bill.landedBeforeExpensesPaise)
        // 51,000 landed split by goods value 20,000 : 30,000
        assertEquals(listOf(2_040L, 1_020L), f.lots.listAll().sortedBy { it.id }.map { it.landedPerUnitPaise })
        // One IN movement for each bill line.
        assertEquals(2, f.movements.observeAll().first().count { it.kind == "IN" })
        assertEquals(1, f.billCharges.listFor("PURCHASE", id).size)
        // A second purchase dated in the same year takes the next number in that year's series.
        assertEquals("PUR-2025-0002", f.purchaseBills.get(buy(s, listOf(BillLineDraft(onion, 1_000, 100))))!!.billNo)
    }

    @Test fun saleBillTakesOldestLotsFirstAndRefusesOversellUnlessAllowed() = io {
        val onion = item("Onion"); val s = party("Supplier"); val c = party("Buyer")
        // The older lot at 1,000 a unit. It is dated a day earlier, so FIFO takes it first.
        buy(s, listOf(BillLineDraft(onion, 10_000, 1_000)), on = day - 1)
        buy(s, listOf(BillLineDraft(onion, 10_000, 2_000)))
        val id = sell(c, listOf(BillLineDraft(onion, 15_000, 3_000)))
        // Fifteen units empty the older lot of 10 and take 5 from the newer one, leaving 0 and
        // 5,000 milli.
        assertEquals(listOf(0L, 5_000L), f.lots.listForItem(onion).map { it.remainingQtyMilli })
        // COGS is 10 × 1,000 + 5 × 2,000 = 20,000.
        assertEquals(20_000L, f.saleBills.get(id)!!.cogsPaise)
        // Only 5 units remain, so 6 is refused with the message OVERSELL.
        assertEquals("OVERSELL", runCatching { sell(c, listOf(BillLineDraft(onion, 6_000, 3_000))) }.exceptionOrNull()?.message)
        // Each line of 3 fits within the 5 left, but together they need 6. The stock check
        // therefore has to count the whole bill, not each line on its own.
        assertEquals("OVERSELL", runCatching { sell(c, List(2) { BillLineDraft(onion, 3_000, 3_000) }) }.exceptionOrNull()?.message)
        // Refused sales leave no bill behind; only the first sale is stored.
        assertEquals(1, f.saleBills.observeAll().first().size)
        // With allowOversell the same sale is saved and flagged oversold.
        assertTrue(f.saleBills.get(sell(c, listOf(BillLineDraft(onion, 6_000, 3_000)), allowOversell = true))!!.oversold)
    }

    @Test fun cancellingBillsReversesStockWithBinAndAuditEntries() = io {
        val onion = item("Onion"); val s = party("Supplier"); val c = party("Buyer")
        val pid = buy(s, listOf(BillLineDraft(onion, 10_000, 1_000)))
        val sid = sell(c, listOf(BillLineDraft(onion, 4_000, 2_000)))
        assertTrue(runCatching { f.cancelPurchaseBill(pid, "x") }.isFailure) // lot already sold from
        f.cancelSaleBill(sid, "wrong buyer")
        // Cancelling the sale puts its 4 units back, so the lot is full again at 10.
        assertEquals(10_000L, f.lots.listForItem(onion).single().remainingQtyMilli)
        assertTrue(f.movements.listForItem(onion).any { it.kind == "RETURN_IN" && it.qtyMilli == 4_000L })
        // The lot is now untouched, so the purchase cancel goes through. The lot stays but drops
        // to zero.
        f.cancelPurchaseBill(pid, "duplicate")
        assertEquals(0L, f.lots.listForItem(onion).single().remainingQtyMilli)
        assertTrue(f.saleBills.get(sid)!!.cancelled && f.purchaseBills.get(pid)!!.cancelled)
        // Each cancelled bill leaves a recycle row tagged with its entity type.
        assertEquals(setOf("SALE", "PURCHASE"), f.recycle.observeAll().first().map { it.entityType }.toSet())
        // Only the two cancels that succeeded are audited; the refused purchase cancel adds none.
        assertEquals(2, f.audit.observeAll().first().count { it.action == "CANCEL" })
    }

    @Test fun singleLineTradeUsesAverageCostForCogsAndProfit() = io {
        val rice = item("Rice"); val s = party("Supplier"); val c = party("Buyer")
        // Freight of 500 on 10 units at 1,000 gives (10,000 + 500) / 10 = 1,050 average cost.
        val pid = r.savePurchase(null, day, s, rice, 10_000, 1_000, listOf(freight.copy(rateScaled = 500)), NONE, null)
        assertEquals(1_050L, r.stockFor(r.items.get(rice)!!).avgCostPaise)
        val sid = r.saveSale(null, day, c, rice, 4_000, 2_000, listOf(freight.copy(rateScaled = 200)), NONE, null, false)
        val sale = r.sales.get(sid)!!
        // Four units at the 1,050 average cost.
        assertEquals(4_200L, sale.cogsPaise)
        assertEquals(3_600L, r.saleProfit(sale).profitPaise) // 8,000 - 4,200 - 200 cost-only charge
        // Six units are left after the sale, so 7 is refused.
        assertEquals("OVERSELL", runCatching { r.saveSale(null, day, c, rice, 7_000, 2_000, emptyList(), NONE, null, false) }.exceptionOrNull()?.message)
        r.deleteSale(sid)
        // Deleting a sale also removes its charge rows.
        assertTrue(r.sales.listCharges(sid).isEmpty())
        r.deletePurchase(pid)
        // Once both bills are deleted, no stock remains.
        assertEquals(0L, r.stockFor(r.items.get(rice)!!).qtyMilli)
    }

    @Test fun backfillRebuildsLotsOnceFromPurchasesAndSales() = io {
        val rice = item("Rice"); val s = party("Supplier"); val c = party("Buyer")
        r.savePurchase(null, day - 1, s, rice, 10_000, 1_000, emptyList(), NONE, null)
        r.savePurchase(null, day, s, rice, 10_000, 2_000, emptyList(), NONE, null)
        r.saveSale(null, day, c, rice, 12_000, 3_000, emptyList(), NONE, null, false)
        f.backfillLotsIfNeeded()
        // Backfill replays the saves in FIFO order. The sale of 12 empties the day-earlier lot of
        // 10 and takes 2 from the later one, leaving 8 at 2,000.
        assertEquals(listOf(0L to 1_000L, 8_000L to 2_000L), f.lots.listForItem(rice).map { it.remainingQtyMilli to it.landedPerUnitPaise })
        f.lots.listAll().forEach { f.lots.delete(it.id) }
        // A second run after the lots were cleared rebuilds nothing. The backfill is kept to once,
        // rather than firing whenever lots are empty.
        f.backfillLotsIfNeeded()
        assertTrue(f.lots.listAll().isEmpty())
    }
}
