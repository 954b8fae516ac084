/*
 * Tie-break sort key for same-day sales: the sale id.
 */
package com.jaldania.app.data

import com.jaldania.app.data.model.SaleEntity

internal object SoldById : (SaleEntity) -> Comparable<*>? {
    override fun invoke(sold: SaleEntity): Comparable<*> {
        return sold.id
    }
}
