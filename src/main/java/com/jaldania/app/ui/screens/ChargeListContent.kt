/*
 * Fills a lazy list with a header followed by one row per charge type taken from observed state.
 * Each row shows the name, basis, formatted default rate and direction. Tapping a row opens the
 * charge editor for that row's id.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.jaldania.app.data.model.ChargeTypeEntity
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.Money

internal class ChargeListContent(
    private val types: State<List<ChargeTypeEntity>>,
    private val nav: NavHostController,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The header is added before the rows, so it always sits at the top, even when the list is
        // empty.
        lazyColumn.item { ChargeListHeader() }
        // Reading the State here makes list changes rebuild the rows.
        val list = types.value
        // Keying rows by id keeps each row's identity when entries are inserted or reordered.
        // ChargeBasis.valueOf throws if the stored basis string matches no constant.
        lazyColumn.items(list, key = { it.id }) { entity ->
            val basis = ChargeBasis.valueOf(entity.basis)
            // Percentage bases show the rate as a percent, all others as a rupee amount
            val rateLabel = when (basis) {
                ChargeBasis.PERCENT_OF_GOODS, ChargeBasis.PERCENT_OF_SUBTOTAL ->
                    "${Money.rateScaledToPercentString(entity.defaultRateScaled)}%"
                else -> Money.paiseToRupees(entity.defaultRateScaled)
            }
            // Inactive types stay in the list and get an " (inactive)" suffix. The click navigates
            // to charge_edit with the entity's numeric id.
            ListItem(
                headlineContent = { Text(entity.name + if (entity.active) "" else " (inactive)") },
                supportingContent = {
                    Text(
                        "${ChargeBasis.valueOf(entity.basis).shortLabel()}  ·  " +
                            "default $rateLabel  ·  ${entity.direction.lowercase()}",
                    )
                },
                modifier = Modifier.clickable { nav.navigate("charge_edit?id=${entity.id}") },
            )
        }
    }
}
