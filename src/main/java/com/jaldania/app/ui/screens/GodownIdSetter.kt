/*
 * Keeps only the id of a chosen godown in Compose state and drops the rest of the entity.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.GodownEntity

internal class GodownIdSetter(private val godownIdState: MutableState<Long?>) : (GodownEntity) -> Unit { override fun invoke(godown: GodownEntity) { godownIdState.value = godown.id } }
