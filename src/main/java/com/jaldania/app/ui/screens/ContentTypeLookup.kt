/*
 * Gives the content type of the list item at a given index.
 */
package com.jaldania.app.ui.screens

internal class ContentTypeLookup<T>(
    private val items: List<T>,
    private val contentType: (T) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
