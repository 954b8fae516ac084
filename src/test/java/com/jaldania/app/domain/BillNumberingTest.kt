/*
 * Checks that bill series keys and numbers take the calendar year of the bill date, so 31 December
 * and 1 January fall in different series. The counter is padded to four digits, and a longer
 * counter is kept whole.
 */
package com.jaldania.app.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class BillNumberingTest {

    @Test fun seriesPerPrefixAndYearOfTheBillDate() {
        val dec31 = LocalDate.of(2026, 12, 31).toEpochDay()
        val jan1 = LocalDate.of(2027, 1, 1).toEpochDay()
        assertEquals("PUR-2026", BillNumbering.seriesKey(BillNumbering.PURCHASE, dec31))
        assertEquals("SAL-2026", BillNumbering.seriesKey(BillNumbering.SALE, dec31))
        assertEquals("PUR-2027", BillNumbering.seriesKey(BillNumbering.PURCHASE, jan1))
        assertEquals("PUR-2026-0007", BillNumbering.format(BillNumbering.PURCHASE, dec31, 7))
        assertEquals("PATTI-2027-12345", BillNumbering.format(BillNumbering.PATTI, jan1, 12_345))
    }
}
