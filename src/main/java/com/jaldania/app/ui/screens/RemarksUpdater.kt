/*
 * Callback that stores each edited remarks text in form state. Save trims it before writing.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class RemarksUpdater(private val remarksState: MutableState<String>) : (String) -> Unit {
                        override fun invoke(it: String) { remarksState.value = it }
                    }
