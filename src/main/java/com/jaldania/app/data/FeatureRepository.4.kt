package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.PurchaseBillDao
import com.jaldania.app.data.db.RecycleBinDao
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.db.StockMovementDao
import com.jaldania.app.data.model.RecycleBinEntity
import com.jaldania.app.data.model.StockMovementEntity
import com.jaldania.app.util.Dates
import kotlinx.coroutines.flow.first

class FeatureRepository(
    private val db: AppDatabase,
    private val purchaseBills: PurchaseBillDao,
    private val lots: StockLotDao,
    private val movements: StockMovementDao,
    private val audit: AuditLogDao,
    private val recycle: RecycleBinDao
) {
    // --- Purchase cancellation with stock reversal ---
    suspend fun cancelPurchaseBill(billId: Long, reason: String) {
        val bill = purchaseBills.get(billId) ?: error("Bill not found")
        if (bill.cancelled) error("Already cancelled")

        val purchaseLines = db.purchases().observeAll().first()
            .filter { it.billId == billId }

        // Block if any lot already sold from or written off
        for (p in purchaseLines) {
            val lot = lots.listAll().firstOrNull { it.purchaseId == p.id }
            // Remaining below opening means some quantity has already left the lot.
            if (lot != null && lot.remainingQtyMilli < lot.openingQtyMilli) {
                error("Cannot cancel ${bill.billNo}: lot ${lot.lotCode} has already been sold or written off. Record a return first.")
            }
        }

        // Reverse inward movements: zero the lots, record an adjust movement and mark the line cancelled
        for (p in purchaseLines) {
            val lot = lots.listAll().firstOrNull { it.purchaseId == p.id }
            if (lot != null) {
                lots.update(lot.copy(remainingQtyMilli = 0))
                // lot is the pre-update copy, so this records its full remaining quantity as a
                // negative inward movement, e.g. 5000 milli remaining becomes quantityIn = -5000.
                movements.insert(StockMovementEntity(
                    itemId = p.itemId, lotId = lot.id,
                    movementDateEpochDay = Dates.todayEpochDay(),
                    type = "ADJUST", quantityIn = -lot.remainingQtyMilli,
                    reason = "Cancel ${bill.billNo}: $reason", referenceType = "PURCHASE_CANCEL",
                    referenceId = billId, godownId = lot.godownId
                ))
            }
            // The line is marked cancelled even when it has no lot.
            db.purchases().update(p.copy(cancelled = true))
        }

        purchaseBills.cancel(billId)
        recycle.insert(RecycleBinEntity(entityType = "PURCHASE", entityId = billId,
            summary = "Purchase ${bill.billNo}", payloadText = "cancelled:$reason",
            expiresAt = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000))
        audit("CANCEL", "PURCHASE", billId, reason)
    }

}
