package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.FarmerAdvanceDao
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.db.StockMovementDao
import com.jaldania.app.data.db.StockTransferDao
import com.jaldania.app.data.model.FarmerAdvanceEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.data.model.StockMovementEntity
import com.jaldania.app.data.model.StockTransferEntity
import com.jaldania.app.domain.Money

class FeatureRepository(
    private val db: AppDatabase,
    private val advances: FarmerAdvanceDao,
    private val lots: StockLotDao,
    private val movements: StockMovementDao,
    private val transfers: StockTransferDao,
    private val audit: AuditLogDao
) {
    suspend fun savePostedPayment(p: PaymentEntity): Long {
        val id = db.payments().insert(p)
        // Cheque payments and unposted payments get no cash/bank entry here; only posted payments
        // in other modes are written to an account.
        if (p.isPosted && p.mode != "CHEQUE") {
            // With no bank account on the payment, the entry goes to the cash account.
            val acct = p.bankAccountId ?: cashAccountId()
            // RECEIVED money debits the account; every other direction credits it, so exactly one
            // side carries the amount.
            val debit = if (p.direction == "RECEIVED") p.amountPaise else 0L
            val credit = if (p.direction != "RECEIVED") p.amountPaise else 0L
            postCashBank(acct, p.dateEpochDay, debit, credit, "Payment ${p.mode} ${p.remarks}", "PAYMENT", id)
        }
        // A zero partyId skips the advance record even when isAdvance is set.
        if (p.isAdvance && p.partyId != 0L) {
            advances.insert(
                FarmerAdvanceEntity(
                    farmerId = p.partyId,
                    dateEpochDay = p.dateEpochDay,
                    amountPaise = p.amountPaise,
                    paymentId = id,
                    narration = p.remarks
                )
            )
        }
        audit("CREATE", "PAYMENT", id, "${p.direction} ${Money.paiseToRupees(p.amountPaise)}")
        return id
    }

    suspend fun recordWastage(lotId: Long, qtyMilli: Long, date: Long, nar: String) {
        val lot = lots.get(lotId) ?: error("Lot not found")
        // Quantity must be positive and no more than the lot's remaining stock; otherwise this
        // throws before anything is written.
        require(qtyMilli in 1..lot.remainingQtyMilli) { "Invalid wastage qty" }
        // Quantity is in thousandths, so 2500 milli at 4000 paise per unit gives 2500 × 4000 /
        // 1000 = 10000 paise.
        val value = Money.roundDiv(qtyMilli * lot.landedPerUnitPaise, 1000)
        lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli - qtyMilli))
        val id = movements.insert(
            StockMovementEntity(
                itemId = lot.itemId,
                lotId = lotId,
                dateEpochDay = date,
                direction = "WASTAGE",
                qtyMilli = qtyMilli,
                valuePaise = value,
                reason = nar,
                refType = "WASTAGE",
                refId = null,
                godownId = lot.godownId
            )
        )
        audit("CREATE", "WASTAGE", id, "Lot ${lot.lotCode} ${Money.qtyToString(qtyMilli)}")
    }

    suspend fun transferStock(lotId: Long, toGodownId: Long, qtyMilli: Long, date: Long, nar: String) {
        val lot = lots.get(lotId) ?: error("Lot not found")
        // A lot without a godown cannot be transferred; this throws before any change.
        val fromGd = lot.godownId ?: error("Lot has no godown")
        require(qtyMilli in 1..lot.remainingQtyMilli) { "Invalid transfer qty" }
        // Moving the whole remainder relocates the lot; a partial move splits off a new lot at the target godown.
        if (qtyMilli == lot.remainingQtyMilli) {
            lots.update(lot.copy(godownId = toGodownId))
        } else {
            lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli - qtyMilli))
            lots.insert(
                lot.copy(
                    id = 0L,
                    qtyMilli = qtyMilli,
                    remainingQtyMilli = qtyMilli,
                    godownId = toGodownId,
                    lotCode = "${lot.lotCode}-T"
                )
            )
        }
        val tid = transfers.insert(
            StockTransferEntity(
                dateEpochDay = date,
                itemId = lot.itemId,
                lotId = lotId,
                fromGodownId = fromGd,
                toGodownId = toGodownId,
                qtyMilli = qtyMilli,
                reason = nar
            )
        )
        // Both movements share the transfer id as refId and the source lotId, even when a new lot
        // was split off.
        movements.insert(
            StockMovementEntity(
                itemId = lot.itemId,
                lotId = lotId,
                dateEpochDay = date,
                direction = "TRANSFER_OUT",
                qtyMilli = qtyMilli,
                reason = nar,
                refType = "TRANSFER",
                refId = tid,
                godownId = fromGd
            )
        )
        movements.insert(
            StockMovementEntity(
                itemId = lot.itemId,
                lotId = lotId,
                dateEpochDay = date,
                direction = "TRANSFER_IN",
                qtyMilli = qtyMilli,
                reason = nar,
                refType = "TRANSFER",
                refId = tid,
                godownId = toGodownId
            )
        )
        audit("CREATE", "TRANSFER", tid, nar)
    }

}
