/*
 * Click action that navigates to the sale bill screen, using a route built from the captured
 * bill's id.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

import com.jaldania.app.data.model.SaleBillEntity

internal class SaleBillOpenAction(
    private val nav: NavHostController,
    private val b: SaleBillEntity,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("sale_bill/${b.id}")
    }
}
