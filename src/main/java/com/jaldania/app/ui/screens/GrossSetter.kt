/*
 * Updates a row's gross and recomputes its net from the new gross and the row's existing tare.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class GrossSetter(private val lines: SnapshotStateList<LineUi>, private val i: Int, private val line: LineUi) : (String) -> Unit {
    override fun invoke(it: String) { lines[i] = line.copy(gross = it, net = netFrom(it, line.tare)) }
}
