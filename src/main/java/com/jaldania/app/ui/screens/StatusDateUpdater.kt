package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Stores an epoch day; save uses it for both the row and the status change.
 */
internal class StatusDateUpdater(private val statusDateState: MutableState<Long>) : (Long) -> Unit {
                    override fun invoke(it: Long) { statusDateState.value = it }
                }
