/*
 * Formats one deduction pair as its label, a colon and the amount from Money.paiseToRupees.
 */
package com.jaldania.app.data

import com.jaldania.app.domain.Money

internal object PattiDetailLine : (Pair<String, Long>) -> CharSequence? {
    override fun invoke(item: Pair<String, Long>): CharSequence {
        return "${item.first}: ${Money.paiseToRupees(item.second)}"
    }
}
