/*
 * Keeps single-line purchase and sale records, master-data access, charge-rate resolution, stock
 * figures, the party ledger and dashboard totals. Stock here is computed rather than stored:
 * stockFor sums an item's opening quantity with its non-cancelled purchases and sales and values
 * it at the weighted average landed cost, linked expenses included. Saving a purchase or sale runs
 * ChargeCalculator and, on edit, replaces the row's charge rows. partyLedger merges opening
 * balance, purchases, sales and payments into debit and credit rows whose balance is debits minus
 * credits. The rounding mode lives in settings.
 */
package com.jaldania.app.data

import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.data.model.ChargeTypeEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PurchaseChargeEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleChargeEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.data.model.SettingEntity
import com.jaldania.app.domain.ChargeAppliesTo
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeCalculator
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.domain.RateRule
import com.jaldania.app.domain.ResolvedRate
import com.jaldania.app.domain.UnitType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Basis and direction are parsed by enum name and throw if unknown; the caller's selectedRate and
 * GST override win over the resolved rate and the type's own GST flag, while the GST rate always
 * comes from the resolution.
 */
fun ChargeTypeEntity.toInput(
    resolved: ResolvedRate,
    selectedRate: Long? = null,
    applyGstOverride: Boolean? = null
): ChargeInput = ChargeInput(
    name,
    ChargeBasis.valueOf(basis),
    ChargeDirection.valueOf(direction),
    selectedRate ?: resolved.rateScaled,
    applyGstOverride ?: gstEnabled,
    resolved.gstRateScaled,
    includeInPartyBill,
    includeInCost,
    id,
    false
)

/**
 * A unit that names no UnitType constant reads as BAG.
 */
fun ItemEntity.unitType(): UnitType =
    runCatching { UnitType.valueOf(unit) }.getOrDefault(UnitType.BAG)

class MandiRepository(private val db: AppDatabase) {
    val items = db.items()
    val parties = db.parties()
    val chargeTypes = db.chargeTypes()
    val chargeRates = db.chargeRates()
    val purchases = db.purchases()
    val sales = db.sales()
    val payments = db.payments()
    val cheques = db.cheques()
    val expenses = db.expenses()
    val settings = db.settings()

    // A missing or unrecognized setting gives NONE.
    suspend fun roundingMode(): MoneyRounding =
        MoneyRounding.entries.firstOrNull { it.name == settings.get("rounding_mode")?.value } ?: MoneyRounding.NONE

    // Stores the enum name that roundingMode reads back.
    suspend fun setRoundingMode(mode: MoneyRounding) {
        settings.upsert(SettingEntity("rounding_mode", mode.name))
    }

    /** Resolve active charge types for a bill + their rate for the item/party/date. */
    suspend fun resolveChargeInputs(
        applies: ChargeAppliesTo, dateEpochDay: Long, itemId: Long?, partyId: Long?
    ): List<Pair<ChargeTypeEntity, ResolvedRate>> {
        val types = chargeTypes.listActive().filter {
            // A type whose appliesTo names no constant counts as BOTH.
            val typeApplies = runCatching { ChargeAppliesTo.valueOf(it.appliesTo) }.getOrDefault(ChargeAppliesTo.BOTH)
            // Asking for BOTH keeps every active type; PURCHASE or SALE keeps types whose setting
            // covers that side.
            when (applies) {
                ChargeAppliesTo.PURCHASE -> typeApplies.appliesToPurchase()
                ChargeAppliesTo.SALE -> typeApplies.appliesToSale()
                ChargeAppliesTo.BOTH -> true
            }
        }
        // Rules for all kept types come from one query, which is skipped when no type qualifies.
        val rules = if (types.isEmpty()) emptyList() else
            chargeRates.listForTypes(types.map { it.id }).map {
                RateRule(it.chargeTypeId, it.itemId, it.partyId, it.rateScaled, it.gstRateScaled,
                    it.effectiveFromDay, it.effectiveToDay)
            }
        // Each type's rate is resolved from its own rules by date, item and party, given the
        // type's default rate and GST rate.
        return types.map { t ->
            t to ChargeCalculator.resolveRate(
                t.defaultRateScaled, t.gstRateScaled, dateEpochDay, itemId, partyId,
                rules.filter { it.chargeTypeId == t.id })
        }
    }

    // ---- stock ----

    data class StockRow(
        val item: ItemEntity, val qtyMilli: Long, val avgCostPaise: Long,
        val valuePaise: Long, val isLow: Boolean
    )

    // One row per active item, each built by its own set of queries.
    suspend fun stockRows(): List<StockRow> = items.listActive().map { stockFor(it) }

    // The excluding ids leave one sale or purchase out of the totals, so editing that row does not
    // count its own quantity; cancelled rows never count.
    suspend fun stockFor(item: ItemEntity, excludingSaleId: Long? = null, excludingPurchaseId: Long? = null): StockRow {
        val purs = purchases.listForItem(item.id)
            .filter { (excludingPurchaseId == null || it.id != excludingPurchaseId) && !it.cancelled }
        val sls = sales.listForItem(item.id)
            .filter { (excludingSaleId == null || it.id != excludingSaleId) && !it.cancelled }
        // Expenses linked to each purchase, summed per purchase id.
        val expMap = purs.associate { it.id to expenses.listForPurchase(it.id).sumOf { e -> e.amountPaise } }
        // On hand is opening plus purchased minus sold, and goes negative after an oversell.
        val onHand = item.openingQtyMilli + purs.sumOf { it.qtyMilli } - sls.sumOf { it.qtyMilli }
        val total = item.openingQtyMilli + purs.sumOf { it.qtyMilli }
        // Value brought in: opening quantity at the opening average cost, plus each purchase's
        // landed cost and its expenses.
        val inVal = Money.roundDiv(item.openingQtyMilli * item.openingAvgCostPaise, Money.QTY_SCALE) +
            purs.sumOf { it.landedBeforeExpensesPaise + (expMap[it.id] ?: 0L) }
        // weighted average cost over everything brought in
        val avg = if (total == 0L) 0L else Money.roundDiv(inVal * Money.QTY_SCALE, total)
        // Opening 0 and purchases of 10 units (10 × QTY_SCALE) worth 5,000 paise give an average
        // of 500; after selling 4 units the 6 left are valued at 3,000. An item is low when on
        // hand is at or below its threshold.
        return StockRow(item, onHand, avg, Money.roundDiv(onHand * avg, Money.QTY_SCALE), onHand <= item.lowStockQtyMilli)
    }

    // ---- purchase ----

    suspend fun savePurchase(
        existingId: Long?, dateEpochDay: Long, supplierId: Long, itemId: Long, qtyMilli: Long,
        ratePaise: Long, charges: List<ChargeInput>, rounding: MoneyRounding, notes: String?
    ): Long {
        // Single-line calculation over quantity and rate.
        val calc = ChargeCalculator.calculate(qtyMilli, ratePaise, charges, rounding, 0L)
        // Built positionally; existingId becomes 0 for a new row.
        val entity = PurchaseEntity(
            existingId ?: 0L, dateEpochDay, supplierId, itemId,
            qtyMilli, ratePaise, calc.goodsTotalPaise,
            calc.billedTotalPaise, calc.landedBeforeExpensesPaise,
            rounding.name, calc.roundingAdjPaise, notes.orEmpty()
        )
        // On edit the old charge rows are deleted before the update and fresh ones inserted below,
        // so charge rows follow the latest calculation.
        val id = if (existingId == null) purchases.insert(entity) else { purchases.deleteCharges(existingId); purchases.update(entity); existingId }
        purchases.insertCharges(calc.lines.map {
            PurchaseChargeEntity(0L, id, it.chargeTypeId, it.name, it.basis.name, it.direction.name,
                it.rateScaled, it.applyGst, it.gstRateScaled, it.baseAmountPaise, it.gstAmountPaise,
                it.signedTotalPaise, it.includeInPartyBill, it.includeInCost, it.isCustom)
        })
        return id
    }

    // Charge rows are removed first, then the purchase itself.
    suspend fun deletePurchase(id: Long) { purchases.deleteCharges(id); purchases.delete(id) }

    // ---- sale ----

    suspend fun saveSale(
        existingId: Long?, dateEpochDay: Long, customerId: Long, itemId: Long, qtyMilli: Long, ratePaise: Long,
        charges: List<ChargeInput>, rounding: MoneyRounding, notes: String?, allowOversell: Boolean
    ): Long {
        val item = items.get(itemId) ?: error("Item not found")
        // The sale being edited is left out: with 10 on hand after that sale of 5, editing it to
        // 12 is checked against 15.
        val stock = stockFor(item, excludingSaleId = existingId)
        // Only a quantity above what is on hand counts as oversold; selling exactly the on-hand
        // amount is allowed.
        val oversell = qtyMilli > stock.qtyMilli
        // Throws IllegalStateException("OVERSELL") before anything is written.
        if (oversell && !allowOversell) error("OVERSELL")
        val calc = ChargeCalculator.calculate(qtyMilli, ratePaise, charges, rounding, 0L)
        // Cost of goods is the current weighted average cost times the quantity, rounded.
        val cogs = Money.roundDiv(stock.avgCostPaise * qtyMilli, Money.QTY_SCALE)
        val entity = SaleEntity(
            existingId ?: 0L, dateEpochDay, customerId, itemId,
            qtyMilli, ratePaise, calc.goodsTotalPaise,
            calc.billedTotalPaise, stock.avgCostPaise,
            cogs, calc.costChargesPaise,
            rounding.name, calc.roundingAdjPaise,
            notes.orEmpty(), oversell
        )
        // Same delete-then-reinsert of charge rows as savePurchase.
        val id = if (existingId == null) sales.insert(entity) else { sales.deleteCharges(existingId); sales.update(entity); existingId }
        sales.insertCharges(calc.lines.map {
            SaleChargeEntity(0L, id, it.chargeTypeId, it.name, it.basis.name, it.direction.name,
                it.rateScaled, it.applyGst, it.gstRateScaled, it.baseAmountPaise, it.gstAmountPaise,
                it.signedTotalPaise, it.includeInPartyBill, it.includeInCost, it.isCustom)
        })
        return id
    }

    // Charge rows are removed first, then the sale.
    suspend fun deleteSale(id: Long) { sales.deleteCharges(id); sales.delete(id) }

    // ---- party ledger ----

    data class LedgerEntry(
        val dateEpochDay: Long, val particulars: String,
        val debitPaise: Long, val creditPaise: Long, val kind: String, val refId: Long
    )

    data class PartyLedger(
        val party: PartyEntity, val entries: List<LedgerEntry>,
        val debitTotal: Long, val creditTotal: Long, val balancePaise: Long
    )

    suspend fun partyLedger(partyId: Long): PartyLedger {
        val party = parties.get(partyId) ?: error("Party not found")
        val entries = mutableListOf<LedgerEntry>()
        /**
         * The opening row appears only for a non-zero balance; a receivable opening is a debit,
         * otherwise a credit.
         */
        if (party.openingBalancePaise != 0L) {
            val debit = if (party.openingIsReceivable) party.openingBalancePaise else 0L
            val credit = if (party.openingIsReceivable) 0L else party.openingBalancePaise
            entries += LedgerEntry(0, "Opening balance", debit, credit, "OPENING", 0L)
        }
        for (p in purchases.listForParty(partyId)) {
            // Bill lines carry the bill total only on the first line, so lines with a bill id and
            // zero billed total are skipped and each bill gives one row, named after that first
            // line's item and quantity; cancelled rows are skipped too.
            if (p.cancelled || (p.billId != null && p.billedTotalPaise == 0L)) continue
            val itemName = items.get(p.itemId)?.name ?: ""
            // Purchases are credited to the party and sales are debited.
            entries += LedgerEntry(p.dateEpochDay, "Purchase $itemName x ${Money.qtyToString(p.qtyMilli)}",
                0L, p.billedTotalPaise, "PURCHASE", p.id)
        }
        for (s in sales.listForParty(partyId)) {
            if (s.cancelled || (s.billId != null && s.billedTotalPaise == 0L)) continue
            val itemName = items.get(s.itemId)?.name ?: ""
            entries += LedgerEntry(s.dateEpochDay, "Sale $itemName x ${Money.qtyToString(s.qtyMilli)}",
                s.billedTotalPaise, 0L, "SALE", s.id)
        }
        for (pay in payments.listForParty(partyId)) {
            // RECEIVED payments are credits to the party; every other direction is a debit.
            val isReceipt = pay.direction == "RECEIVED"
            entries += LedgerEntry(pay.dateEpochDay,
                "Payment ${pay.mode}${if (pay.remarks.isNotBlank()) " — ${pay.remarks}" else ""}",
                if (isReceipt) 0L else pay.amountPaise, if (isReceipt) pay.amountPaise else 0L,
                "PAYMENT", pay.id)
        }
        /**
         * By date, then kind, then the row's id. The opening row is dated day 0, so it normally
         * leads; rows of the same day and kind keep the order in which they were entered.
         */
        val sorted = entries.sortedWith(compareBy(LedgerByDate, LedgerByKind, LedgerByRefId))
        val debit = sorted.sumOf { it.debitPaise }
        val credit = sorted.sumOf { it.creditPaise }
        /**
         * Positive means the party owes: a sale of 10,000 and a receipt of 4,000 leave 6,000.
         */
        return PartyLedger(party, sorted, debit, credit, debit - credit)
    }

    // ---- reports & dashboard ----

    data class SaleProfit(val sale: SaleEntity, val linkedExpensePaise: Long, val profitPaise: Long)

    suspend fun saleProfit(sale: SaleEntity): SaleProfit {
        val linked = expenses.listForSale(sale.id).sumOf { it.amountPaise }
        /**
         * Only charges counted in cost but kept off the party bill are subtracted here.
         */
        val costCharges = sales.listCharges(sale.id).filter { it.includeInCost && !it.includeInPartyBill }.sumOf { it.signedTotalPaise }
        /**
         * Billed 10,000, cost of goods 7,000, cost-only charges 500 and linked expenses 300 give a
         * profit of 2,200.
         */
        val profit = sale.billedTotalPaise - sale.cogsPaise - costCharges - linked
        return SaleProfit(sale, linked, profit)
    }

    suspend fun purchaseLanded(purchase: PurchaseEntity): Pair<Long, Long> {
        val exp = expenses.listForPurchase(purchase.id).sumOf { it.amountPaise }
        val landed = purchase.landedBeforeExpensesPaise + exp
        // Returns total landed cost including linked expenses, and that cost per unit.
        return landed to Money.perUnitCost(landed, purchase.qtyMilli)
    }

    data class Dashboard(
        val purchaseCount: Int, val purchaseBilled: Long,
        val saleCount: Int, val saleBilled: Long,
        val todayProfit: Long, val unlinkedExpenses: Long,
        val pendingCheques: Int, val pendingChequeAmount: Long,
        val bouncedCheques: Int, val lowStockCount: Int
    )

    suspend fun dashboard(today: Long): Dashboard {
        /**
         * Today's purchases and sales, cancelled ones excluded.
         */
        val pd = purchases.listOnDay(today).filter { !it.cancelled }
        val sd = sales.listOnDay(today).filter { !it.cancelled }
        val exp = expenses.listOnDay(today)
        /**
         * Expenses tied to neither a purchase nor a sale reduce the day's profit.
         */
        val unlinked = exp.filter { it.purchaseId == null && it.saleId == null }.sumOf { it.amountPaise }
        val profit = sd.sumOf { saleProfit(it).profitPaise } - unlinked
        val ch = cheques.listAll()
        /**
         * PENDING and DEPOSITED both count as awaiting clearance.
         */
        val pending = ch.filter { it.status == "PENDING" || it.status == "DEPOSITED" }
        val bounced = ch.filter { it.status == "BOUNCED" }
        /**
         * Items with a zero threshold never count here, though stockFor marks them low at zero or
         * negative stock.
         */
        val low = stockRows().count { it.isLow && it.item.lowStockQtyMilli > 0 }
        return Dashboard(pd.size, pd.sumOf { it.billedTotalPaise }, sd.size, sd.sumOf { it.billedTotalPaise },
            profit, unlinked, pending.size, pending.sumOf { it.amountPaise },
            bounced.size, low)
    }

    /** Recomputes stock rows whenever items, purchases, sales or expenses change. */
    fun observeStock(): Flow<List<StockRow>> = combine(
        items.observeActive(), purchases.observeAll(), sales.observeAll(), expenses.observeAll()
    ) { _, _, _, _ -> stockRows() }
}
