package com.jaldania.app.util

/** CSV lines (RFC 4180 quoting): a null field is written empty. */
object Csv {

    /** One record ending in "\n"; a field holding a comma, quote or line break is quoted. */
    fun row(vararg fields: String?): String = fields.joinToString(",") { field(it ?: "") } + "\n"

    private fun field(s: String): String =
        if (s.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + s.replace("\"", "\"\"") + "\"" else s

    /** The fields of one record as [row] writes it, its quoting undone. */
    fun cells(line: String): List<String> {
        val out = mutableListOf<String>()
        val cur = StringBuilder()
        var quoted = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            when {
                quoted && c == '"' && line.getOrNull(i + 1) == '"' -> { cur.append('"'); i++ }
                c == '"' -> quoted = !quoted
                c == ',' && !quoted -> { out += cur.toString(); cur.clear() }
                else -> cur.append(c)
            }
            i++
        }
        return out + cur.toString()
    }
}
