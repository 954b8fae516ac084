/*
 * Renders the editable GST options as one section of a settings column: a tax-inclusive switch, a
 * default cess field and an invoice prefix field, followed by two fixed notes. The section only
 * shows the current values of the shared MutableState holders and passes each holder to its change
 * handler. Saving happens elsewhere: GstSaveProfileAction reads holders of the same kinds.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.tr

internal class GstSettingsFieldsSection(
    private val lang: String,
    private val inclusive: MutableState<Boolean>,
    private val cess: MutableState<String>,
    private val prefix: MutableState<String>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(sectionScope: ColumnScope) {
        // Modifier.weight comes from the Row's RowScope. The label takes the width left over after
        // the switch, and Top alignment keeps the switch level with the label's first line when
        // the label wraps.
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                tr(
                    "Amounts entered are tax-inclusive",
                    "દાખલ રકમમાં ટેક્સ સમાવેલ છે",
                    lang
                ),
                modifier = Modifier.weight(1f)
            )
            Switch(checked = inclusive.value, onCheckedChange = InclusiveToggleHandler(inclusive))
        }

        // The cess text is stored as typed. Decimal is only a keyboard hint, so text that does not
        // parse can remain, and it is saved as zero if GstSaveProfileAction receives it.
        AppTextField(
            value = cess.value,
            onValueChange = CessChangeHandler(cess),
            label = tr("Default cess %", "મૂળ cess %", lang),
            keyboardType = KeyboardType.Decimal
        )

        AppTextField(
            value = prefix.value,
            onValueChange = PrefixChangeHandler(prefix),
            label = tr("Invoice series prefix (per financial year)", "બિલ શ્રેણી ઉપસર્ગ (નાણાકીય વર્ષ)", lang)
        )

        // Both notes are fixed informational text in a small style. Nothing in this section sets
        // rates, codes or the tax split.
        Text(
            tr(
                "Item GST rates (0/5/12/18/28% or custom), HSN codes, and charge SAC codes are set on each item and charge type. Commission SAC is editable — a common suggestion is 9961 or 9962, but it is not hard-coded as a legal fact.",
                "આઇટમ GST દર, HSN અને ચાર્જ SAC એકેએક માસ્ટર પર સેટ કરો. કમિશન SAC ફેરફાર કરી શકાય.",
                lang
            ),
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            tr(
                "Intra-state bills split CGST+SGST; inter-state bills use IGST, based on your state vs the party's GSTIN or state.",
                "એ જ રાજ્યમાં CGST+SGST, બીજા રાજ્યમાં IGST.",
                lang
            ),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
