/*
 * Uses a sale bill's own id, without a prefix, as its list key.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.SaleBillEntity

internal object SaleBillIdKey : (SaleBillEntity) -> Any? {
    override fun invoke(it: SaleBillEntity): Any = it.id
}
