package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.BillChargeDao
import com.jaldania.app.data.db.SaleBillDao
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.db.StockMovementDao
import com.jaldania.app.data.model.BillChargeEntity
import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.data.model.StockMovementEntity
import com.jaldania.app.domain.ChargeCalculator
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.GoodsLine
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.domain.StockEngine

class FeatureRepository(
    private val db: AppDatabase,
    private val saleBills: SaleBillDao,
    private val billCharges: BillChargeDao,
    private val lots: StockLotDao,
    private val movements: StockMovementDao,
    private val audit: AuditLogDao
) {

    /**
     * Create a Sale Bill (multi-line). Allocates oldest open lots per line, creates one SaleEntity
     * per line (shared billNo) plus bill charges on the header.
     * @param rounding  rounding mode applied to the bill total.
     */
    suspend fun saveNewSaleBill(
        dateEpochDay: Long,
        customerId: Long,
        lines: List<BillLineDraft>,
        charges: List<ChargeInput>,
        rounding: MoneyRounding,
        notes: String?,
        allowOversell: Boolean,
        adatMode: Boolean,
        farmerId: Long?,
        godownId: Long?,
        preferredLotId: Long?
    ): Long {
        // An empty bill fails with IllegalArgumentException before any lookup.
        require(lines.isNotEmpty()) { "Add at least one item" }
        val goods = lines.map { GoodsLine(it.qtyMilli, it.ratePaise, it.itemId) }
        // The bill total and charges come from all lines together, not line by line.
        val billed = ChargeCalculator.calculateBill(goods, charges, rounding, 0L)

        // Pre-allocate all lines (validates stock before any write)
        data class Prepared(val draft: BillLineDraft, val allocs: List<StockEngine.Allocation>, val oversold: Boolean)
        val prepared = lines.map { draft ->
            val open = lots.listOpenForItem(draft.itemId).map {
                StockEngine.LotView(it.id, it.remainingQtyMilli, it.landedPerUnitPaise, it.dateEpochDay)
            }.let { list ->
                if (preferredLotId != null && list.any { it.id == preferredLotId }) {
                    // sortedBy is stable, so the preferred lot moves to the front and the other
                    // lots keep the order listOpenForItem returned. A preferred id that is not
                    // among this item's open lots is ignored.
                    list.sortedBy { if (it.id == preferredLotId) 0 else 1 }
                } else list
            }
            val (allocs, oversold) = StockEngine.allocateFifo(open, draft.qtyMilli)
            // Thrown while preparing, before the bill number is taken or any row is written, so a
            // refused oversell leaves nothing behind.
            if (oversold && !allowOversell) throw IllegalStateException("OVERSELL")
            Prepared(draft, allocs, oversold)
        }
        // Header cost is the sum of every allocation on every line, matching the sum of the
        // per-line costTotalPaise values.
        val totalCostPaise = prepared.sumOf { p -> p.allocs.sumOf { it.costPaise } }

        val billNo = nextNumber("SAL", dateEpochDay)
        val billId = saleBills.insert(
            SaleBillEntity(
                billNo = billNo, dateEpochDay = dateEpochDay, customerId = customerId,
                goodsTotalPaise = billed.goodsTotalPaise, billedTotalPaise = billed.billedTotalPaise,
                costTotalPaise = totalCostPaise, costChargesPaise = billed.costChargesPaise,
                roundingMode = rounding.name, roundingAdjPaise = billed.roundingAdjPaise,
                notes = notes, oversold = prepared.any { it.oversold },
                adatMode = adatMode, farmerId = farmerId, godownId = godownId
            )
        )

        // Persist bill-level charges (party bill + cost treatment flags)
        billCharges.insertAll(billed.lines.map {
            BillChargeEntity(
                ownerType = "SALE", ownerId = billId, chargeTypeId = it.chargeTypeId, name = it.name,
                basis = it.basis.name, direction = it.direction.name, rateScaled = it.rateScaled,
                applyGst = it.applyGst, gstRateScaled = it.gstRateScaled,
                baseAmountPaise = it.baseAmountPaise, gstAmountPaise = it.gstAmountPaise,
                signedTotalPaise = it.signedTotalPaise,
                includeInPartyBill = it.includeInPartyBill, includeInCost = it.includeInCost,
                isCustom = it.isCustom
            )
        })

        // Only index 0 carries the bill-level totals, so summing billedTotalPaise,
        // costChargesPaise or roundingAdjPaise across a bill's lines counts each once.
        prepared.forEachIndexed { index, p ->
            val lineCost = p.allocs.sumOf { it.costPaise }
            // The line records only the first allocated lot; null when nothing was allocated.
            val primaryLot = p.allocs.firstOrNull()?.lotId
            val sale = SaleEntity(
                dateEpochDay = dateEpochDay, customerId = customerId, itemId = p.draft.itemId,
                qtyMilli = p.draft.qtyMilli, ratePaise = p.draft.ratePaise,
                goodsTotalPaise = Money.goodsTotalPaise(p.draft.qtyMilli, p.draft.ratePaise),
                // Bill-level totals are carried on the first line only.
                billedTotalPaise = if (index == 0) billed.billedTotalPaise else 0L,
                costPerUnitPaise = if (p.draft.qtyMilli == 0L) 0L else Money.perUnitCost(lineCost, p.draft.qtyMilli),
                costTotalPaise = lineCost,
                costChargesPaise = if (index == 0) billed.costChargesPaise else 0L,
                roundingMode = rounding.name,
                roundingAdjPaise = if (index == 0) billed.roundingAdjPaise else 0L,
                notes = p.draft.notes, oversold = p.oversold,
                salesBillId = billId, salesBillNo = billNo,
                lotId = primaryLot, itemGrade = p.draft.grade,
                grossWeightMilli = p.draft.grossWeightMilli, tareWeightMilli = p.draft.tareWeightMilli,
                netWeightMilli = p.draft.netWeightMilli, godownId = godownId,
                adatMode = adatMode, farmerId = farmerId
            )
            // The new sale id becomes each OUT movement's sourceId, tying every lot deduction to
            // its line.
            val saleId = db.sales().insert(sale)
            p.allocs.forEach { a ->
                val lot = lots.get(a.lotId) ?: return@forEach
                // Remaining quantity is floored at zero, so a lot never goes negative even if it
                // changed after allocation.
                lots.update(lot.copy(remainingQtyMilli = (lot.remainingQtyMilli - a.qtyMilli).coerceAtLeast(0)))
                movements.insert(StockMovementEntity(
                    itemId = p.draft.itemId, lotId = a.lotId, dateEpochDay = dateEpochDay,
                    direction = "OUT", qtyMilli = a.qtyMilli, costPerUnitPaise = a.costPaise,
                    note = "Sale $billNo", sourceType = "SALE", sourceId = saleId, godownId = lot.godownId
                ))
            }
        }
        audit("CREATE", "SALE", billId, "Bill $billNo ${Money.paiseToRupees(billed.billedTotalPaise)}")
        return billId
    }
}
