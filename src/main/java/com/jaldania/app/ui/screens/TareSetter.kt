/*
 * Updates a row's tare and recomputes its net from the row's gross and the new tare.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class TareSetter(private val lines: SnapshotStateList<LineUi>, private val i: Int, private val line: LineUi) : (String) -> Unit {
    override fun invoke(it: String) { lines[i] = line.copy(tare = it, net = netFrom(line.gross, it)) }
}
