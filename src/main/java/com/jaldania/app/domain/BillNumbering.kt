package com.jaldania.app.domain

import com.jaldania.app.util.Dates

/**
 * Builds bill numbers per prefix and per year: [PURCHASE] "PUR", [SALE] "SAL",
 * [PAYMENT] "PAY", [RECEIPT] "RCP", [RETURN] "RET", [EXPENSE] "EXP" and
 * [PATTI] "PATTI" each form their own series, and the full number always
 * carries the year.
 */
object BillNumbering {

    const val PURCHASE = "PUR"
    const val SALE = "SAL"
    const val PAYMENT = "PAY"
    const val RECEIPT = "RCP"
    const val RETURN = "RET"
    const val EXPENSE = "EXP"
    const val PATTI = "PATTI"

    /**
     * The counter series key for [prefix] on the date given as [epochDay]:
     * prefix + the year of that date, e.g. "PUR-2026".
     */
    fun seriesKey(prefix: String, epochDay: Long): String =
        "$prefix-${Dates.fromEpochDay(epochDay).year}"

    /** "PUR-2026-0001" — the year of the date, then the number padded to four digits. */
    fun format(prefix: String, epochDay: Long, number: Long): String {
        // The year comes from the bill's own date, not today, so a back-dated bill joins that
        // year's series.
        val year = Dates.fromEpochDay(epochDay).year
        // padStart only pads shorter numbers and never truncates: 7 gives "0007", 12345 stays
        // "12345".
        return "$prefix-$year-${number.toString().padStart(4, '0')}"
    }
}
