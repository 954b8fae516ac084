package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ItemEntity

// One line: item with qty, rate, grade, gross, tare and net.
data class LineUi(
    val item: ItemEntity? = null,
    val qty: String = "",
    val rate: String = "",
    val grade: String = "",
    val gross: String = "",
    val tare: String = "",
    val net: String = ""
)
