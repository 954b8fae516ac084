package com.jaldania.app.domain

/** How a parcel is recorded. */
enum class UnitType {
    /**
     * Reordering these entries changes ordinal() and the order of values().
     */
    BAG, GUNN, KG, QUINTAL;

    /** Human label for use in pickers. */
    fun label(): String = when (this) {
        BAG -> "Bag"
        GUNN -> "Gunn (bag)"
        KG -> "Kg"
        QUINTAL -> "Quintal"
    }
}
