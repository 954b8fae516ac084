package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.StockEngine
import kotlinx.coroutines.flow.first

class FeatureRepository(
    private val db: AppDatabase,
    private val lots: StockLotDao,
) {
    // ---- Lot maintenance / backfill ---------------------------------
    /**
     * Rebuild the stock lots when the lot table is empty. Runs at most once:
     * recreate one lot per live purchase (landed cost plus its expenses spread
     * per unit), then replay every live sale in order, FIFO-consuming the open
     * lots of its item. Completion is recorded in the "lots_backfilled" setting.
     */
    suspend fun backfillLotsIfNeeded() {
        if (setting("lots_backfilled", "0") == "1") return
        // A non-empty lot table means lots are already kept up to date, so it is only marked done
        // and never rebuilt over.
        if (lots.listAll().isNotEmpty()) {
            setSetting("lots_backfilled", "1")
            return
        }
        for (p in db.purchases().observeAll().first().filter { !it.cancelled }) {
            val expTotal = db.expenses().listForPurchase(p.id).sumOf { it.amountPaise }
            // Expenses are added before the per-unit split so each unit carries its share.
            val gross = p.landedBeforeExpensesPaise + expTotal
            lots.insert(
                StockLotEntity(
                    itemId = p.itemId,
                    purchaseId = p.id,
                    billId = p.billId,
                    lotCode = p.lotCode.ifBlank { "L-${p.id}" },
                    dateEpochDay = p.dateEpochDay,
                    originalQtyMilli = p.qtyMilli,
                    remainingQtyMilli = p.qtyMilli,
                    landedPerUnitPaise = Money.perUnitCost(gross, p.qtyMilli),
                    grade = p.grade,
                    godownId = p.godownId,
                    vehicleNo = p.vehicleNo,
                    farmerId = p.farmerId,
                    adatMode = p.adatMode,
                    legacyLotId = "L-${p.id}",
                )
            )
        }
        val sales = db.sales().observeAll().first().filter { !it.cancelled }
            .sortedWith(compareBy(SaleEntity::dateEpochDay, SaleEntity::id))
        for (s in sales) {
            // Open lots are re-read for each sale so earlier sales' reductions are seen.
            val pool = lots.listOpenForItem(s.itemId).map {
                StockEngine.LotView(
                    id = it.id,
                    remainingQtyMilli = it.remainingQtyMilli,
                    landedPerUnitPaise = it.landedPerUnitPaise,
                    dateEpochDay = it.dateEpochDay,
                )
            }
            // The second result is discarded; only the returned allocations reduce lots.
            val (allocs, _) = StockEngine.allocateFifo(pool, s.qtyMilli)
            for (a in allocs) {
                val lot = lots.get(a.lotId) ?: continue
                lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli - a.qtyMilli))
            }
        }
        // The flag is written last, so it is set only after every purchase and sale has been
        // replayed.
        setSetting("lots_backfilled", "1")
    }
}
