package com.jaldania.app.domain

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.abs

/**
 * Money and quantity conventions for the whole ledger.
 *
 * Quantities are modelled in **milli-units** (1 part = 1000) so that 3.5 parts = 3500. Quantity
 * times rate therefore lands in paise after dropping three scale digits ([QTY_SCALE]). All money
 * values are paise integers; percentages are integers scaled by [RATE_SCALE].
 *
 * This is integer arithmetic, so there is no floating-point money anywhere.
 */
object Money {
    /** One rupee is 100 paise. */
    const val PAISE_PER_RUPEE = 100L

    /** Milli-unit scale used for every quantity. 1 part = 1000. */
    const val QTY_SCALE = 1000L

    /**
     * Scale for percentages: percent x10000, so 1000000 = 100%.
     */
    const val RATE_SCALE = 10_000L

    /** Division rounded half away from zero. Returns 0 if denominator is 0. */
    fun roundDiv(numerator: Long, denominator: Long): Long {
        if (denominator == 0L) return 0L
        // The sign is worked out once, so rounding happens on magnitudes and ties go away from
        // zero: -5/2 gives -3, 5/2 gives 3.
        val neg = (numerator < 0) != (denominator < 0)
        val n = abs(numerator)
        val d = abs(denominator)
        val q = n / d
        // A remainder of at least half the divisor rounds up. For 7/2, q=3 and the remainder 1
        // doubled equals 2, so the result is 4.
        val rounded = if ((n % d) * 2 >= d) q + 1 else q
        return if (neg) -rounded else rounded
    }

    /** Goods amount (paise) for qty_milli parts at rate_paise per part. */
    fun goodsTotalPaise(qtyMilli: Long, ratePaise: Long): Long = roundDiv(qtyMilli * ratePaise, QTY_SCALE)

    /** Apply a rate_scaled percentage to an amount; result rounds half-up in paise. */
    fun percentOf(amountPaise: Long, rateScaled: Long): Long = roundDiv(amountPaise * rateScaled, 1_000_000L)

    /** Per-unit charge (paise) for qty_milli parts at rate_paise per part. */
    fun perUnitPaise(qtyMilli: Long, ratePaisePerUnit: Long): Long = roundDiv(qtyMilli * ratePaisePerUnit, QTY_SCALE)

    /** Per-unit cost (paise per part) given total paise and qty milli-units. */
    fun perUnitCost(totalPaise: Long, qtyMilli: Long): Long = if (qtyMilli == 0L) 0L else roundDiv(totalPaise * QTY_SCALE, qtyMilli)

    /**
     * Parses a rupee string such as "1,200.50" into paise (e.g. 120050). Parses straight to a
     * [BigDecimal] so the amount never gets a float error. Returns null if the text cannot be
     * parsed.
     */
    fun rupeesToPaise(rupees: String): Long? {
        // Commas are dropped so that grouped input such as "1,20,000.50" parses.
        val clean = rupees.trim().replace(",", "")
        if (clean.isEmpty() || clean == "-" || clean == ".") return null
        return try {
            // HALF_UP rounds ties away from zero on either sign: "10.555" gives 1056 and "-1.005"
            // gives -101, the same as roundDiv.
            BigDecimal(clean)
                .movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP)
                .toLong()
        } catch (_: Exception) {
            null
        }
    }

    /** Formats paise as an Indian-locale rupee string, e.g. 12000050 -> "₹1,20,000.50". */
    fun paiseToRupees(paise: Long, withSymbol: Boolean = true): String {
        // The sign is kept out of the grouping and comes after the symbol, so -150 gives "₹-1.50".
        val neg = paise < 0
        val abs = abs(paise)
        val rupees = abs / PAISE_PER_RUPEE
        val mod = abs % PAISE_PER_RUPEE
        val grouped = indianGroup(rupees)
        // Locale.US keeps ASCII digits and a "." whatever the device locale is. %02d pads paise,
        // so 5 becomes "05".
        val body = String.format(Locale.US, "%s.%02d", grouped, mod)
        val signed = if (neg) "-$body" else body
        return if (withSymbol) "₹$signed" else signed
    }

    /** Groups digits Indian-style: last 3 then pairs, e.g. 1234567 -> "12,34,567". */
    fun indianGroup(n: Long): String {
        val s = n.toString()
        if (s.length <= 3) return s
        val last3 = s.substring(s.length - 3)
        var rest = s.substring(0, s.length - 3)
        val parts = mutableListOf<String>()
        // Pairs are taken from the right, so a rest of "1234" becomes "12" then "34".
        while (rest.length > 2) {
            parts.add(0, rest.substring(rest.length - 2))
            rest = rest.substring(0, rest.length - 2)
        }
        if (rest.length > 0) parts.add(0, rest)
        return parts.joinToString(",") + "," + last3
    }

    /** Formats a stored qty_milli as a plain part string, e.g. 3500 -> "3.5". */
    fun qtyToString(qtyMilli: Long): String {
        val neg = qtyMilli < 0
        val a = abs(qtyMilli)
        val whole = a / QTY_SCALE
        val frac = a % QTY_SCALE
        val body = if (frac == 0L) {
            whole.toString()
        } else {
            // Padding restores dropped leading zeros: a fraction of 50 becomes "050", then "05",
            // so 1050 shows as "1.05".
            val fracStr = frac.toString().padStart(3, '0').trimEnd('0')
            "$whole.$fracStr"
        }
        return if (neg) "-$body" else body
    }

    /** Parses a part string back to qty_milli, e.g. "3.5" -> 3500. Returns null on failure. */
    fun parseQty(s: String): Long? {
        val clean = s.trim().replace(",", "")
        if (clean.isEmpty() || clean == "-" || clean == ".") return null
        return try {
            BigDecimal(clean)
                .movePointRight(3)
                .setScale(0, RoundingMode.HALF_UP)
                .toLong()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Converts a percentage stored as [rateScaled] (percent x10000) to its percent string for
     * editing, e.g. 1000000 -> "100", 25000 -> "2.5".
     */
    fun rateScaledToPercentString(rateScaled: Long): String =
        BigDecimal.valueOf(rateScaled).movePointLeft(4).stripTrailingZeros().toPlainString()

    /**
     * Parses a percent text such as "5" or "2.5" (an optional "%" is tolerated) into the
     * percent x10000 integer, e.g. "2.5" -> 25000. Returns null if the text cannot be parsed.
     */
    fun parsePercentToScaled(s: String): Long? {
        // A "%" sign is removed, so "2.5%" parses to 25000.
        val clean = s.trim().replace("%", "").replace(",", "")
        if (clean.isEmpty() || clean == "-" || clean == ".") return null
        return try {
            BigDecimal(clean)
                .movePointRight(4)
                .setScale(0, RoundingMode.HALF_UP)
                .toLong()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Parses a charge-rate field for a given basis: a percent x10000 for percentage bases, paise
     * otherwise (e.g. "5" -> 50000 for percent-of-goods, "8000" -> 800000 for fixed).
     * Returns null if the text cannot be parsed.
     */
    fun parsePaiseOrPercent(s: String, basis: ChargeBasis): Long? = when (basis) {
        // Having no else branch means any new ChargeBasis case stops this compiling until it is
        // handled.
        ChargeBasis.PERCENT_OF_GOODS, ChargeBasis.PERCENT_OF_SUBTOTAL ->
            parsePercentToScaled(s)
        ChargeBasis.PER_UNIT, ChargeBasis.FIXED ->
            rupeesToPaise(s)
    }
}
