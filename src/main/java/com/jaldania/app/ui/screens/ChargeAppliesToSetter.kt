/*
 * Function object that writes each chosen ChargeAppliesTo into a Compose MutableState, so
 * composables reading that state recompose.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.ChargeAppliesTo

internal class ChargeAppliesToSetter(
    private val applies: MutableState<ChargeAppliesTo>,
) : (ChargeAppliesTo) -> Unit {
    override fun invoke(a: ChargeAppliesTo) {
        applies.value = a
    }
}
