/*
 * Supplies a godown's name as the display text for a picker.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.GodownEntity

internal object GodownNameSelector : (GodownEntity) -> String { override fun invoke(godown: GodownEntity): String = godown.name }
