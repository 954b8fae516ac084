/*
 * Exposes ChargeDirection.label() as a plain function value for callers expecting a labeller.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.ChargeDirection

internal object ChargeDirectionLabel : (ChargeDirection) -> String {
    override fun invoke(d: ChargeDirection): String = d.label()
}
