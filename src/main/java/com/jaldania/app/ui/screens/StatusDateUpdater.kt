package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Stores epoch millis; save uses it for both the row and the status change.
 */
private class StatusDateUpdater(private val statusDateState: MutableState<Long>) : (Long) -> Unit {
                    override fun invoke(it: Long) { statusDateState.value = it }
                }
