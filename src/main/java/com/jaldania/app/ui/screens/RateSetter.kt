/*
 * Replaces row i with a copy holding the raw rate text. The text is converted to paise only at
 * save time.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RateSetter(private val lines: SnapshotStateList<LineUi>, private val i: Int, private val line: LineUi) : (String) -> Unit { override fun invoke(it: String) { lines[i] = line.copy(rate = it) } }
