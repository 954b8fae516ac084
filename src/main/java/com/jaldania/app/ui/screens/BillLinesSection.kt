package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.domain.LotGrade
import com.jaldania.app.ui.tr
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.components.AppTextField

/**
 * Each edit writes a changed copy back into the list at its index, so the list sees a new element
 * and recomposes.
 */
@Composable
internal fun ColumnScope.BillLinesSection(
    lines: SnapshotStateList<LineUi>,
    lang: String,
    isPurchase: Boolean,
    items: State<List<ItemEntity>>,
) {
    lines.forEachIndexed { idx, ln ->
        Text(tr("Line ${idx + 1}", "લાઈન ${idx + 1}", lang), fontWeight = FontWeight.SemiBold)
        SimpleDropdown(
            label = tr("Item", "વસ્તુ", lang),
            options = items.value,
            selected = ln.item,
            onSelected = { item ->
                val rate = item?.let {
                    // Picking an item overwrites any typed rate with that item's last rate for
                    // this bill type. Clearing the item leaves the rate empty.
                    if (isPurchase) it.lastPurchaseRate else it.lastSaleRate
                }.orEmpty()
                lines[idx] = ln.copy(item = item, rate = rate)
            },
            labelOf = { item -> dropdownItemLabel(item) },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Qty and rate stay as raw text; the decimal keyboard only shapes input.
            AppTextField(ln.qty, { lines[idx] = ln.copy(qty = it) }, tr("Qty", "જથ્થો", lang), Modifier.weight(1f), keyboardType = KeyboardType.Decimal)
            AppTextField(ln.rate, { lines[idx] = ln.copy(rate = it) }, tr("Rate", "ભાવ", lang), Modifier.weight(1f), keyboardType = KeyboardType.Decimal)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Unknown grade names fall back to NONE
            val grade = LotGrade.entries.find { it.name == ln.grade } ?: LotGrade.NONE
            SimpleDropdown(
                label = tr("Grade", "ગ્રેડ", lang),
                options = LotGrade.entries.toList(),
                selected = grade,
                onSelected = { g -> lines[idx] = ln.copy(grade = g.name) },
                labelOf = { it.name },
                modifier = Modifier.weight(1f),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            AppTextField(ln.gross, { lines[idx] = ln.copy(gross = it) }, tr("Gross wt", "કુલ વજન", lang), Modifier.weight(1f), keyboardType = KeyboardType.Decimal)
            AppTextField(ln.tare, { lines[idx] = ln.copy(tare = it) }, tr("Tare", "ટેર", lang), Modifier.weight(1f), keyboardType = KeyboardType.Decimal)
            // Net weight is its own field; this section does not compute it from gross and tare.
            AppTextField(ln.net, { lines[idx] = ln.copy(net = it) }, tr("Net wt", "નેટ વજન", lang), Modifier.weight(1f), keyboardType = KeyboardType.Decimal)
        }
        // Remove is hidden on the last line, so the list never empties here.
        if (lines.size > 1) {
            TextButton(onClick = { lines.removeAt(idx) }) {
                Text(tr("Remove", "કાઢો", lang))
            }
        }
    }
    OutlinedButton(
        onClick = {
            lines.add(LineUi())
        },
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(tr("Add line", "ઉમેરો", lang))
    }
}
