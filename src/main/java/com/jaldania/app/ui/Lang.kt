package com.jaldania.app.ui

import androidx.compose.runtime.compositionLocalOf

/**
 * Display language: "en" (English) or "gu" (Gujarati), provided to the UI
 * via a CompositionLocal.
 */
val LocalLang = compositionLocalOf { "en" }

/** Pick English or Gujarati text for the active language. */
fun tr(en: String, gu: String, lang: String): String = if (lang == "gu") gu else en
