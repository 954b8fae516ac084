/*
 * Checks parsing and formatting of money, percentages and quantities. Amounts are in paise, rates
 * are scaled so 10,000 is 1%, and quantities are in thousandths. Output uses Indian digit grouping
 * behind a ₹ sign.
 */
package com.jaldania.app.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MoneyTest {

    @Test fun rupeeParsingAndFormatting() {
        assertEquals(12_000_050L, Money.rupeesToPaise(" 1,20,000.50 "))
        // Extra decimals round half away from zero: 10.555 becomes 1,056 and -1.005 becomes -101.
        assertEquals(1_056L, Money.rupeesToPaise("10.555"))
        assertEquals(-101L, Money.rupeesToPaise("-1.005"))
        // Stray letters, or a bare minus sign, give null rather than a number.
        assertNull(Money.rupeesToPaise("12a"))
        assertNull(Money.rupeesToPaise("-"))
        assertEquals("₹1,20,000.50", Money.paiseToRupees(12_000_050))
        // Groups of two digits sit above the thousands, as in 12,34,56,789.
        assertEquals("₹12,34,56,789.00", Money.paiseToRupees(12_345_678_900))
        assertEquals("₹-1.50", Money.paiseToRupees(-150))
        // Passing false drops the ₹ sign.
        assertEquals("0.05", Money.paiseToRupees(5, false))
        assertEquals(8_000L, Money.parsePaiseOrPercent("80", ChargeBasis.FIXED))
    }

    @Test fun percentParsingAndFormatting() {
        assertEquals(25_000L, Money.parsePercentToScaled("2.5%"))
        assertEquals(180_000L, Money.parsePercentToScaled("18"))
        assertNull(Money.parsePercentToScaled("x"))
        // The same parser reads a fixed basis as paise and a percent basis as a scaled rate.
        assertEquals(50_000L, Money.parsePaiseOrPercent("5", ChargeBasis.PERCENT_OF_SUBTOTAL))
        assertEquals("2.5", Money.rateScaledToPercentString(25_000))
        assertEquals("100", Money.rateScaledToPercentString(1_000_000))
        // 18% of 0.05 = 0.009 -> 0; of 2.50 = 0.45; ties away from zero.
        assertEquals(45L, Money.percentOf(250, 180_000))
        // -2.5 rounds away from zero to -3.
        assertEquals(-3L, Money.roundDiv(-5, 2))
    }

    @Test fun quantityParsingAndFormatting() {
        assertEquals("1.05", Money.qtyToString(1_050))
        assertEquals("-3", Money.qtyToString(-3_000))
        assertEquals(3_500L, Money.parseQty("3.5"))
        // 2.5 units at 33.33 = 83.325 -> 83.33.
        assertEquals(8_333L, Money.goodsTotalPaise(2_500, 3_333))
    }
}
