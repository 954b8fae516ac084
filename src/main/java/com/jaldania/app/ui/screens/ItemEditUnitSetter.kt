/*
 * Callback that stores the newly chosen UnitType into the unit state, replacing the previous
 * selection.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.UnitType

internal class ItemEditUnitSetter(private val unit: MutableState<UnitType>) : Function1<UnitType, Unit> {
    override fun invoke(value: UnitType) {
        unit.value = value
    }
}
