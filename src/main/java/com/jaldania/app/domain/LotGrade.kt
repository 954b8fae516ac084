/*
 * Grades a lot as A, B, C, or NONE for no grade.
 */
package com.jaldania.app.domain

enum class LotGrade {
    NONE, A, B, C;
    /**
     * Uses the constant's name, so A gives "Grade A".
     */
    fun label() = if (this == NONE) "No grade" else "Grade $name"
}
