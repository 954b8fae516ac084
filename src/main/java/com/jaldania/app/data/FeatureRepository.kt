/*
 * Records trading operations against the database: multi-line purchase and sale bills and their
 * cancellation, cheque status changes, payments, wastage, godown transfers, returns, farmer
 * settlement slips, interest and cash tallies, plus search, lot rebuilding, demo seeding and
 * report rows. Stock lives in lots: each purchase line creates one, sales draw them down, and
 * cancellations, returns, wastage and transfers adjust remaining quantity, each writing a stock
 * movement row. Money goes to payment rows, which MandiRepository.partyLedger reads, and to
 * cash-bank entries through postCashBank, a debit for money in and a credit for money out. Bill
 * totals sit only on each bill's first line row. Bill and slip numbers come from nextNumber, and
 * most writes end with an audit entry.
 */
package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.db.AppUserDao
import com.jaldania.app.data.db.AttachmentDao
import com.jaldania.app.data.db.AuditLogDao
import com.jaldania.app.data.db.BankAccountDao
import com.jaldania.app.data.db.BardanDao
import com.jaldania.app.data.db.BillChargeDao
import com.jaldania.app.data.db.CashBankEntryDao
import com.jaldania.app.data.db.CashTallyDao
import com.jaldania.app.data.db.ColdStorageDao
import com.jaldania.app.data.db.FarmerAdvanceDao
import com.jaldania.app.data.db.GodownDao
import com.jaldania.app.data.db.InterestDao
import com.jaldania.app.data.db.LoanDao
import com.jaldania.app.data.db.MandiRateDao
import com.jaldania.app.data.db.NumberSeriesDao
import com.jaldania.app.data.db.PattiDao
import com.jaldania.app.data.db.PurchaseBillDao
import com.jaldania.app.data.db.RecycleBinDao
import com.jaldania.app.data.db.ReturnDao
import com.jaldania.app.data.db.SaleBillDao
import com.jaldania.app.data.db.SettingDao
import com.jaldania.app.data.db.StockLotDao
import com.jaldania.app.data.db.StockMovementDao
import com.jaldania.app.data.db.StockTransferDao
import com.jaldania.app.data.db.WageDao
import com.jaldania.app.data.db.YearCloseDao
import com.jaldania.app.data.model.AuditLogEntity
import com.jaldania.app.data.model.BankAccountEntity
import com.jaldania.app.data.model.BillChargeEntity
import com.jaldania.app.data.model.CashBankEntryEntity
import com.jaldania.app.data.model.CashTallyEntity
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.FarmerAdvanceEntity
import com.jaldania.app.data.model.InterestAccrualEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.MandiRateEntity
import com.jaldania.app.data.model.NumberSeriesEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PattiSlipEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.RecycleBinEntity
import com.jaldania.app.data.model.ReturnEntity
import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.data.model.SettingEntity
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.data.model.StockMovementEntity
import com.jaldania.app.data.model.StockTransferEntity
import com.jaldania.app.domain.BillNumbering
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeCalculator
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.ChequeStatus
import com.jaldania.app.domain.GoodsLine
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.domain.PaymentDirection
import com.jaldania.app.domain.StockEngine
import com.jaldania.app.domain.ValuationMethod
import com.jaldania.app.util.Dates
import kotlinx.coroutines.flow.first


/**
 * Lists the party's roles in a fixed order, so a customer who is also a farmer gives "Customer,
 * Farmer"; with no role flag set the joined string is empty and "Party" is returned instead.
 */
fun PartyEntity.typeLabels(): String {
    return listOfNotNull(
        "Customer".takeIf { isCustomer },
        "Supplier".takeIf { isSupplier },
        "Farmer".takeIf { isFarmer },
        "Agent".takeIf { isAgent },
        "Transporter".takeIf { isTransporter }
    ).joinToString(", ").ifBlank { "Party" }
}

/**
 * Feature-layer repository — exposes the DAOs of the feature modules
 * (purchase/sale, charges, stock & godowns, transfers, cash & bank,
 * attachments, audit, recycle bin and the rest) together with settings,
 * audit and bill-numbering helpers.
 */
class FeatureRepository(
    private val db: AppDatabase,
    private val core: MandiRepository,
) {
    // ---- DAOs ----
    val purchaseBills = db.purchaseBills()
    val saleBills = db.saleBills()
    val billCharges = db.billCharges()
    val lots = db.lots()
    val movements = db.movements()
    val godowns = db.godowns()
    val transfers = db.transfers()
    val bankAccounts = db.bankAccounts()
    val cashBank = db.cashBank()
    val attachments = db.attachments()
    val audit = db.audit()
    val recycle = db.recycle()
    val returnsDao = db.returns()
    val advances = db.advances()
    val patti = db.patti()
    val loans = db.loans()
    val wages = db.wages()
    val mandiRates = db.mandiRates()
    val bardan = db.bardan()
    val coldStorage = db.coldStorage()
    val users = db.users()
    /**
     * Holds the last issued number for each series key; nextNumber reads and advances it.
     */
    val numbers = db.numbers()
    val interest = db.interest()
    val cashTally = db.cashTally()
    val yearCloses = db.yearCloses()

    // ---- Settings ----
    suspend fun setting(key: String, default: String = ""): String =
        db.settings().get(key)?.value ?: default

    /**
     * Upserts, so writing an existing key replaces its value; setting() falls back to its default
     * only when the key has no row.
     */
    suspend fun setSetting(key: String, value: String) {
        db.settings().upsert(SettingEntity(key, value))
    }

    /** The operator recorded in audit entries; read from the "current_user"
     *  setting, defaults to the owner. */
    suspend fun currentActor(): String = setting("current_user", "Owner")

    // ---- Audit ----
    suspend fun audit(action: String, type: String, id: Long?, detail: String = "") {
        // The actor is read afresh on each call, so changing the "current_user" setting affects
        // the next entry; id may be null for entries not tied to one row, as in the demo seed.
        audit.insert(AuditLogEntity(actor = currentActor(), action = action, entityType = type,
            entityId = id, details = detail))
    }

    // ---- Bill numbering (per prefix+year series) ----
    suspend fun nextNumber(prefix: String, day: Long): String {
        // The key combines prefix and the year of day, so each prefix keeps its own count, which restarts
        // each calendar year.
        val key = BillNumbering.seriesKey(prefix, day)
        // A series with no stored row starts at 1; if the year's PUR series last issued 41, this
        // call returns a number built from 42.
        val next = (numbers.get(key)?.lastNumber ?: 0L) + 1
        // The counter is saved before the caller writes its bill, so a number is consumed as soon
        // as this returns, whatever happens to the bill afterwards.
        numbers.upsert(NumberSeriesEntity(key, next))
        return BillNumbering.format(prefix, day, next)
    }

    // ---- Settings-driven config ----
    suspend fun valuationMethod(): ValuationMethod = try {
        // Falls back to AVERAGE_COST when the setting is absent or names no constant, because
        // valueOf throws for an unknown name and the catch absorbs it.
        ValuationMethod.valueOf(setting("valuation_method", ValuationMethod.AVERAGE_COST.name))
    } catch (e: Throwable) { ValuationMethod.AVERAGE_COST }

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
        // Throws IllegalArgumentException with this message when no lines are given, before any
        // number is taken or row written.
        require(lines.isNotEmpty()) { "Add at least one item" }
        // Only item, quantity and rate reach the charge calculation; grade, weights and notes are
        // stored on the line rows but change no total.
        val goodsLines = lines.map { GoodsLine(it.qtyMilli, it.ratePaise, it.itemId) }
        val charged = ChargeCalculator.calculateBill(goodsLines, charges, rounding, 0L)
        // Taken only after the totals are computed, so a failure in the calculation consumes no
        // number.
        val no = nextNumber("PUR", dateEpochDay)
        // The header keeps the whole-bill totals and the rounding mode name; its generated id
        // links the charge rows, line rows, lots and the audit entry written below.
        val billId = purchaseBills.insert(
            PurchaseBillEntity(
                billNo = no, dateEpochDay = dateEpochDay, supplierId = supplierId,
                goodsTotalPaise = charged.goodsTotalPaise,
                billedTotalPaise = charged.billedTotalPaise,
                landedBeforeExpensesPaise = charged.landedBeforeExpensesPaise,
                roundingMode = rounding.name,
                roundingAdjPaise = charged.roundingAdjPaise,
                notes = notes.orEmpty(),
                vehicleNo = vehicleNo,
                driverName = driverName,
                transporterId = transporterId, godownId = godownId,
                adatMode = adatMode, farmerId = farmerId
            )
        )
        // Charge rows are tagged "PURCHASE" and keyed by the header id, since sale charges go into
        // the same table tagged "SALE".
        billCharges.insertAll(charged.lines.map {
            BillChargeEntity(
                kind = "PURCHASE", billId = billId, chargeTypeId = it.chargeTypeId, name = it.name,
                basis = it.basis.name, direction = it.direction.name, rateScaled = it.rateScaled,
                applyGst = it.applyGst, gstRateScaled = it.gstRateScaled,
                baseAmountPaise = it.baseAmountPaise, gstAmountPaise = it.gstAmountPaise,
                signedTotalPaise = it.signedTotalPaise, includeInPartyBill = it.includeInPartyBill,
                includeInCost = it.includeInCost, isCustom = it.isCustom
            )
        })
        // Per-line rows + parallel stock (goods-share landed cost allocation)
        val goodsByLine = lines.map { Money.goodsTotalPaise(it.qtyMilli, it.ratePaise) }
        val landedShares = StockEngine.allocateLanded(goodsByLine, charged.landedBeforeExpensesPaise)
        // The bill's billed total and rounding adjustment go on the first line only and are zero
        // on the rest; partyLedger relies on this to show one ledger row per bill by skipping bill
        // lines whose billed total is zero.
        lines.forEachIndexed { idx, ln ->
            val purchaseId = db.purchases().insert(
                PurchaseEntity(
                    dateEpochDay = dateEpochDay, supplierId = supplierId,
                    itemId = ln.itemId, qtyMilli = ln.qtyMilli, ratePaise = ln.ratePaise,
                    goodsTotalPaise = goodsByLine[idx],
                    billedTotalPaise = if (idx == 0) charged.billedTotalPaise else 0L,
                    landedBeforeExpensesPaise = landedShares[idx],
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
            // The lot's cost per unit comes from this line's landed share, not from its purchase
            // rate, so the lot is valued at landed cost.
            val perUnitCost = Money.perUnitCost(landedShares[idx], ln.qtyMilli)
            // Lot code and barcode are both "L-<bill number>-<n>" with n counting lines from 1, so
            // the second line of bill B gets "L-B-2".
            val lotId = lots.insert(
                StockLotEntity(
                    itemId = ln.itemId, purchaseId = purchaseId, billId = billId,
                    lotCode = "L-$no-${idx + 1}", dateEpochDay = dateEpochDay,
                    openingQtyMilli = ln.qtyMilli, remainingQtyMilli = ln.qtyMilli,
                    landedPerUnitPaise = perUnitCost, grade = ln.grade,
                    barcode = "L-$no-${idx + 1}",
                    godownId = godownId, vehicleNo = vehicleNo, farmerId = farmerId,
                    adatMode = adatMode
                )
            )
            // Copies the lot code onto the purchase line once the lot exists; backfillLotsIfNeeded
            // reuses this stored code when it rebuilds lots. The !! relies on the row inserted
            // just above.
            db.purchases().update(db.purchases().get(purchaseId)!!.copy(lotCode = "L-$no-${idx + 1}"))
            // The IN movement carries the landed share as its value and points at the purchase
            // line id, not at the bill id.
            movements.insert(
                StockMovementEntity(
                    itemId = ln.itemId, lotId = lotId, dateEpochDay = dateEpochDay,
                    kind = "IN", qtyMilli = ln.qtyMilli,
                    amountPaise = landedShares[idx], reason = "Purchase $no",
                    refKind = "PURCHASE", refId = purchaseId,
                    godownId = godownId
                )
            )
        }
        audit("CREATE", "PURCHASE", billId, "Bill $no ${Money.paiseToRupees(charged.billedTotalPaise)}")
        return billId
    }

    // --- Purchase cancellation with stock reversal ---
    suspend fun cancelPurchaseBill(billId: Long, reason: String) {
        // Throws IllegalStateException for an unknown or already cancelled bill, leaving
        // everything unchanged.
        val bill = purchaseBills.get(billId) ?: error("Bill not found")
        if (bill.cancelled) error("Already cancelled")

        // Takes the current snapshot of all purchase lines from the observable query and keeps
        // this bill's lines.
        val purchaseLines = db.purchases().observeAll().first()
            .filter { it.billId == billId }

        // Block if any lot already sold from or written off
        for (p in purchaseLines) {
            // This first pass only checks, and it runs before any write, so one consumed lot
            // blocks the whole cancel and nothing changes. A lot counts as consumed when its
            // remaining quantity is below its opening quantity, which also covers wastage and a
            // partial transfer out.
            val lot = lots.listAll().firstOrNull { it.purchaseId == p.id }
            if (lot != null && lot.remainingQtyMilli < lot.openingQtyMilli) {
                error("Cannot cancel ${bill.billNo}: lot ${lot.lotCode} has already been sold or written off. Record a return first.")
            }
        }

        // Reverse inward movements: zero the lots, record an adjust movement and mark the line cancelled
        for (p in purchaseLines) {
            val lot = lots.listAll().firstOrNull { it.purchaseId == p.id }
            if (lot != null) {
                // lot is still the copy read before this update, so the movement below records
                // minus the full remaining quantity; a lot holding 50,000 gives an ADJUST row of
                // −50,000.
                lots.update(lot.copy(remainingQtyMilli = 0))
                // The reversal is dated today rather than on the bill's date, and refers to the
                // bill id.
                movements.insert(StockMovementEntity(
                    itemId = p.itemId, lotId = lot.id,
                    dateEpochDay = Dates.todayEpochDay(),
                    kind = "ADJUST", qtyMilli = -lot.remainingQtyMilli,
                    reason = "Cancel ${bill.billNo}: $reason", refKind = "PURCHASE_CANCEL",
                    refId = billId, godownId = lot.godownId
                ))
            }
            // Every line of the bill is marked cancelled, with or without a lot.
            db.purchases().update(p.copy(cancelled = true))
        }

        purchaseBills.cancel(billId)
        // restoreUntil is a wall-clock time in milliseconds, 30 days (2,592,000,000 ms) after now;
        // the snapshot records only the reason.
        recycle.insert(RecycleBinEntity(entityType = "PURCHASE", entityId = billId,
            title = "Purchase ${bill.billNo}", snapshot = "cancelled:$reason",
            restoreUntil = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000))
        audit("CANCEL", "PURCHASE", billId, reason)
    }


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
        // Same empty-bill rule as the purchase path.
        require(lines.isNotEmpty()) { "Add at least one item" }
        val goods = lines.map { GoodsLine(it.qtyMilli, it.ratePaise, it.itemId) }
        // Totals come from the drafts alone; the cost side comes from lot allocation below.
        val billed = ChargeCalculator.calculateBill(goods, charges, rounding, 0L)

        // Pre-allocate all lines (validates stock before any write)
        data class Prepared(val draft: BillLineDraft, val allocs: List<StockEngine.Allocation>, val oversold: Boolean)
        // Nothing is written until every line is allocated, so lot rows still show their stored
        // quantities; this map holds what earlier lines of the same bill already took from each
        // lot. Two lines of one item, 30,000 each, with lot A holding 40,000: the first takes
        // 30,000 from A, the second sees A at 10,000, takes that and moves on to the next lot.
        val usedByLot = mutableMapOf<Long, Long>()
        val prepared = lines.map { draft ->
            val open = lots.listOpenForItem(draft.itemId).map {
                StockEngine.LotView(it.id, it.remainingQtyMilli - (usedByLot[it.id] ?: 0L), it.landedPerUnitPaise, it.dateEpochDay)
            }.filter { it.remainingQtyMilli > 0 }.let { list ->
                if (preferredLotId != null && list.any { it.id == preferredLotId }) {
                    // sortedWith is stable, so the preferred lot moves to the front and the other
                    // lots keep the order listOpenForItem returned. A preferred id that is not
                    // among this item's open lots is ignored.
                    list.sortedWith(PreferredLotComparator(preferredLotId))
                } else list
            }
            // Returns the allocations and whether the open quantity fell short of the line's
            // quantity.
            val (allocs, oversold) = StockEngine.allocateFifo(open, draft.qtyMilli)
            // Records this line's takings so later lines see the reduced quantities.
            allocs.forEach { usedByLot[it.lotId] = (usedByLot[it.lotId] ?: 0L) + it.qtyMilli }
            // Thrown while still preparing, so a refused oversell writes no rows and consumes no
            // bill number.
            if (oversold && !allowOversell) throw IllegalStateException("OVERSELL")
            Prepared(draft, allocs, oversold)
        }
        // Bill cost of goods is the sum of every allocation's cost across all lines.
        val totalCostPaise = prepared.sumOf { p -> p.allocs.sumOf { it.costPaise } }

        // Numbered only after every line has passed the stock check.
        val billNo = nextNumber("SAL", dateEpochDay)
        val billId = saleBills.insert(
            SaleBillEntity(
                billNo = billNo, dateEpochDay = dateEpochDay, customerId = customerId,
                goodsTotalPaise = billed.goodsTotalPaise, billedTotalPaise = billed.billedTotalPaise,
                cogsPaise = totalCostPaise, costChargesPaise = billed.costChargesPaise,
                roundingMode = rounding.name, roundingAdjPaise = billed.roundingAdjPaise,
                notes = notes.orEmpty(), oversold = prepared.any { it.oversold },
                adatMode = adatMode, farmerId = farmerId, godownId = godownId
            )
        )

        // Persist bill-level charges (party bill + cost treatment flags)
        billCharges.insertAll(billed.lines.map {
            BillChargeEntity(
                kind = "SALE", billId = billId, chargeTypeId = it.chargeTypeId, name = it.name,
                basis = it.basis.name, direction = it.direction.name, rateScaled = it.rateScaled,
                applyGst = it.applyGst, gstRateScaled = it.gstRateScaled,
                baseAmountPaise = it.baseAmountPaise, gstAmountPaise = it.gstAmountPaise,
                signedTotalPaise = it.signedTotalPaise,
                includeInPartyBill = it.includeInPartyBill, includeInCost = it.includeInCost,
                isCustom = it.isCustom
            )
        })

        prepared.forEachIndexed { index, p ->
            val lineCost = p.allocs.sumOf { it.costPaise }
            // The sale row keeps just the first allocated lot; when a line spans several lots the
            // rest appear only in the OUT movements, and the value is null when nothing was
            // allocated.
            val primaryLot = p.allocs.firstOrNull()?.lotId
            // avgCostPaiseSnapshot is the line's allocated cost per unit, set to 0 for a zero
            // quantity instead of calling perUnitCost.
            val sale = SaleEntity(
                dateEpochDay = dateEpochDay, customerId = customerId, itemId = p.draft.itemId,
                qtyMilli = p.draft.qtyMilli, ratePaise = p.draft.ratePaise,
                goodsTotalPaise = Money.goodsTotalPaise(p.draft.qtyMilli, p.draft.ratePaise),
                // Bill-level totals are carried on the first line only.
                billedTotalPaise = if (index == 0) billed.billedTotalPaise else 0L,
                avgCostPaiseSnapshot = if (p.draft.qtyMilli == 0L) 0L else Money.perUnitCost(lineCost, p.draft.qtyMilli),
                cogsPaise = lineCost,
                costChargesPaise = if (index == 0) billed.costChargesPaise else 0L,
                roundingMode = rounding.name,
                roundingAdjPaise = if (index == 0) billed.roundingAdjPaise else 0L,
                notes = p.draft.notes, oversold = p.oversold,
                billId = billId, billNo = billNo,
                lotId = primaryLot, grade = p.draft.grade,
                grossWeightMilli = p.draft.grossWeightMilli, tareWeightMilli = p.draft.tareWeightMilli,
                netWeightMilli = p.draft.netWeightMilli, godownId = godownId,
                adatMode = adatMode, farmerId = farmerId
            )
            val saleId = db.sales().insert(sale)
            p.allocs.forEach { a ->
                val lot = lots.get(a.lotId) ?: return@forEach
                // The lot is re-read so its stored quantity is current, then reduced by the
                // allocation and floored at zero; an allocation whose lot no longer exists is
                // skipped and gets no movement.
                lots.update(lot.copy(remainingQtyMilli = (lot.remainingQtyMilli - a.qtyMilli).coerceAtLeast(0)))
                // OUT movements point at the sale line id under refKind "SALE"; cancelSaleBill
                // finds them by exactly that pair to put the stock back.
                movements.insert(StockMovementEntity(
                    itemId = p.draft.itemId, lotId = a.lotId, dateEpochDay = dateEpochDay,
                    kind = "OUT", qtyMilli = a.qtyMilli, amountPaise = a.costPaise,
                    reason = "Sale $billNo", refKind = "SALE", refId = saleId, godownId = lot.godownId
                ))
            }
        }
        audit("CREATE", "SALE", billId, "Bill $billNo ${Money.paiseToRupees(billed.billedTotalPaise)}")
        return billId
    }

    // ── Returns ─────────────────────────────────────────────────────

    // Cancels a sale bill: puts the sold stock back, marks its sales as cancelled
    // and keeps the bill in the recycle bin for 30 days.
    suspend fun cancelSaleBill(billId: Long, reason: String) {
        // Throws IllegalStateException for an unknown or already cancelled bill, before any
        // change.
        val bill = saleBills.get(billId) ?: error("Bill not found")
        if (bill.cancelled) error("Already cancelled")
        // Reverse stock
        val sales = db.sales().observeAll().first().filter { it.billId == billId }
        // Scans the whole movement table for this bill's sale movements, matching refId against
        // the bill's sale line ids.
        val saleMovements = movements.observeAll().first().filter { mv:
            StockMovementEntity -> mv.refKind == "SALE" && sales.any { it.id == mv.refId } }
        for (mv in saleMovements) {
            val lot = mv.lotId?.let { lots.get(it) }
            // Each lot gets back exactly what its movement removed: a line that took 30,000 from
            // lot A and 10,000 from lot B restores both amounts.
            if (lot != null) lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli + mv.qtyMilli))
            // A RETURN_IN row, dated today and referring to the bill id, is written for each
            // reversed movement even when its lot no longer exists.
            movements.insert(
                StockMovementEntity(
                    itemId = mv.itemId, lotId = mv.lotId, dateEpochDay = Dates.todayEpochDay(),
                    kind = "RETURN_IN", qtyMilli = mv.qtyMilli, amountPaise = mv.amountPaise,
                    reason = "Cancel ${bill.billNo}: $reason",
                    refKind = "SALE_CANCEL", refId = billId,
                    godownId = mv.godownId,
                )
            )
        }
        // Every line is marked cancelled, so stockFor, partyLedger and the dashboard skip them.
        sales.forEach { db.sales().update(it.copy(cancelled = true)) }
        saleBills.cancel(billId)
        // 30 days written as 30 × 86,400,000 ms, the same window as cancelPurchaseBill.
        recycle.insert(
            RecycleBinEntity(
                entityType = "SALE", entityId = billId, title = "Sale ${bill.billNo}", snapshot = "cancelled:$reason",
                restoreUntil = System.currentTimeMillis() + 30L * 86_400_000L,
            )
        )
        audit("CANCEL", "SALE", billId, reason)
    }


    // ---------- Cheques ----------
    /** Moves a cheque along its lifecycle, posting/reversing payments & cash book as needed. */
    suspend fun setChequeStatus(
        cheque: ChequeEntity, newStatus: ChequeStatus,
        statusDay: Long, bounceChargePaise: Long, bankAccountId: Long?
    ) {
        // A stored status that names no ChequeStatus is treated as PENDING.
        val oldStatus = runCatching { ChequeStatus.valueOf(cheque.status) }.getOrDefault(ChequeStatus.PENDING)
        var ledgerId = cheque.ledgerPaymentId
        // A null bankAccountId argument keeps the account already on the cheque; this copy is the
        // base for every change saved at the end.
        val updated = cheque.copy(status = newStatus.name, statusDateEpochDay = statusDay,
            bankAccountId = bankAccountId ?: cheque.bankAccountId)

        // Cleared → post the actual payment into the ledger & cash book
        var pending = if (newStatus == ChequeStatus.DEPOSITED) updated.copy(depositDateEpochDay = statusDay) else updated
        // Posts only on the move into CLEARED, so saving CLEARED again creates no second payment
        // or cash-book entry.
        if (newStatus == ChequeStatus.CLEARED && oldStatus != ChequeStatus.CLEARED) {
            // A cheque of type "RECEIVED" becomes a RECEIVED payment; any other type becomes PAID.
            val dir = if (cheque.type == "RECEIVED") PaymentDirection.RECEIVED else PaymentDirection.PAID
            // A cheque with no party is posted with partyId 0.
            val pay = PaymentEntity(
                partyId = cheque.partyId ?: 0, dateEpochDay = statusDay, amountPaise = cheque.amountPaise,
                direction = dir.name, mode = "CHEQUE", chequeId = cheque.id,
                remarks = "Cheque ${cheque.chequeNo} cleared",
                bankAccountId = updated.bankAccountId
            )
            ledgerId = db.payments().insert(pay)
            // With no account on the cheque the entry goes to the cash account, which is created
            // if missing.
            val acct = updated.bankAccountId ?: cashAccountId()
            // Money in is a debit and money out a credit: a received cheque of 2,500,000 paise
            // gives debit 2,500,000 and credit 0.
            val debit = if (dir == PaymentDirection.RECEIVED) cheque.amountPaise else 0L
            val credit = if (dir == PaymentDirection.PAID) cheque.amountPaise else 0L
            postCashBank(acct, statusDay, debit, credit, "Cheque ${cheque.chequeNo} ${cheque.partyName}", "CHEQUE", cheque.id)
            // The new payment id is saved on the cheque.
            pending = pending.copy(ledgerPaymentId = ledgerId)
        }
        // Bounced → reversal entry
        if (newStatus == ChequeStatus.BOUNCED && oldStatus == ChequeStatus.CLEARED) {
            // The direction is the opposite of the cleared posting, so a received cheque is
            // reversed as PAID.
            val dir = if (cheque.type == "RECEIVED") PaymentDirection.PAID else PaymentDirection.RECEIVED
            val rev = PaymentEntity(
                partyId = cheque.partyId ?: 0, dateEpochDay = statusDay, amountPaise = cheque.amountPaise,
                direction = dir.name, mode = "CHEQUE", chequeId = cheque.id,
                remarks = "Cheque ${cheque.chequeNo} bounced — reversal",
                bankAccountId = bankAccountId, isReversal = true
            )
            db.payments().insert(rev)
            // The reversal posts to the account passed in, or to the cash account when none is
            // passed.
            val acct = bankAccountId ?: cashAccountId()
            val debit = if (dir == PaymentDirection.RECEIVED) cheque.amountPaise else 0L
            val credit = if (dir == PaymentDirection.PAID) cheque.amountPaise else 0L
            postCashBank(acct, statusDay, debit, credit, "Cheque ${cheque.chequeNo} bounced", "CHEQUE_BOUNCE", cheque.id)
            // Bounce with penalty → separate charge line, a debit to the party
            if (bounceChargePaise > 0 && cheque.partyId != null) {
                // The bounce charge is posted as PAID, which partyLedger shows as a debit to the
                // party; it needs a positive amount and a linked party.
                db.payments().insert(
                    PaymentEntity(
                        partyId = cheque.partyId, dateEpochDay = statusDay, amountPaise = bounceChargePaise,
                        direction = PaymentDirection.PAID.name, mode = "OTHER", chequeId = cheque.id,
                        remarks = "Bounce charge for cheque ${cheque.chequeNo}"
                    )
                )
                pending = pending.copy(bounceChargePaise = bounceChargePaise)
            }
        }
        // All accumulated changes (status, dates, account, payment id, bounce charge) are written
        // in this one update.
        db.cheques().update(pending)
        audit("STATUS", "CHEQUE", cheque.id, "${oldStatus.name} → ${newStatus.name}")
    }

    // ---------- Bank accounts / cash book ----------
    suspend fun cashAccountId(): Long {
        // Returns the id of the cash account found by the lookup, or creates one named "Cash in
        // hand" and returns the new id.
        val cash = bankAccounts.cashAccount()
        if (cash != null) return cash.id
        return bankAccounts.insert(BankAccountEntity(name = "Cash in hand", isCash = true))
    }

    /**
     * Callers pass money coming into the account as debit and money going out as credit;
     * recordCashTally takes debit minus credit as the balance.
     */
    suspend fun postCashBank(accountId: Long, day: Long, debit: Long, credit: Long,
                             particulars: String, refKind: String, refId: Long?) {
        cashBank.insert(
            CashBankEntryEntity(
                accountId = accountId, dateEpochDay = day, debitPaise = debit, creditPaise = credit,
                particulars = particulars, refKind = refKind, refId = refId
            )
        )
    }

    suspend fun savePostedPayment(p: PaymentEntity): Long {
        val id = db.payments().insert(p)
        // Cheque payments are left out here because setChequeStatus posts them to the cash book
        // when the cheque clears; unposted payments get no entry either.
        if (p.isPosted && p.mode != "CHEQUE") {
            val acct = p.bankAccountId ?: cashAccountId()
            // Any direction other than "RECEIVED" counts as money paid out and becomes a credit.
            val debit = if (p.direction == "RECEIVED") p.amountPaise else 0L
            val credit = if (p.direction != "RECEIVED") p.amountPaise else 0L
            postCashBank(acct, p.dateEpochDay, debit, credit, "Payment ${p.mode} ${p.remarks}", "PAYMENT", id)
        }
        // An advance with a party also records an advance row linked to the payment id, which
        // createPatti can later adjust; partyId 0 records none.
        if (p.isAdvance && p.partyId != 0L) {
            advances.insert(
                FarmerAdvanceEntity(
                    partyId = p.partyId,
                    dateEpochDay = p.dateEpochDay,
                    amountPaise = p.amountPaise,
                    paymentId = id,
                    notes = p.remarks
                )
            )
        }
        audit("CREATE", "PAYMENT", id, "${p.direction} ${Money.paiseToRupees(p.amountPaise)}")
        return id
    }

    suspend fun recordWastage(lotId: Long, qtyMilli: Long, date: Long, nar: String) {
        val lot = lots.get(lotId) ?: error("Lot not found")
        // The quantity must lie between 1 and what the lot still holds; zero, negative or excess
        // quantities throw IllegalArgumentException before any write.
        require(qtyMilli in 1..lot.remainingQtyMilli) { "Invalid wastage qty" }
        // Quantity times the lot's per-unit cost, divided back by QTY_SCALE and rounded: 5 units
        // (5 × QTY_SCALE) at 2,000 paise each give 10,000 paise.
        val value = Money.roundDiv(qtyMilli * lot.landedPerUnitPaise, Money.QTY_SCALE)
        lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli - qtyMilli))
        // The movement id doubles as the audit entity id, as wastage has no row of its own.
        val id = movements.insert(
            StockMovementEntity(
                itemId = lot.itemId,
                lotId = lotId,
                dateEpochDay = date,
                kind = "WASTAGE",
                qtyMilli = qtyMilli,
                amountPaise = value,
                reason = nar,
                refKind = "WASTAGE",
                refId = null,
                godownId = lot.godownId
            )
        )
        audit("CREATE", "WASTAGE", id, "Lot ${lot.lotCode} ${Money.qtyToString(qtyMilli)}")
    }

    suspend fun transferStock(lotId: Long, toGodownId: Long, qtyMilli: Long, date: Long, nar: String) {
        val lot = lots.get(lotId) ?: error("Lot not found")
        // A lot without a godown cannot be transferred, since the outgoing side needs a source
        // godown.
        val fromGd = lot.godownId ?: error("Lot has no godown")
        // Same 1..remaining rule as wastage.
        require(qtyMilli in 1..lot.remainingQtyMilli) { "Invalid transfer qty" }
        // Moving the whole remainder relocates the lot; a partial move splits off a new lot at the target godown.
        if (qtyMilli == lot.remainingQtyMilli) {
            // The lot keeps its id, code, opening quantity and date; only its godown changes.
            lots.update(lot.copy(godownId = toGodownId))
        } else {
            // A lot holding 50,000 and a transfer of 20,000 leave 30,000 in the old godown and a
            // new lot of 20,000 at the target.
            lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli - qtyMilli))
            // Copying with id 0 lets the database assign a new id; the new lot keeps the source's
            // item, purchase, date and per-unit cost, so its age and value match, and its code
            // gets a "-T" suffix.
            lots.insert(
                lot.copy(
                    id = 0L,
                    openingQtyMilli = qtyMilli,
                    remainingQtyMilli = qtyMilli,
                    godownId = toGodownId,
                    lotCode = "${lot.lotCode}-T"
                )
            )
        }
        // The transfer row names the source lot, even when a new lot was split off.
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
        // This pair of movements moves quantity from one godown to the other with no value
        // attached; both carry the source lot id and the transfer id.
        movements.insert(
            StockMovementEntity(
                itemId = lot.itemId,
                lotId = lotId,
                dateEpochDay = date,
                kind = "TRANSFER_OUT",
                qtyMilli = qtyMilli,
                reason = nar,
                refKind = "TRANSFER",
                refId = tid,
                godownId = fromGd
            )
        )
        movements.insert(
            StockMovementEntity(
                itemId = lot.itemId,
                lotId = lotId,
                dateEpochDay = date,
                kind = "TRANSFER_IN",
                qtyMilli = qtyMilli,
                reason = nar,
                refKind = "TRANSFER",
                refId = tid,
                godownId = toGodownId
            )
        )
        audit("CREATE", "TRANSFER", tid, nar)
    }


    // ---- Returns ----
    suspend fun recordReturn(entity: ReturnEntity): Long {
        // Inserted first so its id can serve as refId of the stock movement and as the audit
        // entity id.
        val id = returnsDao.insert(entity)
        // Restocked customer return → add the quantity back to the lot.
        if (entity.restock && entity.kind == "CUSTOMER") {
            // A missing lot id or unknown lot changes no stock, yet the return row and payment are
            // still written; a customer return without restock also leaves stock alone.
            val lot = entity.lotId?.let { lots.get(it) }
            if (lot != null) {
                lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli + entity.qtyMilli))
                movements.insert(StockMovementEntity(itemId = entity.itemId, lotId = lot.id, dateEpochDay = entity.dateEpochDay,
                    kind = "RETURN_IN", qtyMilli = entity.qtyMilli, amountPaise = entity.amountPaise,
                    reason = "Customer return", refKind = "RETURN", refId = id, godownId = lot.godownId))
            }
        } else if (entity.kind == "SUPPLIER") {
            // Goods going back → reduce lot.
            val lot = entity.lotId?.let { lots.get(it) }
            if (lot != null) {
                // Supplier returns reduce the lot, floored at zero so the quantity never goes
                // negative.
                lots.update(lot.copy(remainingQtyMilli = (lot.remainingQtyMilli - entity.qtyMilli).coerceAtLeast(0)))
                movements.insert(StockMovementEntity(itemId = entity.itemId, lotId = lot.id, dateEpochDay = entity.dateEpochDay,
                    kind = "RETURN_OUT", qtyMilli = entity.qtyMilli, amountPaise = entity.amountPaise,
                    reason = "Return to supplier", refKind = "RETURN", refId = id, godownId = lot.godownId))
            }
        }
        // Money side: a return is a credit note, so a customer return is posted as received (a
        // credit to the customer) and a supplier return as paid (a debit to the supplier).
        if (entity.partyId != 0L) {
            // Any kind other than "CUSTOMER" is posted as PAID; partyId 0 means no party, so
            // no payment is posted.
            val direction = if (entity.kind == "CUSTOMER") PaymentDirection.RECEIVED else PaymentDirection.PAID
            // Posted with mode "OTHER" and the bill number in the remarks; no cash-book entry is
            // made.
            db.payments().insert(PaymentEntity(partyId = entity.partyId, dateEpochDay = entity.dateEpochDay,
                amountPaise = entity.amountPaise, direction = direction.name, mode = "OTHER",
                remarks = "Return ${entity.billNo}"))
        }
        // The audit detail is the return kind.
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
        // Deduction lines are (label, paise) pairs; their sum is the total deduction.
        val totalDeductions = deductionLines.sumOf { it.second }
        var advanced = 0L
        if (adjustAdvances) {
            // Advances that still have an unadjusted balance, taken in the order listForParty
            // returns them.
            val open = advances.listForParty(farmerId).filter { it.amountPaise - it.adjustedPaise > 0 }
            // Only what is left after deductions can absorb advances, floored at 0, so deductions
            // larger than gross adjust no advance.
            var toCover = (grossPaise - totalDeductions).coerceAtLeast(0)
            for (a in open) {
                if (toCover <= 0) break
                val avail = a.amountPaise - a.adjustedPaise
                // Gross 100,000 and deductions 10,000 leave 90,000; open advances of 50,000 and
                // 60,000 are adjusted by 50,000 and 40,000, advanced becomes 90,000 and net
                // payable 0.
                val use = minOf(toCover, avail)
                advances.update(a.copy(adjustedPaise = a.adjustedPaise + use))
                advanced += use
                toCover -= use
            }
        }
        // Can be negative when deductions exceed gross.
        val netPayable = grossPaise - totalDeductions - advanced
        val number = nextNumber("PATTI", day)
        // Deductions are stored as newline-separated "label|paise" lines.
        val breakdown = deductionLines.joinToString("\n") { "${it.first}|${it.second}" }
        val id = patti.insert(PattiSlipEntity(slipNo = number, dateEpochDay = day, farmerId = farmerId,
            saleBillId = saleBillId, grossPaise = grossPaise, deductionsPaise = totalDeductions,
            advancesAdjustedPaise = advanced, netPayablePaise = netPayable, details = breakdown))
        audit("CREATE", "PATTI", id, number)
        return id
    }

    // ---- Interest ----
    /** Accrue interest on the outstanding amount; nothing is recorded when it comes to zero or less. */
    suspend fun accrueInterest(partyId: Long, day: Long, rateScaled: Long, outstandingPaise: Long, days: Long): Long {
        // The amount comes from StockEngine.interestPaise over the given number of days.
        val interestPaise = StockEngine.interestPaise(outstandingPaise, rateScaled, days)
        // Returns 0 instead of an id when nothing accrues, and writes no rows.
        if (interestPaise <= 0) return 0L
        val id = interest.insert(InterestAccrualEntity(partyId = partyId, dateEpochDay = day,
            rateScaled = rateScaled, amountPaise = interestPaise))
        // Accruing interest posts a system receivable entry.
        db.payments().insert(PaymentEntity(partyId = partyId, dateEpochDay = day, amountPaise = interestPaise,
            direction = PaymentDirection.PAID.name, mode = "OTHER",
            remarks = "Interest ${Money.rateScaledToPercentString(rateScaled)}% for $days days"))
        // The audit detail is the interest in rupees.
        audit("CREATE", "INTEREST", id, Money.paiseToRupees(interestPaise))
        return id
    }


    // ---------- Cash tally ----------
    suspend fun recordCashTally(day: Long, countedPaise: Long, notes: String?): Long {
        val accountId = cashAccountId()
        // The !! relies on cashAccountId having just found or created the account.
        val account = bankAccounts.get(accountId)!!
        // Net of every cash entry up to and including day, so the day's own receipts and payments
        // are already inside it.
        val through = cashBank.listForAccount(accountId).filter { it.dateEpochDay <= day }
            .sumOf { it.debitPaise - it.creditPaise }
        // This is therefore the book balance at the end of the day; it is stored as
        // closingBookPaise and the variance is taken against it.
        val opening = account.openingBalancePaise + through
        // The day's entries are listed for all accounts, then narrowed to the cash account.
        val entries = cashBank.listOnDay(day).filter { it.accountId == accountId }
        val received = entries.sumOf { it.debitPaise }
        val paid = entries.sumOf { it.creditPaise }
        // Taking the day's net back out gives the balance at the start of the day, stored as
        // openingPaise. Opening balance 10,000, earlier net +5,000, today received 3,000 and paid
        // 1,000: end of day 17,000, start of day 15,000, and counting 16,500 gives a variance of
        // −500.
        val system = opening - received + paid
        // One tally per day: an existing tally keeps its id and is overwritten.
        val existing = cashTally.getForDay(day)
        val record = CashTallyEntity(
            id = existing?.id ?: 0,
            dateEpochDay = day,
            openingPaise = system,
            receiptsPaise = received,
            paymentsPaise = paid,
            closingBookPaise = opening,
            countedPaise = countedPaise,
            variancePaise = countedPaise - opening,
            notes = notes.orEmpty()
        )
        // Returns the new id, or the existing tally's id after the update.
        return if (existing == null) cashTally.insert(record) else {
            cashTally.update(record); existing.id
        }
    }

    // ---------- Global search ----------
    suspend fun searchAll(query: String): List<SearchHit> {
        val q = query.trim()
        // A blank or whitespace-only query returns nothing instead of matching every row.
        if (q.isEmpty()) return emptyList()
        // Names, bill numbers, notes, captions and file names compare in lower case; phones are
        // matched with the trimmed query as typed, and cheques use case-insensitive contains.
        val needle = q.lowercase()
        val hits = mutableListOf<SearchHit>()

        db.items().listActive().filter { it.name.lowercase().contains(needle) }.forEach {
            // Each hit carries a type tag, id, title, subtitle and a route string built from the
            // row's id.
            hits += SearchHit("ITEM", it.id, it.name, it.unit, "item_edit?id=${it.id}")
        }
        db.parties().listActive().filter {
            it.name.lowercase().contains(needle) || it.phone.contains(q)
        }.forEach {
            hits += SearchHit("PARTY", it.id, it.name, it.phone, "party_ledger/${it.id}")
        }
        // Bills come from the current snapshot of each observable query, cancelled ones included.
        purchaseBills.observeAll().first()
            .filter { it.billNo.lowercase().contains(needle) || it.notes.lowercase().contains(needle) }
            .forEach {
                hits += SearchHit("PURCHASE", it.id, it.billNo,
                    Dates.formatDmy(it.dateEpochDay), "purchase_bill/${it.id}")
            }
        saleBills.observeAll().first()
            .filter { it.billNo.lowercase().contains(needle) || it.notes.lowercase().contains(needle) }
            .forEach {
                hits += SearchHit("SALE", it.id, it.billNo,
                    Dates.formatDmy(it.dateEpochDay), "sale_bill/${it.id}")
            }
        db.cheques().listAll().filter {
            it.chequeNo.contains(q, true) || it.partyName.contains(q, true)
        }.forEach {
            hits += SearchHit("CHEQUE", it.id, "Cheque ${it.chequeNo}", it.partyName,
                "cheque_edit?id=${it.id}")
        }
        attachments.listAll().filter {
            it.caption.lowercase().contains(needle) || it.fileName.lowercase().contains(needle)
        }.forEach {
            hits += SearchHit("FILE", it.id, it.fileName, "${it.entityType} #${it.entityId}", "documents")
        }
        // Hits are gathered in a fixed order (items, parties, purchases, sales, cheques, files)
        // and cut to the first 80, so a broad query that fills the quota with items shows no later
        // kinds.
        return hits.take(80)
    }

    // ---- Lot maintenance / backfill ---------------------------------
    /**
     * Rebuild the stock lots when the lot table is empty. Runs at most once:
     * recreate one lot per live purchase (landed cost plus its expenses spread
     * per unit), then replay every live sale in order, FIFO-consuming the open
     * lots of its item. Completion is recorded in the "lots_backfilled" setting.
     */
    suspend fun backfillLotsIfNeeded() {
        // Once the flag is "1" this returns at once.
        if (setting("lots_backfilled", "0") == "1") return
        // Any existing lot means lots are already kept, so the flag is set without rebuilding.
        if (lots.listAll().isNotEmpty()) {
            setSetting("lots_backfilled", "1")
            return
        }
        // Cancelled purchases get no lot.
        for (p in db.purchases().observeAll().first().filter { !it.cancelled }) {
            // Linked expenses are added to landed cost before dividing per unit, which lots
            // created by saveNewPurchaseBill do not add.
            val expTotal = db.expenses().listForPurchase(p.id).sumOf { it.amountPaise }
            val gross = p.landedBeforeExpensesPaise + expTotal
            lots.insert(
                StockLotEntity(
                    itemId = p.itemId,
                    purchaseId = p.id,
                    billId = p.billId,
                    lotCode = p.lotCode.ifBlank { "L-${p.id}" },
                    dateEpochDay = p.dateEpochDay,
                    openingQtyMilli = p.qtyMilli,
                    remainingQtyMilli = p.qtyMilli,
                    landedPerUnitPaise = Money.perUnitCost(gross, p.qtyMilli),
                    grade = p.grade,
                    godownId = p.godownId,
                    vehicleNo = p.vehicleNo,
                    farmerId = p.farmerId,
                    adatMode = p.adatMode,
                )
            )
        }
        // Sales are replayed oldest first, ties broken by id, so each sale consumes lots in date
        // order.
        val sales = db.sales().observeAll().first().filter { !it.cancelled }
            .sortedWith(compareBy(SoldByDateEpochDay, SoldById))
        for (s in sales) {
            // Each sale sees the lots as left by the sales replayed before it.
            val pool = lots.listOpenForItem(s.itemId).map {
                StockEngine.LotView(
                    id = it.id,
                    remainingQtyMilli = it.remainingQtyMilli,
                    landedPerUnitPaise = it.landedPerUnitPaise,
                    dateEpochDay = it.dateEpochDay,
                )
            }
            // A shortfall is ignored: the sale takes what is open and the rest is not recorded.
            val (allocs, _) = StockEngine.allocateFifo(pool, s.qtyMilli)
            for (a in allocs) {
                val lot = lots.get(a.lotId) ?: continue
                lots.update(lot.copy(remainingQtyMilli = lot.remainingQtyMilli - a.qtyMilli))
            }
        }
        // Set after the replay, so later calls return at the first check.
        setSetting("lots_backfilled", "1")
    }

    /**
     * Seed a small demo dataset (items + parties + purchase + sale bills + a PDC +
     * mandi rate history). Runs once; flags `demo_seeded`.
     */
    suspend fun seedDemoData() {
        // Runs once; the flag is set only at the end.
        if (setting("demo_seeded", "0") == "1") return
        // Rates are in paise, so 23,000 is ₹230 per unit.
        val onion = db.items().insert(ItemEntity(name = "Onion / Dungali", unit = "GUNN", defaultSaleRatePaise = 23_000))
        val potato = db.items().insert(ItemEntity(name = "Potato", unit = "GUNN"))
        val ramesh = db.parties().insert(PartyEntity(name = "Ramesh Traders", phone = "9876543210", isSupplier = false, isCustomer = true, creditLimitPaise = 20_000_000))
        val yard = db.parties().insert(PartyEntity(name = "Yard Adat", phone = "9123456780", isSupplier = true, isCustomer = false, isAgent = true))
        db.parties().insert(PartyEntity(name = "Kiran Patel", phone = "9000000001", isSupplier = true, isCustomer = false, isFarmer = true))
        val today = Dates.todayEpochDay()
        // Stock goes to the first active godown, or to none. The purchase must run before the
        // sale: the sale uses allowOversell false and draws 30,000 of the 50,000 onion quantity
        // from the lot the purchase creates.
        val godownId = godowns.listActive().firstOrNull()?.id
        // Purchase bill from Yard Adat.
        saveNewPurchaseBill(
            dateEpochDay = today - 2, supplierId = yard,
            lines = listOf(BillLineDraft(onion, 50_000, 20_000, "A"), BillLineDraft(potato, 20_000, 15_000, "B")),
            charges = listOf(
                ChargeInput("Yard Commission 1", ChargeBasis.PERCENT_OF_GOODS, ChargeDirection.ADD, 17_000, includeInCost = false, includeInPartyBill = true),
                ChargeInput("Hamali", ChargeBasis.PER_UNIT, ChargeDirection.ADD, 800, includeInCost = false, includeInPartyBill = true)
            ),
            rounding = MoneyRounding.NONE, notes = "Demo truck GJ-01-AB-1234", vehicleNo = "GJ-01-AB-1234",
            driverName = "Suresh", transporterId = null, godownId = godownId, adatMode = false, farmerId = null
        )
        // Sale bill to Ramesh Traders.
        saveNewSaleBill(
            dateEpochDay = today - 1, customerId = ramesh,
            lines = listOf(BillLineDraft(onion, 30_000, 23_000)),
            charges = emptyList(), rounding = MoneyRounding.NONE, notes = "Demo sale", allowOversell = false,
            adatMode = false, farmerId = null, godownId = godownId, preferredLotId = null
        )
        // A received PDC.
        db.cheques().insert(ChequeEntity(chequeNo = "001234", bank = "SBI", partyId = ramesh, partyName = "Ramesh Traders", amountPaise = 2_500_000, chequeDateEpochDay = today + 3, type = "RECEIVED", status = "PENDING", statusDateEpochDay = today - 1, remarks = "PDC demo"))
        // A little mandi rate history.
        mandiRates.insert(MandiRateEntity(itemId = onion, dateEpochDay = today - 2, ratePaise = 20_000))
        // Rates are inserted straight into the table; the cheque above likewise goes in as
        // PENDING, so no payment or cash-book entry exists for it until setChequeStatus clears it.
        mandiRates.insert(MandiRateEntity(itemId = onion, dateEpochDay = today - 1, ratePaise = 21_500))

        // Sets demo_mode alongside the run-once flag.
        setSetting("demo_mode", "1")
        setSetting("demo_seeded", "1")
        audit("SEED", "DEMO", null, "Sample books loaded")
    }

    /** Move an entity to the recycle bin instead of hard-deleting it; the entry expires after 30 days. */
    suspend fun softDeleteToBin(type: String, id: Long, title: String, snapshot: String) {
        // Writes only the bin entry and a DELETE audit row; the restore window is 30 days from now
        // in milliseconds.
        recycle.insert(RecycleBinEntity(entityType = type, entityId = id, title = title, snapshot = snapshot, restoreUntil = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000))
        audit("DELETE", type, id, title)
    }

    /** Stock lots with item name, godown name, age and remaining value. */
    suspend fun lotRows(): List<LotRow> {
        // Items and godowns are looked up among active rows only, so a lot of an inactive item
        // shows "Item" and one with no or an inactive godown shows "—".
        val itemMap = db.items().listActive().associateBy { it.id }
        val godownMap = godowns.listActive().associateBy { it.id }
        val today = Dates.todayEpochDay()
        // Value is remaining quantity at the lot's per-unit cost, divided back by QTY_SCALE; age
        // runs from the lot date to today.
        return lots.listAll().map { lot ->
            LotRow(
                lot = lot,
                itemName = itemMap[lot.itemId]?.name ?: "Item",
                godownName = lot.godownId?.let { godownMap[it]?.name } ?: "—",
                ageDays = StockEngine.ageDays(lot.dateEpochDay, today),
                valuePaise = Money.roundDiv(lot.remainingQtyMilli * lot.landedPerUnitPaise, Money.QTY_SCALE)
            )
        }
    }

    // Net bardan quantity: "OUT" entries subtract, every other kind adds.
    suspend fun bardanOnHand(): Long {
        // IN 100, OUT 30 and an entry of any other kind with 5 give 75.
        var on = 0L
        for (e in bardan.listAll()) {
            on += when (e.kind) {
                "IN" -> e.qtyMilli
                "OUT" -> -e.qtyMilli
                else -> e.qtyMilli
            }
        }
        return on
    }

    /**
     * A search result: type tag, row id, display text and the route string built in searchAll.
     */
    data class SearchHit(val type: String, val id: Long, val title: String, val subtitle: String, val route: String)

    /**
     * One lot with the names, age in days and remaining value that lotRows computes.
     */
    data class LotRow(val lot: StockLotEntity, val itemName: String, val godownName: String, val ageDays: Long, val valuePaise: Long)
}
