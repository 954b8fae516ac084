/*
 * Callback that writes each edited cheque number into form state. Save trims the value and rejects
 * it if blank.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ChequeNoUpdater(private val chequeNoState: MutableState<String>) : (String) -> Unit {
                                                            override fun invoke(it: String) { chequeNoState.value = it }
                                                        }
