/*
 * Turns a per-bill key function into an index lookup over the given bill list.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.SaleBillEntity

class SaleBillKeyAt(
    private val key: (SaleBillEntity) -> Any?,
    private val items: List<SaleBillEntity>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
