/*
 * Builds the lazy-list items for a screen of lots. It is passed as the content lambda of a lazy
 * list and adds a valuation note first, then an empty hint when there are no rows, then one row
 * per lot. Tapping a row opens the route "lot/<id>". The rows are read from shared state each time
 * the content is built.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.ValuationMethod
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.tr

/** Lots list content: valuation header, an empty hint when there are no lots, and one clickable row per lot. */
internal class LotsListContent(
    private val lang: String,
    private val valuation: MutableState<ValuationMethod>,
    private val rows: MutableState<List<FeatureRepository.LotRow>>,
    private val nav: NavHostController,
) : Function1<LazyListScope, Unit> {

    override fun invoke(listScope: LazyListScope) {
                    listScope.item { ValuationNote(lang, valuation) }
                    // When rows are empty, the items call below adds nothing, so the list shows
                    // only the note and the hint.
                    if (rows.value.isEmpty())
                        listScope.item {
                            EmptyHint(tr("No lots yet. Save a purchase to create lots.", "હજુ લોટ નથી.", lang))
                        }
                    // Rows are keyed by lot id, so each row keeps its identity when the list
                    // changes; Compose requires these keys to be unique within the list.
                    listScope.items(rows.value, key = { it.lot.id }) { row ->
                        ListItem(
                            headlineContent = { Text("${row.lot.lotCode} · ${row.itemName}", fontWeight = FontWeight.Medium) },
                            supportingContent = {
                                val grade = if (row.lot.grade.isNotBlank()) "  ·  ${row.lot.grade}" else ""
                                Text("${Money.qtyToString(row.lot.remainingQtyMilli)} on hand  ·  ${row.ageDays} days  ·  ${row.godownName}$grade")
                            },
                            trailingContent = { Text(Money.paiseToRupees(row.valuePaise), fontWeight = FontWeight.SemiBold) },
                            modifier = Modifier.clickable { nav.navigate("lot/${row.lot.id}") },
                        )
                    }
                }
}
