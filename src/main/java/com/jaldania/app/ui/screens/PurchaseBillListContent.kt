/*
 * Fills a lazy list with purchase rows: first each purchase bill, then each purchase that has no
 * bill. Bills and parties are Compose State read while the list content is built, while the
 * unbilled purchases are a fixed list given at construction. Each row looks up its supplier name
 * in the parties list. A tap opens either the bill screen or the single-line purchase editor. The
 * top-level functions below supply each row's key, its content type and its composable slots.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController

import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.tr
import com.jaldania.app.util.Dates

/**
 * Because it is a function of LazyListScope, an instance can be passed wherever a lazy list's
 * content lambda is expected.
 */
internal class PurchaseBillListContent(
    private val orphans: List<PurchaseEntity>,
    private val billsState: State<List<PurchaseBillEntity>>,
    private val partiesState: State<List<PartyEntity>>,
    private val nav: NavHostController,
    private val lang: String,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The state is read once, so the item count and every index used by keys, content types
        // and rows come from the same list.
        val b = billsState.value
        scope.items(
            b.size,
            key = KeyLookup(b, ::PurchaseBillIdKey),
            contentType = ContentTypeLookup(b, ::PurchaseBillContentType),
            itemContent = PurchaseBillItemContent(b, partiesState, nav),
        )
        // Purchases without a bill, listed after the bills
        scope.items(
            orphans.size,
            key = KeyLookup(orphans, ::PurchaseOrphanIdKey),
            contentType = ContentTypeLookup(orphans, ::PurchaseOrphanContentType),
        ) { i ->
            val p = orphans[i]
            // This scans the parties list for every row; when no party has the supplier id, the
            // plain label Party is shown instead.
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

// Keys of the two sections carry their kind, so a bill and a purchase with the same id differ.
internal fun PurchaseBillIdKey(b: PurchaseBillEntity): Any = "bill_${b.id}"

/**
 * All bill rows share one content type, distinct from the purchase rows' type, so Compose reuses
 * compositions only between rows of the same kind.
 */
internal fun PurchaseBillContentType(b: PurchaseBillEntity): Any = "bill"

internal fun PurchaseOrphanIdKey(p: PurchaseEntity): Any = "purchase_${p.id}"

internal fun PurchaseOrphanContentType(p: PurchaseEntity): Any = "purchase"

/** A bill row: number and supplier, date (marked when cancelled), billed total; opens the bill. */
internal fun PurchaseBillItemContent(
    bills: List<PurchaseBillEntity>,
    partiesState: State<List<PartyEntity>>,
    nav: NavHostController,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val b = bills[i]
    val party = partiesState.value.firstOrNull { it.id == b.supplierId }?.name ?: "Party"
    ListItem(
        headlineContent = { Text("${b.billNo} · $party", fontWeight = FontWeight.Medium) },
        supportingContent = { Text(Dates.formatDmy(b.dateEpochDay) + if (b.cancelled) "  ·  CANCELLED" else "") },
        trailingContent = { Text(Money.paiseToRupees(b.billedTotalPaise), fontWeight = FontWeight.SemiBold) },
        modifier = Modifier.clickable { nav.navigate("purchase_bill/${b.id}") },
    )
}

/**
 * The headline label goes through tr with the screen's lang, and the supplier name follows after a
 * dot.
 */
internal fun PurchaseBillHeadline(lang: String, name: String): @Composable () -> Unit = {
    Text("${tr("Purchase", "ખરીદી", lang)} · $name", fontWeight = FontWeight.Medium)
}

internal fun PurchaseBillSupporting(p: PurchaseEntity): @Composable () -> Unit = {
    Text("${Dates.formatDmy(p.dateEpochDay)}  ·  ${Money.qtyToString(p.qtyMilli)} × ${Money.paiseToRupees(p.ratePaise)}")
}

/**
 * The purchase's billed total in paise is formatted in rupees, the same way as the bill rows.
 */
internal fun PurchaseBillTrailing(p: PurchaseEntity): @Composable () -> Unit = {
    Text(Money.paiseToRupees(p.billedTotalPaise), fontWeight = FontWeight.SemiBold)
}

/** A purchase without a bill opens in the single-line editor. */
internal fun PurchaseBillOpenAction(nav: NavHostController, p: PurchaseEntity): () -> Unit = {
    nav.navigate("purchase_edit?id=${p.id}")
}
