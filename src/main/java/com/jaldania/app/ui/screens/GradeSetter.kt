/*
 * Writes the picked grade into row i of the bill lines as text.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.jaldania.app.domain.LotGrade

internal class GradeSetter(private val lines: SnapshotStateList<LineUi>, private val i: Int, private val line: LineUi) : (LotGrade) -> Unit {
    /**
     * NONE is stored as an empty string, and every other grade is stored under its enum name.
     */
    override fun invoke(g: LotGrade) { lines[i] = line.copy(grade = if (g == LotGrade.NONE) "" else g.name) }
}
