package com.jaldania.app.data

import android.content.Context
import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.model.RecycleBinEntity
import com.jaldania.app.data.model.StockMovementEntity
import com.jaldania.app.util.Dates
import kotlinx.coroutines.flow.first

class FeatureRepository(context: Context) {
    private val db = AppDatabase.getInstance(context)

    private val saleBills = db.saleBills()
    private val lots = db.stockLots()
    private val movements = db.stockMovements()
    private val audit = db.auditLog()
    private val recycle = db.recycleBin()

    // ── Returns ─────────────────────────────────────────────────────

    // Cancels a sale bill: puts the sold stock back, marks its sales as cancelled
    // and keeps the bill in the recycle bin for 30 days.
    suspend fun cancelSaleBill(billId: Long, reason: String) {
        val bill = saleBills.get(billId) ?: error("Bill not found")
        // Stops a second cancel from adding the same stock back to the lots twice.
        if (bill.cancelled) error("Already cancelled")
        // Reverse stock
        val sales = db.sales().observeAll().first().filter { it.billId == billId }
        // Only SALE movements whose refId is one of this bill's sale ids are reversed.
        val saleMovements = movements.observeAll().first().filter { mv:
            StockMovementEntity -> mv.refKind == "SALE" && sales.any { it.id == mv.refId } }
        for (mv in saleMovements) {
            // When there is no lotId or the lot is gone, no lot is credited, but the RETURN_IN row
            // is still written.
            val lot = mv.lotId?.let { lots.get(it) }
            if (lot != null) lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli + mv.qtyMilli))
            // The return is dated today and points at the bill id, not the sale id.
            movements.insert(
                StockMovementEntity(
                    itemId = mv.itemId, lotId = mv.lotId, day = Dates.todayEpochDay(),
                    type = "RETURN_IN", qtyMilli = mv.qtyMilli, amountPaise = mv.amountPaise,
                    narration = "Cancel ${bill.billNo}: $reason",
                    refKind = "SALE_CANCEL", refId = billId,
                    godownId = mv.godownId,
                )
            )
        }
        sales.forEach { db.sales().update(it.copy(cancelled = true)) }
        saleBills.cancel(billId)
        // The expiry is 30 × 86,400,000 ms, which is 2,592,000,000 ms from now.
        recycle.insert(
            RecycleBinEntity(
                kind = "SALE", refId = billId, title = "Sale ${bill.billNo}", detail = "cancelled:$reason",
                expiresAt = System.currentTimeMillis() + 30L * 86_400_000L,
            )
        )
        audit("CANCEL", "SALE", billId, reason)
    }

}
