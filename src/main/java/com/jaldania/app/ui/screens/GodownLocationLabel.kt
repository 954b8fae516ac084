/*
 * Renders a godown's location as text, adding a "cold" marker only when the godown is flagged
 * cold.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.data.model.GodownEntity

internal class GodownLocationLabel(private val g: GodownEntity) : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text(g.location + if (g.isCold) "  ·  cold" else "")
}
