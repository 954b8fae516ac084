/*
 * One More-screen link, holding its title, sub and route strings.
 */
package com.jaldania.app.ui.screens

internal data class MoreScreenLink(val title: String, val sub: String, val route: String)
