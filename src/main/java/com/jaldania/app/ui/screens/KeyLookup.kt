/*
 * Gives the key of the list item at a given index.
 */
package com.jaldania.app.ui.screens

internal class KeyLookup<T>(
    private val items: List<T>,
    private val key: (T) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
