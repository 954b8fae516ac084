/*
 * Click callback bound to one sale; invoking it opens the sale editor route with that sale's id as
 * the query argument.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.model.SaleEntity

internal class SaleListEditAction(
    private val nav: NavHostController,
    private val p: SaleEntity,
) : () -> Unit {

    override fun invoke() {
        nav.navigate("sale_edit?id=${p.id}")

    }
}
