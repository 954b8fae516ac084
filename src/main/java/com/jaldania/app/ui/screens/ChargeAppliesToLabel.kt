/*
 * Exposes ChargeAppliesTo.label() as a plain function value for callers expecting
 * (ChargeAppliesTo) -> String.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.ChargeAppliesTo

internal object ChargeAppliesToLabel : (ChargeAppliesTo) -> String {
    override fun invoke(a: ChargeAppliesTo): String = a.label()
}
