/*
 * Renders the charge-entry part of a transaction form and its live totals. ChargeSelector draws
 * one row per ChargeDraft held by the caller and keeps no copy of the list; field edits go through
 * updateDraft, which hands a new list to onChange, so a change shows only once the caller stores
 * that list and passes it back. A one-off charge is typed into CustomChargeForm's own local state
 * and reaches the list only through its onAdd callback. BreakdownCard displays a CalculationResult
 * computed elsewhere, in paise, and shows a prompt while that result is null.
 */
package com.jaldania.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.jaldania.app.domain.CalculationResult
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding

/**
 * Turns a stored scaled value back into editable text. Percent bases go through Money's percent
 * formatter, while FIXED and PER_UNIT values are read as paise and shown in rupees. Because this
 * when is an expression over the enum, it must cover every ChargeBasis, so a new basis won't
 * compile until it is handled here.
 */
fun rateTextFor(basis: ChargeBasis, scaled: Long): String = when (basis) {
    com.jaldania.app.domain.ChargeBasis.PERCENT_OF_GOODS,
    com.jaldania.app.domain.ChargeBasis.PERCENT_OF_SUBTOTAL ->
        Money.rateScaledToPercentString(scaled)
    com.jaldania.app.domain.ChargeBasis.FIXED,
    com.jaldania.app.domain.ChargeBasis.PER_UNIT ->
        Money.paiseToRupees(scaled, false)
}

@Composable
fun ChargeSelector(
    drafts: List<ChargeDraft>,
    onChange: (List<ChargeDraft>) -> Unit,
) {
    // Binds onChange and the current drafts, so each field callback below only names the row index
    // and the changed copy of the draft.
    fun update(index: Int, draft: ChargeDraft) = updateDraft(onChange, drafts, index, draft)

    SectionCard(title = "Charges (select any combination)") {
        Text(
            "Tick any charges that apply. Change the rate for this entry only if needed. " +
                "Saved entries keep the rates actually used. Use “Add to party bill” when the charge is part of the supplier/customer amount; " +
                "leave it off for yard commission paid separately. “Include in cost” adds it to landed cost or sale cost.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The index is the position updateDraft later replaces, so rows appear, and are edited, in
        // list order.
        drafts.forEachIndexed { index, draft ->
            Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = draft.selected,
                        onCheckedChange = ChargeSelectorEnabledUpdate(index, draft, onChange, drafts),
                    )
                    Column(Modifier.weight(1f)) {
                        Text(draft.name, fontWeight = FontWeight.Medium)
                        // Builds a subtitle such as "<basis label> · Deduct · one-off" for a
                        // deducting custom charge; "special rate" appears only when fromOverride
                        // is set.
                        Text(
                            buildList {
                                add(draft.basis.shortLabel())
                                add(if (draft.direction == ChargeDirection.ADD) "Add" else "Deduct")
                                if (draft.fromOverride) add("special rate")
                                if (draft.isCustom) add("one-off")
                            }.joinToString(" · "),
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // Only custom drafts get a Remove button; other charges can only be unticked.
                    if (draft.isCustom) {
                        TextButton(onClick = ChargeSelectorRemove(onChange, drafts, index)) {
                            Text("Remove")
                        }
                    }
                }
                // The rate, GST and bill/cost controls are drawn only for ticked drafts; the draft
                // keeps its field values while they are hidden.
                if (draft.selected) {
                    // The label follows how rateTextFor formats the value: a percentage for the
                    // two percent bases, rupees for PER_UNIT and FIXED.
                    val rateLabel = when (draft.basis) {
                        com.jaldania.app.domain.ChargeBasis.PERCENT_OF_GOODS,
                        com.jaldania.app.domain.ChargeBasis.PERCENT_OF_SUBTOTAL -> "Rate %"
                        com.jaldania.app.domain.ChargeBasis.PER_UNIT -> "Rate per unit (₹)"
                        com.jaldania.app.domain.ChargeBasis.FIXED -> "Amount (₹)"
                    }
                    // The text is stored exactly as typed, with no parsing here; rateTyped = true
                    // records that the user edited the rate for this entry.
                    AppTextField(
                        value = draft.rateText,
                        onValueChange = { update(index, draft.copy(rateText = it, rateTyped = true)) },
                        label = rateLabel,
                        keyboardType = KeyboardType.Decimal,
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = draft.applyGst,
                            onCheckedChange = { update(index, draft.copy(applyGst = it)) },
                        )
                        Text("GST on this charge", Modifier.weight(1f))
                    }
                    // The GST rate field appears only while applyGst is ticked, but gstRateText
                    // stays in the draft when it is unticked.
                    if (draft.applyGst) {
                        AppTextField(
                            value = draft.gstRateText,
                            onValueChange = { update(index, draft.copy(gstRateText = it)) },
                            label = "GST %",
                            keyboardType = KeyboardType.Decimal,
                        )
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = draft.includeInPartyBill,
                            onCheckedChange = { update(index, draft.copy(includeInPartyBill = it)) },
                        )
                        Text("Add to party bill", Modifier.weight(1f))
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = draft.includeInCost,
                            onCheckedChange = { update(index, draft.copy(includeInCost = it)) },
                        )
                        Text("Include in cost / landed rate", Modifier.weight(1f))
                    }
                }
            }
            HorizontalDivider()
        }

        // Remembered across recompositions, this flag swaps the add button for the form. When the
        // form is swapped back out, CustomChargeForm leaves composition and its remembered fields
        // are dropped, so reopening it starts from the defaults again.
        val showCustom = remember { mutableStateOf(false) }
        if (!showCustom.value) {
            OutlinedButton(onClick = ChargeSelectorShowCustomOn(showCustom), modifier = Modifier.fillMaxWidth()) {
                Text("Add one-off charge")
            }
        } else {
            CustomChargeForm(
                onCancel = ChargeSelectorShowCustomOff(showCustom),
                onAdd = ChargeSelectorAddDraft(onChange, drafts, showCustom),
            )
        }
    }
}

/**
 * Copies the list so the one the caller passed is never mutated, then replaces one element. For
 * drafts [A, B, C], index 1 and B2, onChange gets [A, B2, C]. An index outside the list makes the
 * assignment throw IndexOutOfBoundsException.
 */
internal fun updateDraft(onChange: (List<ChargeDraft>) -> Unit, drafts: List<ChargeDraft>, index: Int, draft: ChargeDraft) {
    val list = drafts.toMutableList()
    list[index] = draft
    onChange(list)
}

/**
 * Writing the state value makes composables that read it, such as ChargeSelector's button/form
 * switch, recompose.
 */
internal fun setShowCustom(showCustom: MutableState<Boolean>, value: Boolean) {
    showCustom.value = value
}

@Composable
private fun CustomChargeForm(onCancel: () -> Unit, onAdd: (ChargeDraft) -> Unit) {
    // Defaults for a new one-off charge: empty name and rate, FIXED basis, ADD direction, GST off
    // with 18 prefilled, off the party bill, included in cost.
    var name by remember { mutableStateOf("") }
    var basis by remember { mutableStateOf(com.jaldania.app.domain.ChargeBasis.FIXED) }
    var direction by remember { mutableStateOf(com.jaldania.app.domain.ChargeDirection.ADD) }
    var rateText by remember { mutableStateOf("") }
    var applyGst by remember { mutableStateOf(false) }
    var gstRateText by remember { mutableStateOf("18") }
    var includeInPartyBill by remember { mutableStateOf(false) }
    var includeInCost by remember { mutableStateOf(true) }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("One-off charge", fontWeight = FontWeight.SemiBold)
        AppTextField(name, { name = it }, label = "Name")
        SimpleDropdown(
            label = "Basis",
            options = com.jaldania.app.domain.ChargeBasis.entries.toList(),
            selected = basis,
            onSelected = { basis = it },
            labelOf = ChargeBasisLabel,
        )
        SimpleDropdown(
            label = "Direction",
            options = com.jaldania.app.domain.ChargeDirection.entries.toList(),
            selected = direction,
            onSelected = { direction = it },
            labelOf = ChargeDirectionLabel,
        )
        // FIXED and PER_UNIT share one label here, while ChargeSelector labels them separately;
        // the text itself is stored unparsed either way.
        AppTextField(
            rateText,
            { rateText = it },
            label = if (basis == com.jaldania.app.domain.ChargeBasis.FIXED ||
                basis == com.jaldania.app.domain.ChargeBasis.PER_UNIT
            ) "Amount / rate (₹)" else "Rate %",
            keyboardType = KeyboardType.Decimal,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = applyGst, onCheckedChange = { applyGst = it })
            Text("GST")
            Checkbox(checked = includeInPartyBill, onCheckedChange = { includeInPartyBill = it })
            Text("Party bill")
            Checkbox(checked = includeInCost, onCheckedChange = { includeInCost = it })
            Text("Cost")
        }
        if (applyGst) {
            AppTextField(gstRateText, { gstRateText = it }, label = "GST %", keyboardType = KeyboardType.Decimal)
        }
        // Cancel only calls onCancel; nothing typed is passed back.
        Row(verticalAlignment = Alignment.Top) {
            TextButton(onClick = onCancel) { Text("Cancel") }
            OutlinedButton(
                onClick = {
                    if (name.isNotBlank() && rateText.isNotBlank()) {
                        // Runs only when name and rate are both non-blank; otherwise the click
                        // does nothing and shows no error. The name is trimmed but the rate text
                        // is not. A null chargeTypeId with isCustom and selected set makes the new
                        // row show ticked, labelled "one-off" and with a Remove button.
                        onAdd(
                            ChargeDraft(
                                chargeTypeId = null,
                                name = name.trim(),
                                basis = basis,
                                direction = direction,
                                rateText = rateText,
                                applyGst = applyGst,
                                gstRateText = gstRateText,
                                includeInPartyBill = includeInPartyBill,
                                includeInCost = includeInCost,
                                selected = true,
                                isCustom = true,
                            ),
                        )
                    }
                },
            ) { Text("Add") }
        }
    }
}

@Composable
fun BreakdownCard(
    result: CalculationResult?,
    rounding: MoneyRounding,
    isPurchase: Boolean,
) {
    SectionCard(title = if (isPurchase) "Live breakdown" else "Live breakdown / profit inputs") {
        // Returns from the SectionCard content lambda only, so the card and its title still render
        // around the prompt.
        if (result == null) {
            Text(
                "Enter quantity and rate to see totals.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            return@SectionCard
        }
        MoneyLine("Goods total", result.goodsTotalPaise)
        result.lines.forEach { line ->
            val prefix = if (line.direction == ChargeDirection.DEDUCT) "− " else "+ "
            val suffix = buildString {
                // "(incl. GST)" needs both applyGst and a non-zero GST amount, so a GST rate that
                // works out to zero adds no suffix; "(not on bill)" marks charges kept off the
                // party bill.
                if (line.applyGst && line.gstAmountPaise != 0L) append(" (incl. GST)")
                if (!line.includeInPartyBill) append(" (not on bill)")
            }
            MoneyLine("$prefix${line.name}$suffix", line.signedTotalPaise)
        }
        // The rounding row appears only for a non-zero adjustment, and its label comes from the
        // rounding argument rather than from the result.
        if (result.roundingAdjPaise != 0L) {
            MoneyLine("Rounding (${rounding.label()})", result.roundingAdjPaise)
        }
        HorizontalDivider()
        MoneyLine("Party bill / grand total", result.billedTotalPaise, emphasize = true)
        // Linked expenses and landed cost are shown only for purchases, and linked expenses only
        // when they are non-zero; sales stop at the billed total.
        if (isPurchase) {
            if (result.linkedExpensePaise != 0L) {
                MoneyLine("Linked expenses", result.linkedExpensePaise)
            }
            MoneyLine("Landed cost (total)", result.landedTotalPaise, emphasize = true)
            MoneyLine("Landed cost per unit", result.landedPerUnitPaise, emphasize = true)
        }
    }
}
