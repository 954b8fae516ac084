/*
 * String transform that returns the given text unchanged.
 */
package com.jaldania.app.ui.screens

internal object ItemEditIdentity : Function1<String, String> {
    override fun invoke(text: String) = text
}
