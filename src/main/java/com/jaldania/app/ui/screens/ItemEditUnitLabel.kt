/*
 * Maps a UnitType to its display text by calling its label function.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.UnitType

internal object ItemEditUnitLabel : Function1<UnitType, String> {
    override fun invoke(unit: UnitType) = unit.label()
}
