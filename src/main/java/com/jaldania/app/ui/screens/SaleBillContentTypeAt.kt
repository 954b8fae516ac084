/*
 * Adapts a per-bill content-type function to an index lookup by reading the bill at that position.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.SaleBillEntity

class SaleBillContentTypeAt(
    private val contentType: (SaleBillEntity) -> Any?,
    private val items: List<SaleBillEntity>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
