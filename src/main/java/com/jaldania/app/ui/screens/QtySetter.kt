/*
 * Replaces row i with a copy holding the raw quantity text. The text is parsed only at save time.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class QtySetter(private val lines: SnapshotStateList<LineUi>, private val i: Int, private val line: LineUi) : (String) -> Unit { override fun invoke(it: String) { lines[i] = line.copy(qty = it) } }
