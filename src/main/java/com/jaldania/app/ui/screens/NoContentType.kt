/*
 * A content-type function that returns null for every item given.
 */
package com.jaldania.app.ui.screens

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
