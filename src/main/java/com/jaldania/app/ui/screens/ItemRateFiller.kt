package com.jaldania.app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.domain.Money

internal class ItemRateFiller(
    private val isPurchase: Boolean,
    private val line: LineUi,
    private val lines: SnapshotStateList<LineUi>,
    private val i: Int,
) : (ItemEntity) -> Unit {
    override fun invoke(sel: ItemEntity) {
        // Purchase bills use the item's purchase default and sales use its sale default. A zero
        // default leaves the rate blank instead of filling 0.
        val suggested = if (isPurchase) sel.defaultPurchaseRatePaise else sel.defaultSaleRatePaise
        // The item's default rate is only filled in when no rate has been typed yet.
        lines[i] = line.copy(item = sel, rate = if (line.rate.isBlank() && suggested != 0L) Money.paiseToRupees(suggested, false) else line.rate)
    }
}
