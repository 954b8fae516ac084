package com.jaldania.app.data

import com.jaldania.app.data.model.PartyEntity

/**
 * Lists the set role flags in a fixed order, e.g. "Customer, Farmer". If no flag is set, the
 * result is "Party".
 */
fun PartyEntity.typeLabels(): String {
    return listOfNotNull(
        "Customer".takeIf { isCustomer },
        "Supplier".takeIf { isSupplier },
        "Farmer".takeIf { isFarmer },
        "Agent".takeIf { isAgent },
        "Transporter".takeIf { isTransporter }
    ).joinToString(", ").ifBlank { "Party" }
}
