/*
 * Maps a lot grade to its label() text for display in a picker.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.LotGrade

internal object GradeLabelSelector : (LotGrade) -> String { override fun invoke(g: LotGrade): String = g.label() }
