/*
 * Writes each string it receives into the kind state, replacing the previous value.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class BardanKindSetter(
    private val kind: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        this.kind.value = value
    }
}
