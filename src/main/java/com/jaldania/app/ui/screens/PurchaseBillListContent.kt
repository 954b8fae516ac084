package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.data.model.PurchaseEntity

/**
 * Fills one lazy list with the bills first, then purchases that have no bill. Keys from both
 * sections share that list and must not collide.
 */
internal class PurchaseBillListContent(
    private val orphans: List<PurchaseEntity>,
    private val billsState: State<List<PurchaseBillEntity>>,
    private val partiesState: State<List<PartyEntity>>,
    private val nav: NavHostController,
    private val lang: String,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read the state once so the size, key and content lambdas all index the same list.
        val b = billsState.value
        scope.items(
            b.size,
            key = { i -> PurchaseBillIdKey(b[i]) },
            contentType = { i -> PurchaseBillContentType(b[i]) },
            itemContent = PurchaseBillItemContent(b, partiesState, nav),
        )
        // Purchases without a bill, listed after the bills
        scope.items(
            orphans.size,
            key = { i -> PurchaseOrphanIdKey(orphans[i]) },
            contentType = { i -> PurchaseOrphanContentType(orphans[i]) },
        ) { i ->
            val p = orphans[i]
            // Scans every party for each row and shows "Party" when no party has the supplier id.
            val nm =
                partiesState.value.firstOrNull { x -> x.id == p.supplierId }?.name ?: "Party"
            ListItem(
                headlineContent = PurchaseBillHeadline(lang, nm),
                modifier = Modifier.clickable(onClick = PurchaseBillOpenAction(nav, p)),
                supportingContent = PurchaseBillSupporting(p),
                trailingContent = PurchaseBillTrailing(p),
            )
        }
    }
}
