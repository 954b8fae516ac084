package com.jaldania.app.util

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/**
 * A plain PDF 1.4 writer: a title and lines of text in the standard Helvetica font on A4 pages,
 * as many pages as the lines need. Text is WinAnsi; "₹" is written as "Rs." and any other
 * character Helvetica can't show as "?".
 */
object SimplePdf {

    private const val PAGE_W = 595
    private const val PAGE_H = 842
    private const val MARGIN = 40
    private const val LEADING = 14

    fun write(file: File, title: String, lines: List<String>) {
        val perPage = (PAGE_H - 2 * MARGIN) / LEADING - 2
        val pages = lines.flatMap { it.split('\n') }.chunked(perPage).ifEmpty { listOf(emptyList()) }
        // Objects 1 catalog, 2 page tree, 3 font, then a page and its content stream per page.
        val kids = pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }
        val objects = mutableListOf(
            ascii("<< /Type /Catalog /Pages 2 0 R >>"),
            ascii("<< /Type /Pages /Kids [$kids] /Count ${pages.size} >>"),
            ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"),
        )
        pages.forEachIndexed { i, pageLines ->
            objects += ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $PAGE_W $PAGE_H] " +
                "/Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>")
            val content = ByteArrayOutputStream()
            content.write(ascii("BT /F1 14 Tf $LEADING TL $MARGIN ${PAGE_H - MARGIN} Td ("))
            content.write(text(title))
            content.write(ascii(") Tj /F1 10 Tf T* T*\n"))
            pageLines.forEach { line ->
                content.write('('.code)
                content.write(text(line))
                content.write(ascii(") Tj T*\n"))
            }
            content.write(ascii("ET"))
            objects += ascii("<< /Length ${content.size()} >>\nstream\n") + content.toByteArray() +
                ascii("\nendstream")
        }
        val out = ByteArrayOutputStream()
        out.write(ascii("%PDF-1.4\n"))
        val offsets = objects.mapIndexed { i, body ->
            val at = out.size()
            out.write(ascii("${i + 1} 0 obj\n"))
            out.write(body)
            out.write(ascii("\nendobj\n"))
            at
        }
        val xref = out.size()
        out.write(ascii("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n"))
        offsets.forEach { out.write(ascii("%010d 00000 n \n".format(Locale.ROOT, it))) }
        out.write(ascii("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n"))
        file.writeBytes(out.toByteArray())
    }

    private fun ascii(s: String): ByteArray = s.toByteArray(Charsets.US_ASCII)

    /** A string's bytes for a PDF literal string, with `\`, `(` and `)` escaped. */
    private fun text(s: String): ByteArray {
        val escaped = s.replace("₹", "Rs.").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        return escaped.filter { it >= ' ' }.toByteArray(charset("windows-1252"))
    }
}
