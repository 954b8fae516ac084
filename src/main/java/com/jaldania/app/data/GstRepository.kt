/*
 * Turns stored bills, sale and purchase rows and returns into per-line GST records, and reads and
 * writes the GST profile as string settings. Each line-building method loads the profile once,
 * takes snapshots of parties and items, and walks bills, then rows without a bill, and for outward
 * lines also customer returns. Tax figures already stored on a row are wrapped as a `TaxBreakup`
 * as they are. Otherwise `GstEngine.breakup` computes them from the amount, rate, the profile's
 * cess rate, tax-inclusivity and rounding. The `computedLine` and `addInwardLine` helpers map each
 * result onto a `GstrLine`.
 */
package com.jaldania.app.data

import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.GstEngine.GstrLine
import com.jaldania.app.domain.MoneyRounding
import kotlinx.coroutines.flow.first

/**
 * Builds GST transaction lines ([GstrLine]) from bills, sales, purchases and returns, and
 * loads/saves the GST profile settings. The tax math lives in [GstEngine].
 */
class GstRepository(
    private val db: AppDatabase,
    private val features: FeatureRepository,
) {

    // ---- Profile <-> settings (stored as plain strings) ----

    suspend fun profile(): GstEngine.GstProfile {
        // Each call is its own suspend read through `features.setting`, passing the given default,
        // so one `profile()` call makes a dozen reads.
        suspend fun s(key: String, default: String = "") = features.setting(key, default)
        // `valueOf` throws for a stored name that is not a `MoneyRounding` constant, so any
        // unrecognised value falls back to NONE rather than failing the whole profile load.
        val rounding = runCatching {
            MoneyRounding.valueOf(s("rounding_mode", MoneyRounding.NONE.name))
        }.getOrDefault(MoneyRounding.NONE)
        // Flags count as on only for the exact string "1". Legal and trade names default to the
        // `firm_name` setting. A cess rate that does not parse as a Long becomes 0.
        return GstEngine.GstProfile(
            enabled = s("gst_enabled", "0") == "1",
            gstin = s("gst_gstin"),
            legalName = s("gst_legal_name", s("firm_name")),
            tradeName = s("gst_trade_name", s("firm_name")),
            stateName = s("gst_state_name"),
            stateCode = s("gst_state_code"),
            registrationType = s("gst_reg_type", "UNREGISTERED"),
            taxInclusive = s("gst_tax_inclusive", "0") == "1",
            defaultCessRateScaled = s("gst_cess_rate", "0").toLongOrNull() ?: 0L,
            invoicePrefix = s("gst_invoice_prefix", "INV"),
            rounding = rounding,
        )
    }

    /**
     * Writes ten keys. `rounding_mode` is not one of them, so `profile()` keeps reading whatever
     * value that key already holds. GSTIN is trimmed and uppercased, while state name, state code
     * and registration type are stored exactly as given.
     */
    suspend fun saveProfile(p: GstEngine.GstProfile) {
        features.setSetting("gst_enabled", if (p.enabled) "1" else "0")
        features.setSetting("gst_gstin", p.gstin.trim().uppercase())
        features.setSetting("gst_legal_name", p.legalName.trim())
        features.setSetting("gst_trade_name", p.tradeName.trim())
        features.setSetting("gst_state_name", p.stateName)
        features.setSetting("gst_state_code", p.stateCode)
        features.setSetting("gst_reg_type", p.registrationType)
        features.setSetting("gst_tax_inclusive", if (p.taxInclusive) "1" else "0")
        features.setSetting("gst_cess_rate", p.defaultCessRateScaled.toString())
        features.setSetting("gst_invoice_prefix", p.invoicePrefix.trim())
    }

    // ---- Outward transaction lines (sales + credit notes) ----

    /** Outward lines (sales and customer credit notes) dated within [fromDay, toDay]. */
    suspend fun outwardLines(fromDay: Long, toDay: Long): List<GstrLine> {
        // Loaded once so every line of this call uses the same state code, cess rate, inclusivity
        // and rounding.
        val profile = profile()
        // Archived parties and items are looked up too: a past period still reports them as they
        // were.
        val parties = db.parties().listAll().associateBy { it.id }
        // `first()` takes the current emission of the flow as a one-time snapshot; later item
        // changes do not affect this call.
        val items = db.items().observeAll().first().associateBy { it.id }
        val bills = db.saleBills().listInRange(fromDay, toDay)
        // Sales are filtered in memory with an inclusive range, so a sale dated exactly on
        // `fromDay` or `toDay` is kept.
        val sales = db.sales().observeAll().first().filter { it.dateEpochDay in fromDay..toDay }
        val lines = mutableListOf<GstrLine>()

        for (bill in bills) {
            val party = parties[bill.customerId]
            // Each sale row of the bill becomes its own line; a bill without itemised rows
            // falls back to one header line.
            val billLines = sales.filter { it.billId == bill.id }
            // In the header fallback, stored tax is reused unless both taxable value and CGST+IGST
            // are zero. The last flag marks it exempt when there is a taxable value but no CGST or
            // IGST, e.g. taxable 10000, CGST 0, IGST 0 gives an exempt breakup. When nothing is
            // stored, `breakup` runs on the billed total at rate 0, not exempt.
            if (billLines.isEmpty()) {
                lines += computedLine(
                    profile = profile, day = bill.dateEpochDay, no = bill.billNo, cancelled = bill.cancelled,
                    partyName = party?.name.orEmpty(),
                    partyGstin = bill.partyGstin.ifBlank { party?.gstin.orEmpty() },
                    partyStateCode = party?.stateCode.orEmpty(),
                    placeOfSupply = bill.placeOfSupply,
                    isInterState = bill.isInterState,
                    reverseCharge = bill.reverseCharge || party?.reverseCharge == true,
                    hsn = "", description = "Sale", uqc = "BAG", qtyMilli = 0L,
                    amountPaise = bill.billedTotalPaise,
                    rateScaled = 0L, exempt = false, docType = "INV",
                    precomputed = if (bill.taxableValuePaise == 0L && bill.cgstPaise + bill.igstPaise == 0L) null
                    else GstEngine.TaxBreakup(bill.taxableValuePaise, 0L, bill.cgstPaise, bill.sgstPaise,
                        bill.igstPaise, bill.cessPaise,
                        bill.cgstPaise + bill.sgstPaise + bill.igstPaise + bill.cessPaise,
                        bill.billedTotalPaise, bill.isInterState,
                        bill.taxableValuePaise != 0L && bill.cgstPaise + bill.igstPaise == 0L),
                )
                // Skips the itemised loop, so a bill yields either one header line or one line per
                // row, never both.
                continue
            }
            for (sale in billLines) {
                val item = items[sale.itemId]
                // A GSTIN saved on the bill takes precedence over the party's current GSTIN.
                val partyGstin = bill.partyGstin.ifBlank { party?.gstin.orEmpty() }
                // The party's state code wins. The state code is taken from the GSTIN only when
                // the party is not found.
                val partyStateCode = party?.stateCode ?: GstEngine.gstinStateCode(partyGstin)
                // The bill's own flag is trusted once it has a place of supply or is flagged
                // inter-state. Only with a blank place of supply and a false flag is inter-state
                // worked out from the profile's state, the party's state and the GSTIN.
                val interState = if (bill.placeOfSupply.isNotBlank() || bill.isInterState)
                    bill.isInterState else GstEngine.isInterState(profile.stateCode, partyStateCode, partyGstin)
                // Exempt when the item is flagged exempt, or when neither the sale row nor the
                // item carries a rate. For example, sale rate 0 with item rate 1800 is not exempt.
                val exempt = (item?.gstExempt == true) ||
                    (sale.gstRateScaled == 0L && (item?.gstRateScaled ?: 0L) == 0L)
                // A nonzero rate on the sale row wins. Otherwise the item's rate is used, and 0 if
                // the item is missing.
                val rate = if (sale.gstRateScaled != 0L) sale.gstRateScaled else item?.gstRateScaled ?: 0L
                // When stored tax is reused, the invoice value is the row's billed total if
                // nonzero, else its goods total.
                lines += computedLine(
                    profile = profile, day = bill.dateEpochDay, no = bill.billNo,
                    cancelled = bill.cancelled || sale.cancelled,
                    partyName = party?.name.orEmpty(),
                    partyGstin = partyGstin.trim().uppercase(),
                    partyStateCode = partyStateCode,
                    placeOfSupply = bill.placeOfSupply.ifBlank { partyStateCode },
                    isInterState = interState,
                    reverseCharge = bill.reverseCharge || party?.reverseCharge == true,
                    hsn = sale.hsnCode.ifBlank { item?.hsnCode.orEmpty() },
                    description = item?.name ?: "Item", uqc = item?.unit ?: "BAG",
                    qtyMilli = sale.qtyMilli, amountPaise = sale.goodsTotalPaise,
                    rateScaled = rate, exempt = exempt, docType = "INV",
                    precomputed = if (sale.taxableValuePaise == 0L && sale.cgstPaise + sale.igstPaise == 0L) null
                    else GstEngine.TaxBreakup(sale.taxableValuePaise, rate, sale.cgstPaise, sale.sgstPaise,
                        sale.igstPaise, sale.cessPaise,
                        sale.cgstPaise + sale.sgstPaise + sale.igstPaise + sale.cessPaise,
                        sale.billedTotalPaise.takeIf { it != 0L } ?: sale.goodsTotalPaise, interState, exempt),
                )
            }
        }

        // Sales without a parent bill, one line each.
        for (sale in sales.filter { it.billId == null }) {
            val party = parties[sale.customerId]
            val item = items[sale.itemId]
            val partyGstin = party?.gstin.orEmpty()
            // Unbilled sales have no bill GSTIN or place of supply, so everything comes from the
            // party, and the state code is read from the GSTIN only when the party is missing.
            val partyStateCode = party?.stateCode ?: GstEngine.gstinStateCode(partyGstin)
            val interState = GstEngine.isInterState(profile.stateCode, partyStateCode, partyGstin)
            // Stricter than the billed-row rule: exempt only when the item is missing or flagged
            // exempt and also has rate 0. An item flagged exempt with rate 500 is taxed at 500.
            val exempt = (item == null || item.gstExempt) && (item?.gstRateScaled ?: 0L) == 0L
            val rate = item?.gstRateScaled ?: 0L
            // Always computed here; unbilled sale rows never reuse stored tax figures.
            val precomputed = GstEngine.breakup(sale.goodsTotalPaise, rate, profile.defaultCessRateScaled,
                interState, profile.taxInclusive, exempt, profile.rounding)
            lines += computedLine(
                profile = profile, day = sale.dateEpochDay,
                no = sale.billNo.ifBlank { "SAL-${sale.id}" }, cancelled = sale.cancelled,
                partyName = party?.name.orEmpty(), partyGstin = partyGstin.uppercase(),
                partyStateCode = partyStateCode, placeOfSupply = partyStateCode,
                isInterState = interState, reverseCharge = party?.reverseCharge == true,
                hsn = item?.hsnCode.orEmpty(), description = item?.name ?: "Item",
                uqc = item?.unit ?: "BAG", qtyMilli = sale.qtyMilli, amountPaise = sale.goodsTotalPaise,
                rateScaled = rate, exempt = exempt, docType = "INV", precomputed = precomputed,
            )
        }

        // Customer returns become credit notes; other return kinds are left out.
        val returns = db.returns().listInRange(fromDay, toDay)
        // Matches the exact string "CUSTOMER".
        for (r in returns.filter { it.kind == "CUSTOMER" }) {
            val party = parties[r.partyId]
            val item = items[r.itemId]
            val partyGstin = party?.gstin.orEmpty()
            val partyStateCode = party?.stateCode ?: GstEngine.gstinStateCode(partyGstin)
            val interState = GstEngine.isInterState(profile.stateCode, partyStateCode, partyGstin)
            val exempt = (item == null || item.gstExempt) && (item?.gstRateScaled ?: 0L) == 0L
            val rate = item?.gstRateScaled ?: 0L
            // Stored figures are used if either the taxable value or CGST+IGST is nonzero, the
            // inverse of the test on bill rows. The invoice value is then the return's
            // `amountPaise`.
            val precomputed = if (r.taxableValuePaise != 0L || r.cgstPaise + r.igstPaise != 0L)
                GstEngine.TaxBreakup(r.taxableValuePaise, rate, r.cgstPaise, r.sgstPaise, r.igstPaise,
                    r.cessPaise, r.cgstPaise + r.sgstPaise + r.igstPaise + r.cessPaise,
                    r.amountPaise, interState, exempt)
            else GstEngine.breakup(r.amountPaise, rate, profile.defaultCessRateScaled, interState,
                profile.taxInclusive, exempt, profile.rounding)
            // Built directly rather than through computedLine. Credit notes are never marked
            // cancelled, use documentType CRN, and carry the return reason in reason.
            lines += GstrLine(
                dateEpochDay = r.dateEpochDay, invoiceNo = r.billNo.ifBlank { "CN-${r.id}" }, cancelled = false,
                partyName = party?.name.orEmpty(), partyGstin = partyGstin.uppercase(),
                partyStateCode = partyStateCode, placeOfSupply = partyStateCode,
                interState = interState, reverseCharge = party?.reverseCharge == true,
                hsn = item?.hsnCode.orEmpty(), description = item?.name ?: "Return",
                uqc = item?.unit ?: "BAG", qtyMilli = r.qtyMilli,
                taxableValuePaise = precomputed.taxableValuePaise, rateScaled = precomputed.rateScaled,
                cgstPaise = precomputed.cgstPaise, sgstPaise = precomputed.sgstPaise,
                igstPaise = precomputed.igstPaise, cessPaise = precomputed.cessPaise,
                invoiceValuePaise = precomputed.grossPaise, isSupply = true,
                exempt = precomputed.exempt, documentType = "CRN", reason = r.reason,
            )
        }
        // Order is bill lines in bill order, then unbilled sales, then credit notes.
        return lines
    }

    // ---- Inward transaction lines (purchases) ----

    suspend fun inwardLines(fromDay: Long, toDay: Long): List<GstrLine> {
        // Same single profile and snapshot approach as `outwardLines`, applied to purchase bills
        // and purchase rows.
        val profile = profile()
        val parties = db.parties().listAll().associateBy { it.id }
        val items = db.items().observeAll().first().associateBy { it.id }
        val pbills = db.purchaseBills().listInRange(fromDay, toDay)
        val purchases = db.purchases().observeAll().first().filter { it.dateEpochDay in fromDay..toDay }
        val lines = mutableListOf<GstrLine>()

        // Each purchase row of the bill becomes its own line; a bill without itemised rows
        // falls back to one header line.
        for (b in pbills) {
            val billLines = purchases.filter { it.billId == b.id }
            if (billLines.isEmpty()) {
                // Passes `itemId` 0, so unless an item has id 0 the lookup fails. The line then
                // reads "Item", and the exempt rule in `addInwardLine` makes a computed header
                // line exempt.
                addInwardLine(parties, items, profile, lines, b.dateEpochDay, b.billNo, b.cancelled, b.supplierId,
                    b.partyGstin, itemId = 0L, qtyMilli = 0L, amountPaise = b.billedTotalPaise,
                    breakup = null, interStateOverride = b.isInterState,
                    reverseCharge = b.reverseCharge)
                continue
            }
            for (p in billLines) {
                // Stored tax is reused unless both taxable value and CGST+IGST are zero. Exemption
                // here depends only on the row's rate being 0, and inter-state is always taken
                // from the bill.
                val br = if (p.taxableValuePaise == 0L && p.cgstPaise + p.igstPaise == 0L) null
                else GstEngine.TaxBreakup(p.taxableValuePaise, p.gstRateScaled, p.cgstPaise, p.sgstPaise,
                    p.igstPaise, p.cessPaise, p.cgstPaise + p.sgstPaise + p.igstPaise + p.cessPaise,
                    p.billedTotalPaise.takeIf { it != 0L } ?: p.goodsTotalPaise, b.isInterState,
                    p.gstRateScaled == 0L)
                // The row is marked cancelled when either it or its bill is.
                addInwardLine(parties, items, profile, lines, b.dateEpochDay, b.billNo,
                    b.cancelled || p.cancelled, b.supplierId, b.partyGstin,
                    itemId = p.itemId, qtyMilli = p.qtyMilli, amountPaise = p.goodsTotalPaise, breakup = br,
                    interStateOverride = b.isInterState, reverseCharge = b.reverseCharge)
            }
        }
        // Purchases without a parent bill.
        for (p in purchases.filter { it.billId == null }) {
            // A blank GSTIN and a null override make `addInwardLine` use the supplier's GSTIN and
            // derive inter-state. Reverse charge is passed as false but still becomes true if the
            // supplier has it set.
            addInwardLine(parties, items, profile, lines, p.dateEpochDay,
                p.billNo.ifBlank { "PUR-${p.id}" }, p.cancelled, p.supplierId, "", p.itemId, p.qtyMilli,
                p.goodsTotalPaise, breakup = null, interStateOverride = null, reverseCharge = false)
        }
        return lines
    }

    /**
     * Appends one inward line to `lines` in place and returns nothing. Callers build their output
     * by passing the same list on each call.
     */
    private fun addInwardLine(
        parties: Map<Long, PartyEntity>, items: Map<Long, ItemEntity>, profile: GstEngine.GstProfile,
        lines: MutableList<GstrLine>, day: Long, no: String, cancelled: Boolean, supplierId: Long,
        partyGstin: String, itemId: Long, qtyMilli: Long, amountPaise: Long,
        breakup: GstEngine.TaxBreakup?, interStateOverride: Boolean?, reverseCharge: Boolean,
    ) {
        val party = parties[supplierId]
        val item = items[itemId]
        // A GSTIN given by the caller wins. A blank one falls back to the supplier's, or to an
        // empty string when the supplier is missing.
        val gstin = partyGstin.ifBlank { party?.gstin.orEmpty() }
        val partyStateCode = party?.stateCode ?: GstEngine.gstinStateCode(gstin)
        // A non-null override from the bill is used as is. Only unbilled purchases reach the
        // derivation from state codes.
        val interState = interStateOverride ?: GstEngine.isInterState(profile.stateCode, partyStateCode, gstin)
        val exempt = (item == null || item.gstExempt) && (item?.gstRateScaled ?: 0L) == 0L
        val rate = item?.gstRateScaled ?: 0L
        // With no stored breakup, tax is computed from the amount at the item's rate, so a missing
        // item gives rate 0 and exempt.
        val bd = breakup ?: GstEngine.breakup(amountPaise, rate, profile.defaultCessRateScaled,
            interState, profile.taxInclusive, exempt, profile.rounding)
        // Inward lines always set isSupply to false, while outward and credit-note lines set it to
        // true.
        lines += GstrLine(
            dateEpochDay = day, invoiceNo = no, cancelled = cancelled,
            partyName = party?.name.orEmpty(), partyGstin = gstin.uppercase(),
            partyStateCode = partyStateCode, placeOfSupply = partyStateCode,
            interState = interState, reverseCharge = reverseCharge || party?.reverseCharge == true,
            hsn = item?.hsnCode.orEmpty(), description = item?.name ?: "Item",
            uqc = item?.unit ?: "BAG", qtyMilli = qtyMilli,
            taxableValuePaise = bd.taxableValuePaise, rateScaled = bd.rateScaled,
            cgstPaise = bd.cgstPaise, sgstPaise = bd.sgstPaise, igstPaise = bd.igstPaise,
            cessPaise = bd.cessPaise, invoiceValuePaise = bd.grossPaise, isSupply = false,
            exempt = bd.exempt, documentType = "INV",
        )
    }

    /**
     * Shared by both sale paths. It always sets `isSupply` to true, and it copies the rate and
     * exempt flag from the breakup rather than from its arguments.
     */
    private fun computedLine(
        profile: GstEngine.GstProfile, day: Long, no: String, cancelled: Boolean,
        partyName: String, partyGstin: String, partyStateCode: String, placeOfSupply: String,
        isInterState: Boolean, reverseCharge: Boolean, hsn: String, description: String, uqc: String,
        qtyMilli: Long, amountPaise: Long, rateScaled: Long, exempt: Boolean, docType: String,
        precomputed: GstEngine.TaxBreakup?,
    ): GstrLine {
        // When `precomputed` is given, `amountPaise`, `rateScaled` and `exempt` are ignored
        // entirely. A header bill with stored tax therefore reports rate 0, because its breakup
        // carries rate 0.
        val bd = precomputed ?: GstEngine.breakup(amountPaise, rateScaled, profile.defaultCessRateScaled,
            isInterState, profile.taxInclusive, exempt, profile.rounding)
        // Uppercases the GSTIN again and fills a blank place of supply with the party's state
        // code. This covers the header path, which passes the bill's place of supply unchanged.
        return GstrLine(
            dateEpochDay = day, invoiceNo = no, cancelled = cancelled,
            partyName = partyName, partyGstin = partyGstin.uppercase(),
            partyStateCode = partyStateCode, placeOfSupply = placeOfSupply.ifBlank { partyStateCode },
            interState = isInterState, reverseCharge = reverseCharge,
            hsn = hsn, description = description, uqc = uqc, qtyMilli = qtyMilli,
            taxableValuePaise = bd.taxableValuePaise, rateScaled = bd.rateScaled,
            cgstPaise = bd.cgstPaise, sgstPaise = bd.sgstPaise, igstPaise = bd.igstPaise,
            cessPaise = bd.cessPaise, invoiceValuePaise = bd.grossPaise, isSupply = true,
            exempt = bd.exempt, documentType = docType,
        )
    }
}
