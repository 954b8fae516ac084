/*
 * Wraps ChargeBasis.label() as a function object, so it can be passed as a mapper.
 */
package com.jaldania.app.ui.components

import com.jaldania.app.domain.ChargeBasis

internal object ChargeBasisLabel : (ChargeBasis) -> String {
    override fun invoke(basis: ChargeBasis) = basis.label()
}
