/*
 * Computes Indian GST amounts in paise and turns per-line supply records into draft GSTR-1 and
 * GSTR-3B returns. breakup splits one amount into CGST/SGST or IGST plus cess, using rates scaled
 * so that 18% is 180000. The date helpers map epoch days to financial-year labels, MMYYYY return
 * periods and monthly day ranges. buildGstr1 and buildGstr3b keep only the GstrLine rows inside a
 * day range and sort them into the return's tables. They pass the same buckets to private JSON,
 * sheet and PDF-line renderers and return all three outputs in one bundle.
 */
package com.jaldania.app.domain

import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Indian GST support: tax break-ups, GSTIN checks, financial-year helpers
 * and GSTR-1 / GSTR-3B report building (JSON, sheets and PDF lines).
 */
object GstEngine {

    /**
     * These rates are whole percentages, not the x10000 scale that breakup and GstrLine.rateScaled
     * use. For example, 18 here corresponds to rateScaled 180000.
     */
    val STANDARD_RATES_PERCENT = listOf(0, 5, 12, 18, 28)

    // 2-digit GSTN state codes (first two GSTIN digits) -> state name.
    val INDIAN_STATES: List<Pair<String, String>> = listOf(
        "37" to "Andhra Pradesh", "12" to "Arunachal Pradesh", "18" to "Assam",
        "10" to "Bihar", "22" to "Chhattisgarh", "07" to "Delhi",
        "30" to "Goa", "24" to "Gujarat", "06" to "Haryana",
        "02" to "Himachal Pradesh", "01" to "Jammu and Kashmir",
        "20" to "Jharkhand", "29" to "Karnataka", "32" to "Kerala",
        "23" to "Madhya Pradesh", "27" to "Maharashtra", "14" to "Manipur",
        "17" to "Meghalaya", "15" to "Mizoram", "13" to "Nagaland",
        "21" to "Odisha", "03" to "Punjab", "08" to "Rajasthan",
        "11" to "Sikkim", "33" to "Tamil Nadu", "36" to "Telangana",
        "16" to "Tripura", "09" to "Uttar Pradesh", "05" to "Uttarakhand",
        "19" to "West Bengal", "35" to "Andaman and Nicobar Islands",
        "04" to "Chandigarh", "26" to "Dadra and Nagar Haveli and Daman and Diu",
        "38" to "Ladakh", "31" to "Lakshadweep", "34" to "Puducherry"
    )

    /** Structural GSTIN check (format only; the check digit is not verified). */
    fun isValidGstin(raw: String): Boolean {
        // The input is trimmed and upper-cased first, so lower-case or padded input can still
        // pass.
        val g = raw.trim().uppercase(Locale.ROOT)
        if (g.isEmpty()) return true // optional field
        // Fast rejection on length; the anchored regex below would also reject any other length.
        if (g.length != 15) return false
        // The shape is 2 digits, 5 letters, 4 digits, 1 letter, then a character that is 1-9 or a
        // letter, then a literal Z, then a digit or letter. That makes 15 characters in total.
        val pattern = Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]$")
        return pattern.matches(g)
    }

    /**
     * Returns the first two characters without checking that they are digits, and returns "" for
     * input shorter than two characters. isInterState uses this as its fallback place of supply.
     */
    fun gstinStateCode(gstin: String): String {
        val g = gstin.trim().uppercase(Locale.ROOT)
        return if (g.length >= 2) g.substring(0, 2) else ""
    }

    /**
     * Inter-state (IGST) iff the supplier's state (from firm profile) and
     * the place of supply (party state, or derived from party GSTIN) differ.
     */
    fun isInterState(
        firmStateCode: String,
        partyStateCode: String,
        partyGstin: String
    ): Boolean {
        // An explicit party state code wins, and the GSTIN prefix is used only when it is blank.
        // Example: firm "27", party code blank, GSTIN starting "29" gives pos "29", so the supply
        // is inter-state. partyStateCode is compared as given, without trimming.
        val pos = partyStateCode.ifBlank { gstinStateCode(partyGstin) }
        val src = firmStateCode.trim()
        // When either state is unknown, the line is treated as intra-state, so the tax splits into
        // CGST/SGST rather than IGST.
        if (src.isBlank() || pos.isBlank()) return false
        return src != pos
    }

    /**
     * Full GST break-up for one taxable value.
     * @param rateScaled GST rate x 10000 (e.g. 18% = 180000; 5.0% = 50000)
     * @param inclusive true if [amountPaise] already contains tax and we
     *        must extract it.
     */
    fun breakup(
        amountPaise: Long,
        rateScaled: Long,
        cessRateScaled: Long = 0,
        interState: Boolean,
        inclusive: Boolean,
        exempt: Boolean,
        rounding: MoneyRounding = MoneyRounding.NONE
    ): TaxBreakup {
        // A negative rate also takes this branch, so no negative GST is ever computed.
        if (exempt || rateScaled <= 0) {
            // Exempt or zero-rated: no GST. A zero rate still carries cess unless the line is exempt.
            val cess = if (exempt) 0L else Money.percentOf(amountPaise, cessRateScaled)
            // This result always reports rateScaled 0 and exempt = true, even for a non-exempt
            // zero-rated line. For such a line, cess is the only tax and is added to gross.
            return TaxBreakup(
                taxableValuePaise = amountPaise, rateScaled = 0,
                cgstPaise = 0, sgstPaise = 0, igstPaise = 0,
                cessPaise = cess, totalTaxPaise = cess,
                grossPaise = amountPaise + cess, interState = interState, exempt = true
            )
        }
        // inclusive: solve for the ex-tax value
        val base = if (inclusive) {
            // Ex-tax value = amount / (1 + rate), computed in integers where 1,000,000 stands for
            // 100%. Example: 11800 paise at 18% gives 11800 x 1000000 / 1180000 = 10000 paise.
            // Money.roundDiv does the rounding of the division.
            Money.roundDiv(amountPaise * 1_000_000L, 1_000_000L + rateScaled)
        } else {
            // In exclusive mode the entered amount is already the taxable value.
            amountPaise
        }
        // GST and cess are both computed on the ex-tax base, never on an amount that already
        // contains tax.
        val taxTotal = Money.percentOf(base, rateScaled)
        val cess = Money.percentOf(base, cessRateScaled)
        // Only the combined GST is rounded by the chosen MoneyRounding, and this happens before
        // the split. Cess is left unrounded.
        val taxAdjusted = taxTotal + ChargeCalculator.roundingAdjustment(taxTotal, rounding)
        // Split odd paise so cgst+sgst == taxAdjusted exactly
        val cgst: Long; val sgst: Long; val igst: Long
        // For inter-state supply the whole rounded tax goes to IGST.
        if (interState) {
            cgst = 0L; sgst = 0L; igst = taxAdjusted
        } else {
            // Intra-state supply halves the tax, and CGST takes the odd paisa. Example: 901 paise
            // gives CGST (901+1)/2 = 451 and SGST 901-451 = 450, so the parts always add back to
            // taxAdjusted.
            cgst = (taxAdjusted + 1) / 2
            sgst = taxAdjusted - cgst
            igst = 0L
        }
        // The total tax includes cess, unlike TaxBreakup.taxPaise, which counts only CGST, SGST
        // and IGST.
        val tax = cgst + sgst + igst + cess
        // For inclusive amounts, gross is the entered amount plus cess, so it does not depend on
        // how the base was rounded. For exclusive amounts, gross is the base plus every tax
        // component.
        val gross = if (inclusive) amountPaise + cess else base + tax
        return TaxBreakup(base, rateScaled, cgst, sgst, igst, cess, tax, gross, interState, false)
    }

    // ---- Indian financial year / return period --------------------------

    /** Indian financial year label for [epochDay]: Apr-Mar. e.g. "2026-27". */
    fun financialYear(epochDay: Long): String {
        // January to March belong to the financial year that started the previous April.
        val d = com.jaldania.app.util.Dates.fromEpochDay(epochDay)
        // Example: 15 Jan 2026 has month 1, so startYear is 2025 and the label is "2025-26". 15
        // Apr 2026 gives "2026-27".
        val startYear = if (d.monthValue >= 4) d.year else d.year - 1
        // Only the last two digits of the closing year are kept, so "2099-00" follows "2098-99".
        val endShort = (startYear + 1).toString().takeLast(2)
        return "$startYear-$endShort"
    }

    /** GSTR return period key for a given epochDay, e.g. "042026" (MMYYYY). */
    fun filingPeriod(epochDay: Long): String {
        val d = com.jaldania.app.util.Dates.fromEpochDay(epochDay)
        // The month is zero-padded to two digits and the year is not padded. Example: April 2026
        // gives "042026". Locale.ROOT keeps ASCII digits on any device locale.
        return "%02d%d".format(Locale.ROOT, d.monthValue, d.year)
    }

    /**
     * Epoch-day ranges covering [fromDay]..[toDay]; one (start,end) per
     * calendar month touched, clipped to the requested range.
     */
    fun periodsInRange(fromDay: Long, toDay: Long): List<Pair<Long, Long>> {
        // If toDay falls in a calendar month before fromDay's month, the loop never runs and the
        // list is empty.
        val out = mutableListOf<Pair<Long, Long>>()
        // The cursor starts on the first day of fromDay's month so that each step lands on a month
        // start. The real start of each range is clipped below.
        var cursor = com.jaldania.app.util.Dates.fromEpochDay(fromDay).withDayOfMonth(1)
        val end = com.jaldania.app.util.Dates.fromEpochDay(toDay)
        while (!cursor.isAfter(end)) {
            // The first range starts at fromDay, and every later range starts on day 1 of its
            // month.
            val start = maxOf(cursor.toEpochDay(), fromDay)
            val last = cursor.withDayOfMonth(cursor.lengthOfMonth()).toEpochDay()
            // Example: 15 Jan to 10 Mar gives (15 Jan, 31 Jan), (1 Feb, 28 or 29 Feb) and (1 Mar,
            // 10 Mar).
            val stop = minOf(last, toDay)
            out.add(start to stop)
            cursor = cursor.plusMonths(1)
        }
        return out
    }

    /**
     * Builds an invoice series like "INV-2627-0001" (prefix + FY + zero-
     * padded running number). A blank prefix falls back to "INV".
     */
    fun invoiceSeries(prefix: String, epochDay: Long, number: Long): String {
        // financialYear "2026-27" becomes "202627" once the hyphen is removed, and takeLast(4)
        // gives "2627".
        val fy = financialYear(epochDay).replace("-", "").takeLast(4) // "2026-27" -> "2627"
        val p = prefix.trim().ifBlank { "INV" }
        // Numbers are padded to at least four digits, so 7 becomes "0007". Numbers of five or more
        // digits are kept whole, for example "12345".
        val n = number.toString().padStart(4, '0')
        return "$p-$fy-$n"
    }

    // ---- Report models for the GSTR-1 / GSTR-3B engine ------------------

    /**
     * One row of a supply report, ready to be bucketed into GSTR-1 / GSTR-3B.
     * @property documentType INV for invoices; anything else (e.g. CRN) is
     *   treated as a credit/debit note.
     * @property reason free-text reason attached to the row.
     */
    data class GstrLine(
        val dateEpochDay: Long,
        val invoiceNo: String,
        val cancelled: Boolean,
        val partyName: String,
        val partyGstin: String,
        val partyStateCode: String,
        val placeOfSupply: String,
        val interState: Boolean,
        val reverseCharge: Boolean,
        val hsn: String,
        val description: String,
        val uqc: String,
        val qtyMilli: Long,
        val taxableValuePaise: Long,
        val rateScaled: Long,
        val cgstPaise: Long,
        val sgstPaise: Long,
        val igstPaise: Long,
        val cessPaise: Long,
        val invoiceValuePaise: Long,
        val isSupply: Boolean,
        val exempt: Boolean,
        val documentType: String = "INV",
        val reason: String = ""
    )

    /**
     * Holds GSTR-1 in two forms: the classified row buckets produced by buildGstr1 and three
     * renderings of them. excelSheets holds triples of sheet name, header row and data rows.
     * pdfLines holds plain text lines.
     */
    data class Gstr1Bundle(
        val period: String,
        val gstin: String,
        val legalName: String,
        val b2b: List<GstrLine>,
        val b2cl: List<GstrLine>,
        val b2cs: List<GstrLine>,
        val cdn: List<GstrLine>,
        val exempt: List<GstrLine>,
        val json: String,
        val excelSheets: List<Triple<String, List<String>, List<List<String>>>>,
        val pdfLines: List<String>
    )

    /**
     * Holds the GSTR-3B totals in paise. The ITC tables are TaxBreakup sums built by sumTax.
     * buildGstr3b always fills outZeroRatedPaise and outNonGstPaise with 0.
     */
    data class Gstr3bBundle(
        val period: String,
        val gstin: String,
        val legalName: String,
        val outTaxablePaise: Long,
        val outZeroRatedPaise: Long,
        val outNilExemptPaise: Long,
        val outNonGstPaise: Long,
        val outCgst: Long, val outSgst: Long, val outIgst: Long, val outCess: Long,
        /** Table 3.2 -- supplies to unregistered persons in another state. */
        val interStateUnregPaise: Long,
        /** Table 4 -- eligible ITC, from inward-supply documents. */
        val itcEligible: TaxBreakup,
        /** Table 4B -- ineligible ITC. */
        val itcIneligible: TaxBreakup,
        /** Table 5 -- exempt/nil/non-GST inward supplies. */
        val inwardExemptPaise: Long,
        val json: String,
        val excelSheets: List<Triple<String, List<String>, List<List<String>>>>,
        val pdfLines: List<String>
    )

    /**
     * Pure, side-effect free accounting of the supply lines inside
     * [fromDay]..[toDay].
     */
    fun buildGstr1(
        profile: GstProfile,
        period: String,
        fromDay: Long,
        toDay: Long,
        lines: List<GstrLine>
    ): Gstr1Bundle {
        // Only supply rows that are not cancelled and whose date lies in the inclusive range
        // [fromDay, toDay] are classified. Rows with isSupply false are dropped entirely.
        val inPeriod = lines.filter {
            it.isSupply && !it.cancelled && it.dateEpochDay in fromDay..toDay
        }
        // Credit/debit notes go to their own table, regardless of the
        // original invoice's B2B/B2CL/B2CS classification.
        val cdn = inPeriod.filter { it.documentType != "INV" }
        // Rows are matched against "INV" exactly, so a differently cased or padded document type
        // is treated as a note.
        val invoicesOnly = inPeriod.filter { it.documentType == "INV" }
        // Registered parties are recognised only by a non-blank GSTIN, and exempt invoices are
        // kept out of B2B.
        val b2b = invoicesOnly.filter { it.partyGstin.isNotBlank() && !it.exempt }
        val b2cUnregistered = invoicesOnly.filter { it.partyGstin.isBlank() && !it.exempt }
        // B2CL needs an inter-state sale to an unregistered party with an invoice value above
        // 10,000,000 paise, which is Rs 1 lakh. Each row is tested by its own invoiceValuePaise,
        // so the rows of one invoice are expected to carry the same value.
        val b2cl = b2cUnregistered.filter { it.interState && it.invoiceValuePaise > 10_000_000L }
        // Membership uses data-class equality, so any row equal to a B2CL row also stays out of
        // B2CS. Every other unregistered non-exempt invoice row lands here.
        val b2cs = b2cUnregistered.filter { it !in b2cl }
        // Exempt invoices go here whether or not the party is registered.
        val exempt = invoicesOnly.filter { it.exempt }

        // Cancelled invoices are collected separately so that the document-issue block can count
        // them as cancelled. The HSN summary then drops them.
        val cancelledInv = lines.filter {
            it.isSupply && it.cancelled && it.documentType == "INV" && it.dateEpochDay in fromDay..toDay
        }
        // The HSN summary takes invoices plus notes; the document count also sees cancelled
        // invoices. Exempt invoices are included through invoicesOnly.
        val json = gstr1Json(profile, period, b2b, b2cl, b2cs, cdn, exempt, invoicesOnly + cdn + cancelledInv)
        val sheets = gstr1Sheets(profile, period, b2b, b2cl, b2cs, cdn, exempt, invoicesOnly + cdn + cancelledInv)
        // The PDF needs only the buckets, not the cancelled rows.
        val pdf = gstr1Pdf(profile, period, b2b, b2cl, b2cs, cdn, exempt)
        return Gstr1Bundle(period, profile.gstin, profile.legalName, b2b, b2cl, b2cs, cdn, exempt, json, sheets, pdf)
    }

    /** Aggregates one period's output + (if supplied) ITC into GSTR-3B tables. */
    fun buildGstr3b(
        profile: GstProfile,
        period: String,
        fromDay: Long,
        toDay: Long,
        outward: List<GstrLine>,
        inward: List<GstrLine>
    ): Gstr3bBundle {
        // As in GSTR-1, only non-cancelled supply rows in range count.
        val out = outward.filter { it.isSupply && !it.cancelled && it.dateEpochDay in fromDay..toDay }
        // Unlike the outward filter, inward rows are not required to have isSupply set.
        val inw = inward.filter { !it.cancelled && it.dateEpochDay in fromDay..toDay }

        // A row is taxable only if it is not exempt and has a positive rate. outNil on the next
        // line is its exact complement, so every outward row in range falls into one of the two.
        val outTaxable = out.filter { !it.exempt && it.rateScaled > 0 }
        val outNil = out.filter { it.exempt || it.rateScaled <= 0 }
        val taxable = outTaxable.sumOf { it.taxableValuePaise }
        val nilExempt = outNil.sumOf { it.taxableValuePaise }
        val cgst = outTaxable.sumOf { it.cgstPaise }
        val sgst = outTaxable.sumOf { it.sgstPaise }
        val igst = outTaxable.sumOf { it.igstPaise }
        val cess = outTaxable.sumOf { it.cessPaise }
        // This uses all outward rows in range, exempt or not, keyed on inter-state supply to a
        // party with a blank GSTIN.
        val interUnregLines = out.filter { it.interState && it.partyGstin.isBlank() }
        val interUnreg = interUnregLines
            .sumOf { it.taxableValuePaise }

        // Input credit counts as eligible when the supplier GSTIN is present, the row is not
        // reverse charge and it is taxable.
        val iElg = inw.filter { it.partyGstin.isNotBlank() && !it.reverseCharge && !it.exempt && it.rateScaled > 0 }
        val revChargeInward = inw.filter {
            // Taxable inward documents with no supplier GSTIN, or flagged as reverse charge.
            (it.partyGstin.isBlank() || it.reverseCharge) && !it.exempt && it.rateScaled > 0
        }
        // The eligible and ineligible groups are disjoint. A taxable inward row is eligible unless
        // it has no supplier GSTIN or is reverse charge, in which case it is ineligible.
        val eligible = sumTax(iElg)
        val ineligible = sumTax(revChargeInward)
        // Exempt or zero-rated inward rows feed Table 5 instead of either ITC group.
        val inwardExempt = inw.filter { it.exempt || it.rateScaled <= 0 }
            .sumOf { it.taxableValuePaise }

        // The JSON receives the inter-state unregistered rows themselves, so it can break them
        // down by place of supply. The sheets and PDF receive only their total.
        val json = gstr3bJson(profile, period, taxable, 0L, nilExempt, 0L, cgst, sgst, igst, cess, interUnregLines, eligible, ineligible, inwardExempt)
        val sheets = gstr3bSheets(profile, period, taxable, 0L, nilExempt, 0L, cgst, sgst, igst, cess, interUnreg, eligible, ineligible, inwardExempt)
        val pdf = gstr3bPdf(profile, period, taxable, 0L, nilExempt, 0L, cgst, sgst, igst, cess, interUnreg, eligible, ineligible, inwardExempt)
        return Gstr3bBundle(period, profile.gstin, profile.legalName,
            taxable, 0L, nilExempt, 0L, cgst, sgst, igst, cess, interUnreg, eligible, ineligible, inwardExempt,
            json, sheets, pdf)
    }

    /**
     * Adds up the paise columns of the given rows into one TaxBreakup. The result always has
     * rateScaled 0 and interState and exempt false. totalTaxPaise includes cess, and grossPaise is
     * the sum of invoiceValuePaise over every row.
     */
    private fun sumTax(lines: List<GstrLine>): TaxBreakup {
        val t = lines.sumOf { it.taxableValuePaise }
        val c = lines.sumOf { it.cgstPaise }
        val s = lines.sumOf { it.sgstPaise }
        val i = lines.sumOf { it.igstPaise }
        val cs = lines.sumOf { it.cessPaise }
        return TaxBreakup(t, 0, c, s, i, cs, c + s + i + cs, lines.sumOf { it.invoiceValuePaise }, false, false)
    }

    // ---- GSTR-1 JSON and sheets -----------------------------------------

    private fun rupee(p: Long) = Money.paiseToRupees(p, false)
    /**
     * Turns a scaled rate into a percentage string. Callers parse that string to a Double for JSON
     * and use 0.0 when parsing fails.
     */
    private fun ratePct(scaled: Long) = Money.rateScaledToPercentString(scaled)

    /** Numeric JSON value for a field that must be a bare number, not a quoted string. */
    private fun num(p: Long): Double = rupee(p).replace(",", "").toDoubleOrNull() ?: 0.0

    /**
     * Builds one item entry per row, numbered from 1 within the list passed in. Each entry holds
     * the row's taxable value, rate and tax amounts.
     */
    private fun itemsOf(list: List<GstrLine>): JSONArray = JSONArray().apply {
        list.forEachIndexed { idx, l ->
            put(
                JSONObject()
                    .put("num", idx + 1)
                    .put(
                        "itm_det",
                        JSONObject()
                            .put("txval", num(l.taxableValuePaise))
                            .put("rt", ratePct(l.rateScaled).toDoubleOrNull() ?: 0.0)
                            .put("camt", num(l.cgstPaise)).put("samt", num(l.sgstPaise))
                            .put("iamt", num(l.igstPaise)).put("csamt", num(l.cessPaise))
                    )
            )
        }
    }

    /**
     * Header fields such as number, date, value, place of supply and reverse charge come from the
     * first row of the group, and every row becomes an item. Callers pass non-empty groupBy
     * buckets, so first() has a row.
     */
    private fun invObj(list: List<GstrLine>): JSONObject {
        val f = list.first()
        return JSONObject()
            .put("inum", f.invoiceNo)
            .put("idt", com.jaldania.app.util.Dates.formatDmy(f.dateEpochDay).replace("-","-"))
            .put("val", num(f.invoiceValuePaise))
            .put("pos", f.placeOfSupply.ifBlank { f.partyStateCode })
            .put("rchrg", if (f.reverseCharge) "Y" else "N")
            .put("inv_typ", "R")
            .put("itms", itemsOf(list))
    }

    /**
     * GSTR-1 JSON with the B2B, B2CL, B2CS, CDNR, Nil, HSN and document
     * issue blocks, using the return's field names.
     */
    private fun gstr1Json(
        profile: GstProfile,
        fp: String,
        b2b: List<GstrLine>,
        b2cl: List<GstrLine>,
        b2cs: List<GstrLine>,
        cdn: List<GstrLine>,
        exempt: List<GstrLine>,
        allDocs: List<GstrLine>
    ): String {
        // gt and cur_gt are always written as 0.
        val root = JSONObject()
            .put("gstin", profile.gstin)
            .put("fp", fp)
            .put("gt", 0).put("cur_gt", 0)
        // B2B
        root.put(
            "b2b",
            JSONArray().apply {
                // B2B is nested by recipient GSTIN, then by invoice number, so the rows of a
                // multi-item bill become one invoice with several items.
                b2b.groupBy { it.partyGstin }.forEach { (ctin, list) ->
                    put(
                        JSONObject()
                            .put("ctin", ctin)
                            .put("inv", JSONArray().apply {
                                list.groupBy { it.invoiceNo }.forEach { (_, invList) -> put(invObj(invList)) }
                            })
                    )
                }
            }
        )
        // B2CL
        root.put(
            "b2cl",
            JSONArray().apply {
                // The b2cl array always holds exactly one wrapper object, even when there are no
                // B2CL rows. In that case its inv array is empty.
                put(JSONObject().put("inv", JSONArray().apply {
                    val grouped = b2cl.groupBy { it.invoiceNo }
                    grouped.forEach { (_, list) -> put(invObj(list).put("pos", list.first().placeOfSupply.ifBlank { list.first().partyStateCode })) }
                }))
            }
        )
        // B2CS (aggregate)
        root.put(
            "b2cs",
            JSONArray().apply {
                // B2CS is aggregated per place of supply, rate and supply type. The raw
                // placeOfSupply is used here without falling back to the party state code.
                b2cs.groupBy { Triple(it.placeOfSupply, it.rateScaled, it.interState) }.forEach { (k, list) ->
                    put(
                        JSONObject()
                            .put("sply_ty", if (k.third) "INTER" else "INTRA")
                            .put("pos", k.first)
                            .put("rt", ratePct(k.second).toDoubleOrNull() ?: 0.0)
                            .put("txval", num(list.sumOf { it.taxableValuePaise }))
                            .put("camt", num(list.sumOf { it.cgstPaise }))
                            .put("samt", num(list.sumOf { it.sgstPaise }))
                            .put("iamt", num(list.sumOf { it.igstPaise }))
                            .put("csamt", num(list.sumOf { it.cessPaise }))
                    )
                }
            }
        )
        // CDNR -- credit/debit notes to registered parties, grouped by GSTIN then note number.
        root.put("cdnr", JSONArray().apply {
            // Only notes with a party GSTIN go into CDNR. Notes to unregistered parties are left
            // out of the JSON but still appear in the cdnr sheet.
            val dbcr = cdn.filter { it.partyGstin.isNotBlank() }
            dbcr.groupBy { it.partyGstin }.forEach { (ctin, list) ->
                put(JSONObject().put("ctin", ctin).put("nt", JSONArray().apply {
                    // Each note number becomes one note, with the first row's fields as its
                    // header. Only "CRN" maps to "C"; every other document type maps to "D".
                    list.groupBy { it.invoiceNo }.forEach { (_, l2) ->
                        val f = l2.first()
                        put(
                            JSONObject()
                                .put("ntty", if (f.documentType == "CRN") "C" else "D")
                                .put("nt_num", f.invoiceNo)
                                .put("nt_dt", com.jaldania.app.util.Dates.formatDmy(f.dateEpochDay))
                                .put("val", num(f.invoiceValuePaise))
                                .put("pos", f.placeOfSupply)
                                .put("rchrg", if (f.reverseCharge) "Y" else "N")
                                .put("itms", itemsOf(l2))
                        )
                    }
                }))
            }
        })
        // Nil / exempt
        root.put("nil", JSONObject().put("inv", JSONArray().apply {
            // With no exempt rows the inv array stays empty. Otherwise one INTRAB2C row carries
            // the whole exempt total as nil_amt, and the exempt and non-GST amounts are written as
            // 0.
            if (exempt.isNotEmpty()) {
                put(
                    JSONObject()
                        .put("sply_ty", "INTRAB2C")
                        .put("expt_amt", 0).put("nil_amt", num(exempt.sumOf { it.taxableValuePaise })).put("ngsup_amt", 0)
                )
            }
        }))
        // HSN summary
        root.put("hsn", JSONObject().put("data", JSONArray().apply {
            // Cancelled rows are removed here, so they are counted only in doc_issue. A blank HSN
            // groups under "00", and each group takes its description and unit from its first row,
            // with "BAG" used when the unit is blank. Groups are numbered from 1 in
            // first-appearance order.
            allDocs.filter { !it.cancelled }.groupBy { Pair(it.hsn.ifBlank { "00" }, it.rateScaled) }.entries.forEachIndexed { i, (k, list) ->
                put(
                    JSONObject()
                        .put("num", i + 1)
                        .put("hsn_sc", k.first)
                        .put("desc", list.first().description)
                        .put("uqc", list.first().uqc.ifBlank { "BAG" })
                        .put("qty", Money.qtyToString(list.sumOf { it.qtyMilli }).toDoubleOrNull() ?: 0.0)
                        .put("rt", ratePct(k.second).toDoubleOrNull() ?: 0.0)
                        .put("txval", num(list.sumOf { it.taxableValuePaise }))
                        .put("iamt", num(list.sumOf { it.igstPaise }))
                        .put("camt", num(list.sumOf { it.cgstPaise }))
                        .put("samt", num(list.sumOf { it.sgstPaise }))
                        .put("csamt", num(list.sumOf { it.cessPaise }))
                )
            }
        }))
        // Reports one document range for outward invoices only; notes are filtered out below.
        root.put("doc_issue", JSONObject().put("doc_det", JSONArray().apply {
            // Count distinct invoice numbers: a multi-item bill is several
            // line rows sharing one invoiceNo.
            val allInvoices = allDocs.filter { it.documentType == "INV" }
            // from and to are the first and last numbers after a plain string sort, not a numeric
            // sort.
            val nos = allInvoices.map { it.invoiceNo }.distinct().sorted()
            // Example: five distinct invoice numbers, one of them cancelled, give totnum 5, cancel
            // 1 and net_issue 4.
            val cancelled = allDocs.filter { it.cancelled && it.documentType == "INV" }.map { it.invoiceNo }.distinct().size
            put(JSONObject()
                .put("doc_num", 1).put("doc_typ", "Invoices for outward supply")
                .put("docs", JSONArray().apply {
                    put(JSONObject()
                        .put("num", 1)
                        .put("from", nos.firstOrNull() ?: "")
                        .put("to", nos.lastOrNull() ?: "")
                        .put("totnum", nos.size).put("cancel", cancelled).put("net_issue", nos.size - cancelled)
                    )
                }))
        }))
        // Pretty-printed with a two-space indent.
        return root.toString(2)
    }

    /**
     * These 15 headers line up one-to-one with the 15 values that rowInv returns.
     */
    private fun headersB2b() = listOf("GSTIN/UIN of Recipient", "Receiver Name", "Invoice Number", "Invoice date", "Invoice Value", "Place Of Supply", "Reverse Charge", "Invoice Type", "Rate", "Taxable Value", "CGST", "SGST", "IGST", "Cess", "HSN")

    /**
     * Each B2B sheet row is a single line row, not one row per invoice. Place of supply falls back
     * to the party state code, as it does in invObj.
     */
    private fun rowInv(l: GstrLine) = listOf(
        l.partyGstin, l.partyName, l.invoiceNo,
        com.jaldania.app.util.Dates.formatDmy(l.dateEpochDay),
        rupee(l.invoiceValuePaise), l.placeOfSupply.ifBlank { l.partyStateCode },
        if (l.reverseCharge) "Y" else "N", "Regular",
        ratePct(l.rateScaled), rupee(l.taxableValuePaise), rupee(l.cgstPaise), rupee(l.sgstPaise), rupee(l.igstPaise), rupee(l.cessPaise), l.hsn
    )

    /**
     * Produces the sheets in a fixed order: help, b2b, b2cl, b2cs, cdnr, exemp, hsn and docs. Each
     * sheet is a triple of name, header and rows, and every cell is a string.
     */
    private fun gstr1Sheets(
        profile: GstProfile,
        fp: String,
        b2b: List<GstrLine>,
        b2cl: List<GstrLine>,
        b2cs: List<GstrLine>,
        cdn: List<GstrLine>,
        exempt: List<GstrLine>,
        allDocs: List<GstrLine>
    ): List<Triple<String, List<String>, List<List<String>>>> {
        // The disclaimer is added to the end of the help sheet's rows.
        val disclaimer = listOf(listOf("DISCLAIMER: Verify with a Chartered Accountant before filing. This is a working draft in an offline-tool-style layout, not an official GSTN file."))
        val help = Triple("Help", listOf("Field"),
            listOf(listOf("GSTIN: ${profile.gstin}"), listOf("Legal name: ${profile.legalName}"),
                listOf("Period: $fp"), listOf("Registration: ${profile.registrationType}")) + disclaimer)

        val b2bSheet = Triple("b2b", headersB2b(), b2b.map { rowInv(it) })

        // B2CL rows are listed one per line row, without grouping by invoice as the JSON does.
        val b2clSheet = Triple("b2cl",
            listOf("Invoice Number", "Invoice date", "Invoice Value", "Place Of Supply", "Rate", "Taxable Value", "IGST", "Cess"),
            b2cl.map { l -> listOf(l.invoiceNo, com.jaldania.app.util.Dates.formatDmy(l.dateEpochDay), rupee(l.invoiceValuePaise), l.placeOfSupply, ratePct(l.rateScaled), rupee(l.taxableValuePaise), rupee(l.igstPaise), rupee(l.cessPaise)) })

        // Uses the same place, rate and supply-type key as the JSON b2cs block, so the totals
        // match.
        val b2csSheet = Triple("b2cs",
            listOf("Type", "Place Of Supply", "Rate", "Taxable Value", "CGST", "SGST", "IGST", "Cess"),
            b2cs.groupBy { Triple(it.placeOfSupply, it.rateScaled, it.interState) }.map { (k, list) ->
                listOf(if (k.third) "INTER" else "INTRA", k.first, ratePct(k.second), rupee(list.sumOf { it.taxableValuePaise }),
                    rupee(list.sumOf { it.cgstPaise }), rupee(list.sumOf { it.sgstPaise }), rupee(list.sumOf { it.igstPaise }), rupee(list.sumOf { it.cessPaise }))
            })

        // Lists every note, registered or not, with its raw documentType in the Note Type column.
        val cdnrSheet = Triple("cdnr",
            listOf("GSTIN", "Note Type", "Note Number", "Note Date", "Value", "Rate", "Taxable Value", "CGST", "SGST", "IGST", "Cess"),
            cdn.map { l -> listOf(l.partyGstin, l.documentType, l.invoiceNo, com.jaldania.app.util.Dates.formatDmy(l.dateEpochDay),
                rupee(l.invoiceValuePaise), ratePct(l.rateScaled), rupee(l.taxableValuePaise),
                rupee(l.cgstPaise), rupee(l.sgstPaise), rupee(l.igstPaise), rupee(l.cessPaise)) })

        // The exempt total is placed under the Exempted column, and the Nil Rated and Non-GST
        // columns are fixed at "0".
        val nilSheet = Triple("exemp",
            listOf("Description", "Nil Rated", "Exempted", "Non-GST"),
            listOf(listOf("Outward supplies", "0", rupee(exempt.sumOf { it.taxableValuePaise }), "0")))

        // These are the same rows as the non-cancelled part of allDocs, with "00" used for a blank
        // HSN. Units are copied as they are, with no "BAG" fallback.
        val hsnSheet = Triple("hsn",
            listOf("HSN", "Description", "UQC", "Qty", "Rate", "Taxable Value", "IGST", "CGST", "SGST", "Cess"),
            (b2b + b2cl + b2cs + exempt + cdn).groupBy { Pair(it.hsn.ifBlank { "00" }, it.rateScaled) }.map { (k, list) ->
                listOf(k.first, list.first().description, list.first().uqc,
                    Money.qtyToString(list.sumOf { it.qtyMilli }), ratePct(k.second),
                    rupee(list.sumOf { it.taxableValuePaise }), rupee(list.sumOf { it.igstPaise }), rupee(list.sumOf { it.cgstPaise }), rupee(list.sumOf { it.sgstPaise }), rupee(list.sumOf { it.cessPaise }))
            })

        // The docs sheet repeats the doc_issue counting, including cancelled invoice numbers in
        // the total.
        val allInvoices = allDocs.filter { it.documentType == "INV" }
        val nos = allInvoices.map { it.invoiceNo }.distinct().sorted()
        val cancelled = allDocs.filter { it.cancelled && it.documentType == "INV" }.map { it.invoiceNo }.distinct().size
        val docsSheet = Triple("docs",
            listOf("Nature", "From", "To", "Total", "Cancelled", "Net"),
            listOf(listOf("Invoices for outward supply", nos.firstOrNull() ?: "", nos.lastOrNull() ?: "", nos.size.toString(), cancelled.toString(), (nos.size - cancelled).toString())))

        return listOf(help, b2bSheet, b2clSheet, b2csSheet, cdnrSheet, nilSheet, hsnSheet, docsSheet)
    }

    /**
     * Writes one summary line per bucket, framed by header and disclaimer lines.
     */
    private fun gstr1Pdf(
        profile: GstProfile, fp: String,
        b2b: List<GstrLine>, b2cl: List<GstrLine>, b2cs: List<GstrLine>,
        cdn: List<GstrLine>, exempt: List<GstrLine>
    ): List<String> {
        val l = mutableListOf<String>()
        l.add("GSTR-1 summary  Period $fp")
        l.add("GSTIN ${profile.gstin}   ${profile.legalName}")
        l.add("Registration: ${profile.registrationType}")
        l.add("------------------------------------------------")
        // The local helper appends to l. Its count is the number of distinct invoice numbers, and
        // its tax total adds CGST, SGST, IGST and cess.
        fun sec(title: String, list: List<GstrLine>) {
            val inv = list.map { it.invoiceNo }.distinct().size
            val tax = list.sumOf { it.taxableValuePaise }
            val total = list.sumOf { it.cgstPaise + it.sgstPaise + it.igstPaise + it.cessPaise }
            l.add("$title  count=$inv  taxable=${Money.paiseToRupees(tax)}  tax=${Money.paiseToRupees(total)}")
        }
        // The section lines always appear in this order, even for empty buckets, which print
        // count=0.
        sec("B2B (registered)", b2b)
        sec("B2CL (inter-state unregistered > Rs 1 lakh)", b2cl)
        sec("B2CS (other unregistered)", b2cs)
        sec("Credit / debit notes", cdn)
        sec("Nil / exempt (e.g. fresh vegetables if marked exempt)", exempt)
        l.add("------------------------------------------------")
        l.add("DISCLAIMER: Verify every figure with a Chartered Accountant before filing.")
        l.add("This export is a working draft. GST treatment depends on the item, the nature of the service, the state and current law.")
        return l
    }

    // ---- GSTR-3B ---------------------------------------------------------

    private fun gstr3bJson(
        profile: GstProfile, fp: String,
        outTaxable: Long, outZero: Long, outNil: Long, outNon: Long,
        cgst: Long, sgst: Long, igst: Long, cess: Long,
        interUnregLines: List<GstrLine>,
        itcEl: TaxBreakup, itcInel: TaxBreakup,
        inwardExempt: Long
    ): String {
        // box takes its amounts in the order taxable, IGST, CGST, SGST, cess, so igst is passed
        // before cgst here. The reverse-charge inward box is always zero.
        val root = JSONObject()
            .put("gstin", profile.gstin).put("ret_period", fp)
            .put("sup_details", JSONObject()
                .put("osup_det", box(outTaxable, igst, cgst, sgst, cess))
                .put("osup_zero", box(outZero, 0, 0, 0, 0))
                .put("osup_nil_exmp", box(outNil, 0, 0, 0, 0))
                .put("isup_rev", box(0, 0, 0, 0, 0))
                .put("osup_nongst", box(outNon, 0, 0, 0, 0)))
            // One row per place of supply; with no such sale, one zero row for the firm's own state.
            .put("inter_sup", JSONObject().put("unreg_details", JSONArray().apply {
                // With no inter-state unregistered sales, a single zero row for the firm's own
                // state code keeps the array from being empty.
                if (interUnregLines.isEmpty()) put(JSONObject().put("pos", profile.stateCode).put("txval", num(0)).put("iamt", 0))
                // One row per place of supply, with the party state code used when placeOfSupply
                // is blank. Each row holds the summed taxable value and IGST.
                interUnregLines.groupBy { it.placeOfSupply.ifBlank { it.partyStateCode } }.forEach { (pos, l) ->
                    put(JSONObject().put("pos", pos).put("txval", num(l.sumOf { it.taxableValuePaise })).put("iamt", num(l.sumOf { it.igstPaise })))
                }
            }))
            .put("itc_elg", JSONObject()
                .put("itc_avl", JSONArray()
                    .put(JSONObject().put("ty", "IMPG").put("iamt", 0).put("camt", 0).put("samt", 0).put("csamt", 0))
                    .put(JSONObject().put("ty", "ISRC").put("iamt", 0).put("camt", 0).put("samt", 0).put("csamt", 0))
                    .put(JSONObject().put("ty", "OTH").put("iamt", num(itcEl.igstPaise)).put("camt", num(itcEl.cgstPaise)).put("samt", num(itcEl.sgstPaise)).put("csamt", num(itcEl.cessPaise)))
                )
                .put("itc_inelg", JSONArray().put(
                    JSONObject().put("ty", "OTH").put("iamt", num(itcInel.igstPaise)).put("camt", num(itcInel.cgstPaise)).put("samt", num(itcInel.sgstPaise)).put("csamt", num(itcInel.cessPaise))
                ))
            )
            .put("inward_sup", JSONObject().put("isup_details", JSONArray().put(
                JSONObject().put("ty", "GST").put("inter", 0).put("intra", num(inwardExempt))
            )))
            .put("tx_pmt", JSONObject().put("tx_py", JSONArray()
                .put(JSONObject().put("tran_cd", "IGST").put("tax_pay", num(igst)))
                .put(JSONObject().put("tran_cd", "CGST").put("tax_pay", num(cgst)))
                .put(JSONObject().put("tran_cd", "SGST").put("tax_pay", num(sgst)))
                .put(JSONObject().put("tran_cd", "CESS").put("tax_pay", num(cess)))
            ))
        // Pretty-printed with a two-space indent, the same as the GSTR-1 JSON.
        return root.toString(2)
    }

    /**
     * Builds one GSTR-3B amount box, converting each paise value to a bare JSON number through
     * num.
     */
    private fun box(txval: Long, iamt: Long, camt: Long, samt: Long, csamt: Long) = JSONObject()
        .put("txval", num(txval)).put("iamt", num(iamt)).put("camt", num(camt)).put("samt", num(samt)).put("csamt", num(csamt))

    /**
     * Produces six sheets in a fixed order: help, 3.1, 3.2, 4, 5 and tax payable. Row (d), which
     * covers reverse-charge inward supplies, is always written as zeros.
     */
    private fun gstr3bSheets(
        profile: GstProfile, fp: String,
        outTaxable: Long, outZero: Long, outNil: Long, outNon: Long,
        cgst: Long, sgst: Long, igst: Long, cess: Long,
        interUnreg: Long,
        itcEl: TaxBreakup, itcInel: TaxBreakup,
        inwardExempt: Long
    ): List<Triple<String, List<String>, List<List<String>>>> {
        // The help sheet has a single Note column: one row with GSTIN, name and period, then the
        // disclaimer.
        val h = Triple("Help", listOf("Note"),
            listOf(listOf("GSTIN ${profile.gstin}  ${profile.legalName}  Period $fp"),
                listOf("DISCLAIMER: Verify with a Chartered Accountant before filing.")))

        val outward = Triple("3_1_Outward",
            listOf("Nature of supplies", "Taxable value", "IGST", "CGST", "SGST/UTGST", "Cess"),
            listOf(
                listOf("(a) Outward taxable supplies (other than zero rated, nil and exempted)", rupee(outTaxable), rupee(igst), rupee(cgst), rupee(sgst), rupee(cess)),
                listOf("(b) Outward taxable supplies (zero rated)", rupee(outZero), "0.00", "0.00", "0.00", "0.00"),
                listOf("(c) Other outward supplies (nil rated, exempted)", rupee(outNil), "0.00", "0.00", "0.00", "0.00"),
                listOf("(d) Inward supplies liable to reverse charge", "0.00", "0.00", "0.00", "0.00", "0.00"),
                listOf("(e) Non-GST outward supplies", rupee(outNon), "0.00", "0.00", "0.00", "0.00")
            ))

        // Only the unregistered-persons row carries a value. The composition and UIN rows are
        // fixed at "0.00".
        val inter = Triple("3_2_InterState",
            listOf("Nature", "Taxable value"),
            listOf(listOf("Supplies made to unregistered persons", rupee(interUnreg)),
                listOf("Supplies made to composition taxable persons", "0.00"),
                listOf("Supplies made to UIN holders", "0.00")))

        // Both ITC rows read their amounts from the TaxBreakup sums built by sumTax.
        val itc = Triple("4_ITC",
            listOf("Details", "IGST", "CGST", "SGST", "Cess"),
            listOf(listOf("A. Eligible ITC (from registered inward supplies)", rupee(itcEl.igstPaise), rupee(itcEl.cgstPaise), rupee(itcEl.sgstPaise), rupee(itcEl.cessPaise)),
                listOf("B. Ineligible ITC", rupee(itcInel.igstPaise), rupee(itcInel.cgstPaise), rupee(itcInel.sgstPaise), rupee(itcInel.cessPaise))))

        val inwardExemptSheet = Triple("5_ExemptInward",
            listOf("Details", "Amount"),
            listOf(listOf("From a supplier under composition / exempt / nil", rupee(inwardExempt))))

        val pay = Triple("Tax_payable",
            listOf("Ledger", "Tax payable"),
            listOf(listOf("IGST", rupee(igst)), listOf("CGST", rupee(cgst)), listOf("SGST", rupee(sgst)), listOf("Cess", rupee(cess))))

        return listOf(h, outward, inter, itc, inwardExemptSheet, pay)
    }

    /**
     * The ITC lines show only IGST, CGST and SGST; cess appears only on the tax-payable line.
     * Money.paiseToRupees is called here with its default second argument, not the false that
     * rupee passes.
     */
    private fun gstr3bPdf(
        profile: GstProfile, fp: String,
        outTaxable: Long, outZero: Long, outNil: Long, outNon: Long,
        cgst: Long, sgst: Long, igst: Long, cess: Long,
        interUnreg: Long,
        itcEl: TaxBreakup, itcInel: TaxBreakup,
        inwardExempt: Long
    ): List<String> {
        fun r(v: Long) = Money.paiseToRupees(v)
        return listOf(
            "GSTR-3B summary  Period $fp",
            "GSTIN ${profile.gstin}   ${profile.legalName}",
            "------------------------------------------------",
            "3.1 (a) Taxable outward     ${r(outTaxable)}",
            "3.1 (b) Zero rated          ${r(outZero)}",
            "3.1 (c) Nil / exempt        ${r(outNil)}",
            "3.1 (e) Non-GST outward     ${r(outNon)}",
            "3.2 Inter-state unregistered ${r(interUnreg)}",
            "4 Eligible ITC  IGST ${r(itcEl.igstPaise)}  CGST ${r(itcEl.cgstPaise)}  SGST ${r(itcEl.sgstPaise)}",
            "4 Ineligible ITC IGST ${r(itcInel.igstPaise)}  CGST ${r(itcInel.cgstPaise)}  SGST ${r(itcInel.sgstPaise)}",
            "5 Exempt inward             ${r(inwardExempt)}",
            "Tax payable  IGST ${r(igst)}  CGST ${r(cgst)}  SGST ${r(sgst)}  Cess ${r(cess)}",
            "------------------------------------------------",
            "DISCLAIMER: Verify every figure with a Chartered Accountant before filing.",
            "This export is a working draft, not a filed return."
        )
    }

    // ---- In-memory profile ----------------------------------------------

    data class GstProfile(
        val enabled: Boolean = false,
        val gstin: String = "",
        val legalName: String = "",
        val tradeName: String = "",
        val stateName: String = "",
        val stateCode: String = "",
        val registrationType: String = "UNREGISTERED",
        val taxInclusive: Boolean = false,
        val defaultCessRateScaled: Long = 0,
        val invoicePrefix: String = "INV",
        val rounding: MoneyRounding = MoneyRounding.NONE
    )

    /**
     * taxPaise covers only CGST, SGST and IGST, whereas totalTaxPaise also includes cess. Example:
     * CGST 450, SGST 450 and cess 100 give taxPaise 900 and totalTaxPaise 1000.
     */
    data class TaxBreakup(
        val taxableValuePaise: Long, val rateScaled: Long,
        val cgstPaise: Long, val sgstPaise: Long, val igstPaise: Long,
        val cessPaise: Long, val totalTaxPaise: Long, val grossPaise: Long,
        val interState: Boolean, val exempt: Boolean
    ) { val taxPaise: Long get() = cgstPaise + sgstPaise + igstPaise }
}
