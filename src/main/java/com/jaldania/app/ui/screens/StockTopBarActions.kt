package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.jaldania.app.R

/** Top bar actions of the stock screen: a button that opens the editor for a new item. */
internal class StockTopBarActions(
    private val nav: NavHostController,
) : @Composable (androidx.compose.foundation.layout.RowScope) -> Unit {
    @Composable
    override fun invoke(
        scope: androidx.compose.foundation.layout.RowScope,
    ) {
        with(scope) {
            // The id "new" opens the editor for a new item instead of an existing one. The route
            // must match the item_edit pattern.
            TextButton(onClick = { nav.navigate("item_edit?id=new") }) {
                Text(stringResource(R.string.stock_add))
            }
        }
    }
}
