/*
 * Removes the line at index idx, fixed at construction, from the shared list.
 */
package com.jaldania.app.ui.screens

internal class RemoveLineAction(private val lines: androidx.compose.runtime.snapshots.SnapshotStateList<LineUi>, private val idx: Int) : () -> Unit {
    override fun invoke() {
        lines.removeAt(idx)
    }

}
