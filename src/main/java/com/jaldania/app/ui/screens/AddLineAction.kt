/*
 * Appends a fresh default LineUi to the shared snapshot list.
 */
package com.jaldania.app.ui.screens

internal class AddLineAction(private val lines: androidx.compose.runtime.snapshots.SnapshotStateList<LineUi>) : () -> Unit {
    override fun invoke() {
        lines.add(LineUi())
    }

}
