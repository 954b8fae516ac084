/*
 * Shows a dropdown of every MoneyRounding entry as the default for new entries, with a note below
 * it that saved entries keep their own rounding. A pick updates the shared state first and then
 * persists the value through the repository in a coroutine on the given scope.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.components.SimpleDropdown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Default money-rounding mode dropdown; a change is stored in the repository. */
internal class SettingsRoundingSection(
    private val rounding: MutableState<MoneyRounding>,
    private val scope: CoroutineScope,
    private val repo: MandiRepository,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(source: ColumnScope) {
        // Setting the state before the launch lets the dropdown show the choice at once, without
        // waiting for the repository write; if that write fails, the state still holds the new
        // value.
        SimpleDropdown(
            label = "Default rounding on new entries",
            options = MoneyRounding.entries.toList(),
            selected = settingsRounding(rounding),
            onSelected = {
                setSettingsRounding(rounding, it)
                scope.launch { repo.setRoundingMode(it) }
            },
            labelOf = { it.label() },
        )
        Text(
            "Each saved entry also stores the rounding used at the time.",
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
