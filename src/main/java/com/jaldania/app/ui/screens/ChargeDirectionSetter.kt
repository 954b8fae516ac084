/*
 * Function object that stores each chosen ChargeDirection in a Compose MutableState, so
 * composables reading that state recompose with the new direction.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.ChargeDirection

internal class ChargeDirectionSetter(
    private val direction: MutableState<ChargeDirection>,
) : (ChargeDirection) -> Unit {
    override fun invoke(d: ChargeDirection) {
        direction.value = d
    }
}
