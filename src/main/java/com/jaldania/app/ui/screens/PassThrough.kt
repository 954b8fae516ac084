/*
 * Maps a string to itself and returns the input unchanged.
 */
package com.jaldania.app.ui.screens

object PassThrough : (String) -> String {
    override fun invoke(it: String): String = it
}
