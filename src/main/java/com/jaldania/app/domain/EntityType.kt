package com.jaldania.app.domain

/**
 * Identifies which kind of record a link references.
 */
enum class EntityType {
    /**
     * Inserting or reordering constants shifts the ordinals of every constant after them.
     */
    PURCHASE,
    SALE,
    CHEQUE,
    PAYMENT,
    EXPENSE,
    SALARY,
    LOAN,
    PARTY,
    LOT,
    RETURN,
    ADVANCE,
    PATTI,
    TRANSFER,
    WASTAGE,
    ITEM,
    BILL
}
