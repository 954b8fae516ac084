package com.jaldania.app.domain

/** The kind of file stored as an attachment. */
enum class AttachmentKind {
    /**
     * label() derives from the constant's name, so renaming a constant changes its label.
     */
    PHOTO,
    PDF,
    VIDEO,
    OTHER;

    /** The name in lower case with its first letter title-cased, e.g. "Photo". */
    fun label(): String = name.lowercase().replaceFirstChar { it.titlecase() }
}
