package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.BillChargeDao
import com.jaldania.app.data.db.PurchaseBillDao
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.db.StockMovementDao
import com.jaldania.app.data.model.BillChargeEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.data.model.StockMovementEntity
import com.jaldania.app.domain.ChargeCalculator
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.GoodsLine
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.domain.StockEngine

/**
 * Writes purchase bills through the injected DAOs, except purchase line rows, which go through
 * db.purchases().
 */
class FeatureRepository(
    private val db: AppDatabase,
    private val purchaseBills: PurchaseBillDao,
    private val billCharges: BillChargeDao,
    private val lots: StockLotDao,
    private val movements: StockMovementDao,
    private val audit: AuditLogDao,
) {

    /** Saves a new purchase bill with its lines, charges, lots, stock movements and a create audit entry. */
    suspend fun saveNewPurchaseBill(
        dateEpochDay: Long,
        supplierId: Long,
        lines: List<BillLineDraft>,
        charges: List<ChargeInput>,
        rounding: MoneyRounding,
        notes: String?,
        vehicleNo: String,
        driverName: String,
        transporterId: Long?,
        godownId: Long?,
        adatMode: Boolean,
        farmerId: Long?
    ): Long {
        // Rejecting an empty bill here, before nextNumber, means no bill number is used up on an
        // empty bill.
        require(lines.isNotEmpty()) { "Add at least one item" }
        val goodsLines = lines.map { GoodsLine(it.qtyMilli, it.ratePaise, it.itemId) }
        val charged = ChargeCalculator.calculateBill(goodsLines, charges, rounding, 0L)
        val no = nextNumber("PUR", dateEpochDay)
        // The header goes in first because its generated id is the billId on every charge,
        // purchase line, lot and movement below.
        val billId = purchaseBills.insert(
            PurchaseBillEntity(
                billNo = no, dateEpochDay = dateEpochDay, supplierId = supplierId,
                goodsTotalPaise = charged.goodsTotalPaise,
                billedTotalPaise = charged.billedTotalPaise,
                landedBeforeExpensesPaise = charged.landedBeforeExpensesPaise,
                roundingMode = rounding.name,
                roundingAdjPaise = charged.roundingAdjPaise,
                notes = notes,
                vehicleNo = vehicleNo,
                driverName = driverName,
                transporterId = transporterId, godownId = godownId,
                adatMode = adatMode, farmerId = farmerId
            )
        )
        // Charge rows are tagged with the "PURCHASE" scope, so the same billId can also appear
        // under another scope.
        billCharges.insertAll(charged.lines.map {
            BillChargeEntity(
                scope = "PURCHASE", billId = billId, chargeTypeId = it.chargeTypeId, name = it.name,
                basis = it.basis.name, direction = it.direction.name, rateScaled = it.rateScaled,
                applyGst = it.applyGst, gstRateScaled = it.gstRateScaled,
                baseAmountPaise = it.baseAmountPaise, gstAmountPaise = it.gstAmountPaise,
                signedTotalPaise = it.signedTotalPaise, includeInPartyBill = it.includeInPartyBill,
                includeInCost = it.includeInCost, isCustom = it.isCustom
            )
        })
        // Per-line rows + parallel stock (goods-share landed cost allocation)
        val goodsByLine = lines.map { Money.goodsTotalPaise(it.qtyMilli, it.ratePaise) }
        // landedShares lines up by index with lines and goodsByLine, and the loop below reads all
        // three by the same idx.
        val landedShares = StockEngine.allocateLanded(goodsByLine, charged.landedBeforeExpensesPaise)
        lines.forEachIndexed { idx, ln ->
            val purchaseId = db.purchases().insert(
                PurchaseEntity(
                    date = dateEpochDay, supplierId = supplierId,
                    itemId = ln.itemId, qtyMilli = ln.qtyMilli, ratePaise = ln.ratePaise,
                    totalPaise = goodsByLine[idx],
                    expensesPaise = if (idx == 0) charged.billedTotalPaise else 0L,
                    landedCostPaise = landedShares[idx],
                    roundingMode = rounding.name,
                    roundingAdjPaise = if (idx == 0) charged.roundingAdjPaise else 0L,
                    notes = ln.notes, billId = billId, billNo = no,
                    vehicleNo = vehicleNo, driverName = driverName,
                    transporterId = transporterId, grade = ln.grade,
                    grossWeightMilli = ln.grossWeightMilli, tareWeightMilli = ln.tareWeightMilli,
                    netWeightMilli = ln.netWeightMilli, godownId = godownId,
                    adatMode = adatMode, farmerId = farmerId
                )
            )
            // Lot unit cost comes from the line's landed share rather than ratePaise, so charges
            // counted into landed cost reach stock valuation.
            val perUnitCost = Money.perUnitCost(landedShares[idx], ln.qtyMilli)
            val lotId = lots.insert(
                StockLotEntity(
                    itemId = ln.itemId, purchaseLineId = purchaseId, billId = billId,
                    lotNo = "L-$no-${idx + 1}", dateEpochDay = dateEpochDay,
                    initialQtyMilli = ln.qtyMilli, remainingQtyMilli = ln.qtyMilli,
                    costPerUnitPaise = perUnitCost, grade = ln.grade,
                    barcode = "L-$no-${idx + 1}",
                    godownId = godownId, vehicleNo = vehicleNo, farmerId = farmerId,
                    adatMode = adatMode
                )
            )
            // The label is filled in after the lot insert because the lot needs purchaseId first.
            // The !! throws if the row just inserted cannot be read back.
            db.purchases().update(db.purchases().get(purchaseId)!!.copy(lotId = "L-$no-${idx + 1}"))
            movements.insert(
                StockMovementEntity(
                    itemId = ln.itemId, lotId = lotId, dateEpochDay = dateEpochDay,
                    type = "IN", qtyMilli = ln.qtyMilli,
                    valuePaise = landedShares[idx], note = "Purchase $no",
                    sourceType = "PURCHASE", sourceId = purchaseId,
                    godownId = godownId
                )
            )
        }
        // The audit text records the billed total, not the goods total.
        audit("CREATE", "PURCHASE", billId, "Bill $no ${Money.paiseToRupees(charged.billedTotalPaise)}")
        return billId
    }

}
