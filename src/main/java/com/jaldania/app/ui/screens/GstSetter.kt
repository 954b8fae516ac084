/*
 * Function object that copies a checkbox's checked value into a Boolean MutableState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class GstSetter(
    private val gst: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        gst.value = checked
    }
}
