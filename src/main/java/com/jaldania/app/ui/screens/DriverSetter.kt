/*
 * Copies the typed driver text into Compose state on every edit callback.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DriverSetter(private val driverState: MutableState<String>) : (String) -> Unit { override fun invoke(it: String) { driverState.value = it } }
