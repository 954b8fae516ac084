/*
 * Callback that writes each edited bounce-charge text into the shared form state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class BounceUpdater(private val bounceState: MutableState<String>) : (String) -> Unit {
                            override fun invoke(it: String) { bounceState.value = it }
                        }
