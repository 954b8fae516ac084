/*
 * First sort key for replaying sales in backfillLotsIfNeeded: the sale's day.
 */
package com.jaldania.app.data

import com.jaldania.app.data.model.SaleEntity

internal object SoldByDateEpochDay : (SaleEntity) -> Comparable<*>? {
    override fun invoke(sale: SaleEntity): Comparable<*> {
        return sale.dateEpochDay
    }
}
