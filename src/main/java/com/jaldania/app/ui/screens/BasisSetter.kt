/*
 * Writes the chosen ChargeBasis into shared state when a basis option is picked.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.ChargeBasis

internal class BasisSetter(private val basis: MutableState<ChargeBasis>) : Function1<ChargeBasis, kotlin.Unit> { override fun invoke(value: ChargeBasis) { basis.value = value } }
