/*
 * Checks GST maths and return building. It covers the intra- and inter-state split, tax breakup
 * for exclusive, inclusive and exempt amounts, GSTIN checks, financial-year and filing-period
 * strings, and how GSTR-1 and GSTR-3B sort invoice lines into tables, total them and write their
 * JSON. All amounts are in paise and rates are scaled so 10,000 is 1%.
 */
package com.jaldania.app.domain

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class GstEngineTest {

    private fun day(y: Int, m: Int, d: Int) = LocalDate.of(y, m, d).toEpochDay()

    /**
     * A GSTIN that passes the check; the test reads state code 29 from it.
     */
    private val reg = "29AAPFU0939F1ZV"

    /**
     * Builds a line with these defaults: intra-state, 10,000 paise taxable at 18%, dated 15 April
     * 2026, not cancelled, a supply of type INV. Value defaults to taxable plus the three taxes.
     */
    private fun line(
        no: String, gstin: String = "", inter: Boolean = false, taxable: Long = 10_000, rate: Long = 180_000,
        cgst: Long = 0, sgst: Long = 0, igst: Long = 0, value: Long = taxable + cgst + sgst + igst,
        exempt: Boolean = false, day: Long = day(2026, 4, 15), cancelled: Boolean = false,
        isSupply: Boolean = true, type: String = "INV",
    ) = GstEngine.GstrLine(day, no, cancelled, "P", gstin, "29", "29", inter, false, "0701", "Potato", "BAG",
        1_000, taxable, rate, cgst, sgst, igst, 0, value, isSupply, exempt, type)

    @Test fun intraStateSplitsCgstSgstInterStateIsIgst() {
        // With the second code empty, 27 is compared against the registration's state 29, and they
        // differ.
        assertTrue(GstEngine.isInterState("27", "", reg))
        assertFalse(GstEngine.isInterState("27", "27", reg))
        // An empty first code with no registration is not treated as inter-state.
        assertFalse(GstEngine.isInterState("", "29", ""))
        val intra = GstEngine.breakup(10_005, 180_000, interState = false, inclusive = false, exempt = false)
        // 18% of 100.05 = 18.009 -> 1801 paise; the odd paisa goes to CGST.
        assertEquals(listOf(901L, 900L, 0L), listOf(intra.cgstPaise, intra.sgstPaise, intra.igstPaise))
        // Gross is 10,005 + 1,801 = 11,806.
        assertEquals(11_806L, intra.grossPaise)
        // An inclusive 11,800 at 18% is split into 10,000 taxable and 1,800 IGST.
        val inter = GstEngine.breakup(11_800, 180_000, interState = true, inclusive = true, exempt = false)
        assertEquals(10_000L, inter.taxableValuePaise)
        assertEquals(listOf(0L, 0L, 1_800L), listOf(inter.cgstPaise, inter.sgstPaise, inter.igstPaise))
        // Exempt lines carry no tax whatever the rate.
        val ex = GstEngine.breakup(10_000, 50_000, interState = false, inclusive = false, exempt = true)
        assertEquals(0L, ex.totalTaxPaise)
        assertTrue(ex.exempt)
    }

    @Test fun gstinCheckAndStateCode() {
        assertTrue(GstEngine.isValidGstin(reg))
        // Surrounding spaces and lower case are accepted, and an empty string counts as valid.
        assertTrue(GstEngine.isValidGstin("  29aapfu0939f1zv "))
        assertTrue(GstEngine.isValidGstin(""))
        // One changed character fails the check, as does a value one character short.
        assertFalse(GstEngine.isValidGstin("29AAPFU0939F1XV"))
        assertFalse(GstEngine.isValidGstin("29AAPFU0939F0ZV"))
        assertFalse(GstEngine.isValidGstin("29AAPFU0939F1Z"))
        assertEquals("29", GstEngine.gstinStateCode(reg))
        // A string too short to hold a state code gives an empty code.
        assertEquals("", GstEngine.gstinStateCode("2"))
    }

    @Test fun financialYearAndFilingPeriods() {
        // The financial year runs April to March, so 31 March and 1 April fall in different years.
        assertEquals("2025-26", GstEngine.financialYear(day(2026, 3, 31)))
        assertEquals("2026-27", GstEngine.financialYear(day(2026, 4, 1)))
        assertEquals("042026", GstEngine.filingPeriod(day(2026, 4, 30)))
        // A blank prefix falls back to INV, and the year part is the two-digit financial year
        // pair.
        assertEquals("INV-2627-0007", GstEngine.invoiceSeries(" ", day(2026, 5, 1), 7))
        // The range is cut at calendar month ends, and the first and last pieces are clipped to
        // the range.
        assertEquals(
            listOf(day(2026, 1, 20) to day(2026, 1, 31), day(2026, 2, 1) to day(2026, 2, 28), day(2026, 3, 1) to day(2026, 3, 5)),
            GstEngine.periodsInRange(day(2026, 1, 20), day(2026, 3, 5)))
    }

    @Test fun gstr1SortsLinesIntoTables() {
        // Lines sharing invoice number A1 become one invoice with two items. Its value of 17,700
        // paise is written as 177.0 rupees.
        val b2b1 = line("A1", reg, inter = true, igst = 1_800, value = 17_700)
        val b2b2 = line("A1", reg, inter = true, taxable = 5_000, igst = 900, value = 17_700)
        // An unregistered inter-state invoice goes to B2CL only above 10,000,000 paise. Exactly
        // 10,000,000 stays in B2CS.
        val b2cl = line("A2", inter = true, taxable = 10_000_001, value = 10_000_001)
        val b2cs = line("A3", inter = true, taxable = 10_000_000, value = 10_000_000)
        val exempt = line("A4", exempt = true, rate = 0)
        // A CRN line to a registered party goes to the credit and debit note table with note type
        // C.
        val note = line("C1", reg, type = "CRN", cgst = 90, sgst = 90)
        // Cancelled lines, non-supply lines and lines dated outside the period are left out of
        // every table.
        val dropped = listOf(line("A5", cancelled = true), line("A6", isSupply = false), line("A7", day = day(2026, 5, 1)))
        val g = GstEngine.buildGstr1(GstEngine.GstProfile(gstin = "27AAPFU0939F1ZV"), "042026",
            day(2026, 4, 1), day(2026, 4, 30), listOf(b2b1, b2b2, b2cl, b2cs, exempt, note) + dropped)
        assertEquals(listOf(b2b1, b2b2), g.b2b)
        assertEquals(listOf(b2cl), g.b2cl)
        assertEquals(listOf(b2cs), g.b2cs)
        assertEquals(listOf(exempt), g.exempt)
        assertEquals(listOf(note), g.cdn)
        val json = JSONObject(g.json)
        val inv = json.getJSONArray("b2b").getJSONObject(0).getJSONArray("inv")
        assertEquals(1, inv.length())
        assertEquals("15-04-2026", inv.getJSONObject(0).getString("idt"))
        assertEquals(2, inv.getJSONObject(0).getJSONArray("itms").length())
        assertEquals(177.0, inv.getJSONObject(0).getDouble("val"), 0.0)
        assertEquals("C", json.getJSONArray("cdnr").getJSONObject(0).getJSONArray("nt").getJSONObject(0).getString("ntty"))
        val docs = json.getJSONObject("doc_issue").getJSONArray("doc_det").getJSONObject(0).getJSONArray("docs").getJSONObject(0)
        // The net issued count is the total less the cancelled count: 5 − 1 = 4.
        assertEquals(listOf(5, 1, 4), listOf("totnum", "cancel", "net_issue").map { docs.getInt(it) })
    }

    @Test fun gstr3bTotalsOutputItcAndExempt() {
        val out = listOf(
            line("S1", reg, inter = true, igst = 1_800),
            line("S2", taxable = 2_000, rate = 0, exempt = true),
            line("S3", inter = true, taxable = 3_000, igst = 540),
            line("S4", cancelled = true, cgst = 900, sgst = 900),
            line("S5", isSupply = false, cgst = 900, sgst = 900),
        )
        val inw = listOf(
            line("P1", reg, taxable = 4_000, cgst = 360, sgst = 360),
            line("P2", taxable = 1_000, rate = 50_000, cgst = 25, sgst = 25),
            line("P3", taxable = 700, rate = 0, exempt = true),
        )
        val g = GstEngine.buildGstr3b(GstEngine.GstProfile(), "042026", day(2026, 4, 1), day(2026, 4, 30), out, inw)
        // Only S1 and S3 count: 10,000 + 3,000. The exempt, cancelled and non-supply lines are
        // excluded.
        assertEquals(13_000L, g.outTaxablePaise)
        // IGST is 1,800 + 540.
        assertEquals(2_340L, g.outIgst)
        assertEquals(0L, g.outCgst)
        assertEquals(2_000L, g.outNilExemptPaise)
        // S3 is inter-state with no GSTIN, so it is reported as an unregistered inter-state
        // supply.
        assertEquals(3_000L, g.interStateUnregPaise)
        // P1 has a supplier GSTIN, so its tax is eligible credit. P2 has none, so its tax is
        // ineligible.
        assertEquals(360L, g.itcEligible.cgstPaise)
        assertEquals(25L, g.itcIneligible.sgstPaise)
        assertEquals(700L, g.inwardExemptPaise)
        val det = JSONObject(g.json).getJSONObject("sup_details").getJSONObject("osup_det")
        // The JSON carries rupees: 2,340 paise is written as 23.4.
        assertEquals(23.4, det.getDouble("iamt"), 0.0)
        val unreg = JSONObject(g.json).getJSONObject("inter_sup").getJSONArray("unreg_details").getJSONObject(0)
        assertEquals(listOf("29", "30", "5.4"), listOf("pos", "txval", "iamt").map { unreg.get(it).toString() })
        // A reverse-charge purchase from a registered supplier lands in ineligible credit, not
        // eligible.
        val rc = GstEngine.buildGstr3b(GstEngine.GstProfile(), "042026", day(2026, 4, 1), day(2026, 4, 30), emptyList(),
            listOf(line("P4", reg, cgst = 90, sgst = 90).copy(reverseCharge = true)))
        assertEquals(0L to 90L, rc.itcEligible.cgstPaise to rc.itcIneligible.cgstPaise)
    }
}
