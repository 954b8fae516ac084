/*
 * Wraps ChargeDirection.label() as a function object, so it can be passed as a mapper.
 */
package com.jaldania.app.ui.components

import com.jaldania.app.domain.ChargeDirection

internal object ChargeDirectionLabel : (ChargeDirection) -> String {
    override fun invoke(direction: ChargeDirection) = direction.label()
}
