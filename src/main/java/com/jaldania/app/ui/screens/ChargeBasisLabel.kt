/*
 * Exposes ChargeBasis.label() as a plain function value for callers expecting a labeller.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.ChargeBasis

internal object ChargeBasisLabel : (ChargeBasis) -> String {
    override fun invoke(b: ChargeBasis): String = b.label()
}
