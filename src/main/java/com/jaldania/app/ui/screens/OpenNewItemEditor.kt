/*
 * Navigates to the item editor route with id=new to create an item.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

class OpenNewItemEditor(private val nav: NavHostController) : () -> Unit {
    override operator fun invoke() {
        nav.navigate("item_edit?id=new")
    }
}
