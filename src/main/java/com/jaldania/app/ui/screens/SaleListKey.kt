/*
 * Key selector for sale lists that returns each sale's id, so rows keep their identity.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.SaleEntity

internal object SaleListKey : (SaleEntity) -> Any {

    override fun invoke(it: SaleEntity): Any {
        return it.id

    }
}
