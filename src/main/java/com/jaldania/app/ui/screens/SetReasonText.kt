/*
 * Text-change handler that stores each new reason string, which cancelBillCoroutine later reads.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SetReasonText(private val reason: MutableState<String>) : (String) -> Unit {

    override fun invoke(it: String) {

        reason.value = it
    }
}
