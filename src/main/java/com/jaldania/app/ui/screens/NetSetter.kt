/*
 * Stores a typed net in row i. A later gross or tare edit recomputes it.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class NetSetter(private val lines: SnapshotStateList<LineUi>, private val i: Int, private val line: LineUi) : (String) -> Unit { override fun invoke(it: String) { lines[i] = line.copy(net = it) } }
