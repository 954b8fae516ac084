/*
 * Copies the typed vehicle text into Compose state on every edit.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class VehicleSetter(private val vehicleState: MutableState<String>) : (String) -> Unit { override fun invoke(it: String) { vehicleState.value = it } }
