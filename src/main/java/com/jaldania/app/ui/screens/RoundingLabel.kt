/*
 * Stateless singleton that maps a MoneyRounding to display text through label().
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.MoneyRounding

internal object RoundingLabel : (MoneyRounding) -> String {
    override fun invoke(it: MoneyRounding): String = it.label()
}
