/*
 * Function object returning a GodownEntity's name wherever a (GodownEntity) -> String is expected.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.GodownEntity

internal object GodownName : (GodownEntity) -> String by { it.name }
