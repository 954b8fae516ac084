/*
 * Emits the GST settings form as column content, where each control reads and writes a
 * MutableState passed in by the caller, so the caller holds every value and sees each edit.
 * Controls appear in emission order: switch row, registration dropdown, GSTIN field, legal and
 * trade names, then the state dropdown. The GSTIN field also fills the error text and may set the
 * selected state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.ui.tr
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.SimpleDropdown

/**
 * In selectedState, the first element of the pair is the code compared with the one
 * GstEngine.gstinStateCode extracts from a GSTIN.
 */
class GstSettingsColumnContent(
    private val lang: String,
    private val regs: List<String>,
    private val enabledState: MutableState<Boolean>,
    private val regState: MutableState<String>,
    private val gstinState: MutableState<String>,
    private val gstinErrorState: MutableState<String>,
    private val selectedState: MutableState<Pair<String, String>>,
    private val legalState: MutableState<String>,
    private val tradeState: MutableState<String>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // SpaceBetween plus the label's weight of 1f keeps the switch at the far end, and long
        // labels wrap instead of pushing it off.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text(tr("Enable GST on bills and returns", "બિલ અને રિટર્ન પર GST ચાલુ", lang), modifier = Modifier.weight(1f))
            Switch(checked = enabledState.value, onCheckedChange = GstSettingsEnabledSetter(enabledState))
        }
        SimpleDropdown(label = tr("Registration type", "નોંધણી પ્રકાર", lang), options = regs, selected = regState.value, onSelected = GstSettingsRegSetter(regState), labelOf = GstSettingsRegLabel)
        // Typing a valid GSTIN also selects the state encoded in its first two digits
        AppTextField(value = gstinState.value, onValueChange = { v -> val up = v.uppercase(); gstinState.value = up; gstinErrorState.value = if (v.isNotBlank() && !GstEngine.isValidGstin(v)) { tr("GSTIN must be 15 characters, e.g. 24AAAAA0000A1Z5", "GSTIN 15 અક્ષરનું હોવું જોઈએ", lang) } else { "" }; if (GstEngine.isValidGstin(v) && v.trim().length == 15) { val code = GstEngine.gstinStateCode(v); val match = GstEngine.INDIAN_STATES.firstOrNull { s -> s.first == code }; if (match != null) selectedState.value = match } }, label = tr("GSTIN", "GSTIN", lang), error = gstinErrorState.value.ifBlank { null })
        AppTextField(value = legalState.value, onValueChange = { legalState.value = it }, label = tr("Legal name", "કાનૂની નામ", lang))
        AppTextField(value = tradeState.value, onValueChange = { tradeState.value = it }, label = tr("Trade name", "વેપારનું નામ", lang))
        // Options are labelled "first — second", so a pair ("24", "X") shows as "24 — X". Picking
        // one replaces any state that the GSTIN field filled in.
        SimpleDropdown(label = tr("State", "રાજ્ય", lang), options = GstEngine.INDIAN_STATES, selected = selectedState.value, onSelected = { selectedState.value = it }, labelOf = { s -> "${s.first} — ${s.second}" })
    }
}
