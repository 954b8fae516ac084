/*
 * Builds composable content showing an item name and party name, dot-separated.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun chargeEditItemLabel(
    itemName: String,
    partyName: String,
): @Composable () -> Unit = {
    Text("$itemName · $partyName")
}
