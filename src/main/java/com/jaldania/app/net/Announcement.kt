/*
 * Holds one announcement's title and body, with language defaulting to "en".
 */
package com.jaldania.app.net

data class Announcement(val id: String, val title: String, val body: String, val language: String = "en")
