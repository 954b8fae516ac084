/*
 * Returns its label argument unchanged, as a String-to-String function.
 */
package com.jaldania.app.ui.screens

internal object BardanIdentity : Function1<String, String> {
    override fun invoke(label: String): String {
        return label
    }
}
