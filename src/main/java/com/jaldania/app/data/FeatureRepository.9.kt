package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.FarmerAdvanceDao
import com.jaldania.app.data.db.InterestDao
import com.jaldania.app.data.db.PattiDao
import com.jaldania.app.data.db.ReturnDao
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.db.StockMovementDao
import com.jaldania.app.data.model.InterestAccrualEntity
import com.jaldania.app.data.model.PattiSlipEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.data.model.ReturnEntity
import com.jaldania.app.data.model.StockMovementEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.PaymentDirection
import com.jaldania.app.domain.StockEngine

class FeatureRepository(
    private val db: AppDatabase,
    private val lots: StockLotDao,
    private val movements: StockMovementDao,
    private val audit: AuditLogDao,
    private val returnsDao: ReturnDao,
    private val advances: FarmerAdvanceDao,
    private val patti: PattiDao,
    private val interest: InterestDao,
) {

    // ---- Returns ----
    suspend fun recordReturn(entity: ReturnEntity): Long {
        // Inserted first so its id can serve as the movement refId and the audit key.
        val id = returnsDao.insert(entity)
        // Restocked customer return → add the quantity back to the lot.
        if (entity.restock && entity.kind == "CUSTOMER") {
            // Returns with no lotId, or whose lot is not found, change no stock, but the return
            // row, any payment and the audit entry are still written.
            val lot = entity.lotId?.let { lots.get(it) }
            if (lot != null) {
                lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli + entity.qtyMilli))
                movements.insert(StockMovementEntity(itemId = entity.itemId, lotId = lot.id, dateEpochDay = entity.dateEpochDay,
                    type = "RETURN_IN", qtyMilli = entity.qtyMilli, valueTotalPaise = entity.amountPaise,
                    reference = "Customer return", refTable = "RETURN", refId = id, godownId = lot.godownId))
            }
        } else if (entity.kind == "SUPPLIER") {
            // Goods going back → reduce lot.
            val lot = entity.lotId?.let { lots.get(it) }
            if (lot != null) {
                // Remaining quantity never drops below zero; the movement still records the full
                // returned quantity.
                lots.update(lot.copy(remainingQtyMilli = (lot.remainingQtyMilli - entity.qtyMilli).coerceAtLeast(0)))
                movements.insert(StockMovementEntity(itemId = entity.itemId, lotId = lot.id, dateEpochDay = entity.dateEpochDay,
                    type = "RETURN_OUT", qtyMilli = entity.qtyMilli, valueTotalPaise = entity.amountPaise,
                    reference = "Return to supplier", refTable = "RETURN", refId = id, godownId = lot.godownId))
            }
        }
        // Money side: a customer return is posted as paid, a supplier return as received.
        if (entity.partyId != 0L) {
            // Any kind other than "CUSTOMER" is posted as RECEIVED; partyId 0 means no party, so
            // no payment is posted.
            val direction = if (entity.kind == "CUSTOMER") PaymentDirection.PAID else PaymentDirection.RECEIVED
            db.payments().insert(PaymentEntity(partyId = entity.partyId, dateEpochDay = entity.dateEpochDay,
                amountPaise = entity.amountPaise, direction = direction.name, mode = "OTHER",
                reference = "Return ${entity.billNo}", systemEntry = true))
        }
        audit("CREATE", "RETURN", id, entity.kind)
        return id
    }

    // ---- Patti (farmer settlement) ----
    /**
     * Create a settlement slip. Deductions are itemized and, if requested, open
     * advances are adjusted (their `adjustedPaise` is raised) until gross - deductions is
     * covered.
     */
    suspend fun createPatti(farmerId: Long, day: Long, saleBillId: Long?, grossPaise: Long,
                            deductionLines: List<Pair<String, Long>>, adjustAdvances: Boolean): Long {
        val totalDeductions = deductionLines.sumOf { it.second }
        var advanced = 0L
        if (adjustAdvances) {
            // Fully adjusted advances are skipped, and the rest are used in the order listForParty
            // returns them.
            val open = advances.listForParty(farmerId).filter { it.amountPaise - it.adjustedPaise > 0 }
            // Clamped so that when deductions exceed gross, no advance is touched.
            var toCover = (grossPaise - totalDeductions).coerceAtLeast(0)
            // Example: gross 10000, deductions 1500, open advances 5000 and 6000 gives toCover
            // 8500, which uses 5000 then 3500, so advanced is 8500 and net payable is 0.
            for (a in open) {
                if (toCover <= 0) break
                val avail = a.amountPaise - a.adjustedPaise
                val use = minOf(toCover, avail)
                advances.update(a.copy(adjustedPaise = a.adjustedPaise + use))
                advanced += use
                toCover -= use
            }
        }
        // Negative when deductions exceed gross, since advances then stay at 0.
        val netPayable = grossPaise - totalDeductions - advanced
        val number = nextNumber("PATTI", day)
        // One "label|amount" pair per line, in input order.
        val breakdown = deductionLines.joinToString("\n") { "${it.first}|${it.second}" }
        val id = patti.insert(PattiSlipEntity(number = number, dateEpochDay = day, farmerId = farmerId,
            saleBillId = saleBillId, grossPaise = grossPaise, totalDeductionsPaise = totalDeductions,
            advanceAdjusted = advanced, netPayablePaise = netPayable, deductionBreakdown = breakdown))
        audit("CREATE", "PATTI", id, number)
        return id
    }

    // ---- Interest ----
    /** Accrue interest on the outstanding amount; nothing is recorded when it comes to zero or less. */
    suspend fun accrueInterest(partyId: Long, day: Long, rateScaled: Long, outstandingPaise: Long, days: Long): Long {
        val interestPaise = StockEngine.interestPaise(outstandingPaise, rateScaled, days)
        // Returns 0 instead of an id, and no accrual, payment or audit entry is written.
        if (interestPaise <= 0) return 0L
        val id = interest.insert(InterestAccrualEntity(partyId = partyId, dateEpochDay = day,
            ratePercentScaled = rateScaled, interestAmountPaise = interestPaise))
        // Accruing interest posts a system receivable entry.
        db.payments().insert(PaymentEntity(partyId = partyId, dateEpochDay = day, amountPaise = interestPaise,
            direction = "RECEIVED", mode = "OTHER",
            reference = "Interest ${Money.rateScaledToPercentString(rateScaled)}% for $days days", systemEntry = true))
        audit("CREATE", "INTEREST", id, Money.paiseToRupees(interestPaise))
        return id
    }
}
