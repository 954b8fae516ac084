package com.jaldania.app.data

import com.jaldania.app.AppTestBase
import com.jaldania.app.data.model.BankAccountEntity
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.ExpenseEntity
import com.jaldania.app.data.model.GodownEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.data.model.ReturnEntity
import com.jaldania.app.domain.ChequeStatus
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.MoneyRounding.NONE
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BooksTest : AppTestBase() {
    private fun cheque(party: Long) = ChequeEntity(chequeNo = "111", partyId = party,
        partyName = "Buyer", amountPaise = 50_000, chequeDateEpochDay = day, type = "RECEIVED", status = "PENDING", statusDateEpochDay = day)
    private fun pay(party: Long, amount: Long, dir: String, mode: String = "CASH", advance: Boolean = false) =
        PaymentEntity(partyId = party, dateEpochDay = day, amountPaise = amount, direction = dir, mode = mode, isAdvance = advance)
    private suspend fun cashLines() = f.cashBank.listForAccount(f.cashAccountId()).map { it.debitPaise to it.creditPaise }

    @Test fun chequeClearedThenBouncedPostsPaymentReversalChargeAndCashBook() = io {
        val p = party("Buyer")
        val id = r.cheques.insert(cheque(p))
        f.setChequeStatus(r.cheques.get(id)!!, ChequeStatus.CLEARED, day, 0, null)
        f.setChequeStatus(r.cheques.get(id)!!, ChequeStatus.BOUNCED, day + 1, 25_000, null)
        val pays = r.payments.listForParty(p).sortedBy { it.id }
        assertEquals(listOf("RECEIVED" to 50_000L, "PAID" to 50_000L, "PAID" to 25_000L), pays.map { it.direction to it.amountPaise })
        assertTrue(pays[1].isReversal)
        val ch = r.cheques.get(id)!!
        assertEquals(Triple("BOUNCED", 25_000L, pays[0].id), Triple(ch.status, ch.bounceChargePaise, ch.ledgerPaymentId))
        assertEquals(listOf(50_000L to 0L, 0L to 50_000L), cashLines())
    }

    @Test fun chequeClearedIntoItsOwnBankAccount() = io {
        val bank = f.bankAccounts.insert(BankAccountEntity(name = "Bank"))
        val p = party("Buyer")
        f.setChequeStatus(r.cheques.get(r.cheques.insert(cheque(p).copy(bankAccountId = bank)))!!, ChequeStatus.CLEARED, day, 0, null)
        assertEquals(listOf(bank), r.payments.listForParty(p).map { it.bankAccountId })
        assertEquals(listOf(50_000L to 0L), f.cashBank.listForAccount(bank).map { it.debitPaise to it.creditPaise })
        assertEquals(emptyList<Pair<Long, Long>>(), cashLines())
    }

    @Test fun postedPaymentReachesCashBookAndAdvanceIsRecorded() = io {
        val farmer = party("Farmer")
        f.savePostedPayment(pay(farmer, 10_000, "PAID", advance = true))
        f.savePostedPayment(pay(farmer, 7_000, "RECEIVED", mode = "CHEQUE"))
        assertEquals(listOf(0L to 10_000L), cashLines())
        assertEquals(listOf(10_000L), f.advances.listForParty(farmer).map { it.amountPaise })
    }

    @Test fun customerReturnRestocksLotAndCreditsTheBuyer() = io {
        val onion = item("Onion"); val s = party("Supplier"); val c = party("Buyer")
        buy(s, listOf(BillLineDraft(onion, 10_000, 1_000)))
        sell(c, listOf(BillLineDraft(onion, 6_000, 2_000)))
        val lot = f.lots.listForItem(onion).single()
        f.recordReturn(ReturnEntity(dateEpochDay = day, kind = "CUSTOMER", partyId = c, itemId = onion, lotId = lot.id, qtyMilli = 2_000, amountPaise = 4_000))
        assertEquals(6_000L, f.lots.get(lot.id)!!.remainingQtyMilli)
        assertTrue(f.movements.listForLot(lot.id).any { it.kind == "RETURN_IN" && it.qtyMilli == 2_000L })
        assertEquals(listOf("RECEIVED" to 4_000L), r.payments.listForParty(c).map { it.direction to it.amountPaise })
    }

    @Test fun pattiAdjustsOpenAdvances() = io {
        val farmer = party("Farmer")
        listOf(5_000L, 6_000L).forEach { f.savePostedPayment(pay(farmer, it, "PAID", advance = true)) }
        val slip = f.patti.get(f.createPatti(farmer, day, null, 10_000, listOf("Commission" to 1_500L), true))!!
        assertEquals("PATTI-2025-0001", slip.slipNo)
        assertEquals(listOf(8_500L, 0L), listOf(slip.advancesAdjustedPaise, slip.netPayablePaise))
        assertEquals("Commission|1500", slip.details)
        assertEquals(8_500L, f.advances.listForParty(farmer).sumOf { it.adjustedPaise })
    }

    @Test fun interestAccrualPostsReceivable() = io {
        val p = party("Debtor")
        val id = f.accrueInterest(p, day, 180_000, 100_000, 365)
        assertEquals(18_000L, f.interest.listForParty(p).single { it.id == id }.amountPaise)
        assertEquals(listOf("PAID" to 18_000L), r.payments.listForParty(p).map { it.direction to it.amountPaise })
        assertEquals(0L, f.accrueInterest(p, day + 1, 180_000, 0, 30))
    }

    @Test fun wastageAndTransferMoveLotStock() = io {
        val onion = item("Onion"); val s = party("Supplier")
        val main = f.godowns.listActive().first().id
        val cold = f.godowns.insert(GodownEntity(name = "Cold store"))
        buy(s, listOf(BillLineDraft(onion, 10_000, 1_000)), godownId = main)
        val lot = f.lots.listForItem(onion).single()
        f.recordWastage(lot.id, 2_000, day, "rotten")
        f.transferStock(lot.id, cold, 3_000, day, "move")
        assertEquals(listOf(main to 5_000L, cold to 3_000L), f.lots.listForItem(onion).map { it.godownId to it.remainingQtyMilli })
        assertEquals(2_000L, f.movements.listForLot(lot.id).single { it.kind == "WASTAGE" }.amountPaise)
        assertEquals(1, f.transfers.observeAll().first().size)
    }

    @Test fun cashTallyComparesCountWithBookBalance() = io {
        val cash = f.cashAccountId()
        f.postCashBank(cash, day - 1, 1_000, 0, "earlier", "TEST", null)
        f.postCashBank(cash, day, 500, 200, "today", "TEST", null)
        val id = f.recordCashTally(day, 1_200, null)
        assertEquals(id, f.recordCashTally(day, 1_200, "recount"))
        val t = f.cashTally.getForDay(day)!!
        assertEquals(listOf(1_000L, 500L, 200L, 1_300L, -100L),
            listOf(t.openingPaise, t.receiptsPaise, t.paymentsPaise, t.closingBookPaise, t.variancePaise))
    }

    @Test fun searchFindsItemsPartiesAndBills() = io {
        val onion = item("Onion"); val s = party("Onion Traders")
        val id = buy(s, listOf(BillLineDraft(onion, 1_000, 1_000)))
        assertEquals(listOf("ITEM", "PARTY"), f.searchAll("onion").map { it.type })
        assertEquals("purchase_bill/$id", f.searchAll("PUR-2025").single().route)
        assertTrue(f.searchAll("  ").isEmpty())
    }

    @Test fun partyLedgerBalanceNetsOpeningSalesAndReceipts() = io {
        val rice = item("Rice"); val s = party("Supplier")
        val c = r.parties.insert(PartyEntity(name = "Buyer", openingBalancePaise = 1_000))
        r.savePurchase(null, day, s, rice, 10_000, 1_000, emptyList(), NONE, null)
        r.saveSale(null, day, c, rice, 4_000, 2_000, emptyList(), NONE, null, false)
        f.savePostedPayment(pay(c, 3_000, "RECEIVED"))
        val ledger = r.partyLedger(c)
        assertEquals(3, ledger.entries.size)
        assertEquals(6_000L, ledger.balancePaise)
    }

    @Test fun dashboardShowsTodaysFigures() = io {
        val rice = r.items.insert(ItemEntity(name = "Rice", lowStockQtyMilli = 10_000))
        val s = party("Supplier"); val c = party("Buyer")
        r.savePurchase(null, day, s, rice, 10_000, 1_000, emptyList(), NONE, null)
        r.saveSale(null, day, c, rice, 4_000, 2_000, emptyList(), NONE, null, false)
        r.expenses.insert(ExpenseEntity(dateEpochDay = day, categoryId = r.expenses.listCategories().first().id, amountPaise = 500, paymentMode = "CASH"))
        r.cheques.insert(cheque(c))
        assertEquals(MandiRepository.Dashboard(1, 10_000, 1, 8_000, 3_500, 500, 1, 50_000, 0, 1), r.dashboard(day))
    }

    @Test fun gstOutwardAndInwardLinesFeedGstr1And3b() = io {
        app.gst.saveProfile(GstEngine.GstProfile(enabled = true, gstin = "24AAAAA0000A1Z5", legalName = "Firm", stateCode = "24", registrationType = "REGULAR"))
        val rice = r.items.insert(ItemEntity(name = "Rice", hsnCode = "1006", gstRateScaled = 50_000, gstExempt = false))
        val b = r.parties.insert(PartyEntity(name = "Buyer", gstin = "24BBBBB1111B1Z5", stateCode = "24"))
        val s = r.parties.insert(PartyEntity(name = "Supplier", gstin = "24CCCCC2222C1Z5", stateCode = "24"))
        buy(s, listOf(BillLineDraft(rice, 10_000, 10_000)))
        sell(b, listOf(BillLineDraft(rice, 4_000, 20_000)))
        // Parties and the item archived since still report as they were.
        r.parties.archive(b); r.parties.archive(s); r.items.archive(rice)
        val profile = app.gst.profile()
        val out = app.gst.outwardLines(day, day); val inward = app.gst.inwardLines(day, day)
        assertEquals(listOf(80_000L), GstEngine.buildGstr1(profile, "042025", day, day, out + inward).b2b.map { it.taxableValuePaise })
        val g3b = GstEngine.buildGstr3b(profile, "042025", day, day, out, inward)
        assertEquals(listOf(2_000L, 2_000L), listOf(g3b.outCgst, g3b.outSgst))
        assertEquals(2_500L, g3b.itcEligible.cgstPaise)
    }
}
