/*
 * Invoked with a LazyListScope, it adds items into that scope. Each row's headline and supporting
 * text come from MoreScreenHeadline and MoreScreenSupporting, and a tap calls linkClick with the
 * controller and that row's link.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/** List content of the More screen: a header, then one clickable row per link. */
internal class MoreScreenContent(
    private val links: List<MoreScreenLink>,
    private val nav: NavHostController,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(
        lazyColumn: androidx.compose.foundation.lazy.LazyListScope,
    ) {
        with(lazyColumn) {
            item { MoreHeader() }
            // Rows keep the order of links, and an empty list leaves only the header.
            items(links) { link ->
                ListItem(
                    headlineContent = { MoreScreenHeadline(link) },
                    supportingContent = { MoreScreenSupporting(link) },
                    modifier = Modifier.clickable { linkClick(nav, link) },
                )
            }
        }
    }
}
