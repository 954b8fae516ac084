/*
 * Callback that records the chosen status in form state. Save compares it with the stored status
 * name to decide whether to run a transition.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.ChequeStatus

internal class StatusUpdater(private val statusState: MutableState<ChequeStatus>) : (ChequeStatus) -> Unit {
                        override fun invoke(it: ChequeStatus) { statusState.value = it }
                    }
