/*
 * Stores each new agent flag into the Compose state it was given.
 */
package com.jaldania.app.ui.screens

internal class PartyAgentChange(
    private val agentState: androidx.compose.runtime.MutableState<Boolean>,
) : ((Boolean) -> Unit) {
    override fun invoke(it: Boolean) {
        agentState.value = it
    }
}
