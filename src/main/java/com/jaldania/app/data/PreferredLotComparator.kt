/*
 * Sorts the preferred lot ahead of every other: compareValues puts false before true, and only
 * that lot yields false.
 */
package com.jaldania.app.data

import com.jaldania.app.domain.StockEngine
import kotlin.comparisons.compareValues

internal class PreferredLotComparator(private val preferredLotId: Long?) : Comparator<StockEngine.LotView> {
    override fun compare(a: StockEngine.LotView, b: StockEngine.LotView): Int {
        val first = a.id != preferredLotId
        val second = b.id != preferredLotId
        return compareValues(first, second)
    }
}
