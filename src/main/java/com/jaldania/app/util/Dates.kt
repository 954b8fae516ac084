package com.jaldania.app.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Dates are stored as epoch days (days since 1970-01-01, [LocalDate.toEpochDay]).
 */
object Dates {

    private val DMY: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")

    fun today(): LocalDate = LocalDate.now()

    fun todayEpochDay(): Long = today().toEpochDay()

    fun fromEpochDay(epochDay: Long): LocalDate = LocalDate.ofEpochDay(epochDay)

    /** "31-01-2026", the form GSTR files and the screens show. */
    fun formatDmy(epochDay: Long): String = fromEpochDay(epochDay).format(DMY)

    /** "2026-01-31", for file names and CSV. */
    fun formatIso(epochDay: Long): String = fromEpochDay(epochDay).toString()

    /** Display form, as [formatDmy]. */
    fun format(epochDay: Long): String = formatDmy(epochDay)

    /** Display form, as [formatDmy]. */
    fun formatEpochDay(epochDay: Long): String = formatDmy(epochDay)

    /** File-name form, as [formatIso]. */
    fun fmt(epochDay: Long): String = formatIso(epochDay)
}
