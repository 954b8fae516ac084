/*
 * Fills a lazy list with one ListItem per sale bill, reading the bill and party State values
 * inside invoke and the row content. Each row finds its customer by id for the title and opens the
 * bill through SaleBillOpenAction on click.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.SaleBillEntity

internal class SaleBillListContent(
    private val bills: State<List<SaleBillEntity>>,
    private val parties: State<List<PartyEntity>>,
    private val nav: NavHostController,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val billList = bills.value
        // Rows are keyed by SaleBillIdKey of each bill, so Compose can keep a row's state with its
        // bill when the list changes order.
        scope.items(
            count = billList.size,
            key = { i -> SaleBillIdKey(billList[i]) },
            contentType = SaleBillContentTypeAt(SaleBillNullContentType, billList),
        ) { idx ->
            val bill = billList[idx]
            // This is a linear search for every row. When no party matches customerId, the title
            // uses "Party" instead.
            val customer = parties.value.find { it.id == bill.customerId }
            ListItem(
                headlineContent = { SaleBillNumberTitle(bill, customer?.name ?: "Party")() },
                supportingContent = { SaleBillDateLabel(bill)() },
                trailingContent = { SaleBillTotalLabel(bill)() },
                modifier = Modifier.clickable(onClick = SaleBillOpenAction(nav, bill)),
            )
        }
    }
}
