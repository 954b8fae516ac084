/*
 * Ignores any result map passed in; invoking it does nothing.
 */
package com.jaldania.app.ui.components

object PermissionResultHandler : (Map<String, Boolean>) -> Unit {
    override fun invoke(it: Map<String, Boolean>) { /* no-op */ }
}
