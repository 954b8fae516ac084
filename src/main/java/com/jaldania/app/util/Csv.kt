package com.jaldania.app.util

/** CSV lines (RFC 4180 quoting): a null field is written empty. */
object Csv {

    /** One record ending in "\n"; a field holding a comma, quote or line break is quoted. */
    fun row(vararg fields: String?): String = fields.joinToString(",") { field(it ?: "") } + "\n"

    private fun field(s: String): String =
        if (s.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + s.replace("\"", "\"\"") + "\"" else s
}
