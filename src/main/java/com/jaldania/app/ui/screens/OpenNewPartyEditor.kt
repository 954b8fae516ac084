/*
 * Navigates to the party editor route with id=new to create a party.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

class OpenNewPartyEditor(private val nav: NavHostController) : () -> Unit {
    override operator fun invoke() {
        nav.navigate("party_edit?id=new")
    }
}
